/*
 * Stores unit-type trainings, which are rows of the "training" table tagged with type "U",
 * together with the sessions that belong to them. Every load method first lets the TrainingDB
 * superclass fill the shared training object. When all is true, it then queries "session" and
 * "training" by idTraining to attach the unit's sessions and its unit-only columns. create and
 * update write the row built by getSaveData, which appends the unit columns to the superclass's
 * column/value pairs, and then call setLinks. delete removes each session before the superclass
 * deletes the training, and the static load and deleteAll walk every type "U" row.
 */
package ixredex.toma.database;

import ixredex.toma.data.Language;
import ixredex.toma.data.Unit;
import ixredex.toma.data.UnitSession;

import java.util.Vector;

/**
 * 
 * Training data access for TOMA
 * 
 * (Table training), where type="U"
 * 
 * 
 */

public class UnitDB extends TrainingDB {

    /**
     * Same object that is handed to the superclass constructor, kept with its Unit type so that
     * unit-only getters and setters can be reached.
     */
    private Unit unit;

    public UnitDB(Unit unit) {
        super(unit);
        this.unit = unit;
    }

    /**
     * Returns the superclass result unchanged, so the extra queries never change the boolean. With
     * all false, only the superclass loading runs and the unit's sessions and unit columns are
     * left as they were.
     */
    public boolean loadById(Language language, boolean all) {
        boolean ret = super.loadById(language, all);

        if (all) {
            TOMADatabase db = TOMADatabase.getInstance();
            // Each row of a where array is one condition triple of value as a string, type name
            // and column, for example {"42", "Integer", "idTraining"}.
            String where[][] = new String[1][3];
            where[0][0] = (new Integer(training.getIdTraining())).toString();
            where[0][1] = "Integer";
            where[0][2] = "idTraining";

            // sessions

            Vector unitSessions = new Vector();
            RequeteSelectWhere rs = new RequeteSelectWhere(db, "session", where);
            while (rs.next()) {
                UnitSession s = new UnitSession(rs.getInt("idSession"));
                UnitSessionDB udb = new UnitSessionDB(s);
                // Passes the current session row so UnitSessionDB reads the common session columns
                // from it instead of querying again. Because all is false, no seances, location,
                // slot or teachers are loaded for these sessions.
                udb.loadByIdAndRS(language, false, rs);
                unitSessions.add(s);
            }
            rs.close();
            // Replaces the unit's session list on every full load, with an empty Vector when the
            // training has no sessions.
            unit.setUnitSessions(unitSessions);

            // unit

            RequeteSelectWhere rs2 = new RequeteSelectWhere(db, "training", where);
            // Only the first matching row is read. If no row matches, the order, programme and
            // copied-training values keep whatever the unit already held.
            if (rs2.next()) {
                unit.setNborder(rs2.getInt("UnitNborder"));
                unit.setIdProgramme(rs2.getInt("idProgramme"));
                unit.setIdTrainingCopied(rs2.getInt("idTrainingCopied"));
            }
            rs2.close();
        }

        return ret;
    }

    /**
     * Same steps as loadById, but the superclass reads the training columns from a row the caller
     * has already positioned, as the static load does.
     */
    public boolean loadByIdAndRS(Language language, boolean all, InterfaceRequeteSelect rs) {
        boolean ret = super.loadByIdAndRS(language, all, rs);

        if (all) {
            TOMADatabase db = TOMADatabase.getInstance();
            String where[][] = new String[1][3];
            where[0][0] = (new Integer(training.getIdTraining())).toString();
            where[0][1] = "Integer";
            where[0][2] = "idTraining";

            // sessions

            Vector unitSessions = new Vector();
            RequeteSelectWhere rs1 = new RequeteSelectWhere(db, "session", where);
            while (rs1.next()) {
                UnitSession s = new UnitSession(rs1.getInt("idSession"));
                UnitSessionDB udb = new UnitSessionDB(s);
                udb.loadByIdAndRS(language, false, rs1);
                unitSessions.add(s);
            }
            rs1.close();
            unit.setUnitSessions(unitSessions);

            // unit

            RequeteSelectWhere rs2 = new RequeteSelectWhere(db, "training", where);
            if (rs2.next()) {
                unit.setNborder(rs2.getInt("UnitNborder"));
                unit.setIdProgramme(rs2.getInt("idProgramme"));
                unit.setIdTrainingCopied(rs2.getInt("idTrainingCopied"));
            }
            rs2.close();
        }
        return ret;
    }

    /**
     * Differs from loadByIdAndRS only in loading each session through its publication path with
     * all set to true, so every session also gets its seances, location, slot and teachers.
     */
    public boolean loadByIdAndRSForPublication(Language language, boolean all, InterfaceRequeteSelect rs) {
        boolean ret = super.loadByIdAndRSForPublication(language, all, rs);
        if (all) {
            TOMADatabase db = TOMADatabase.getInstance();
            String where[][] = new String[1][3];
            where[0][0] = (new Integer(training.getIdTraining())).toString();
            where[0][1] = "Integer";
            where[0][2] = "idTraining";
            // sessions
            Vector unitSessions = new Vector();
            RequeteSelectWhere rs1 = new RequeteSelectWhere(db, "session", where);
            while (rs1.next()) {
                UnitSession s = new UnitSession(rs1.getInt("idSession"));
                UnitSessionDB udb = new UnitSessionDB(s);
                udb.loadByIdAndRSForPublication(language, true, rs1);
                unitSessions.add(s);
            }
            rs1.close();
            unit.setUnitSessions(unitSessions);
            // unit
            RequeteSelectWhere rs2 = new RequeteSelectWhere(db, "training", where);
            if (rs2.next()) {
                unit.setNborder(rs2.getInt("UnitNborder"));
                unit.setIdProgramme(rs2.getInt("idProgramme"));
                unit.setIdTrainingCopied(rs2.getInt("idTrainingCopied"));
            }
            rs2.close();
        }
        return ret;
    }

    /**
     * Inserts the row and then selects it again by code to learn the generated idTraining and the
     * creation and update dates. If several rows share the code, the first one returned is taken;
     * if none is found, the id stays unset. setLinks needs that id, so it runs only after the
     * commit.
     */
    public void create() {
        TOMADatabase db = TOMADatabase.getInstance();

        Object insert[][] = getSaveData(true);
        RequeteInsert ri = new RequeteInsert(db, "training", insert);
        ri.close();

        String where[][] = new String[1][3];
        where[0][0] = training.getCode();
        where[0][1] = "String";
        where[0][2] = "code";
        RequeteSelectWhere rs = new RequeteSelectWhere(db, "training", where);
        if (rs.next()) {
            training.setIdTraining(rs.getInt("idTraining"));
            training.setDateCreation(rs.getDate("dateCreation"));
            training.setDateMaj(rs.getDate("dateMaj"));
        }
        rs.close();
        db.commit();
        setLinks();
        unlock();
    }

    /**
     * dateMaj is set from DatabaseFacilities.getDate on the object, not read back from the updated
     * row.
     */
    public void update() {
        TOMADatabase db = TOMADatabase.getInstance();

        String where[][] = new String[1][3];
        where[0][0] = (new Integer(training.getIdTraining())).toString();
        where[0][1] = "Integer";
        where[0][2] = "idTraining";

        Object update[][] = getSaveData(false);
        RequeteUpdateWhere ru = new RequeteUpdateWhere(db, "training", update, where);
        ru.close();
        db.commit();
        training.setDateMaj(DatabaseFacilities.getDate());
        setLinks();
    }

    /**
     * Adds a commit after the superclass writes its links.
     */
    public void setLinks() {
        super.setLinks();
        TOMADatabase db = TOMADatabase.getInstance();
        db.commit();
    }

    /**
     * Appends the unit columns after the superclass pairs. For example, with 5 superclass pairs
     * and both ids existing, newsize is 9: index 5 holds type, 6 unitNborder, 7 idProgramme and 8
     * idTrainingCopied. If only idTrainingCopied exists, newsize is 8 and it lands at index 7,
     * which is why newsize - 1 is used rather than size + 3.
     */
    public Object[][] getSaveData(boolean creation) {
        int idProgramme = unit.getIdProgramme();
        boolean existsIdProgramme = TrainingDB.exists(idProgramme);
        int idTrainingCopied = unit.getIdTrainingCopied();
        boolean existsIdTrainingCopied = TrainingDB.exists(idTrainingCopied);

        Object existingData[][] = super.getSaveData(creation);
        int size = existingData.length;
        int newsize = size + 2;
        if (existsIdProgramme)
            newsize++;
        if (existsIdTrainingCopied)
            newsize++;
        Object data[][] = new Object[newsize][2];
        for (int i = 0; i < size; i++) {
            data[i][0] = existingData[i][0];
            data[i][1] = existingData[i][1];
        }
        // unique
        data[size][0] = "type";
        data[size][1] = "U";
        data[size + 1][0] = "unitNborder";
        data[size + 1][1] = new Integer(unit.getNborder());
        if (existsIdProgramme) {
            data[size + 2][0] = "idProgramme";
            data[size + 2][1] = new Integer(idProgramme);
        } else {
            // A programme id that does not exist is left out of the saved row and reset to -1 on
            // the in-memory unit, so the object matches what was stored.
            unit.setIdProgramme(-1);
        }
        if (existsIdTrainingCopied) {
            data[newsize - 1][0] = "idTrainingCopied";
            data[newsize - 1][1] = new Integer(idTrainingCopied);
        } else {
            unit.setIdTrainingCopied(-1);
        }
        return data;
    }

    /**
     * Writes only unitNborder, so reordering does not rewrite the rest of the training row.
     */
    public void updateOrder() {
        TOMADatabase db = TOMADatabase.getInstance();
        String where[][] = new String[1][3];
        // training
        where[0][0] = (new Integer(training.getIdTraining())).toString();
        where[0][1] = "Integer";
        where[0][2] = "idTraining";

        Object update[][] = new Object[1][2];
        update[0][0] = "unitNborder";
        update[0][1] = new Integer(unit.getNborder());
        RequeteUpdateWhere ru = new RequeteUpdateWhere(db, "training", update, where);
        ru.close();
        db.commit();
    }

    /**
     * Removes the sessions, together with their seances and teacher links, and commits them before
     * the superclass deletes the training row itself.
     */
    public void delete() {
        TOMADatabase db = TOMADatabase.getInstance();

        // training sessions

        RequeteSelect rs = new RequeteSelect(db, "session", "idTraining", new Integer(training.getIdTraining()));
        while (rs.next()) {
            UnitSession session = new UnitSession(rs.getInt("idSession"));
            UnitSessionDB udb = new UnitSessionDB(session);
            udb.delete();
        }
        rs.close();
        db.commit();
        super.delete();
    }

    /**
     * Runs one select over all type "U" trainings and reuses each row to fill a new Unit. When all
     * is true, the sessions of each unit are queried separately.
     */
    public static Vector load(Language lng, boolean all) {
        Vector trainings = new Vector();
        TOMADatabase db = TOMADatabase.getInstance();
        RequeteSelect rs = new RequeteSelect(db, "training", "type", "U");
        while (rs.next()) {
            Unit t = new Unit(rs.getInt("idTraining"));
            UnitDB tdb = new UnitDB(t);
            tdb.loadByIdAndRS(lng, all, rs);
            trainings.add(t);
        }
        rs.close();
        return trainings;
    }

    /**
     * Deletes every unit through the instance delete, so the sessions of each unit are removed
     * first.
     */
    public static void deleteAll() {
        TOMADatabase db = TOMADatabase.getInstance();
        Unit u;
        UnitDB udb;

        RequeteSelect rs = new RequeteSelect(db, "training", "type", "U");
        while (rs.next()) {
            u = new Unit(rs.getInt("idTraining"));
            udb = new UnitDB(u);
            udb.delete();
        }
        rs.close();
        db.commit();
    }
}
