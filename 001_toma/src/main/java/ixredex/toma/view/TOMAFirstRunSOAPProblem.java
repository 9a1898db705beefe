/*
 * Builds the window that reports a failed SOAP extraction and lets the user fix the credentials.
 * The login and password are filled in beforehand. The handler passed in receives "ok_soap" to
 * retry or "cancel_soap" to skip the import, and can then read the edited values through getLogin
 * and getPassword. Constructing the window builds it and shows it.
 */
package ixredex.toma.view;

import ixredex.toma.viewcontrol.TOMAFirstRunEventHandler;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JPasswordField;

public class TOMAFirstRunSOAPProblem extends TOMAFrame {

	/**********************************************
	 * Constructor.
	 * ********************************************/
	public TOMAFirstRunSOAPProblem(TOMAFirstRunEventHandler handler, String login, String pwd) {
		// Building is delegated to init, so the window is visible as soon as the constructor
		// returns.
		init(handler, login, pwd);
	}
	
	
	/**********************************************
	 * Initialization.
	 * ********************************************/
	public void init(TOMAFirstRunEventHandler handler, String login, String pwd) {
		
		panel = new JPanel();
		panel.setBackground(TOMAColors.auxBackgroundColor);
		panel.setLayout(new GridBagLayout());
		GridBagConstraints c =  new GridBagConstraints(0, 0, 1, 1, 0, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5,5,5,5), 0, 0);
		
		// Tell the user there is a problem
		label = new TOMALabel();
		// The message spans both columns of the grid.
		c.gridwidth = 2;
		label.setTextWithLowerCase(TOMAFonts.htmlBegin+"The extraction of your data on the SOAP server did not work. "+
			"<BR>Please check that you entered the correct login and password, "+
			"<BR>and also that you have an opened Internet connection, before retrying. "+
			"<BR>If it is the case and the extraction still doesn't work, please contact an administrator of the SOAP server"+
			TOMAFonts.htmlEnd);
		panel.add(label, c);
		
		
		// Let the user modify the login
		label_login = new TOMALabel("SOAP server login: ");
		// The width goes back to one column so the label and field that follow share a row.
		c.gridwidth = 1;
		c.gridy = 1;
		panel.add(label_login, c);
		c.gridx = 1;
		tf_login = new TOMATextField();
		// Pre-filled with the login that failed, so the user only corrects what is wrong.
		tf_login.setText(login);
		panel.add(tf_login, c);
		c.gridy = 2;
		c.gridx = 0;
		
		// Let the user modify the password
		label_pwd = new TOMALabel("password: ");
		panel.add(label_pwd, c);
		c.gridx = 1;
		// The failed password is shown masked and can be edited in place.
		tf_pwd = new JPasswordField(pwd);
		panel.add(tf_pwd, c);
		c.gridy = 3;
		c.gridx = 0;
		
		// Cancel and OK buttons
		c.anchor = GridBagConstraints.CENTER;
		// The two buttons share row 3, centred in their cells and not stretched.
		c.fill = GridBagConstraints.NONE;
		button_noImport = new TOMAButton("Do not Import Data from the SOAP server");
		// The handler tells skipping the import from retrying by these two action commands.
		button_noImport.setActionCommand("cancel_soap");
		button_noImport.addActionListener(handler);
		panel.add(button_noImport, c);
		button = new TOMAButton("OK");
		button.setActionCommand("ok_soap");
		button.addActionListener(handler);
		c.gridx = 1;
		panel.add(button, c);
		
		setTitle("TOMA First Run: SOAP server extraction problem");
		// Unlike the first-run window, the panel is set as the content pane directly, without a
		// scroll pane.
		setContentPane(panel);
	
		pack();
		setVisible(true);
	}
	
	
	/**********************************************
	 * Get the login entered by the user.
	 * ********************************************/
	public String getLogin() { return tf_login.getText(); }
	
	
	/**********************************************
	 * Get the password entered by the user.
	 * ********************************************/
	public char[] getPassword() { return tf_pwd.getPassword(); }
	
	
	
	/******************************************************
	 * Private attributes.
	 * ****************************************************/
	private JPanel panel;
	private TOMALabel label;
	private TOMALabel label_login;
	private TOMATextField tf_login;
	private TOMALabel label_pwd;
	private JPasswordField tf_pwd;
	private TOMAButton button;
	private TOMAButton button_noImport;
	
}
