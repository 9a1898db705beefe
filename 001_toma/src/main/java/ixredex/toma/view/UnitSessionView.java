package ixredex.toma.view;

import ixredex.toma.TOMA;
import ixredex.toma.data.ElementNotSpecified;
import ixredex.toma.data.Language;
import ixredex.toma.data.Location;
import ixredex.toma.data.ProgrammeSession;
import ixredex.toma.data.Seance;
import ixredex.toma.data.Slot;
import ixredex.toma.data.TOMATemplateResult;
import ixredex.toma.data.Teacher;
import ixredex.toma.data.TrainingProgramme;
import ixredex.toma.data.Unit;
import ixredex.toma.data.UnitSession;
import ixredex.toma.viewcontrol.UnitSessionEventHandler;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.sql.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JComponent;

public class UnitSessionView extends CourseUnitSessionView
{
	private TOMALabel label_programmeSession;
	private TOMAComboBox programmeSessionsCombo;
	
	private Vector programmeSessions = new Vector();

	public UnitSessionView(UnitSessionEventHandler handler)
	{
		// The same constant is repeated as the local type in setData and testTemplateElements for
		// template lookups, so all three must be changed together.
		super(TOMATemplateView.UNITSESSIONVIEW, handler, handler);
		
		// defining the window title
		setTitle(labels.get("ixredex.toma.unitsessionview.title"));
		
		// ProgrammeSession
		label_programmeSession = new TOMALabel(labels.get("ixredex.toma.sessionview.programmeSession"));
		// this component to add to those already existing
		main.add(label_programmeSession, new GridBagConstraints(0, 18, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, 
			GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0));
		programmeSessionsCombo = new TOMAComboBox();
		main.add(programmeSessionsCombo, new GridBagConstraints(1, 18, 2, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, 
			GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0));

		// Dates and save are moved down to row 19 because the programme session label and combo
		// take row 18.
		main.remove(dates);
		main.add(dates, new GridBagConstraints(0, 19, 3, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, 
			GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		main.remove(save);
		main.add(save, new GridBagConstraints(3, 19, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTH, 
			GridBagConstraints.NONE, new Insets(0, 0,  0, 0), 0, 0));
	}
	
	/**
	* redefinition of sessionSelected
	*/
	public void sessionSelected()
	{
		// modification of the current session displayed
		session = getData();
		// new session selected
		UnitSession s = (UnitSession)list_sessions.getSelectedValue();
		// getData() above has already written the view's fields into the previously shown session,
		// so edits are kept when switching. If nothing is selected, the old data stays on screen.
		if(s != null)
		{
			// new session to display : labels and components initialisation with this session
			setSessionData(s);
			// modification allowed from now on
			deleteSession.setEnabled(true);
		}
	}
	
	/**
	* defines the data concerning this session, in the main window (labels
	* and components)
	*/
	public void setSessionData(UnitSession session)
	{		
		// This must be set first, because getData later writes back into this same object. Each
		// field below is a JComboBox only when its class name is exactly javax.swing.JComboBox, so
		// a subclass takes the text branch.
		this.session = session;
		
		// name
		if(!nameComponent.getClass().getName().equals("javax.swing.JComboBox"))
			name.setText(session.getSessionName());
		else TOMATemplateView.setTextCombo(session.getSessionName(), (JComboBox)nameComponent);

		// textual calendar
		if(!textualCalendarComponent.getClass().getName().equals("javax.swing.JComboBox"))
			textualCalendar.setText(session.getTextualCalendar());
		else TOMATemplateView.setTextCombo(session.getTextualCalendar(), (JComboBox)textualCalendarComponent);

		// price
		if(!priceComponent.getClass().getName().equals("javax.swing.JComboBox"))
			price.setText(session.getPrice());
		else TOMATemplateView.setTextCombo(session.getPrice(), (JComboBox)priceComponent);
		
		// priceComment
		if(!priceCommentComponent.getClass().getName().equals("javax.swing.JComboBox"))
			priceComment.setText(session.getPriceComment());
		else TOMATemplateView.setTextCombo(session.getPriceComment(), (JComboBox)priceCommentComponent);
		
		// comment
		if(!commentComponent.getClass().getName().equals("javax.swing.JComboBox"))
			comment.setText(session.getComment());
		else TOMATemplateView.setTextCombo(session.getComment(), (JComboBox)commentComponent);

		// programme session
		int idp = session.getIdProgrammeSession();
		// The match is by id against the vector filled in setData. If no id matches, the combo
		// shows no selection, so getData keeps the session's own id.
		if(programmeSessions != null)
		{
			Iterator iter = programmeSessions.iterator();
			ProgrammeSession found = null;
			while(iter.hasNext() && (found == null))
			{
				ProgrammeSession ps = (ProgrammeSession)iter.next();
				if(ps.getIdSession() == idp)
					found = ps;
			}
			if(found != null)
				programmeSessionsCombo.setSelectedItem(found);
			else programmeSessionsCombo.setSelectedItem(null);
		}

		// language
		Language lng = session.getLanguage();
		if(lng != null)
		{
			if(tc_languages != null)
			{
				Iterator iter = tc_languages.iterator();
				while(iter.hasNext())
				{
					Language l = (Language)iter.next();
					if(lng.getCode().equals(l.getCode()))
					{
						// A language the template filtered out in setData is still added here, so
						// the session's stored value can be shown. Allowed_languages then grows
						// for later sessions too.
						if(!allowed_languages.contains(l))
						{
							allowed_languages.add(l);
							languages.addItem(l);
						}
						// The loop does not stop at the first match, so the last entry with an
						// equal code is the one selected.
						languages.setSelectedItem(l);
					}
				}
			}
		}
		else languages.setSelectedItem(ElementNotSpecified.getInstance());
		
		// location
		Location loc = session.getLocation();
		if(loc != null)
		{	
			if(tc_locations != null)
			{
				Iterator iter = tc_locations.iterator();
				while(iter.hasNext())
				{
					Location l = (Location)iter.next();
					// Locations match by denomination, not by identity.
					if((loc != null) && loc.getDenomination().equals(l.getDenomination()))
						locations.setSelectedItem(l);
				}
			}
		}
		else
		{
			// Index 0 is the not-specified item that setData adds before the unit's locations.
			if(locations.getItemCount() > 0)
				locations.setSelectedIndex(0);
		}
		
		// slot
		Slot slot = session.getSlot();
		if(slot != null)
		{	
			if(tc_slots != null)
			{
				Iterator iter = tc_slots.iterator();
				while(iter.hasNext())
				{
					Slot s = (Slot)iter.next();
					if((slot != null) && s.getValue().equals(slot.getValue()))
					{
						// As with languages, a slot excluded by the template is added back so the
						// stored slot can be displayed.
						if(!allowed_slots.contains(s))
						{
							allowed_slots.add(s);
							slotsList.addItem(s);
						}
						slotsList.setSelectedItem(s);
					}
				}
			}
		}
		else
		{
			// Slots have no not-specified item, so index 0 is the first allowed slot.
			if(slotsList.getItemCount() > 0)
				slotsList.setSelectedIndex(0);
		}
		
		// teacher
		Vector ts = session.getTeachers();
		// If either vector is null, this stays empty and no teacher is chosen.
		Vector realTeachers = new Vector();
		if((tc_teachers != null) && (ts != null))
		{
			Iterator iter_ts = ts.iterator();
			while(iter_ts.hasNext())
			{
				Teacher t1 = (Teacher)iter_ts.next();
				if(t1 != null)
				{
					int id = t1.getIdTeacher();
				
					// prefer the unit's own teacher object with the same id
					Teacher t_found = null;
					Iterator iter_tct = tc_teachers.iterator();
					while(iter_tct.hasNext() && (t_found == null))
					{
						Teacher t2 = (Teacher)iter_tct.next();
						if((t2 != null) && (t2.getIdTeacher() == id))
							t_found = t2;
					}
					
					// The unit's teacher object with the same id replaces the session's copy, so
					// the chosen set refers to the entries given to setExistingData. The session's
					// own object is kept only when the unit has no such id.
					if(t_found != null)
						realTeachers.add(t_found);
					else realTeachers.add(t1);
				}
			}
		}
		// all the existing teachers are in teachersList,
		// the session defines the chosen ones
		teachersList.setChosenData(realTeachers);
	
 		// checks if the view can select/deselect the teachers
		TOMATemplateResult teachersResult = TOMATemplateView.getTemplateResult(type, "teacher");
		// This method never re-enables the list, so a forbidden result here also affects later
		// sessions shown in this view.
		if(teachersResult.isForbidden())
		{
			teachersList.setEnabled(false);
		}
		
		// seances
		Vector se = session.getSeances();
		// Each seance gets a fresh panel. A null vector clears the panel list rather than keeping
		// the previous session's seances.
		if(se != null)
		{
			Vector s = new Vector();
			
			Iterator iter = se.iterator();
			while(iter.hasNext())
			{
				Seance seance = (Seance)iter.next();
	
				SeancePanel panel = new SeancePanel();
				panel.setData(seance);
				
				s.add(panel);
			}
			seances.setElements(s);
		}
		else seances.setElements(new Vector());
		
		// set seances not editable if the template does not allow it
		TOMATemplateResult seancesResult = TOMATemplateView.getTemplateResult(type, "seance");
		if(seancesResult.isForbidden())
			seances.setEnabled(false);
		
		Date creation = session.getDateCreation();
		Date maj = session.getDateMaj();
		// StringBuffer appends a null date as the text "null".
		dates.setTextWithLowerCase(new StringBuffer().append(labels.get("ixredex.toma.trainingview.dateCreation")).append(creation).append(" ").append(labels.get("ixredex.toma.trainingview.dateMaj")).append(maj).toString());
		
		// beginValidityDate
		Date bvd = session.getBeginValidityDate();
		if(bvd != null)
		{
			GregorianCalendar beginCal = new GregorianCalendar();
			beginCal.setTime(bvd);
			int beginDay = beginCal.get(GregorianCalendar.DAY_OF_MONTH);
			// MONTH is zero-based. A date in March gives 2, shown as "3". getData subtracts 1
			// again.
			int beginMonth = beginCal.get(GregorianCalendar.MONTH) + 1;
			int beginYear = beginCal.get(GregorianCalendar.YEAR);
			
			beginValidityDay.setText(new Integer(beginDay).toString());
			beginValidityMonth.setText(new Integer(beginMonth).toString());
			beginValidityYear.setText(new Integer(beginYear).toString());
		}
		else
		{
			beginValidityDay.setText("");
			beginValidityMonth.setText("");
			beginValidityYear.setText("");
		}
		
		// endValidityDate
		Date evd = session.getEndValidityDate();
		if(evd != null)
		{
			GregorianCalendar endCal = new GregorianCalendar();
			endCal.setTime(evd);
			int endDay = endCal.get(GregorianCalendar.DAY_OF_MONTH);
			int endMonth = endCal.get(GregorianCalendar.MONTH) + 1;
			int endYear = endCal.get(GregorianCalendar.YEAR);
			
			endValidityDay.setText(new Integer(endDay).toString());
			endValidityMonth.setText(new Integer(endMonth).toString());
			endValidityYear.setText(new Integer(endYear).toString());
		}
		else
		{
			endValidityDay.setText("");
			endValidityMonth.setText("");
			endValidityYear.setText("");
		}
		
		// beginIntervalDate
		Date bid = session.getBeginDate();
		if(bid != null)
		{
			GregorianCalendar beginCal = new GregorianCalendar();
			beginCal.setTime(bid);
			int beginDay = beginCal.get(GregorianCalendar.DAY_OF_MONTH);
			int beginMonth = beginCal.get(GregorianCalendar.MONTH) + 1;
			int beginYear = beginCal.get(GregorianCalendar.YEAR);
			
			beginIntervalDay.setText(new Integer(beginDay).toString());
			beginIntervalMonth.setText(new Integer(beginMonth).toString());
			beginIntervalYear.setText(new Integer(beginYear).toString());
		}
		else
		{
			beginIntervalDay.setText("");
			beginIntervalMonth.setText("");
			beginIntervalYear.setText("");
		}
		
		// endIntervalDate
		Date eid = session.getEndDate();
		if(eid != null)
		{
			GregorianCalendar endCal = new GregorianCalendar();
			endCal.setTime(eid);
			int endDay = endCal.get(GregorianCalendar.DAY_OF_MONTH);
			int endMonth = endCal.get(GregorianCalendar.MONTH) + 1;
			int endYear = endCal.get(GregorianCalendar.YEAR);
			
			endIntervalDay.setText(new Integer(endDay).toString());
			endIntervalMonth.setText(new Integer(endMonth).toString());
			endIntervalYear.setText(new Integer(endYear).toString());
		}
		else
		{
			endIntervalDay.setText("");
			endIntervalMonth.setText("");
			endIntervalYear.setText("");
		}

		// This resizes the window to fit the newly filled combos and seance panels.
		pack();
	}

	/**
	* sets the data concerning the TrainingProgramme and the CourseUnit (needed for the
	* combos definition => learning only the possible values, from the TOMATemplate)
	*/
	public void setData(TrainingProgramme tp, Unit tc)
	{
		// This local hides the type read in setSessionData. Keep it equal to the value passed to
		// the superclass.
		int type = TOMATemplateView.UNITSESSIONVIEW;
		
		// When the unit has no sessions, the list keeps whatever it showed before.
		sessions = tc.getUnitSessions();
		if(sessions != null)
			list_sessions.setListData(sessions);
		
		// languages = combo
		// what languages does this view allow to display ?
		// the template values are compared with what is in tc_languages
		TOMATemplateResult languageResult = TOMATemplateView.getTemplateResult(type, "language");
		// A null or empty value list means no constraint. Otherwise a language is kept only if its
		// code equals one of these strings, and languages with a null code are dropped.
		Vector values = languageResult.getValues();
		// tc_languages.size() >= languages.getItemCount()
		tc_languages = tc.getLanguages();
		// Combos are only appended to here, never cleared, so each call adds the items again.
		// Allowed_languages mirrors the combo contents for setSessionData.
		allowed_languages = new Vector();
		if(tc_languages != null)
		{
			Iterator iter = tc_languages.iterator();
			while(iter.hasNext())
			{
				Language l = (Language)iter.next();
				if(l != null)
				{
					// if no constraints on this combo
					if((values == null) || values.isEmpty())
					{
						languages.addItem(l);
						allowed_languages.add(l);
					}
					// than check if the language is authorised
					else
					{
						String code = l.getCode();
						if(code != null)
						{
							// is this code an allowed one ? 
							boolean found = false;
							Iterator iter2 = values.iterator();
							while(iter2.hasNext())
							{
								String values_code = (String)iter2.next();
								if(code.equals(values_code))
									found = true;
							}
							// if found, than the view can memorize and display this language combo item
							if(found)
							{
								languages.addItem(l);
								allowed_languages.add(l);
							}
						}
					}
				}
			}
		}
		
		// locations = combo
		// no template check here, all the locations of the unit are displayed,
		// after a special "not specified" item
		locations.addItem(ElementNotSpecified.getInstance());
		// tc_locations.size() >= locations.getItemCount()
		tc_locations = tc.getLocations();
		// The not-specified item must stay first: setSessionData selects index 0 for a missing
		// location, and getData turns it into a null location. Unit locations are added without a
		// template check.
		if(tc_locations != null)
		{
			Iterator iter = tc_locations.iterator();
			while(iter.hasNext())
			{
				Location l = (Location)iter.next();
				locations.addItem(l);
			}
		}
		
		// slots = combo
		// what slots does this view allow to display ?
		// the template values are compared with the slots of the unit
		TOMATemplateResult slotResult = TOMATemplateView.getTemplateResult(type, "slot");
		Vector slotValues = slotResult.getValues();
		// tc_slots.size() >= slotsList.getItemCount()
		tc_slots = tc.getSlots();
		allowed_slots = new Vector();
		if(tc_slots != null)
		{
			Iterator iter = tc_slots.iterator();
			while(iter.hasNext())
			{
				Slot s = (Slot)iter.next();
				if(s != null)
				{
					// if no constraints on this slot : everything is allowed !
					if((slotValues == null) || slotValues.isEmpty())
					{
						slotsList.addItem(s);
						allowed_slots.add(s);
					}
					// than check if the slot is allowed
					else
					{
						String sValue = s.getValue();
						if(sValue != null)
						{
							// is this slot value an allowed one ? 
							boolean found = false;
							Iterator iter2 = slotValues.iterator();
							while(iter2.hasNext())
							{
								String values_value = (String)iter2.next();
								if(sValue.equals(values_value))
										found = true;
							}
							// if found, than the view can memorize and display this slot in its combo
							if(found)
							{
								slotsList.addItem(s);
								allowed_slots.add(s);
							}
						}
					}
				}
			}
		}

		// teachers = list
		// no special "not specified" value, when no teachers are chosen
		// nobody is selected in the list
		tc_teachers = tc.getTeachers();
		// A null teacher vector leaves the list's existing data as it was.
		if(tc_teachers != null)
		{
			// all the teachers of the unit
			teachersList.setExistingData(tc_teachers);
		}
		
		// programme session combo
		Vector psessions = tp.getProgrammeSessions();
		if(psessions != null)
		{
			Iterator iter = psessions.iterator();
			while(iter.hasNext())
			{
				ProgrammeSession psession = (ProgrammeSession)iter.next();
				// This vector mirrors the combo so setSessionData can find an entry by id.
				programmeSessions.add(psession);
				programmeSessionsCombo.addItem(psession);
			}
		}

		setEnabled(false);
	}

	/**
	* gets the sessions about a unit
	*/
	public UnitSession getData()
	{			
		// The current session is modified in place, so the object held by the session list changes
		// too. With no current session, a new one is built and the event is logged.
		UnitSession s = (UnitSession)session;
		if(s == null)
		{
			s = new UnitSession();
			TOMA.log(TOMA.INFO, "the unit session wasn't chosen when there was a getData() operation");
		}
		
		// name
		if(!nameComponent.getClass().getName().equals("javax.swing.JComboBox"))
				s.setSessionName(name.getText());
		else
		{
			 // A selected item that is not a String leaves the field null.
			 try
			{
				s.setSessionName((String)((JComboBox)nameComponent).getSelectedItem());
			}
			catch (ClassCastException exception)
			{
				s.setSessionName(null);
			}
		}
		
		// textualCalendar
		if(!textualCalendarComponent.getClass().getName().equals("javax.swing.JComboBox"))
			s.setTextualCalendar(textualCalendar.getText());
		else
		{
			 try
			{
				s.setTextualCalendar((String)((JComboBox)textualCalendarComponent).getSelectedItem());
			}
			catch (ClassCastException exception)
			{
				s.setTextualCalendar(null);
			}
		}
		
		// price
		if(!priceComponent.getClass().getName().equals("javax.swing.JComboBox"))
			s.setPrice(price.getText());
		else
		{
			 try
			{
				s.setPrice((String)((JComboBox)priceComponent).getSelectedItem());
			}
			catch (ClassCastException exception)
			{
				s.setPrice(null);
			}
		}
		
		// priceComment
		if(!priceCommentComponent.getClass().getName().equals("javax.swing.JComboBox"))
			s.setPriceComment(priceComment.getText());
		else
		{
			 try
			{
				s.setPriceComment((String)((JComboBox)priceCommentComponent).getSelectedItem());
			}
			catch (ClassCastException exception)
			{
				s.setPriceComment(null);
			}
		}
		
		// comment
		if(!commentComponent.getClass().getName().equals("javax.swing.JComboBox"))
			s.setComment(comment.getText());
		else
		{
			 try
			{
				s.setComment((String)((JComboBox)commentComponent).getSelectedItem());
			}
			catch (ClassCastException exception)
			{
				s.setComment(null);
			}
		}
		
		// language
		// one item of the languages combo = chosen item
		try
		{
			// Selecting the not-specified item causes the cast to fail, which sets the language to
			// null. A null selection leaves the previous language unchanged.
			Language l = (Language)languages.getSelectedItem();
			if(l != null)
				s.setLanguage(l);
		}			
		catch(ClassCastException exception) {s.setLanguage(null);}
		
		// location
		try
		{
	 		// Index 0, the not-specified item, fails the cast and gives a null location.
	 		Location loc = (Location)locations.getSelectedItem();
			if(loc != null)
				s.setLocation(loc);
		}			
		catch(ClassCastException ex)
		{
			TOMA.log(TOMA.INFO, "unit session: no location specified");
			s.setLocation(null);
		}
		
		// slot
		// one item of the slots combo = chosen item
		Slot slot = (Slot)slotsList.getSelectedItem();
		// A null selection keeps the slot already on the session.
		if(slot != null)
			s.setSlot(slot);
				
		// chosen teachers
		Vector teachers = teachersList.getChosenData();
		if(teachers != null)
			s.setTeachers(teachers);
		
		// ProgrammeSession (combo)
		ProgrammeSession ps = (ProgrammeSession)programmeSessionsCombo.getSelectedItem();
		// Only the id is stored, which setSessionData matches against the combo entries.
		if(ps != null)
			s.setIdProgrammeSession(ps.getIdSession());
		
		// beginValidityDate = date begin validity
		String begin_day = beginValidityDay.getText();
		String begin_month = beginValidityMonth.getText();
		String begin_year = beginValidityYear.getText();
		// if everything is filled for the date
		if((begin_day != null) && !begin_day.equals("") && (begin_month != null) && !begin_month.equals("") && (begin_year != null) && !begin_year.equals(""))
		{
			try
			{
				int d = Integer.parseInt(begin_day);
				int m = Integer.parseInt(begin_month);
				int y = Integer.parseInt(begin_year);
				// The calendar is lenient and set to local midnight. Day 31, month 4 becomes 1
				// May, and month 13 rolls into the next year.
				GregorianCalendar beginCal = new GregorianCalendar(y, m - 1, d);
				// creates a new date to put it in the session being got
				Date beginValidityDate = new Date(beginCal.getTime().getTime());
				s.setBeginValidityDate(beginValidityDate);
			}
			catch(NumberFormatException ex)
			{
				// A non-numeric field leaves the session's previous date in place rather than
				// clearing it.
				TOMA.log(TOMA.SEVERE, "incorrect beginValidityDay");
			}
		}
		else s.setBeginValidityDate(null);
		
		// endValidityDate = date end validity
		String end_day = endValidityDay.getText();
		String end_month = endValidityMonth.getText();
		String end_year = endValidityYear.getText();
		if((end_day != null) && !end_day.equals("") && (end_month != null) && !end_month.equals("") && (end_year != null) && !end_year.equals(""))
		{
			try
			{
				int d = Integer.parseInt(end_day);
				int m = Integer.parseInt(end_month);
				int y = Integer.parseInt(end_year);
				GregorianCalendar endCal = new GregorianCalendar(y, m - 1, d);
				// creates a new date to put it in the session being got
				Date endValidityDate = new Date(endCal.getTime().getTime());
				s.setEndValidityDate(endValidityDate);
			}
			catch(NumberFormatException ex)
			{
				TOMA.log(TOMA.SEVERE, "incorrect endValidityDay");
			}
		}
		else s.setEndValidityDate(null);
		
		// beginIntervalDate = date begin interval
		String begin_interval_day = beginIntervalDay.getText();
		String begin_interval_month = beginIntervalMonth.getText();
		String begin_interval_year = beginIntervalYear.getText();
		// if everything is filled for the date
		if((begin_interval_day != null) && !begin_interval_day.equals("") && (begin_interval_month != null) && !begin_interval_month.equals("") && (begin_interval_year != null) && !begin_interval_year.equals(""))
		{
			try
			{
				int d = Integer.parseInt(begin_interval_day);
				int m = Integer.parseInt(begin_interval_month);
				int y = Integer.parseInt(begin_interval_year);
				GregorianCalendar beginCal = new GregorianCalendar(y, m - 1, d);
				// creates a new date to put it in the session being got
				Date beginIntervalDate = new Date(beginCal.getTime().getTime());
				s.setBeginDate(beginIntervalDate);
			}
			catch(NumberFormatException ex)
			{
				TOMA.log(TOMA.SEVERE, "incorrect beginIntervalDay");
			}
		}
		else s.setBeginDate(null);
		
		// endIntervalDate = date end interval
		String end_interval_day = endIntervalDay.getText();
		String end_interval_month = endIntervalMonth.getText();
		String end_interval_year = endIntervalYear.getText();
		if((end_interval_day != null) && !end_interval_day.equals("") && (end_interval_month != null) && !end_interval_month.equals("") && (end_interval_year != null) && !end_interval_year.equals(""))
		{
			try
			{
				int d = Integer.parseInt(end_interval_day);
				int m = Integer.parseInt(end_interval_month);
				int y = Integer.parseInt(end_interval_year);
				GregorianCalendar endCal = new GregorianCalendar(y, m - 1, d);
				// creates a new date to put it in the session being got
				Date endIntervalDate = new Date(endCal.getTime().getTime());
				s.setEndDate(endIntervalDate);
			}
			catch(NumberFormatException ex)
			{
				TOMA.log(TOMA.SEVERE, "incorrect endIntervalDay");
			}
		}
		else s.setEndDate(null);
		
		JComponent[] comboSeances = seances.getElements();
		int size = comboSeances.length;
		Vector ss = new Vector();
		for(int i=0; i<size; i++)
		{
		  SeancePanel panel = (SeancePanel)comboSeances[i];
		  Seance seance = panel.getData();

		  // Seances that are equal to one already collected are dropped. The first occurrence and
		  // panel order are kept. Every element must be a SeancePanel.
		  if(!ss.contains(seance))
		    ss.add(seance);
		}
		s.setSeances(ss);

		return s;
	}
	
	/**
	* Adds a vector of seances which are consecutive in the "seances"
	* and adds them to the session
	*/
	public void addSeancesConsec(Vector seancesConsec)
	{
	  Vector newSeances = new Vector();
	  // Existing panels are kept in their current order, and new seances are appended as new
	  // panels. Duplicates are removed later by getData.
	  JComponent[] components = seances.getElements();
	  if(components != null)
	  {
	    int size = components.length;
	    for(int i=0; i<size; i++)
	    {
	      SeancePanel panel = (SeancePanel)components[i];
	      newSeances.add(panel);
	    }
	  }
	  
	  if(seancesConsec != null)
	  {
	    Iterator it = seancesConsec.iterator();
	    while(it.hasNext())
	    {
	      Seance seanceTemp = (Seance)it.next();
              SeancePanel paneSeance = new SeancePanel();
              paneSeance.setData(seanceTemp);
	      newSeances.add(paneSeance);
	    }
	  }
	  seances.setElements(newSeances);
	}
	
	/**
	* returns a string with all the fields of the view that are not allowed
	* for saving the session (due to the TOMATemplate which checks these fields)
	*/
	public String testTemplateElements()
	{
		int type = TOMATemplateView.UNITSESSIONVIEW;

		// the string to return and to display in the Error class
		String msg = "";

		// get the session as it is in the view
		UnitSession s = getData();
		
		String msg_name = TOMATemplateView.testTemplateElement(type, "sessionName", s.getSessionName(), labels.get("ixredex.toma.sessionview.name"));
		if(msg_name != null)
			msg = new StringBuffer().append(msg).append("\n").append(msg_name).toString();
		
		// seances = timetable
		String msg_seance = TOMATemplateView.testTemplateElement(type, "seance", s.getSeances(), labels.get("ixredex.toma.sessionview.seances"));
		if(msg_seance != null)
			msg = new StringBuffer().append(msg).append("\n").append(msg_seance).toString();
		
		// textualCalendar
		String msg_textcal = TOMATemplateView.testTemplateElement(type, "textualCalendar", s.getTextualCalendar(), labels.get("ixredex.toma.sessionview.textualCalendar"));
		if(msg_textcal != null)
			msg = new StringBuffer().append(msg).append("\n").append(msg_textcal).toString();
		
		// language
		String msg_lng = TOMATemplateView.testTemplateElement(type, "language", s.getLanguage(), labels.get("ixredex.toma.sessionview.language"));
		if(msg_lng != null)
			msg = new StringBuffer().append(msg).append("\n").append(msg_lng).toString();
		
		// price
		String msg_price = TOMATemplateView.testTemplateElement(type, "price", s.getPrice(), labels.get("ixredex.toma.sessionview.price"));
		if(msg_price != null)
			msg = new StringBuffer().append(msg).append("\n").append(msg_price).toString();
		
		// priceComment
		String msg_priceComment = TOMATemplateView.testTemplateElement(type, "priceComment", s.getPriceComment(), labels.get("ixredex.toma.sessionview.priceComment"));
		if(msg_priceComment != null)
			msg = new StringBuffer().append(msg).append("\n").append(msg_priceComment).toString();

		// location
		String msg_location = TOMATemplateView.testTemplateElement(type, "location", s.getLocation(), labels.get("ixredex.toma.sessionview.location"));
		if(msg_location != null)
			msg = new StringBuffer().append(msg).append("\n").append(msg_location).toString();

		// slot
		String msg_slot = TOMATemplateView.testTemplateElement(type, "slot", s.getSlot(), labels.get("ixredex.toma.sessionview.slot"));
		if(msg_slot != null)
			msg = new StringBuffer().append(msg).append("\n").append(msg_slot).toString();
		
		// session teachers
		String msg_te = TOMATemplateView.testTemplateElement(type, "teacher", s.getTeachers(), labels.get("ixredex.toma.sessionview.teachers"));
		if(msg_te != null)
			msg = new StringBuffer().append(msg).append("\n").append(msg_te).toString();

		// session comment
		String msg_comment = TOMATemplateView.testTemplateElement(type, "comment", s.getComment(), labels.get("ixredex.toma.sessionview.comment"));
		if(msg_comment != null)
			msg = new StringBuffer().append(msg).append("\n").append(msg_comment).toString();

		return msg;
	}
}
