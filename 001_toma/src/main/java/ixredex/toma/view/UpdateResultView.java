package ixredex.toma.view;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * Result window of the UpdateDatabase tool. The message is an HTML fragment. Closing the window,
 * or its OK button, ends the tool.
 */
public class UpdateResultView extends TOMAFrame implements ActionListener {

	public UpdateResultView(String titleFrame, String message) {
		setTitle(titleFrame);
		setDefaultCloseOperation(EXIT_ON_CLOSE);

		JPanel panel = new JPanel(new BorderLayout());
		panel.setBorder(new EmptyBorder(10, 10, 10, 10));
		panel.add(new JLabel("<html>" + message + "</html>"), BorderLayout.CENTER);
		JPanel buttons = new JPanel(new FlowLayout());
		JButton ok = new JButton("OK");
		ok.addActionListener(this);
		buttons.add(ok);
		panel.add(buttons, BorderLayout.SOUTH);
		setContentPane(panel);
		pack();
		centerFrame();
	}

	/** OK ends the tool. */
	public void actionPerformed(ActionEvent e) {
		dispose();
		System.exit(0);
	}
}
