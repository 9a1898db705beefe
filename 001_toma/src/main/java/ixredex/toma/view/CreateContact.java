package ixredex.toma.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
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

		firstname = addField(0, "ixredex.toma.contact.firstname");
		lastname = addField(1, "ixredex.toma.contact.lastname");
		tel = addField(2, "ixredex.toma.contact.tel");
		email = addField(3, "ixredex.toma.contact.email");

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
