/*
 * Converts sets of trainings between TOMA objects and a TedXML document. Each training goes to
 * TrainingProgrammeConversion or TrainingCourseConversion according to its runtime type, and the
 * errors those converters report are gathered here. The error list is a static Vector shared by
 * every instance. checkTedCompliance, tedToToma and both tomaToTed methods replace it with an
 * empty list on entry, converters append to it through addError, and callers read it with
 * getErrors after the call. Export can drop trainings outside their validity dates, and
 * tomaToTedToView builds a light document holding only titles, codes and catalogues.
 */
package ixredex.toma.external.tedtoma;

import ixredex.ted.CatalogueXML;
import ixredex.ted.TedXML;
import ixredex.ted.TrainingCourseXML;
import ixredex.ted.TrainingProgrammeXML;
import ixredex.toma.TOMA;
import ixredex.toma.data.Catalogue;
import ixredex.toma.data.Language;
import ixredex.toma.data.Organism;
import ixredex.toma.data.Training;
import ixredex.toma.data.TrainingCourse;
import ixredex.toma.data.TrainingProgramme;
import ixredex.toma.database.CatalogueDB;
import ixredex.toma.database.OrganismDB;
import ixredex.toma.database.TrainingCourseDB;
import ixredex.toma.database.TrainingProgrammeDB;

import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

public class TedTomaConversion {
    
    private TrainingCourseDB trCourseDB;
    private TrainingProgrammeDB trProgDB;

    /**
     * One organism converter, reused for each compliance check made by this instance.
     */
    private OrganismConversion   orgConvert   = new OrganismConversion();
    
    /**
     * Null until emptyErrors first runs, so addError needs one of the resetting methods to have
     * been called before it. Being static, the list is shared by all instances, and each new
     * resetting call discards what an earlier one collected.
     */
    private static Vector errors = null;
    
    public TedTomaConversion () {
    }
    
    /**
     * Reports problems only through errors. The organism in lang is checked once, with an empty
     * message, and then each training is checked. Anything that is not a TrainingProgramme is cast
     * to TrainingCourse.
     */
    public void checkTedCompliance(Vector trainings, Language lang) {
        emptyErrors();
        if (trainings != null) {
            Organism organism = OrganismDB.getOrganism(lang, true);
            orgConvert.checkTedCompliance(organism, "");
            Iterator iter = trainings.iterator();
            while (iter.hasNext()) {
                Training t = (Training) iter.next();
                if (t instanceof TrainingProgramme) {
                    TrainingProgrammeConversion mapping = new TrainingProgrammeConversion();
                    TrainingProgramme trProgramme = (TrainingProgramme) t;
                    mapping.checkTedCompliance(trProgramme, lang);
                } else {
                    TrainingCourseConversion mapping = new TrainingCourseConversion();
                    TrainingCourse trCourse = (TrainingCourse) t;
                    mapping.checkTedCompliance(trCourse, lang);
    }}}}

    /**
     * Returns null for a null document. Otherwise each item is converted by a fresh converter, and
     * all courses come before all programmes in the result.
     */
    public Vector tedToToma(TedXML ted) {
        Vector formations = null;
        emptyErrors();
        if (ted != null) {
            formations = new Vector();
            Vector trainingCourses = ted.getTrainingCourses();
            Iterator it_courses = trainingCourses.iterator();
            while (it_courses.hasNext()) {
                TrainingCourseXML training = (TrainingCourseXML) it_courses.next();
                // Logs each imported course title at WARNING level, one entry per course.
                TOMA.log(TOMA.WARNING, "TedTomaConversion, tc.title=\"" +  training.getTitle() + "\"");
                TrainingCourseConversion tctf = new TrainingCourseConversion();
                formations.add(tctf.tedToToma(training));
            }
            Vector trainingProgrammes = ted.getTrainingProgrammes();
            Iterator it_programmes = trainingProgrammes.iterator();
            while (it_programmes.hasNext()) {
                TrainingProgrammeXML training = (TrainingProgrammeXML) it_programmes.next();
                TrainingProgrammeConversion tptf = new TrainingProgrammeConversion();
                formations.add(tptf.tedToToma(training));
            }
        }
        return formations;
        }
    
    /**
     * Single-training form of the Vector overload below. It returns an empty TedXML when the date
     * test excludes t.
     */
    public TedXML tomaToTed(Training t, Language lang, 
            boolean publishOrganismDetails, 
            String catalogueFictif, boolean testDate,
            boolean syrecos,
            boolean addFirstCat, boolean addNamespaces) {
        TedXML ted = new TedXML() ;
        Date toDay = new Date();
        Date dayStart = DateConversion.startOfDay(toDay);
        emptyErrors();
        if (t instanceof TrainingProgramme) {
            TrainingProgrammeConversion mapping = new TrainingProgrammeConversion();
            TrainingProgramme trProgramme = (TrainingProgramme) t;
            // With testDate set, a training is skipped (the empty branch) when the current instant
            // is before its begin date, or when dayStart is after its end date. A training whose
            // end date lies between dayStart and now is therefore still exported.
            if (testDate && (toDay.before(trProgramme.getBeginValidityDate()) ||
                    dayStart.after(trProgramme.getEndValidityDate()))) {
            } else {
                TrainingProgrammeXML tp = mapping.tomaToTed(trProgramme, lang, 
                    publishOrganismDetails, catalogueFictif, testDate, syrecos, addFirstCat);
                ted.addTrainingProgramme(tp);
            } 
        } else {
            TrainingCourseConversion mapping = new TrainingCourseConversion();
            TrainingCourse trCourse = (TrainingCourse) t;
            if (testDate && (toDay.before(trCourse.getBeginValidityDate()) ||
                    dayStart.after(trCourse.getEndValidityDate()))) {
            } else {
                TrainingCourseXML tc = mapping.tomaToTed(trCourse, lang, 
                    publishOrganismDetails, catalogueFictif, testDate, syrecos, addFirstCat);
                ted.addTrainingCourse(tc);
        }}
        // addNamespaces only controls whether the document's default namespace is set.
        if (addNamespaces) ted.setDefaultNamespace();
        return ted;
     }
    
    /**
     * Applies the same date filter and dispatch as the single-training method to each element in
     * turn, collecting them into one document. A null list gives an empty document. Errors from
     * all trainings accumulate in the one list reset on entry.
     */
    public TedXML tomaToTed(Vector trainings, Language lang, 
            boolean publishOrganismDetails, 
            String catalogueFictif, boolean testDate, boolean syrecos, 
            boolean addFirstCat, boolean addNamespaces) {
        emptyErrors();
        Date toDay = new Date();
        Date dayStart = DateConversion.startOfDay(toDay);
        TedXML ted = new TedXML();
        if (trainings != null) {
            Iterator iter = trainings.iterator();
            while (iter.hasNext()) {
                Training t = (Training) iter.next();
                if (t instanceof TrainingProgramme) {
                    TrainingProgrammeConversion mapping = new TrainingProgrammeConversion();
                    TrainingProgramme trProgramme = (TrainingProgramme) t;
                    if (testDate && (toDay.before(trProgramme.getBeginValidityDate()) ||
                            dayStart.after(trProgramme.getEndValidityDate()))) {
                    } else {
                        TrainingProgrammeXML tp = mapping.tomaToTed(trProgramme, lang, 
                            publishOrganismDetails, catalogueFictif, testDate, syrecos, addFirstCat);
                        ted.addTrainingProgramme(tp);
                    } 
                } else {
                    TrainingCourseConversion mapping = new TrainingCourseConversion();
                    TrainingCourse trCourse = (TrainingCourse) t;
                    if (testDate && (toDay.before(trCourse.getBeginValidityDate()) ||
                            dayStart.after(trCourse.getEndValidityDate()))) {
                    } else {
                        TrainingCourseXML tc = mapping.tomaToTed(trCourse, lang, 
                            publishOrganismDetails, catalogueFictif, testDate, syrecos, addFirstCat);
                        ted.addTrainingCourse(tc);
        }}}}
        if (addNamespaces) ted.setDefaultNamespace();
        return ted;
     }
    
    /** Just to view the trainings: only titles, codes and catalogues are converted.
     */
    public TedXML tomaToTedToView(Vector trainings, Language lang, String catalogueFictif, boolean testDate, boolean syrecos, boolean addFirstCat) {
        // Errors are not emptied here, so messages added during catalogue conversion are appended
        // to the list left by the previous resetting call.
        Date toDay = new Date();
        Date dayStart = DateConversion.startOfDay(toDay);
        TedXML ted = new TedXML();
        if (trainings != null) {
            Iterator iter = trainings.iterator();
            while (iter.hasNext()) {
                Training t = (Training) iter.next();
                if (t instanceof TrainingProgramme) {
                    TrainingProgrammeConversion mapping = new TrainingProgrammeConversion();
                    TrainingProgramme trProgramme = (TrainingProgramme) t;
                    if (testDate && (toDay.before(trProgramme.getBeginValidityDate()) ||
                            dayStart.after(trProgramme.getEndValidityDate()))) {
                    } else {
                        TrainingProgrammeXML tp = new TrainingProgrammeXML();
                        tp.setTitle(trProgramme.getTitle());
                        tp.setCode(trProgramme.getCode());
                        Vector catalogues = trProgramme.getCatalogues();
                        if (catalogues != null) {
                            Iterator it = catalogues.iterator();
                            while (it.hasNext()) {
                                Catalogue cat = (Catalogue)it.next();
                                CatalogueDB catDB = new CatalogueDB(cat);
                                // Each catalogue is reloaded by id in lang before conversion.
                                // CatalogueConversion.tomaToTed receives null and 0 as its second
                                // and third arguments.
                                catDB.loadById(lang, true);
                                CatalogueConversion catConvert = new CatalogueConversion();
                                CatalogueXML catXML = catConvert.tomaToTed(cat, null, 0, catalogueFictif, lang, syrecos, addFirstCat);
                                tp.addCatalogue(catXML);
                        }}
                        ted.addTrainingProgramme(tp);
                    }
                } else {
                    TrainingCourseConversion mapping = new TrainingCourseConversion();
                    TrainingCourse trCourse = (TrainingCourse) t;
                    if (testDate && (toDay.before(trCourse.getBeginValidityDate()) ||
                            dayStart.after(trCourse.getEndValidityDate()))) {
                    } else {
                        TrainingCourseXML tc = new TrainingCourseXML();
                        tc.setTitle(trCourse.getTitle());
                        tc.setCode(trCourse.getCode());
                        // Catalogues of a course are handled the same way as those of a programme
                        // above.
                        Vector catalogues = trCourse.getCatalogues();
                        if (catalogues != null) {
                            Iterator it = catalogues.iterator();
                            while (it.hasNext()) {
                                Catalogue cat = (Catalogue)it.next();
                                CatalogueDB catDB = new CatalogueDB(cat);
                                catDB.loadById(lang, true);
                                CatalogueConversion catConvert = new CatalogueConversion();
                                CatalogueXML catXML = catConvert.tomaToTed(cat, null, 0, catalogueFictif, lang, syrecos, addFirstCat);
                                tc.addCatalogue(catXML);
                        }}
                        ted.addTrainingCourse(tc);
        }}}}
        // Set unconditionally here, unlike the addNamespaces flag of the other exports.
        ted.setDefaultNamespace();
        return ted;
     }
     
    /**
     * Null messages are ignored; all others are appended in call order.
     */
    public static void addError(String error) {
        if (error != null) {errors.add(error);}
    }
    
    /**
     * Returns the shared list itself, so it holds what was added since the latest resetting call.
     */
    public static Vector getErrors() {
        return errors;
    }
    
    /**
     * Replaces the list instead of clearing it, so a Vector a caller got earlier from getErrors
     * keeps its old messages.
     */
    private static void emptyErrors() {
        errors = new Vector();
    }

}
