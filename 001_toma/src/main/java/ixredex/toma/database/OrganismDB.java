/*
 * Stores one Organism across three tables: the organism row, its addresses in organismAddress, and
 * each address's text lines in organismAddressLine, linked by idOrganism and idOrganismAddress.
 * Loading reads the organism row and then the addresses and lines in their stored order. Saving
 * has two steps: create or update writes the organism row and commits, then setLinks deletes every
 * address and line of the organism and inserts them again from the in-memory object. testCreate
 * and testConstraints are checks to run before saving, and lock, unlock and isLocked pass the
 * organism's id to DatabaseFacilities.
 */
package ixredex.toma.database;

import ixredex.toma.TOMA;
import ixredex.toma.data.Address;
import ixredex.toma.data.Country;
import ixredex.toma.data.Language;
import ixredex.toma.data.Organism;

import java.util.Vector;

/**
 * This class deals with OrganismDB (mostly storage in database).
 */
public class OrganismDB implements Modifiable {
    /**
     * The wrapped object that every instance method reads its id and fields from, and that
     * loadById and create write into.
     */
    private Organism organism;
    
    public OrganismDB(Organism organism) {
        // No database access happens here, so the organism's id must already be set before
        // loadById, lock or delete is called.
        this.organism = organism;
    }
    
    /**
     * Get an Organism by asking its identifier in the database.
     *
     * @return The Organism.
     */
    public static Organism getOrganism(Language language, boolean all) {
        Organism o = null;
        TOMADatabase db = TOMADatabase.getInstance();
        // Only the first row of this select is used. If it returns no row, the method returns
        // null.
        RequeteSelect rs = new RequeteSelect(db, "organism", "0", "0"); //$NON-NLS-1$ //$NON-NLS-2$
        if (rs.next()) {
            // The Organism exists
                o = new Organism(rs.getInt("idOrganism")); //$NON-NLS-1$
                OrganismDB odb = new OrganismDB(o);
                // The result of loadById is ignored, so when all is false or the load fails the
                // returned Organism carries only its id.
                odb.loadById(language, all); 
        }
        rs.close();
        return o;
    }
    
    /**
     * Load data for the Organism object (database).
     * 
     * @return Was successful or not.
     */
    public boolean loadById(Language language, boolean all) {
        boolean loaded = false;
        if (all) {
            TOMADatabase db = TOMADatabase.getInstance();
            // Each where row holds {value, type name, column}, so this row selects the organism
            // whose idOrganism equals the wrapped id.
            String where[][] = new String[1][3];
            where[0][0] = (new Integer(organism.getIdOrganism())).toString(); 
            where[0][1] = "Integer"; //$NON-NLS-1$
            where[0][2] = ("idOrganism"); //$NON-NLS-1$
            RequeteSelectWhere rs = new RequeteSelectWhere(db, "organism", where); //$NON-NLS-1$
            // When all is false or no row matches, nothing is read and false is returned.
            if (rs.next()) {
                loaded = true;
                organism.setDenomination(rs.getString("denomination")); //$NON-NLS-1$
                
                // Test des valeurs pouvant être nulles
                String compl = rs.getString("completeName"); //$NON-NLS-1$
                if (compl != null) {
                    organism.setCompleteName(compl);
                }
                String pres = rs.getString("presentation"); //$NON-NLS-1$
                if (pres != null) {
                    organism.setPresentation(pres);
                }
                String _url = rs.getString("url"); //$NON-NLS-1$
                if (_url != null) {
                    organism.setUrl(_url);
                }
                
                // Chargement des donnees auxiliaires
                Vector<Address> addresses = new Vector<Address>();
                // The same where row fits organismAddress because that table also has idOrganism.
                // The nborder column it names is the position that setLinks writes for each
                // address.
                RequeteSelectWhere rs2 = new RequeteSelectWhere(db, "organismAddress", where, "nborder"); //$NON-NLS-1$ //$NON-NLS-2$
                while (rs2.next()) {
                    String postCode = rs2.getString("postCode"); //$NON-NLS-1$
                    String city = rs2.getString("city"); //$NON-NLS-1$
                    String countryCode = rs2.getString("countryCode"); //$NON-NLS-1$
                    Country c = null;
                    // A null countryCode leaves the Address with a null Country. Otherwise
                    // CountryDB fills the Country in the given language.
                    if (countryCode != null) {
                        c = new Country(countryCode);
                        CountryDB cdb = new CountryDB(c);
                        cdb.loadByCode(language);
                    }
                    
                    // Chargement des Address Lines
                    Vector<String> lines = new Vector<String>();
                    String where2[][] = new String[1][3];
                    // The lines are looked up by this address row's own key, so each Address gets
                    // only its own lines.
                    where2[0][0] = (new Integer(rs2.getInt("idOrganismAddress"))).toString(); //$NON-NLS-1$
                    where2[0][1] = "Integer"; //$NON-NLS-1$
                    where2[0][2] = ("idOrganismAddress"); //$NON-NLS-1$
                    RequeteSelectWhere rs3 = new RequeteSelectWhere(db, "organismAddressLine", where2, "nborder"); //$NON-NLS-1$ //$NON-NLS-2$
                    while (rs3.next()) {
                        String line = rs3.getString("organismAddressLine"); //$NON-NLS-1$
                        lines.add(line);
                    }
                    rs3.close();
                    
                    // Creation de l'adresse
                    Address add = new Address(lines, city, postCode, c);
                    addresses.add(add);
                    
                }
                rs2.close();
                organism.setAddresses(addresses);
            }
            rs.close();
    
        }
        return loaded;
    }
    
    /** 
     * Unlock the Organism.
     * 
     * @return <b>True</b> if the unlock successful.
     */
    public boolean unlock() { 
        // lock, unlock and isLocked all identify the row by the column idOrganism in the table
        // organism, with the current id.
        boolean unlock = DatabaseFacilities.unlock("idOrganism", organism.getIdOrganism(), "organism"); //$NON-NLS-1$ //$NON-NLS-2$
        return unlock;
    }
    
    /** 
     * Lock the Organism.
     * 
     * @return <b>True</b> if the lock successful.
     */
    public boolean lock() { 
        boolean lock = DatabaseFacilities.lock("idOrganism", organism.getIdOrganism(), "organism"); //$NON-NLS-1$ //$NON-NLS-2$
        return lock;
    }
    
    /** 
     * Whether the Organism is locked.
     * 
     * @return <b>True</b> if the Organism is locked.
     */
    public boolean isLocked() { 
        boolean locked = DatabaseFacilities.isLocked("idOrganism", organism.getIdOrganism(), "organism"); //$NON-NLS-1$ //$NON-NLS-2$
        return locked;
    }
    
    /** 
     * Save the new Organism in the storage container (database).
     * 
     */
    public void create() {
        TOMADatabase db = TOMADatabase.getInstance();
        
        // Insertion (one transaction)
        Object[][] insert = getSaveData(true);
        RequeteInsert ri = new RequeteInsert(db, "organism", insert); //$NON-NLS-1$
        ri.close();
        
        // Select the current idOrganism (one transaction)
        String where[][] = new String[1][3];
        where[0][0] = organism.getDenomination();
        where[0][1] = "String"; //$NON-NLS-1$
        where[0][2] = ("denomination"); //$NON-NLS-1$
        // The new key is found by denomination. If several rows share that denomination, the first
        // row's id is taken. If no row matches, the id stays unchanged.
        RequeteSelectWhere rs = new RequeteSelectWhere(db, "organism", where); //$NON-NLS-1$
        if (rs.next()) { // Actually, there should be only one row.
            organism.setIdOrganism(rs.getInt("idOrganism")); //$NON-NLS-1$
        }
        rs.close();
        
        // Commit
        db.commit();
        
        setLinks();
       
        // Unlock
        unlock();
    }
    
    /** 
     * Update the existing Organism (other than idOrganism).
     * 
     */
    public void update() {
        TOMADatabase db = TOMADatabase.getInstance();
        
        // Update (one transaction)
        Object[][] update = getSaveData(false);
        String where[][] = new String[1][3];
        where[0][0] = (new Integer(organism.getIdOrganism())).toString(); 
        where[0][1] = "Integer"; //$NON-NLS-1$
        where[0][2] = ("idOrganism"); //$NON-NLS-1$
        RequeteUpdateWhere ru = new RequeteUpdateWhere(db, "organism", update, where); //$NON-NLS-1$
        ru.close();
        
        // Commit
        db.commit();
        
        // Addresses and lines are rewritten on every update, even when only organism fields
        // changed.
        setLinks();
    }
    
    /**
     * Set the links for non-linked data.
     * Used for creation and update.
     */
    public void setLinks() {
        TOMADatabase db = TOMADatabase.getInstance();
        
        // Delete Address Lines
        RequeteSelect rsadd = new RequeteSelect(db, "organismAddress", "idOrganism", new Integer(organism.getIdOrganism())); //$NON-NLS-1$ //$NON-NLS-2$
        while (rsadd.next()) {
            int idadd = rsadd.getInt("idOrganismAddress"); //$NON-NLS-1$
            RequeteDelete rdline = new RequeteDelete(db, "organismAddressLine", "idOrganismAddress", (new Integer(idadd)).toString()); //$NON-NLS-1$ //$NON-NLS-2$
            rdline.close();
        }
        rsadd.close();
        
        // Delete Addresses
        RequeteDelete rd = new RequeteDelete(db, "organismAddress", "idOrganism", (new Integer(organism.getIdOrganism())).toString()); //$NON-NLS-1$ //$NON-NLS-2$
        rd.close();
        
        // Adresses
        Vector addresses = organism.getAddresses();
        // A null address list leaves the organism with no stored addresses, since the old ones
        // were already deleted above.
        if (addresses != null) {
            Object[] addresss = addresses.toArray();
            int length = addresss.length;
            for (int i = 0; i < length; i++) {
                Address address = (Address)addresss[i];
                
                // Insertion (one transaction)
                Object[][] value = new Object[5][2];
                value[0][0] = "idOrganism"; //$NON-NLS-1$
                value[0][1] = new Integer(organism.getIdOrganism());
                value[1][0] = "postCode"; //$NON-NLS-1$
                value[1][1] = address.getPostCode();
                value[2][0] = "city"; //$NON-NLS-1$
                value[2][1] = address.getCity();
                Country country = address.getCountry();
                String code = null;
                if (country != null) {
                    code = country.getCode();
                }
                value[3][0] = "countryCode"; //$NON-NLS-1$
                value[3][1] = code;
                value[4][0] = "nborder"; //$NON-NLS-1$
                // The position in the list becomes nborder. For example, with two addresses the
                // first gets 0 and the second gets 1, and loadById reads them back by this column.
                value[4][1] = new Integer(i);
                RequeteInsert ri2 = new RequeteInsert(db, "organismAddress", value); //$NON-NLS-1$
                ri2.close();
                
                // Get the idAddress
                int idAddress = 0;
                String where2[][] = new String[2][3];
                where2[0][0] = (new Integer(organism.getIdOrganism())).toString(); 
                where2[0][1] = "Integer"; //$NON-NLS-1$
                where2[0][2] = ("idOrganism"); //$NON-NLS-1$
                where2[1][0] = (new Integer(i)).toString(); 
                where2[1][1] = "Integer"; //$NON-NLS-1$
                where2[1][2] = ("nborder"); //$NON-NLS-1$
                // The insert does not hand back the generated idOrganismAddress here, so the row
                // is found again by the pair (idOrganism, nborder). The pair is unique only
                // because nborder takes each index once.
                RequeteSelectWhere rs2 = new RequeteSelectWhere(db, "organismAddress", where2); //$NON-NLS-1$
                if (rs2.next()) {
                    idAddress = rs2.getInt("idOrganismAddress"); //$NON-NLS-1$
                    
                    // Address Lines
                    Vector addressLines = address.getAddressLines();
                    if (addressLines != null) {
                        Object[] lines = addressLines.toArray();
                        int length2 = lines.length;
                        // Lines are numbered the same way: the j-th line gets nborder j within its
                        // address.
                        for (int j = 0; j < length2; j++) {
                            String line = (String)lines[j];
                            
                            // Insertion (one transaction)
                            Object[][] value2 = new Object[3][2];
                            value2[0][0] = "idOrganismAddress"; //$NON-NLS-1$
                            value2[0][1] = new Integer(idAddress);
                            value2[1][0] = "organismAddressLine"; //$NON-NLS-1$
                            value2[1][1] = line;
                            value2[2][0] = "nborder"; //$NON-NLS-1$
                            value2[2][1] = new Integer(j);
                            RequeteInsert ri3 = new RequeteInsert(db, "organismAddressLine", value2); //$NON-NLS-1$
                            ri3.close();
                        }
                    }
                    
                } else {
                    // If the inserted address cannot be found again, its lines are skipped and the
                    // failure is only logged, so the loop goes on with the next address.
                    TOMA.log(TOMA.SEVERE, new StringBuffer().append("no organismAddress with idOrganism=").append(new Integer(organism.getIdOrganism())) //$NON-NLS-1$
                    												.append(" and order=").append(new Integer(i)).toString()); //$NON-NLS-1$
                }
                rs2.close();
            }
        }
        
        
        // Commit
        db.commit();
    }
	
    /**
     * Returns {column, value} pairs in a fixed order: denomination, completeName, presentation,
     * url, then lock set to true. For example, data[0] is {"denomination", the denomination}. Null
     * fields are passed through as null values.
     */
    public Object[][] getSaveData(boolean create) {
        Vector values = new Vector();
        Vector names = new Vector();

        names.add("denomination"); //$NON-NLS-1$
        values.add(organism.getDenomination());
        names.add("completeName"); //$NON-NLS-1$
        values.add(organism.getCompleteName());
        names.add("presentation"); //$NON-NLS-1$
        values.add(organism.getPresentation());
        names.add("url"); //$NON-NLS-1$
        values.add(organism.getUrl());
        names.add("lock"); //$NON-NLS-1$
        values.add(Boolean.TRUE);
        

        // The names and values vectors are filled in step, so index i of each belongs to the same
        // column.
        Object[][] data = new Object[values.size()][2];
        for (int i = 0; i < values.size(); i++) {
            data[i][0] = names.elementAt(i);
            data[i][1] = values.elementAt(i);
        }
        return data;
    }
    
    public boolean testUpdate() {
        // Updating only checks that the denomination is present.
        return testConstraints();
    }
    
    public boolean testCreate() {
        TOMADatabase db = TOMADatabase.getInstance();
        RequeteSelect rs = new RequeteSelect(db, "organism", "0", "0"); //$NON-NLS-1$ //$NON-NLS-2$
        // Creation is allowed only when the same select that getOrganism uses returns no row, so a
        // second organism is refused even if its denomination is valid.
        boolean empty = !rs.next();
        rs.close();
        if (empty) {
            return testConstraints();
        }
        return false;
    }
    
    public boolean testConstraints() {
        // A null or empty denomination fails. Any other string, including blanks, passes.
        if ( (organism.getDenomination() == null) || (organism.getDenomination().equals("")) ) { //$NON-NLS-1$
            return false;
        } else {
            return true;
        }
    }
    
    public void delete() {
        TOMADatabase db = TOMADatabase.getInstance();
        int idOrganism = organism.getIdOrganism();
        
        // Delete Address Lines
        RequeteSelect rs = new RequeteSelect(db, "organismAddress", "idOrganism", new Integer(idOrganism)); //$NON-NLS-1$ //$NON-NLS-2$
        while (rs.next()) {
            int idAddress = rs.getInt("idOrganismAddress"); //$NON-NLS-1$
            RequeteDelete rd = new RequeteDelete(db, "organismAddressLine", "idOrganismAddress", (new Integer(idAddress)).toString());    //$NON-NLS-1$ //$NON-NLS-2$
            rd.close();
        }
        rs.close();
        
        // Delete Addresses
        RequeteDelete rd1 = new RequeteDelete(db, "organismAddress", "idOrganism", new Integer(idOrganism)); //$NON-NLS-1$ //$NON-NLS-2$
        rd1.close();
        
        // Delete Organism
        RequeteDelete rd = new RequeteDelete(db, "organism", "idOrganism", new Integer(idOrganism)); //$NON-NLS-1$ //$NON-NLS-2$
        rd.close();
        
        // Commit
        db.commit();
    }
    
    public static void deleteAll() {
        TOMADatabase db = TOMADatabase.getInstance();
        
        // Each organism from the select is deleted through delete(), which commits on its own. The
        // final commit covers the case where the select returns no rows.
        RequeteSelect rs = new RequeteSelect(db, "organism", "0", "0"); //$NON-NLS-1$ //$NON-NLS-2$
        while (rs.next()) {
            Organism organism = new Organism(rs.getInt("idOrganism")); //$NON-NLS-1$
            OrganismDB organismdb = new OrganismDB(organism);
            organismdb.delete();
        }
        rs.close();
        
        // Commit
        db.commit();
    }

}
