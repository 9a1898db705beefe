package ixredex.toma.view;

import ixredex.toma.data.SyrecosLogin;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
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

		questions.add(new JLabel(labels.get("ixredex.toma.publication.login.login")), new GridBagConstraints(0, 0, 1, 1, 0, 0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		login = new JTextField();
		login.setColumns(20);
		questions.add(login, new GridBagConstraints(1, 0, 1, 1, 0, 0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

		questions.add(new JLabel(labels.get("ixredex.toma.publication.login.password")), new GridBagConstraints(0, 1, 1, 1, 0, 0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		password = new JPasswordField();
		password.setColumns(20);
		questions.add(password, new GridBagConstraints(1, 1, 1, 1, 0, 0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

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
