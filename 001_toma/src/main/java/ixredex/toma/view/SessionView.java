package ixredex.toma.view;

import javax.swing.JFrame;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public abstract class SessionView
	extends TOMAFrame
	implements ListSelectionListener
{
	
	private int idSession;
	
	public SessionView()
	{
	}
	
	/**
	 * called when user select a session
	 */
	public void valueChanged (ListSelectionEvent e)
	{
		sessionSelected();
		setEnabled (true);
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
	}
	
	/**
	 * called when a session is selected
	 */
	public abstract void sessionSelected();
	
	/**
	 * enable/disable the whole register (data view)
	 */
	public abstract void setEnabled (boolean enabled);
	
	/**
	 * test the template elements, and if the conditions are not met, return the message
	 */
	public abstract String testTemplateElements();
}
