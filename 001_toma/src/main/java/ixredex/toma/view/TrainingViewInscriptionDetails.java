/*
 * Builds a scrollable Swing form for a training's duration, price, price comment, payment
 * facilities and inscription conditions, plus multi-row lists of audiences and prerequisites. The
 * constructor fetches one template result per field for the given type: mandatory adds " (*)" to
 * the label, a maximum adds " (n)", forbidden disables the widget, and a non-empty value list
 * swaps the free-text widget for a combo box. setData fills the widgets from a StandaloneTraining
 * and getData copies them back, each deciding per field whether the combo or the text area holds
 * the value. testTemplateElements runs getData into a fresh TrainingCourse and checks every value
 * against the template. All three depend on jbInit having assigned the component fields.
 */
package ixredex.toma.view;

import ixredex.toma.data.ElementNotSpecified;
import ixredex.toma.data.StandaloneTraining;
import ixredex.toma.data.TOMALabels;
import ixredex.toma.data.TOMATemplateResult;
import ixredex.toma.data.TrainingCourse;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

   public class TrainingViewInscriptionDetails extends JScrollPane {

   /**
    * The Integer argument given to every free-text TOMATextField row, both when jbInit builds the
    * audience and prerequisite lists and when setData rebuilds their rows.
    */
   private static int multipleElementsLength = 30;
   
   /**
    * The template's allowed values for audiences; it stays null when the template lists none, and
    * setData then builds text-field rows instead of combo rows. setData appends stored values that
    * are missing from it, so the list can grow over the panel's life.
    */
   private Vector allowed_audiences;
   private Vector allowed_prerequisites;

   JPanel jPanel1 = new JPanel();
   GridBagLayout gridBagLayout1 = new GridBagLayout();
   TOMAMultipleLinesLabel label_duration = new TOMAMultipleLinesLabel(10);
   TOMATextArea duration = new TOMATextArea(3,30);
   /**
    * Holds whichever widget sits in the grid for duration: either a scroll pane wrapping the
    * duration text area or a combo box. getData and setData compare its class name to know which
    * one carries the value. The other four *Component fields follow the same rule.
    */
   JComponent durationComponent;
   TOMAMultipleLinesLabel label_price = new TOMAMultipleLinesLabel(10);
   TOMATextArea price = new TOMATextArea(3,30);
   JComponent priceComponent;
   TOMAMultipleLinesLabel label_priceComment = new TOMAMultipleLinesLabel(10);
   TOMATextArea priceComment = new TOMATextArea(3,30);
   JComponent priceCommentComponent;
   TOMAMultipleLinesLabel label_paymentFacilities = new TOMAMultipleLinesLabel(10);
   TOMATextArea paymentFacilities = new TOMATextArea(3,30);
   JComponent paymentFacilitiesComponent;
   TOMAMultipleLinesLabel label_inscriptionConditions = new TOMAMultipleLinesLabel(10);
   TOMATextArea inscriptionConditions = new TOMATextArea(3,30);
   JComponent inscriptionConditionsComponent;
   TOMALabel label_audiences = new TOMALabel();
   TOMALabel label_prerequisites = new TOMALabel();
   TOMAMultipleElements audiences;
   TOMAMultipleElements prerequisites;

   private TOMALabels labels;
   private int type;
 
   /**
    * type selects the template used for every field. Any exception from jbInit, for example from
    * Class.forName, is printed and swallowed, so the panel is still returned and component fields
    * not reached before the failure stay null.
    */
   public TrainingViewInscriptionDetails(int type) {
	 try {
	    labels = new TOMALabels();
		this.type = type;
	    jbInit();
	 }
	 catch(Exception e) {
	    e.printStackTrace();
	 }
   }
 
   private void jbInit() throws Exception {
   
     setBackground(TOMAColors.trainingTabBackgroundColor);
    
     JPanel panelLabelAudiences = new JPanel();
     panelLabelAudiences.setLayout(new FlowLayout(FlowLayout.LEFT));
     panelLabelAudiences.setBackground(TOMAColors.listsLabelBackgroundColor);
     panelLabelAudiences.add(label_audiences);
     label_audiences.setText(labels.get("ixredex.toma.trainingview.audiences"));
     
	 // The "audience" result drives the label suffixes, the row widget kind and the enabled state
	 // of the audiences list.
	 TOMATemplateResult audiencesResult = TOMATemplateView.getTemplateResult(type,"audience");
	 
	 if (audiencesResult.isMandatory()) {
       label_audiences.setText(label_audiences.getText()+" (*)");
     }
	 // A maximum of -1 means no limit. With mandatory set and a maximum of 3, the label reads the
	 // resource text followed by " (*) (3)".
	 if (audiencesResult.getMaximum()>-1) {
       label_audiences.setText(label_audiences.getText()+" ("+(new Integer(audiencesResult.getMaximum()))+")");
     }
     // With no allowed values, the rows are free text. TOMAMultipleElements receives the row
     // widget's class name together with parameter-type and argument arrays, here one
     // java.lang.Integer whose value is 30.
     if ((audiencesResult.getValues() == null)
		 ||(audiencesResult.getValues().isEmpty())) {
	   Class[] classes = new Class[1];
	   classes[0] = Class.forName("java.lang.Integer");
	   Object[] values = new Object[1];
	   values[0] = new Integer(multipleElementsLength);
	   audiences  = new TOMAMultipleElements("ixredex.toma.view.TOMATextField",
	                                             classes,
			                                     values,
               			                     0,
                                             null,
			                                     labels.get("ixredex.toma.trainingview.addAudience"),
			                                     labels.get("ixredex.toma.trainingview.removeAudience"),
				                                 TOMAColors.multipleElementsColor,360,80);
     }
     else {
	   // With allowed values, the single argument is the Vector itself, declared as
	   // java.util.Vector, and each row is a combo box over it. The field keeps this reference so
	   // setData can search and extend the same list.
	   allowed_audiences = audiencesResult.getValues();
 	   Class[] classes = new Class[1];
	   classes[0] = Class.forName("java.util.Vector");
	   Object[] values = new Object[1];
	   values[0] = allowed_audiences;
	   audiences  = new TOMAMultipleElements("ixredex.toma.view.TOMAComboBox",
	                                            classes,
			                                    values,
               			                    0,
                                            null,
			                                    labels.get("ixredex.toma.trainingview.addAudience"),
			                                    labels.get("ixredex.toma.trainingview.removeAudience"),
				                                TOMAColors.multipleElementsColor,360,80);
     }

     // Forbidden disables the whole list after it is built, whichever row kind was chosen.
     if (audiencesResult.isForbidden()) {
       audiences.setEnabled(false);
	 }
     JPanel panelLabelPrerequisites = new JPanel();
     panelLabelPrerequisites.setLayout(new FlowLayout(FlowLayout.LEFT));
     panelLabelPrerequisites.setBackground(TOMAColors.listsLabelBackgroundColor);
     panelLabelPrerequisites.add(label_prerequisites);
     label_prerequisites.setText(labels.get("ixredex.toma.trainingview.prerequisites"));
     
	 TOMATemplateResult prerequisitesResult = TOMATemplateView.getTemplateResult(type,"prerequisites");

	 if (prerequisitesResult.isMandatory()) {
       label_prerequisites.setText(label_prerequisites.getText()+" (*)");
     }
	 if (prerequisitesResult.getMaximum()>-1) {
       label_prerequisites.setText(label_prerequisites.getText()+" ("+(new Integer(prerequisitesResult.getMaximum()))+")");
     }
     // The prerequisites list repeats the audiences construction, keyed by "prerequisites" and
     // using allowed_prerequisites.
     if ((prerequisitesResult.getValues() == null)
		 ||(prerequisitesResult.getValues().isEmpty())) {
	   Class[] classes = new Class[1];
	   classes[0] = Class.forName("java.lang.Integer");
	   Object[] values = new Object[1];
	   values[0] = new Integer(multipleElementsLength);
	
	   prerequisites  = new TOMAMultipleElements("ixredex.toma.view.TOMATextField",
	                                                 classes,
                                                     values,
                                                     0,
                                                     null,
                                                     labels.get("ixredex.toma.trainingview.addPrerequisite"),
				                                     labels.get("ixredex.toma.trainingview.removePrerequisite"),
				                                     TOMAColors.multipleElementsColor,360,80);
	 }
     else {
	   allowed_prerequisites = prerequisitesResult.getValues();
 	   Class[] classes = new Class[1];
	   classes[0] = Class.forName("java.util.Vector");
	   Object[] values = new Object[1];
	   values[0] = allowed_prerequisites;
	   prerequisites  = new TOMAMultipleElements("ixredex.toma.view.TOMAComboBox",
	                                                 classes,
                                                     values,
                                                     0,
                                                     null,
                                                     labels.get("ixredex.toma.trainingview.addPrerequisite"),
				                                     labels.get("ixredex.toma.trainingview.removePrerequisite"),
				                                     TOMAColors.multipleElementsColor,360,80);
     }	
     
     if (prerequisitesResult.isForbidden()) {
       prerequisites.setEnabled(false);
	 }

     jPanel1.setLayout(gridBagLayout1);

     jPanel1.setBackground(TOMAColors.trainingTabBackgroundColor);

     label_duration.setText(labels.get("ixredex.toma.trainingview.duration"));
     JScrollPane pane_duration= new JScrollPane(duration);
     // Each of the five single-value fields runs the same sequence: disable the text area if
     // forbidden, add the label suffixes, then choose between a combo and the scrolled text area.
     TOMATemplateResult durationResult = TOMATemplateView.getTemplateResult(type,"duration");
     if (durationResult.isForbidden()) {
       duration.setEnabled(false);
     }
     if (durationResult.isMandatory()) {
       label_duration.setText(label_duration.getText()+" (*)");
     }
     if (durationResult.getMaximum()>-1) {
       label_duration.setText(label_duration.getText()+" ("+(new Integer(durationResult.getMaximum()))+")");
     }
     // When values are listed, the text area created above is never placed in the grid, and the
     // combo becomes the field. ElementNotSpecified is inserted at index 0 of the Vector returned
     // by getValues, in place, so it leads the choices.
     if ((durationResult.getValues() != null)
 		 &&(!durationResult.getValues().isEmpty())) {
 	   Vector v = durationResult.getValues();
       v.insertElementAt(ElementNotSpecified.getInstance(),0);
 	   TOMAComboBox durationCombo = new TOMAComboBox(v);
 	   // The combo mirrors the forbidden flag itself, because the check above only disabled the
 	   // unused text area.
 	   durationCombo.setEnabled(!durationResult.isForbidden());
 	   durationComponent = durationCombo;
     }
     else {
       durationComponent = pane_duration;
     } 

     label_price.setText(labels.get("ixredex.toma.trainingview.price"));
     JScrollPane pane_price= new JScrollPane(price);
     TOMATemplateResult priceResult = TOMATemplateView.getTemplateResult(type,"price");
     if (priceResult.isForbidden()) {
       price.setEnabled(false);
     }

     if (priceResult.isMandatory()) {
       label_price.setText(label_price.getText()+" (*)");
     }
     if (priceResult.getMaximum()>-1) {
       label_price.setText(label_price.getText()+" ("+(new Integer(priceResult.getMaximum()))+")");
     }
     if ((priceResult.getValues() != null)
 		 &&(!priceResult.getValues().isEmpty())) {
 	   Vector v = priceResult.getValues();
       v.insertElementAt(ElementNotSpecified.getInstance(),0);
 	   TOMAComboBox priceCombo = new TOMAComboBox(v);
 	   priceCombo.setEnabled(!priceResult.isForbidden());
 	   priceComponent = priceCombo;
     }
     else {
       priceComponent = pane_price;
     } 

     label_priceComment.setText(labels.get("ixredex.toma.trainingview.priceComment"));
     JScrollPane pane_priceComment= new JScrollPane(priceComment);
     TOMATemplateResult priceCommentResult = TOMATemplateView.getTemplateResult(type,"priceComment");
     if (priceCommentResult.isForbidden()) {
       priceComment.setEnabled(false);
     }

     if (priceCommentResult.isMandatory()) {
       label_priceComment.setText(label_priceComment.getText()+" (*)");
     }
     if (priceCommentResult.getMaximum()>-1) {
       label_priceComment.setText(label_priceComment.getText()+" ("+(new Integer(priceCommentResult.getMaximum()))+")");
     }
     if ((priceCommentResult.getValues() != null)
 		 &&(!priceCommentResult.getValues().isEmpty())) {
 	   Vector v = priceCommentResult.getValues();
       v.insertElementAt(ElementNotSpecified.getInstance(),0);
 	   TOMAComboBox priceCommentCombo = new TOMAComboBox(v);
 	   priceCommentCombo.setEnabled(!priceCommentResult.isForbidden());
 	   priceCommentComponent = priceCommentCombo;
     }
     else {
       priceCommentComponent = pane_priceComment;
     } 

     label_paymentFacilities.setText(labels.get("ixredex.toma.trainingview.paymentFacilities"));
     JScrollPane pane_paymentFacilities= new JScrollPane(paymentFacilities);
     TOMATemplateResult paymentFacilitiesResult = TOMATemplateView.getTemplateResult(type,"paymentFacilities");
     if (paymentFacilitiesResult.isForbidden()) {
       paymentFacilities.setEnabled(false);
     }

     if (paymentFacilitiesResult.isMandatory()) {
       label_paymentFacilities.setText(label_paymentFacilities.getText()+" (*)");
     }
     if (paymentFacilitiesResult.getMaximum()>-1) {
       label_paymentFacilities.setText(label_paymentFacilities.getText()+" ("+(new Integer(paymentFacilitiesResult.getMaximum()))+")");
     }
     if ((paymentFacilitiesResult.getValues() != null)
 		 &&(!paymentFacilitiesResult.getValues().isEmpty())) {
 	   Vector v = paymentFacilitiesResult.getValues();
       v.insertElementAt(ElementNotSpecified.getInstance(),0);
 	   TOMAComboBox paymentFacilitiesCombo = new TOMAComboBox(v);
 	   paymentFacilitiesCombo.setEnabled(!paymentFacilitiesResult.isForbidden());
 	   paymentFacilitiesComponent = paymentFacilitiesCombo;
     }
     else {
       paymentFacilitiesComponent = pane_paymentFacilities;
     } 

     label_inscriptionConditions.setText(labels.get("ixredex.toma.trainingview.inscriptionConditions"));
     JScrollPane pane_inscriptionConditions= new JScrollPane(inscriptionConditions);
     TOMATemplateResult inscriptionConditionsResult = TOMATemplateView.getTemplateResult(type,"inscriptionConditions");
     if (inscriptionConditionsResult.isForbidden()) {
       inscriptionConditions.setEnabled(false);
     }

     if (inscriptionConditionsResult.isMandatory()) {
       label_inscriptionConditions.setText(label_inscriptionConditions.getText()+" (*)");
     }
     if (inscriptionConditionsResult.getMaximum()>-1) {
       label_inscriptionConditions.setText(label_inscriptionConditions.getText()+" ("+(new Integer(inscriptionConditionsResult.getMaximum()))+")");
     }
     if ((inscriptionConditionsResult.getValues() != null)
 		 &&(!inscriptionConditionsResult.getValues().isEmpty())) {
 	   Vector v = inscriptionConditionsResult.getValues();
       v.insertElementAt(ElementNotSpecified.getInstance(),0);
 	   TOMAComboBox inscriptionConditionsCombo = new TOMAComboBox(v);
 	   inscriptionConditionsCombo.setEnabled(!inscriptionConditionsResult.isForbidden());
 	   inscriptionConditionsComponent = inscriptionConditionsCombo;
     }
     else {
       inscriptionConditionsComponent = pane_inscriptionConditions;
     } 
      
     setViewportView(jPanel1);
    
     // One constraints object is reused and mutated for every add, so any field left set carries
     // over to the next add. Single-value fields fill rows 0 to 2 at columns 0 and 1 and rows 0 to
     // 1 at columns 2 and 3, with labels in the even columns.
     GridBagConstraints cons = new GridBagConstraints
        (0, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
         new Insets(0,10,5,0),0,0);
    
     jPanel1.add(label_duration,cons);
     cons.gridx = 1;
     jPanel1.add(durationComponent,cons);
    
     cons.gridx = 0;
     cons.gridy = 1;
     jPanel1.add(label_price,cons);
     cons.gridx = 1;
     jPanel1.add(priceComponent,cons);

     cons.gridx = 0;
     cons.gridy = 2;
     jPanel1.add(label_priceComment,cons);
     cons.gridx = 1;
     jPanel1.add(priceCommentComponent,cons);
     
     cons.gridx = 2;
     cons.gridy = 0;
     jPanel1.add(label_paymentFacilities,cons);
     cons.gridx = 3;
    
     jPanel1.add(paymentFacilitiesComponent,cons);

     cons.gridx = 2;
     cons.gridy = 1;
     jPanel1.add(label_inscriptionConditions,cons);
     cons.gridx = 3;
     jPanel1.add(inscriptionConditionsComponent,cons);
  
     // gridwidth 2 set here stays in force for the audiences list and for both prerequisite
     // widgets. The audience list takes columns 0 to 1 and rows 4 to 6.
     cons.gridx = 0;
     cons.gridy = 3;
     cons.gridwidth = 2;
     jPanel1.add(panelLabelAudiences,cons);

     cons.gridx = 0;
     cons.gridy = 4;
     cons.gridheight = 3;
     jPanel1.add(audiences,cons);
    
     cons.gridx = 2;
     cons.gridy = 3;
     cons.gridheight = 1;
     jPanel1.add(panelLabelPrerequisites,cons);

     // gridx is still 2 and gridwidth still 2 from the header, so the prerequisites list spans
     // columns 2 to 3 and rows 4 to 6.
     cons.gridy = 4;
     cons.gridheight = 3;
     jPanel1.add(prerequisites,cons);
    
     // A glue across row 7 with weighty 1.0 takes all extra height, which keeps the form packed at
     // the top. Insets are zeroed for it and stay zero for the next glue.
     cons.gridx = 0;
     cons.gridy = 7;
     cons.gridwidth = 5;
     cons.gridheight = 1;
     cons.weighty = 1.0;
     cons.insets = new Insets(0,0,0,0);
     jPanel1.add(Box.createGlue(),cons);

     // A glue in column 4 with weightx 1.0 takes all extra width, pushing the columns left.
     // weighty is reset so that this cell does not also absorb height.
     cons.gridx = 4;
     cons.gridy = 0;
     cons.gridwidth = 1;
     cons.weightx = 1.0;
     cons.weighty=0.0;
     jPanel1.add(Box.createGlue(),cons);
   }

   /**
    * Copies each field into t. The text path reads the text area and the combo path reads the
    * selected item, then the two lists are collected.
    */
   public void getData(StandaloneTraining t) {
	 // The test is an exact class-name match, so a subclass of TOMAComboBox would take the text
	 // path. Any selection that is not a String raises ClassCastException, and the field is stored
	 // as null.
	 if(!durationComponent.getClass().getName().equals("ixredex.toma.view.TOMAComboBox")) {
	   t.setDuration(duration.getText());
	 }
	 else {
	   try {
	     t.setDuration((String)(((TOMAComboBox)durationComponent).getSelectedItem()));
	   }
	   catch (ClassCastException exception) {
	 	  t.setDuration(null);
 	   }
	 }

	 if(!priceComponent.getClass().getName().equals("ixredex.toma.view.TOMAComboBox")) {
	   t.setPrice(price.getText());
	 }
	 else {
	   try {
	     t.setPrice((String)(((TOMAComboBox)priceComponent).getSelectedItem()));
	   }
	   catch (ClassCastException exception) {
	     t.setPrice(null);
 	   }
	 }
	 
	 if(!priceCommentComponent.getClass().getName().equals("ixredex.toma.view.TOMAComboBox")) {
		t.setPriceComment(priceComment.getText());
	 }
	 else {
	   try {
	     t.setPriceComment((String)(((TOMAComboBox)priceCommentComponent).getSelectedItem()));
	   }
	   catch (ClassCastException exception) {
	 	  t.setPriceComment(null);
 	   }
	 }
		 
	 if(!paymentFacilitiesComponent.getClass().getName().equals("ixredex.toma.view.TOMAComboBox")) {
     t.setPaymentFacilities(paymentFacilities.getText());
   }
   else {
	   try {
	     t.setPaymentFacilities((String)(((TOMAComboBox)paymentFacilitiesComponent).getSelectedItem()));
	   }
	   catch (ClassCastException exception) {
		  t.setPaymentFacilities(null);
       }
     }
		 
     if(!inscriptionConditionsComponent.getClass().getName().equals("ixredex.toma.view.TOMAComboBox")) {
       t.setInscriptionConditions(inscriptionConditions.getText());
     }
     else {
	   try {
   	     t.setInscriptionConditions((String)(((TOMAComboBox)inscriptionConditionsComponent).getSelectedItem()));
       }
	   catch (ClassCastException exception) {
	     t.setInscriptionConditions(null);
	   }
     }

     // Each row is first cast to JTextField; on ClassCastException it is treated as a
     // TOMAComboBox. Values equal to one already collected are dropped, keeping first-occurrence
     // order. Rows "A", "B", "A" give ["A", "B"].
     Vector t_audiences = new Vector();
	 JComponent[] audiences_elements = audiences.getElements();
	 int size = audiences_elements.length;
	 JTextField field;
	 TOMAComboBox box;
	 String txt;
	 for (int i=0;i<size;i++) {
		try {
	      field = (JTextField)audiences_elements[i];
		  if (!t_audiences.contains(field.getText())) {
	        t_audiences.add(field.getText());
		  }
		}
		catch (ClassCastException ex) {
		  box = (TOMAComboBox)audiences_elements[i];
 		  txt = (String)(box.getSelectedItem());
		  if (!t_audiences.contains(txt)) {
	        t_audiences.add(txt);
		  }
		}
     }
     t.setAudiences(t_audiences);
		
     // The same collection runs for prerequisites, reusing the field, box and txt variables
     // declared for audiences.
     Vector t_prerequisites = new Vector();
	 JComponent[] prerequisites_elements = prerequisites.getElements();
     int prsize = prerequisites_elements.length;
	 for (int i=0;i<prsize;i++) {
		try {
	      field = (JTextField)prerequisites_elements[i];
		  if (!t_prerequisites.contains(field.getText())) {
	        t_prerequisites.add(field.getText());
		  }
		}
		catch (ClassCastException ex) {
		  box = (TOMAComboBox)prerequisites_elements[i];
 		  txt = (String)(box.getSelectedItem());
		  if (!t_prerequisites.contains(txt)) {
	        t_prerequisites.add(txt);
		  }
		}
	 }
     t.setPrerequisites(t_prerequisites);
   }

   /**
    * Loads t into the widgets. Combo fields are handed to TOMATemplateView.setTextCombo, and the
    * two lists are rebuilt row by row.
    */
   public void setData(StandaloneTraining t) {
	 if(!durationComponent.getClass().getName().equals("ixredex.toma.view.TOMAComboBox")) {
       duration.setText(t.getDuration());
     }
     else {
	   TOMATemplateView.setTextCombo(t.getDuration(),(TOMAComboBox)durationComponent);
     }
			
	 if(!priceComponent.getClass().getName().equals("ixredex.toma.view.TOMAComboBox")) {
       price.setText(t.getPrice());
     }
     else {
	   TOMATemplateView.setTextCombo(t.getPrice(),(TOMAComboBox)priceComponent);
     }
		
	 if(!priceCommentComponent.getClass().getName().equals("ixredex.toma.view.TOMAComboBox")) {
	   priceComment.setText(t.getPriceComment());
	 }
	 else {
	   TOMATemplateView.setTextCombo(t.getPriceComment(),(TOMAComboBox)priceCommentComponent);
	 }
		
	 if(!paymentFacilitiesComponent.getClass().getName().equals("ixredex.toma.view.TOMAComboBox")) {
       paymentFacilities.setText(t.getPaymentFacilities());
     }
     else {
	   TOMATemplateView.setTextCombo(t.getPaymentFacilities(),(TOMAComboBox)paymentFacilitiesComponent);
     }
			
	 if(!inscriptionConditionsComponent.getClass().getName().equals("ixredex.toma.view.TOMAComboBox")) {
       inscriptionConditions.setText(t.getInscriptionConditions());
     }
     else {
	   TOMATemplateView.setTextCombo(t.getInscriptionConditions(),(TOMAComboBox)inscriptionConditionsComponent);
	 }
			
	 // A null audience list leaves the existing rows untouched. Null entries inside the list are
	 // skipped and produce no row.
	 Vector au = t.getAudiences();
	 if (au != null) {
 	   Iterator iter = au.iterator();
	   String audience;
       Vector audiences_elements = new Vector();
	   TOMATextField field;
	   TOMAComboBox box;
	   while (iter.hasNext()) {
	     audience = (String)iter.next();
	     if (audience != null) {
	       // Without allowed values, each stored audience becomes a text-field row built with the
	       // same Integer argument used in jbInit.
	       if ((allowed_audiences == null)
	           ||(allowed_audiences.isEmpty())) {	   
		     field = new TOMATextField(new Integer(multipleElementsLength));
		     field.setText(audience);
		     audiences_elements.add(field);
		   }
		   else {
		     // A linear search looks for an exact equals match among the allowed values. Entries
		     // that are not Strings are skipped by the empty catch, and the loop stops at the
		     // first hit.
		     Iterator iter2 = allowed_audiences.iterator();
			 String aud;
			 String found = null;
			 while ((iter2.hasNext())
			        &&(found == null)) {
			   try {
				 aud = (String)iter2.next();
				 if (audience.equals(aud)) {
				   found = aud;
				 }
			   }
		       catch (ClassCastException exception) {
			   }
			 }
			 // A stored value missing from the allowed list is appended to it, so its combo can
			 // select it. With allowed [X, Y] and stored "Z", the list becomes [X, Y, Z]. Later
			 // rows and later setData calls search the grown list.
			 if (found == null) {
			   allowed_audiences.add(audience);
			   found = audience;
			 }	
			 box = new TOMAComboBox(allowed_audiences);
			 box.setSelectedItem(found);
			 audiences_elements.add(box);
		   }
		 }
       }
	   // setElements replaces all rows at once, and only when a stored list exists.
	   audiences.setElements(audiences_elements);
     }

	 // The forbidden flag is read again and re-applied after the rows were replaced, so the list
	 // holding the new rows is disabled again.
	 TOMATemplateResult audiencesResult = TOMATemplateView.getTemplateResult(type,"audience");
     if (audiencesResult.isForbidden()) {
       audiences.setEnabled(false);
	 }
				
	 // The prerequisites list is rebuilt the same way against allowed_prerequisites, including
	 // appending unknown values to it.
	 Vector pr = t.getPrerequisites();
	 if (pr != null) {
	   Iterator priter = pr.iterator();
	    String prerequisite;
        Vector prerequisites_elements = new Vector();
	    TOMATextField field;
	    TOMAComboBox box;
	    while (priter.hasNext()) {
	      prerequisite = (String)priter.next();
	      if (prerequisite != null) {
		    if ((allowed_prerequisites == null)
			    ||(allowed_prerequisites.isEmpty())) {	   
		      field = new TOMATextField(new Integer(multipleElementsLength));
		      field.setText(prerequisite);
		      prerequisites_elements.add(field);
	        }
		    else {
		      Iterator iter2 = allowed_prerequisites.iterator();
			  String pre;
			  String found = null;
			  while ((iter2.hasNext())
			         &&(found == null)) {
			    try {
			      pre = (String)iter2.next();
				  if (prerequisite.equals(pre)) {
				    found = pre;
				  }
			    }
			    catch (ClassCastException exception) {
				}
		      }
			  if (found == null) {
			    allowed_prerequisites.add(prerequisite);
		        found = prerequisite;
			  }	
			  box = new TOMAComboBox(allowed_prerequisites);
			  box.setSelectedItem(found);
			  prerequisites_elements.add(box);
		    }
		  }
        }
        prerequisites.setElements(prerequisites_elements);
	 }

	 TOMATemplateResult prerequisitesResult = TOMATemplateView.getTemplateResult(type,"prerequisites");
     if (prerequisitesResult.isForbidden()) {
       prerequisites.setEnabled(false);
	 }
	}

    /**
     * The type parameter shadows the field, so validation can use a template other than the one
     * that built the panel. A TrainingCourse is passed where getData expects a StandaloneTraining,
     * and it serves only as a holder for the current values.
     */
    public String testTemplateElements(int type) {
	  TrainingCourse t = new TrainingCourse();
      getData(t);
      String msg = "";
      // testTemplateElement returns null when a value passes, otherwise a message. Each message is
      // prefixed with a newline, so failures on duration and price give "\nA\nB".
      String msg_duration = TOMATemplateView.testTemplateElement(type,"duration",t.getDuration(),labels.get("ixredex.toma.trainingview.duration"));
      if (msg_duration != null) {
	    msg += "\n"+msg_duration;
      }
      String msg_price = TOMATemplateView.testTemplateElement(type,"price",t.getPrice(),labels.get("ixredex.toma.trainingview.price"));
      if (msg_price != null) {
	    msg += "\n"+msg_price;
	  }
      String msg_priceComment = TOMATemplateView.testTemplateElement(type,"priceComment",t.getPriceComment(),labels.get("ixredex.toma.trainingview.priceComment"));
      if (msg_priceComment != null) {
		msg += "\n"+msg_priceComment;
      }
      String msg_paymentF = TOMATemplateView.testTemplateElement(type,"paymentFacilities",t.getPaymentFacilities(),labels.get("ixredex.toma.trainingview.paymentFacilities"));
 	  if (msg_paymentF != null) {
  		msg += "\n"+msg_paymentF;
      }
      String msg_insc = TOMATemplateView.testTemplateElement(type,"inscriptionConditions",t.getInscriptionConditions(),labels.get("ixredex.toma.trainingview.inscriptionConditions"));
      if (msg_insc != null) {
 		msg += "\n"+msg_insc;
      }
      String msg_aud = TOMATemplateView.testTemplateElement(type,"audience",t.getAudiences(),labels.get("ixredex.toma.trainingview.audiences"));
      if (msg_aud != null) {
	    msg += "\n"+msg_aud;
	  }
      // Returning here gives the same result as appending and falling through, because msg is then
      // non-empty. Any non-null result starts with a newline.
      String msg_pre = TOMATemplateView.testTemplateElement(type,"prerequisites",t.getPrerequisites(),labels.get("ixredex.toma.trainingview.prerequisites"));
      if (msg_pre != null) {
		return msg + "\n" + msg_pre;
	  }
	  // An empty accumulation means every check passed, which is reported as null rather than "".
	  if (msg.equals("")) {
	    return null;
	  }
      else {
	    return msg;
	  }
	}
}
