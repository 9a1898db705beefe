package ixredex.toma.view;

import ixredex.toma.TOMA;
import ixredex.toma.data.Training;
import ixredex.toma.data.TrainingCourse;

import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.event.ActionListener;
import java.sql.Date;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JLabel;
import javax.swing.JPanel;

import toolbox.swing.LimitedNumericDocument;

/**
 * Creation dialog of a training course: its title, its code and its validity dates, which
 * TrainingDB.testCreate requires. CreateTrainingProgramme and CreateUnit ask the same.
 */
public class CreateTrainingCourse extends TOMACreate {

	private TOMATextField title;

	private TOMATextField code;

	/** day, month and year fields of each validity date */
	private TOMATextField[] begin, end;

	public CreateTrainingCourse(ActionListener listener, TOMAFrame parent) {

		super(parent);

		this.setMessage(labels.get("ixredex.toma.catalogue.create.course.message"));
		this.setTitle(labels.get("ixredex.toma.catalogue.new_course"));

		questions.setLayout(new GridBagLayout());

		title = new TOMATextField(30);
		addRow(0, "ixredex.toma.trainingview.title", title);
		code = new TOMATextField(20);
		addRow(1, "ixredex.toma.trainingview.code", code);

		// The fields start with the default validity of a new training: from today for one year.
		TrainingCourse defaults = new TrainingCourse();
		begin = addDateRow(2, "ixredex.toma.trainingview.beginValidityDate", defaults.getBeginValidityDate());
		end = addDateRow(3, "ixredex.toma.trainingview.endValidityDate", defaults.getEndValidityDate());

		// "create_ok" goes to the caller's listener, which reads getData().
		ok.addActionListener(listener);
	}

	/**
	 * Adds a row of day, month and year fields, as in the training view, filled with date.
	 */
	private TOMATextField[] addDateRow(int row, String labelKey, Date date) {
		Calendar cal = new GregorianCalendar();
		cal.setTime(date);
		int[] values = { cal.get(Calendar.DATE), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.YEAR) };
		TOMATextField[] fields = new TOMATextField[3];
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
		panel.setBackground(TOMAColors.tomaBackgroundColor);
		for (int i = 0; i < 3; i++) {
			int digits = (i == 2) ? 4 : 2;
			fields[i] = new TOMATextField(digits);
			fields[i].setDocument(new LimitedNumericDocument(digits));
			fields[i].setText(String.valueOf(values[i]));
			panel.add(fields[i]);
		}
		panel.add(new JLabel(labels.get("ixredex.toma.dateformat")));
		addRow(row, labelKey, panel);
		return fields;
	}

	/**
	 * Returns the date of the day, month and year fields, or null when one of them is empty. The
	 * calendar is lenient, so 31/02 gives the 3rd of March.
	 */
	private static Date getDate(TOMATextField[] fields) {
		try {
			GregorianCalendar cal = new GregorianCalendar(Integer.parseInt(fields[2].getText()),
					Integer.parseInt(fields[1].getText()) - 1, Integer.parseInt(fields[0].getText()));
			return new Date(cal.getTime().getTime());
		} catch (NumberFormatException ex) {
			TOMA.log(TOMA.WARNING, "incomplete validity date");
			return null;
		}
	}

	/**
	 * Copies the entered title, code and validity dates into t and returns it.
	 */
	protected Training fill(Training t) {
		t.setTitle(title.getText());
		t.setCode(code.getText());
		t.setBeginValidityDate(getDate(begin));
		t.setEndValidityDate(getDate(end));
		return t;
	}

	/**
	 * Returns a new TrainingCourse with the values entered.
	 */
	public Object getData() {
		return fill(new TrainingCourse());
	}
}
