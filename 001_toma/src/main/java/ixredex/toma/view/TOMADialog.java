package ixredex.toma.view;

import ixredex.toma.data.TOMALabels;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * Modal dialog owned by frame that shows a message and an OK button. The constructor returns
 * only after the user closes it.
 */
public class TOMADialog extends JDialog implements ActionListener {

	public TOMADialog(JFrame frame, String msg, String title) {
		super(frame, title, true);
		TOMALabels labels = new TOMALabels();

		JPanel panel = new JPanel(new BorderLayout());
		panel.setBackground(TOMAColors.tomaBackgroundColor);
		panel.setBorder(new EmptyBorder(10, 10, 10, 10));
		TOMALabel label = new TOMALabel();
		label.setTextWithLowerCase(msg);
		panel.add(label, BorderLayout.CENTER);

		JPanel buttons = new JPanel(new FlowLayout());
		buttons.setBackground(TOMAColors.tomaBackgroundColor);
		TOMAButton ok = new TOMAButton(labels.get("ixredex.toma.create.ok"));
		ok.addActionListener(this);
		buttons.add(ok);
		panel.add(buttons, BorderLayout.SOUTH);

		setContentPane(panel);
		pack();
		setLocationRelativeTo(frame);
		setVisible(true);
	}

	/** OK closes the dialog. */
	public void actionPerformed(ActionEvent e) {
		dispose();
	}
}
