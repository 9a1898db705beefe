/*
 * Panel holding one HTML label that explains why an element cannot be computed. The label shows
 * the element's toString as a heading, followed by a text from TOMALabels. The key for that text
 * depends on whether the TOMA instance runs client-server or single-station. changeElement
 * rebuilds the same label for another element.
 */
package ixredex.toma.view;

import ixredex.toma.TOMA;
import ixredex.toma.data.TOMALabels;
import ixredex.toma.data.TOMAParameters;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A panel to show the reason why the clicked object is not
 * computable.
 */
public class TOMALocked extends JPanel {

	
	/*********************************************************
	 * Constructor.
	 * ******************************************************/
	public TOMALocked(Object element) {
		// The message text is set before the label is added; both fields are already initialised
		// by their declarations.
		setText(element);
		add(message);
	}
	
	/*********************************************************
	 * Change the element whose lock-state is shown.
	 * ******************************************************/
	public void changeElement(Object element) {
		setText(element);
		// Removing and re-adding leaves the label as the panel's only child, and repaint then
		// shows the new text.
		this.removeAll();
		add(message);
		repaint();
	}
	
	/*********************************************************
	 * Set the text in the panel.
	 * ******************************************************/
	public void setText(Object element) {
		String msg = TOMAFonts.htmlBegin;
		if (element != null)
			msg += "<H3>"+element.toString()+" :</H3> ";
		
		// The text key depends on the running mode: "ixredex.toma.client.locked" for
		// client-server, "ixredex.toma.singlestation.locked" otherwise.
		final TOMAParameters params = TOMA.getInstance().getTomaParameters();
		if (params.isClientServer())
			msg += labels.get("ixredex.toma.client.locked");
		else
			msg += labels.get("ixredex.toma.singlestation.locked");
		
		msg += TOMAFonts.htmlEnd;
	    message.setText(msg);
	}
	
	
	/********************************************************
	 * Private attributes.
	 * *****************************************************/
	private TOMALabels labels = new TOMALabels();
	
	/**
	 * Created by the field initialiser, so it exists before the constructor body calls setText.
	 */
	private JLabel message = new JLabel();

}
