package ixredex.toma.view;

import ixredex.toma.viewcontrol.TOMAServerEventHandler;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.border.LineBorder;

/**
 * Graphical interface of TOMAServer, with one button to unlock TOMA data, another
 * button to stop TOMAServer and a textual message about it.
 */
public class TOMAServerView extends TOMAFrame {

	/** Message about TOMAServer */
	private TOMALabel label;
	/** Button to stop the server */
	private TOMAButton quit;
	/** Button to unlock all the data */
	private TOMAButton unlock;
	/** Panel, contains all other objects */
	private JPanel panel;

	/**
	 * Creates the interface, and adds action listeners to the buttons
	 * @param handler Action listener to intercept the action on the buttons
	 * @see TOMAServerEventHandler TOMAServerEventHandler
	 */
	public TOMAServerView(TOMAServerEventHandler handler) {
		this.setTitle("TOMA Server");
		// Closing the window does nothing. The server stops only through the quit button and its
		// handler.
		this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

		// border in the background color
		LineBorder border = new LineBorder(TOMAColors.auxBackgroundColor, 10);

        panel = new JPanel();
        panel.setBackground(TOMAColors.auxBackgroundColor);
        panel.setLayout(new BorderLayout());
        panel.setBorder(border);

        // a field that states TOMAServer is running
        label = new TOMALabel();
        label.setTextWithLowerCase(TOMAFonts.htmlBegin + "TOMA server is up and running..." + TOMAFonts.htmlEnd);
        panel.add(label, BorderLayout.NORTH);

        // adds the buttons
        unlock = new TOMAButton("Unlock TOMA Data");
        unlock.addActionListener(handler);
        // The handler tells the two buttons apart by these action commands.
        unlock.setActionCommand("unlock");
        unlock.setBorder(border);
        panel.add(unlock, BorderLayout.WEST);
        quit = new TOMAButton("Stop TOMA Server");
        quit.addActionListener(handler);
        quit.setActionCommand("quit");
        quit.setBorder(border);
        panel.add(quit, BorderLayout.EAST);

        this.setContentPane(panel);
		// pack must run before centerFrame, so that the frame's size is known when it is centred.
		this.pack();
		this.centerFrame();
		this.setVisible(true);
	}

}
