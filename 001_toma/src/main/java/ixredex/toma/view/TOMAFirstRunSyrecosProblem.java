package ixredex.toma.view;

import ixredex.toma.viewcontrol.TOMAFirstRunEventHandler;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JPasswordField;

/**
 * A window displayed when the recuperation of data on Syrecos's server does not work.
 * It let's the user modify the login and password.
 */
public class TOMAFirstRunSyrecosProblem extends TOMAFrame {

	/**********************************************
	 * Constructor.
	 * ********************************************/
	public TOMAFirstRunSyrecosProblem(TOMAFirstRunEventHandler handler, String login, String pwd) {
		// init() ends with setVisible(true), so creating this frame displays it.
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
		// The message spans both columns. The login and password rows below use one column each.
		c.gridwidth = 2;
		label.setTextWithLowerCase(TOMAFonts.htmlBegin+"The extraction of Syrecos' data did not work. "+
			"<BR>Please check that you entered the correct login and password, "+
			"<BR>and also that you have an opened Internet connection, before retrying. "+
			"<BR>If it is the case and the Syrecos extraction still doesn't work, please contact a Syrecos administrator"+
			TOMAFonts.htmlEnd);
		panel.add(label, c);
		
		
		// Let the user modify the login
		label_login = new TOMALabel("Syrecos login: ");
		c.gridwidth = 1;
		c.gridy = 1;
		panel.add(label_login, c);
		c.gridx = 1;
		tf_login = new TOMATextField();
		// Prefilled with the login that failed, so the user only corrects what is wrong.
		tf_login.setText(login);
		panel.add(tf_login, c);
		c.gridy = 2;
		c.gridx = 0;
		
		// Let the user modify the password
		label_pwd = new TOMALabel("password: ");
		panel.add(label_pwd, c);
		c.gridx = 1;
		// The password is passed in as a String and placed directly into the password field.
		tf_pwd = new JPasswordField(pwd);
		panel.add(tf_pwd, c);
		c.gridy = 3;
		c.gridx = 0;
		
		// Cancel and OK buttons
		c.anchor = GridBagConstraints.CENTER;
		c.fill = GridBagConstraints.NONE;
		button_noImport = new TOMAButton("Do not Import Data from Syrecos");
		// "cancel_syrecos" and "ok_syrecos" are kept distinct from the SOAP problem window's
		// commands, since both windows report to the same handler type.
		button_noImport.setActionCommand("cancel_syrecos");
		button_noImport.addActionListener(handler);
		panel.add(button_noImport, c);
		button = new TOMAButton("OK");
		button.setActionCommand("ok_syrecos");
		button.addActionListener(handler);
		c.gridx = 1;
		panel.add(button, c);
		
		setTitle("TOMA First Run: Syrecos extraction problem");
		setContentPane(panel);
	
		pack();
		// pack() sizes the frame to its content before it is shown.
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
