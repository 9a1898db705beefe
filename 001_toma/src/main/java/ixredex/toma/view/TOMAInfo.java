/*
 * Dialog showing an information message under a title, over a parent frame; it passes all three to
 * its superclass unchanged.
 */
package ixredex.toma.view;

import javax.swing.JFrame;

/**
 * A window containing information.
 */
public class TOMAInfo extends TOMADialog {
	
	
	/**********************************************************
	 * Constructor.
	 * ********************************************************/
	public TOMAInfo(JFrame frame, String msg, String title) {
		super(frame, msg, title);	
	}

	
}
