/*
 * Converts a training unit session in both directions between the TOMA data model (UnitSession)
 * and the TED XML model (UnitSessionXML), and checks a session for TED compliance before export.
 * Each nested part (slot, location, language, teachers, seances, dates) is handed to its own
 * converter, which is held in a field and reused. Compliance problems are reported through
 * TedTomaConversion.addError as localized label text followed by the session name and the caller's
 * context message. When tomaToTed finds dates missing on the session, it takes them from the
 * parent Unit and writes them back onto the session. It also loads the programme session from the
 * database to get its name, while tedToToma copies each XML part that is present onto a new
 * UnitSession.
 */
package ixredex.toma.external.tedtoma;

import ixredex.ted.BeginDateXML;
import ixredex.ted.BeginValidityDateXML;
import ixredex.ted.DateIntervalXML;
import ixredex.ted.DateXML;
import ixredex.ted.EndDateXML;
import ixredex.ted.EndValidityDateXML;
import ixredex.ted.LanguageXML;
import ixredex.ted.LocationXML;
import ixredex.ted.SeanceXML;
import ixredex.ted.SlotXML;
import ixredex.ted.TeacherXML;
import ixredex.ted.UnitSessionXML;
import ixredex.toma.data.Language;
import ixredex.toma.data.Location;
import ixredex.toma.data.ProgrammeSession;
import ixredex.toma.data.Seance;
import ixredex.toma.data.Slot;
import ixredex.toma.data.TOMALabels;
import ixredex.toma.data.Teacher;
import ixredex.toma.data.Unit;
import ixredex.toma.data.UnitSession;
import ixredex.toma.database.CatalogueDB;
import ixredex.toma.database.ContactDB;
import ixredex.toma.database.LocationDB;
import ixredex.toma.database.ProgrammeSessionDB;
import ixredex.toma.database.TeacherDB;

import java.sql.Date;
import java.util.Iterator;
import java.util.Vector;

public class UnitSessionConversion {
	
	/**
	 * These converters are created with this object and shared by the methods below, so one
	 * instance serves many sessions.
	 */
	private SlotConversion slotConvert = new SlotConversion();
	private LocationConversion locConvert = new LocationConversion();
	private LanguageConversion langueConvert = new LanguageConversion();
	private TeacherConversion teacherConvert = new TeacherConversion();
	private SeanceConversion seanceConvert = new SeanceConversion();
	private DateConversion dateConvert = new DateConversion();
	/**
	 * Resolves the message keys used to build the error texts below.
	 */
	TOMALabels labels = new TOMALabels();
	
	private LocationDB locDB;
	private TeacherDB teacherDB;
	private ContactDB contactDB;
	private CatalogueDB catalogueDB;
	
	/**
	 * Only a null session or a negative programme session id makes this return false. Missing
	 * validity dates, a missing date interval or slot, and problems found by the teacher, location
	 * and seance checks only record errors and leave the result true. A null session returns false
	 * without recording any error.
	 */
	public boolean checkTedCompliance(UnitSession u, String message, Language lang) {
		boolean compliance = true;
		if(null!=u) {
			if(u.getBeginValidityDate()==null)
				TedTomaConversion.addError(labels.get("ixredex.toma.tomatoted.beginValidityDate") + " " + labels.get("ixredex.toma.tomatoted.trainingCourse.session") + " " + u.getSessionName()  + " " + message );
			if(u.getEndValidityDate()==null)
				TedTomaConversion.addError(labels.get("ixredex.toma.tomatoted.endValidityDate") + " " + labels.get("ixredex.toma.tomatoted.trainingCourse.session") + " " + u.getSessionName()  + " " + message );
			// A single error covers the interval, whether the begin bound, the end bound or both
			// are missing.
			if(u.getBeginDate()==null || u.getEndDate()==null){
				TedTomaConversion.addError(labels.get("ixredex.toma.tomatoted.session.dateInterval") + " " + labels.get("ixredex.toma.tomatoted.trainingCourse.session") + " " + u.getSessionName() + " " + message );
			}
			// The null test runs first and short-circuits, so the slot converter's check is only
			// called with a non-null slot.
			if(u.getSlot()==null || !slotConvert.checkTedCompliance(u.getSlot())){
				TedTomaConversion.addError( labels.get("ixredex.toma.tomatoted.session.slot") + " " + labels.get("ixredex.toma.tomatoted.trainingCourse.session") + " " + u.getSessionName()  + " "+ message);
			}
			if(u.getIdProgrammeSession()<0) {
				compliance = false;
				TedTomaConversion.addError(labels.get("ixredex.toma.tomatoted.session.programmeSessionName") + " " + labels.get("ixredex.toma.tomatoted.trainingCourse.session") + " "+ u.getSessionName()  + " " + message);
			}
			if(u.getTeachers() != null) {
				Iterator it = u.getTeachers().iterator();
				while(it.hasNext()) {
					Teacher tcs = (Teacher)it.next();
					// The prefix names this session, so an error raised inside the nested
					// converter can be traced to it. The nested check's boolean result is ignored.
					String newMessage = new String(labels.get("ixredex.toma.tomatoted.trainingCourse.session") + " " +  u.getSessionName() + " " + message);
					teacherConvert.checkTedCompliance(tcs, newMessage);
				}
			}
			if(u.getLocation() != null) {
				Location loc = u.getLocation();
				String newMessage = new String(labels.get("ixredex.toma.tomatoted.trainingCourse.session") + " " +  u.getSessionName() + " " + message);
				locConvert.checkTedCompliance(loc, newMessage);
			}

			if(u.getSeances() != null) {
				Iterator it = u.getSeances().iterator();
				while(it.hasNext()) {
					Seance seance = (Seance)it.next();
					String newMessage = new String(labels.get("ixredex.toma.tomatoted.trainingCourse.session") + " " +  u.getSessionName() + " " + message);
					seanceConvert.checkTedCompliance(seance, newMessage);
				}
			}
		}
		else {
			compliance = false;
		}
		return compliance; 
	}
	
	
		/**
		 * Both u and unit are dereferenced, so neither may be null. As a side effect, u keeps any
		 * validity dates that were filled in from unit. lang is passed on to the teacher and
		 * location converters and to the programme session lookup.
		 */
		public UnitSessionXML tomaToTed(UnitSession u, Unit unit, Language lang) {
		String comment = u.getComment();
		String price = u.getPrice();
		String priceComment = u.getPriceComment();
		String sessionName = u.getSessionName();
		String textualCalendar = u.getTextualCalendar();
		Language language = u.getLanguage();
		Location location = u.getLocation();
		Vector teachers = u.getTeachers();
		Vector seances = u.getSeances();
		Slot slot = u.getSlot();
		Date beginDate = u.getBeginDate();
		Date endDate = u.getEndDate();
		Date beginValidityDate = u.getBeginValidityDate();
		Date endValidityDate = u.getEndValidityDate();
		DateXML dateTemp = new DateXML();
		int idPS = u.getIdProgrammeSession(); //get ProgrammeSession
		
//		 Create empty XML object
		UnitSessionXML unitSession = new UnitSessionXML();
		
//		 Add list of teachers	
		if(teachers != null) {			
			Iterator it = teachers.iterator();		
			while(it.hasNext()) {
				Teacher teacher = (Teacher)it.next();
				// Teachers that fail their own compliance check are left out of the XML without
				// notice, and their errors carry an empty context message.
				if(teacherConvert.checkTedCompliance(teacher, "")) {
					unitSession.addTeacher(teacherConvert.tomaToTed(teacher, unit, lang));
				}
			}
		}
		
//		Get the ProgrammeSession
		if(idPS != -1) {
			ProgrammeSession ps = new ProgrammeSession(idPS);
			ProgrammeSessionDB psDB = new ProgrammeSessionDB(ps);
			psDB.loadById(lang, true);
			String pSessionName = ps.toString();
			unitSession.setProgrammeSessionName(pSessionName);
		}		

//		 Add the BeginValidityDate object
		BeginValidityDateXML validityDateXML;
		if(beginValidityDate != null){
			dateTemp = dateConvert.tomaToTed(beginValidityDate);
			validityDateXML = new BeginValidityDateXML(dateTemp.getDay(),dateTemp.getMonth(),dateTemp.getYear());
		}
		else {
			// Falls back to the parent unit's date and stores it on u. This must happen before the
			// date interval is built, because that step reads u.getBeginValidityDate() when the
			// session has no begin date.
			dateTemp = dateConvert.tomaToTed(unit.getBeginValidityDate());
			validityDateXML = new BeginValidityDateXML(dateTemp.getDay(), dateTemp.getMonth(), dateTemp.getYear());
			u.setBeginValidityDate(unit.getBeginValidityDate());
		}
		unitSession.setBeginValidityDate(validityDateXML);
		
//		 Add the EndValidityDate object
		EndValidityDateXML endValidityDateXML;
		if(endValidityDate != null){
			dateTemp = dateConvert.tomaToTed(endValidityDate);
			endValidityDateXML = new EndValidityDateXML(dateTemp.getDay(),dateTemp.getMonth(),dateTemp.getYear());
		}
		else {
			// Same fallback for the end of validity, which the interval's end bound may rely on
			// below.
			dateTemp = dateConvert.tomaToTed(unit.getEndValidityDate());
			endValidityDateXML = new EndValidityDateXML(dateTemp.getDay(), dateTemp.getMonth(), dateTemp.getYear());
			u.setEndValidityDate(unit.getEndValidityDate());
		}
		unitSession.setEndValidityDate(endValidityDateXML);
		
//		 Add the BeginDate and EndDate objects
		BeginDateXML beginDateXML = new BeginDateXML();
		EndDateXML endDateXML = new EndDateXML();	
		// Each missing bound is filled separately. Example: beginDate is set and endDate is null,
		// so the interval runs from beginDate to u's end validity date, which is now either the
		// session's own or the unit's.
		if(beginDate != null && endDate != null) {
			dateTemp = dateConvert.tomaToTed(beginDate);
			beginDateXML = new BeginDateXML(dateTemp.getDay(),dateTemp.getMonth(),dateTemp.getYear());
			dateTemp = dateConvert.tomaToTed(endDate);
			endDateXML = new EndDateXML(dateTemp.getDay(),dateTemp.getMonth(),dateTemp.getYear());
		}
		else {
			if(beginDate == null) {
				//Ajouter Begin Validity Date
				dateTemp = dateConvert.tomaToTed(u.getBeginValidityDate());
				beginDateXML = new BeginDateXML(dateTemp.getDay(),dateTemp.getMonth(),dateTemp.getYear());
			}
			else {
				dateTemp = dateConvert.tomaToTed(beginDate);
				beginDateXML = new BeginDateXML(dateTemp.getDay(),dateTemp.getMonth(),dateTemp.getYear());
			}
			if(endDate==null) {
				//Ajouter End Validity Date
			    dateTemp = dateConvert.tomaToTed(u.getEndValidityDate());
				endDateXML = new EndDateXML(dateTemp.getDay(),dateTemp.getMonth(),dateTemp.getYear());
			}
			else {
				dateTemp = dateConvert.tomaToTed(endDate);
				endDateXML = new EndDateXML(dateTemp.getDay(),dateTemp.getMonth(),dateTemp.getYear());
			}
		}
		DateIntervalXML intervalXML = new DateIntervalXML(beginDateXML, endDateXML);		
		unitSession.setDateInterval(intervalXML);
				
		// Add seances
		if(seances !=null){	
			Iterator it = seances.iterator();
			while (it.hasNext()){
				Seance seance = (Seance)it.next();
				// The seance converter also receives the owning session.
				unitSession.addSeance(seanceConvert.tomaToTed(seance, u));
			}
		}
//		 Add slot		
		unitSession.setSlot(slotConvert.tomaToTed(slot));
		
		// Add language
		if((langueConvert.checkTedCompliance(language))){
			unitSession.setLanguage(langueConvert.tomaToTed(language));
		}
		
		// Add location 
		if(location !=null){
			unitSession.setLocation(locConvert.tomaToTed(location,lang));
		}
		
		// Add comment 
		if(comment !=null){
			// Text fields are copied only when non-null, so absent values leave the XML object's
			// defaults in place.
			unitSession.setComment(comment);
		}
//			 Add price
		if(price !=null){
			unitSession.setPrice(price);
		}
//			 Add priceComment
		if(priceComment !=null){
			unitSession.setPriceComment(priceComment);
		}
//			 Add sessionName
		if(sessionName !=null){
			unitSession.setSessionName(sessionName);
		}
//			 Add textualCalendar
		if(textualCalendar !=null) {
			unitSession.setTextualCalendar(textualCalendar);
		}
		return unitSession;
	}

//TED->TOMA
	public UnitSession tedToToma(UnitSessionXML u) {
		// Works as the reverse of tomaToTed but without fallbacks or compliance checks: each part
		// found in the XML is converted and set, and missing parts leave the new session's
		// defaults. The date interval must be present, since its begin and end are read
		// unconditionally.
		String comment = u.getComment();
		String price = u.getPrice();
		String priceComment = u.getPriceComment();
		String sessionName = u.getSessionName();
		String textualCalendar = u.getTextualCalendar();
		Vector teachers = u.getTeachers();
		Vector seances = u.getSeances();
		LanguageXML languageXML = u.getLanguage();
		LocationXML locationXML = u.getLocation();
		SlotXML slotXML = u.getSlot();
		BeginValidityDateXML validityDate = u.getBeginValidityDate();
		EndValidityDateXML endValidityDate = u.getEndValidityDate();	
		DateIntervalXML interval = u.getDateInterval();
		BeginDateXML beginDate = interval.getBeginDate();
		EndDateXML endDate = interval.getEndDate();
		
		// Create an empty UnitSession object
		UnitSession unitSession = new UnitSession();

//		Add begin date
		if(beginDate != null){
			// A new DateConversion is created for each date here instead of reusing the
			// dateConvert field.
			unitSession.setBeginDate((new DateConversion()).tedToToma(beginDate));
		}
		// Add end date
		if(endDate != null){
			unitSession.setEndDate((new DateConversion()).tedToToma(endDate));
		}
		// Add BeginValidityDate
		if(validityDate != null){
			unitSession.setBeginValidityDate((new DateConversion()).tedToToma(validityDate));	
		}
		// Add EndValidityDate
		if(endValidityDate != null){
			unitSession.setEndValidityDate((new DateConversion()).tedToToma(endValidityDate));	
		}
		// Add textualCalendar
		if(textualCalendar != null){
			unitSession.setTextualCalendar(textualCalendar);	
		}
		// Add comment 
		if(comment !=null){
			unitSession.setComment(comment);
		}
		
		// Add price
		if(price !=null){
			unitSession.setPrice(price);
		}
		// Add priceComment
		if(priceComment !=null){
			unitSession.setPriceComment(priceComment);
		}
		// Add sessionName
		if(sessionName !=null){
			unitSession.setSessionName(sessionName);
		}
		// Add slot
		if(slotXML != null){
			// Nested XML parts go through the same converter fields that tomaToTed uses, in
			// reverse.
			unitSession.setSlot((slotConvert.tedToToma(slotXML)));
		}
			//Add location
			if(locationXML != null){
				unitSession.setLocation(locConvert.tedToToma(locationXML));
			}	
			// Add Language
			if(languageXML != null){
				unitSession.setLanguage(langueConvert.tedToToma(languageXML));
			}
			// Add Teachers
			if(teachers != null){
				Iterator it = teachers.iterator();
				// Teachers and seances are rebuilt into new Vectors in the XML's order. An empty
				// XML list gives an empty Vector, while a null list leaves the session's default
				// untouched.
				Vector teachersToma = new Vector();
				while(it.hasNext()){
					TeacherXML teacher = (TeacherXML)it.next();
					teachersToma.add(teacherConvert.tedToToma(teacher));
					}
					unitSession.setTeachers(teachersToma);
			}	
			// Add seances
			if(seances != null){
				Iterator it = seances.iterator();
				Vector seancesToma = new Vector();
				while(it.hasNext()){
					SeanceXML seance = (SeanceXML)it.next();
					seancesToma.add(seanceConvert.tedToToma(seance));
				}
			unitSession.setSeances(seancesToma);	
			}
			// The returned session has no programme session id set, since the XML only carries the
			// programme session name.
			return unitSession;
	}
}
