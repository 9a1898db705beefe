/*
 * Models a standalone training made of programme sessions and units, and works out its first and
 * last dates. Both date methods first gather the begin or end dates of the programme sessions,
 * each reloaded through ProgrammeSessionDB in the fra language. Only if no session has such a date
 * do they turn to the units: each unit is reloaded through UnitDB and asked for its own first or
 * last seance date. The gathered dates are bubble-sorted in ascending order and the first or last
 * one is returned.
 */
package ixredex.toma.data;

import ixredex.toma.database.ProgrammeSessionDB;
import ixredex.toma.database.UnitDB;

import java.sql.Date;
import java.util.Iterator;
import java.util.Vector;

public class TrainingProgramme extends StandaloneTraining {
  private Vector programmeSessions;
  private Vector units;

  public TrainingProgramme() {
    super();
  }

  public TrainingProgramme(int idTraining) {
    super(idTraining);
  }

  public void setProgrammeSessions(Vector programmeSessions) {
    this.programmeSessions = programmeSessions;
  }

  public Vector getProgrammeSessions() {
    return programmeSessions;
  }

  public Vector getUnits() {
    return units;
  }


  public void setUnits(Vector units) {
    this.units = units;
  }

  /**
   * Earliest begin date among the programme sessions, else among the units, or null if none has one. programmeSessions
   * must be set, and each session is reloaded in French before it is read.
   */
  public Date getFirstSeanceDate() {

    Date beginDate = null;
    boolean sorted;

    Iterator it;
    Vector dateSeances;
    ProgrammeSession ps;
    Unit unit;

    it = programmeSessions.iterator();
    dateSeances = new Vector();

    while (it.hasNext()) {
      ps = (ProgrammeSession) it.next();
      ProgrammeSessionDB psDB = new ProgrammeSessionDB(ps);
      Language defaultLang = new Language("fra");
      psDB.loadById(defaultLang, true);

      // A session without a begin date is skipped; unlike the course and unit versions, it is not
      // asked for a seance date.
      beginDate = ps.getBeginDate();
      if (beginDate != null) {
        dateSeances.add(beginDate);
      }
    }

    // The units are used only when no session gave a date, and units must be set in that case. For
    // example, two sessions with no begin date and units whose first seances fall on days 4 and 2
    // give day 2.
    if (dateSeances.size() == 0) {
      it = units.iterator();
      while (it.hasNext()) {
        unit = (Unit) it.next();
        UnitDB unitDB = new UnitDB(unit);
        Language defaultLang = new Language("fra");
        unitDB.loadById(defaultLang, true);

        // Unit.getFirstSeanceDate reloads that unit's own sessions in turn, so this loop reads
        // from the database at two levels.
        beginDate = unit.getFirstSeanceDate();
        if (beginDate != null) {
          dateSeances.add(beginDate);
        }
      }
    }

    // There is no null check in this sort because only non-null dates were added.
    do {
      sorted = true;
      for (int i = 0; i < dateSeances.size() - 1; i++) {
        Date date1 = (Date) dateSeances.elementAt(i);
        Date date2 = (Date) dateSeances.elementAt(i + 1);
        if (date1.after(date2)) {
          dateSeances.setElementAt(date2, i);
          dateSeances.setElementAt(date1, i + 1);
          sorted = false;
        }
      }
    }
    while (sorted == false);

    // The do-while exits only with sorted true, so this branch always runs. An empty list gives
    // null.
    if (sorted) {
      if (dateSeances.size() != 0) {
        beginDate = (Date) dateSeances.elementAt(0);
      }
      else {
        beginDate = null;
      }
    }

    return beginDate;
  }

  /**
   * Latest end date among the programme sessions, taken as the last element after the same
   * ascending sort. If no session has an end date the units are used, and null is returned if none has one.
   */
  public Date getEndSeanceDate() {
    Date endDate = null;
    boolean sorted;

    Iterator it;
    Vector dateSeances;
    ProgrammeSession ps;
    Unit unit;

    it = programmeSessions.iterator();
    dateSeances = new Vector();

    while (it.hasNext()) {
      ps = (ProgrammeSession) it.next();
      ProgrammeSessionDB psDB = new ProgrammeSessionDB(ps);
      Language defaultLang = new Language("fra");
      psDB.loadById(defaultLang, true);

      // A session without an end date is skipped, with no fallback to a seance date.
      endDate = ps.getEndDate();
      if (endDate != null) {
        dateSeances.add(endDate);
      }
    }

    // Same fallback as for the begin date: units are read only when no session end date was found,
    // and units must then be set.
    if (dateSeances.size() == 0) {
      it = units.iterator();
      while (it.hasNext()) {
        unit = (Unit) it.next();
        UnitDB unitDB = new UnitDB(unit);
        Language defaultLang = new Language("fra");
        unitDB.loadById(defaultLang, true);

        endDate = unit.getEndSeanceDate();
        if (endDate != null) {
          dateSeances.add(endDate);
        }
      }
    }

    do {
      sorted = true;
      for (int i = 0; i < dateSeances.size() - 1; i++) {
        Date date1 = (Date) dateSeances.elementAt(i);
        Date date2 = (Date) dateSeances.elementAt(i + 1);
        if (date1.after(date2)) {
          dateSeances.setElementAt(date2, i);
          dateSeances.setElementAt(date1, i + 1);
          sorted = false;
        }
      }
    }
    while (sorted == false);

    if (sorted) {
      if (dateSeances.size() != 0) {
        // The latest date sits last after the ascending sort. For unit end dates on days 9 and 3,
        // day 9 is returned.
        endDate = (Date) dateSeances.elementAt(dateSeances.size() - 1);
      }
      else {
        endDate = null;
      }
    }

    return endDate;
  }
}
