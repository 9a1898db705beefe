/*
 * Modal dialog that shows a message, a list of trainings loaded for the current language, and
 * cancel and ok buttons. Cancel is handled here and only disposes the dialog. Ok goes to the
 * caller's listener, which can read the chosen item through getData, so the dialog does not close
 * itself on ok.
 */
package ixredex.toma.view;

import ixredex.toma.TOMA;
import ixredex.toma.data.Language;
import ixredex.toma.data.Training;
import ixredex.toma.database.TrainingCourseDB;
import ixredex.toma.database.TrainingProgrammeDB;
import ixredex.toma.database.UnitDB;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

// This class is the dialog used to choose a training (unit or training programme or training course)
public class TrainingChooser extends JDialog implements ActionListener {
	private Training data;
	private TOMAMultipleLinesLabel label;
	private JPanel panel = new JPanel();
	private JList list;
	private JScrollPane listPane;	
	private TOMAButton ok;
	private TOMAButton cancel;

	public TrainingChooser(String msg, String title, String label_ok, String label_cancel, boolean courses, boolean programmes, boolean units, ActionListener listener) {
		super(TOMA.getInstance().getTomaView(), title, true);				
		panel.setLayout(new GridBagLayout());

		label = new TOMAMultipleLinesLabel(50);
		label.setTextWithLowerCase(msg);
		panel.add(label, new GridBagConstraints(0, 0, 2, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5,5,5,5), 0,0));

		// list of the requested kinds of trainings
		Language lng = TOMA.getInstance().getTomaParameters().getLanguage();
		// Programmes come first, then units, then courses, so the list shows them grouped in that
		// order; a kind whose flag is false is not loaded at all, and with all three flags false
		// the list is empty.
		Vector trainings = new Vector();
		if (programmes) {
			trainings.addAll(TrainingProgrammeDB.load(lng, false));
		}
		if (units) {
			trainings.addAll(UnitDB.load(lng, false));
		}
		if (courses) {
			trainings.addAll(TrainingCourseDB.load(lng, false));
		}
		list = new JList(trainings);
		listPane = new JScrollPane();
		// The list sits in the scroll pane's viewport, so a long list scrolls instead of growing
		// the dialog.
		listPane.getViewport().add(list);
		panel.add(listPane, new GridBagConstraints(0, 1, 2, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5,5,5,5), 0,0));
		
		// cancel button
		cancel = new TOMAButton(label_cancel);
		cancel.setActionCommand("choose_cancel");
		cancel.addActionListener(this);
		panel.add(cancel, new GridBagConstraints(0, 2, 2, 1, 0, 0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5,5,5,5), 0,0));

		// ok button
		ok = new TOMAButton(label_ok);
		ok.setActionCommand("choose_ok");
		ok.addActionListener(listener);
		panel.add(ok, new GridBagConstraints(1, 2, 2, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5,5,5,5), 0,0));

	
		// color
		this.setBackground(TOMAColors.tomaBackgroundColor);
		panel.setBackground(TOMAColors.tomaBackgroundColor);
		this.setContentPane(panel);
	}

	public Training getData() {
		// Returns null when nothing is selected; otherwise the selected element is cast to
		// Training, which throws ClassCastException if the list held anything else.
		Training t = (Training) list.getSelectedValue();
		return t;
	}

	public void actionPerformed(ActionEvent e) {
		String cmd = e.getActionCommand();
		// Only choose_cancel is acted on here; any other command reaching this listener is
		// ignored.
		if (cmd.equals("choose_cancel")) {
			this.dispose();
		}				
	}
}
