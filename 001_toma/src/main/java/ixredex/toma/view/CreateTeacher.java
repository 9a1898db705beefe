package ixredex.toma.view;

import java.awt.GridBagLayout;
import java.awt.event.ActionListener;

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

		firstname = new JTextField(20);
		addRow(0, "ixredex.toma.teacher.firstname", firstname);
		lastname = new JTextField(20);
		addRow(1, "ixredex.toma.teacher.lastname", lastname);
		function = new JTextField(20);
		addRow(2, "ixredex.toma.teacher.function", function);

		// "create_ok" goes to the caller's listener, which reads the getters.
		ok.addActionListener(listener);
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
