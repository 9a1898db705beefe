/*
 * Extends Session with one scheduled run of a course: a Slot, a Location, a text calendar, and
 * vectors of seances and teachers. getFirstSeanceDate and getLastSeanceDate each copy the seances,
 * sort the copy by date, and read the first or last element. Neither method changes the stored
 * seances vector.
 */
package ixredex.toma.data;

import java.sql.Date;
import java.util.Iterator;
import java.util.Vector;

public class CourseSession extends ixredex.toma.data.Session {

    private ixredex.toma.data.Slot slot;
    private ixredex.toma.data.Location location;
    /**
     * Free text stored as given, with no link to the seances vector.
     */
    private String textualCalendar;

    /* vector de ixredex.toma.data.Seance seances du stage programmé dans la session */
    private java.util.Vector seances;
    /* vector des teachers du stage programmé dans la session */
    private java.util.Vector teachers;

    public CourseSession() {
        super();
    }
    public CourseSession(int idSession) {
        super(idSession);
    }
    public java.util.Vector getSeances() {
        return seances;
    }
    public java.util.Vector getTeachers() {
        return teachers;
    }
    public String getTextualCalendar() {
        return textualCalendar;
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
    public void setSeances(java.util.Vector seances) {
        this.seances = seances;
    }
    public void setTeachers(java.util.Vector teachers) {
        this.teachers = teachers;
    }
    public void setTextualCalendar(String textualcalendar) {
        textualCalendar = textualcalendar;
    }
    /* la date de seance la plus tot */
    public java.sql.Date getFirstSeanceDate() {
        // Sorts a copy, so the caller's seances vector keeps its order; a null seances vector
        // gives an empty copy.
        java.util.Vector tempSeances = new java.util.Vector();
        if (seances != null) {
            Iterator it = seances.iterator();
            while (it.hasNext()) {
                // Each element must be a Seance, or this cast throws ClassCastException.
                tempSeances.add((ixredex.toma.data.Seance)it.next());
            }
        }
        // tri à bulles des seances par date croissante
        boolean done = false;
        Seance seance1 = null;
        Seance seance2 = null;
        // Repeats full passes of adjacent swaps until a pass makes no swap, which leaves the list
        // in ascending date order.
        while (!done) {
            done = true;
            // The bound is size()-1, so an empty or one-element list has no pairs and ends after
            // one pass.
            for (int i=0 ; i < tempSeances.size()-1 ; i++ ) {
                seance1 = (ixredex.toma.data.Seance) tempSeances.elementAt(i);
                seance2 = (ixredex.toma.data.Seance) tempSeances.elementAt(i+1);
                // Each seance must have a non-null date, because after() is called on date1 and
                // given date2.
                java.sql.Date date1 = seance1.getSeanceDate();
                java.sql.Date date2 = seance2.getSeanceDate();
                // after() is strict, so seances with equal dates are never swapped and keep their
                // order.
                if (date1.after(date2)) {
                    tempSeances.setElementAt(seance2, i);
                    tempSeances.setElementAt(seance1, i+1);
                    done = false;
                }
            }
        }
        Seance firstSeance = null;
        // For dates 5, 2, 9 the first pass gives 2, 5, 9, the second pass makes no swap, and
        // element 0, with date 2, is returned; with no seances the method returns null.
        if (tempSeances.size() != 0) {
            firstSeance = (Seance)tempSeances.elementAt(0);
        }
        if (firstSeance != null) {
            return firstSeance.getSeanceDate();
        } else {
            return null;
        }
    }
    /* la date de seance la plus tard */
    public java.sql.Date getLastSeanceDate() {
        // Uses the same copy-and-sort steps as getFirstSeanceDate and reads the other end of the
        // sorted copy.
        java.util.Vector tempSeances = new java.util.Vector();
        if (seances != null) {
            Iterator it = seances.iterator();
            while (it.hasNext()) {
                tempSeances.add((ixredex.toma.data.Seance)it.next());
            }
        }
        // tri à bulles des seances par date croissante
        boolean done = false;
        Seance seance1 = null;
        Seance seance2 = null;
        while (!done) {
            done = true;
            for (int i=0 ; i < tempSeances.size()-1 ; i++ ) {
                seance1 = (ixredex.toma.data.Seance) tempSeances.elementAt(i);
                seance2 = (ixredex.toma.data.Seance) tempSeances.elementAt(i+1);
                java.sql.Date date1 = seance1.getSeanceDate();
                java.sql.Date date2 = seance2.getSeanceDate();
                if (date1.after(date2)) {
                    tempSeances.setElementAt(seance2, i);
                    tempSeances.setElementAt(seance1, i+1);
                    done = false;
                }
            }
        }
        int size = tempSeances.size();
        Seance lastSeance = null;
        if (size != 0) {
            // The last element of the ascending list holds the latest date; for dates 5, 2, 9 that
            // is 9.
            lastSeance = (Seance)tempSeances.elementAt(size-1);
        }
        if (lastSeance != null) {
            return lastSeance.getSeanceDate();
        } else {
            return null;
        }
    }
}
