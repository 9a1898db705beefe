package ixredex.toma.view;

import ixredex.toma.data.TrainingCourse;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Asks the code of the unit into which a training course is copied, since a unit code must differ
 * from the code of the course.
 */
public class CopyTrainingIntoUnit extends TOMACreate {

	private TrainingCourse training;

	private JTextField code;

	public CopyTrainingIntoUnit(ActionListener listener, TrainingCourse training, TOMAFrame parent) {

		super(parent);
		this.training = training;

		this.setMessage(labels.get("ixredex.toma.trainingview.copyintounit.code") + " \"" + training.getTitle() + "\" (" + training.getCode() + ")");
		this.setTitle(labels.get("ixredex.toma.trainingview.copyintounit.title"));

		questions.setLayout(new GridBagLayout());

		questions.add(new JLabel(labels.get("ixredex.toma.trainingview.code")), new GridBagConstraints(0, 0, 1, 1, 0, 0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		code = new JTextField();
		code.setColumns(20);
		questions.add(code, new GridBagConstraints(1, 0, 1, 1, 0, 0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

		// With TOMACreate's "create_ok", the handler would create a unit from the other dialog.
		ok.setActionCommand("copy_code_ok");
		ok.addActionListener(listener);
	}

	/**
	 * Returns the training course given, with the code entered, which the new unit takes.
	 */
	public Object getData() {
		training.setCode(code.getText());
		return training;
	}
}
