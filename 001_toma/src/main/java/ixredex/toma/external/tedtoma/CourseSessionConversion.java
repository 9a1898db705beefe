/*
 * Checks whether a TOMA course session has what TED needs, and converts sessions in both
 * directions. Each nested part (slot, location, language, teachers, seances, dates) is handed to
 * its own converter held in a field. Failed checks are reported through
 * TedTomaConversion.addError, with the session name and the caller's message appended. tomaToTed
 * fills missing validity dates from the training course and writes them back onto the session. It
 * then reads those stored values when a begin or end date is missing, so the validity steps must
 * run before the date-interval step.
 */
package ixredex.toma.external.tedtoma;

import ixredex.ted.BeginDateXML;
import ixredex.ted.BeginValidityDateXML;
import ixredex.ted.CourseSessionXML;
import ixredex.ted.DateIntervalXML;
import ixredex.ted.DateXML;
import ixredex.ted.EndDateXML;
import ixredex.ted.EndValidityDateXML;
import ixredex.ted.LanguageXML;
import ixredex.ted.LocationXML;
import ixredex.ted.SeanceXML;
import ixredex.ted.SlotXML;
import ixredex.ted.TeacherXML;
import ixredex.toma.data.CourseSession;
import ixredex.toma.data.Language;
import ixredex.toma.data.Location;
import ixredex.toma.data.Seance;
import ixredex.toma.data.Slot;
import ixredex.toma.data.TOMALabels;
import ixredex.toma.data.Teacher;
import ixredex.toma.data.TrainingCourse;
import ixredex.toma.database.LanguageDB;
import ixredex.toma.database.LocationDB;
import ixredex.toma.database.TeacherDB;

import java.sql.Date;
import java.util.Iterator;
import java.util.Vector;

/**
 * Classes used for converting a TOMA CourseSession into a TED CourseSession.
 * 	- tomaToTed: conversion TOMA => TED
 * 	- tedToToma: conversion TED => TOMA
 * 
 */
public class CourseSessionConversion {

	/**
	 * One converter per nested part, created with this object and reused on every call; tedToToma
	 * makes fresh DateConversion objects instead of using dateConvert.
	 */
	private SlotConversion slotConvert = new SlotConversion();
	private LocationConversion locConvert = new LocationConversion();
	private LanguageConversion langueConvert = new LanguageConversion();
	private TeacherConversion teacherConvert = new TeacherConversion();
	private SeanceConversion seanceConvert = new SeanceConversion();
	private DateConversion dateConvert = new DateConversion();	
	/**
	 * Turns the message keys below into the text of each reported error.
	 */
	TOMALabels labels = new TOMALabels();

	/* DB */
	private LocationDB locDB;
	private TeacherDB teacherDB;

	/**
	 * Checks if a TOMA CourseSession is compliant with TED CourseSession.
     *
     * @param s the TOMA course session to check.
     * @param message text appended to every error message
     * @param lang the language to use
	 */
	public boolean checkTedCompliance(CourseSession s, String message, Language lang)
	{
		// Every check runs even after one fails, so a single call reports all problems at once.
		// Only the date and slot checks change the returned value; the teacher, location and
		// seance checks report their own errors but their results are not used here.
		boolean compliance = true;
		if (s != null) {						
			// Each error reads: field label, session label, session name, then the caller's
			// message, joined by single spaces.
			if (s.getBeginValidityDate() == null) {
				compliance = false;
				TedTomaConversion.addError(
					new StringBuffer().append(labels.get("ixredex.toma.tomatoted.beginValidityDate")).append(" ")
						.append(labels.get("ixredex.toma.tomatoted.trainingCourse.session")).append(" ")
						.append(s.getSessionName()).append(" ").append(message).toString());
			}
				
			if (s.getEndValidityDate() == null) {
				compliance = false;
				TedTomaConversion.addError(
					new StringBuffer().append(labels.get("ixredex.toma.tomatoted.endValidityDate")).append(" ")
						.append(labels.get("ixredex.toma.tomatoted.trainingCourse.session")).append(" ")
						.append(s.getSessionName()).append(" ").append(message).toString());
			}
			
			// One error covers a missing begin date, a missing end date, or both.
			if (s.getBeginDate() == null || s.getEndDate() == null) {
				compliance = false;
				TedTomaConversion.addError(
					new StringBuffer().append(labels.get("ixredex.toma.tomatoted.session.dateInterval")).append(" ")
						.append(labels.get("ixredex.toma.tomatoted.trainingCourse.session")).append(" ")
						.append(s.getSessionName()).append(" ").append(message).toString());					
			}

			/**
			 * Slot
			 */
			if (s.getSlot() == null || !slotConvert.checkTedCompliance(s.getSlot())) {
				// The null test comes first, so the slot converter never receives null; a missing
				// slot and a rejected slot give the same error.
				compliance = false;
				TedTomaConversion.addError(
					new StringBuffer().append(labels.get("ixredex.toma.tomatoted.session.slot")).append(" ")
						.append(labels.get("ixredex.toma.tomatoted.trainingCourse.session")).append(" ")
						.append(s.getSessionName()).append(" ").append(message).toString());
			}

			/**
			 * Teachers
			 */
			if (s.getTeachers() != null && !s.getTeachers().isEmpty()) {
				// Each teacher is checked with a message naming this session, so its errors can be
				// traced to the right session.
				for (Iterator it = s.getTeachers().iterator(); it.hasNext();) {
					Teacher tcs = (Teacher) it.next();
					/* Verify that the teacher is compliant */
					String newMessage = new String(new StringBuffer().append(labels.get("ixredex.toma.tomatoted.trainingCourse.session")).append(" ").append(s.getSessionName()).append(" ").append(message).toString());
					teacherConvert.checkTedCompliance(tcs, newMessage);
				}
			}

			/**
			 * Location
			 */
			if(s.getLocation() != null) {
				// A missing location is skipped here and not treated as a failure.
				Location loc = s.getLocation();
				String newMessage = new String(new StringBuffer().append(labels.get("ixredex.toma.tomatoted.trainingCourse.session")).append(" ").append(s.getSessionName()).append(" ").append(message).toString());
				locConvert.checkTedCompliance(loc, newMessage);
			}

			/**
			 * Seances
			 */
			if(s.getSeances() != null && !s.getSeances().isEmpty()) {
				// Each seance is checked with the same session-naming message as the teachers.
				for (Iterator it = s.getSeances().iterator(); it.hasNext();) {
					Seance seance = (Seance) it.next();
					String newMessage = new String(new StringBuffer().append(labels.get("ixredex.toma.tomatoted.trainingCourse.session")).append(" ").append(s.getSessionName()).append(" ").append(message).toString());
					seanceConvert.checkTedCompliance(seance, newMessage);
				}
			}
		}else{
			// A null session is non-compliant, but no error message is added for it.
			compliance = false;
		}
		return compliance;
	}

	/**
	 * Converts a session from TOMA format to TED format
	 *
	 * @param s, the session to convert
	 * @param t, the training course to which this session is linked
	 * 				(useful for default values, like validity date)
     * @param lang the language to use
	 * @return CourseSessionXML, the session converted in TED format
	 */
	public CourseSessionXML tomaToTed(CourseSession s, TrainingCourse t, Language lang)
	{
		/* Tags */
		String comment = s.getComment();
		// All fields are read up front; s must be non-null, and t must be non-null whenever a
		// validity date is missing.
		String price = s.getPrice();
		String priceComment = s.getPriceComment();
		String sessionName = s.getSessionName();
		String textualCalendar = s.getTextualCalendar();
			
		Language language = s.getLanguage();
		Location location = s.getLocation();
		Vector teachers = s.getTeachers();
		Vector seances = s.getSeances();
		
		Slot slot = s.getSlot();
		
		Date beginDate = s.getBeginDate();
		Date endDate = s.getEndDate();
		Date beginValidityDate = s.getBeginValidityDate();
		Date endValidityDate = s.getEndValidityDate();
		
		// This placeholder is always overwritten before its day, month or year is read.
		DateXML dateTemp = new DateXML();

		CourseSessionXML courseSession = new CourseSessionXML();
		if(location != null)
			courseSession.setLocation(locConvert.tomaToTed(location, lang));
	
		// Teachers are converted in list order; t is passed along to each teacher conversion.
		if(teachers != null) {
			for (Iterator it = teachers.iterator(); it.hasNext();) {
				Teacher teacher = (Teacher) it.next();
				courseSession.addTeacher(teacherConvert.tomaToTed(teacher, t, lang));
			}
		}
			
		BeginValidityDateXML validityDateXML;

		// DateConversion.tomaToTed returns null for a null date, so when s has no begin validity
		// date, t must supply one or reading the day below fails.
		if(beginValidityDate != null) {
			//fromTOMA
			dateTemp = dateConvert.tomaToTed(beginValidityDate);
			validityDateXML = new BeginValidityDateXML(dateTemp.getDay(),
												   	   dateTemp.getMonth(), dateTemp.getYear());
		}
		else { //fromTOMA
			// The training course's date is used and also stored on s. The date-interval step
			// below reads s.getBeginValidityDate(), so it depends on this write.
			dateTemp = dateConvert.tomaToTed(t.getBeginValidityDate());			
			validityDateXML = new BeginValidityDateXML(dateTemp.getDay(),
												   	   dateTemp.getMonth(), dateTemp.getYear());
			// Set the TOMA object too!
			s.setBeginValidityDate(t.getBeginValidityDate());
		}
		courseSession.setBeginValidityDate(validityDateXML);

		EndValidityDateXML endValidityDateXML;

		// Same fallback as the begin validity date: t's end validity date is used and stored on s.
		if(endValidityDate != null) {
			//fromTOMA
			dateTemp = dateConvert.tomaToTed(endValidityDate);
			endValidityDateXML = new EndValidityDateXML(dateTemp.getDay(),
													  	dateTemp.getMonth(), dateTemp.getYear());
		}
		else { //fromTOMA
			dateTemp = dateConvert.tomaToTed(t.getEndValidityDate());			
			endValidityDateXML = new EndValidityDateXML(dateTemp.getDay(),
													  	dateTemp.getMonth(), dateTemp.getYear());

			// Set the TOMA object too!
			s.setEndValidityDate(t.getEndValidityDate());
		}
		courseSession.setEndValidityDate(endValidityDateXML);
		
		/* Seances */
		if(seances != null) {	
			// Each seance converter also receives s, whose validity dates are filled in by this
			// point.
			for (Iterator it = seances.iterator(); it.hasNext();) {
				Seance seance = (Seance) it.next();
				//fromTOMA
				courseSession.addSeance(seanceConvert.tomaToTed(seance,s));
			}
		}

		/* Date Interval */
		BeginDateXML beginDateXML = new BeginDateXML();
		EndDateXML endDateXML = new EndDateXML();
		
		// When both dates exist they are copied as they are. Otherwise each missing one is
		// replaced on its own. For example, with no begin date and an end date set, the interval
		// runs from the begin validity date to the end date.
		if(beginDate != null && endDate != null) {
			//fromTOMA
			dateTemp = dateConvert.tomaToTed(beginDate);
			beginDateXML = new BeginDateXML(dateTemp.getDay(),
						   dateTemp.getMonth(),
						   dateTemp.getYear());

			//fromTOMA
			dateTemp = dateConvert.tomaToTed(endDate);
			endDateXML = new EndDateXML(dateTemp.getDay(),
						 dateTemp.getMonth(),
						 dateTemp.getYear());
		}
		else{
			// s.getBeginValidityDate() is never null here, because the validity step above has
			// filled it.
			if(beginDate == null) { 
				//fromTOMA
				dateTemp = dateConvert.tomaToTed(s.getBeginValidityDate());
				beginDateXML = new BeginDateXML(dateTemp.getDay(),
							   dateTemp.getMonth(),
							   dateTemp.getYear());
			}
			else {//fromTOMA
				dateTemp = dateConvert.tomaToTed(beginDate);
				beginDateXML = new BeginDateXML(dateTemp.getDay(),
							   dateTemp.getMonth(),
							   dateTemp.getYear());
			}	
			// Likewise, a missing end date falls back to the end validity date stored on s above.
			if(endDate == null) {
				//fromTOMA
				dateTemp = dateConvert.tomaToTed(s.getEndValidityDate());
				endDateXML = new EndDateXML(dateTemp.getDay(),
								dateTemp.getMonth(),
								dateTemp.getYear());
			}
			else {
				//fromTOMA
				dateTemp = dateConvert.tomaToTed(endDate);
				endDateXML = new EndDateXML(dateTemp.getDay(),
								dateTemp.getMonth(),
								dateTemp.getYear());
			}
		}
		
		// The interval always gets both ends, because every branch above assigns both.
		DateIntervalXML intervalXML = new DateIntervalXML(beginDateXML, endDateXML);
		courseSession.setDateInterval(intervalXML);
		
		/* Slot */
		courseSession.setSlot(slotConvert.tomaToTed(slot));

		// The language is set only when it exists and has a code; otherwise the TED session has no
		// language.
		if(langueConvert.checkTedCompliance(language)){
            LanguageDB langDB = new LanguageDB(language);
            // The lookup runs before the conversion, which reads code and name from this same
            // language object.
            langDB.loadByCode(lang);

            courseSession.setLanguage(langueConvert.tomaToTed(language));
        }
	
		// Optional text fields are copied only when present, so nulls never reach the TED setters.
		if(comment != null)
			courseSession.setComment(comment);
		if(price != null)
			courseSession.setPrice(price);
		if(priceComment != null)
			courseSession.setPriceComment(priceComment);
		if(sessionName != null)
			courseSession.setSessionName(sessionName);
		if(textualCalendar != null)
			courseSession.setTextualCalendar(textualCalendar);
		
		return courseSession;
	}

	/**
	 * Converts a session from TED format to TOMA format
	 *
	 * @param s, the session to convert
	 * @return CourseSession, the session converted in TOMA format
	 */
	public CourseSession tedToToma(CourseSessionXML s)
	{
		/* Tags */
		String comment = s.getComment();
		// s must be non-null; every field is read before any is copied.
		String price = s.getPrice();
		String priceComment = s.getPriceComment();
		String sessionName = s.getSessionName();
		String textualCalendar = s.getTextualCalendar();
		
		Vector teachers = s.getTeachers();
		Vector seances = s.getSeances();
		LanguageXML languageXML = s.getLanguage();
		LocationXML locationXML = s.getLocation();
		SlotXML slotXML = s.getSlot();
		BeginValidityDateXML validityDate = s.getBeginValidityDate();
		EndValidityDateXML endValidityDate = s.getEndValidityDate();
		// The date interval must be present, because its begin and end are read without a null
		// check.
		DateIntervalXML interval = s.getDateInterval();
		BeginDateXML beginDate = interval.getBeginDate();
		EndDateXML endDate = interval.getEndDate();
		
		/* New values */
		CourseSession courseSession = new CourseSession();	

		/* Begin/End Dates */
		if(beginDate != null)
			courseSession.setBeginDate(new DateConversion().tedToToma(beginDate));
		// Unlike tomaToTed, missing dates are left unset here rather than filled from the validity
		// dates.
		if(endDate != null)
			courseSession.setEndDate(new DateConversion().tedToToma(endDate));
		if(validityDate != null)
			courseSession.setBeginValidityDate(new DateConversion().tedToToma(validityDate));
		if(endValidityDate != null)
			courseSession.setEndValidityDate(new DateConversion().tedToToma(endValidityDate));
		
		/* Tags */
		if(textualCalendar != null)
			courseSession.setTextualCalendar(textualCalendar);	
		if(comment != null)
			courseSession.setComment(comment);
		if(price != null)
			courseSession.setPrice(price);
		if(priceComment != null)
			courseSession.setPriceComment(priceComment);
		if(sessionName != null)
			courseSession.setSessionName(sessionName);
		
		/* Slot */
		if(slotXML != null)
			courseSession.setSlot(slotConvert.tedToToma(slotXML));

		/* Location */
		if(locationXML != null)
			courseSession.setLocation(locConvert.tedToToma(locationXML));

		/* Languages */
		if(languageXML != null)
			courseSession.setLanguage(langueConvert.tedToToma(languageXML));

		/* Teachers */
		if(teachers != null)
		{
			// Teachers are converted in the order the TED list gives and stored as a new Vector on
			// the session.
			TeacherXML teacherXML = null;
			Vector teachersToma = new Vector();
			for (Iterator it = teachers.iterator(); it.hasNext();) {
				teacherXML = (TeacherXML) it.next();
				teachersToma.add(teacherConvert.tedToToma(teacherXML));
			}
			courseSession.setTeachers(teachersToma);
		}
		/* Seances */
		if(seances != null)
		{
			// Seances are converted the same way, each on its own, without access to the session.
			SeanceXML seanceXML = null;
			Vector seancesToma = new Vector();
			for (Iterator it = seances.iterator(); it.hasNext();) {
				seanceXML = (SeanceXML) it.next();
				seancesToma.add(seanceConvert.tedToToma(seanceXML));
			}
			courseSession.setSeances(seancesToma);
		}
		
		// Parts that are absent in the TED session stay at the new CourseSession's defaults.
		return courseSession;
	}
	
}
