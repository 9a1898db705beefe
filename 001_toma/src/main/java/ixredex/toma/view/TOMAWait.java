/*
 * Shows a non-modal wait dialog holding one message label, owned by the given frame and centred on
 * the screen, and removes it on dispose; the constructor only stores the frame, message and title,
 * and nothing is built until showWaitScreen.
 */
package ixredex.toma.view;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
* 
* This class simply creates a 'Please wait ...' window when they are
* a little bit slow operations that need to be done
*/
public class TOMAWait {
	JDialog dialog;
	JFrame frame;
	String waitTitle;
	String waitMessage;
	
	public TOMAWait(JFrame frame, String msg, String title) {
		this.frame = frame;
		this.waitMessage = msg;
		this.waitTitle = title;
	}
	
	public void showWaitScreen() {
		dialog = new JDialog(this.frame, this.waitTitle);
		dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		JLabel labelMessage = new JLabel(this.waitMessage);
		labelMessage.setFont(TOMAFonts.labelsFont);
		labelMessage.setOpaque(true);
		JPanel panelMessage = new JPanel();		
		panelMessage.setOpaque(true);
		panelMessage.setBackground(TOMAColors.auxBackgroundColor);
		panelMessage.setLayout(new FlowLayout());
		panelMessage.add(labelMessage);
		dialog.setContentPane(panelMessage);
		dialog.pack();
		center();
		dialog.setVisible(true);
		dialog.show();
		// Painting the label and dialog directly draws the message right away instead of waiting
		// for a queued repaint.
		labelMessage.update(labelMessage.getGraphics());
		dialog.update(dialog.getGraphics());
	}
	
	public void dispose() {
		if(dialog != null) {
			dialog.dispose();
		}
	}
	
	/**
	 * Requires showWaitScreen to have built the dialog; e.g. a 300 x 100 dialog on a 1920 x 1080
	 * screen is placed at (810, 490).
	 */
	public void center() {
	    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	    Dimension frameSize = dialog.getSize();	  
	    dialog.setLocation( (screenSize.width - frameSize.width)/2, (screenSize.height - frameSize.height)/2 );
	}
}
