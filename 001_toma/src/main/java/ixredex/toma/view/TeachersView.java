/*
 * A Swing window that lists teachers and edits the selected teacher's title, names, function, CV,
 * competences, address and contact details. jbInit builds the layout once, and the template rules
 * for this view decide whether some fields become combo boxes of allowed values, get disabled, or
 * get marked mandatory or size-limited. A list click goes through valueChanged, which may ask for
 * confirmation, and then to changeSelection, which releases the previous lock and checks the new
 * teacher's lock. An unlocked teacher is locked and shown with setData; a locked one hides the
 * form behind panelLocked. getData writes the form back into the shared data object only while an
 * editable teacher is shown, and the flags screenIsLocked, notSelect and alreadyWarned carry that
 * state between these methods.
 */
package ixredex.toma.view;

import ixredex.toma.TOMA;
import ixredex.toma.data.Address;
import ixredex.toma.data.Country;
import ixredex.toma.data.ElementNotSpecified;
import ixredex.toma.data.TOMALabels;
import ixredex.toma.data.TOMATemplateResult;
import ixredex.toma.data.Teacher;
import ixredex.toma.datacontrol.TeachersControl;
import ixredex.toma.viewcontrol.TeachersEventHandler;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

//Title:        Teacher
//Description:  Handles the teachers

public class TeachersView extends AuxiliarElementsView implements ListSelectionListener
{
	/**
	 * Column count for the text fields built from data in setData, setAddress and setCompetences,
	 * and for new address rows; the free-text competence editor created in jbInit uses 25 instead.
	 */
	private static int multipleElementsLength = 30;
	/**
	 * Teachers shown in jList1; loadteachers stores its result in vteachers and returns it, so
	 * after each load both fields hold the same Vector object.
	 */
	private Vector vlist = new Vector();
	private Vector vteachers = new Vector();

	/**
	 * Teacher currently shown and locked by this view; setData assigns it, getData writes the form
	 * values into this same object, and it becomes null when the chosen teacher is locked
	 * elsewhere.
	 */
	private Teacher data;

	/**
	 * Loads the teachers and takes, tests and releases their locks.
	 */
	private TeachersControl control=new TeachersControl();

	JScrollPane jScrollPane1 = new JScrollPane();
	JList jList1 = new JList();
	TOMAButton button_new = new TOMAButton();
	JPanel jPanel1 = new JPanel();
	/**
	 * titledBorder1 frames the address and contact panel jPanel1, titledBorder2 the teacher panel
	 * jPanel2.
	 */
	TitledBorder titledBorder1;
	TitledBorder titledBorder2;
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	TOMAButton button_delete = new TOMAButton();
	TOMALabel label_country = new TOMALabel();
	TOMALabel label_tel = new TOMALabel();

	TOMATextField jTFpostcode = new TOMATextField();
	/**
	 * Address rows; getAddress casts every row to TOMATextField, so rows must stay text fields.
	 */
	TOMAMultipleElements jAddressLines;
	/**
	 * Competence rows, built in jbInit either as combo boxes over allowed_competences or as text
	 * fields, depending on the template.
	 */
	TOMAMultipleElements jCompetences;
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	TOMATextField jTFcreated = new TOMATextField();
	TOMATextField jTFmodified = new TOMATextField();
	/**
	 * Receives the new, delete and save button actions by action command and is also added as a
	 * window listener in the constructor.
	 */
	TeachersEventHandler handler = new TeachersEventHandler(this);
	TOMALabel label_postcode = new TOMALabel();

	TOMATextField jTFcity = new TOMATextField();
	TOMATextArea jTAcv = new TOMATextArea();
	TOMALabel label_fax = new TOMALabel();

	TOMALabel label_email = new TOMALabel();
	JComboBox jCBcountry = new JComboBox();
	protected TOMALabels labels;
	GridBagLayout gridBagLayout3 = new GridBagLayout();
	TOMATextField jTFlastname = new TOMATextField();
	TOMATextField jTFtitle = new TOMATextField();
	TOMATextField jTFfirstname = new TOMATextField();
  	TOMALabel label_cv = new TOMALabel();
  	TOMALabel label_function = new TOMALabel();
  	TOMALabel label_lastname = new TOMALabel();
  	TOMALabel label_firstname = new TOMALabel();
  	JPanel jPanel2 = new JPanel();
  	TOMALabel label_title = new TOMALabel();
  	TOMATextField jTFfunction = new TOMATextField();
	TOMALabel jLabel1 = new TOMALabel();
	TOMALabel jLabel2 = new TOMALabel();
	TOMATextField jTFtel = new TOMATextField();
	TOMATextField jTFfax = new TOMATextField();
	TOMATextField jTFemail = new TOMATextField();
	TOMAButton button_save = new TOMAButton();
	TOMALabel label_city = new TOMALabel();
	TOMALabel labelAddress=new TOMALabel();

	TOMALabel labelCompetences=new TOMALabel();
	JPanel panelInfo = new JPanel();

	/**
	 * Each of these is either a TOMAComboBox of template values or a scroll pane that wraps the
	 * matching text field; getData and setData test the type to decide where to read or write.
	 */
	JComponent titleComponent;
	JComponent firstnameComponent;
	JComponent functionComponent;
	JComponent cvComponent;

	/**
	 * View type passed to every TOMATemplateView lookup in this class.
	 */
	private int type=TOMATemplateView.TEACHERSVIEW;

	/**
	 * Template values for "competence", or null when the template gives none; setData appends any
	 * competence of a teacher that is missing from it, so the vector keeps growing across
	 * selections.
	 */
	Vector allowed_competences;

	//TOMALocked which is displayed when the teacher's record is locked
  	private TOMALocked panelLocked =new TOMALocked(null);

  	//Boolean which indicates if the screen is locked or not
  	//If the selected teacher is locked elsewhere we can't use this screen.
  	private boolean screenIsLocked=false;

  	//True while no editable teacher is selected
  	private boolean notSelect = true;

  	/**
  	 * Set to true by selectTeacher and valueChanged just before they change the selection
  	 * themselves; cleared by the next event that finds it true or after a confirmed change.
  	 */
  	public boolean alreadyWarned;

  	/**
  	 * List index last handled by changeSelection, -1 when nothing is selected; valueChanged
  	 * selects it again when the user declines a change.
  	 */
  	public int selectedIndex;

	/**
	 * labels must exist before jbInit, because jbInit reads every caption from it; an exception
	 * during setup is only printed and leaves the window partly built.
	 */
	public TeachersView()
		 {
				// Enables window events so that processWindowEvent receives them.
				enableEvents(AWTEvent.WINDOW_EVENT_MASK);

				try {
							//Labels
					labels=new TOMALabels();

							jbInit();
							pack();
					}
				catch(Exception e) {
							e.printStackTrace();
					}

				//Add window listener
				this.addWindowListener(handler);
		}

	/**
	 * Builds the whole window in one pass: captions, buttons tied to the handler, list, countries,
	 * then one template check per field, then the three GridBag panels. It ends by showing the
	 * window and calling refresh, so every field is disabled until a teacher is selected.
	 */
	private void jbInit() throws Exception
		{
				final JPanel contentPane=(JPanel)this.getContentPane();


				contentPane.setLayout(gridBagLayout1);
				// Both borders use the same etched style and differ only in their caption.
				titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),labels.get("ixredex.toma.teacher.notpublished"));
				titledBorder2 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),labels.get("ixredex.toma.teacher.teacher"));
				button_new.setText(labels.get("ixredex.toma.teacher.new"));
				button_new.addActionListener(handler);
				// The handler tells the three buttons apart by these action commands.
				button_new.setActionCommand(".new");
				jPanel1.setBorder(titledBorder1);
				jPanel1.setLayout(gridBagLayout2);

				jPanel1.setBackground(TOMAColors.auxBackgroundColor2);
				button_delete.setText(labels.get("ixredex.toma.teacher.delete"));
				button_delete.addActionListener(handler);
				button_delete.setActionCommand(".delete");
				// Delete and save start disabled; changeSelection enables delete for an unlocked
				// teacher and setData enables save.
				button_delete.setEnabled(false);

				button_save.setText(labels.get("ixredex.toma.teacher.save"));
				button_save.addActionListener(handler);
				button_save.setActionCommand(".save");
				button_save.setEnabled(false);

				labelAddress.setText(labels.get("ixredex.toma.teacher.addressLines"));
				labelCompetences.setText(labels.get("ixredex.toma.teacher.competences"));
				label_country.setText(labels.get("ixredex.toma.teacher.country"));
				label_tel.setText(labels.get("ixredex.toma.teacher.tel"));
				label_postcode.setText(labels.get("ixredex.toma.teacher.postcode"));
		        label_fax.setText(labels.get("ixredex.toma.teacher.fax"));
				label_city.setText(labels.get("ixredex.toma.teacher.city"));
				label_email.setText(labels.get("ixredex.toma.teacher.email"));

				jList1.setBackground(TOMAColors.editingFieldColor);
				// The view listens to its own list, so valueChanged runs for every selection
				// change, including changes made in code.
				jList1.addListSelectionListener(this);
				jList1.setVisibleRowCount(5);
				// Single selection, because changeSelection reads only one index.
				jList1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
				jList1.setFixedCellWidth(200);
				jList1.setFont(TOMAFonts.listsFont);

				jTFcreated.setBackground(TOMAColors.auxBackgroundColor2);
				jTFcreated.setEditable(false);
				jTFcreated.setBorder(new EmptyBorder(0,0,0,0));
				jTFmodified.setBackground(TOMAColors.auxBackgroundColor2);
				jTFmodified.setEditable(false);
				jTFmodified.setBorder(new EmptyBorder(0,0,0,0));

				// First load of the list; refresh at the end of this method loads it once more.
				vlist=loadteachers();
				jList1.setListData(vlist);

				// Countries are added in the order of the application's vector; the fixed index
				// selected near the end of this method depends on that order.
				TOMA t=TOMA.getInstance();
				Vector countries = t.getCountries();

				for(int i=0;i<countries.size();i++) {
					jCBcountry.addItem(countries.elementAt(i));
				}
				// Closing the window releases the lock of the teacher on screen through
				// this_windowClosing.
				addWindowListener(new WindowAdapter()
					{
						public void windowClosing(WindowEvent e)
						{
							this_windowClosing(e);
						}
					});
				jTFtitle.setDisabledTextColor(Color.white);
				jTFtitle.setColumns(20);
				label_cv.setText(labels.get("ixredex.toma.teacher.cv"));
				label_function.setText(labels.get("ixredex.toma.teacher.function"));
				label_lastname.setText(labels.get("ixredex.toma.teacher.lastname"));
				label_firstname.setText(labels.get("ixredex.toma.teacher.firstname"));
				jPanel2.setLayout(gridBagLayout3);
				jPanel2.setBorder(titledBorder2);
				jPanel2.setBackground(TOMAColors.auxBackgroundColor2);
				label_title.setText(labels.get("ixredex.toma.teacher.title"));
				jLabel1.setTextWithLowerCase(labels.get("ixredex.toma.teacher.created"));
				jLabel2.setTextWithLowerCase(labels.get("ixredex.toma.teacher.modified"));
				jTFtel.setColumns(20);
				jCBcountry.setBackground(TOMAColors.editingFieldColor);
				jTFcity.setColumns(20);

				jTFpostcode.setColumns(20);
				jTFfax.setColumns(20);
				jTFemail.setColumns(20);
				jTFfirstname.setColumns(20);
				jTFlastname.setColumns(20);
				jTFfunction.setColumns(20);
				jTAcv.setColumns(20);

				// classes and values are passed with a class name to TOMAMultipleElements: one
				// Integer parameter type and the value 30.
				Integer columNb = new Integer(multipleElementsLength);
				Class classes[] = {Class.forName("java.lang.Integer")};
				Object values[] = {columNb};

				// getAddress later reads each row of this editor as a TOMATextField.
				jAddressLines = new TOMAMultipleElements("ixredex.toma.view.TOMATextField", classes, values,2,"",labels.get("ixredex.toma.teacher.add_address_lines"),labels.get("ixredex.toma.teacher.remove"),TOMAColors.multipleElementsColor,350,120);

				JScrollPane titlePane=new JScrollPane();
			    titlePane.getViewport().add(jTFtitle);

				// Forbidden disables the text field, mandatory appends " (*)" and a maximum above
				// -1 appends the maximum in brackets; for example a mandatory title with maximum
				// 40 turns the caption "Title" into "Title (*) (40)".
				TOMATemplateResult titleResult=TOMATemplateView.getTemplateResult(type,"title");
				if (titleResult.isForbidden()) jTFtitle.setEnabled(false);
				if (titleResult.isMandatory()) {

					label_title.setText(label_title.getText()+" (*)");
				}

				if (titleResult.getMaximum()>-1) {
					label_title.setText(label_title.getText()+" ("+new Integer(titleResult.getMaximum())+")");
				}

				// A non-empty value list turns the title into a combo box; ElementNotSpecified is
				// inserted at index 0 of the vector returned by getValues, and when it is picked
				// getData's String cast fails and the title is stored as null.
				if (titleResult.getValues()!=null&&!titleResult.getValues().isEmpty()) {

					Vector v=titleResult.getValues();
					v.insertElementAt(ElementNotSpecified.getInstance(),0);

					TOMAComboBox titleCombo=new TOMAComboBox(v);
					titleComponent=titleCombo;

				}
				else {
					// Otherwise the scroll pane is shown and jTFtitle stays the field that is read
					// and written.
					titleComponent=titlePane;
				}


				JScrollPane firstnamePane=new JScrollPane();
				firstnamePane.getViewport().add(jTFfirstname);

				// First name follows the same template rules as the title.
				TOMATemplateResult firstnameResult=TOMATemplateView.getTemplateResult(type,"firstname");

				if (firstnameResult.isForbidden()) jTFfirstname.setEnabled(false);
				if (firstnameResult.isMandatory()) {


					label_firstname.setText(label_firstname.getText()+" (*)");
				}

				if (firstnameResult.getMaximum()>-1) {

					label_firstname.setText(label_firstname.getText()+" ("+new Integer(firstnameResult.getMaximum())+")");
				}

				if (firstnameResult.getValues()!=null&&!firstnameResult.getValues().isEmpty()) {

					Vector v=firstnameResult.getValues();
					v.insertElementAt(ElementNotSpecified.getInstance(),0);

					TOMAComboBox firstnameCombo=new TOMAComboBox(v);
					firstnameComponent=firstnameCombo;

				}
				else {
					firstnameComponent=firstnamePane;
				}


				// Last name only takes the maximum rule; it is always a plain text field and
				// setEnabled always enables it.
				TOMATemplateResult lastnameResult=TOMATemplateView.getTemplateResult(type,"lastname");

				if (lastnameResult.getMaximum()>-1) {

					label_lastname.setText(label_lastname.getText()+" ("+new Integer(lastnameResult.getMaximum())+")");
				}

				JScrollPane functionPane=new JScrollPane();
				functionPane.getViewport().add(jTFfunction);

				// Function follows the same template rules as the title.
				TOMATemplateResult functionResult=TOMATemplateView.getTemplateResult(type,"function");

				if (functionResult.isForbidden()) jTFfunction.setEnabled(false);
				if (functionResult.isMandatory()) {

					label_function.setText(label_function.getText()+" (*)");
				}

				if (functionResult.getMaximum()>-1) {
					label_function.setText(label_function.getText()+" ("+new Integer(functionResult.getMaximum())+")");
				}

				if (functionResult.getValues()!=null&&!functionResult.getValues().isEmpty()) {

					Vector v=functionResult.getValues();
					v.insertElementAt(ElementNotSpecified.getInstance(),0);

					TOMAComboBox functionCombo=new TOMAComboBox(v);
					functionComponent=functionCombo;

				}
				else {
					functionComponent=functionPane;
				}



				JScrollPane cvPane=new JScrollPane();
				cvPane.getViewport().add(jTAcv);

				// CV follows the same template rules, with a text area in place of a text field.
				TOMATemplateResult cvResult=TOMATemplateView.getTemplateResult(type,"cv");

				if (cvResult.isForbidden()) jTAcv.setEnabled(false);
				if (cvResult.isMandatory()) {

					label_cv.setText(label_cv.getText()+" (*)");
				}

				if (cvResult.getMaximum()>-1) {
					label_cv.setText(label_cv.getText()+" ("+new Integer(cvResult.getMaximum())+")");
				}

				if (cvResult.getValues()!=null&&!cvResult.getValues().isEmpty()) {

					Vector v=cvResult.getValues();
					v.insertElementAt(ElementNotSpecified.getInstance(),0);

					TOMAComboBox cvCombo=new TOMAComboBox(v);
					cvComponent=cvCombo;

				}
				else {
					cvComponent=cvPane;
				}


				// Competences take the mandatory and maximum caption marks; the forbidden rule is
				// applied to the whole editor below.
				TOMATemplateResult competenceResult=TOMATemplateView.getTemplateResult(type,"competence");

				if (competenceResult.isMandatory()) {
					labelCompetences.setText(labelCompetences.getText()+" (*)");

				}

				if (competenceResult.getMaximum()>-1) {
					labelCompetences.setText(labelCompetences.getText()+" ("+new Integer(competenceResult.getMaximum())+")");
				}

				// With template values every competence row is a combo box over
				// allowed_competences, which setData reuses when it rebuilds the rows.
				if (competenceResult.getValues()!=null&&!competenceResult.getValues().isEmpty()) {

					allowed_competences=competenceResult.getValues();

					Class classes2[] = {Class.forName("java.util.Vector")};
					Object values2[] = {allowed_competences};

					jCompetences = new TOMAMultipleElements("ixredex.toma.view.TOMAComboBox", classes2, values2,2,"",labels.get("ixredex.toma.teacher.add_competence"),labels.get("ixredex.toma.teacher.remove"),TOMAColors.multipleElementsColor,350,120);
				}
				else {
					// Without template values every competence row is a free-text field of 25
					// columns.
					Class classes2[] = {Class.forName("java.lang.Integer")};
					Object values2[] = {new Integer(25)};

					jCompetences = new TOMAMultipleElements("ixredex.toma.view.TOMATextField", classes2, values2,2,"",labels.get("ixredex.toma.teacher.add_competence"),labels.get("ixredex.toma.teacher.remove"),TOMAColors.multipleElementsColor,350,120);
				}

				// setEnabled and setData check this rule again, so a forbidden editor stays
				// disabled after a teacher is loaded.
				if (competenceResult.isForbidden()) jCompetences.setEnabled(false);

				panelInfo.setLayout(new GridBagLayout());
				panelInfo.setBackground(TOMAColors.auxBackgroundColor2);

				// jPanel2 grid: captions in column 0, inputs in column 2; title at row 0 spanning
				// two rows, first name, last name, function and CV at rows 2 to 5, the competence
				// caption at row 6 and its editor from row 7 across three columns.
				jPanel2.add(label_title,                 new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

				jPanel2.add(label_firstname,                 new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
			    jPanel2.add(label_lastname,                 new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
			    jPanel2.add(label_function,              new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

			    jPanel2.add(firstnameComponent, new GridBagConstraints(2, 2, 1, 1, 1.0, 0.0
						,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
				jPanel2.add(jTFlastname,   new GridBagConstraints(2, 3, 1, 1, 1.0, 0.0
						,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
				jPanel2.add(functionComponent,   new GridBagConstraints(2, 4, 1, 1, 1.0, 0.0
						,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

			    jPanel2.add(titleComponent, new GridBagConstraints(2, 0, 1, 2, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

				jPanel2.add(jCompetences,   new GridBagConstraints(0, 7, 3, 3, 1.0, 1.0
						,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));


			    jPanel2.add(label_cv,                 new GridBagConstraints(0, 5, 2, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
				jPanel2.add(labelCompetences,             new GridBagConstraints(0, 6, 3, 1, 1.0, 1.0
						,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));


				// panelInfo row 1 shows the creation and modification dates; rows 0 and 2 are
				// filled further down.
				panelInfo.add(jLabel1,            new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
						,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
				panelInfo.add(jTFcreated,            new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
						,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
				panelInfo.add(jLabel2,            new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
						,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
				panelInfo.add(jTFmodified,            new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0
						,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

				// jPanel1 grid: address rows at the top, then postcode at row 2, city 3, country
				// 4, telephone 6, fax 7 and email 8.
				jPanel1.add(labelAddress,          new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0
						  ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
				jPanel1.add(jAddressLines,          new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0
						  ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
				jPanel1.add(label_email, new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
			    jPanel1.add(label_fax, new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
			    jPanel1.add(label_tel,  new GridBagConstraints(0, 5, 1, 2, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
			    jPanel1.add(label_country,   new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
			    jPanel1.add(jTFcity,  new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
			    jPanel1.add(jTFpostcode,      new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
			    jPanel1.add(label_postcode,    new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
			    jPanel1.add(jCBcountry,   new GridBagConstraints(1, 4, 1, 2, 0.0, 0.0
			  ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
			    jPanel1.add(jTFtel,    new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
			    jPanel1.add(jTFfax,   new GridBagConstraints(1, 7, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		      	jPanel1.add(label_city,   new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

			    jPanel1.add(jTFemail,   new GridBagConstraints(1, 8, 1, 2, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

				// List at the top left across three columns, with the new and delete buttons
				// stacked in column 3 beside it.
				contentPane.add(jScrollPane1,      new GridBagConstraints(0, 0, 3, 2, 1.1, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		    	contentPane.add(button_new,    new GridBagConstraints(3, 0, 1, 1, 1.0, 0.1
            ,GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		    	contentPane.add(button_delete,   new GridBagConstraints(3, 1, 1, 1, 1.0, 0.1
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

			    jScrollPane1.getViewport().add(jList1, null);
			    jPanel2.add(cvComponent,       new GridBagConstraints(2, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

				// Teacher panel in columns 0 to 1 and address panel in columns 2 to 3, with the
				// save button centred below them.
				panelInfo.add(jPanel2,          new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
				panelInfo.add(jPanel1,         new GridBagConstraints(2, 0, 2, 1, 0.0, 0.0
						  ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
				panelInfo.add(button_save,        new GridBagConstraints(1, 2, 2, 1, 0.2, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

				contentPane.add(panelInfo,   new GridBagConstraints(0, 2, 4, 2, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

				// panelLocked takes the same grid cell as panelInfo; changeSelection keeps only
				// one of the two visible.
				panelLocked.setVisible(false);

				contentPane.add(panelLocked,   new GridBagConstraints(0, 2, 4, 2, 0.0, 0.0
		            ,GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

				// Selects the item at index 11 of the country order as the start value; JComboBox
				// throws IllegalArgumentException when the combo holds fewer than 12 items.
				jCBcountry.setSelectedIndex(11);

				this.setTitle(labels.get("ixredex.toma.teacher.teachers"));
				this.getContentPane().setBackground(TOMAColors.auxBackgroundColor);
				pack();
				setVisible(true);
				// refresh clears and disables the form and reloads the list, so the window opens
				// with nothing selected.
				refresh();
		}

	/**
	 * Passes every event on to the superclass so the registered listeners still run; closing needs
	 * no extra step here.
	 */
	protected void processWindowEvent(WindowEvent e)
		 {
				super.processWindowEvent(e);
				if(e.getID() == WindowEvent.WINDOW_CLOSING)
					 {
					}
		}

	/**
	 * Returns null while the screen is locked or no editable teacher is shown. Otherwise it writes
	 * every form value into the data object that setData received, not into a copy, and stamps it
	 * with the current time as its modification date.
	 */
	public Teacher getData() {

		if (!screenIsLocked&&!notSelect)
		{
				Address address=getAddress();
				data.setAddress(address);

				data.setTel(jTFtel.getText());
				data.setFax(jTFfax.getText());
				data.setEmail(jTFemail.getText());


				// The selected item is cast to String; the ElementNotSpecified entry fails that
				// cast and the field becomes null.
				if (titleComponent instanceof TOMAComboBox) {
						try {

							data.setTitle((String)((TOMAComboBox)titleComponent).getSelectedItem());

						}catch (ClassCastException ex) {
							data.setTitle(null);
						}
				}
				else {
						data.setTitle(jTFtitle.getText());
				}

				if (firstnameComponent instanceof TOMAComboBox) {
					try {
						data.setFirstname((String)((TOMAComboBox)firstnameComponent).getSelectedItem());

					}catch (ClassCastException ex) {
						data.setFirstname(null);
					}
				}
				else {
					data.setFirstname(jTFfirstname.getText());
				}

				data.setLastname(jTFlastname.getText());


				if (functionComponent instanceof TOMAComboBox) {
					try {
						data.setFunction((String)((TOMAComboBox)functionComponent).getSelectedItem());

					}catch (ClassCastException ex) {
						data.setFunction(null);
					}
				}
				else {
					data.setFunction(jTFfunction.getText());
				}

				if (cvComponent instanceof TOMAComboBox) {
					try {
						data.setCv((String)((TOMAComboBox)cvComponent).getSelectedItem());

					}catch (ClassCastException ex) {
						data.setCv(null);
					}
				}
				else {
					data.setCv(jTAcv.getText());
				}

				getCompetences();

				Vector comps = new Vector();

				// Each row is read as a text field first, and the ClassCastException for a combo
				// row sends it to the combo branch; repeated values are kept once, in first-seen
				// order, so rows "Java", "SQL", "Java" give ["Java", "SQL"].
				JComponent[] cms = jCompetences.getElements();

				int size = cms.length;
				for (int i=0;i<size;i++)
					{
							try
								{
									//if normal text
									JTextField field = (JTextField)cms[i];

									String text = field.getText();
									if (!comps.contains(text))
										comps.add(text);

							}catch (Exception ex) {

									TOMAComboBox box = (TOMAComboBox)cms[i];

									String txt = (String)box.getSelectedItem();
									if (!comps.contains(txt))
										comps.add(txt);



							}
					}


				data.setCompetences(comps);

				// The current time is turned into a java.sql.Date through its milliseconds.
				Calendar cal =new GregorianCalendar();
				Date trialtime = new Date();
				cal.setTime(trialtime);
				java.sql.Date date = new java.sql.Date(cal.getTime().getTime());

				data.setDateMaj(date);
				return data;
		}
		else return null;
	}

	/**
	 * Builds a new Address from the address rows in their order, the city, the postcode and the
	 * selected Country.
	 */
	private Address getAddress()
		 {

				Vector vaddresslines=new Vector();

				JComponent components[]=jAddressLines.getElements();

				for(int i=0;i<components.length;i++)
					 {
							vaddresslines.addElement(((TOMATextField)components[i]).getText());
					}

				String city=jTFcity.getText();
				String postCode=jTFpostcode.getText();
				Country country=(Country)jCBcountry.getSelectedItem();

				Address addressdata=new Address(vaddresslines,city,postCode,country);

				return addressdata;
		}

	/**
	 * Calls clearData first, which disables every field, and does not enable them again;
	 * changeSelection calls setEnabled(true) afterwards. Requires non-null creation and
	 * modification dates, since their toString is called.
	 */
	public void setData(Teacher data) {

		this.clearData();

		button_save.setEnabled(true);
		this.data = data;
		Address address=data.getAddress();

		setAddress(address);

		String tel=data.getTel();
		String fax=data.getFax();
		String email=data.getEmail();
		String title = data.getTitle();
		String firstname=data.getFirstname();
		String lastname = data.getLastname();
		String cv=data.getCv();
		String function=data.getFunction();
		Vector vcompetences = data.getCompetences();
		String created = data.getDateCreation().toString();
		String modified = data.getDateMaj().toString();

		jTFtel.setText(tel);
		jTFfax.setText(fax);
		jTFemail.setText(email);
		// A combo field gets its text through TOMATemplateView.setTextCombo; otherwise the text
		// goes into the text field behind the scroll pane.
		if (titleComponent instanceof JComboBox) {
			TOMATemplateView.setTextCombo(title,(JComboBox)titleComponent);
		}
		else {
			jTFtitle.setText(title);
		}

		if (firstnameComponent instanceof JComboBox) {
			TOMATemplateView.setTextCombo(firstname,(JComboBox)firstnameComponent);
		}
		else {
			jTFfirstname.setText(firstname);
		}

		jTFlastname.setText(lastname);

		if (functionComponent instanceof JComboBox) {
			TOMATemplateView.setTextCombo(function,(JComboBox)functionComponent);
		}
		else {
			jTFfunction.setText(function);
		}

		if (cvComponent instanceof JComboBox) {
			TOMATemplateView.setTextCombo(cv,(JComboBox)cvComponent);
		}
		else {
			jTAcv.setText(cv);
		}


		// Competence rows are rebuilt with null entries skipped; with template values, a value not
		// in the allowed list is appended first so its combo can show it, e.g. allowed [A, B] and
		// teacher [C] gives allowed [A, B, C] and one combo with C selected.
		if (vcompetences!=null) {

			Vector comps = new Vector();

			Iterator iter = vcompetences.iterator();

			while (iter.hasNext()) {

				String comp = (String)iter.next();

				if (comp!=null) {

					if (allowed_competences!=null&&(!allowed_competences.isEmpty())) {

						if (!allowed_competences.contains(comp)) {
							allowed_competences.add(comp);
						}
						TOMAComboBox box = new TOMAComboBox(allowed_competences);
						box.setSelectedItem(comp);

						comps.add(box);

					}
					else {

						// Without template values each competence becomes a text field of 30
						// columns.
						TOMATextField field = new TOMATextField(new Integer(multipleElementsLength));
						field.setText(comp);

						comps.add(field);
					}



				}
			}

			jCompetences.setElements(comps);
		}

		TOMATemplateResult competencesResult=TOMATemplateView.getTemplateResult(type,"competence");

		// setEnabled(true) applies the same forbidden rule, so the editor stays off when
		// changeSelection enables the form afterwards.
		if (competencesResult.isForbidden()) jCompetences.setEnabled(false);

		jTFcreated.setText(created);
		jTFmodified.setText(modified);



	}


	/**
	 * Replaces the competence rows with one text field of 30 columns per string, in order.
	 */
	public void setCompetences( Vector vcompetences )
		{
				Vector vcomponentlines=new Vector();

				for(int i=0;i<vcompetences.size();i++)
					vcomponentlines.addElement(new TOMATextField(multipleElementsLength,(String)vcompetences.elementAt(i)));
				jCompetences.setElements(vcomponentlines);

		}

	/**
	 * Reads the rows in order and keeps duplicates; a combo row adds a value only when its
	 * selection is a String, so ElementNotSpecified or an empty selection adds nothing.
	 */
	public Vector getCompetences()
		{
				Vector vcompetences=new Vector();

				JComponent components[]=jCompetences.getElements();

				for(int i=0;i<components.length;i++) {

					JComponent component=components[i];

					if (component instanceof TOMATextField) {
						TOMATextField field=(TOMATextField)component;
						vcompetences.addElement(field.getText());
				    }
					else if (component instanceof TOMAComboBox) {
						TOMAComboBox box=(TOMAComboBox)component;
						Object o=box.getSelectedItem();
						if (o instanceof String) {
							vcompetences.addElement(o);
						}
					}

				}

				return vcompetences;
		}

	/**
	 * With a null address the rows become empty, city and postcode become empty strings and the
	 * country selection stays as it was.
	 */
	public void setAddress(Address address)
		{
				Vector vstringlines=new Vector();
				Vector vcomponentlines=new Vector();


				try {
				    vstringlines=address.getAddressLines();

					for(int i=0;i<vstringlines.size();i++)
						vcomponentlines.addElement(new TOMATextField(multipleElementsLength,(String)vstringlines.elementAt(i)));


				 }catch(NullPointerException np){
				 }

				jAddressLines.setElements(vcomponentlines);
				try {
					jTFcity.setText(address.getCity());
				 }catch(NullPointerException np){
		 			jTFcity.setText("");
				}
				try {
					jTFpostcode.setText(address.getPostCode());
				 }catch(NullPointerException np){
		 			jTFpostcode.setText("");
				}
				try{
					// Countries are matched by their toString text; the loop does not stop at a
					// match, so with several equal texts the last one is selected, and a null
					// country leaves the selection unchanged.
					for(int i=0;i<jCBcountry.getItemCount();i++) {
						if (jCBcountry.getItemAt(i).toString().compareTo(address.getCountry().toString())==0) {
								jCBcountry.setSelectedIndex(i);
					    }
					}

				 }catch(NullPointerException np){
				}
		}

	/**
	 * Clears and disables the form, reloads the teachers, drops the list selection and disables
	 * delete and save; data and the lock flags are left as they are.
	 */
	public void refresh() {

		this.clearData();
		vlist=loadteachers();
		jList1.setListData(vlist);
		jList1.clearSelection();
		button_delete.setEnabled(false);
		button_save.setEnabled(false);
		pack();
	}

	/**
	 * Empties every text field and both row editors, then disables the form; the combo selections
	 * and the country are kept.
	 */
	public void clearData(){

		jTFtitle.setText("");
		jTFtel.setText("");
		jTFcity.setText("");
		jTFpostcode.setText("");
		jTFfax.setText("");
		jTFemail.setText("");
		jTFfirstname.setText("");
		jTFlastname.setText("");
		jTFfunction.setText("");
		jTAcv.setText("");
		jAddressLines.setElements(new Vector());
		jCompetences.setElements(new Vector());

		setEnabled(false);

		pack();
	}

	/**
	 * Disabling switches every input off. Enabling switches on only the fields whose template rule
	 * is not forbidden, while last name, address, contact fields and country are always switched
	 * on; both the text field and its wrapper are set, since either one may be on screen.
	 */
	public void setEnabled(boolean enabled) {

		if (!enabled) {

			jTFtitle.setEnabled(false);
			if (titleComponent!=null) titleComponent.setEnabled(false);

			jTFfirstname.setEnabled(false);
			if (firstnameComponent!=null)firstnameComponent.setEnabled(false);

			jTFlastname.setEnabled(false);

			jTFfunction.setEnabled(false);
			if (functionComponent!=null) functionComponent.setEnabled(false);

			jTAcv.setEnabled(false);
			if (cvComponent!=null) cvComponent.setEnabled(false);

			jTFpostcode.setEnabled(false);
			jTFcity.setEnabled(false);
			jTFtel.setEnabled(false);
			jTFfax.setEnabled(false);
			jTFemail.setEnabled(false);

			jCBcountry.setEnabled(false);
			jAddressLines.setEnabled(false);
			jCompetences.setEnabled(false);

		}  else {

			TOMATemplateResult result=TOMATemplateView.getTemplateResult(type,"title");

			if (!result.isForbidden()) {
				jTFtitle.setEnabled(true);
				if (titleComponent!=null) titleComponent.setEnabled(true);
			}

			result=TOMATemplateView.getTemplateResult(type,"firstname");

			if (!result.isForbidden()){
				jTFfirstname.setEnabled(true);
				if (firstnameComponent!=null) firstnameComponent.setEnabled(true);
			}

			jTFlastname.setEnabled(true);

			result=TOMATemplateView.getTemplateResult(type,"function");

			if (!result.isForbidden()) {
				jTFfunction.setEnabled(true);
				if (functionComponent!=null)functionComponent.setEnabled(true);
			}

			result=TOMATemplateView.getTemplateResult(type,"cv");

			if (!result.isForbidden()) {
				jTAcv.setEnabled(true);
				if (cvComponent!=null) cvComponent.setEnabled(true);
			}

			jTFpostcode.setEnabled(true);
			jTFcity.setEnabled(true);
			jTFtel.setEnabled(true);
			jTFfax.setEnabled(true);
			jTFemail.setEnabled(true);

			jCBcountry.setEnabled(true);
			jAddressLines.setEnabled(true);

			result=TOMATemplateView.getTemplateResult(type,"competence");

			if (!result.isForbidden()) jCompetences.setEnabled(true);
		}
	}


	/**
	 * Reads the form through getData and puts the result back in the list at the index whose text
	 * matches it.
	 */
	public Teacher save()
		 {
				Teacher teacher=getData();
				int index=getIndex(teacher);

				vlist.removeElementAt(index);
				vlist.insertElementAt(teacher,index);
				vteachers.removeElementAt(index);
				vteachers.insertElementAt(teacher,index);

				return teacher;
		}

	/**
	 * Compares toString texts and returns the last matching index, or -1 when none matches; with
	 * two entries of the same text the later index wins.
	 */
	public int getIndex(Object object)
		{
				int index=-1;
				for(int i=0;i<vlist.size();i++)
					 {
							if(vlist.elementAt(i).toString().compareTo(object.toString())==0) index=i;
					}
				return index;
		}


	/**
	 * Loads the teachers from control, passing true, and keeps the result in vteachers as well as
	 * returning it.
	 */
	public Vector loadteachers()
		{
				vteachers = control.loadTeachers(true);
				return vteachers;

		}

	/**
	 * True only when the shown teacher is editable: not locked elsewhere, selected through
	 * changeSelection, and still selected in the list.
	 */
	public boolean teacherSelected() {

		return ( (!screenIsLocked)&&(!notSelect)&&(!jList1.isSelectionEmpty()) );
	}

	/**
	 * Selects the first teacher with this id and scrolls to it; the selection event is marked as
	 * handled so no question is asked, and if the index did not change no event fires, so the flag
	 * is reset at once. changeSelection then loads the teacher directly.
	 */
	public void selectTeacher(int id)
		 {
	   			
	      	if (vlist!=null) {
	      		Iterator it=vlist.iterator();
	      		boolean found=false;
	      		while (it.hasNext()&&(!found)) {
	      			Teacher t=(Teacher)it.next();
	      			if (t.getIdTeacher()==id) {
	      				found=true;
	      				int previous=jList1.getSelectedIndex();
	      				alreadyWarned=true;
	      				jList1.setSelectedValue(t,true);
	      				if (jList1.getSelectedIndex()==previous) alreadyWarned=false;
	      				this.changeSelection();
	      			}
	      		}
	      	}
	    }

	/**
	 * Does nothing when no index is selected. Otherwise it releases the previous lock and asks
	 * control whether the new teacher is locked; if free, the teacher is locked, the form is shown
	 * and filled, and if not, panelLocked shows the teacher and data becomes null. A
	 * NullPointerException stops it silently, leaving the steps already done in place.
	 */
	public void changeSelection() {
   	//Get the selected index
    	int index = jList1.getSelectedIndex();
		// Stored before the lock check, so a locked teacher's index is also the one valueChanged
		// restores after a declined change.
		selectedIndex=index;
			//Check if a teacher is selected
    		if(index>-1) {
    	try {
    		//Unlock the current teacher
	   		if(data!=null) control.unlockTeacher(data);

				//Get the selected teacher
				Teacher teacher = (Teacher)vteachers.elementAt(index);
		    	// vteachers is indexed with the list index, which works because after loadteachers
		    	// the list shows the same vector in the same order.
		    	boolean idtest=control.getLock(teacher);
				//If the selected teacher is not locked
				if(!idtest) {
  		  			button_delete.setEnabled(true);
  		  			this.notSelect=false;
					//The teacher will be locked
  		  			control.lockTeacher(teacher);
				// Brings the form back when the previous selection had shown the locked panel.
				if(screenIsLocked) {
					panelInfo.setVisible(true);
					panelLocked.setVisible(false);
					this.screenIsLocked=false;
						}
  		  				//We set the selected teacher as current
    				setData(teacher);

					setEnabled(true);
  			    	this.pack();

    			}  //end if

				else
  					{
    				 	button_delete.setEnabled(false);
						// panelLocked is updated with the teacher in both cases below; only the
						// first switch to the locked state hides the form.
						panelLocked.changeElement(teacher);
						//The screen will be locked
						if (!screenIsLocked) {
							this.data=null;
							panelInfo.setVisible(false);
							panelLocked.setVisible(true);
							this.screenIsLocked=true;
							this.notSelect=true;
						}
  						else {
							//Toggle visibility to refresh the locked panel
							panelLocked.setVisible(false);
							panelLocked.setVisible(true);

  		    	}
  		    }
  		} //end try
		catch(NullPointerException np) {

		}
    	}
	}

	/**
	 * Runs for every selection event of jList1 that is not still adjusting, including the events
	 * this class causes itself.
	 * alreadyWarned marks the next event as already handled. When it is true, the event only
	 * clears the flag, so a selection set by selectTeacher or by the rollback below neither asks
	 * again nor reloads.
	 */
	public void valueChanged(ListSelectionEvent e) {

		// 0 equals JOptionPane.YES_OPTION, so when no question is asked the change goes ahead
		// directly.
		int result = 0;
		if (e.getValueIsAdjusting())
			return;

		if (!alreadyWarned) {

				// The question is asked only when the teacher shown before this click is still
				// editable and the warning window option is on; changeSelection has not run yet,
				// so these values describe the old selection.
				if ( (teacherSelected())&&(selectedIndex>-1) &&TOMA.getInstance().getTomaParameters().getOpenWarningWindow() ) {

					TOMAQuestion tq = new TOMAQuestion(TOMAFonts.htmlBegin+labels.get("ixredex.toma.changeSelection.teacher.confirm")+TOMAFonts.htmlEnd,labels.get("ixredex.toma.changeSelection.teacher.confirm.title"));
					result = tq.getResult();
					// Set before the answer is handled: a yes clears it right after, and a no
					// leaves it set so the event raised by the rollback below is swallowed.
					alreadyWarned = true;
				}

				// Example: with teacher 2 shown and warnings on, a click on index 5 answered with
				// no selects index 2 again, that event only clears the flag, and the form still
				// shows teacher 2.
				if (result == JOptionPane.YES_OPTION) {
						changeSelection();
						alreadyWarned = false;
				}
				else {
					alreadyWarned = true;
					jList1.setSelectedIndex(selectedIndex);
				}
		}
		else alreadyWarned = false;
	}



    /**
     * Releases the lock of the teacher on screen; data is null when nothing is shown or the choice
     * was locked elsewhere, and then nothing is released.
     */
    void this_windowClosing(WindowEvent e)
	{
    	if(data!=null) control.unlockTeacher(data);

	}

	/**
	 * Checks each template field of getData's result against the template rules and joins the
	 * messages, each after a newline, so two failures give "\nfirst\nsecond"; returns null when
	 * all pass. It must be called while a teacher is editable, since getData returns null
	 * otherwise.
	 */
	public String testTemplateElements() {

		Teacher t=getData();
		String msg="";

		String msg_title=TOMATemplateView.testTemplateElement(type,"title",t.getTitle(),labels.get("ixredex.toma.teacher.title"));
		if (msg_title!=null) msg+="\n"+msg_title;

		String msg_firstname=TOMATemplateView.testTemplateElement(type,"firstname",t.getFirstname(),labels.get("ixredex.toma.teacher.firstname"));
		if (msg_firstname!=null) msg+="\n"+msg_firstname;

		String msg_lastname=TOMATemplateView.testTemplateElement(type,"lastname",t.getLastname(),labels.get("ixredex.toma.teacher.lastname"));
		if (msg_lastname!=null) msg+="\n"+msg_lastname;

		String msg_function=TOMATemplateView.testTemplateElement(type,"function",t.getFunction(),labels.get("ixredex.toma.teacher.function"));
		if (msg_function!=null) msg+="\n"+msg_function;

		// Competences are checked as the whole vector built in getData, not one value at a time.
		String msg_competence=TOMATemplateView.testTemplateElement(type,"competence",t.getCompetences(),labels.get("ixredex.toma.teacher.competences"));
		if (msg_competence!=null) msg+="\n"+msg_competence;

		String msg_cv=TOMATemplateView.testTemplateElement(type,"cv",t.getCv(),labels.get("ixredex.toma.teacher.cv"));
		if (msg_cv!=null) msg+="\n"+msg_cv;

		if (msg.equals("")) return null;

		else return msg;

	}
}
