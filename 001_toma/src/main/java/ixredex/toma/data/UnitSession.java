/*
 * Holds a unit session's slot, location, teachers, textual calendar, programme session id and
 * seances, and finds the dates of its earliest and latest seance. Both finders copy seances into a
 * scratch Vector and bubble-sort that copy by seance date, so the session's own list keeps its
 * order. Each finder returns from inside its loop as soon as a pass makes no swap.
 */
package ixredex.toma.data;

import java.sql.Date;
import java.util.Iterator;
import java.util.Vector;

public class UnitSession extends Session {
  private Slot slot;
  private Location location;
  private String textualCalendar;
  private Vector seances;
  private Vector teachers;
  private int idProgrammeSession;

  public UnitSession() {
    super();
  }

  public UnitSession(int idSession) {
    super(idSession);
  }

  public Vector getSeances() {
    return seances;
  }

  public Vector getTeachers() {
    return teachers;
  }

  public String getTextualCalendar() {
    return textualCalendar;
  }

  public int getIdProgrammeSession() {
    return idProgrammeSession;
  }

  public Slot getSlot() {
    return slot;
  }

  public Location getLocation() {
    return location;
  }

  public void setSlot(Slot slot) {
    this.slot = slot;
  }

  public void setLocation(Location location) {
    this.location = location;
  }

  public void setSeances(Vector seances) {
    this.seances = seances;
  }

  public void setTeachers(Vector teachers) {
    this.teachers = teachers;
  }

  public void setTextualCalendar(String value) {
    textualCalendar = value;
  }

  public void setIdProgrammeSession(int idProgrammeSession) {
    this.idProgrammeSession = idProgrammeSession;
  }

  /**
   * Returns the date of the earliest seance. seances must be set and non-empty, and every Seance
   * must have a date, because every date is compared and element 0 is read. For dates on days 7
   * and 2, the first pass swaps them, the next finds no swap, and day 2 is returned.
   */
  public Date getFirstSeanceDate() {
    Seance first;
    Vector tempSeances = new Vector();

    Iterator it = seances.iterator();
    while (it.hasNext()) {
      tempSeances.add( (Seance) it.next());
    }

    do {
      // sorted is reset on each pass. The do-while(true) ends only through the return below.
      boolean sorted = true;
      for (int i = 0; i < tempSeances.size() - 1; i++) {
        Seance seance1 = (Seance) tempSeances.elementAt(i);
        Seance seance2 = (Seance) tempSeances.elementAt(i + 1);
        Date date1 = seance1.getSeanceDate();
        Date date2 = seance2.getSeanceDate();
        if (date1.after(date2)) {
          tempSeances.setElementAt(seance2, i);
          tempSeances.setElementAt(seance1, i + 1);
          sorted = false;
        }
      }


      if (sorted) {
        first = (Seance) tempSeances.elementAt(0);
        return first.getSeanceDate();
      }

    }
    while (true);
  }

  /**
   * Uses the same sort and has the same preconditions as getFirstSeanceDate, but returns the date
   * of the last element, which is the latest seance. For days 7, 2 and 5 the sorted order is 2, 5,
   * 7 and day 7 is returned.
   */
  public Date getLastSeanceDate() {
    Vector tempSeances = new Vector();

    Iterator it = seances.iterator();
    while (it.hasNext()) {
      tempSeances.add( (Seance) it.next());
    }

    do {
      boolean sorted = true;
      for (int i = 0; i < tempSeances.size() - 1; i++) {
        Seance seance1 = (Seance) tempSeances.elementAt(i);
        Seance seance2 = (Seance) tempSeances.elementAt(i + 1);
        Date date1 = seance1.getSeanceDate();
        Date date2 = seance2.getSeanceDate();
        if (date1.after(date2)) {
          tempSeances.setElementAt(seance2, i);
          tempSeances.setElementAt(seance1, i + 1);
          sorted = false;
        }
      }


      if (sorted) {
        int size = tempSeances.size();
        Seance last = (Seance) tempSeances.elementAt(size - 1);
        return last.getSeanceDate();
      }

    }
    while (true);
  }
}
