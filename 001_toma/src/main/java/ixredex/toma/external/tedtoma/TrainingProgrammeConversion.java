/*
 * Converts training programmes between the TOMA data model and the TED XML model in both
 * directions, and checks whether a TOMA programme holds what a TED export needs. Each direction
 * copies the plain text fields itself. It hands nested parts (level, mode of organisation, units,
 * programme sessions, dates, organism) to the per-type converter objects kept in fields, then
 * calls inherited helpers for the remaining lists and descriptions. checkTedCompliance reports
 * problems through TedTomaConversion.addError as well as through its boolean result. tomaToTed
 * fills in missing validity dates on the TOMA programme it is given, so an export changes that
 * object.
 */
package ixredex.toma.external.tedtoma;

import ixredex.ted.BeginValidityDateXML;
import ixredex.ted.DateXML;
import ixredex.ted.EndValidityDateXML;
import ixredex.ted.LevelXML;
import ixredex.ted.ModeOfOrganizationXML;
import ixredex.ted.OrganismXML;
import ixredex.ted.ProgrammeSessionXML;
import ixredex.ted.TrainingProgrammeXML;
import ixredex.ted.UnitXML;
import ixredex.toma.TOMA;
import ixredex.toma.data.Catalogue;
import ixredex.toma.data.Contact;
import ixredex.toma.data.Language;
import ixredex.toma.data.Level;
import ixredex.toma.data.Location;
import ixredex.toma.data.ModeOfOrganization;
import ixredex.toma.data.Organism;
import ixredex.toma.data.ProgrammeSession;
import ixredex.toma.data.TOMALabels;
import ixredex.toma.data.Teacher;
import ixredex.toma.data.TrainingProgramme;
import ixredex.toma.data.Unit;
import ixredex.toma.database.OrganismDB;

import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

/**
* Conversion between TOMA training programmes and TED training programmes
*/
public class TrainingProgrammeConversion extends StandAloneTrainingConversion{

    /**
     * Converters for the nested parts of a programme, created once per instance and reused by
     * every call; langueConvert, used for languages, is not declared here and comes from the
     * parent class.
     */
    TeacherConversion teacherConvert = new TeacherConversion();
    ContactConversion contactConvert = new ContactConversion();
    CatalogueConversion catConvert = new CatalogueConversion();
    LocationConversion locConvert = new LocationConversion();
    private ModeOfOrganizationConversion mooConvert = new ModeOfOrganizationConversion();
    private LevelConversion levelConvert = new LevelConversion();
    private UnitConversion unitConvert = new UnitConversion();
    private ProgrammeSessionConversion psConvert = new ProgrammeSessionConversion();
    private DateConversion dateConvert = new DateConversion();
    private OrganismConversion orgConvert = new OrganismConversion();

    /**
     * Source of the localised texts that are joined with the programme title to build error
     * messages.
     */
    TOMALabels labels = new TOMALabels();

    /**
     * Returns true only when the programme is non-null and has a title, a compliant mode of
     * organisation and level, at least one language with every language compliant, and both
     * validity dates. A missing title, mode of organisation or level gives false without an error
     * entry. A non-compliant mode or level, or a missing date, adds an error. Teachers, contacts,
     * catalogues, locations, units and sessions go to their own converters' checks with a context
     * message; the boolean returned here depends only on the fields listed above.
     */
    public boolean checkTedCompliance(TrainingProgramme t, Language lang){

        boolean compliance = true;
        if (t != null) {
            if (t.getTitle() == null) {
                compliance = false;
            }

            if (t.getModeOfOrganization() != null) {
                if (!mooConvert.checkTedCompliance(t.getModeOfOrganization())) {
                    compliance = false;
                    // Error text is the field label, the programme label and the title joined by
                    // spaces; a null title prints as "null".
                    TedTomaConversion.addError(labels.get("ixredex.toma.tomatoted.modeOfOrganization") + " " + labels.get("ixredex.toma.tomatoted.trainingProgramme") + " " + t.getTitle());
                }
            } else {
                compliance = false;
            }
            if (t.getLevel() != null) {
                if (!levelConvert.checkTedCompliance(t.getLevel())) {
                    compliance = false;
                    TedTomaConversion.addError(labels.get("ixredex.toma.tomatoted.level") + " " + labels.get("ixredex.toma.tomatoted.trainingProgramme") + " " + t.getTitle());
                }
            } else {
                compliance = false;
            }
            // A null or empty language list fails; the loop does not stop at the first bad
            // language, so every language goes through the converter's check.
            if (t.getLanguages() != null && t.getLanguages().size() > 0) {
                Iterator it = t.getLanguages().iterator();
                while (it.hasNext()) {
                    Language language = (Language) it.next();
                    if (!langueConvert.checkTedCompliance(language)) {
                        compliance = false;
                    }
                }
            } else {
                compliance = false;
            }
            if (t.getBeginValidityDate() == null) {
                compliance = false;
                TedTomaConversion.addError(labels.get("ixredex.toma.tomatoted.beginValidityDate") + " " + labels.get("ixredex.toma.tomatoted.trainingProgramme") + " " + t.getTitle());
            }
            if (t.getEndValidityDate() == null) {
                compliance = false;
                // Unlike the begin date error, this message carries only the field label, not the
                // programme title.
                TedTomaConversion.addError(labels.get("ixredex.toma.tomatoted.endValidityDate"));
            }
            if (t.getProgrammeSessions() != null && !t.getProgrammeSessions().isEmpty()) {
                Iterator it = t.getProgrammeSessions().iterator();
                while (it.hasNext()) {
                    ProgrammeSession cs = (ProgrammeSession) it.next();
                    // The context message is built fresh for each session from a label and the
                    // programme title, and is passed so the session check can say which programme
                    // the session belongs to.
                    String message = new String(labels.get("ixredex.toma.tomatoted.trainingProgramme.programmeSession") + " " + t.getTitle());
                    psConvert.checkTedCompliance(cs, message);
                }
            }
            // When the programme has no languages, this is the branch that records an error naming
            // the programme.
            if (t.getLanguages() != null && t.getLanguages().size() > 0) {
                Iterator it = t.getLanguages().iterator();
                while (it.hasNext()) {
                    Language language = (Language) it.next();
                    if (!langueConvert.checkTedCompliance(language)) {
                        compliance = false;
                    }
                }
            } else {
                TedTomaConversion.addError(labels.get("ixredex.toma.tomatoted.session.language") + " " + labels.get("ixredex.toma.tomatoted.trainingProgramme") + " " + t.getTitle());
                compliance = false;
            }
            if (t.getTeachers() != null && !t.getTeachers().isEmpty()) {
                Iterator it = t.getTeachers().iterator();
                while (it.hasNext()) {
                    Teacher tcs = (Teacher) it.next();
                    String message = new String(labels.get("ixredex.toma.tomatoted.trainingProgramme.programmeSession") + " " + t.getTitle());
                    teacherConvert.checkTedCompliance(tcs, message);
                }
            }
            if (t.getInscriptionContacts() != null && !t.getInscriptionContacts().isEmpty()) {
                Iterator it = t.getInscriptionContacts().iterator();
                while (it.hasNext()) {
                    Contact contact = (Contact) it.next();
                    String message = new String(labels.get("ixredex.toma.tomatoted.trainingProgramme.programmeSession") + " " + t.getTitle());
                    contactConvert.checkTedCompliance(contact, message);
                }
            }
            if (t.getTrainingContacts() != null && !t.getTrainingContacts().isEmpty()) {
                Iterator it = t.getTrainingContacts().iterator();
                while (it.hasNext()) {
                    Contact contact = (Contact) it.next();
                    String message = new String(labels.get("ixredex.toma.tomatoted.trainingProgramme.programmeSession") + " " + t.getTitle());
                    contactConvert.checkTedCompliance(contact, message);
                }
            }
            if (t.getCatalogues() != null && !t.getCatalogues().isEmpty()) {
                Iterator it = t.getCatalogues().iterator();
                while (it.hasNext()) {
                    Catalogue cat = (Catalogue) it.next();
                    String message = new String(labels.get("ixredex.toma.tomatoted.trainingProgramme.programmeSession") + " " + t.getTitle());
                    catConvert.checkTedCompliance(cat, message);
                }
            }
            if (t.getLocations() != null && !t.getLocations().isEmpty()) {
                Iterator it = t.getLocations().iterator();
                while (it.hasNext()) {
                    Location loc = (Location) it.next();
                    String message = new String(labels.get("ixredex.toma.tomatoted.trainingProgramme.programmeSession") + " " + t.getTitle());
                    locConvert.checkTedCompliance(loc, message);
                }
            }
            if (t.getUnits() != null && !t.getUnits().isEmpty()) {
                Iterator it = t.getUnits().iterator();
                while (it.hasNext()) {
                    Unit unit = (Unit) it.next();
                    String message = new String(labels.get("ixredex.toma.tomatoted.trainingProgramme.programmeSession") + " " + t.getTitle());
                    // The unit check also receives the caller's language.
                    unitConvert.checkTedCompliance(unit, message, lang);
                }
            }
        } else {
            // A null programme is non-compliant and adds no error entry.
            compliance = false;
        }
        return compliance;

    }





    /**
     * Converts a TOMA training programme to its TED XML form
     * @param t
     */
    public TrainingProgrammeXML tomaToTed(TrainingProgramme t,Language lang,boolean publishOrganismDetails, String catalogueFictif, boolean testDate,
            boolean syrecos, boolean addFirstCat){
        // The numeric id becomes the XML key as decimal text; toDay and dayStart are taken once so
        // every date filter below compares against the same instant.
        int id = t.getIdTraining();
        Date toDay = new Date();
        Date dayStart = DateConversion.startOfDay(toDay);
        java.sql.Date beginValidityDate = t.getBeginValidityDate();
        java.sql.Date endValidityDate = t.getEndValidityDate();
        String certificatesOrDiplomas = t.getCertificatesOrDiplomas();
        String code = t.getCode();
        String comment = t.getComment();
        String courseMedia = t.getCourseMedia();
        String duration = t.getDuration();
        String evaluation = t.getEvaluation();
        String inscriptionConditions = t.getInscriptionConditions();
        String partnerShip = t.getPartnership();
        String payementFacilities = t.getPaymentFacilities();
        String pedagogicalMethods = t.getPedagogicalMethods();
        String price = t.getPrice();
        String priceComment = t.getPriceComment();
        String title = t.getTitle();
        Level level = t.getLevel();
        ModeOfOrganization moo = t.getModeOfOrganization();
        Vector units = t.getUnits();
        Vector programmeSessions = t.getProgrammeSessions();

        DateXML dateTemp = new DateXML();

        TrainingProgrammeXML training = new TrainingProgrammeXML();
        training.setKey(String.valueOf(id));

        // The organism comes from OrganismDB for the given language, not from the programme. When
        // none is found, a blank Organism is still converted, and its result is attached only if
        // the converter returns non-null.
        Organism organism = OrganismDB.getOrganism(lang, true);
        if (organism != null) {

            OrganismXML orgXML = this.orgConvert.tomaToTed(organism, publishOrganismDetails);
            training.setOrganism(orgXML);
        } else {
            organism = new Organism();
            OrganismXML orgXML = this.orgConvert.tomaToTed(organism, publishOrganismDetails);
            if (orgXML != null) {
                training.setOrganism(orgXML);
            }
        }
        if (beginValidityDate != null) {
            dateTemp = this.dateConvert.tomaToTed(beginValidityDate);
        } else {
            java.sql.Date toDaySql = new java.sql.Date(toDay.getTime());// permet d'avoir le format date conforme à la balise xml ted
            dateTemp = this.dateConvert.tomaToTed(toDaySql);
            // Writes the default back into the caller's programme, so it keeps today's date after
            // the export.
            t.setBeginValidityDate(toDaySql);
        }
        training.setBeginValidityDate(new BeginValidityDateXML(dateTemp.getDay(), dateTemp.getMonth(), dateTemp.getYear()));

        if (endValidityDate != null) {
            dateTemp = this.dateConvert.tomaToTed(endValidityDate);
        } else {
            //On rajoute deux ans à la date du jour
            Calendar now = Calendar.getInstance();
            // Rolling the YEAR field moves only the year: a run on a given day and month of year Y
            // gives the same day and month of year Y+2, with the time of day kept.
            now.roll(Calendar.YEAR, 2);
            java.sql.Date endValSql = new java.sql.Date(now.getTime().getTime());
            dateTemp = this.dateConvert.tomaToTed(endValSql);
            // As with the begin date, the computed default is stored back on the TOMA programme.
            t.setEndValidityDate(endValSql);
        }
        training.setEndValidityDate(new EndValidityDateXML(dateTemp.getDay(), dateTemp.getMonth(), dateTemp.getYear()));
        // Optional text fields are copied only when non-null, so absent values leave the XML
        // object's own defaults in place.
        if (certificatesOrDiplomas != null) {
            training.setCertificatesOrDiplomas(certificatesOrDiplomas);
        }
        if (code != null) {
            training.setCode(code);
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
        if (payementFacilities != null) {
            training.setPaymentFacilities(payementFacilities);
        }
        if (pedagogicalMethods != null) {
            training.setPedagogicalMethods(pedagogicalMethods);
        }
        if (price != null) {
            training.setPrice(price);
        }
        if (priceComment != null) {
            training.setPriceComment(priceComment);
        }
        if (title != null) {
            training.setTitle(title);
        }
        if (comment != null) {
            training.setComment(comment);
        }
        //TABLES
        training.setLevel(levelConvert.tomaToTed(level));
        // The level just above and the mode of organisation here are converted even when null;
        // their converters decide what a null gives.
        training.setModeOfOrganization(mooConvert.tomaToTed(moo, lang));
        //UNITS of training
        if (units != null) {
            Iterator it = units.iterator();
            while (it.hasNext()) {
                Unit unit = (Unit) it.next();
                // With testDate false every unit is exported. With testDate true a unit is kept
                // only if its begin is not after now and its end is not before the start of today.
                // For example, a unit that ends at midnight today compares equal to dayStart and
                // is kept, while one that ended yesterday is dropped. testDate is passed on so the
                // unit converter can filter further.
                if (!testDate || (!toDay.before(unit.getBeginValidityDate()) && !dayStart.after(unit.getEndValidityDate()))) {
                    training.addUnit(unitConvert.tomaToTed(unit, lang, testDate));
                }
            }
        }

        //Programme sessions
        if (programmeSessions != null) {
            Iterator it = programmeSessions.iterator();
            while (it.hasNext()) {
                ProgrammeSession programmeSession = (ProgrammeSession) it.next();
                // Sessions follow the same validity window as units; the session converter also
                // receives the parent TOMA programme.
                if (!testDate || (!toDay.before(programmeSession.getBeginValidityDate()) && !dayStart.after(programmeSession.getEndValidityDate()))) {
                    training.addProgrammeSession(psConvert.tomaToTed(programmeSession, t, lang));
                }
            }
        }
        // Inherited helpers fill the remaining parts from t. Only the catalogue helper receives
        // catalogueFictif, syrecos and addFirstCat, which nothing else in this method reads.
        setObjectivesTed(training, t);
        addPointsDealtWith(training, t);
        addKeywords(training, t);
        addAudiences(training,t);
        addCatalogues(training, t, catalogueFictif, lang, syrecos, addFirstCat);
        addContacts(training, t,lang);
        addInscriptionContacts(training,t,lang);
        addAllPrerequies(training, t);
        addSlots(training, t);
        addLanguages(training, t,lang);
        addLocations(training, t,lang);
        setContentDesc(training, t);
        addTeachers(training, t, lang);
        addDomains(training,t,lang);
        return training;
    }

    /**
     * Builds a new TOMA programme from a TED XML one: the key becomes the id, nested units and
     * sessions are converted one by one, dates, text fields, level and mode of organisation are
     * copied when present, and inherited helpers add the remaining lists.
     */
    public TrainingProgramme tedToToma(TrainingProgrammeXML t){

        DateXML beginValidityDate = t.getBeginValidityDate();
        DateXML endValidityDate = t.getEndValidityDate();
        String certificatesOrDiplomas = t.getCertificatesOrDiplomas();
        String code = t.getCode();
        t.getComment();
        String courseMedia = t.getCourseMedia();
        String duration = t.getDuration();
        String evaluation = t.getEvaluation();
        String inscriptionConditions = t.getInscriptionConditions();
        String partnerShip = t.getPartnership();
        String payementFacilities = t.getPaymentFacilities();
        String pedagogicalMethods = t.getPedagogicalMethods();
        String price = t.getPrice();
        String priceComment = t.getPriceComment();
        String title = t.getTitle();
        LevelXML level = t.getLevel();
        ModeOfOrganizationXML moo = t.getModeOfOrganization();
        Vector units = t.getUnits();
        Vector programmeSessions = t.getProgrammeSessions();

        TrainingProgramme training = new TrainingProgramme();
        String key = t.getKey();
        // A null or empty key leaves the id at TrainingProgramme's default. A key of "42" sets id
        // 42, while "4a" logs a severe message and conversion continues without an id.
        if(key != null && !key.equals("")){
            try{
                int id = Integer.parseInt(key);
                training.setIdTraining(id);
            }catch(NumberFormatException ex){
                TOMA.log(TOMA.SEVERE, "TrainingProgrammeConversion, key not a number: "+key);
            }
        }
        //UNITS of training
        if(units != null){
            Iterator it = units.iterator();
            // A new Vector collects the converted units and replaces the programme's list only
            // when the XML had a unit list, so a missing list leaves TrainingProgramme's own
            // default.
            Vector unitsToma = new Vector();
            while(it.hasNext()){
                UnitXML unitXML = (UnitXML)it.next();
                unitsToma.add(unitConvert.tedToToma(unitXML));
            }
            training.setUnits(unitsToma);
        }
        //Programme sessions
        if(programmeSessions != null){
            Iterator it = programmeSessions.iterator();
            // Sessions are converted the same way; each one gets no reference to the parent
            // programme, unlike in the export direction.
            Vector psToma = new Vector();
            while(it.hasNext()){
                ProgrammeSessionXML programmeSessionXML = (ProgrammeSessionXML)it.next();
                psToma.add(psConvert.tedToToma(programmeSessionXML));
            }
            training.setProgrammeSessions(psToma);
        }

        if(beginValidityDate != null){
            // Dates are set only when the XML carries them, so, unlike tomaToTed, no default
            // validity dates are made here.
            training.setBeginValidityDate(new DateConversion().tedToToma(beginValidityDate));
        }
        if(endValidityDate != null){
            training.setEndValidityDate(new DateConversion().tedToToma(endValidityDate));
        }

        // Text fields are copied only when non-null, mirroring the export direction.
        if(certificatesOrDiplomas != null){
            training.setCertificatesOrDiplomas(certificatesOrDiplomas);
        }
        if(code != null){
            training.setCode(code);
        }
        if(courseMedia != null){
            training.setCourseMedia(courseMedia);
        }
        if(duration != null){
            training.setDuration(duration);
        }
        if(evaluation != null){
            training.setEvaluation(evaluation);
        }
        if(inscriptionConditions != null){
            training.setInscriptionConditions(inscriptionConditions);
        }
        if(partnerShip != null){
            training.setPartnership(partnerShip);
        }
        if(payementFacilities != null){
            training.setPaymentFacilities(payementFacilities);
        }
        if(pedagogicalMethods != null){
            training.setPedagogicalMethods(pedagogicalMethods);
        }
        if(price != null){
            training.setPrice(price);
        }
        if(priceComment != null){
            training.setPriceComment(priceComment);
        }
        if(title != null){
            training.setTitle(title);
        }
        //TABLES
        if(level != null){
            // Unlike the export, level and mode of organisation are converted only when present,
            // so their converters never see null here.
            training.setLevel(levelConvert.tedToToma(level));
        }
        if(moo != null){
            training.setModeOfOrganization(mooConvert.tedToToma(moo));
        }
        // These helpers take the XML programme first and the TOMA programme second, the reverse of
        // the argument order used by the export helpers.
        setObjectivesToma(t, training);
        addPointsDealtWithToma(t, training);
        addKeywordsToma(t, training);
        addAudiencesToma(t,training);
        addCataloguesToma(t, training);
        addContactsToma(t, training);
        addInscriptionContactsToma(t, training);
        addAllPrerequiesToma(t, training);
        addSlotsToma(t, training);
        addLanguagesToma(t, training);
        addLocationsToma(t, training);
        setContentDescToma(t, training);
        addTeachersToma(t, training);
        addDomainsToma(t,training);
        return training;
    }

}
