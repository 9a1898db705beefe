package ixredex.toma.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Creation dialog of a teacher: first name, last name and function.
 */
public class CreateTeacher extends TOMACreate {

	private JTextField firstname, lastname, function;

	public CreateTeacher(ActionListener listener, TOMAFrame parent) {

		super(parent);

		this.setMessage(labels.get("ixredex.toma.teacher.create.message"));
		this.setTitle(labels.get("ixredex.toma.teacher.create.title"));

		questions.setLayout(new GridBagLayout());

		firstname = addField(0, "ixredex.toma.teacher.firstname");
		lastname = addField(1, "ixredex.toma.teacher.lastname");
		function = addField(2, "ixredex.toma.teacher.function");

		// "create_ok" goes to the caller's listener, which reads the getters.
		ok.addActionListener(listener);
	}

	private JTextField addField(int row, String labelKey) {
		questions.add(new JLabel(labels.get(labelKey)), new GridBagConstraints(0, row, 1, 1, 0, 0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		JTextField field = new JTextField();
		field.setColumns(20);
		questions.add(field, new GridBagConstraints(1, row, 1, 1, 0, 0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		return field;
	}

	public String getFirstname() {
		return firstname.getText();
	}

	public String getLastname() {
		return lastname.getText();
	}

	public String getFunction() {
		return function.getText();
	}

	/**
	 * The handler reads the getters instead.
	 */
	public Object getData() {
		return null;
	}
}
