/*
 * Builds the one-row toolbar for a training programme: three icon buttons (save, sessions, delete)
 * and four text buttons, all sending their events to the given handler. The handler tells them
 * apart by action command: "save", "sessions", "createUnit", "copy", "duplicate", "export" and
 * "delete". Buttons occupy columns 0 to 7 in that order, except that glue at column 6 holds the
 * only nonzero weightx. The glue therefore takes all spare width and pushes delete to the right
 * edge.
 */
package ixredex.toma.view;

import ixredex.toma.data.TOMAConstants;
import ixredex.toma.data.TOMALabels;
import ixredex.toma.viewcontrol.TrainingProgrammeEventHandler;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * Buttons bar for training programme view.
 */
public class TrainingProgrammeViewButtonsPanel extends TrainingViewButtonsPanel {
	/**
	 * These icons are static, so each image is loaded once when the class loads and is shared by
	 * every toolbar instance.
	 */
	private static Icon saveIcon = new ImageIcon(TOMAConstants.saveImagePath);
	private static Icon savePressedIcon = new ImageIcon(TOMAConstants.savePressedImagePath);
	private static Icon deleteIcon = new ImageIcon(TOMAConstants.deleteImagePath);
	private static Icon deletePressedIcon = new ImageIcon(TOMAConstants.deletePressedImagePath);
	private static Icon sessionsIcon = new ImageIcon(TOMAConstants.sessionsImagePath);
	private static Icon sessionsPressedIcon = new ImageIcon(TOMAConstants.sessionsPressedImagePath);
	private TOMALabels labels;
	/**
	 * The buttons are created in field initializers, which run before the constructor body, so
	 * jbInit can configure them directly.
	 */
	TOMAButton save = new TOMAButton(false), 
		delete = new TOMAButton(false),
		sessions = new TOMAButton(false),
		duplicate = new TOMAButton(),
		export = new TOMAButton(), copyTraining = new TOMAButton(),
		newUnit = new TOMAButton();
	JPanel panel_toolbar = new JPanel();
	GridBagLayout gridBagLayout = new GridBagLayout();
	
	public TrainingProgrammeViewButtonsPanel(TrainingProgrammeEventHandler handler) {
		super();
		
		try {
			// The labels must exist before jbInit, since every tooltip and button text is looked
			// up through them.
			labels = new TOMALabels();
			jbInit(handler);
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		
	}

	private void jbInit(TrainingProgrammeEventHandler handler) throws Exception {
		// One border and one insets object are shared by all three icon buttons so their look
		// matches.
		javax.swing.border.Border border = new EmptyBorder(0, 0, 0, 0);
		Insets insets = new Insets(0, 0, 0, 0);
		save.setIcon(saveIcon);
		save.setPressedIcon(savePressedIcon);
		save.setBackground(TOMAColors.toolbarColor);
		save.setBorder(border);
		save.setMargin(insets);
		save.setToolTipText(labels.get("ixredex.toma.trainingview.save"));
		// The handler receives this string from ActionEvent.getActionCommand, so renaming it means
		// changing the handler's comparison too.
		save.setActionCommand("save");
		save.addActionListener(handler);
		
		delete.setIcon(deleteIcon);
		delete.setPressedIcon(deletePressedIcon);
		delete.setBackground(TOMAColors.toolbarColor);
		delete.setBorder(border);
		delete.setMargin(insets);
		delete.setToolTipText(labels.get("ixredex.toma.trainingview.delete"));
		delete.setActionCommand("delete");
		delete.addActionListener(handler);
		
		duplicate.setText(labels.get("ixredex.toma.trainingview.duplicate"));
		duplicate.setActionCommand("duplicate");
		duplicate.addActionListener(handler);
		
		export.setText(labels.get("ixredex.toma.trainingview.export"));
		export.setActionCommand("export");
		export.addActionListener(handler);
		
		sessions.setIcon(sessionsIcon);
		sessions.setPressedIcon(sessionsPressedIcon);
		sessions.setBackground(TOMAColors.toolbarColor);
		sessions.setBorder(border);
		sessions.setMargin(insets);
		sessions.setToolTipText(labels.get("ixredex.toma.trainingview.sessions"));
		sessions.setActionCommand("sessions");
		sessions.addActionListener(handler);
		
		copyTraining.setText(labels.get("ixredex.toma.trainingprogrammeview.copyTraining"));
		// The command here is "copy", not the field name copyTraining, and the handler must test
		// for that exact string.
		copyTraining.setActionCommand("copy");
		copyTraining.addActionListener(handler);	
		
		newUnit.setText(labels.get("ixredex.toma.trainingprogrammeview.createUnit"));
		newUnit.setActionCommand("createUnit");
		newUnit.addActionListener(handler);		
		
		setLayout(gridBagLayout);
		int anchor = GridBagConstraints.WEST;
		int fill = GridBagConstraints.HORIZONTAL;
		this.add(save, 
					new GridBagConstraints(
							0, 0, 1, 1, 
							0.0, 0.0, 
							anchor, 
							fill, 
							new Insets(3, 3, 3, 3), 
							0, 0));
		this.add(sessions, 
				new GridBagConstraints(
						1, 0, 1, 1, 
						0.0, 0.0, 
						anchor, 
						fill, 
						new Insets(3, 3, 3, 3), 
						0, 0));		
		// The left inset of 20 starts a new group after save and sessions; duplicate and delete
		// use the same gap to mark their own groups.
		this.add(newUnit, 
				new GridBagConstraints(
						2, 0, 1, 1, 
						0.0, 0.0, 
						anchor, 
						fill, 
						new Insets(0, 20, 0, 3), 
						0, 0));		
		this.add(copyTraining, 
				new GridBagConstraints(
						3, 0, 1, 1, 
						0.0, 0.0, 
						anchor, 
						fill, 
						new Insets(0, 3, 0, 0), 
						0, 0));
		this.add(duplicate, 
				new GridBagConstraints(
						4, 0, 1, 1, 
						0.0, 0.0, 
						anchor, 
						fill, 
						new Insets(3, 20, 3, 3), 
						0, 0));		
		this.add(export, 
				new GridBagConstraints(
						5, 0, 1, 1, 
						0.0, 0.0, 
						anchor, 
						fill, 
						new Insets(3, 3, 3, 0), 
						0, 0));			
		// Because weightx 1.0 appears only here, a wider toolbar grows just this cell and leaves
		// the button columns at their preferred widths.
		this.add(Box.createGlue(), 
				new GridBagConstraints(
						6, 0, 1, 1, 
						1.0, 0.0, 
						anchor, 
						fill, 
						new Insets(3, 0, 3, 0), 
						0, 0));				
		// Column 7 follows the glue, so delete always sits at the far right, with 20 pixels on
		// each side.
		this.add(delete, 
				new GridBagConstraints(
						7, 0, 1, 1, 
						0.0, 0.0, 
						anchor, 
						fill, 
						new Insets(3, 20, 3, 20), 
						0, 0));		
	}
}
