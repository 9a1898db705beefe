/*
 * Converts a training between the internal Training model and the TrainingXML form, in both
 * directions, one section at a time. The methods without a Toma suffix read Training getters, pass
 * each item through a shared converter's compliance check, and add the converted XML element to
 * the TrainingXML. The methods ending in Toma read TrainingXML getters and overwrite the matching
 * Training fields. The five converters are static and shared by every call, and teacherConvert
 * keeps state between calls that addTeachersToma relies on.
 */
package ixredex.toma.external.tedtoma;

import ixredex.ted.ContactXML;
import ixredex.ted.ContentDescriptionXML;
import ixredex.ted.LanguageXML;
import ixredex.ted.LocationXML;
import ixredex.ted.ObjectivesXML;
import ixredex.ted.PointDealtWithXML;
import ixredex.ted.PointsDealtWithXML;
import ixredex.ted.SlotXML;
import ixredex.ted.TeacherXML;
import ixredex.ted.TrainingContactXML;
import ixredex.ted.TrainingXML;
import ixredex.toma.data.Contact;
import ixredex.toma.data.Language;
import ixredex.toma.data.Location;
import ixredex.toma.data.Slot;
import ixredex.toma.data.TOMALabels;
import ixredex.toma.data.Teacher;
import ixredex.toma.data.Training;
import ixredex.toma.database.LanguageDB;

import java.util.Iterator;
import java.util.Vector;

import toolbox.text.ExtendedList;

public abstract class TrainingConversion
{
    /**
     * Static, so every call shares the same converter instances; addTeachersToma reads
     * teacherConvert's competence right after each tedToToma, so calls on that converter must not
     * interleave.
     */
    static LanguageConversion langueConvert = new LanguageConversion();
    static TeacherConversion teacherConvert = new TeacherConversion();
    static LocationConversion locConvert = new LocationConversion();
    static SlotConversion slotConvert = new SlotConversion();
    static ContactConversion contactConvert = new ContactConversion();
    TOMALabels labels = new TOMALabels();

    /**
     * Tells whether t is compliant with the Ted standard.
     * Currently every training is accepted.
     *
     * @param t Training
     * @return boolean always true
     */
    
    public boolean checkTedCompliance(Training t){
    	return true;
    }
    /**
     * Only locations accepted by the location converter for the given mode string are converted;
     * rejected ones are dropped without notice, and a null vector adds nothing.
     */
    public static void addLocations(TrainingXML training, Training t, Language lang){
	Vector locations = t.getLocations() ;
	if (locations!=null) {
	    Iterator it = locations.iterator() ;
	    while (it.hasNext()){
		Location location = (Location) it.next();
		if (locConvert.checkTedCompliance(location,"TESts")) {
		    training.addLocation(locConvert.tomaToTed(location,lang));
		}
	    }
	}
    }
    /**
     * Changes t as well as the XML: a null language vector is replaced by a new one stored on t,
     * and an empty vector gets lang added. For example, a training with no languages and lang
     * French ends with t.getLanguages() holding French, and the XML gets French if the converter
     * accepts it.
     */
    public static void addLanguages(TrainingXML training, Training t, Language lang){
	Vector languages = t.getLanguages();

	if (languages==null) {
	    languages = new Vector();
	    t.setLanguages(languages);
	}
	if (languages.size() == 0) {
	    languages.add(lang);
	}

	// After the steps above, languages is never null here and holds at least one entry.
	if (languages!=null) {
	    Iterator it = languages.iterator() ;

	    while (it.hasNext()){
		Language language = (Language) it.next();
		// A LanguageDB is built around each entry and loadByCode is called with lang before the
		// check, so the compliance test and conversion see whatever that load sets on the entry.
		LanguageDB lDB = new LanguageDB(language);
		lDB.loadByCode(lang);
		if (langueConvert.checkTedCompliance(language)) {
		    LanguageXML langu = langueConvert.tomaToTed(language);
		    training.addLanguage(langu);
		}
	    }
	}

    }
    /**
     * Keywords are copied in order as plain strings; every element must be a String or the cast
     * throws ClassCastException.
     */
    public static void addKeywords(TrainingXML training, Training t){
	Vector keywords = t.getKeywords() ;
	if (keywords!=null) {
	    Iterator it = keywords.iterator() ;
	    while (it.hasNext()){
		String keyword = (String) it.next();
		training.addKeyword(keyword);
	    }
	}
    }
    /**
     * Slots go through the slot converter's compliance check; slots it rejects are left out of the
     * XML.
     */
    public static void addSlots(TrainingXML training, Training t){
	Vector slots = t.getSlots() ;
	if (slots!=null) {
	    Iterator it = slots.iterator() ;
	    while (it.hasNext()){
		Slot slot = (Slot) it.next();
		if (slotConvert.checkTedCompliance(slot)) {
		    training.addSlot(slotConvert.tomaToTed(slot));
		}
	    }
	}
    }
    /**
     * Each accepted contact is converted and then wrapped in a TrainingContactXML before being
     * added.
     */
    public static void addContacts(TrainingXML training, Training t, Language lang){
	Vector contacts = t.getTrainingContacts() ;
	if (contacts!=null){
	    Iterator it = contacts.iterator() ;
	    while (it.hasNext()){
		Contact contact = (Contact) it.next();
		if (contactConvert.checkTedCompliance(contact,"")) {
		    ContactXML contactXML = contactConvert.tomaToTed(contact);
		    training.addTrainingContact(new TrainingContactXML(contactXML));
		}
	    }
	}
    }
    /**
     * The description element is attached only when at least one of the three parts is non-null. A
     * non-null but empty vector still attaches a description with no sub-descriptions.
     */
    public static void setContentDesc(TrainingXML training, Training t){
	Vector contentDescription = t.getContentDescription() ;
	String introduction =  t.getContentDescriptionIntroduction();
	String conclusion = t.getContentDescriptionConclusion();
	ContentDescriptionXML contentDescXML = new ContentDescriptionXML();
	if (conclusion!=null) {
	    contentDescXML.setConclusion(conclusion);
	}
	if (introduction!=null) {
	    contentDescXML.setIntroduction(introduction);
	}
	if (contentDescription!=null){
	    Iterator it = contentDescription.iterator() ;
	    while (it.hasNext()){
		String subDesc = (String) it.next();
		contentDescXML.addSubDescription(subDesc);
	     }
	}
	if (conclusion!=null||introduction!=null||contentDescription!=null) {
	    training.setContentDescription(contentDescXML);
	}
    }
    /**
     * Follows the same rule as setContentDesc: objectives are attached when any of introduction,
     * conclusion or list is non-null, even if the list is empty.
     */
    public static void setObjectivesTed(TrainingXML training, Training t) {
	Vector objectives = t.getObjectives() ;
	String introduction =  t.getObjectivesIntroduction();
	String conclusion = t.getObjectivesConclusion();
	ObjectivesXML objectivesXML = new ObjectivesXML();
	if (conclusion!=null) {
	    objectivesXML.setConclusion(conclusion);
	}
	if (introduction!=null) {
	    objectivesXML.setIntroduction(introduction);
	}
	if (objectives!=null){
	    Iterator it = objectives.iterator() ;
	    while (it.hasNext()){
		String subOject = (String) it.next();
		objectivesXML.addObjective(subOject);
	     }
	}
	if (conclusion!=null||introduction!=null||objectives!=null) {
	    training.setObjectives(objectivesXML);
	}
    }
    /**
     * Prerequisites are added one string at a time, in vector order; a null vector adds nothing.
     */
    public static void addAllPrerequies(TrainingXML training, Training t){
	Vector prerequies = t.getPrerequisites() ;
	if (prerequies!=null) {
	    Iterator it = prerequies.iterator() ;
	    while (it.hasNext()){
		String prerequisites = (String) it.next();
		training.addPrerequisites(prerequisites);
	    }
	}
    }

    /**
     * Builds a two-level structure: the outer ExtendedList holds ExtendedLists, each holding
     * strings. Unlike the content description, an empty list with no introduction and no
     * conclusion attaches nothing: size 0 with both null is skipped, while a list of two entries
     * yields two PointDealtWithXML elements.
     */
    public static void addPointsDealtWith(TrainingXML training, Training t){
	ExtendedList points = t.getPointsDealtWith();
	if (points!=null){
		String introduction =points.getIntroduction();
		String conclusion = points.getConclusion();
		
		Vector listePoints = points.getList();;
		int taillePDW = 0;
		if (listePoints!=null)
			taillePDW = listePoints.size();
		if (((listePoints!=null) && (taillePDW!=0)) || (introduction!= null) || (conclusion!= null)){


			PointsDealtWithXML pointsXML = new PointsDealtWithXML();
			if (conclusion!=null) {
					pointsXML.setConclusion(conclusion);
				}
				if (introduction!=null) {
					pointsXML.setIntroduction(introduction);
				}
				if (listePoints!=null){
					Iterator it = listePoints.iterator();

					while(it.hasNext()){
						// Each outer element must itself be an ExtendedList, and its own list must
						// hold Strings, or the casts throw.
						ExtendedList exl = (ExtendedList) it.next();
						PointDealtWithXML pdwXML = new PointDealtWithXML();
						if (exl.getConclusion()!=null) {
							pdwXML.setConclusion(exl.getConclusion());
						}
						if (exl.getIntroduction()!=null) {
							pdwXML.setIntroduction(exl.getIntroduction());
						}
						Vector subPoints = exl.getList();
						if (subPoints!=null){
							Iterator ite = subPoints.iterator();
							while (ite.hasNext()){
								String subPoint = (String)ite.next();
								pdwXML.addSubPointDealtWith(subPoint);
							}
						}
						pointsXML.addPointDealtWith(pdwXML);
					}
				}
				training.setPointsDealtWith(pointsXML);
		}
	}
}

    /**
     * The teacher converter receives the training and lang along with each teacher, so the
     * converted teacher can depend on both.
     */
    public static void addTeachers(TrainingXML training, Training t, Language lang){
	Vector teachers = t.getTeachers() ;
	if (teachers!=null) {
	    Iterator it = teachers.iterator() ;
	    while (it.hasNext()){
		Teacher teacher = (Teacher) it.next();
		if (teacherConvert.checkTedCompliance(teacher,"")) {
		    training.addTeacher(teacherConvert.tomaToTed(teacher,t,lang));
		}
	    }
	}
    }
    /**
     * Replaces both the teachers and the competences of t. A null XML list leaves both unchanged,
     * and an empty one sets both to empty vectors.
     */
    public static void addTeachersToma(TrainingXML training, Training t){
	Vector teachers = training.getTeachers() ;
	if (teachers!=null){
	    Iterator it = teachers.iterator();
	    Vector teachersToma = new Vector();
	    Vector compToma = new Vector();
	    while (it.hasNext()){
		TeacherXML teacher = (TeacherXML) it.next();
		teachersToma.add(teacherConvert.tedToToma(teacher));
		// Read immediately after tedToToma for the same teacher, so competence i always belongs to
		// teacher i; reordering these two calls would misalign the vectors.
		compToma.add(teacherConvert.getCompetence());
	    }
	    t.setTeachers(teachersToma);
	    t.setCompetences(compToma);
	}
    }
    /**
     * The XML prerequisite vector is handed to t as it is, with no per-element conversion.
     */
    public static void addAllPrerequiesToma(TrainingXML training, Training t){
	Vector prerequies = training.getPrerequisitess();
	if (prerequies != null){
	    t.setPrerequisites(prerequies);
	}
    }
    /**
     * Only non-null parts overwrite t, so a missing introduction or conclusion leaves the value t
     * already had.
     */
    public static void setObjectivesToma(TrainingXML training, Training t) {
	ObjectivesXML objectivesXML = training.getObjectives();
	if (objectivesXML!=null){
	    String intro = objectivesXML.getIntroduction();
	    String conclusion = objectivesXML.getConclusion();
	    Vector objectives = objectivesXML.getObjectives();
	    if(conclusion != null){
		t.setObjectivesConclusion(conclusion);
	    }
	    if (intro != null) {
		t.setObjectivesIntroduction(intro);
	    }
	    if (objectives != null){
		t.setObjectives(objectives);
	    }
	}
    }
    /**
     * Same rule as setObjectivesToma: null parts in the XML keep t's existing introduction,
     * conclusion or sub-descriptions.
     */
    public static void setContentDescToma(TrainingXML training, Training t) {
	ContentDescriptionXML contentDescXML = training.getContentDescription();
	if (contentDescXML!=null) {
	    String introduction = contentDescXML.getIntroduction();
	    String conclusion = contentDescXML.getConclusion();
	    Vector contentDescription = contentDescXML.getSubDescriptions();
	    if (introduction != null) {
		t.setContentDescriptionIntroduction(introduction);
	    }
	    if (conclusion != null) {
		t.setContentDescriptionConclusion(conclusion);
	    }
	    if (contentDescription != null) {
		t.setContentDescription(contentDescription);
	    }
	}
    }
    /**
     * Each contact in the XML list is converted and collected into a new vector that replaces t's
     * training contacts.
     */
    public static void addContactsToma(TrainingXML training, Training t){
	Vector contacts = training.getTrainingContacts() ;
	if (contacts!=null){
	    Iterator it = contacts.iterator() ;
	    Vector contactsToma = new Vector();
	    while (it.hasNext()){
		ContactXML contactXML = (ContactXML) it.next();
		Contact contact = contactConvert.tedToToma(contactXML);
		contactsToma.add(contact);
	    }
	    t.setTrainingContacts(contactsToma);
	}
    }
    /**
     * The keyword vector is handed to t as it is; a null vector leaves t's keywords untouched.
     */
    public static void addKeywordsToma(TrainingXML training, Training t){
	Vector keywords = training.getKeywords() ;
	if (keywords!=null) {
	    t.setKeywords(keywords);
	}
    }
    /**
     * Every slot is converted, with no compliance check in this direction, and the result replaces
     * t's slots.
     */
    public static void addSlotsToma(TrainingXML training, Training t){
	Vector slots = training.getSlots() ;
	if (slots!=null) {
	    Iterator it = slots.iterator() ;
	    Vector slotsToma = new Vector();
	    while (it.hasNext()){
		SlotXML slotXML = (SlotXML) it.next();
		slotsToma.add(slotConvert.tedToToma(slotXML));
	    }
	    t.setSlots(slotsToma);
	}
    }
    /**
     * No compliance check or mode string is applied here, unlike addLocations; every XML location
     * is converted.
     */
    public static void addLocationsToma(TrainingXML training, Training t){
	Vector locations = training.getLocations() ;
	if (locations!=null) {
	    Iterator it = locations.iterator() ;
	    Vector locationsToma = new Vector();
	    while (it.hasNext()){
		LocationXML locationXML = (LocationXML) it.next();
		locationsToma.add(locConvert.tedToToma(locationXML));
	    }
	    t.setLocations(locationsToma);
	  }
    }

    /**
     * Languages are converted directly, without the LanguageDB load used by addLanguages.
     */
    public static void addLanguagesToma(TrainingXML training, Training t){
	Vector languages = training.getLanguages() ;
	if (languages!=null) {
	    Iterator it = languages.iterator() ;
	    Vector languagesToma = new Vector();
	    while (it.hasNext()){
		LanguageXML languageXML = (LanguageXML) it.next();
		languagesToma.add(langueConvert.tedToToma(languageXML));

	    }
	   t.setLanguages(languagesToma);
	}
    }
    /**
     * Rebuilds the two-level ExtendedList and always replaces t's points when the XML has any.
     * Introduction and conclusion are set even when null. For example, three points each with two
     * sub-points give an outer list of three ExtendedLists of two strings each.
     */
    public static void addPointsDealtWithToma(TrainingXML training, Training t){
	PointsDealtWithXML points = training.getPointsDealtWith();
	if (points!=null){
	   String intro = points.getIntroduction();
	   String conclusion = points.getConclusion();
	   Vector pointDealtWithVector = points.getPointDealtWiths();
	   ExtendedList extList = new ExtendedList();
	   extList.setConclusion(conclusion);
	   extList.setIntroduction(intro);
	   Vector subPoints = new Vector();
	   if (pointDealtWithVector!=null){
	       Iterator it = pointDealtWithVector.iterator();
	       while (it.hasNext()){
		   PointDealtWithXML point = (PointDealtWithXML)it.next();
		   ExtendedList subExtList = new ExtendedList();
		   String subConclusion = point.getConclusion();
		   String subIntro = point.getIntroduction();
		   // The vector created above is overwritten for each point, so it only ever holds the
		   // current point's sub-points.
		   subPoints = point.getSubPointDealtWiths();
		   if (subPoints!=null){
		       Iterator ite = subPoints.iterator();
		       while (ite.hasNext()){
			   subExtList.addElement((String)ite.next());
		       }
		   }
		   subExtList.setConclusion(subConclusion);
		   subExtList.setIntroduction(subIntro);
		   extList.addElement(subExtList);
		}
	   }
	   t.setPointsDealtWith(extList);
	}
    }

}
