/*
 * Models a unit, a training that carries an order number, a programme id, the id of a copied
 * training and its own unit sessions. Its two date methods work like those of the course: each
 * unit session is reloaded through UnitSessionDB in the fra language. Each session's own begin or
 * end date is used, or else its first or last seance date, and the collected dates are
 * bubble-sorted in ascending order to pick the earliest or the latest. TrainingProgramme calls
 * both methods when its own sessions give no date.
 */
package ixredex.toma.data;

import ixredex.toma.database.UnitSessionDB;

import java.sql.Date;
import java.util.Iterator;
import java.util.Vector;

public class Unit extends Training {
  private Vector unitSessions;
  /**
   * The order and both ids start at -1 until a setter changes them.
   */
  private int nborder = -1;
  private int idProgramme = -1;
  private int idTrainingCopied = -1;

  public Unit() {
    super();
  }

  public Unit(int idTraining) {
    super(idTraining);
  }


  public int getNborder() {
    return nborder;
  }

  public int getIdProgramme() {
    return idProgramme;
  }

  public int getIdTrainingCopied() {
    return idTrainingCopied;
  }

  public Vector getUnitSessions() {
    return unitSessions;
  }

  public void setNborder(int nborder) {
    this.nborder = nborder;
  }

  public void setIdProgramme(int idProgramme) {
    this.idProgramme = idProgramme;
  }

  public void setIdTrainingCopied(int idTrainingCopied) {
    this.idTrainingCopied = idTrainingCopied;
  }

  public void setUnitSessions(Vector unitSessions) {
    this.unitSessions = unitSessions;
  }

  /**
   * Returns the earliest date, or null when no session yields one. unitSessions must be set. A
   * session that lacks a begin date falls back to UnitSession.getFirstSeanceDate, which needs that
   * session's seances to be set and non-empty.
   */
  public Date getFirstSeanceDate() {

    Date returnDate = null;
    boolean sorted;

    Iterator it;
    Vector dateSeances;
    UnitSession us;

    it = unitSessions.iterator();
    dateSeances = new Vector();

    while (it.hasNext()) {
      us = (UnitSession) it.next();
      // Each session is loaded through UnitSessionDB before its dates are read.
      UnitSessionDB usDB = new UnitSessionDB(us);
      Language defaultLang = new Language("fra");
      usDB.loadById(defaultLang, true);

      Date beginDate = us.getBeginDate();
      if (beginDate == null) {
        beginDate = us.getFirstSeanceDate();
      }
      if (beginDate != null) {
        dateSeances.add(beginDate);
      }
    }

    do {
      sorted = true;
      // Repeats passes until one makes no swap. Dates in the list are never null here, since only
      // non-null dates were added.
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
   * Returns the latest date, or null when no session yields one. A session without an end date
   * falls back to its last seance date, with the same seance rules as the begin-date case.
   */
  public Date getEndSeanceDate() {

    Date returnDate = null;
    boolean sorted;

    Iterator it;
    Vector dateSeances;
    UnitSession us;

    it = unitSessions.iterator();
    dateSeances = new Vector();

    while (it.hasNext()) {
      us = (UnitSession) it.next();
      UnitSessionDB usDB = new UnitSessionDB(us);
      Language defaultLang = new Language("fra");
      usDB.loadById(defaultLang, true);

      Date endDate = us.getEndDate();
      if (endDate == null) {
        endDate = us.getLastSeanceDate();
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
      // The latest date is last after the ascending sort. For end dates on days 8, 9 and 6, the
      // sorted list is 6, 8, 9 and day 9 is returned.
      int size = dateSeances.size();
      if (size != 0) {
        returnDate = (Date) dateSeances.elementAt(size - 1);
      }
    }

    return returnDate;
  }

}
