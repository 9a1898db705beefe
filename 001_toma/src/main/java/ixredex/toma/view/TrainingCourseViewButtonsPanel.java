/*
 * Toolbar shown above a training course view, with five buttons that all send their action command
 * to one TrainingCourseEventHandler bound to the owning view. Save, sessions and delete show icons
 * with toolbar colours, no border and no margin; duplicate and export show text labels instead. In
 * the one-row layout, glue with all the horizontal weight pushes delete to the right end, apart
 * from the other buttons.
 */
package ixredex.toma.view;

import ixredex.toma.data.TOMAConstants;
import ixredex.toma.data.TOMALabels;
import ixredex.toma.viewcontrol.TrainingCourseEventHandler;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class TrainingCourseViewButtonsPanel extends TrainingViewButtonsPanel {
	private TrainingCourseView trainingCourseView;
	// buttons
	TOMAButton save = new TOMAButton(false);
	TOMAButton delete = new TOMAButton(false);
	TOMAButton sessions = new TOMAButton(false);
	TOMAButton duplicate = new TOMAButton();
	TOMAButton export = new TOMAButton();
	// panel for the toolbar
	JPanel panel_toolbar = new JPanel();
	GridBagLayout gridBagLayout = new GridBagLayout();
	// labels
	private TOMALabels labels;

	// icons
	private static Icon saveIcon = new ImageIcon(TOMAConstants.saveImagePath);
	private static Icon savePressedIcon = new ImageIcon(TOMAConstants.savePressedImagePath);
	private static Icon deleteIcon = new ImageIcon(TOMAConstants.deleteImagePath);
	private static Icon deletePressedIcon = new ImageIcon(TOMAConstants.deletePressedImagePath);
	private static Icon sessionsIcon = new ImageIcon(TOMAConstants.sessionsImagePath);
	private static Icon sessionsPressedIcon = new ImageIcon(TOMAConstants.sessionsPressedImagePath);

	// the constructor
	public TrainingCourseViewButtonsPanel(TrainingCourseView trainingCourseView) {
		super();
		this.trainingCourseView = trainingCourseView;
		// An exception while building is printed and swallowed, leaving a panel that may lack some
		// buttons or their listeners.
		try {
			labels = new TOMALabels();
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		EmptyBorder border = new EmptyBorder(0,0,0,0);
		Insets insets = new Insets(0,0,0,0);
		// All buttons share this handler and differ only by their action command, so each command
		// string set below is what reaches it on a click.
		TrainingCourseEventHandler handler = new TrainingCourseEventHandler(trainingCourseView);

		// create the toolbar buttons
		save.setIcon(saveIcon);
		save.setPressedIcon(savePressedIcon);
		save.setBackground(TOMAColors.toolbarColor);
		// The empty border and zero margin keep each icon button as small as its image.
		save.setBorder(border);
		save.setMargin(insets);		
		save.setToolTipText(labels.get("ixredex.toma.trainingview.save"));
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

		sessions.setIcon(sessionsIcon);
		sessions.setPressedIcon(sessionsPressedIcon);
		sessions.setBackground(TOMAColors.toolbarColor);
		sessions.setBorder(border);
		sessions.setMargin(insets);
		sessions.setToolTipText(labels.get("ixredex.toma.trainingview.sessions"));
		sessions.setActionCommand("sessions");
		sessions.addActionListener(handler);

		duplicate.setText(labels.get("ixredex.toma.trainingview.duplicate"));
		duplicate.setActionCommand("duplicate");
		duplicate.addActionListener(handler);

		export.setText(labels.get("ixredex.toma.trainingview.export"));
		export.setActionCommand("export");
		export.addActionListener(handler);

		
		// layout
		this.setLayout(gridBagLayout);
		int anchor = GridBagConstraints.WEST;
		int fill = GridBagConstraints.HORIZONTAL;
		this.add(save, new GridBagConstraints(0, 0, 1, 1, 0, 0, anchor, fill, new Insets(3, 3, 3, 3), 0, 0));	
		this.add(sessions, new GridBagConstraints(1, 0, 1, 1, 0, 0, anchor, fill, new Insets(3, 3, 3, 3), 0, 0));
		// The left inset of 20 separates the text buttons from the icon buttons; delete gets 20 on
		// both sides after the glue.
		this.add(duplicate, new GridBagConstraints(2, 0, 1, 1, 0, 0, anchor, fill, new Insets(3, 20, 3, 3), 0, 0));
		this.add(export, new GridBagConstraints(3, 0, 1, 1, 0, 0, anchor, fill, new Insets(3, 3, 3, 0), 0, 0));
		// Only the glue has horizontal weight (1.0), so all spare width goes to column 4 and
		// delete stays at the right edge.
		this.add(Box.createGlue(), new GridBagConstraints(4, 0, 1, 1, 1.0, 0, anchor, fill, new Insets(3, 0, 3, 0), 0, 0));
		this.add(delete, new GridBagConstraints(5, 0, 1, 1, 0, 0, anchor, fill, new Insets(3, 20, 3, 20), 0, 0));
		
	}
}
