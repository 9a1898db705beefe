/*
 * Converts training units between the TOMA data model (Unit) and the TED XML model (UnitXML), in
 * both directions. checkTedCompliance walks a Unit and records an error through
 * TedTomaConversion.addError for each missing validity date or title, and hands sessions,
 * teachers, contacts, locations and languages to the matching per-type converters. tomaToTed
 * copies each field into a new UnitXML and passes most list items through their converter's
 * compliance check first. It fills missing validity dates with defaults that it also writes back
 * into the source Unit, and it can skip sessions that are not current today. tedToToma maps the
 * other way into a fresh Unit, builds new Vectors for most collections and uses its own local
 * converters rather than the shared fields.
 */
package ixredex.toma.external.tedtoma;

import ixredex.ted.BeginValidityDateXML;
import ixredex.ted.ContactXML;
import ixredex.ted.ContentDescriptionXML;
import ixredex.ted.DateXML;
import ixredex.ted.EndValidityDateXML;
import ixredex.ted.LanguageXML;
import ixredex.ted.LevelXML;
import ixredex.ted.LocationXML;
import ixredex.ted.ModeOfOrganizationXML;
import ixredex.ted.ObjectivesXML;
import ixredex.ted.PointDealtWithXML;
import ixredex.ted.PointsDealtWithXML;
import ixredex.ted.SlotXML;
import ixredex.ted.TeacherXML;
import ixredex.ted.TrainingContactXML;
import ixredex.ted.UnitSessionXML;
import ixredex.ted.UnitXML;
import ixredex.toma.TOMA;
import ixredex.toma.data.Contact;
import ixredex.toma.data.Language;
import ixredex.toma.data.Level;
import ixredex.toma.data.Location;
import ixredex.toma.data.ModeOfOrganization;
import ixredex.toma.data.Slot;
import ixredex.toma.data.TOMALabels;
import ixredex.toma.data.Teacher;
import ixredex.toma.data.Unit;
import ixredex.toma.data.UnitSession;

import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import toolbox.text.ExtendedList;

/**
 * classe permettant la conversion des cours au
 * format  TOMA dans les cours au format TED
 * 
 */
public class UnitConversion	{

/**
 * Localised message source used only to build the error texts in checkTedCompliance; it is created
 * in the constructor, so it is ready before any check runs.
 */
TOMALabels labels ;

LevelConversion levelConvert = new LevelConversion( ) ;

DateConversion dateConvert = new DateConversion( ) ; 

ModeOfOrganizationConversion mooConvert = new ModeOfOrganizationConversion( ) ; 

SlotConversion slotConvert = new SlotConversion( ) ;

TeacherConversion teacherConvert = new TeacherConversion( ) ;

ContactConversion contactConvert = new ContactConversion( ) ;	

/**
 * Session converter shared by checkTedCompliance and tomaToTed; tedToToma creates its own
 * UnitSessionConversion instead.
 */
UnitSessionConversion usc = new UnitSessionConversion( ) ;

LocationConversion lc = new LocationConversion( ) ;

LanguageConversion langConvert = new LanguageConversion( ) ;

/**
 *  Creation des conversion.
 */
public UnitConversion( )        {
  labels =     new TOMALabels( ) ;
}

/*
 * Verification de la conformité d'un cours.
 @param u unité à convertir
 @param mes nom du cours
 @return indique si tous les champs obligatoires sont correctement définis
 */

public boolean checkTedCompliance(Unit u, String mes, Language lang)    {
 // Starts true and is only ever set to false, so any single failing check makes the whole unit
 // non-compliant.
 boolean compliance = true;
 if (u != null) {
		// Each missing mandatory field adds one error, made of the field label, the unit label,
		// the title and the caller's mes text separated by spaces.
		if ( u.getBeginValidityDate ( ) == null)    {
		compliance = false;
		TedTomaConversion.addError( (new StringBuffer()).append(labels.get("ixredex.toma.tomatoted.beginValidityDate")).append(" ").append(labels.get("ixredex.toma.tomatoted.unit")).append(" ").append( u.getTitle() ).append(" ").append(mes).toString());
		}
		if ( u.getEndValidityDate ( ) == null)      {
		compliance = false;
		TedTomaConversion.addError( (new StringBuffer()).append(labels.get("ixredex.toma.tomatoted.endValidityDate")).append(" ").append(labels.get("ixredex.toma.tomatoted.unit")).append(" ").append( u.getTitle() ).append(" ").append(mes).toString());
		}
		if ( u.getTitle ( ) == null)    {
		compliance = false;
		TedTomaConversion.addError( (new StringBuffer()).append(labels.get("ixredex.toma.tomatoted.title")).append(" ").append(labels.get("ixredex.toma.tomatoted.unit")).append(" ").append(mes).toString());
		}
		// Null or empty sessions are accepted. Each session is checked by usc with a message
		// naming this unit, but usc's return value does not change compliance here; sessions can
		// only contribute errors that usc records itself.
		if ( u.getUnitSessions ( ) == null)	{
		
			}
		else {
		if (!u.getUnitSessions().isEmpty()) {
		Iterator it = u.getUnitSessions().iterator();
		while (it.hasNext()) {
		UnitSession unit = (UnitSession) it.next();
		String message = new String((new StringBuffer()).append(labels.get("ixredex.toma.tomatoted.unit.unitSession")).append(" ").append(u.getTitle()).append(" ").append(mes).toString());
		usc.checkTedCompliance(unit, message, lang);
		} 
	}
	}
		// Languages are mandatory. A null or empty list, or any language rejected by langConvert,
		// makes the unit non-compliant, and no error text is added at this level.
		if (u.getLanguages() == null) {
			compliance = false;
	}

	else {
		if (u.getLanguages().size() > 0) {
		Iterator it = u.getLanguages().iterator();
		while (it.hasNext() ) {
			Language  language = (Language ) it.next();
			if (!langConvert.checkTedCompliance(language)) {
				compliance = false;
			}
		}
	}
	else {
			compliance = false;
	}
}
	// Teachers, contacts and locations follow the same pattern as sessions: null is allowed, and
	// each entry is checked with a message built from the courseSession label, the unit title and
	// mes, while the results are not folded into compliance.
	if ( u.getTeachers() == null) {
		
	}
	else {
		if(!u.getTeachers().isEmpty()) {
		Iterator it = u.getTeachers().iterator();
		while (it.hasNext()) {
		Teacher tcs = (Teacher) it.next();
		String message = new String((new StringBuffer()).append(labels.get("ixredex.toma.tomatoted.trainingCourse.courseSession")).append(" ").append(u.getTitle()).append(" ").append(mes).toString());
		teacherConvert.checkTedCompliance(tcs, message);
		} 
	}
		}
		if ( u.getTrainingContacts() == null) {
		
	}
	else {
	if (!u.getTrainingContacts().isEmpty()) {
		Iterator it = u.getTrainingContacts().iterator();
		while (it.hasNext() ) {
		Contact  contact =(Contact) it.next();
		String message = new String((new StringBuffer()).append(labels.get("ixredex.toma.tomatoted.trainingCourse.courseSession")).append(" ").append(u.getTitle()).append(" ").append(mes).toString());
		contactConvert.checkTedCompliance(contact,message);
		} 
	}
		} 
		// Returning here gives the same result as falling through, because nothing else is checked
		// after the locations.
		if ( u.getLocations() == null)   {
		return compliance;
		}
		else {
		if (!u.getLocations().isEmpty()) {
		Iterator it = u.getLocations().iterator();
		while (it.hasNext() ) {
		Location  loc = (Location ) it.next();
		String message = new String((new StringBuffer()).append(labels.get("ixredex.toma.tomatoted.trainingCourse.courseSession")).append(" ").append(u.getTitle()).append(" ").append(mes).toString());
		lc.checkTedCompliance(loc, message);
		}
	}
	}
}
      else {
		// A null unit is reported as non-compliant without recording any error.
		compliance = false;
		}	
 return compliance;
}

/**
 *  Conversion d'un cours au format TOMA dans un cours au format TED.
 @param u unité à convertir
 @param lang langue du cours
 @param testDate contrôle de la période de validité
 @return cours au format TED
 */    

public UnitXML tomaToTed ( Unit u, Language lang, boolean testDate) {
	// toDay supplies the default begin date and the upper test for session filtering. dayStart,
	// the start of the same day, is the lower test, so a session whose end date is today is still
	// exported.
	Date toDay = new Date() ;
	Date dayStart = DateConversion.startOfDay(toDay);
	// The numeric training id later becomes the TED key as text, e.g. 42 gives "42".
	int id = u.getIdTraining() ;
	java.sql.Date beginValidityDate = u.getBeginValidityDate();
	java.sql.Date endValidityDate = u.getEndValidityDate();
	String  code = u.getCode(); 
	String  duration = u.getDuration();
	String  courseMedia = u.getCourseMedia(); 
	String  evaluation = u.getEvaluation(); 
	String  partnerShip = u.getPartnership() ;
	String	pedagogicalMethods = u.getPedagogicalMethods();
	String	title = u.getTitle();
	Level	level = u.getLevel();
	String	comment = u.getComment();
	ModeOfOrganization  moo = u.getModeOfOrganization() ;
	String  contentDescIntro = u.getContentDescriptionIntroduction();
	String	contentDescConclusion = u.getContentDescriptionConclusion();
	Vector  contentDescriptions = u.getContentDescription();
	String  objectConclusion = u.getObjectivesConclusion();
	String	objectIntroduction = u.getObjectivesIntroduction();
	Vector	objectives = u.getObjectives();
	Vector  locations = u.getLocations();
	Vector  languages = u.getLanguages(); 
	Vector 	prerequisites = u.getPrerequisites(); 
	Vector	keywords = u.getKeywords();
	Vector  teachers = u.getTeachers(); 
	ExtendedList pointsToDealtWith = u.getPointsDealtWith();
	Vector	unitSessions = u.getUnitSessions();
	Vector  trainingContacts = u.getTrainingContacts(); 
	Vector  slots = u.getSlots();
	DateXML dateTemp = new DateXML () ;
	UnitXML unit = new UnitXML( ) ;
	PointsDealtWithXML  pointsXML; 
	PointDealtWithXML  pdwXML; 
	int taillePDW;
	int tailleCD;
	int tailleObj;
	// A points element is created only when there is a non-empty list or an introduction or
	// conclusion. An empty list with no text produces no element at all.
	if (pointsToDealtWith != null) {
	// 	Conversion des pointsToDealtWith
	String introduction = pointsToDealtWith.getIntroduction();
	String conclusion = pointsToDealtWith.getConclusion();
	
	Vector listePoints= pointsToDealtWith.getList();
	taillePDW = 0;

	if (listePoints != null) {
		taillePDW = listePoints.size() ;
	}
	if ((listePoints != null && taillePDW != 0) || introduction != null || conclusion != null) {
		pointsXML = new PointsDealtWithXML() ;
		if (conclusion != null) {
		pointsXML.setConclusion( conclusion );
		}
		if (introduction != null) {
			pointsXML.setIntroduction( introduction );
		}
		if (listePoints != null) {
		Iterator it = listePoints.iterator();
			while (it.hasNext()) {
			
				// Each entry of the outer list must itself be an ExtendedList whose own list holds
				// Strings; any other element type fails the cast with a ClassCastException.
				ExtendedList exl = (ExtendedList)it.next();
				pdwXML = new PointDealtWithXML() ;
				if(exl.getConclusion() != null) {
					pdwXML.setConclusion(exl.getConclusion());
					}
				if(exl.getIntroduction() != null) {
					pdwXML.setIntroduction(exl.getIntroduction());
					}
				Vector subPoints = exl.getList();
					if (subPoints != null) {
						Iterator ite =  subPoints.iterator();
					while (ite.hasNext()) {
						String subPoint = (String) ite.next();
						pdwXML.addSubPointDealtWith(subPoint);
					}
				
					}
				pointsXML.addPointDealtWith(pdwXML);
			}
			}
		unit.setPointsDealtWith(pointsXML);
	}
	}
	//	Conversion des contacts
	if( trainingContacts != null ) {
		Iterator it = trainingContacts.iterator() ;
		while ( it.hasNext() ) {
		Contact contact = (Contact)it.next() ;
		// Only contacts accepted by contactConvert are exported. The empty message string is used
		// because this pass filters entries rather than reporting them.
		if (contactConvert.checkTedCompliance(contact,"")){
		ContactXML contactXML = contactConvert.tomaToTed( contact) ;
		unit.addTrainingContact( new TrainingContactXML( contactXML ) ) ;
		}
		}
	}
	
	//	Conversion des creneaux
	if( slots != null ) {
		Iterator it = slots.iterator() ;
		while ( it.hasNext() ) {
		Slot slot = (Slot) it.next() ;
		// Slots rejected by slotConvert are silently left out of the XML.
		if (slotConvert.checkTedCompliance ( slot )) {
		unit.addSlot( slotConvert.tomaToTed ( slot ) ) ;
		}
		}
	}

	//	Conversion des enseignants
	if( teachers != null ) {
		Iterator it = teachers.iterator() ;
		while ( it.hasNext() ) {
			Teacher teacher = (Teacher)it.next() ;
			// Compliant teachers are converted with the owning unit and language as context.
			if (teacherConvert.checkTedCompliance (teacher,"")) {
			unit.addTeacher( teacherConvert.tomaToTed ( teacher, u, lang ) ) ;
			}
		}
		}
		tailleCD = 0;
		if (contentDescriptions != null) {
		tailleCD = contentDescriptions.size() ;
		}	

	//	ContentDescription
	if( (contentDescriptions != null && tailleCD != 0) ||  contentDescIntro != null ||  contentDescConclusion != null) {
		ContentDescriptionXML contentDescXML = new ContentDescriptionXML() ;
		if (contentDescConclusion != null) {
		contentDescXML.setConclusion ( contentDescConclusion ); }
			if (contentDescIntro != null) {
			contentDescXML.setIntroduction( contentDescIntro );
			}
			if (contentDescriptions != null) {
		Iterator it = contentDescriptions.iterator() ;
		while ( it.hasNext() ) {
		String subDesc = (String)it.next() ;
		contentDescXML.addSubDescription(subDesc ) ;
		}
		}
			unit.setContentDescription ( contentDescXML );	
	}

//	Objectives
	tailleObj = 0;
		
		if (objectives != null) {
		tailleObj = objectives.size() ;
		}

	if( (objectives != null && tailleObj != 0) ||  objectConclusion != null ||  objectIntroduction != null) {
		ObjectivesXML objectXML = new ObjectivesXML() ;
		if (objectConclusion != null) {
		objectXML.setConclusion ( objectConclusion ); }
			if (objectIntroduction != null) {
			objectXML.setIntroduction( objectIntroduction );
			}
			if (objectives != null) {
		Iterator it = objectives.iterator() ;
		while ( it.hasNext() ) {
		String objective = (String)it.next() ;
		objectXML.addObjective(objective) ;
		}
		}
			unit.setObjectives ( objectXML );	
	}

	//	conversion des adresses
	if( locations != null ) {
		Iterator it = locations.iterator() ;
		while ( it.hasNext() ) {
		Location location = (Location)it.next() ;
		// Locations are converted without any compliance filter, unlike contacts, slots, teachers
		// and languages.
		unit.addLocation( lc.tomaToTed ( location, lang ) );
		} 
		}
	//	conversion des langues
	if( languages != null ) {
		Iterator it = languages.iterator() ;
		while ( it.hasNext() ) {
		Language  language = (Language)it.next() ;
		// Rejected languages are dropped, so the XML may end up with fewer languages than the
		// source unit.
		if (langConvert.checkTedCompliance(language)) {
		unit.addLanguage( langConvert.tomaToTed( language ) );
		}
		}
		}
	//	conversion des mots clefs
	if( keywords != null ) {
		Iterator it = keywords.iterator() ;
		while ( it.hasNext() ) {
		String keyword = (String)it.next() ;
		unit.addKeyword( keyword ) ;
		}
		}
		unit.setKey( String.valueOf( id ) );
	//	conversion des pré-requis
	if( prerequisites != null ) {
		Iterator it = prerequisites.iterator() ;
		while ( it.hasNext() ) {
		String prerequisite = (String)it.next() ;
		unit.addPrerequisites( prerequisite ) ;
		}	}

	//	Conversion des dates
	if( beginValidityDate != null ) {
		dateTemp = dateConvert.tomaToTed( beginValidityDate ) ;
	}
	else {
		java.sql.Date toDaySql = new java.sql.Date(toDay.getTime());
		dateTemp = dateConvert.tomaToTed( toDaySql ) ;
		u.setBeginValidityDate(toDaySql);
	}

	// The XML date is rebuilt from only the day, month and year of the converted value.
	unit.setBeginValidityDate( new BeginValidityDateXML( dateTemp.getDay(), dateTemp.getMonth(), dateTemp.getYear() ) ) ;

	if( endValidityDate != null ) {
		dateTemp = dateConvert.tomaToTed( endValidityDate ) ;
	}
	else {
			// A missing end date defaults to the current moment with the YEAR field rolled forward
			// by two. Calendar.roll leaves the other fields unchanged, so the month and day stay
			// those of today. As with the begin date, the default is written back into u.
			Calendar now = Calendar.getInstance();
			now.roll(Calendar.YEAR, 2);
			java.sql.Date nowSql = new java.sql.Date((now.getTime()).getTime());
		dateTemp = dateConvert.tomaToTed( nowSql ) ;
		u.setEndValidityDate(nowSql);
	}
	unit.setEndValidityDate( new EndValidityDateXML( dateTemp.getDay(), dateTemp.getMonth(), dateTemp.getYear() ) ) ;
  
  //	Conversion des séances
	if( unitSessions != null ) {
		Iterator it = unitSessions.iterator() ;
		while ( it.hasNext() ) {
		UnitSession unitSession = (UnitSession) it.next() ;
		// When testDate is set, only sessions whose validity window contains the current day
		// are exported; the others are skipped without any error.
		if ( testDate && ((unitSession.getBeginValidityDate() != null && toDay.before( unitSession.getBeginValidityDate() )) || (unitSession.getEndValidityDate() != null && dayStart.after(  unitSession.getEndValidityDate() )))) {
		continue ;	
		}
		else {
		// A null session bound is treated as open on that side. With testDate set, a session
		// beginning tomorrow is skipped because toDay is before it, and one that ended yesterday
		// is skipped because dayStart is after it. Without testDate every session is exported.
		unit.addUnitSession( usc.tomaToTed(  unitSession, u, lang )  ) ;
		}
		}
		}
	//	Conversion des autres informations
		if ( courseMedia != null ) {
		unit.setCourseMedia( courseMedia );
		} 
		if ( code != null ) {
		unit.setCode( code );
		}
		if ( duration != null ) {
		unit.setDuration( duration ); 
		}
		if ( evaluation != null ) {
		unit.setEvaluation( evaluation ) ; 
		} 
		if ( partnerShip != null ) {
		unit.setPartnership ( partnerShip ) ; 
		} 
		if ( pedagogicalMethods != null ) {
		unit.setPedagogicalMethods( pedagogicalMethods );
		}
		if ( title != null ) {
		unit.setTitle( title ) ;
		}
		// Level and mode of organization go to their converters' checks with no null test here,
		// and are set only when the check accepts them.
		if ( levelConvert.checkTedCompliance( level ) ) {
		unit.setLevel ( levelConvert.tomaToTed ( level ) ) ; 
		}
		if ( mooConvert.checkTedCompliance( moo ) ) {
		unit.setModeOfOrganization ( mooConvert.tomaToTed ( moo, lang ) ) ; 
		}
		if ( comment != null ) {
		unit.setComment( comment );
		}
		
		return unit;
}
/**
 *  Conversion d'un cours au format TED dans un cours au format TOMA.
 @param u cours au format TED à convertir
 @return cours au format TOMA
 */    
 public Unit tedToToma ( UnitXML u ) {
	DateXML beginValidityDate =  u.getBeginValidityDate();
	DateXML endValidityDate =  u.getEndValidityDate();
	String  code = u.getCode();
	String  courseMedia = u.getCourseMedia(); 
	String  duration= u.getDuration();
	String  evaluation= u.getEvaluation();
	String  partnerShip = u.getPartnership() ;
	String	pedagogicalMethods = u.getPedagogicalMethods() ; 
	Vector  prerequisitess = u.getPrerequisitess(); 
	String	title = u.getTitle();
	LevelXML	 level = u.getLevel(); 
	Vector  languages = u.getLanguages() ;
	Vector  locations = u.getLocations() ;
	Vector	keywords = u.getKeywords() ;
	Vector  trainingContacts = u.getTrainingContacts() ;
	Vector  teachers = u.getTeachers() ;
	Vector  slots = u.getSlots() ;
	ModeOfOrganizationXML	moo =  u.getModeOfOrganization() ;
	PointsDealtWithXML	points = u.getPointsDealtWith() ;
	ContentDescriptionXML contentDescXML = u.getContentDescription() ;
	ObjectivesXML objectivesXML = u.getObjectives() ;
	String	comment = u.getComment() ;
	Unit unit = new Unit( ) ;

	String	 key;
	int	id;
	// A null or empty key leaves the Unit's id unset. "42" sets id 42, while a non-numeric key
	// such as "A1" is logged as SEVERE and the conversion carries on without an id.
	key =	u.getKey() ;
	if (key != null) {
		if (key. equals ("")) {
		
		}
		else {
		try {
			id = Integer.parseInt(key) ;
			unit.setIdTraining(id) ;
		}
		catch( NumberFormatException ex ) {
			TOMA.log( TOMA.SEVERE, "UnitConversion, key not a number: "+key) ;
			}
	}
}
	/*
	 * Conversion des objets au format TED dans des objets au format toma
	 */
		// ContentDescription 
		if ( contentDescXML != null ) {
			String conclusion = contentDescXML.getConclusion();
			String intro = contentDescXML.getIntroduction() ;
			if ( conclusion != null ) {
			unit.setContentDescriptionConclusion( conclusion );
			}
			if ( intro != null ) {
			unit.setContentDescriptionIntroduction( intro );
			}	
			// Sub-descriptions are copied into a new Vector, and each element is cast to String.
			Vector subDesc = contentDescXML.getSubDescriptions(); 
			if ( subDesc != null) {
			Vector desc = new Vector() ;
			Iterator it = subDesc.iterator() ;
				while ( it.hasNext() ) {
				desc.add ( (String) it.next() ); 
				}
				unit.setContentDescription(desc) ;
			}
		}
		// Objectives 
		if ( objectivesXML != null ) {
			String intro = objectivesXML.getIntroduction();
			String conclusion = objectivesXML.getConclusion() ;
			Vector objectives = objectivesXML.getObjectives(); 
			if ( conclusion != null ) {
			unit.setObjectivesConclusion( conclusion );
			}
			if ( intro != null ) {
			unit.setObjectivesIntroduction( intro );
			}	
			if ( objectives != null) {
			// The objectives Vector is handed to the unit directly, without the element-by-element
			// copy that the other lists get.
			unit.setObjectives( objectives );
			}
		}
		// languages 
		if( languages != null ) {
	Iterator it = languages.iterator() ;
	// This local lc is a LanguageConversion and hides the LocationConversion field of the same
	// name within this block. The next block declares its own LocationConversion lc, and a
	// LevelConversion lc is declared further down.
	LanguageConversion	lc = new LanguageConversion( ) ;
	Vector	languageToma = new Vector() ;
	while ( it.hasNext() ) {
		LanguageXML  language = (LanguageXML) it.next() ;
		languageToma.add ( lc.tedToToma ( language ) );
	}
	
	unit.setLanguages ( languageToma ) ;
}

		// locations 
		if( locations != null ) {
	Iterator it = locations.iterator() ;
	LocationConversion	lc = new LocationConversion( ) ;
	Vector	locationsToma = new Vector() ;
	while ( it.hasNext() ) {
		LocationXML  location = (LocationXML) it.next() ;
		locationsToma.add ( lc.tedToToma ( location ) );
	}
	unit.setLocations ( locationsToma ) ;
}

		// keywords
		if( keywords != null ) {
	Iterator it = keywords.iterator() ;
	Vector	keywordsToma= new Vector() ;
	while ( it.hasNext() ) {
		keywordsToma.add ( (String) it.next() );
	}
	unit.setKeywords(keywordsToma) ;
	}

	// prerequisitess
	if( prerequisitess != null ) {
		Vector pres = new Vector( ) ;
		Iterator iter_pre = prerequisitess.iterator() ; 
		while ( iter_pre.hasNext() ) {
			String pre = (String )iter_pre.next() ;
			pres.add( pre) ;
		}
		unit.setPrerequisites( pres);
	}
	
	// Conversion des Contacts
	if ( trainingContacts != null ) {
	Iterator it = trainingContacts.iterator() ;
	Vector	contactsToma = new Vector() ;
	ContactConversion contactConvert = new ContactConversion() ;
	while ( it.hasNext() ) {
		ContactXML contactXML= (ContactXML) it.next() ;
		Contact contact = contactConvert.tedToToma ( contactXML ) ;
		contactsToma.add ( contact ) ;
	}
	unit.setTrainingContacts ( contactsToma );
	}

	
	// Conversion des enseignants + compétences
	if ( teachers != null ) {
	Iterator it = teachers.iterator() ;
	Vector	teachersToma = new Vector() ;
	Vector	compToma = new Vector() ;
	TeacherConversion teacherConvert = new TeacherConversion() ;
	// getCompetence is read right after each tedToToma on the same converter, and each loop pass
	// adds exactly one entry to each Vector, so teachers and competences stay aligned index by
	// index.
	while ( it.hasNext() ) {
		TeacherXML teacher = (TeacherXML) it.next() ;
		teachersToma.add ( teacherConvert.tedToToma ( teacher ) );
		compToma.add ( teacherConvert.getCompetence() ) ;
	}
	unit.setTeachers ( teachersToma );
	unit.setCompetences ( compToma ) ;
	}

	
	// Conversion des créneaux
	if ( slots != null ) {
	Iterator it = slots.iterator() ;
	Vector	slotsToma = new Vector() ;
	SlotConversion slotConvert = new SlotConversion() ;
	while ( it.hasNext() ) {
		SlotXML slotXML = (SlotXML) it.next() ;
		slotsToma.add ( slotConvert.tedToToma ( slotXML ) );
	}
	unit.setSlots ( slotsToma );
	}

	
	// Conversion des pointsDealtWith
	if( points != null ) {
	String	intro = points.getIntroduction( ) ;
	String	conclusion = points.getConclusion( ) ;
	Vector pointDealtWithVector = points.getPointDealtWiths( ) ;
	// The pointsDealtWith are rebuilt in the shape tomaToTed reads: an outer ExtendedList whose
	// elements are ExtendedLists of String sub-points. The introduction and conclusion are set
	// even when they are null.
	ExtendedList extList = new ExtendedList() ;
	extList.setConclusion( conclusion ) ;
	extList.setIntroduction( intro ) ;
	Vector subPoints = new Vector( ) ;
	if (pointDealtWithVector != null ) {
		Iterator it = pointDealtWithVector.iterator() ;
		while ( it.hasNext() ) {
			PointDealtWithXML point = (PointDealtWithXML) it.next() ;
			ExtendedList subExtList = new ExtendedList() ;
			String subConclusion = point.getConclusion();
			String subIntro = point.getIntroduction();
			subPoints = point.getSubPointDealtWiths() ;
			if (subPoints != null) {
			Iterator ite = subPoints.iterator() ;
			while(ite.hasNext()) {
			subExtList.addElement((String )ite.next()) ;
			}
			}
			subExtList.setConclusion( subConclusion ) ;
			subExtList.setIntroduction( subIntro ) ;
			extList.addElement(subExtList) ;
		}
	}
	unit.setPointsDealtWith(extList) ;
	}
	// The unit always receives a sessions Vector, which is empty when the XML has no sessions.
	// Sessions for which sessconv returns null are dropped.
	Vector sessions = new Vector();
	if (u.getUnitSessions() != null) {
	UnitSessionConversion sessconv = new UnitSessionConversion();
	Iterator iter_sess = (u.getUnitSessions()).iterator();
	while(iter_sess.hasNext()){
		UnitSessionXML sess = (UnitSessionXML)iter_sess.next();
		UnitSession session = sessconv.tedToToma(sess);
		if (session!=null){
		sessions.add(session);
		}
	}
	}
	unit.setUnitSessions(sessions);
	ModeOfOrganizationConversion	mooc = new ModeOfOrganizationConversion() ;
	LevelConversion	lc = new LevelConversion() ;
	DateConversion	dc = new DateConversion( ) ;
	if ( moo != null ) {
	unit.setModeOfOrganization ( mooc.tedToToma ( moo ) ) ;
	}
				
	// In this direction missing validity dates stay unset; the defaults of tomaToTed are not
	// applied.
	if ( beginValidityDate != null ) {
		unit.setBeginValidityDate ( dc.tedToToma ( beginValidityDate ) ) ;
	}
	
	if ( endValidityDate != null ) {
		unit.setEndValidityDate ( dc.tedToToma ( endValidityDate ) ) ;
	}
	
	if ( code != null ) {
		unit.setCode ( code ) ;
	}
	
	if ( duration != null ) {
		unit.setDuration ( duration ) ;
	}
	
	if ( evaluation != null ) {
		unit.setEvaluation ( evaluation ) ;
	}
	
	if ( partnerShip != null ) {
		unit.setPartnership ( partnerShip ) ;
	}
	
	if ( pedagogicalMethods != null ) {
		unit.setPedagogicalMethods ( pedagogicalMethods ) ;
	}
	
	if ( courseMedia != null ) {
		unit.setCourseMedia ( courseMedia ) ;
	}
	
	if ( title != null ) {
		unit.setTitle ( title ) ;
	}
	
	// The level is converted only when present, with no compliance check, unlike in tomaToTed.
	if ( level != null ) {
		unit.setLevel ( lc.tedToToma ( level ) ) ;
	}
	if ( comment != null ) {
		unit.setComment ( comment ) ;
	}
	return unit;
}

}
