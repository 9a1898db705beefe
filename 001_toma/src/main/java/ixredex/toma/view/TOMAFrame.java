package ixredex.toma.view;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JFrame;

/**
 * Base of the TOMA windows. Closing one disposes it, since its handler builds a new window the
 * next time; TOMAView and TOMAServerView set their own close operation.
 */
public class TOMAFrame extends JFrame {

	public TOMAFrame() {
		super();
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}

	/**
	 * Centres the frame on the screen. Uses the current size, so call it after pack or setSize.
	 */
	public void centerFrame() {
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = this.getSize();
		setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
	}
}
