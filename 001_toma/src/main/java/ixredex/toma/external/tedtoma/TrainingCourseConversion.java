/*
 * Converts a training course between the TrainingCourse model and the TrainingCourseXML form used
 * for TED, and checks that a course has what TED requires. checkTedCompliance walks the course and
 * its collections, records problems through TedTomaConversion.addError, and returns a single flag.
 * tomaToTed copies the course fields, fills in missing validity dates and writes them back onto
 * the source course, and can filter sessions by today's date. It then calls a fixed sequence of
 * add and set helpers. tedToToma does the reverse mapping without filling in defaults. Both
 * directions hand nested objects to the converter fields held by each instance.
 */
package ixredex.toma.external.tedtoma;

import ixredex.ted.BeginValidityDateXML;
import ixredex.ted.CourseSessionXML;
import ixredex.ted.DateXML;
import ixredex.ted.EndValidityDateXML;
import ixredex.ted.LevelXML;
import ixredex.ted.ModeOfOrganizationXML;
import ixredex.ted.OrganismXML;
import ixredex.ted.TrainingCourseXML;
import ixredex.toma.TOMA;
import ixredex.toma.data.Catalogue;
import ixredex.toma.data.Contact;
import ixredex.toma.data.CourseSession;
import ixredex.toma.data.Language;
import ixredex.toma.data.Level;
import ixredex.toma.data.Location;
import ixredex.toma.data.ModeOfOrganization;
import ixredex.toma.data.Organism;
import ixredex.toma.data.TOMALabels;
import ixredex.toma.data.Teacher;
import ixredex.toma.data.TrainingCourse;
import ixredex.toma.database.CatalogueDB;
import ixredex.toma.database.ContactDB;
import ixredex.toma.database.CourseSessionDB;
import ixredex.toma.database.LocationDB;
import ixredex.toma.database.OrganismDB;
import ixredex.toma.database.TeacherDB;

import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

/**
 * Maps one training course in both directions and validates it, delegating each nested element to
 * a dedicated converter field.
 */
public class TrainingCourseConversion extends StandAloneTrainingConversion {
    
    /**
     * Converters for nested elements, created once per instance and reused for every course this
     * instance handles.
     */
    TeacherConversion teacherConvert = new TeacherConversion();
    
    ContactConversion contactConvert = new ContactConversion();
    
    CatalogueConversion catConvert = new CatalogueConversion();
    
    LocationConversion locConvert = new LocationConversion();
    
    ModeOfOrganizationConversion mooConvert = new ModeOfOrganizationConversion();
    
    LevelConversion levelConvert = new LevelConversion();
    
    CourseSessionConversion csConvert = new CourseSessionConversion();
    
    DateConversion dateConvert = new DateConversion();
    
    OrganismConversion orgConvert = new OrganismConversion();
    
    /**
     * Supplies the localized text fragments that are joined into each error message.
     */
    TOMALabels labels = new TOMALabels();

    private CourseSessionDB csDB;
    private LocationDB locDB;
    private TeacherDB teacherDB;
    private ContactDB contactDB;
    private CatalogueDB catalogueDB;
        
    /**
     * Checks the conformity between the Object TrainingCourse and the TED schema.
     *
     * @param t trainingCourse TOMA representation
     *
     * @return true if t fits TED's schema and false otherwise
     */
    public boolean checkTedCompliance(TrainingCourse t, Language lang) {

        // Starts true, and each failed check only sets it to false, so every check still runs and
        // all errors are recorded in one pass.
        boolean compliance = true;

        if (t != null) {

            // The title is the missing value here, so this message identifies the course by its
            // code. The later messages use the title.
            if (t.getTitle() == null) {

                compliance = false;
                TedTomaConversion.addError(((labels.get("ixredex.toma.tomatoted.title")) + " " + (labels.get("ixredex.toma.tomatoted.trainingCourse")) +
                    " " + t.getCode()));
            }

            // A missing mode of organization makes the course non-compliant without recording an
            // error here. A present one is checked by its converter, and an error is recorded if
            // that check fails.
            if (t.getModeOfOrganization() != null) {

                if (!mooConvert.checkTedCompliance(t.getModeOfOrganization())) {
                    compliance = false;
                    TedTomaConversion.addError(((labels.get("ixredex.toma.tomatoted.modeOfOrganization")) + " " +
                        (labels.get("ixredex.toma.tomatoted.trainingCourse")) + " " + t.getTitle()));
                }
            } else {
                compliance = false;
            }

            // Same rule as the mode: a null level fails silently, and a non-compliant level
            // records an error.
            if (t.getLevel() != null) {
                if (!levelConvert.checkTedCompliance(t.getLevel())) {
                    compliance = false;
                    TedTomaConversion.addError(((labels.get("ixredex.toma.tomatoted.level")) + " " + (labels.get("ixredex.toma.tomatoted.trainingCourse")) +
                        " " + t.getTitle()));
                }
            } else {
                compliance = false;
            }

            if (t.getBeginValidityDate() == null) {
                compliance = false;
                TedTomaConversion.addError(((labels.get("ixredex.toma.tomatoted.beginValidityDate")) + " " +
                    (labels.get("ixredex.toma.tomatoted.trainingCourse")) + " " + t.getTitle()));
            }

            if (t.getEndValidityDate() == null) {
                compliance = false;
                TedTomaConversion.addError(((labels.get("ixredex.toma.tomatoted.endValidityDate")) + " " + (labels.get("ixredex.toma.tomatoted.trainingCourse")) +
                    " " + t.getTitle()));
            }

            // The session, teacher, contact, catalogue and location checks below get a message
            // made of a label plus the course title. Their return values are not used in computing
            // the flag returned here. Only title, mode, level, validity dates and languages decide
            // it.
            if ((t.getCourseSessions() != null) && !t.getCourseSessions().isEmpty()) {

                for (Iterator it = t.getCourseSessions().iterator(); it.hasNext();) {

                    CourseSession cs = (CourseSession) it.next();

                    String message = new String((labels.get("ixredex.toma.tomatoted.trainingCourse.courseSession")) +
                            " " + t.getTitle());
                    csConvert.checkTedCompliance(cs, message, lang);
                }
            }

            // At least one language is required: a null or empty list records an error. Each
            // language is checked by the static langueConvert held on TrainingConversion, and a
            // failure there lowers the flag without adding a message here.
            if ((t.getLanguages() != null) && (t.getLanguages().size() > 0)) {

                for (Iterator it = t.getLanguages().iterator(); it.hasNext();) {

                    Language language = (Language) it.next();

                    if (!TrainingConversion.langueConvert.checkTedCompliance(language)) {

                        compliance = false;
                    }
                }
            } else {

                TedTomaConversion.addError(((labels.get("ixredex.toma.tomatoted.session.language")) + " " +
                    (labels.get("ixredex.toma.tomatoted.trainingCourse")) + " " + t.getTitle()));
                compliance = false;
            }

            if ((t.getTeachers() != null) && !t.getTeachers().isEmpty()) {

                for (Iterator it = t.getTeachers().iterator(); it.hasNext();) {

                    Teacher tcs = (Teacher) it.next();

                    String message = new String((labels.get("ixredex.toma.tomatoted.trainingCourse.courseSession")) +
                            " " + t.getTitle());
                    teacherConvert.checkTedCompliance(tcs, message);
                }
            }

            if ((t.getInscriptionContacts() != null) && !t.getInscriptionContacts().isEmpty()) {

                for (Iterator it = t.getInscriptionContacts().iterator(); it.hasNext();) {

                    Contact contact = (Contact) it.next();

                    String message = new String((labels.get("ixredex.toma.tomatoted.trainingCourse.courseSession")) +
                            " " + t.getTitle());

                    contactConvert.checkTedCompliance(contact, message);
                }
            }

            if ((t.getTrainingContacts() != null) && !t.getTrainingContacts().isEmpty()) {

                for (Iterator it = t.getTrainingContacts().iterator(); it.hasNext();) {

                    Contact contact = (Contact) it.next();

                    String message = new String((labels.get("ixredex.toma.tomatoted.trainingCourse.courseSession")) +
                            " " + t.getTitle());

                    contactConvert.checkTedCompliance(contact, message);
                }
            }

            if ((t.getCatalogues() != null) && !t.getCatalogues().isEmpty()) {

                for (Iterator it = t.getCatalogues().iterator(); it.hasNext();) {

                    Catalogue cat = (Catalogue) it.next();

                    String message = new String((labels.get("ixredex.toma.tomatoted.trainingCourse.courseSession")) +
                            " " + t.getTitle());

                    catConvert.checkTedCompliance(cat, message);
                }
            }

            if ((t.getLocations() != null) && !t.getLocations().isEmpty()) {

                for (Iterator it = t.getLocations().iterator(); it.hasNext();) {

                    Location loc = (Location) it.next();

                    String message = new String((labels.get("ixredex.toma.tomatoted.trainingCourse.courseSession")) +
                            " " + t.getTitle());
                    locConvert.checkTedCompliance(loc, message);
                }
            }
        } else {
            // A null course is reported non-compliant without recording any error.
            compliance = false;
        }

        return compliance;
    }

    /**
     * this function convert a TOMA style trainingCourse to a TED style
     * trainingCourse.
     *
     * @param t class containing all the attributes of a TOMA trainingCourse
     * @param lang the content language
     * @param publishOrganismDetails indicates whether the details of the training organization must be displayed or not
     * @param testDate true means that we select only those course sessions for which today is between beginning validity date and end validity date
     * 
     * @return TrainingCourseXML the TED representation
     */
    public TrainingCourseXML tomaToTed(TrainingCourse t, Language lang, boolean publishOrganismDetails,
        String catalogueFictif, boolean testDate, boolean syrecos, boolean addFirstCat) {

    	// t must not be null: its id is read first and becomes the XML key as a decimal string,
    	// for example 42 gives "42".
    	int id = t.getIdTraining();
    	
    	// Read once, so every session comparison below uses the same instant. dayStart is derived
    	// from it through DateConversion.startOfDay.
    	Date toDay = new Date();
    	Date dayStart = DateConversion.startOfDay(toDay);
    	
        String code = t.getCode();

        String title = t.getTitle();

        String comment = t.getComment();

        String certificatesOrDiplomas = t.getCertificatesOrDiplomas();

        // The value is discarded, so unpublished comments never reach the XML.
        t.getCommentNotPublished();

        String courseMedia = t.getCourseMedia();

        String duration = t.getDuration();

        String evaluation = t.getEvaluation();

        String inscriptionConditions = t.getInscriptionConditions();

        String partnerShip = t.getPartnership();

        String price = t.getPrice();

        String priceComment = t.getPriceComment();

        String pedagogicalMethods = t.getPedagogicalMethods();

        Vector courseSessions = t.getCourseSessions();

        String payementFacilities = t.getPaymentFacilities();

        java.sql.Date beginValidityDate = t.getBeginValidityDate();

        java.sql.Date endValidityDate = t.getEndValidityDate();

        Level level = t.getLevel();

        ModeOfOrganization moo = t.getModeOfOrganization();

        DateXML datetemp = new DateXML();

        // load the right xml class
        TrainingCourseXML training = new TrainingCourseXML();

        // set all the element
        training.setKey(String.valueOf(id));
        
        // on ajoute l'organisme
        Organism organism = OrganismDB.getOrganism(lang, true);
        
        if(organism != null){
        	OrganismXML orgXML = orgConvert.tomaToTed(organism, publishOrganismDetails);
            if(orgXML != null){
                training.setOrganism(orgXML);
            }
        }else{
        	// When no organism is found, an empty Organism is converted instead. The XML organism
        	// is still set whenever the converter returns non-null.
        	organism = new Organism();
        	OrganismXML orgXML = orgConvert.tomaToTed(organism, publishOrganismDetails);
            if(orgXML != null){
                training.setOrganism(orgXML);
            }
        }
        
        training.setModeOfOrganization(mooConvert.tomaToTed(moo, lang));

        // Optional text fields are copied only when present, so absent values leave the XML
        // elements unset rather than empty.
        if (code != null) {
            training.setCode(code);
        }
        if (title != null) {
            training.setTitle(title);
        }

        if (comment != null) {
            training.setComment(comment);
        }
        if (certificatesOrDiplomas != null) {
            training.setCertificatesOrDiplomas(certificatesOrDiplomas);
        }
        if (courseMedia != null) {
            training.setCourseMedia(courseMedia);
        }

        if (duration != null) {
            training.setDuration(duration);
        }

        if (evaluation != null) {
            training.setEvaluation(evaluation);
        }
        if (inscriptionConditions != null) {
            training.setInscriptionConditions(inscriptionConditions);
        }
        if (partnerShip != null) {
            training.setPartnership(partnerShip);
        }
        if (price != null) {
            training.setPrice(price);
        }

        if (priceComment != null) {
            training.setPriceComment(priceComment);
        }
        if (pedagogicalMethods != null) {
            training.setPedagogicalMethods(pedagogicalMethods);
        }

        // A missing begin date defaults to today. It is also stored on t, so the caller's course
        // is changed and a later compliance check will find a begin date.
        if (beginValidityDate != null) {
            datetemp = dateConvert.tomaToTed(beginValidityDate);
        } else {
            java.sql.Date toDaySql = new java.sql.Date(toDay.getTime());
            datetemp = dateConvert.tomaToTed(toDaySql);
            t.setBeginValidityDate(toDaySql);
        }

        // The XML date is rebuilt from the day, month and year parts of the converted DateXML.
        training.setBeginValidityDate(new BeginValidityDateXML(datetemp.getDay(), datetemp.getMonth(),
                datetemp.getYear()));

        if (endValidityDate != null) {
            datetemp = dateConvert.tomaToTed(endValidityDate);
        } else {
        	// Calendar.roll on YEAR adds two to the year and leaves month and day unchanged. A
        	// course with no end date therefore stays valid for two years from today.
        	Calendar now = Calendar.getInstance();  
        	now.roll ( Calendar.YEAR, 2 ); // to add 2 year
            java.sql.Date endValSql = new java.sql.Date(now.getTime().getTime());
            datetemp = dateConvert.tomaToTed(endValSql);
            // Like the begin date, the default end date is written back onto t before the sessions
            // are converted.
            t.setEndValidityDate(endValSql);
        }

        training.setEndValidityDate(new EndValidityDateXML(datetemp.getDay(), datetemp.getMonth(),
                datetemp.getYear()));

        training.setLevel(levelConvert.tomaToTed(level));

        if (payementFacilities != null) {
            training.setPaymentFacilities(payementFacilities);
        }

        // A null session list adds no sessions. An empty list does the same.
        if (courseSessions != null) {
        	CourseSession courseSession;
            for (Iterator it = courseSessions.iterator(); it.hasNext();) {

                courseSession = (CourseSession) it.next();
                
                // With testDate, a session is kept only when toDay is not before its begin date
                // and dayStart is not after its end date. For example, a session running from the
                // 1st to the 10th is kept on the 5th and dropped on the 11th. Both session dates
                // must be non-null here, because Date.before and Date.after throw
                // NullPointerException on null.
                if(testDate){
                	//test des dates de la sessions
                	//soit la dete du jour toDay est bien comprise
                	if(!(toDay.before(courseSession.getBeginValidityDate()) || dayStart.after(courseSession.getEndValidityDate())))
                		training.addCourseSession(csConvert.tomaToTed(courseSession, t, lang));
                	
                }else{
                	// The course itself is passed along, now carrying any defaulted validity
                	// dates.
                	training.addCourseSession(csConvert.tomaToTed(courseSession, t, lang));
                }
            }
        }
        
        // Each helper fills one group of XML elements from t. They run after the date defaults, so
        // any of them that read t's validity dates see the filled-in values. catalogueFictif,
        // syrecos and addFirstCat are used only by the catalogue step.
        addTeachers(training, t, lang);
        addPointsDealtWith(training, t);
        addAllPrerequies(training, t);
        setObjectivesTed(training, t);
        setContentDesc(training, t);
        addInscriptionContacts(training, t, lang);
        addContacts(training, t, lang);
        addCatalogues(training, t, catalogueFictif, lang, syrecos, addFirstCat);
        addAudiences(training, t);
		addLocations(training, t, lang);
		addLanguages(training, t, lang);
		addKeywords(training, t);
		addSlots(training, t);
		addDomains(training, t, lang);
		
		
			
        return training;
    }

    /**
     * this fonction convert a TED style trainingCourse to a TOMA style
     * trainingCourse.
     *
     * @param t class containing all the attributes of a TED trainingCourse
     *
     * @return a TOMA representation of a trainingCourse
     */
    public TrainingCourse tedToToma(TrainingCourseXML t) {

        // t must not be null. Each field is read up front and copied below only when present.
        String code = t.getCode();

        String title = t.getTitle();

        String comment = t.getComment();

        String certificatesOrDiplomas = t.getCertificatesOrDiplomas();

        String courseMedia = t.getCourseMedia();

        String duration = t.getDuration();

        String evaluation = t.getEvaluation();

        String inscriptionConditions = t.getInscriptionConditions();

        String partnerShip = t.getPartnership();

        String price = t.getPrice();

        String priceComment = t.getPriceComment();

        String paymentFacilities = t.getPaymentFacilities();

        String pedagogicalMethods = t.getPedagogicalMethods();

        Vector courseSessions = t.getCourseSessions();

        LevelXML level = t.getLevel();

        ModeOfOrganizationXML moo = t.getModeOfOrganization();

        DateXML beginValidityDate = t.getBeginValidityDate();

        DateXML endValidityDate = t.getEndValidityDate();

        // load the right xml class
        TrainingCourse training = new TrainingCourse();

        // set all the element
        String key = t.getKey();

        // The key becomes the training id when it parses as an integer, for example "12" gives 12.
        // A null or empty key leaves the id unset.
        if ((key != null) && !key.equals("")) {

            try {

                int id = (Integer.parseInt(key));
                training.setIdTraining(id);
            } catch (NumberFormatException ex) {
                 // A non-numeric key is logged as severe, and conversion continues without an id
                 // instead of failing.
                 TOMA.log(TOMA.SEVERE, ("TrainingCourseConversion, key not a number: " + key));
            }
        }

        // Sessions are converted one by one in their original order into a new Vector. A null list
        // leaves the course's sessions untouched.
        if (courseSessions != null) {

            Iterator it = courseSessions.iterator();
            Vector coursesToma = new Vector();

            while (it.hasNext()) {

                CourseSessionXML courseSession = (CourseSessionXML) it.next();

                coursesToma.add(csConvert.tedToToma(courseSession));
            }

            training.setCourseSessions(coursesToma);
        }

        // Unlike tomaToTed, mode and level are converted only when present, so their converters
        // never receive null in this direction.
        if (moo != null) {
            training.setModeOfOrganization(mooConvert.tedToToma(moo));
        }

        if (level != null) {
            training.setLevel(levelConvert.tedToToma(level));
        }

        if (code != null) {
            training.setCode(code);
        }

        if (title != null) {
            training.setTitle(title);
        }

        if (comment != null) {
            training.setComment(comment);
        }

        if (certificatesOrDiplomas != null) {
            training.setCertificatesOrDiplomas(certificatesOrDiplomas);
        }

        if (courseMedia != null) {
            training.setCourseMedia(courseMedia);
        }

        if (duration != null) {
            training.setDuration(duration);
        }

        if (evaluation != null) {
            training.setEvaluation(evaluation);
        }
        if (inscriptionConditions != null) {
            training.setInscriptionConditions(inscriptionConditions);
        }

        if (partnerShip != null) {
            training.setPartnership(partnerShip);
        }

        if (price != null) {
            training.setPrice(price);
        }

        if (priceComment != null) {
            training.setPriceComment(priceComment);
        }

        if (paymentFacilities != null) {
            training.setPaymentFacilities(paymentFacilities);
        }

        if (pedagogicalMethods != null) {
            training.setPedagogicalMethods(pedagogicalMethods);
        }

        // Validity dates are converted only when present. This direction does not default a
        // missing date to today or to two years ahead.
        if (beginValidityDate != null) {
            training.setBeginValidityDate(dateConvert.tedToToma(beginValidityDate));
        }

        if (endValidityDate != null) {
            training.setEndValidityDate(dateConvert.tedToToma(endValidityDate));
        }

        // These helpers mirror the tomaToTed helpers, each copying one group of elements from the
        // XML course onto training.
        addTeachersToma(t, training);
        addPointsDealtWithToma(t, training);
        addAllPrerequiesToma(t, training);
        setObjectivesToma(t, training);
        setContentDescToma(t, training);
        addInscriptionContactsToma(t, training);
        addContactsToma(t, training);
        addCataloguesToma(t, training);
        addAudiencesToma(t, training);
		addLocationsToma(t, training);
		addLanguagesToma(t, training);
		addKeywordsToma(t, training);
		addSlotsToma(t, training);
		addDomainsToma(t, training);
		

        return training;
    }

}
