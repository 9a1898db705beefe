/*
 * Error popups shown straight from the constructors. Each one builds an icon from
 * TOMAConstants.errorIconPath and opens a modal JOptionPane error message with no parent frame, so
 * the constructor returns only when the user closes it. The dialog object itself is never shown.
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
 * Used to display errors from time to time.
 */
public class TOMAError extends JDialog {

	public TOMAError(String message, String title) {
	    ImageIcon icon = new ImageIcon(TOMAConstants.errorIconPath);
		JOptionPane.showMessageDialog(null, message, title, JOptionPane.ERROR_MESSAGE, icon);
	}
	
	/**
	 * @param message
	 * @param title
	 * @param scrollPane
	 * @param width
	 * @param height
	 */
	public TOMAError(String message, String title, boolean scrollPane,int width,int height) {
	    
		ImageIcon icon = new ImageIcon(TOMAConstants.errorIconPath);
		if(scrollPane){
			JScrollPane scroll = new JScrollPane();
			JPanel aux = new JPanel();
			JLabel label = new JLabel(message);
			aux.add(label);
			scroll.setViewportView(aux);
			// Fixes the visible area at width by height pixels, so a message label larger than
			// that scrolls inside the box.
			scroll.setPreferredSize(new Dimension(width,height));
			JOptionPane.showMessageDialog(null, scroll, title, JOptionPane.ERROR_MESSAGE, icon);
		}
		else {
			JOptionPane.showMessageDialog(null, message, title, JOptionPane.ERROR_MESSAGE, icon);
		}
		
	}
}
