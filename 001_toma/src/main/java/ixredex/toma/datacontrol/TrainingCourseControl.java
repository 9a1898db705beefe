package ixredex.toma.datacontrol;

import ixredex.toma.TOMA;
import ixredex.toma.data.Catalogue;
import ixredex.toma.data.CourseSession;
import ixredex.toma.data.Language;
import ixredex.toma.data.TrainingCourse;
import ixredex.toma.database.CatalogueDB;
import ixredex.toma.database.CourseSessionDB;
import ixredex.toma.database.TrainingCourseDB;

import java.util.Iterator;
import java.util.Vector;

/**
 * This class controls the training.
 * 
 */
public class TrainingCourseControl extends TrainingControl {

    private CourseSessionControl csc;

	  //========================= LOCKS ===============================//

	  /**
	   * Locks a training.
	   * @param t the Training
	   */
	  public void lock(TrainingCourse t) {
		TrainingCourseDB tdb = new TrainingCourseDB(t); 
		tdb.lock();
	  }

	  /**
	   * Unlocks a training.
	   * @param t the Training
	   */
	  public void unlock(TrainingCourse t) {
		  	TrainingCourseDB tdb = new TrainingCourseDB(t); 
			tdb.unlock();
	  }

	  /**
	   * Tests if training is locked.
	   * @return true/ false locked/ not locked
	   */
	  public boolean isLocked(TrainingCourse t) {
		  TrainingCourseDB tdb = new TrainingCourseDB(t); 
	    return tdb.isLocked();
	  }

	  //=============== LOADING / SAVING WITH SUB ENTITIES ============//


	  public TrainingCourse loadTraining(int idTraining) {
		  // Always loads with all translations.
		  Language ln = TOMA.getInstance().getTomaParameters().getLanguage();
		  TrainingCourse tc = new TrainingCourse(idTraining);
		  TrainingCourseDB tcdb = new TrainingCourseDB(tc);
		  tcdb.loadById(ln, true);
		  return tc;
	  }
	  
	  /**
	   * Loads a Training and its sub entities from the database.
	   * @param tc the Training
	   */
	  public void loadTraining(TrainingCourse tc) {
		  Language ln = TOMA.getInstance().getTomaParameters().getLanguage();
		  TrainingCourseDB tcdb = new TrainingCourseDB(tc);
		  tcdb.loadById(ln, true);
	  }

	  /**
	   * Loads a Training, its sub entities and its course sessions from the database.
	   * @param tc the Training
	   */
	  public void loadTrainingWithSessions(TrainingCourse tc) {
		  Language ln = TOMA.getInstance().getTomaParameters().getLanguage();
		  TrainingCourseDB tcdb = new TrainingCourseDB(tc);
		  tcdb.loadById(ln, true);
		  // Sessions are loaded one by one after the training. A null session list skips this
		  // step.
		  if (tc.getCourseSessions() != null){
			  CourseSessionControl control = new CourseSessionControl();
			  Iterator iter = tc.getCourseSessions().iterator();
			  while (iter.hasNext()){
				  CourseSession s = (CourseSession) iter.next();
				  control.loadSession(s);
			  }
		  }
	  }

	  /**
	   * Creates a copy of the training in the root catalogue.
	   * @param t the Training to duplicate
	   * @param withSessions duplicates or not the sessions
	   * @return true if the training could be created
	   */
	  public boolean duplicate(TrainingCourse t, boolean withSessions) {

			// Returns false for a null training or when testCreate refuses.
			boolean ok = true;
			Language ln = TOMA.getInstance().getTomaParameters().getLanguage();
			if (t != null) {
				
				//categories
				Vector catalogues = new Vector();
				Catalogue c = CatalogueDB.getRootCatalogue(TOMA.getInstance().getTomaParameters().getLanguage(), false);
				catalogues.add(c);
				// This replaces t's catalogues with the root catalogue alone, so the caller's
				// object is changed even if creation is refused.
				t.setCatalogues(catalogues);
				// The sessions are taken before create so they can be copied afterwards.
				Vector sessions = t.getCourseSessions();
				TrainingCourseDB tdb = new TrainingCourseDB(t);
				ok = tdb.testCreate();
				if (ok) {
					tdb.create();
					// The new record is unlocked right after creation.
					tdb.unlock();
				
					if (withSessions) {
						// reload the training to get its new id
						tdb.loadById(ln, false);
				
						int id = t.getIdTraining();
				
						csc = new CourseSessionControl();
						Iterator it = sessions.iterator();
						while (it.hasNext()) {
						  CourseSession cs = (CourseSession) it.next();
						  CourseSessionDB csDB = new CourseSessionDB(cs); 
						  // Each session is loaded with all translations before it is copied.
						  csDB.loadById(ln, true);
						  CourseSession newSession = new CourseSession();
						  newSession = cs;
						  // The session is pointed at the new training's id and stored as a new
						  // record. A session refused by testCreate is skipped, and ok stays true.
						  cs.setIdTraining(id);
						  csDB = new CourseSessionDB(newSession);
						  if (csDB.testCreate()) {
						    csDB.create();
						    csDB.unlock();
						  }
						}
					}
				} else {
					ok = false;
				}
			}else{
			      ok = false;
			}
			return ok;
	}

	/**
	 * Deletes the training.
	 * @param tc the Training
	 */
	public void delete(TrainingCourse tc) {
		
		TrainingCourseDB tcdb = new TrainingCourseDB(tc);
		tcdb.delete();
	}
	
	/**
	 * Only asks whether an update would be accepted; nothing is written.
	 */
	public boolean testSave(TrainingCourse tc) {
		TrainingCourseDB tcdb = new TrainingCourseDB(tc);
		boolean ok = tcdb.testUpdate();
		return ok;
	}
	
	/**
	   * Saves the training tc.
	   * @param tc the Training
	   */
	  public void save(TrainingCourse tc) {
		  TrainingCourseDB tcdb = new TrainingCourseDB(tc);
		  tcdb.update();
	  }

		public boolean testCreate(TrainingCourse t) {
			boolean create = true;
			TrainingCourseDB tdb = new TrainingCourseDB(t);
			create = tdb.testCreate();
			return create;
		}
	  
	  public void create(TrainingCourse tc) {
		  
		  TrainingCourseDB tcdb = new TrainingCourseDB(tc);
		  // Unlike duplicate, this does not unlock the new record.
		  tcdb.create();
	  }

}
