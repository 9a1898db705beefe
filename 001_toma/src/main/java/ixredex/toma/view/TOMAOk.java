/*
 * Shows an information box with the ok icon, holding either the plain message or, on request, the
 * message in a scroll pane of a given size; the JDialog built by each constructor is not itself
 * shown.
 */
package ixredex.toma.view;

import ixredex.toma.data.TOMAConstants;

import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * This dialog can be called to show the execution result.
 */
public class TOMAOk extends JDialog{

    public TOMAOk(String message, String title) {

    	ImageIcon icon = new ImageIcon(TOMAConstants.okIconPath);
    	
    	// showMessageDialog blocks until the user closes the box, so the constructor returns only
    	// afterwards.
    	JOptionPane.showMessageDialog(null, message, 
    				      title, JOptionPane.INFORMATION_MESSAGE, icon);
    }


    public TOMAOk(String message, String title, boolean withScrollPane,
					   int scrollPaneWidth, int scrollPaneHeight) {
    
	 	ImageIcon icon = new ImageIcon(TOMAConstants.okIconPath);
		if (withScrollPane) {
			JScrollPane scrollPane = new JScrollPane();
				JPanel panel = new JPanel();
				JLabel label = new JLabel(message);
				panel.add(label);
			scrollPane.setViewportView(panel);
			// The preferred size fixes the visible area, so a long message scrolls rather than
			// enlarging the box.
			scrollPane.setPreferredSize(new Dimension(scrollPaneWidth, scrollPaneHeight));
			JOptionPane.showMessageDialog(null, scrollPane, 
	                  title, JOptionPane.INFORMATION_MESSAGE, icon);
		} else {
			JOptionPane.showMessageDialog(null, message, 
	                  title, JOptionPane.INFORMATION_MESSAGE, icon);
		}
	}  	
}
