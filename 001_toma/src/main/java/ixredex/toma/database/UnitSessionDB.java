/*
 * Stores unit sessions, which are rows of the "session" table, together with their seance rows,
 * location, slot and sessionTeacher links. The load methods let SessionDB fill the common fields.
 * When all is true, they read the unit columns (textual calendar, programme session, location id,
 * slot value), query "seance" and "sessionTeacher" by idSession, and load each location, slot and
 * teacher through its own DB class. Writing goes through getSaveData for the session row and then
 * setLinks, which deletes and rewrites all seance and teacher rows of the session. create
 * therefore has to obtain the generated idSession before setLinks runs, because every link row
 * carries that id.
 */
package ixredex.toma.database;

import ixredex.toma.data.Language;
import ixredex.toma.data.Location;
import ixredex.toma.data.Seance;
import ixredex.toma.data.Slot;
import ixredex.toma.data.Teacher;
import ixredex.toma.data.UnitSession;

import java.util.Iterator;
import java.util.Vector;

/**
 * Unit session data access for TOMA
 * 
 */

public class UnitSessionDB extends SessionDB {

    /**
     * Same object that is handed to the superclass constructor, kept with its UnitSession type for
     * the unit-only accessors.
     */
    private UnitSession unitSession;

    public UnitSessionDB(UnitSession unitSession) {
        super(unitSession);
        this.unitSession = unitSession;
    }

    /**
     * Looks up the session by the pair of sessionName and idTraining. On a match it stores the id
     * and reloads everything through loadById. If no row matches, it returns false and leaves the
     * object untouched.
     */
    public boolean loadBySessionNameAndTest(Language language, boolean all) {
        boolean loaded = false;
        TOMADatabase db = TOMADatabase.getInstance();

        String where[][] = new String[2][3];
        where[0][0] = unitSession.getSessionName();
        where[0][1] = "String";
        where[0][2] = "sessionName";
        where[1][0] = (new Integer(session.getIdTraining())).toString();
        where[1][1] = "Integer";
        where[1][2] = "idTraining";

        RequeteSelectWhere rs = new RequeteSelectWhere(db, "session", where);
        if (rs.next()) {
            int id = rs.getInt("idSession");
            unitSession.setIdSession(id);
            loadById(language, all);
            loaded = true;
        }
        rs.close();
        return loaded;
    }

    /**
     * Wrapper that discards the found/not-found result.
     */
    public void loadBySessionName(Language language, boolean all) {
        loadBySessionNameAndTest(language, all);
    }

    /**
     * Returns true if the superclass loaded the session, or if all is true and the session row is
     * found here.
     */
    public boolean loadById(Language language, boolean all) {
        boolean loaded = super.loadById(language, all);
        if (all) {
            TOMADatabase db = TOMADatabase.getInstance();
            String where[][] = new String[1][3];
            where[0][0] = new Integer(session.getIdSession()).toString();
            where[0][1] = "Integer";
            where[0][2] = "idSession";

            RequeteSelectWhere rs = new RequeteSelectWhere(db, "session", where);
            if (rs.next()) {

                loaded = true;

                // A null textualCalendar leaves the calendar already on the object in place
                // instead of clearing it.
                String textual = rs.getString("textualCalendar");
                if (textual != null) {
                    unitSession.setTextualCalendar(textual);
                }

                int idProgrammeSession = rs.getNullableInt("idProgrammeSession");
                unitSession.setIdProgrammeSession(idProgrammeSession);

                // seances

                java.util.Vector seances = new java.util.Vector();
                // Reuses the idSession condition, so it fetches every seance row of this session.
                RequeteSelectWhere rs2 = new RequeteSelectWhere(db, "seance", where);
                while (rs2.next()) {
                    java.sql.Date seanceDate = rs2.getDate("seanceDate");
                    int beginhour = rs2.getInt("beginhour");
                    int beginminute = rs2.getInt("beginminute");
                    int endhour = rs2.getInt("endhour");
                    int endminute = rs2.getInt("endminute");
                    Seance s = new Seance();
                    s.setBeginHour(beginhour);
                    s.setBeginMinute(beginminute);
                    s.setEndHour(endhour);
                    s.setEndMinute(endminute);
                    s.setSeanceDate(seanceDate);
                    seances.add(s);
                }
                rs2.close();
                unitSession.setSeances(seances);

                // location

                int idloc = rs.getNullableInt("idLocation");
                // Only ids above -1 are loaded; otherwise the location already on the object is
                // kept. The location itself is loaded without its own details (all false).
                if (idloc > -1) {
                    Location location = new Location(idloc);
                    LocationDB ldb = new LocationDB(location);
                    ldb.loadById(language, false);
                    unitSession.setLocation(location);
                }

                // slot

                String slotValue = rs.getString("slotValue");
                // With no slotValue, the slot already on the object is kept. Otherwise the slot is
                // looked up by its value.
                if (slotValue != null) {
                    Slot slot = new Slot(slotValue);
                    SlotDB sdb = new SlotDB(slot);
                    sdb.loadByValue(language);
                    unitSession.setSlot(slot);
                }

                // teachers

                java.util.Vector teachers = new java.util.Vector();
                // Each linked teacher is loaded without its own details (all false).
                RequeteSelectWhere rs3 = new RequeteSelectWhere(db, "sessionTeacher", where);
                while (rs3.next()) {
                    int idTeacher = rs3.getInt("idTeacher");
                    Teacher t = new Teacher(idTeacher);
                    TeacherDB tdb = new TeacherDB(t);
                    tdb.loadById(language, false);
                    teachers.add(t);
                }
                rs3.close();
                unitSession.setTeachers(teachers);

            }
            rs.close();
        }
        return loaded;
    }

    /**
     * Reads the unit columns from the caller's row rs instead of querying "session", so rs must be
     * positioned on this session's row and must carry these columns. The seance and teacher
     * queries still run. Only the superclass result is returned.
     */
    public boolean loadByIdAndRS(Language language, boolean all, InterfaceRequeteSelect rs) {
        boolean loaded = super.loadByIdAndRS(language, all, rs);
        if (all) {
            TOMADatabase db = TOMADatabase.getInstance();

            String where[][] = new String[1][3];
            where[0][0] = new Integer(session.getIdSession()).toString();
            where[0][1] = "Integer";
            where[0][2] = "idSession";

            String textual = rs.getString("textualCalendar");
            if (textual != null) {
                unitSession.setTextualCalendar(textual);
            }

            int idProgrammeSession = rs.getNullableInt("idProgrammeSession");
            unitSession.setIdProgrammeSession(idProgrammeSession);

            // seances

            java.util.Vector seances = new java.util.Vector();
            RequeteSelectWhere rs2 = new RequeteSelectWhere(db, "seance", where);
            while (rs2.next()) {
                java.sql.Date seanceDate = rs2.getDate("seanceDate");
                int beginhour = rs2.getInt("beginhour");
                int beginminute = rs2.getInt("beginminute");
                int endhour = rs2.getInt("endhour");
                int endminute = rs2.getInt("endminute");
                Seance s = new Seance();
                s.setBeginHour(beginhour);
                s.setBeginMinute(beginminute);
                s.setEndHour(endhour);
                s.setEndMinute(endminute);
                s.setSeanceDate(seanceDate);
                seances.add(s);
            }
            rs2.close();
            unitSession.setSeances(seances);

            // location

            int idloc = rs.getNullableInt("idLocation");
            if (idloc > -1) {
                Location location = new Location(idloc);
                LocationDB ldb = new LocationDB(location);
                ldb.loadById(language, false);
                unitSession.setLocation(location);
            }

            // slot

            String slotValue = rs.getString("slotValue");
            if (slotValue != null) {
                Slot slot = new Slot(slotValue);
                SlotDB sdb = new SlotDB(slot);
                sdb.loadByValue(language);
                unitSession.setSlot(slot);
            }

            // teachers

            java.util.Vector teachers = new java.util.Vector();
            RequeteSelectWhere rs3 = new RequeteSelectWhere(db, "sessionTeacher", where);
            while (rs3.next()) {
                int idTeacher = rs3.getInt("idTeacher");
                Teacher t = new Teacher(idTeacher);
                TeacherDB tdb = new TeacherDB(t);
                tdb.loadById(language, false);
                teachers.add(t);
            }
            rs3.close();
            unitSession.setTeachers(teachers);

        }
        return loaded;
    }

    /**
     * Same steps as loadByIdAndRS, except that the location and each teacher are loaded with all
     * set to true.
     */
    public boolean loadByIdAndRSForPublication(Language language, boolean all, InterfaceRequeteSelect rs) {
        boolean loaded = super.loadByIdAndRS(language, all, rs);
        if (all) {
            TOMADatabase db = TOMADatabase.getInstance();
            String where[][] = new String[1][3];
            // session
            where[0][0] = new Integer(session.getIdSession()).toString();
            where[0][1] = "Integer";
            where[0][2] = "idSession";
            String textual = rs.getString("textualCalendar");
            if (textual != null) {
                unitSession.setTextualCalendar(textual);
            }
            int idProgrammeSession = rs.getNullableInt("idProgrammeSession");
            unitSession.setIdProgrammeSession(idProgrammeSession);
            // seances
            java.util.Vector seances = new java.util.Vector();
            RequeteSelectWhere rs2 = new RequeteSelectWhere(db, "seance", where);
            while (rs2.next()) {
                java.sql.Date seanceDate = rs2.getDate("seanceDate");
                int beginhour = rs2.getInt("beginhour");
                int beginminute = rs2.getInt("beginminute");
                int endhour = rs2.getInt("endhour");
                int endminute = rs2.getInt("endminute");
                Seance s = new Seance();
                s.setBeginHour(beginhour);
                s.setBeginMinute(beginminute);
                s.setEndHour(endhour);
                s.setEndMinute(endminute);
                s.setSeanceDate(seanceDate);
                seances.add(s);
            }
            rs2.close();
            unitSession.setSeances(seances);
            // location
            int idloc = rs.getNullableInt("idLocation");
            if (idloc > -1) {
                Location location = new Location(idloc);
                LocationDB ldb = new LocationDB(location);
                ldb.loadById(language, true);
                unitSession.setLocation(location);
            }
            // slot
            String slotValue = rs.getString("slotValue");
            if (slotValue != null) {
                Slot slot = new Slot(slotValue);
                SlotDB sdb = new SlotDB(slot);
                sdb.loadByValue(language);
                unitSession.setSlot(slot);
            }
            // teachers
            java.util.Vector teachers = new java.util.Vector();
            RequeteSelectWhere rs3 = new RequeteSelectWhere(db, "sessionTeacher", where);
            while (rs3.next()) {
                int idTeacher = rs3.getInt("idTeacher");
                Teacher t = new Teacher(idTeacher);
                TeacherDB tdb = new TeacherDB(t);
                tdb.loadById(language, true);
                teachers.add(t);
            }
            rs3.close();
            unitSession.setTeachers(teachers);
        }
        return loaded;
    }

    /**
     * Selects the new row again by idTraining and sessionName to get the generated id and dates.
     * The first matching row is taken, so a session name must be unique within its training for
     * the new row to be the one found. If no row matches, the id stays unset before setLinks runs.
     */
    public void create() {
        TOMADatabase db = TOMADatabase.getInstance();

        Object insert[][] = getSaveData(true);
        RequeteInsert ri = new RequeteInsert(db, "session", insert);
        ri.close();

        String where[][] = new String[2][3];
        where[0][0] = (new Integer(session.getIdTraining())).toString();
        where[0][1] = "Integer";
        where[0][2] = "idTraining";
        where[1][0] = session.getSessionName();
        where[1][1] = "String";
        where[1][2] = "sessionName";
        RequeteSelectWhere rs = new RequeteSelectWhere(db, "session", where);
        if (rs.next()) {
            session.setIdSession(rs.getInt("idSession"));
            session.setDateCreation(rs.getDate("dateCreation"));
            session.setDateMaj(rs.getDate("dateMaj"));
        }
        rs.close();
        db.commit();

        setLinks();
        unlock();
    }

    /**
     * dateMaj is set on the object from DatabaseFacilities.getDate, not read back. setLinks then
     * rewrites the seance and teacher rows.
     */
    public void update() {
        TOMADatabase db = TOMADatabase.getInstance();

        String where[][] = new String[1][3];
        where[0][0] = (new Integer(session.getIdSession())).toString();
        where[0][1] = "Integer";
        where[0][2] = "idSession";

        Object update[][] = getSaveData(false);
        RequeteUpdateWhere ru = new RequeteUpdateWhere(db, "session", update, where);
        ru.close();
        db.commit();

        session.setDateMaj(DatabaseFacilities.getDate());
        setLinks();
    }

    /**
     * Appends four unit columns, plus an optional fifth, after the superclass pairs. For example,
     * with 6 superclass pairs, newsize is 10: index 6 holds textualCalendar, 7 type, 8 idLocation
     * and 9 slotValue. If the programme session exists, newsize is 11 and idProgrammeSession goes
     * at index 10.
     */
    public Object[][] getSaveData(boolean creation) {

        int idProgrammeSession = unitSession.getIdProgrammeSession();
        boolean exists = SessionDB.exists(idProgrammeSession);

        Object existingData[][] = super.getSaveData(creation);
        int size = existingData.length;
        int newsize = size + 4;
        if (exists)
            newsize++;
        Object data[][] = new Object[newsize][2];
        for (int i = 0; i < size; i++) {
            data[i][0] = existingData[i][0];
            data[i][1] = existingData[i][1];
        }
        // unique
        data[size][0] = "textualCalendar";
        data[size][1] = unitSession.getTextualCalendar();
        data[size + 1][0] = "type";
        data[size + 1][1] = "U";
        data[size + 2][0] = "idLocation";
        Location location = unitSession.getLocation();
        // A missing location, or one whose id is not found by LocationDB.exists, is saved as null
        // and also cleared from the object.
        if (location == null || (!LocationDB.exists(location.getIdLocation()))) {
            data[size + 2][1] = null;
            unitSession.setLocation(null);
        } else {
            data[size + 2][1] = new Integer(location.getIdLocation());
        }
        data[size + 3][0] = "slotValue";
        Slot slot = unitSession.getSlot();
        if (slot != null) {
            data[size + 3][1] = slot.getValue();
        } else {
            data[size + 3][1] = null;
        }
        if (exists) {
            data[size + 4][0] = "idProgrammeSession";
            data[size + 4][1] = new Integer(idProgrammeSession);
        } else {
            // A programme session id that does not exist is left out of the row and reset to -1 on
            // the object.
            unitSession.setIdProgrammeSession(-1);
        }
        return data;
    }

    /**
     * Replaces the links in full: every seance and sessionTeacher row of the session is deleted
     * and then inserted again from the object. Seances are written without checks, but teachers
     * whose id does not exist are skipped. A single commit at the end covers all these writes.
     */
    public void setLinks() {
        super.setLinks();
        TOMADatabase db = TOMADatabase.getInstance();

        // seances

        RequeteDelete rd = new RequeteDelete(db, "seance", "idSession", new Integer(session.getIdSession()));
        rd.close();
        Vector seances = unitSession.getSeances();
        if (seances != null) {
            Iterator it = seances.iterator();
            while (it.hasNext()) {
                Seance s = (Seance) it.next();
                Object insert[][] = new Object[6][2];
                insert[0][0] = "seanceDate";
                insert[0][1] = s.getSeanceDate();
                insert[1][0] = "beginHour";
                insert[1][1] = new Integer(s.getBeginHour());
                insert[2][0] = "beginMinute";
                insert[2][1] = new Integer(s.getBeginMinute());
                insert[3][0] = "endHour";
                insert[3][1] = new Integer(s.getEndHour());
                insert[4][0] = "endMinute";
                insert[4][1] = new Integer(s.getEndMinute());
                insert[5][0] = "idSession";
                insert[5][1] = new Integer(session.getIdSession());
                RequeteInsert ri = new RequeteInsert(db, "seance", insert);
                ri.close();
            }
        }

        // teachers
        rd = new RequeteDelete(db, "sessionTeacher", "idSession", new Integer(session.getIdSession()));
        rd.close();
        Vector teachers = unitSession.getTeachers();
        Vector newteachers = new Vector();
        if (teachers != null) {
            Iterator it = teachers.iterator();
            while (it.hasNext()) {
                Teacher t = (Teacher) it.next();
                if (TeacherDB.exists(t.getIdTeacher())) {
                    newteachers.add(t);
                    Object insert[][] = new Object[2][2];
                    insert[0][0] = "idSession";
                    insert[0][1] = new Integer(session.getIdSession());
                    insert[1][0] = "idTeacher";
                    insert[1][1] = new Integer(t.getIdTeacher());
                    RequeteInsert ri = new RequeteInsert(db, "sessionTeacher", insert);
                    ri.close();
                }
            }
        }
        // The object's teacher list is replaced by the teachers actually written, so teachers that
        // do not exist disappear from memory as well.
        unitSession.setTeachers(newteachers);
        db.commit();
    }

    /**
     * Removes the seance and teacher rows and commits them before the superclass deletes the
     * session row.
     */
    public void delete() {
        TOMADatabase db = TOMADatabase.getInstance();
        // delete seances
        RequeteDelete rd = new RequeteDelete(db, "seance", "idSession", new Integer(session.getIdSession()));
        rd.close();
        // delete teachers
        rd = new RequeteDelete(db, "sessionTeacher", "idSession", new Integer(session.getIdSession()));
        rd.close();
        db.commit();
        super.delete();
    }

    /**
     * Deletes every type "U" session through the instance delete, so the seances and teacher links
     * of each session are removed first.
     */
    public static void deleteAll() {
        TOMADatabase db = TOMADatabase.getInstance();
        UnitSession session;
        UnitSessionDB uSessionDb;

        RequeteSelect rs = new RequeteSelect(db, "session", "type", "U");
        while (rs.next()) {
            session = new UnitSession(rs.getInt("idSession"));
            uSessionDb = new UnitSessionDB(session);
            uSessionDb.delete();
        }
        rs.close();
        db.commit();
    }
}
