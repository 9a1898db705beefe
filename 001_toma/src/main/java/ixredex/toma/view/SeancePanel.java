/*
 * Panel that edits one Seance as seven numeric fields: day, month and year of the date, plus begin
 * and end hour and minute. setData splits the stored date through a GregorianCalendar and writes
 * every value as plain text. getData parses the fields back into a new Seance, leaving the date
 * unset when a date field is not a number and replacing any missing or out-of-range time with 0.
 * setEnabled toggles all seven fields together.
 */
package ixredex.toma.view;

import ixredex.toma.TOMA;
import ixredex.toma.data.Seance;
import ixredex.toma.data.TOMALabels;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.sql.Date;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JPanel;

import toolbox.swing.LimitedNumericDocument;

public class SeancePanel
	extends JPanel
{
	
	private TOMALabels labels;
	
	/**
	 * Each field's width matches the digit limit set on its document in jbInit: two digits, or
	 * four for the year.
	 */
	private TOMATextField day = new TOMATextField (2);
	private TOMATextField month = new TOMATextField (2);
	private TOMATextField year = new TOMATextField (4);
	private TOMATextField beginHour = new TOMATextField (2);
	private TOMATextField beginMinute = new TOMATextField (2);
	private TOMATextField endHour = new TOMATextField (2);
	private TOMATextField endMinute = new TOMATextField (2);
	
	private TOMALabel label_date;
	private TOMALabel label_begin;
	private TOMALabel label_end;
	
	public SeancePanel()
	{
		super();
		
		try
		{
			labels = new TOMALabels();
			
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void jbInit()
		throws Exception
	{
		setLayout(new GridBagLayout());
		setBackground(TOMAColors.multipleElementsColor);
		
		// LimitedNumericDocument(n) replaces the default document, so the digit limit comes from
		// here rather than the field constructor.
		day.setDocument(new LimitedNumericDocument(2));
		month.setDocument(new LimitedNumericDocument(2));
		year.setDocument(new LimitedNumericDocument(4));
		
		beginHour.setDocument(new LimitedNumericDocument(2));
		beginMinute.setDocument(new LimitedNumericDocument(2));
		
		endHour.setDocument(new LimitedNumericDocument(2));
		endMinute.setDocument(new LimitedNumericDocument(2));
		
		label_date = new TOMALabel(labels.get("ixredex.toma.sessionview.seance.date"));
		label_begin = new TOMALabel(labels.get("ixredex.toma.sessionview.seance.beginTime"));
		label_end = new TOMALabel(labels.get("ixredex.toma.sessionview.seance.endTime"));
		
		// The date label spans the three date columns and each time label spans its two fields;
		// inputs sit in row 1 under their labels.
		add(label_date, new GridBagConstraints(0, 0, 3, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		
		add(day, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		add(month, new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		add(year, new GridBagConstraints(2, 1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
		
		add(label_begin, new GridBagConstraints(3, 0, 2, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
		
		add(beginHour, new GridBagConstraints(3, 1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
		add(beginMinute, new GridBagConstraints(4, 1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
		
		add(label_end, new GridBagConstraints(5, 0, 2, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
		
		add(endHour, new GridBagConstraints(5, 1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
		add(endMinute, new GridBagConstraints(6, 1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
	}
	
	/**
	 * s must not be null; its date is read before anything else.
	 */
	public void setData(Seance s)
	{
		Date seanceDate = s.getSeanceDate();
		
		GregorianCalendar cal = new GregorianCalendar();
		cal.setTime(seanceDate);
		
		int d = cal.get(Calendar.DATE);
		// Calendar months run from 0, so a March date reads 2 and is shown as 3.
		int m = cal.get(Calendar.MONTH) + 1;
		int y = cal.get(Calendar.YEAR);
		
		day.setText((new Integer(d)).toString());
		month.setText((new Integer(m)).toString());
		year.setText((new Integer(y)).toString());
		
		int bh = s.getBeginHour();
		// Values are written without zero padding, so 9:05 shows as "9" and "5".
		beginHour.setText((new Integer(bh)).toString());
		
		int bm = s.getBeginMinute();
		beginMinute.setText((new Integer(bm)).toString());
		
		
		int eh = s.getEndHour();
		endHour.setText((new Integer(eh)).toString());
		
		int em = s.getEndMinute();
		endMinute.setText((new Integer(em)).toString());
	}
	
	public Seance getData()
	{
		// The Seance is created fresh, so any field that fails to parse keeps the Seance default
		// rather than a previous value.
		Seance s = new Seance();
		try
		{
			int d = Integer.parseInt(day.getText());
			int m = Integer.parseInt(month.getText());
			int y = Integer.parseInt(year.getText());
			
			// Only day, month and year are set, so the time of day in the resulting date comes
			// from the moment the calendar was created.
			GregorianCalendar cal = new GregorianCalendar();
			cal.set(Calendar.DAY_OF_MONTH, d);
			// Subtract one to return to Calendar's zero-based month, the reverse of setData.
			cal.set(Calendar.MONTH, m-1);
			cal.set(Calendar.YEAR, y);
			
			java.util.Date date = cal.getTime();
			java.sql.Date sd = new java.sql.Date (date.getTime());
			s.setSeanceDate(sd);
		}
		catch (NumberFormatException ex)
		{
			TOMA.log (TOMA.SEVERE, "this seance date is not numeric");
		}
		
		// Defaults to 0 so that an empty, non-numeric or out-of-range time field yields 0 rather
		// than an unset value.
		s.setBeginHour(0);
		s.setBeginMinute(0);
		s.setEndHour(0);
		s.setEndMinute(0);
		
		String bh = beginHour.getText();
		try
		{
			// An empty field throws NumberFormatException here, which the empty catch turns into
			// the 0 default.
			Integer i = new Integer (bh);
			// Hours must be below 24 and minutes below 60 in the checks below; 24 is logged and
			// leaves the 0 default.
			if ((i != null) && (i.intValue() < 24))
			{
				s.setBeginHour(i);
			}
			else
			{
				TOMA.log (TOMA.SEVERE, "seance's beginHour incorrect, =" + i);
			}
		}
		catch (NumberFormatException ex)
		{
		}
		
		
		String bm = beginMinute.getText();
		try
		{
			Integer i = new Integer (bm);
			if ((i != null) && (i.intValue() < 60))
			{
				s.setBeginMinute(i);
			}
			else
			{
				TOMA.log (TOMA.SEVERE, "seance's beginMinute incorrect, =" + i);
			}
		}
		catch (NumberFormatException ex)
		{
		}
		
		String eh = endHour.getText();
		try
		{
			Integer i = new Integer (eh);
			if ((i != null) && (i.intValue() < 24))
			{
				s.setEndHour(i);
			}
			else
			{
				TOMA.log (TOMA.SEVERE, "seance's endHour incorrect, =" + i);
			}
		}
		catch (NumberFormatException ex)
		{
		}
		
		String em = endMinute.getText();
		try
		{
			Integer i = new Integer (em);
			if ((i != null) && (i.intValue() < 60))
			{
				s.setEndMinute(i);
			}
			else
			{
				TOMA.log (TOMA.SEVERE, "seance's endMinute incorrect, =" + i);
			}
		}
		catch (NumberFormatException ex)
		{
		}
		
		return s;
	}
	
	/**
	 * Only the seven input fields change; the labels stay as they are.
	 */
	public void setEnabled (boolean enabled)
	{
		day.setEnabled(enabled);
		month.setEnabled(enabled);
		year.setEnabled(enabled);
		
		beginHour.setEnabled(enabled);
		beginMinute.setEnabled(enabled);
		
		endHour.setEnabled(enabled);
		endMinute.setEnabled(enabled);
	}
}
