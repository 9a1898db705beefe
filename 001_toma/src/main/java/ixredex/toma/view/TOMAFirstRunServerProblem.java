/*
 * Builds the window that reports an unreachable TOMA server and lets the user correct its name.
 * The field holds the failed server name. The "ok_server" command goes to the given handler, which
 * can read the new value through getServer.
 */
package ixredex.toma.view;

import ixredex.toma.viewcontrol.TOMAFirstRunEventHandler;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

public class TOMAFirstRunServerProblem extends TOMAFrame {

	/**********************************************
	 * Constructor.
	 * ********************************************/
	public TOMAFirstRunServerProblem(TOMAFirstRunEventHandler handler, String serverName) {
		init(handler, serverName);
	}
	
	
	/**********************************************
	 * Initialization.
	 * ********************************************/
	public void init(TOMAFirstRunEventHandler handler, String serverName) {
		
		panel = new JPanel();
		panel.setBackground(TOMAColors.auxBackgroundColor);
		panel.setLayout(new GridBagLayout());
		GridBagConstraints c =  new GridBagConstraints(0, 0, 1, 1, 0, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5,5,5,5), 0, 0);
		
		label = new TOMALabel();
		label.setTextWithLowerCase(TOMAFonts.htmlBegin+"The server could not be accessed."+
			"<BR>Please chek that it is running, and that the server name is correct."+
			TOMAFonts.htmlEnd);
		// The message takes only the top-left cell; it is not set to span both columns.
		panel.add(label, c);
		
		// Let the user modify the server name
		label_server = new TOMALabel("TOMA's server complete name: ");
		c.gridy = 1;
		panel.add(label_server, c);
		c.gridx = 1;
		tf_server = new TOMATextField();
		// Shows the name that failed so it can be edited rather than retyped.
		tf_server.setText(serverName);
		panel.add(tf_server, c);
		
		// OK button
		button = new TOMAButton("OK");
		// The retry is identified to the handler by this command.
		button.setActionCommand("ok_server");
		button.addActionListener(handler);
		c.gridx = 0;
		c.gridy = 2;
		// The OK button spans both columns on row 2 and is centred at its preferred size.
		c.gridwidth = 2;
		c.anchor = GridBagConstraints.CENTER;
		c.fill = GridBagConstraints.NONE;
		panel.add(button, c);
		
		setTitle("TOMA First Run: server problem");
		setContentPane(panel);
	
		pack();
		setVisible(true);
	}
	
	
	/**********************************************
	 * Get the server name entered by the user.
	 * ********************************************/
	public String getServer() { return tf_server.getText(); }
	
	
	
	/******************************************************
	 * Private attributes.
	 * ****************************************************/
	private JPanel panel;
	private TOMALabel label;
	private TOMALabel label_server;
	private TOMATextField tf_server;
	private TOMAButton button;
	
}
