package ixredex.toma.view;

import ixredex.toma.data.SyrecosLogin;

import java.awt.GridBagLayout;
import java.awt.event.ActionListener;

import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Asks the login and the password of the SOAP server before a SOAP publication or deletion.
 */
public class LoginSOAP extends TOMACreate {

	private JTextField login;

	private JPasswordField password;

	public LoginSOAP(ActionListener listener, TOMAFrame parent) {

		super(parent);

		this.setMessage(labels.get("ixredex.toma.publication.login.message"));
		this.setTitle(labels.get("ixredex.toma.publication.login.title"));

		questions.setLayout(new GridBagLayout());

		login = new JTextField(20);
		addRow(0, "ixredex.toma.publication.login.login", login);

		password = new JPasswordField(20);
		addRow(1, "ixredex.toma.publication.login.password", password);

		// With TOMACreate's "create_ok", the handler would create a publication unit again.
		ok.setActionCommand("soap_login_ok");
		ok.addActionListener(listener);
	}

	/**
	 * Returns the login and the password entered.
	 */
	public SyrecosLogin getLogin() {
		return new SyrecosLogin(login.getText(), new String(password.getPassword()));
	}

	public Object getData() {
		return getLogin();
	}
}
