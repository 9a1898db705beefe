package ixredex.toma.view;

import java.awt.GridBagLayout;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

/**
 * Creation dialog of a contact: first name, last name, telephone and e-mail.
 */
public class CreateContact extends TOMACreate {

	private JTextField firstname, lastname, tel, email;

	public CreateContact(ActionListener listener, TOMAFrame parent) {

		super(parent);

		this.setMessage(labels.get("ixredex.toma.contact.create.message"));
		this.setTitle(labels.get("ixredex.toma.contact.create.title"));

		questions.setLayout(new GridBagLayout());

		firstname = new JTextField(20);
		addRow(0, "ixredex.toma.contact.firstname", firstname);
		lastname = new JTextField(20);
		addRow(1, "ixredex.toma.contact.lastname", lastname);
		tel = new JTextField(20);
		addRow(2, "ixredex.toma.contact.tel", tel);
		email = new JTextField(20);
		addRow(3, "ixredex.toma.contact.email", email);

		// "create_ok" goes to the caller's listener, which reads the getters.
		ok.addActionListener(listener);
	}

	public String getFirstname() {
		return firstname.getText();
	}

	public String getLastname() {
		return lastname.getText();
	}

	public String getTel() {
		return tel.getText();
	}

	public String getEmail() {
		return email.getText();
	}

	/**
	 * The handler reads the getters instead.
	 */
	public Object getData() {
		return null;
	}
}
