/*
 * Models a standalone training run as course sessions, and works out its first and last dates from
 * them. Both date methods walk courseSessions and reload each session through CourseSessionDB in
 * the fra language. For each session they take its own begin or end date, or failing that its
 * first or last seance date, then bubble-sort the gathered dates in ascending order.
 * courseSessions must be set before either method is called.
 */
package ixredex.toma.data;

import ixredex.toma.database.CourseSessionDB;

import java.sql.Date;
import java.util.Iterator;
import java.util.Vector;

public class TrainingCourse extends StandaloneTraining {
  private Vector courseSessions;

  public TrainingCourse() {
    super();
  }

  public TrainingCourse(int idTraining) {
    super(idTraining);
  }


  public void setCourseSessions(Vector courseSessions) {
    this.courseSessions = courseSessions;
  }

  public Vector getCourseSessions() {
    return courseSessions;
  }

  /**
   * Returns the earliest date, or null when no session yields one. For begin dates on days 5, 1
   * and 3, the first pass swaps twice to reach 1, 3, 5, the second pass finds no swap, and day 1
   * is returned.
   */
  public Date getFirstSeanceDate() {

    Date returnDate = null;
    boolean sorted;

    Iterator it;
    Vector dateSeances;
    CourseSession cs;

    it = courseSessions.iterator();
    dateSeances = new Vector();

    while (it.hasNext()) {
      cs = (CourseSession) it.next();
      CourseSessionDB csDB = new CourseSessionDB(cs);
      Language defaultLang = new Language("fra");
      csDB.loadById(defaultLang, true);

      Date beginDate = cs.getBeginDate();
      if (beginDate == null) {
        beginDate = cs.getFirstSeanceDate();
      }
      if (beginDate != null) {
        dateSeances.add(beginDate);
      }
    }

    do {
      sorted = true;
      // The outer loop stops once a full pass makes no swap. Only non-null dates were added, so
      // the null check never skips a pair.
      for (int i = 0; i < dateSeances.size() - 1; i++) {
        Date date1 = (Date) dateSeances.elementAt(i);
        Date date2 = (Date) dateSeances.elementAt(i + 1);
        if (date1 != null && date2 != null) {
          if (date1.after(date2)) {
            dateSeances.setElementAt(date2, i);
            dateSeances.setElementAt(date1, i + 1);
            sorted = false;
          }
        }
      }
    }
    while (sorted == false);

    if (sorted) {
      if (dateSeances.size() != 0) {
        returnDate = (Date) dateSeances.elementAt(0);
      }
    }

    return returnDate;
  }

  /**
   * Returns the latest end date, which is the last element after the ascending sort, or null when
   * no session yields one. For end dates on days 8, 2 and 6 the sorted list is 2, 6, 8 and day 8
   * is returned.
   */
  public Date getEndSeanceDate() {

    Date returnDate = null;
    boolean sorted;

    Iterator it;
    Vector dateSeances;
    CourseSession cs;

    it = courseSessions.iterator();
    dateSeances = new Vector();

    while (it.hasNext()) {
      cs = (CourseSession) it.next();
      CourseSessionDB csDB = new CourseSessionDB(cs);
      Language defaultLang = new Language("fra");
      csDB.loadById(defaultLang, true);

      Date endDate = cs.getEndDate();
      if (endDate == null) {
        endDate = cs.getLastSeanceDate();
      }
      if (endDate != null) {
        dateSeances.add(endDate);
      }
    }

    do {
      sorted = true;
      for (int i = 0; i < dateSeances.size() - 1; i++) {
        Date date1 = (Date) dateSeances.elementAt(i);
        Date date2 = (Date) dateSeances.elementAt(i + 1);
        if (date1 != null && date2 != null) {
          if (date1.after(date2)) {
            dateSeances.setElementAt(date2, i);
            dateSeances.setElementAt(date1, i + 1);
            sorted = false;
          }
        }
      }
    }
    while (sorted == false);

    if (sorted) {
      if (dateSeances.size() != 0) {
        returnDate = (Date) dateSeances.elementAt(dateSeances.size() - 1);
      }
    }

    return returnDate;
  }
}
