package ixredex.toma.database;

import ixredex.toma.data.Language;
import ixredex.toma.data.Location;
import ixredex.toma.data.ProgrammeSession;
import ixredex.toma.data.Slot;

import java.util.Iterator;
import java.util.Vector;

/**
 * This class deals with ProgrammeSession storage in database.
 */
public class ProgrammeSessionDB extends SessionDB {
    
    /**
     * Kept with its subtype so locations and slots can be read and set without casts.
     */
    private ProgrammeSession programmeSession;
    
    public ProgrammeSessionDB(ProgrammeSession session) {
        super(session);
        programmeSession = session;
    }
   
    /** 
     * Load (database) a ProgrammeSession corresponding to a given 
     * <b>sessionName</b> attribute.
     * 
     * @return Was the load successful or not.
     */
    public boolean loadBySessionNameAndTest(Language language, boolean all) {
        // Matches on sessionName within the session's training and takes the first row. The
        // identifier is set before loadById so that loading uses it.
        boolean loaded = false;
        TOMADatabase db = TOMADatabase.getInstance();
        String where[][] = new String[2][3];
        where[0][0] = programmeSession.getSessionName(); 
        where[0][1] = "String"; //$NON-NLS-1$
        where[0][2] = ("sessionName"); //$NON-NLS-1$
        where[1][0] = (new Integer(session.getIdTraining())).toString(); 
        where[1][1] = "Integer"; //$NON-NLS-1$
        where[1][2] = ("idTraining"); //$NON-NLS-1$
        RequeteSelectWhere rs = new RequeteSelectWhere(db, "session", where); //$NON-NLS-1$
        if (rs.next()) {
            int id = rs.getInt("idSession"); //$NON-NLS-1$
            programmeSession.setIdSession(id);
            // Returns true once a row matched, whatever loadById reports.
            loadById(language, all);
            loaded = true;
        }
        rs.close();
        return loaded;
    }
    
    /** 
     * Load (database) a ProgrammeSession corresponding to a given 
     * <b>sessionName</b> attribute.
     * 
     */
    public void loadBySessionName(Language language, boolean all) {
        // The success flag is discarded; callers needing it use loadBySessionNameAndTest.
        loadBySessionNameAndTest(language, all);
    }
    
    /**
     * Load data for the ProgrammeSession object (database).
     * 
     * @return Was the load successful or not.
     */
    public boolean loadById(Language language, boolean all) {
        // With all false only the superclass load runs, and its result is returned as is.
        boolean loaded = super.loadById(language, all);
 
        // Load related object
        if (all) {
            TOMADatabase db = TOMADatabase.getInstance();
            
            String where[][] = new String[1][3];
            where[0][0] = (new Integer(session.getIdSession())).toString(); 
            where[0][1] = "Integer"; //$NON-NLS-1$
            where[0][2] = ("idSession"); //$NON-NLS-1$
            RequeteSelectWhere rs = new RequeteSelectWhere(db, "session", where); //$NON-NLS-1$
            if (rs.next()) {
                // A matching session row makes the result true, even when the superclass load
                // reported false.
                loaded = true;
                
                // Locations
                Vector<Location> locations = new Vector<Location>();
                RequeteSelectWhere rs3 = new RequeteSelectWhere(db, "programmeSessionLocation", where);  //$NON-NLS-1$
                while (rs3.next()) {
                    int idLocation = rs3.getInt("idLocation"); //$NON-NLS-1$
                    Location loc = new Location(idLocation);
                    LocationDB ldb = new LocationDB(loc);
                    // Locations are loaded shallowly (all = false). The publication variant below
                    // loads them fully.
                    ldb.loadById(language, false);
                    locations.add(loc);
                }
                rs3.close();
                programmeSession.setLocations(locations);
                
                // Slots
                Vector<Slot> slots = new Vector<Slot>();
                // No order column is given, so slots come back in whatever order the query yields.
                RequeteSelectWhere rs_slots = new RequeteSelectWhere(db, "programmeSessionSlot", where);  //$NON-NLS-1$
                while (rs_slots.next()) {
                	String value = rs_slots.getString("slotValue"); //$NON-NLS-1$
                    Slot s = new Slot(value);
                    SlotDB sdb = new SlotDB(s);
                    sdb.loadByValue(language);
                    slots.add(s);
                }
                rs_slots.close();
                programmeSession.setSlots(slots);
                
            }
            rs.close();		
        }
        
        // Return success
        return loaded;
    }
    
    
    /**
     * Load data for the ProgrammeSession object
     * using a RequeteSelect.
     * 
     * @return Was the load successful or not.
     */
    public boolean loadByIdAndRS(Language language, boolean all, InterfaceRequeteSelect rs) {
        // Unlike loadById, the session row is not queried again. The result is only the
        // superclass's result; link loading does not change it.
        boolean loaded = super.loadByIdAndRS(language, all, rs);
 
        // Load related object
        if (all) {
            TOMADatabase db = TOMADatabase.getInstance();
            
            String where[][] = new String[1][3];
            where[0][0] = (new Integer(session.getIdSession())).toString(); 
            where[0][1] = "Integer"; //$NON-NLS-1$
            where[0][2] = ("idSession"); //$NON-NLS-1$
                
                // Locations
                Vector<Location> locations = new Vector<Location>();
                RequeteSelectWhere rs3 = new RequeteSelectWhere(db, "programmeSessionLocation", where);  //$NON-NLS-1$
                while (rs3.next()) {
                    int idLocation = rs3.getInt("idLocation"); //$NON-NLS-1$
                    Location loc = new Location(idLocation);
                    LocationDB ldb = new LocationDB(loc);
                    ldb.loadById(language, false);
                    locations.add(loc);
                }
                rs3.close();
                programmeSession.setLocations(locations);
                
                // Slots
                Vector<Slot> slots = new Vector<Slot>();
                RequeteSelectWhere rs_slots = new RequeteSelectWhere(db, "programmeSessionSlot", where);  //$NON-NLS-1$
                while (rs_slots.next()) {
                	String value = rs_slots.getString("slotValue"); //$NON-NLS-1$
                    Slot s = new Slot(value);
                    SlotDB sdb = new SlotDB(s);
                    sdb.loadByValue(language);
                    slots.add(s);
                }
                rs_slots.close();
                programmeSession.setSlots(slots); 
		}
        
        // Return success
        return loaded;
    }
    
    /**
     * Load data for the ProgrammeSession object for publication, 
     * using a RequeteSelect.
     * 
     * @return Was the load successful or not.
     */
    public boolean loadByIdAndRSForPublication(Language language, boolean all, InterfaceRequeteSelect rs) {
        // Same as loadByIdAndRS except that each location is loaded with all = true.
        boolean loaded = super.loadByIdAndRS(language, all, rs);
 
        // Load related object
        if (all) {
            TOMADatabase db = TOMADatabase.getInstance();
            
            String where[][] = new String[1][3];
            where[0][0] = (new Integer(session.getIdSession())).toString(); 
            where[0][1] = "Integer"; //$NON-NLS-1$
            where[0][2] = ("idSession"); //$NON-NLS-1$
                
                // Locations
                Vector<Location> locations = new Vector<Location>();
                RequeteSelectWhere rs3 = new RequeteSelectWhere(db, "programmeSessionLocation", where);  //$NON-NLS-1$
                while (rs3.next()) {
                    int idLocation = rs3.getInt("idLocation"); //$NON-NLS-1$
                    Location loc = new Location(idLocation);
                    LocationDB ldb = new LocationDB(loc);
                    ldb.loadById(language, true);
                    locations.add(loc);
                }
                rs3.close();
                programmeSession.setLocations(locations);
                
                // Slots
                Vector<Slot> slots = new Vector<Slot>();
                RequeteSelectWhere rs_slots = new RequeteSelectWhere(db, "programmeSessionSlot", where);  //$NON-NLS-1$
                while (rs_slots.next()) {
                	String value = rs_slots.getString("slotValue"); //$NON-NLS-1$
                    Slot s = new Slot(value);
                    SlotDB sdb = new SlotDB(s);
                    sdb.loadByValue(language);
                    slots.add(s);
                }
                rs_slots.close();
                programmeSession.setSlots(slots); 
		}
        
        // Return success
        return loaded;
    }
    
    
    
    /** 
     * Save the new ProgrammeSession in the storage container (database).
     * 
     */
    public void create() {
        TOMADatabase db = TOMADatabase.getInstance();
        
        // Insertion (one transaction)
        Object[][] insert = getSaveData(true);
        RequeteInsert ri = new RequeteInsert(db, "session", insert); //$NON-NLS-1$
        ri.close();
        
        // Select the current idSession (one transaction)
        String where[][] = new String[2][3];
        where[0][0] = (new Integer(session.getIdTraining())).toString(); 
        where[0][1] = "Integer"; //$NON-NLS-1$
        where[0][2] = ("idTraining"); //$NON-NLS-1$
        where[1][0] = session.getSessionName();
        where[1][1] = "String"; //$NON-NLS-1$
        where[1][2] = ("sessionName"); //$NON-NLS-1$
        RequeteSelectWhere rs = new RequeteSelectWhere(db, "session", where); //$NON-NLS-1$
        // When no row matches, the identifier and dates stay unset and setLinks writes links under
        // the old identifier.
        if (rs.next()) { // Actually, there should be only one row.
            session.setIdSession(rs.getInt("idSession")); //$NON-NLS-1$
            session.setDateCreation(rs.getDate("dateCreation")); //$NON-NLS-1$
            session.setDateMaj(rs.getDate("dateMaj")); //$NON-NLS-1$
        }
        rs.close();
        
        // Commit
        db.commit();
        
        // Assign Links
        setLinks();
        
        // Unlock
        unlock();
    }
    
    /** 
     * Update the existing ProgrammeSession (other than idSession).
     * 
     */
    public void update() {
        TOMADatabase db = TOMADatabase.getInstance();
        
        // Update (one transaction)
        String where[][] = new String[1][3];
        where[0][0] = (new Integer(session.getIdSession())).toString(); 
        where[0][1] = "Integer"; //$NON-NLS-1$
        where[0][2] = ("idSession"); //$NON-NLS-1$
        Object[][] update = getSaveData(false);
        RequeteUpdateWhere ru = new RequeteUpdateWhere(db, "session", update, where); //$NON-NLS-1$
        ru.close();
        
        // Commit
        db.commit();
        
        // We update dateMaj
        session.setDateMaj(DatabaseFacilities.getDate());
        
        // Links
        setLinks();
    }
    
    /**
     * The parent's columns are copied unchanged and "type" = "P" is appended. A parent result of 6
     * rows gives 7, with type at index 6. deleteAll selects on this value.
     */
    public Object[][] getSaveData(boolean creation) {
        Object[][] data1 = super.getSaveData(creation);
        int size = data1.length;
        
        Object[][] data = new Object[size+1][2];
        for(int i = 0; i < size; i++) {
            data[i][0] = data1[i][0];
            data[i][1] = data1[i][1];
        }
        data[size][0] = "type"; //$NON-NLS-1$
        data[size][1] = "P"; //$NON-NLS-1$
        
        return data;
    }
    
    /**
     * Set the links for non-linked data.
     * Used for creation and update.
     */
    public void setLinks() {
        // The parent's links are written first; this method then replaces the location and slot
        // rows.
        super.setLinks();
        TOMADatabase db = TOMADatabase.getInstance();
        
        // Delete existing ProgrammeSession Location status
        RequeteDelete rd = new RequeteDelete(db, "programmeSessionLocation", "idSession", new Integer(session.getIdSession())); //$NON-NLS-1$ //$NON-NLS-2$
        rd.close();
        
        // Locations
        Vector locations = programmeSession.getLocations();
        Vector newlocs = new Vector();
        if (locations != null) {
            Iterator it = locations.iterator();
            while (it.hasNext()) {
                Location loc = (Location)it.next();
                // Locations whose identifier no longer exists are skipped. They are also dropped
                // from the in-memory list through newlocs, so the object matches what was stored.
                if (LocationDB.exists(loc.getIdLocation())) {
                    newlocs.add(loc);
                    Object[][] insert = new Object[2][2];
                    insert[0][0] = "idSession"; //$NON-NLS-1$
                    insert[0][1] = new Integer(session.getIdSession());
                    insert[1][0] = "idLocation"; //$NON-NLS-1$
                    insert[1][1] = new Integer(loc.getIdLocation());
                    RequeteInsert ri = new RequeteInsert(db, "programmeSessionLocation", insert); //$NON-NLS-1$
                    ri.close();
                }
            }
        }
        programmeSession.setLocations(newlocs);
        
        
        // Delete existing ProgrammeSession Slot status
        rd = new RequeteDelete(db, "programmeSessionSlot", "idSession", new Integer(session.getIdSession()));  //$NON-NLS-1$ //$NON-NLS-2$
        rd.close();
        
        // Slots 
        Vector slots = programmeSession.getSlots();
        if (slots != null) {
        	Iterator it = slots.iterator();
        	// Slots are inserted as given, with no existence check and no order column.
        	while (it.hasNext()) {
        		Slot slot = (Slot)it.next();
        			Object[][] insert = new Object[2][2];
        			insert[0][0] = "idSession"; //$NON-NLS-1$
        			insert[0][1] = new Integer(session.getIdSession());
        			insert[1][0] = "slotValue"; //$NON-NLS-1$
        			insert[1][1] = slot.getValue();
        			RequeteInsert ri = new RequeteInsert(db, "programmeSessionSlot", insert); //$NON-NLS-1$
        			ri.close();
        	}
        }
        
        // Commit
        db.commit();
    }
    
    public void delete() {
        TOMADatabase db = TOMADatabase.getInstance();
        
        // Delete Location status
        RequeteDelete rd1 = new RequeteDelete(db, "programmeSessionLocation", "idSession", new Integer(session.getIdSession())); //$NON-NLS-1$ //$NON-NLS-2$
        rd1.close();
        
        // Delete Slot status
        RequeteDelete rd2 = new RequeteDelete(db, "programmeSessionSlot", "idSession", new Integer(session.getIdSession()));  //$NON-NLS-1$ //$NON-NLS-2$
        rd2.close();
        
        // Commit
        db.commit();
        
        super.delete();
    }
    
    public static void deleteAll() {
    	TOMADatabase db = TOMADatabase.getInstance();
		
		// Only sessions of type "P", the value getSaveData writes, are deleted here.
		RequeteSelect rs = new RequeteSelect(db, "session", "type", "P"); //$NON-NLS-1$ //$NON-NLS-2$
		while (rs.next()) {
			ProgrammeSession session = new ProgrammeSession(rs.getInt("idSession")); //$NON-NLS-1$
			ProgrammeSessionDB pSessiondb = new ProgrammeSessionDB(session);
			pSessiondb.delete();
		}
		rs.close();
		
		// Commit
		db.commit();
	}

}
