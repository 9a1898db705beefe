/*
 * Builds the editing view of one training course: a toolbar, a main panel and a tabs panel stacked
 * vertically, then a bottom panel holding a dates label, with glue in the last row taking leftover
 * height. setData fills the inherited part first and then both panels from the course. getData
 * copies the panels' contents back into a course the caller passes in. The update methods forward
 * refresh requests to the tabs panel.
 */
package ixredex.toma.view;

import ixredex.toma.data.TOMALabels;
import ixredex.toma.data.TrainingCourse;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class TrainingCourseView extends TrainingView {

    public TrainingCourseView() {
        // An exception during construction is only printed, so a failure leaves the view partly
        // built instead of reaching the caller.
        try {
			labels = new TOMALabels();

            jbInit();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

   private void jbInit() throws Exception {
	   	gridBagLayout6 = new GridBagLayout();
	   	this.setLayout(gridBagLayout6);

	   	panel_bottom = new JPanel();
	   	gridBagLayout7 = new GridBagLayout();
	   	panel_bottom.setLayout(gridBagLayout7);
	   	
	   	panel_aux = new StandardTrainingViewTabsPanel(0);
		
	   	// dates in bottom panel
	   	dates = new JLabel();
	   	dates.setText("");
	   	dates.setForeground(TOMAColors.unclickableTextColor);
	   	panel_bottom.setBackground(TOMAColors.tomaBackgroundColor);

	   	
        mainPanel = new TrainingViewMainPanel(0);
	   	// The toolbar receives this view so the event handler it creates is bound to the course
	   	// shown here.
	   	panel_toolbar = new TrainingCourseViewButtonsPanel(this);

	   	
	   	// courses add specific components
	   	this.add(panel_toolbar, new GridBagConstraints(0,  0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0), 0, 0));
        this.add(mainPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,3,3,0), 0, 0));
	   	this.add(panel_aux, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(0,0,0,0), 0, 0));
		
	   	// fill the bottom panel with... dates
	   	panel_bottom.add(dates, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3,0,3,0), 0, 0));
	   	this.add(panel_bottom, new GridBagConstraints(0, 4, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,0,0,0), 0, 0));
		this.add(Box.createGlue(), new GridBagConstraints(0, 5, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,0,0,0), 0, 0));
	   	
	   	this.setBackground(TOMAColors.tomaBackgroundColor);
   }
   
   
   // getters and setters

   public void getData(TrainingCourse tc) {
	   // The passed course is filled in place from the panels; nothing new is returned.
	   mainPanel.getData(tc);
	   ((StandardTrainingViewTabsPanel) panel_aux).getData(tc);
   }
   

   public void setData(TrainingCourse tc) {
	   super.setData(tc);
	   mainPanel.setData(tc);
	   ((StandardTrainingViewTabsPanel) panel_aux).setData(tc);
   }

   public String testTemplateElements() {
	   // Both panels are checked against the course template type and their messages are joined in
	   // that order; an empty string means neither panel reported anything.
	   int type = TOMATemplateView.TRAININGCOURSEVIEW;
	   String msg = "";
	   String msg_main = mainPanel.testTemplateElements(type);
	   if (msg_main != null) {
		   msg += msg_main;
	   }
	   String msg_tab = ((StandardTrainingViewTabsPanel) panel_aux).testTemplateElements(type);
	   if (msg_tab != null) {
		   msg += msg_tab;
	   }
	   return msg;
   }
   
   
   public void updateTeachers() {
	   // panel_aux stays null if construction failed before it was created, and the update methods
	   // then do nothing.
	   if (panel_aux != null) {
		   ((StandardTrainingViewTabsPanel) panel_aux).updateTeachers();
	   }
   }


   public void updateContacts() {
	   if (panel_aux != null) {
		   ((StandardTrainingViewTabsPanel) panel_aux).updateContacts();
	   }
   }
   
   public void updateLocations() {
	   if (panel_aux != null) {
		   ((StandardTrainingViewTabsPanel) panel_aux).updateLocations();
	   }
   }
}
