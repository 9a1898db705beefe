package ixredex.toma.view;

import ixredex.toma.viewcontrol.TrainingEventHandler;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

/**
 * Duplication dialog of a training: the title and the code of the copy, and whether its sessions
 * are copied too. It uses rows 0 to 2 of questions; subclasses fill the fields and return the copy
 * from getData.
 */
public abstract class TrainingDuplication extends TOMACreate {

	protected JTextField title;

	protected JTextField code;

	protected JCheckBox cbWithSession;

	public TrainingDuplication(TrainingEventHandler handler, TOMAFrame parent) {

		super(parent);

		this.setMessage(labels.get("ixredex.toma.trainingview.duplicate.message"));
		this.setTitle(labels.get("ixredex.toma.trainingview.duplicate"));

		questions.setLayout(new GridBagLayout());

		title = new JTextField(30);
		addRow(0, "ixredex.toma.trainingview.title", title);

		code = new JTextField(20);
		addRow(1, "ixredex.toma.trainingview.code", code);

		cbWithSession = new JCheckBox(labels.get("ixredex.toma.trainingview.duplicate.withSessions"));
		cbWithSession.setBackground(TOMAColors.tomaBackgroundColor);
		questions.add(cbWithSession, new GridBagConstraints(0, 2, 2, 1, 0, 0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

		// With TOMACreate's "create_ok", the programme handler would create a unit instead.
		ok.setActionCommand("duplicate_ok");
		ok.addActionListener(handler);
	}
}
