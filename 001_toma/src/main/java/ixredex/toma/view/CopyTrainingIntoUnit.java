package ixredex.toma.view;

import ixredex.toma.data.TrainingCourse;

import java.awt.GridBagLayout;
import java.awt.event.ActionListener;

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

		code = new JTextField(20);
		addRow(0, "ixredex.toma.trainingview.code", code);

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
