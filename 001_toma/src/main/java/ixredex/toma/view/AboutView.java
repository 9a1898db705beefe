package ixredex.toma.view;

import ixredex.toma.TOMA;
import ixredex.toma.data.TOMALabels;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * The "about" window: the product and its credits, from the labels. When it is closed, the main
 * handler forgets it, so the next "about" command builds a new one.
 */
public class AboutView extends TOMAFrame implements ActionListener {

	public AboutView(String title) {
		setTitle(title);
		TOMALabels labels = new TOMALabels();

		JPanel panel = new JPanel(new BorderLayout());
		panel.setBackground(TOMAColors.auxBackgroundColor);
		panel.setBorder(new EmptyBorder(10, 10, 10, 10));
		TOMALabel text = new TOMALabel();
		text.setTextWithLowerCase(TOMAFonts.htmlBegin + labels.get("ixredex.toma.aboutview.text") + TOMAFonts.htmlEnd);
		panel.add(text, BorderLayout.CENTER);

		JPanel buttons = new JPanel(new FlowLayout());
		buttons.setBackground(TOMAColors.auxBackgroundColor);
		TOMAButton ok = new TOMAButton(labels.get("ixredex.toma.create.ok"));
		ok.addActionListener(this);
		buttons.add(ok);
		panel.add(buttons, BorderLayout.SOUTH);
		setContentPane(panel);

		// Called after dispose, whether the window is closed by its OK button or by the window
		// manager.
		addWindowListener(new WindowAdapter() {
			public void windowClosed(WindowEvent e) {
				TOMA.getInstance().getHandler().closeAboutView();
			}
		});
	}

	public void center() {
		centerFrame();
	}

	/** OK closes the window. */
	public void actionPerformed(ActionEvent e) {
		dispose();
	}
}
