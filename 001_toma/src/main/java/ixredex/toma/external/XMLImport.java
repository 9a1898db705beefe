/*
 * Loads a TED XML file with LoadXML, converts it with TedTomaConversion into TOMA training
 * objects, and writes each training with its teachers, locations, contacts, catalogues, sessions
 * and units through the matching DB classes. doFirstImport empties the database first and stores
 * one organism. fastImport adds to whatever data exists. importTraining handles a single
 * TrainingXML and chooses between update and create from the ids the objects carry, not by looking
 * records up by name or code. Dependent records are saved before the record that lists them, and
 * the lists set back on each holder keep only the members whose save reported success. Catalogue
 * paths are walked recursively from the root catalogue, filling two index-aligned vectors of
 * catalogues and orders.
 */
package ixredex.toma.external;

import ixredex.ted.CatalogueXML;
import ixredex.ted.LoadXML;
import ixredex.ted.OrganismXML;
import ixredex.ted.TedXML;
import ixredex.ted.TrainingCourseXML;
import ixredex.ted.TrainingProgrammeXML;
import ixredex.ted.TrainingXML;
import ixredex.toma.TOMA;
import ixredex.toma.data.Catalogue;
import ixredex.toma.data.Contact;
import ixredex.toma.data.CourseSession;
import ixredex.toma.data.Language;
import ixredex.toma.data.Location;
import ixredex.toma.data.Organism;
import ixredex.toma.data.ProgrammeSession;
import ixredex.toma.data.StandaloneTraining;
import ixredex.toma.data.Teacher;
import ixredex.toma.data.Training;
import ixredex.toma.data.TrainingCourse;
import ixredex.toma.data.TrainingProgramme;
import ixredex.toma.data.Unit;
import ixredex.toma.data.UnitSession;
import ixredex.toma.database.CatalogueDB;
import ixredex.toma.database.ContactDB;
import ixredex.toma.database.CourseSessionDB;
import ixredex.toma.database.DatabaseFacilities;
import ixredex.toma.database.LocationDB;
import ixredex.toma.database.OrganismDB;
import ixredex.toma.database.ProgrammeSessionDB;
import ixredex.toma.database.TeacherDB;
import ixredex.toma.database.TrainingCourseDB;
import ixredex.toma.database.TrainingProgrammeDB;
import ixredex.toma.database.UnitDB;
import ixredex.toma.database.UnitSessionDB;
import ixredex.toma.external.tedtoma.CatalogueConversion;
import ixredex.toma.external.tedtoma.OrganismConversion;
import ixredex.toma.external.tedtoma.TedTomaConversion;

import java.util.Iterator;
import java.util.Vector;

/**
 * This is the class used to load the essence data from an XML file.<br><br>
 * 
 * It completely ignores conflicts that may occur among older data (that existed before
 * running it) and the data from the file.<br><br>
 * 
 * Therefore, we advise either to empty all data before running it (using the static 
 * method <code>removeAllData()</code> in class <code>DatabaseFacilities</code>) or to 
 * run it immediately after the schema installation, before any data is entered into 
 * database (such as languages...).
 */
public class XMLImport{


  /**
   * The name of the imported file.
   */
  private String filename;

  /**
   * This is the main method to be called from command line to perform the
   * first import.
   */
  public static void main(String[] argv) {
    // Only the first argument is read and any further ones are ignored; with no argument nothing
    // is imported and a usage line is printed.
    if (argv.length > 0) {
      String filename = argv[0];
      XMLImport imp = new XMLImport();
      System.out.println("Importing file "+filename);
      imp.doFirstImport(filename);
    } else {
      System.out.println("Missing argument: XMLImport filename");
    }
  }


  /**
   * Replaces the database content with the file's content. Control runs in this order: load the
   * TED tree, empty the database, change the unit codes, store the organism, convert to TOMA
   * trainings, save each training's dependants, catalogues, the training itself and then its
   * sessions or units, and finally release locks. If load() returns null, the method ends before
   * it touches the database.
   */
  public void doFirstImport(String filename) {
    this.filename = filename;
    LoadXML load = new LoadXML(filename);
    TedXML ted = load.load();

    // Diagnostic only: it logs the first course title at WARNING level and changes no state.
    if (ted!=null && ted.getTrainingCourses()!=null && ted.getTrainingCourses().size()>0) {
      TrainingCourseXML tc = (TrainingCourseXML)ted.getTrainingCourses().elementAt(0);
      TOMA.log(TOMA.WARNING, "XMLImport.doFirstImport.A, tc.title="+tc.getTitle());
    }

    // A file that is not valid TED leaves the database as it is.
    if (ted!=null) {
      // Emptied only after the file has loaded. From here on, the load-by-key lookups in the
      // helper methods can only find records that were saved earlier in this same run.
      DatabaseFacilities.removeAllData();

      // first change the codes of the units
      ted.changeUnitsCodes();

      // then add the organism data to database
      OrganismXML org = null;
      // Only one organism is stored: the one on the first training course or, when the file has no
      // courses, the one on the first programme. If both lists are null or empty, org stays null
      // and no organism is created.
      if (ted.getTrainingCourses()!=null && !ted.getTrainingCourses().isEmpty()) {
        TrainingCourseXML tc = (TrainingCourseXML)ted.getTrainingCourses().elementAt(0);
        org = tc.getOrganism();
      } else if (ted.getTrainingProgrammes()!=null && !ted.getTrainingProgrammes().isEmpty()) {
        TrainingProgrammeXML tp = (TrainingProgrammeXML)ted.getTrainingProgrammes().elementAt(0);
        org = tp.getOrganism();
      }
      if (org!=null) {
        OrganismConversion orgaconv = new OrganismConversion();
        Organism o = orgaconv.tedToToma(org);
        OrganismDB odb = new OrganismDB(o);
        odb.create();
      }

      // then import other data
      TedTomaConversion conversion = new TedTomaConversion();
      // A null result skips every save and also the unlock step at the end.
      Vector trainings = conversion.tedToToma(ted);
      if (trainings!=null) {
        // Trainings that fail to save are removed from this copy and not from the vector being
        // iterated, so the iterator never sees a concurrent change. The method is void, so the
        // pruned copy is never handed back.
        Vector newtrainings = (Vector)trainings.clone();
        // Every lookup and save in this import uses the language taken from the TOMA parameters.
        Language lng = TOMA.getInstance().getTomaParameters().getLanguage();
        Iterator iter = trainings.iterator();
        while (iter.hasNext()) {
          Training t = (Training)iter.next();

          Vector teachers = t.getTeachers();
          if (teachers!=null) {
            // The same pattern is used for every list below: iterate the original, remove failures
            // from a clone, then set the clone back. Vector.remove(Object) drops the first element
            // equal to the failed one, so if two equal teachers both fail, each failure removes
            // one copy.
            Vector newteachers = (Vector)teachers.clone();
            Iterator iter_teachers = teachers.iterator();
            while (iter_teachers.hasNext()) {
              Teacher teacher = (Teacher)iter_teachers.next();
              // Each teacher is saved before the training that lists it; testAndSaveTeacher
              // updates a teacher it finds and creates one it does not.
              if (!testAndSaveTeacher(lng, teacher)){
                newteachers.remove(teacher);
              }
            }
            t.setTeachers(newteachers);
          }

          Vector locations = t.getLocations();
          if (locations!=null) {
            Vector newlocations = (Vector)locations.clone();
            Iterator iter_loc = locations.iterator();
            while (iter_loc.hasNext()) {
              Location loc = (Location)iter_loc.next();
              if (!testAndSaveLocation(lng, loc)){
                newlocations.remove(loc);
              }
            }
            t.setLocations(newlocations);
          }


          // Exact class-name comparison: a subclass of TrainingCourse or TrainingProgramme matches
          // neither name. Such a training then gets no contact, catalogue or training save at all,
          // only its teachers and locations.
          String className = t.getClass().getName();
          if (className.equals("ixredex.toma.data.TrainingCourse") || className.equals("ixredex.toma.data.TrainingProgramme") ){
            // The cast is reached only for the two class names tested above.
            StandaloneTraining st = (StandaloneTraining)t;

            Vector inscriptionContacts = st.getInscriptionContacts();
            if (inscriptionContacts!=null) {
              Vector newinscriptionContacts = (Vector)inscriptionContacts.clone();
              Iterator iter_incCont = inscriptionContacts.iterator();
              while (iter_incCont.hasNext()) {
                Contact c = (Contact)iter_incCont.next();
                if (!testAndSaveContact(lng, c)){
                  newinscriptionContacts.remove(c);
                }
              }
              st.setInscriptionContacts(newinscriptionContacts);
            }

            Vector trainingContacts = st.getTrainingContacts();
            if (trainingContacts!=null) {
              Vector newtrainingContacts = (Vector)trainingContacts.clone();
              Iterator iter_trCont = trainingContacts.iterator();
              while (iter_trCont.hasNext()) {
                Contact c = (Contact)iter_trCont.next();
                if (!testAndSaveContact(lng, c)){
                  newtrainingContacts.remove(c);
                }
              }
              st.setTrainingContacts(newtrainingContacts);
            }


            // treat catalogues:
            Object o = ted.getTrainingByCode(t.getCode());
            try{
              // If the element found is not a TrainingXML, the ClassCastException caught below is
              // ignored. The training is then saved without the catalogue assignment made in this
              // block.
              TrainingXML txml = (TrainingXML)o;
              TOMA.log(TOMA.WARNING, "XMLImport: for code="+t.getCode()+", txml found: "+txml.getCode());
              if (txml.getCatalogues()!=null && !txml.getCatalogues().isEmpty()) {
                Vector catalogues = new Vector();
                Vector catOrders = new Vector();

                Iterator iter_cat = txml.getCatalogues().iterator();
                // Every catalogue path in the file hangs under the root catalogue for the import
                // language. The root's id is the parent id for the top level of each path.
                int id = CatalogueDB.getRootCatalogue(lng, false).getIdCatalogue();

                // id is never reassigned inside this loop, so the check only stops the paths when
                // the root id is negative. treatCatalogue's changes to its own id parameter stay
                // local to that call.
                while (iter_cat.hasNext() && id >= 0) {
                  CatalogueXML cat = (CatalogueXML)iter_cat.next();
                  TOMA.log(TOMA.WARNING, "contained in the cat: "+cat.getTitle());
                  // Passing -1 as the order marks the top level of a path; nested calls pass the
                  // parent's order instead. Each path that completes adds one catalogue and one
                  // order, which keeps catalogues and catOrders index-aligned.
                  treatCatalogue(lng, cat, catalogues, null, id, catOrders, -1);
                }

                st.setCatalogues(catalogues);
                st.setCatOrders(catOrders);
              }
              else {
                // A training with no catalogue in the file is filed under the root catalogue
                // alone.
                Catalogue c0 = CatalogueDB.getRootCatalogue(lng, false);
                Vector catalogues = new Vector();
                catalogues.add(c0);
                st.setCatalogues(catalogues);
                Vector catOrders = new Vector();
                CatalogueDB cdb = new CatalogueDB(c0);
                // The order puts the training after those already in the root: a current maximum
                // of 4 gives order 5. A negative maximum leaves the order null, which is still
                // added so that both vectors keep the same length.
                int max = cdb.getMaxTrainingOrder();
                Integer order = null;
                if (max >= 0){
                  order = new Integer(max+1);
                }
                catOrders.add(order);
                st.setCatOrders(catOrders);
              }
            }
            catch(ClassCastException ex){}

            // end of catalogues treatment

            if (className.equals("ixredex.toma.data.TrainingCourse")){
              TrainingCourse tc = (TrainingCourse)t;

              // The course is saved only after its teachers, locations, contacts and catalogues
              // have been set on it. If this save fails, its sessions are never saved.
              if (testAndSaveTrainingCourse(lng, tc)) {
                // test now course sessions
                Vector courseSessions = tc.getCourseSessions();
                if (courseSessions!=null) {
                  Vector newcourseSessions = (Vector)courseSessions.clone();
                  Iterator iter_sess = courseSessions.iterator();
                  while (iter_sess.hasNext()) {
                    CourseSession sess = (CourseSession)iter_sess.next();
                    // The id is read after the course was saved, so each session links to whatever
                    // id the save left on the course object.
                    sess.setIdTraining(tc.getIdTraining());
                    if (!testAndSaveCourseSession(lng, sess)){
                      newcourseSessions.remove(sess);
                    }
                  }
                  tc.setCourseSessions(newcourseSessions);
                }
              }
              else{
                // Dropping a failed course does not undo its teachers, locations and contacts,
                // which were already saved above.
                newtrainings.remove(t);
              }
            }
            else if (className.equals("ixredex.toma.data.TrainingProgramme")){
              TrainingProgramme tp = (TrainingProgramme)t;
              // Same flow as for courses. Programme sessions are saved before the units so that
              // the unit sessions further down can find programme-session ids.
              if (testAndSaveTrainingProgramme(lng, tp)) {
                // test programme sessions
                Vector programmeSessions = tp.getProgrammeSessions();
                if (programmeSessions!=null) {
                  Vector newprogrammeSessions = (Vector)programmeSessions.clone();
                  Iterator iter_sess = programmeSessions.iterator();
                  while (iter_sess.hasNext()) {
                    ProgrammeSession sess = (ProgrammeSession)iter_sess.next();
                    // The programme's id is read after its save, as with course sessions.
                    sess.setIdTraining(tp.getIdTraining());
                    if (!testAndSaveProgrammeSession(lng, sess)){
                      newprogrammeSessions.remove(sess);
                    }
                  }
                  tp.setProgrammeSessions(newprogrammeSessions);
                }
                // test units
                Vector units = tp.getUnits();
                if (units!=null) {

                  // Units go through the same pruning of locations, contacts and teachers as the
                  // training did, and each unit is saved only after these have been pruned.
                  Vector newunits = (Vector)units.clone();
                  Iterator iter_units = units.iterator();
                  while (iter_units.hasNext()) {
                    Unit u = (Unit)iter_units.next();
                    // The unit points to its programme through the programme's training id, which
                    // is set before the unit is saved.
                    u.setIdProgramme(tp.getIdTraining());

                    Vector unitlocations = u.getLocations();
                    if (unitlocations!=null) {
                      Vector newlocations = (Vector)unitlocations.clone();
                      Iterator iter_loc = unitlocations.iterator();
                      while (iter_loc.hasNext()) {
                        Location loc = (Location)iter_loc.next();
                        if (!testAndSaveLocation(lng, loc)){
                          newlocations.remove(loc);
                        }
                      }
                      u.setLocations(newlocations);
                    }

                    Vector unitTrainingContacts = u.getTrainingContacts();
                    if (unitTrainingContacts!=null) {
                      Vector newunitTrainingContacts = (Vector)unitTrainingContacts.clone();
                      Iterator iter_trCont = unitTrainingContacts.iterator();
                      while (iter_trCont.hasNext()) {
                        Contact c = (Contact)iter_trCont.next();
                        if (!testAndSaveContact(lng, c)){
                          newunitTrainingContacts.remove(c);
                        }
                      }
                      u.setTrainingContacts(newunitTrainingContacts);
                    }

                    Vector unitteachers = u.getTeachers();
                    if (unitteachers!=null) {
                      Vector newteachers = (Vector)unitteachers.clone();
                      Iterator iter_teachers = unitteachers.iterator();
                      while (iter_teachers.hasNext()) {
                        Teacher teacher = (Teacher)iter_teachers.next();
                        if (!testAndSaveTeacher(lng, teacher)){
                          newteachers.remove(teacher);
                        }
                      }
                      u.setTeachers(newteachers);
                    }

                    // A unit that fails to save is dropped from the programme and its sessions are
                    // skipped.
                    if (testAndSaveUnit(lng, u)){
                      // test unit sessions
                      Vector unitSessions = u.getUnitSessions();
                      if (unitSessions!=null) {
                        Vector newunitSessions = (Vector)unitSessions.clone();
                        Iterator iter_sess = unitSessions.iterator();
                        while (iter_sess.hasNext()) {
                          UnitSession sess = (UnitSession)iter_sess.next();
                          // Unit sessions hang off the unit's own training id, not the
                          // programme's.
                          sess.setIdTraining(u.getIdTraining());

                          // retrieve the id of the relevant programme session
                          String pname = ted.getProgrammeSessionNameByUnitSessionName(sess.getSessionName());
                          // A unit session is linked to a programme session by name: the TED tree
                          // maps the unit session's name to a programme-session name, and the
                          // first saved programme session with that name supplies the id. Example:
                          // if the name maps to P2 and the sessions are P1 (id 3) and P2 (id 8),
                          // the loop stops with idps = 8. With no match, idps stays -1 and no link
                          // is set.
                          int idps = -1;
                          // The list iterated here is the pruned one set back on the programme
                          // above, so only programme sessions that were saved can match. The
                          // empty-Vector fallback covers a programme that has no session list.
                          Iterator iter_psn = (tp.getProgrammeSessions()!=null ? tp.getProgrammeSessions() : new Vector()).iterator();
                          while (iter_psn.hasNext() && idps==-1) {
                            ProgrammeSession ps = (ProgrammeSession)iter_psn.next();
                            if (ps.getSessionName().equals(pname)){
                              idps = ps.getIdSession();
                            }
                          }
                          if (idps>-1){
                            sess.setIdProgrammeSession(idps);
                          }

                          if (!testAndSaveUnitSession(lng, sess)){
                            newunitSessions.remove(sess);
                          }
                        }
                        u.setUnitSessions(newunitSessions);
                      }
                    }
                    else{
                      // Removing the unit from the copy keeps only saved units on the programme.
                      newunits.remove(u);
                    }

                  }
                  tp.setUnits(newunits);
                }
              }
              else{
                newtrainings.remove(t);
              }
            }
            else{
              TOMA.log(TOMA.SEVERE, "XMLImport, className="+className);
            }

          }
        }
        // remove all locks that were put into database:
        DatabaseFacilities.unlockAll();

        return;
      }
    }
  }


  /**
   * Imports the trainings of an XML file without emptying the database first.
   */
  public void fastImport(String filename) {
    // Same pipeline as doFirstImport but adds to existing data: nothing is removed, unit codes are
    // not changed and no organism is stored. Records found by their natural key are updated
    // instead of being created again.
    this.filename = filename;
    LoadXML load = new LoadXML(filename);
    TedXML ted = load.load();
    // The root catalogue is fetched once, for the language code "eng", before the file is checked,
    // and it is reused for every training. The saves below use the language from the parameters
    // instead.
    Catalogue c0 = CatalogueDB.getRootCatalogue(new Language("eng"), false);

    if (ted!=null) {
      TedTomaConversion conversion = new TedTomaConversion();
      Vector trainings = conversion.tedToToma(ted);
      if (trainings!=null) {
        // final only stops the variable from being reassigned. The vector is pruned as in
        // doFirstImport and is not returned.
        final Vector newtrainings = (Vector)trainings.clone();
        Language lng = TOMA.getInstance().getTomaParameters().getLanguage();

        Iterator iter = trainings.iterator();
        while (iter.hasNext()) {
          Training t = (Training)iter.next();

          Vector teachers = t.getTeachers();
          if (teachers!=null) {
            Vector newteachers = (Vector)teachers.clone();
            Iterator iter_teachers = teachers.iterator();
            while (iter_teachers.hasNext()) {
              Teacher teacher = (Teacher)iter_teachers.next();
              if (!testAndSaveTeacher(lng, teacher)){
                newteachers.remove(teacher);
              }
            }
            t.setTeachers(newteachers);
          }

          Vector locations = t.getLocations();
          if (locations!=null) {
            Vector newlocations = (Vector)locations.clone();
            Iterator iter_loc = locations.iterator();
            while (iter_loc.hasNext()) {
              Location loc = (Location)iter_loc.next();
              if (!testAndSaveLocation(lng, loc)){
                newlocations.remove(loc);
              }
            }
            t.setLocations(newlocations);
          }


          String className = t.getClass().getName();
          if (className.equals("ixredex.toma.data.TrainingCourse") || className.equals("ixredex.toma.data.TrainingProgramme") ){
            StandaloneTraining st = (StandaloneTraining)t;

            Vector inscriptionContacts = st.getInscriptionContacts();
            if (inscriptionContacts!=null) {
              Vector newinscriptionContacts = (Vector)inscriptionContacts.clone();
              Iterator iter_incCont = inscriptionContacts.iterator();
              while (iter_incCont.hasNext()) {
                Contact c = (Contact)iter_incCont.next();
                if (!testAndSaveContact(lng, c)){
                  newinscriptionContacts.remove(c);
                }
              }
              st.setInscriptionContacts(newinscriptionContacts);
            }

            Vector trainingContacts = st.getTrainingContacts();
            if (trainingContacts!=null) {
              Vector newtrainingContacts = (Vector)trainingContacts.clone();
              Iterator iter_trCont = trainingContacts.iterator();
              while (iter_trCont.hasNext()) {
                Contact c = (Contact)iter_trCont.next();
                if (!testAndSaveContact(lng, c)){
                  newtrainingContacts.remove(c);
                }
              }
              st.setTrainingContacts(newtrainingContacts);
            }



            // treat catalogues:
            Object o = ted.getTrainingByCode(t.getCode());
            try{
              TrainingXML txml = (TrainingXML)o;
              TOMA.log(TOMA.WARNING, "XMLImport: for code="+t.getCode()+", txml found: "+txml.getCode());
              if (txml.getCatalogues()!=null && !txml.getCatalogues().isEmpty()) {
                Vector catalogues = new Vector();
                Vector catOrders = new Vector();

                Iterator iter_cat = txml.getCatalogues().iterator();
                // Uses the pre-fetched root instead of looking it up again for each training.
                int id = c0.getIdCatalogue();

                while (iter_cat.hasNext() && id >= 0) {
                  CatalogueXML cat = (CatalogueXML)iter_cat.next();
                  TOMA.log(TOMA.WARNING, "contained in the cat: "+cat.getTitle());
                  treatCatalogue(lng, cat, catalogues, null, id, catOrders, -1);
                }

                st.setCatalogues(catalogues);
                st.setCatOrders(catOrders);
              }
              else{
                // if no catalogue is defined in the xml file, then add TOMA root catalogue
                Vector catalogues = new Vector();
                catalogues.add(c0);
                st.setCatalogues(catalogues);
                Vector catOrders = new Vector();
                CatalogueDB cdb = new CatalogueDB(c0);
                int max = cdb.getMaxTrainingOrder();
                Integer order = null;
                if (max >= 0){
                  order = new Integer(max+1);
                }
                catOrders.add(order);
                st.setCatOrders(catOrders);
              }
            }
            catch(ClassCastException ex){}

            // end of catalogues treatment


            if (className.equals("ixredex.toma.data.TrainingCourse")){
              TrainingCourse tc = (TrainingCourse)t;

              if (testAndSaveTrainingCourse(lng, tc)) {
                // test now course sessions
                Vector courseSessions = tc.getCourseSessions();
                if (courseSessions!=null) {
                  Vector newcourseSessions = (Vector)courseSessions.clone();
                  Iterator iter_sess = courseSessions.iterator();
                  while (iter_sess.hasNext()) {
                    CourseSession sess = (CourseSession)iter_sess.next();
                    sess.setIdTraining(tc.getIdTraining());
                    if (!testAndSaveCourseSession(lng, sess)){
                      newcourseSessions.remove(sess);
                    }
                  }
                  tc.setCourseSessions(newcourseSessions);
                }
              }
              else{
                newtrainings.remove(t);
              }
            }
            else if (className.equals("ixredex.toma.data.TrainingProgramme")){
              TrainingProgramme tp = (TrainingProgramme)t;
              if (testAndSaveTrainingProgramme(lng, tp)) {
                // test programme sessions
                Vector programmeSessions = tp.getProgrammeSessions();
                if (programmeSessions!=null) {
                  Vector newprogrammeSessions = (Vector)programmeSessions.clone();
                  Iterator iter_sess = programmeSessions.iterator();
                  while (iter_sess.hasNext()) {
                    ProgrammeSession sess = (ProgrammeSession)iter_sess.next();
                    sess.setIdTraining(tp.getIdTraining());
                    if (!testAndSaveProgrammeSession(lng, sess)){
                      newprogrammeSessions.remove(sess);
                    }
                  }
                  tp.setProgrammeSessions(newprogrammeSessions);
                }
                // test units
                Vector units = tp.getUnits();
                if (units!=null) {

                  Vector newunits = (Vector)units.clone();
                  Iterator iter_units = units.iterator();
                  while (iter_units.hasNext()) {
                    Unit u = (Unit)iter_units.next();
                    u.setIdProgramme(tp.getIdTraining());

                    Vector unitlocations = u.getLocations();
                    if (unitlocations!=null) {
                      Vector newlocations = (Vector)unitlocations.clone();
                      Iterator iter_loc = unitlocations.iterator();
                      while (iter_loc.hasNext()) {
                        Location loc = (Location)iter_loc.next();
                        if (!testAndSaveLocation(lng, loc)){
                          newlocations.remove(loc);
                        }
                      }
                      u.setLocations(newlocations);
                    }

                    Vector unitTrainingContacts = u.getTrainingContacts();
                    if (unitTrainingContacts!=null) {
                      Vector newunitTrainingContacts = (Vector)unitTrainingContacts.clone();
                      Iterator iter_trCont = unitTrainingContacts.iterator();
                      while (iter_trCont.hasNext()) {
                        Contact c = (Contact)iter_trCont.next();
                        if (!testAndSaveContact(lng, c)){
                          newunitTrainingContacts.remove(c);
                        }
                      }
                      u.setTrainingContacts(newunitTrainingContacts);
                    }

                    Vector unitteachers = u.getTeachers();
                    if (unitteachers!=null) {
                      Vector newteachers = (Vector)unitteachers.clone();
                      Iterator iter_teachers = unitteachers.iterator();
                      while (iter_teachers.hasNext()) {
                        Teacher teacher = (Teacher)iter_teachers.next();
                        if (!testAndSaveTeacher(lng, teacher)){
                          newteachers.remove(teacher);
                        }
                      }
                      u.setTeachers(newteachers);
                    }

                    if (testAndSaveUnit(lng, u)){
                      // test unit sessions
                      Vector unitSessions = u.getUnitSessions();
                      if (unitSessions!=null) {
                        Vector newunitSessions = (Vector)unitSessions.clone();
                        Iterator iter_sess = unitSessions.iterator();
                        while (iter_sess.hasNext()) {
                          UnitSession sess = (UnitSession)iter_sess.next();
                          sess.setIdTraining(u.getIdTraining());

                          // retrieve the id of the relevant programme session
                          String pname = ted.getProgrammeSessionNameByUnitSessionName(sess.getSessionName());
                          // Same name-based link to a saved programme session as in doFirstImport;
                          // with no match the unit session keeps no programme-session id.
                          int idps = -1;
                          Iterator iter_psn = (tp.getProgrammeSessions()!=null ? tp.getProgrammeSessions() : new Vector()).iterator();
                          while (iter_psn.hasNext() && idps==-1) {
                            ProgrammeSession ps = (ProgrammeSession)iter_psn.next();
                            if (ps.getSessionName().equals(pname)){
                              idps = ps.getIdSession();
                            }
                          }
                          if (idps>-1){
                            sess.setIdProgrammeSession(idps);
                          }

                          if (!testAndSaveUnitSession(lng, sess)){
                            newunitSessions.remove(sess);
                          }
                        }
                        u.setUnitSessions(newunitSessions);
                      }
                    }
                    else{
                      newunits.remove(u);
                    }

                  }
                  tp.setUnits(newunits);
                }
              }
              else{
                newtrainings.remove(t);
              }
            }
            else{
              TOMA.log(TOMA.SEVERE, "XMLImport, className="+className);
            }

          }
        }

        // remove all locks that were put into database:
        DatabaseFacilities.unlockAll();

        return;
      }
    }
  }


  /**
   * Walks one catalogue path from the file and saves each level under the previous one. If the
   * save at this level fails, the walk stops and nothing is added. When the saved catalogue has id
   * -1 or the XML node has no child, it is the leaf: it and its order are appended to the two
   * vectors. Otherwise the walk recurses into the child, passing this catalogue's id as the parent
   * and this node's order. Example: a path A > B saves both A and B but lists only B and B's
   * order.
   */
  private void treatCatalogue(Language lng, CatalogueXML cat, Vector catalogues, Catalogue newcat, int id, Vector catOrders, int nborderCat) {
    TOMA.log(TOMA.WARNING, "XMLImport.treatCatalogue, id="+(new Integer(id))+", nbOrderCat="+(new Integer(nborderCat)));
    Object[] result = testAndSaveCatalogueXML(lng, cat, id, nborderCat);
    Catalogue newcat2 = (Catalogue)result[0];
    // Setting id to -1 here only ends this call; the caller's variable is not affected.
    if (newcat2 == null){
      // the catalogue could not be created nor updated
      id = -1;
    }
    else{
      id = newcat2.getIdCatalogue();
      // The leaf test also covers a saved catalogue whose id is still -1, so the walk never
      // descends under an id it cannot use as a parent.
      if (id == -1 || cat.getCatalogue()==null) {
        // this is the final catalogue in the tree
        catalogues.add(newcat2);
        // retrieve the order:
        Integer order = (Integer)result[1];
        // With no order in the file, the training goes after the catalogue's current maximum: a
        // maximum of 2 gives 3, and a maximum of -1 gives 0.
        if (order == null){
          CatalogueDB cdb = new CatalogueDB(newcat2);
          order = new Integer(cdb.getMaxTrainingOrder()+1);
        }
        catOrders.add(order);
        TOMA.log(TOMA.WARNING, "added "+order+" in catOrders");
      }
      else {
        // treat the nested catalogue
        if (cat.getCatalogue()!=null) {
          // This node's order is passed down and becomes the nborder of the child when the child
          // catalogue is created.
          int orderCat = cat.getOrder();
          TOMA.log(TOMA.WARNING, "XMLImport.treatCatalogue, cat.getOrder="+(new Integer(orderCat)));
          treatCatalogue(lng, cat.getCatalogue(), catalogues, newcat2, id, catOrders, orderCat);
        }
      }
    }
  }


  /**
   * Loads the catalogue by its title and updates it, or creates it when it is
   * not in the database yet.<br>
   * Returns the catalogue (null if it could not be created nor updated) and
   * the order read from the XML file (null if there is none).
   */
  private Object[] testAndSaveCatalogueXML(Language lng, CatalogueXML c, int id, int nborderCat) {
    TOMA.log(TOMA.WARNING, "XMLImport.testAndSaveCatalogueXML, id="+(new Integer(id)));
    Object[] result = new Object[2];
    // The conversion object is kept because getNborder is read from it after the save.
    CatalogueConversion conversion = new CatalogueConversion();
    Catalogue cat = conversion.tedToToma(c);
    // A negative id leaves the super-catalogue as the conversion set it.
    if (id >= 0){
      cat.setIdSuperCatalogue(id);
    }

    CatalogueDB cdb = new CatalogueDB(cat);
    boolean loaded = cdb.loadByTitleAndTest(lng, false, false);

    if (loaded){
      // Nested levels (nborderCat of 0 or more) and top levels (nborderCat of -1) call
      // loadElementsNotInTedById with different flags before the update test.
      if (nborderCat > -1){
        cdb.loadElementsNotInTedById(lng, false);
      }
      else{
        cdb.loadElementsNotInTedById(lng, true);
      }

      // A catalogue that was loaded but fails testUpdate is not updated, yet it is still returned,
      // so the walk carries on through it.
      if (cdb.testUpdate()){
        cdb.update();
      }
    }
    else if (!loaded && cdb.testCreate()){
      // The order passed from the parent is set only when a catalogue is created.
      cat.setNborder(nborderCat);
      cdb.create();
    }
    else{
      TOMA.log(TOMA.SEVERE, "could not create nor update catalogue :"+cat);
      cat = null;
    }
    result[0] = cat;
    // Example: a file order of 3 gives result[1] = 3, while -1 from the conversion gives null,
    // which lets treatCatalogue compute an order itself.
    int nborder = conversion.getNborder();
    if (nborder > -1){
      result[1] = new Integer(nborder);
    }
    else{
      result[1] = null;
    }
    return result;
  }


  /**
   * Saves by code: found and updatable means update, and not found but creatable means create. Any
   * other case, including found but failing testUpdate, logs at SEVERE and returns false; a failed
   * update never falls back to a create.
   */
  private boolean testAndSaveTrainingCourse(Language lng, TrainingCourse tc) {
    boolean ok = true;
    TrainingCourseDB tDB = new TrainingCourseDB(tc);
    boolean loaded = tDB.loadByCodeAndTest(lng, false);
    if (loaded && tDB.testUpdate()){
      tDB.update();
    }
    else if (!loaded && tDB.testCreate()){
      tDB.create();
    }
    else{
      ok = false;
      TOMA.log(TOMA.SEVERE, "could not create nor update training course:"+tc);
    }
    return ok;
  }

  /**
   * Same save rule as testAndSaveTrainingCourse, with the programme matched by code.
   */
  private boolean testAndSaveTrainingProgramme(Language lng, TrainingProgramme tc) {
    boolean ok = true;
    TrainingProgrammeDB tDB = new TrainingProgrammeDB(tc);
    boolean loaded = tDB.loadByCodeAndTest(lng, false);
    if (loaded && tDB.testUpdate()){
      tDB.update();
    }
    else if (!loaded && tDB.testCreate()){
      tDB.create();
    }
    else{
      ok = false;
      TOMA.log(TOMA.SEVERE, "could not create nor update training programme:"+tc);
    }
    return ok;
  }


  /**
   * Same save rule, with the unit matched by code. Callers set the unit's programme id before
   * calling.
   */
  private boolean testAndSaveUnit(Language lng, Unit tc) {
    boolean ok = true;
    UnitDB tDB = new UnitDB(tc);
    boolean loaded = tDB.loadByCodeAndTest(lng, false);
    if (loaded && tDB.testUpdate()){
      tDB.update();
    }
    else if (!loaded && tDB.testCreate()){
      tDB.create();
    }
    else{
      ok = false;
      TOMA.log(TOMA.SEVERE, "could not create nor update unit:"+tc);
    }
    return ok;
  }


  /**
   * Same save rule, with the teacher matched by first name, last name and function.
   */
  private boolean testAndSaveTeacher(Language lng, Teacher teacher) {
    boolean ok = true;
    TeacherDB teacherDB = new TeacherDB(teacher);
    boolean loaded = teacherDB.loadByFirstnameLastnameFunctionAndTest(lng, false);
    if (loaded && teacherDB.testUpdate()){
      teacherDB.update();
    }
    else if (!loaded && teacherDB.testCreate()){
      teacherDB.create();
    }
    else{
      ok = false;
      TOMA.log(TOMA.SEVERE, "could not create nor update teacher:"+teacher);
    }
    return ok;
  }


  /**
   * Same save rule, with the location matched by denomination.
   */
  private boolean testAndSaveLocation(Language lng, Location loc) {
    boolean ok = true;
    LocationDB locDB = new LocationDB(loc);
    boolean loaded = locDB.loadByDenominationAndTest(lng, false);
    if (loaded && locDB.testUpdate()){
      locDB.update();
    }
    else if (!loaded && locDB.testCreate()){
      locDB.create();
    }
    else{
      ok = false;
      TOMA.log(TOMA.SEVERE, "could not create nor update location:"+loc);
    }
    return ok;
  }


  /**
   * Same save rule, with the contact matched through loadByFirstnameLastnameTelEmailAndTest.
   */
  private boolean testAndSaveContact(Language lng, Contact c) {
    boolean ok = true;
    ContactDB cDB = new ContactDB(c);
    boolean loaded = cDB.loadByFirstnameLastnameTelEmailAndTest(lng, false);
    if (loaded && cDB.testUpdate()){
      cDB.update();
    }
    else if (!loaded && cDB.testCreate()){
      cDB.create();
    }
    else{
      ok = false;
      TOMA.log(TOMA.SEVERE, "could not create nor update contact:"+c);
    }
    return ok;
  }


  /**
   * Same save rule, with the session matched by session name. Both file imports set the session's
   * training id before calling.
   */
  private boolean testAndSaveCourseSession(Language lng, CourseSession c) {
    boolean ok = true;
    CourseSessionDB cDB = new CourseSessionDB(c);
    boolean loaded = cDB.loadBySessionNameAndTest(lng, false);
    if (loaded && cDB.testUpdate()){
      cDB.update();
    }
    else if (!loaded && cDB.testCreate()){
      cDB.create();
    }
    else{
      ok = false;
      TOMA.log(TOMA.SEVERE, "could not create nor update course session:"+c);
    }
    return ok;
  }


  /**
   * Same save rule for programme sessions, matched by session name after the caller has set the
   * training id.
   */
  private boolean testAndSaveProgrammeSession(Language lng, ProgrammeSession c) {
    boolean ok = true;
    ProgrammeSessionDB cDB = new ProgrammeSessionDB(c);
    boolean loaded = cDB.loadBySessionNameAndTest(lng, false);
    if (loaded && cDB.testUpdate()){
      cDB.update();
    }
    else if (!loaded && cDB.testCreate()){
      cDB.create();
    }
    else{
      ok = false;
      TOMA.log(TOMA.SEVERE, "could not create nor update programme session:"+c);
    }
    return ok;
  }


  /**
   * Same save rule for unit sessions. Callers set the training id and, when a match was found, the
   * programme-session id before calling.
   */
  private boolean testAndSaveUnitSession(Language lng, UnitSession c) {
    boolean ok = true;
    UnitSessionDB cDB = new UnitSessionDB(c);
    boolean loaded = cDB.loadBySessionNameAndTest(lng, false);
    if (loaded && cDB.testUpdate()){
      cDB.update();
    }
    else if (!loaded && cDB.testCreate()){
      cDB.create();
    }
    else{
      ok = false;
      TOMA.log(TOMA.SEVERE, "could not create nor update unit session:"+c);
    }
    return ok;
  }



  /**
   * Imports a single training and puts it into the given catalogues.
   */
  public void importTraining(TrainingXML t, Vector catalogues){
    // Imports one TED training on its own. It is wrapped in a new TedXML so the same conversion
    // can be reused, then saved with the ById helpers. The given catalogues are attached as they
    // are, with no orders and no catalogue saving. Unlike the file imports, each list is rebuilt
    // by adding the members that saved instead of pruning a copy, and no locks are released at the
    // end.
    TedXML ted = new TedXML();
    String className = t.getClass().getName();
    // Only these two exact class names are wrapped. Any other TrainingXML leaves the TedXML empty,
    // and nothing below runs unless the conversion still returns a training.
    if (className.equals("ixredex.ted.TrainingCourseXML")){
      ted.addTrainingCourse((TrainingCourseXML)t);
    }
    else if (className.equals("ixredex.ted.TrainingProgrammeXML")){
      ted.addTrainingProgramme((TrainingProgrammeXML)t);
    }
    Language lng = TOMA.getInstance().getTomaParameters().getLanguage();
    TedTomaConversion conversion = new TedTomaConversion();
    Vector trainings = conversion.tedToToma(ted);

    if (trainings!=null && trainings.size()>0) {
      // Only the first converted training is handled.
      Training tr = (Training)trainings.elementAt(0);
      className = tr.getClass().getName();

      Vector teachers = new Vector();
      if (tr.getTeachers()!=null){
        Iterator it = tr.getTeachers().iterator();
        while (it.hasNext()) {
          Teacher teacher = (Teacher)it.next();
          // Teachers whose save fails are left out of the rebuilt list.
          if (testAndSaveTeacherById(lng, teacher)){
            teachers.add(teacher);
          }
        }
      }
      tr.setTeachers(teachers);

      Vector locs = new Vector();
      if (tr.getLocations()!=null){
        Iterator iter = tr.getLocations().iterator();
        while (iter.hasNext()) {
          Location loc = (Location)iter.next();
          if (testAndSaveLocationById(lng, loc)){
            locs.add(loc);
          }
        }
      }
      tr.setLocations(locs);

      Vector trcontacts = new Vector();
      if (tr.getTrainingContacts()!=null){
        Iterator iter = tr.getTrainingContacts().iterator();
        while (iter.hasNext()) {
          Contact contact = (Contact)iter.next();
          if (testAndSaveContactById(lng, contact)){
            trcontacts.add(contact);
          }
        }
      }
      tr.setTrainingContacts(trcontacts);

      try{
        // The cast is tried rather than checked beforehand. A training that is not standalone is
        // logged, and nothing more of it is saved, although its teachers, locations and training
        // contacts already were.
        StandaloneTraining st = (StandaloneTraining)tr;
        // The caller's vector is attached directly, with no catalogue orders.
        st.setCatalogues(catalogues);

        Vector inscontacts = new Vector();
        if (st.getInscriptionContacts()!=null){
          Iterator iter = st.getInscriptionContacts().iterator();
          while (iter.hasNext()) {
            Contact contact = (Contact)iter.next();
            if (testAndSaveContactById(lng, contact)){
              inscontacts.add(contact);
            }
          }
        }
        st.setInscriptionContacts(inscontacts);

        if (className.equals("ixredex.toma.data.TrainingCourse")){
          TrainingCourse tc = (TrainingCourse)tr;

          if (testAndSaveTrainingCourseById(lng, tc)) {
            // test now course sessions
            Vector sessions = new Vector();
            if (tc.getCourseSessions()!=null) {
              Iterator iter = tc.getCourseSessions().iterator();
              while (iter.hasNext()) {
                CourseSession cs = (CourseSession)iter.next();
                cs.setIdTraining(tc.getIdTraining());

                Location loc = cs.getLocation();
                try{
                  // A location whose save reports failure is removed from the session, and a null
                  // location also returns false there. A NullPointerException raised during the
                  // save is caught and leaves the location as it was.
                  if (!testAndSaveLocationById(lng, loc)){
                    cs.setLocation(null);
                  }
                }
                catch(NullPointerException np){}

                Vector newSessionTeachers = new Vector();
                if (cs.getTeachers()!=null) {
                  Iterator iter_te = cs.getTeachers().iterator();
                  while (iter_te.hasNext()) {
                    Teacher teacher = (Teacher)iter_te.next();
                    if (testAndSaveTeacherById(lng, teacher)){
                      newSessionTeachers.add(teacher);
                    }
                  }
                }
                cs.setTeachers(newSessionTeachers);

                // The session is saved after its location and teachers and is kept only if that
                // save succeeds.
                if (testAndSaveCourseSessionById(lng, cs)){
                  sessions.add(cs);
                }
              }
            }
            tc.setCourseSessions(sessions);
          }
        }
        else if (className.equals("ixredex.toma.data.TrainingProgramme")){
          TrainingProgramme tp = (TrainingProgramme)tr;
          if (testAndSaveTrainingProgrammeById(lng, tp)) {
            Vector sessions = new Vector();
            // test now programme sessions
            if (tp.getProgrammeSessions()!=null) {
              Iterator iter = tp.getProgrammeSessions().iterator();
              while (iter.hasNext()) {
                ProgrammeSession ps = (ProgrammeSession)iter.next();
                // The id is read after the programme's save, as for course sessions.
                ps.setIdTraining(tp.getIdTraining());

                Vector newSessionLocations = new Vector();
                if (ps.getLocations()!=null) {
                  Iterator iter_lo = ps.getLocations().iterator();
                  while (iter_lo.hasNext()) {
                    Location location = (Location)iter_lo.next();
                    if (testAndSaveLocationById(lng, location)){
                      newSessionLocations.add(location);
                    }
                  }
                }
                // Programme sessions keep only the locations that saved.
                ps.setLocations(newSessionLocations);

                if (testAndSaveProgrammeSessionById(lng, ps)){
                  sessions.add(ps);
                }
              }
            }
            tp.setProgrammeSessions(sessions);

            // then test units
            Vector units = new Vector();
            if (tp.getUnits()!=null) {
              Iterator iter_units = tp.getUnits().iterator();
              while (iter_units.hasNext()) {
                Unit u = (Unit)iter_units.next();
                u.setIdProgramme(tp.getIdTraining());

                Vector u_teachers = new Vector();
                if (u.getTeachers()!=null){
                  Iterator it = u.getTeachers().iterator();
                  while (it.hasNext()) {
                    Teacher teacher = (Teacher)it.next();
                    if (testAndSaveTeacherById(lng, teacher)){
                      u_teachers.add(teacher);
                    }
                  }
                }
                u.setTeachers(u_teachers);

                Vector u_locs = new Vector();
                if (u.getLocations()!=null){
                  Iterator iter = u.getLocations().iterator();
                  while (iter.hasNext()) {
                    Location loc = (Location)iter.next();
                    if (testAndSaveLocationById(lng, loc)){
                      u_locs.add(loc);
                    }
                  }
                }
                u.setLocations(u_locs);

                Vector u_trcontacts = new Vector();
                if (u.getTrainingContacts()!=null){
                  Iterator iter = u.getTrainingContacts().iterator();
                  while (iter.hasNext()) {
                    Contact contact = (Contact)iter.next();
                    if (testAndSaveContactById(lng, contact)){
                      u_trcontacts.add(contact);
                    }
                  }
                }
                u.setTrainingContacts(u_trcontacts);

                // A unit is listed as soon as it is saved, before its sessions. A unit that fails
                // is left out and its sessions are not saved.
                if (testAndSaveUnitById(lng, u)) {
                  units.add(u);

                  // test unit sessions
                  Vector u_sessions = new Vector();
                  if (u.getUnitSessions()!=null) {
                    Iterator iter = u.getUnitSessions().iterator();
                    while (iter.hasNext()) {
                      UnitSession us = (UnitSession)iter.next();
                      us.setIdTraining(u.getIdTraining());
                      Location loc = us.getLocation();
                      // A null location returns false and simply stays null. No
                      // NullPointerException catch surrounds this call, unlike the course-session
                      // branch.
                      if (!testAndSaveLocationById(lng, loc)){
                        us.setLocation(null);
                      }

                      Vector newSessionTeachers = new Vector();
                      if (us.getTeachers()!=null) {
                        Iterator iter_te = us.getTeachers().iterator();
                        while (iter_te.hasNext()) {
                          Teacher teacher = (Teacher)iter_te.next();
                          if (testAndSaveTeacherById(lng, teacher)){
                            newSessionTeachers.add(teacher);
                          }
                        }
                      }
                      us.setTeachers(newSessionTeachers);

                      // retrieve the id of the relevant programme session
                      String pname = ted.getProgrammeSessionNameByUnitSessionName(us.getSessionName());
                      // Same name mapping as in the file imports, but through the single-training
                      // TedXML built above. tp.getProgrammeSessions() cannot be null here because
                      // it was set to a new vector earlier, and it holds only the saved programme
                      // sessions.
                      int idps = -1;
                      Iterator iter_psn = tp.getProgrammeSessions().iterator();
                      while (iter_psn.hasNext() && idps==-1) {
                        ProgrammeSession ps = (ProgrammeSession)iter_psn.next();
                        if (ps.getSessionName().equals(pname)){
                          idps = ps.getIdSession();
                        }
                      }
                      if (idps>-1){
                        us.setIdProgrammeSession(idps);
                      }

                      if (testAndSaveUnitSessionById(lng, us)){
                        u_sessions.add(us);
                      }
                    }
                  }
                  u.setUnitSessions(u_sessions);
                }
              }
            }
            tp.setUnits(units);
          }
        }
        else{
          TOMA.log(TOMA.SEVERE, "XMLImport: StandaloneTraining neither TrainingCourse nor TrainingProgramme");
        }
      }
      catch(ClassCastException ex){
        TOMA.log(TOMA.SEVERE, "XMLImport:The training was not a standalone training");
      }
    }
  }

  /**
   * Chooses by id: an id above -1 means an existing row to update, and exactly -1 means a new row
   * to create. Example: id 12 with testUpdate true updates; id -1 with testCreate false returns
   * false; any id below -1 returns false. A null input returns false without logging.
   */
  private boolean testAndSaveTrainingCourseById(Language lng, TrainingCourse tc) {
    if (tc==null){
      return false;
    }
    boolean ok = true;
    TrainingCourseDB tDB = new TrainingCourseDB(tc);
    if (tc.getIdTraining()>-1 && tDB.testUpdate()){
      tDB.update();
    }
    else if (tc.getIdTraining()==-1 && tDB.testCreate()){
      tDB.create();
    }
    else{
      ok = false;
      TOMA.log(TOMA.SEVERE, "could not create nor update training course:"+tc);
    }
    return ok;
  }

  /**
   * Same id rule as testAndSaveTrainingCourseById.
   */
  private boolean testAndSaveTrainingProgrammeById(Language lng, TrainingProgramme tc) {
    if (tc==null){
      return false;
    }
    boolean ok = true;
    TrainingProgrammeDB tDB = new TrainingProgrammeDB(tc);
    if (tc.getIdTraining()>-1 && tDB.testUpdate()){
      tDB.update();
    }
    else if (tc.getIdTraining()==-1 && tDB.testCreate()){
      tDB.create();
    }
    else{
      ok = false;
      TOMA.log(TOMA.SEVERE, "could not create nor update training programme:"+tc);
    }
    return ok;
  }


  /**
   * Same id rule, read from the unit's training id.
   */
  private boolean testAndSaveUnitById(Language lng, Unit tc) {
    if (tc==null){
      return false;
    }
    boolean ok = true;
    UnitDB tDB = new UnitDB(tc);
    if (tc.getIdTraining()>-1 && tDB.testUpdate()){
      tDB.update();
    }
    else if (tc.getIdTraining()==-1 && tDB.testCreate()){
      tDB.create();
    }
    else{
      ok = false;
      TOMA.log(TOMA.SEVERE, "could not create nor update unit:"+tc);
    }
    return ok;
  }


  /**
   * With an existing id, loadElementsNotInTedById runs before the update. With id -1 and a failed
   * create test, the teacher is loaded by first name, last name and function and updated if
   * testUpdate passes. This fallback path returns true even when that update test fails. Any id
   * below -1 returns false.
   */
  private boolean testAndSaveTeacherById(Language lng, Teacher teacher) {
    if (teacher==null){
      return false;
    }
    boolean ok = true;
    TeacherDB teacherDB = new TeacherDB(teacher);
    if (teacher.getIdTeacher()>-1 && teacherDB.testUpdate()){
      teacherDB.loadElementsNotInTedById(lng);
      teacherDB.update();
    }
    else if (teacher.getIdTeacher()==-1){
      if (teacherDB.testCreate()){
        teacherDB.create();
      }
      else{
        teacherDB.loadByFirstnameLastnameFunction(lng, false);
        if (teacherDB.testUpdate()){
          teacherDB.update();
        }
      }
    }
    else{
      ok = false;
      TOMA.log(TOMA.SEVERE, "could not create nor update teacher:"+teacher);
    }
    return ok;
  }


  /**
   * Same fallback as for teachers but with the location loaded by denomination, and with no extra
   * load before an update by id. It returns true after the fallback whether or not the update ran.
   */
  private boolean testAndSaveLocationById(Language lng, Location loc) {
    if (loc==null){
      return false;
    }
    boolean ok = true;
    LocationDB locDB = new LocationDB(loc);
    int loc_id = loc.getIdLocation();
    if (loc_id>-1 && locDB.testUpdate()){
      locDB.update();
    }
    else if (loc.getIdLocation()==-1){
      if (locDB.testCreate()){
        locDB.create();
      }
      else{
        locDB.loadByDenomination(lng, false);
        if (locDB.testUpdate()){
          locDB.update();
        }
      }
    }
    else{
      ok = false;
      TOMA.log(TOMA.SEVERE, "could not create nor update location:"+loc);
    }
    return ok;
  }


  /**
   * Same fallback as for locations, with the contact loaded through
   * loadByFirstnameLastnameTelEmail; it returns true after the fallback even if no update ran.
   */
  private boolean testAndSaveContactById(Language lng, Contact c) {
    if (c==null){
      return false;
    }
    boolean ok = true;
    ContactDB cDB = new ContactDB(c);
    if (c.getIdContact()>-1 && cDB.testUpdate()){
      cDB.update();
    }
    else if (c.getIdContact()==-1){
      if (cDB.testCreate()){
        cDB.create();
      }
      else{
        cDB.loadByFirstnameLastnameTelEmail(lng, false);
        if (cDB.testUpdate()){
          cDB.update();
        }
      }
    }
    else{
      ok = false;
      TOMA.log(TOMA.SEVERE, "could not create nor update contact:"+c);
    }
    return ok;
  }


  /**
   * Strict id rule with no fallback: update when the id is above -1, create when it is exactly -1,
   * and otherwise return false.
   */
  private boolean testAndSaveCourseSessionById(Language lng, CourseSession c) {
    if (c==null){
      return false;
    }
    boolean ok = true;
    CourseSessionDB cDB = new CourseSessionDB(c);
    if (c.getIdSession()>-1 && cDB.testUpdate()){
      cDB.update();
    }
    else if (c.getIdSession()==-1 && cDB.testCreate()){
      cDB.create();
    }
    else{
      ok = false;
      TOMA.log(TOMA.SEVERE, "could not create nor update course session:"+c);
    }
    return ok;
  }


  /**
   * Same strict id rule as for course sessions.
   */
  private boolean testAndSaveProgrammeSessionById(Language lng, ProgrammeSession c) {
    if (c==null){
      return false;
    }
    boolean ok = true;
    ProgrammeSessionDB cDB = new ProgrammeSessionDB(c);
    if (c.getIdSession()>-1 && cDB.testUpdate()){
      cDB.update();
    }
    else if (c.getIdSession()==-1 && cDB.testCreate()){
      cDB.create();
    }
    else{
      ok = false;
      TOMA.log(TOMA.SEVERE, "could not create nor update programme session:"+c);
    }
    return ok;
  }


  /**
   * Same strict id rule. The programme-session id, when a match was found, is set by the caller
   * before this call.
   */
  private boolean testAndSaveUnitSessionById(Language lng, UnitSession c) {
    if (c==null){
      return false;
    }
    boolean ok = true;
    UnitSessionDB cDB = new UnitSessionDB(c);
    if (c.getIdSession()>-1 && cDB.testUpdate()){
      cDB.update();
    }
    else if ( c.getIdSession()==-1 && cDB.testCreate()){
      cDB.create();
    }
    else{
      ok = false;
      TOMA.log(TOMA.SEVERE, "could not create nor update unit session:"+c);
    }
    return ok;
  }


}
