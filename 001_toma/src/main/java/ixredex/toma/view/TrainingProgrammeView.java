/*
 * Builds the detail panel for one training programme by stacking a toolbar wired to the given
 * event handler, the main panel, a tabs panel and a bottom row with the creation and update date
 * label in a single GridBag column. setData pushes a programme into all three: the inherited date
 * label, the main panel and the tabs panel. getData passes the programme to the main panel and
 * then the tabs panel. testTemplateElements joins the two panels' messages, and the update methods
 * forward teacher, contact and location refreshes to the tabs panel.
 */
package ixredex.toma.view;

import ixredex.toma.data.TOMALabels;
import ixredex.toma.data.TrainingProgramme;
import ixredex.toma.viewcontrol.TrainingProgrammeEventHandler;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Training programme details view.
 */
public class TrainingProgrammeView extends TrainingView {
	
	public TrainingProgrammeView(TrainingProgrammeEventHandler handler) {
		super();		
		try {
			// The labels must be set here because the inherited setData reads them to build the
			// date text.
			labels = new TOMALabels();
			jbInit(handler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit(TrainingProgrammeEventHandler handler) throws Exception {
		this.gridBagLayout6 = new GridBagLayout();
		this.setLayout(gridBagLayout6);
		panel_bottom = new JPanel();
		gridBagLayout7 = new GridBagLayout();
		panel_bottom.setLayout(gridBagLayout7);
		// panel_aux is declared in TrainingView as a TrainingViewTabsPanel, so every later use
		// casts it back to StandardTrainingViewTabsPanel.
		panel_aux = new StandardTrainingViewTabsPanel(1);
		// TrainingView.setData writes into this label, so it has to exist before setData is first
		// called.
		dates = new JLabel();
		dates.setText("");
		dates.setForeground(TOMAColors.unclickableTextColor);
		panel_bottom.setBackground(TOMAColors.tomaBackgroundColor);
		panel_bottom.add(dates, 
			new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 3, 0), 0, 0)
		);
		mainPanel = new TrainingViewMainPanel(1);
		panel_toolbar = new TrainingProgrammeViewButtonsPanel(handler);
		// The toolbar, main panel and glue rows all have weighty 1.0, so any extra height is split
		// equally among rows 0, 1 and 5.
		add(panel_toolbar, 
			new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0)
		);
		add(mainPanel, 
			new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 3, 3, 0), 0, 0)
		);
		add(panel_aux,
			new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, 
				GridBagConstraints.NORTH, 
				GridBagConstraints.NONE, 
				new Insets(0, 0, 0, 0), 
				0, 0)
		);
		add(panel_bottom, 
			new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0)
		);
		// The glue in the last row takes its share of the spare height below the date row, which
		// keeps the content packed toward the top.
		add(Box.createGlue(), 
			new GridBagConstraints(0, 5, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0)
		);
		this.setBackground(TOMAColors.tomaBackgroundColor);
	}
	
	public void getData(TrainingProgramme t) {
		mainPanel.getData(t);
		((StandardTrainingViewTabsPanel) panel_aux).getData(t);
	}
	
	public void setData(TrainingProgramme t) {
		// The superclass call fills in the creation and update dates before the two panels receive
		// the programme.
		super.setData(t);
		mainPanel.setData(t);
		((StandardTrainingViewTabsPanel) panel_aux).setData(t);
	}
	
	public String testTemplateElements() {
		int type = TOMATemplateView.TRAININGPROGRAMMEVIEW;
		String msg = "";
		// Messages are appended in a fixed order, main panel first and tabs panel second; a null
		// from either panel is skipped, so the result is "" when neither reports anything.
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
		// The null check guards against panel_aux being missing if jbInit failed inside the
		// constructor.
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
