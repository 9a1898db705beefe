package ixredex.toma.datacontrol;

import ixredex.toma.TOMA;
import ixredex.toma.data.Language;
import ixredex.toma.data.Teacher;
import ixredex.toma.database.TeacherDB;

import java.util.Vector;

import toolbox.util.QuickSort;
import toolbox.util.ToStringComparator;

/**
 * This class controls teachers.
 * 
 */
public class TeachersControl {

  /**
   * Replaced on every call, so it only refers to the teacher of the most recent operation.
   */
  private TeacherDB teacherDB;

    /**
     * Loads teachers from the database.
     * @param all indicates whether teachers should be translated to all languages (for edition purposes)
     * @return an array of Teachers
     */
    public Vector loadTeachers(boolean all) {
      Vector vteachers = new Vector();
      // Loaded in the current interface language; the empty Vector created above is discarded.
      vteachers = TeacherDB.load(TOMA.getInstance().getTomaParameters().getLanguage(), all);
      ToStringComparator comp = new ToStringComparator();
      QuickSort sort = new QuickSort(comp);
      // Sorted by toString, so the order follows the display text rather than the id.
      vteachers = sort.qsort(vteachers);
      return vteachers;
    }

    /**
     * Creates a teacher.
     * @param t the teacher
     * @return true if success of creation else returns false
     */
	public boolean createTeacher(Teacher t) {
	  teacherDB = new TeacherDB(t);
	  teacherDB.create();
	  // Always returns true, whatever create() did.
	  return true;
	}

    /**
     * Deletes a teacher.
     * @param t the teacher
     */
	public void deleteTeacher(Teacher t) {
	  teacherDB = new TeacherDB(t);
	  teacherDB.delete();
	}

    /**
     * Saves a teacher.
     * @param l the teacher
     */
	public void saveTeacher(Teacher l) {
	  teacherDB = new TeacherDB(l);
	  // Unlike PublicationsControl, saving does not release the lock; callers must call
	  // unlockTeacher themselves.
	  teacherDB.update();
	}

    /**
     * Loads a teacher from the database
     * @param t the teacher
     * @param all indicates whether Teacher should be translated to all languages (for edition purposes)
     */
	public void loadTeacher(Teacher t, boolean all) {
	  Language lng = TOMA.getInstance().getTomaParameters().getLanguage();
	  teacherDB = new TeacherDB(t);
      teacherDB.loadById(lng, all);
	}

    /**
     * Locks a teacher.
     * @param t the teacher
     */
	public void lockTeacher(Teacher t) {
	  teacherDB = new TeacherDB(t);
	  teacherDB.lock();
	}

    /**
     * Unlocks a teacher.
     * @param t the teacher
     */
	public void unlockTeacher(Teacher t) {
	  teacherDB = new TeacherDB(t);
	  teacherDB.unlock();
	}

    /**
     * Is the teacher locked.
     * @return true/ false locked /not locked
     */
	public boolean getLock(Teacher t) {
	  boolean lock = true;
	  teacherDB = new TeacherDB(t);
	  lock = teacherDB.isLocked();
	  return lock;
	}

	  /**
	   * Is the teacher used in some training.
	   * @return true/ false used/not used
	   */
	  public boolean isUsedInTraining(int idteacher){
		// The Teacher is built from the id alone for the usage query; nothing is loaded first.
		Teacher t = new Teacher(idteacher);
		TeacherDB tdb = new TeacherDB(t); 
	    return tdb.isUsedInTraining();
	  }


}
