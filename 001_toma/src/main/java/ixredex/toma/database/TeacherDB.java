/*
 * Maps Teacher objects to the teacher table and its dependent tables (teacherAddressLine,
 * competence, trainingTeacher, sessionTeacher), running every query through the Requete* helpers
 * on the shared TOMADatabase instance. The load methods read one teacher row and, when all is
 * true, run follow-up queries for the ordered address lines and the competences. create and update
 * write the main row from getSaveData, commit, and then call setLinks, which rewrites address
 * lines and competences while keeping the teacher's training links. Each instance wraps one
 * Teacher whose idTeacher keys every per-teacher query, so that id must be set by the constructor,
 * a name lookup or create before any id-based call.
 */
package ixredex.toma.database;

import ixredex.toma.TOMA;
import ixredex.toma.data.Address;
import ixredex.toma.data.Country;
import ixredex.toma.data.Language;
import ixredex.toma.data.Teacher;
import ixredex.toma.data.Training;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public class TeacherDB implements Modifiable{
    /* Persistant data */
    private Teacher teacher;

    /**
     * Returns if the teacher exists in the database.
     * 
     * @param idTeacher The idTeacher to search for
     * @return If the teacher exists
     */
    public static boolean exists(int idTeacher) {
        boolean exists = false;
        
        TOMADatabase db = TOMADatabase.getInstance();
        // Selects teacher rows whose idTeacher equals the given id. Only whether a first row
        // exists matters, so next() is called at most once before the cursor is closed.
        RequeteSelect rs = new RequeteSelect(db, "teacher", "idTeacher", new Integer(idTeacher));
        if(rs.next()) {
            // a teacher with this id exists
            exists = true;
        }
        rs.close();
        
        return exists;
    }

    /**
     * Creates a new database handler for teachers. Mainly used in loading
     * vectors of teachers.
     * 
     * @param teacher The teacher
     */
    public TeacherDB(Teacher teacher) {
        // The wrapped teacher is changed in place by every load method and read by every save
        // method; this handler returns no separate copy.
        this.teacher = teacher;
    }

    /**
     * Loads the teachers.
     * 
     * @param language The language to load into
     * @param all If all the values have to be loaded
     * @return The vector of loaded teachers
     */
    public static Vector load(Language language, boolean all) {
        TOMADatabase db = TOMADatabase.getInstance();
        Vector teachers = new Vector();
        // A zero-row condition array supplies no column filters to RequeteSelectWhere, unlike the
        // single idTeacher condition used by loadById.
        String values[][] = new String[0][3];
        RequeteSelectWhere rs = new RequeteSelectWhere(db, "teacher", values);
        while(rs.next()) {
            // retrieving the value of all the teacher attributes
            int id = rs.getInt("idTeacher");
            // Each row is passed to loadByIdAndRS while the cursor still sits on it, so the main
            // fields come from the current row without a second query. With all true, that method
            // still opens its own address-line and competence queries for every teacher.
            Teacher t = new Teacher(id);
            TeacherDB tdb = new TeacherDB(t);
            tdb.loadByIdAndRS(language, all, rs);
            teachers.add(t);
        }
        rs.close();
        
        return teachers;
    }

    /**
     * Gets the trainings of the teacher.
     * 
     * @param lng The language to load into
     * @param all If all the values have to be loaded
     * @return The training of this teacher now loaded.
     */
    public Vector getTrainingsByTeacher(Language lng, boolean all) {
        // Holds the ids of trainings already added. The session pass checks it, so a training
        // reached through both a direct link and a session, or through several sessions, is added
        // once.
        HashSet found = new HashSet();
        Vector trainings = new Vector();

        TOMADatabase db = TOMADatabase.getInstance();

        RequeteSelect rs = new RequeteSelect(db, "trainingTeacher", "idTeacher", new Integer(teacher.getIdTeacher()));
        while(rs.next()) {
            // retrieving the trainings
            int id = rs.getInt("idTraining");
            Training t = TrainingDB.getInstance(lng, all, id);
            trainings.add(t);
            found.add(new Integer(id));
        }
        rs.close();
        
        // Second pass: each session the teacher is assigned to is resolved to its training through
        // the session table. For example, sessions 5 and 6 both belong to training 3 and training
        // 3 is already linked directly, so this pass adds nothing.
        rs = new RequeteSelect(db, "sessionTeacher", "idTeacher", new Integer(teacher.getIdTeacher()));
        while(rs.next()) {
            // retrieving the trainings
            int ids = rs.getInt("idSession");
            // One lookup per session row, and only the first matching session row is read.
            RequeteSelect rs2 = new RequeteSelect(db, "session", "idSession", new Integer(ids));
            if(rs2.next()) {
                int id = rs2.getInt("idTraining");
                if(!found.contains(new Integer(id))) {
                    Training t = TrainingDB.getInstance(lng, all, id);
                    trainings.add(t);
                    found.add(new Integer(id));
                }
            }
            rs2.close();
        }
        rs.close();

        return trainings;
    }

    /**
     * Loads by firstname, lastname and function.
     * 
     * @param language The language to load into
     * @param all If all the values have to be loaded
     * @return If the teacher was found in the database
     */
    public boolean loadByFirstnameLastnameFunctionAndTest(Language language, boolean all) {
        boolean loaded = false;
        
        TOMADatabase db = TOMADatabase.getInstance();
        
        // Each condition row is {value, type name, column}. These three columns are the same
        // combination that create uses to find its new row and that testCreate and testUpdate pass
        // to DatabaseFacilities.
        String[][] where = new String[3][3]; 
        where[0][0] = teacher.getFirstname();
        where[0][1] = "String";
        where[0][2] = "firstname";
        where[1][0] = teacher.getLastname();
        where[1][1] = "String";
        where[1][2] = "lastname";
        where[2][0] = teacher.getFunction();
        where[2][1] = "String";
        where[2][2] = "function";
        RequeteSelectWhere rs = new RequeteSelectWhere(db, "teacher", where);
        // Only the first match is used. Its id is copied into the teacher before loadByIdAndRS
        // runs, because that method keys its address-line and competence queries on the teacher's
        // current id.
        if(rs.next()) {
            // loaded in the database
            loaded = true;
            int id = rs.getInt("idTeacher");
            teacher.setIdTeacher(id);
            loadByIdAndRS(language, all, rs);
        }
        rs.close();
        return loaded;
    }

    /**
     * Loads by firstname, lastname and function. Does the same as
     * {@link #loadByFirstnameLastnameFunctionAndTest} but does not return a value.
     * 
     * @param language The language to load into
     * @param all If all the values have to be loaded
     */
    public void loadByFirstnameLastnameFunction(Language language, boolean all) {
        // The boolean result is discarded, so a caller cannot tell a miss from a hit except by
        // checking whether the teacher changed.
        loadByFirstnameLastnameFunctionAndTest(language, all);
    }

    /**
     * Loads element by id. If the element is not in the database, then it is
     * not loaded and the teacher remain unchanged.
     * 
     * @param language The language to load into
     * @param all If all the values have to be loaded
     * @return If the teacher was found in the database
     */
    public boolean loadById(Language language, boolean all) {
        boolean loaded = false;
        
        TOMADatabase db = TOMADatabase.getInstance();
        // Condition keyed on the current idTeacher. The same array is reused below for the
        // teacherAddressLine and competence queries, since both tables also have an idTeacher
        // column.
        String[][] where = new String[1][3]; // local use
        where[0][0] = new Integer(teacher.getIdTeacher()).toString();
        where[0][1] = "Integer";
        where[0][2] = "idTeacher";
        RequeteSelectWhere rs = new RequeteSelectWhere(db, "teacher", where);
        if(rs.next()) {
            // teacher found
            loaded = true;
            String _firstname = rs.getString("firstname");
            // A null column leaves the existing value in place, but lastname is always
            // overwritten, even with null.
            if(_firstname != null) {
                teacher.setFirstname(_firstname);
            }
            teacher.setLastname(rs.getString("lastname"));
            String _function = rs.getString("function");
            if(_function != null) {
                teacher.setFunction(_function);
            }
            if(all) {
                String _title = rs.getString("title");
                if(_title != null) {
                    teacher.setTitle(_title);
                }

                String _tel = rs.getString("tel");
                if(_tel != null) {
                    teacher.setTel(_tel);
                }

                String _email = rs.getString("email");
                if(_email != null) {
                    teacher.setEmail(_email);
                }
                
                String _fax = rs.getString("fax");
                if(_fax != null) {
                    teacher.setFax(_fax);
                }

                String _cv = rs.getString("cv");
                if(_cv != null) {
                    teacher.setCv(_cv);
                }

                // The country is looked up from countryCode even when city is null. An Address is
                // built only when city is present, so a row with no city leaves the teacher's
                // previous address untouched.
                String postCode = rs.getString("postCode");
                String city = rs.getString("city");
                String countryCode = rs.getString("countryCode");
                Country c = new Country(countryCode);
                CountryDB cdb = new CountryDB(c);
                cdb.loadByCode(language);
                if(city != null) {
                    Vector lines = new Vector();
                    // Lines are ordered by nborder, the list index setLinks writes, so the order
                    // of address lines is kept when they are read back.
                    RequeteSelectWhere rs2 = new RequeteSelectWhere(db, "teacherAddressLine", where, "nborder");
                    while(rs2.next()) {
                        String line = rs2.getString("teacherAddressLine");
                        lines.add(line);
                    }
                    rs2.close();
                    Address address = new Address(lines, city, postCode, c);
                    teacher.setAddress(address);
                }

                teacher.setDateCreation(rs.getDate("dateCreation"));
                teacher.setDateMaj(rs.getDate("dateMaj"));

                // Competences are replaced with exactly what the table holds, whereas
                // loadElementsNotInTedById merges them into the existing list.
                Vector competences = new Vector();
                RequeteSelectWhere rs3 = new RequeteSelectWhere(db, "competence", where);
                while(rs3.next()) {
                    competences.add(rs3.getString("competence"));
                }
                rs3.close();
                teacher.setCompetences(competences);
            }
        }
        rs.close();
        return loaded;
    }

    /**
     * Loads a teacher from an already opened RequeteSelect.
     * 
     * @param language The language to load into
     * @param all If all the values have to be loaded
     * @param rs the RequeteSelect
     * @return If the teacher was correctly loaded.
     */
    public boolean loadByIdAndRS(Language language, boolean all, InterfaceRequeteSelect rs) {
        // Always returns true: the caller has already moved rs onto a row, so there is nothing to
        // test here. rs is read but not closed, since the caller owns the cursor and keeps
        // iterating it.
        boolean loaded = true;
        TOMADatabase db = TOMADatabase.getInstance();
        // Built from the current idTeacher, so the id must be set before this call. load() does
        // this through the Teacher constructor, and loadByFirstnameLastnameFunctionAndTest through
        // setIdTeacher.
        String[][] where = new String[1][3];
        where[0][0] = new Integer(teacher.getIdTeacher()).toString();
        where[0][1] = "Integer";
        where[0][2] = "idTeacher";
        
        // Same field mapping and null handling as loadById, read from the caller's current row
        // instead of a fresh query.
        String _firstname = rs.getString("firstname");
        if(_firstname != null) {
            teacher.setFirstname(_firstname);
        }
        teacher.setLastname(rs.getString("lastname"));
        String _function = rs.getString("function");
        if(_function != null) {
            teacher.setFunction(_function);
        }
        if(all) {
            String _title = rs.getString("title");
            if(_title != null) {
                teacher.setTitle(_title);
            }

            String _tel = rs.getString("tel");
            if(_tel != null) {
                teacher.setTel(_tel);
            }

            String _email = rs.getString("email");
            if(_email != null) {
                teacher.setEmail(_email);
            }
            
            String _fax = rs.getString("fax");
            if(_fax != null) {
                teacher.setFax(_fax);
            }

            String _cv = rs.getString("cv");
            if(_cv != null) {
                teacher.setCv(_cv);
            }

            String postCode = rs.getString("postCode");
            String city = rs.getString("city");
            String countryCode = rs.getString("countryCode");
            Country c = new Country(countryCode);
            CountryDB cdb = new CountryDB(c);
            cdb.loadByCode(language);
            if(city != null) {
                Vector lines = new Vector();
                RequeteSelectWhere rs2 = new RequeteSelectWhere(db, "teacherAddressLine", where, "nborder");
                while(rs2.next()) {
                    String line = rs2.getString("teacherAddressLine");
                    lines.add(line);
                }
                rs2.close();
                Address address = new Address(lines, city, postCode, c);
                teacher.setAddress(address);
            }

            teacher.setDateCreation(rs.getDate("dateCreation"));
            teacher.setDateMaj(rs.getDate("dateMaj"));

            Vector competences = new Vector();
            RequeteSelectWhere rs3 = new RequeteSelectWhere(db, "competence", where);
            while(rs3.next()) {
                competences.add(rs3.getString("competence"));
            }
            rs3.close();
            teacher.setCompetences(competences);

        }
        
        return loaded;
    }
    
    /**
     * Load element by id. Forces the loading of the contact information (tel,
     * email, fax and address) and does not delete previous competences.
     * 
     * @param   language    the language of the teacher
     * @return if the teacher is loaded.
     */
    public boolean loadElementsNotInTedById(Language language) {
        TOMA.log(TOMA.WARNING, "TeacherDB.loadElementsNotInTedById");
        boolean loaded = false;
        
        TOMADatabase db = TOMADatabase.getInstance();
        String[][] where = new String[1][3]; // local use
        where[0][0] = new Integer(teacher.getIdTeacher()).toString();
        where[0][1] = "Integer";
        where[0][2] = "idTeacher";
        // Same idTeacher lookup as loadById. Names, function, title and cv are never read here;
        // only contact fields, address, dates and competences are.
        RequeteSelectWhere rs = new RequeteSelectWhere(db, "teacher", where);
        if(rs.next()) {
            // teacher found
            loaded = true;
            TOMA.log(TOMA.WARNING, "teacher found");

            String _tel = rs.getString("tel");
            if(_tel != null) {
                teacher.setTel(_tel);
            }

            String _email = rs.getString("email");
            if(_email != null) {
                teacher.setEmail(_email);
            }
            
            String _fax = rs.getString("fax");
            if(_fax != null) {
                teacher.setFax(_fax);
            }

            String postCode = rs.getString("postCode");
            String city = rs.getString("city");
            String countryCode = rs.getString("countryCode");
            Country c = new Country(countryCode);
            CountryDB cdb = new CountryDB(c);
            cdb.loadByCode(language);
            if(city != null) {
                Vector lines = new Vector();
                RequeteSelectWhere rs2 = new RequeteSelectWhere(db, "teacherAddressLine", where, "nborder");
                while(rs2.next()) {
                    String line = rs2.getString("teacherAddressLine");
                    lines.add(line);
                }
                rs2.close();
                Address address = new Address(lines, city, postCode, c);
                teacher.setAddress(address);
            }

            teacher.setDateCreation(rs.getDate("dateCreation"));
            teacher.setDateMaj(rs.getDate("dateMaj"));

            // The existing list is kept and each database competence is appended when absent. For
            // example, [A, B] plus rows B and C gives [A, B, C]; null rows are skipped.
            Vector competences = teacher.getCompetences();
            if(competences == null) {
                competences = new Vector();
            }
            RequeteSelectWhere rs3 = new RequeteSelectWhere(db, "competence", where);
            while(rs3.next()) {
                String comp = rs3.getString("competence");
                if(comp != null && !competences.contains(comp)) {
                    competences.add(comp);
                }
            }
            rs3.close();
            teacher.setCompetences(competences);
        }
        rs.close();
        
        return loaded;        
    }

    /**
     * Unlocks a teacher in the database.
     */
    public boolean unlock() {
        // Delegates to DatabaseFacilities with the key column, the teacher id and the table name;
        // lock and isLocked do the same.
        boolean unlock = DatabaseFacilities.unlock("idTeacher", teacher.getIdTeacher(), "teacher");
        return unlock;
    }
    
    /**
     * Locks a teacher in the database.
     */
    public boolean lock() {
        boolean lock = DatabaseFacilities.lock("idTeacher", teacher.getIdTeacher(), "teacher");
        return lock;
    }
    
    /**
     * Returns if the teacher is locked in the database.
     */
    public boolean isLocked() {
        boolean locked = DatabaseFacilities.isLocked("idTeacher", teacher.getIdTeacher(), "teacher");
        return locked;
    }
    
    /**
     * Inserts the row built by getSaveData(true), then selects it again by firstname, lastname and
     * function to learn the generated idTeacher and the stored dates. testCreate checks that same
     * combination against the table beforehand.
     */
    public void create() {
        TOMADatabase db = TOMADatabase.getInstance();
        Object[][] insert = getSaveData(true);
        RequeteInsert ri = new RequeteInsert(db, "teacher", insert);
        ri.close();
        String[][] where = new String[3][3];
        where[0][0] = teacher.getFirstname();
        where[0][1] = "String";
        where[0][2] = "firstname";
        where[1][0] = teacher.getLastname();
        where[1][1] = "String";
        where[1][2] = "lastname";
        where[2][0] = teacher.getFunction();
        where[2][1] = "String";
        where[2][2] = "function";
        RequeteSelectWhere rs = new RequeteSelectWhere(db, "teacher", where);
        if(rs.next()) {
            teacher.setIdTeacher(rs.getInt("idTeacher"));
            teacher.setDateCreation(rs.getDate("dateCreation"));
            teacher.setDateMaj(rs.getDate("dateMaj"));
        }
        rs.close();
        // The commit comes before setLinks, whose child rows need the idTeacher just read back.
        // setLinks then commits its own work.
        db.commit();
        
        setLinks();
        
        // getSaveData always writes lock as true, so the new row is unlocked only after its links
        // are written.
        unlock();
    }
    
    /**
     * Updates data in database.
     */
    public void update() {
        TOMADatabase db = TOMADatabase.getInstance();
        // getSaveData(false) appends update dates instead of creation dates, and the row is
        // matched on idTeacher. The lock column is written true here as well, and update does not
        // call unlock.
        Object[][] update = getSaveData(false);
        String[][] where = new String[1][3];
        where[0][0] = new Integer(teacher.getIdTeacher()).toString();
        where[0][1] = "Integer";
        where[0][2] = "idTeacher";
        RequeteUpdateWhere ru = new RequeteUpdateWhere(db, "teacher", update, where);
        ru.close();
        db.commit();
        // dateMaj is set locally from DatabaseFacilities.getDate() rather than read back from the
        // row just updated.
        teacher.setDateMaj(DatabaseFacilities.getDate());
        setLinks();
    }
    
    /**
     * Updates or creates the entities which are linked to the teacher.
     */
    public void setLinks() {
        // Address lines are rebuilt from scratch: every row for the teacher is deleted, then each
        // line is inserted with its list index as nborder. For example, lines [L0, L1] get nborder
        // 0 and 1, which loadById sorts on.
        TOMADatabase db = TOMADatabase.getInstance();

        // addresses
        RequeteDelete rd = new RequeteDelete(
            db, "teacherAddressLine", "idTeacher", new Integer(
                teacher.getIdTeacher()).toString());
        rd.close();
        
        Address address = teacher.getAddress();
        if(address != null) {
            Object lines[] = address.getAddressLines().toArray();
            int length = lines.length;
            for(int i = 0; i < length; i++) {
                String line = (String)lines[i];
                Object value[][] = new Object[3][2];
                value[0][0] = "idTeacher";
                value[0][1] = new Integer(teacher.getIdTeacher());
                value[1][0] = "teacherAddressLine";
                value[1][1] = line;
                value[2][0] = "nborder";
                value[2][1] = new Integer(i);
                RequeteInsert ri = new RequeteInsert(db, "teacherAddressLine", value);
                ri.close();
            }
        }

        // DELETE competences associated with their training comp
        // saving train comp
        Hashtable trainingcomp = new Hashtable();
        // Before the competence rows are deleted, the trainingTeacher rows that point at each
        // competence id are gathered and removed, since those rows reference competence ids that
        // are about to disappear.
        RequeteSelect rs = new RequeteSelect(
            db,
            "competence",
            "idTeacher",
            new Integer(teacher.getIdTeacher()));
        while(rs.next()) {
            int idc = rs.getInt("idCompetence");

            // looking in trainingTeacher
            Vector trs = new Vector();

            RequeteSelect rs2 = new RequeteSelect(
                db,
                "trainingTeacher",
                "idCompetence",
                new Integer(idc));
            while(rs2.next()) {
                trs.add(new Integer(rs2.getInt("idTraining")));
            }
            rs2.close();
            
            // trainingcomp not empty and erasing
            if(!trs.isEmpty()) {
                RequeteDelete rdt = new RequeteDelete( // erasing every entries with idcomp concerned
                    db, "trainingTeacher",
                    "idCompetence",
                    new Integer(idc).toString());
                rdt.close();
                // Keyed by competence text rather than id, so the saved training ids can be
                // reattached to whichever row holds the same text after reinsertion.
                trainingcomp.put(rs.getString("competence"), trs);
            }
        }
        rs.close();
        
        // erasing previous comp
        rd = new RequeteDelete(
            db, "competence", "idTeacher", new Integer(
                teacher.getIdTeacher()).toString());
        rd.close();

        Vector competences = teacher.getCompetences();
        if(competences != null) {
            Iterator it = competences.iterator();
            while(it.hasNext()) {
                String competence = (String)it.next();

                // inserting new ones
                String[][] where = new String[2][3];
                where[0][0] = competence;
                where[0][1] = "String";
                where[0][2] = "competence";
                where[1][0] = new Integer(teacher.getIdTeacher()).toString();
                where[1][1] = "Integer";
                where[1][2] = "idTeacher";
                RequeteSelectWhere rs_selectCompetence = new RequeteSelectWhere(
                    db, "competence", where);
                // The select before the insert keeps a duplicated entry in the teacher's
                // competence list from being stored twice.
                if(!rs_selectCompetence.next()) {
                    // inserting if not in the table
                    Object[][] insert2 = new Object[2][2];
                    insert2[0][0] = "competence";
                    insert2[0][1] = competence;
                    insert2[1][0] = "idTeacher";
                    insert2[1][1] = new Integer(teacher.getIdTeacher());
                    RequeteInsert ri2 = new RequeteInsert(
                        db, "competence", insert2);
                    ri2.close();
                }
                rs_selectCompetence.close();

                // rebuilding the relation in DB
                if(trainingcomp.containsKey(competence)) {
                    String[][] wherecomp = new String[2][3];
                    wherecomp[0][0] = competence;
                    wherecomp[0][1] = "String";
                    wherecomp[0][2] = "competence";
                    wherecomp[1][0] = new Integer(teacher.getIdTeacher()).toString(); 
                    wherecomp[1][1] = "Integer";
                    wherecomp[1][2] = "idTeacher";
                    RequeteSelectWhere rscomp = new RequeteSelectWhere(db, "competence", wherecomp);

                    // The id of the row just inserted or found is re-read by text and teacher. If
                    // the lookup returns nothing, idc stays 0.
                    int idc = 0;
                    if(rscomp.next()) {
                        idc = rscomp.getInt("idCompetence");
                    }
                    rscomp.close();
                    
                    // Every training id saved for this competence is relinked with the current
                    // competence id.
                    Vector trs = (Vector)trainingcomp.get(competence);
                    Iterator itt = trs.iterator();
                    while(itt.hasNext()) {
                        Integer idt = (Integer)itt.next();
                        Object[][] insert = new Object[3][2];
                        insert[0][0] = "idCompetence";
                        insert[0][1] = new Integer(idc);
                        insert[1][0] = "idTeacher";
                        insert[1][1] = new Integer(teacher.getIdTeacher());
                        insert[2][0] = "idTraining";
                        insert[2][1] = idt;
                        RequeteInsert ri = new RequeteInsert(db, "trainingTeacher", insert);
                        ri.close();
                    }
                }
                // Removing the key marks it as handled, so only competences that were dropped from
                // the teacher remain for the final loop.
                trainingcomp.remove(competence);
            }
        }

        // if trainingcomp is not empty, trs are added to DB with a idcompetence
        // null
        Enumeration enumeration = trainingcomp.keys();
        // Trainings tied to a dropped competence keep their teacher link with a null competence.
        // For example, dropping competence X, which linked training 7, leaves a trainingTeacher
        // row (null, teacher, 7).
        while(enumeration.hasMoreElements()) {
            String key = (String)enumeration.nextElement();
            Vector trs = (Vector)trainingcomp.get(key);
            Iterator it = trs.iterator();
            while(it.hasNext()) {
                Integer idt = (Integer)it.next();
                Object[][] insert = new Object[3][2];
                insert[0][0] = "idCompetence";
                insert[0][1] = null;
                insert[1][0] = "idTeacher";
                insert[1][1] = new Integer(teacher.getIdTeacher());
                insert[2][0] = "idTraining";
                insert[2][1] = idt;
                RequeteInsert ri = new RequeteInsert(db, "trainingTeacher", insert);
                ri.close();
            }
        }
        db.commit();
    }

    /**
     * Builds the column/value pairs for RequeteInsert and RequeteUpdateWhere as an n-by-2 array of
     * {column name, value}. Names and values are appended in step, so index i pairs them; any
     * change must add to both vectors.
     */
    public Object[][] getSaveData(boolean creation) {
        Vector values = new Vector();
        Vector names = new Vector();
        values.add(teacher.getTitle());
        names.add("title");
        values.add(teacher.getFirstname());
        names.add("firstname");
        values.add(teacher.getLastname());
        names.add("lastname");
        values.add(teacher.getFunction());
        names.add("function");
        values.add(teacher.getCv());
        names.add("cv");
        values.add(teacher.getTel());
        names.add("tel");
        values.add(teacher.getFax());
        names.add("fax");
        values.add(teacher.getEmail());
        names.add("email");
        Address address = teacher.getAddress();
        // With no address, the three address columns are still written, as nulls, so an update
        // clears any address stored earlier.
        if(address != null) {
            String postCode = address.getPostCode();
            String city = address.getCity();
            Country country = address.getCountry();
            values.add(postCode);
            names.add("postCode");
            values.add(city);
            names.add("city");
            // The countryCode name is added before the value branch, and each branch adds one
            // value, keeping both vectors the same length.
            names.add("countryCode");
            if(country != null) {
                values.add(country.getCode());
            }
            else {
                values.add(null);
            }
        }
        else {
            values.add(null);
            names.add("postCode");
            values.add(null);
            names.add("city");
            values.add(null);
            names.add("countryCode");
        }
        // The creation flag picks which date columns DatabaseFacilities appends to the two
        // vectors.
        if(creation) {
            DatabaseFacilities.addCreationDates(values, names);
        }
        else {
            DatabaseFacilities.addUpdateDates(values, names);
        }
        // lock is written true on every save; create releases it afterwards with unlock().
        values.add(Boolean.TRUE);
        names.add("lock");
        Object[][] data = new Object[values.size()][2];
        for(int i = 0; i < values.size(); i++) {
            data[i][0] = names.elementAt(i);
            data[i][1] = values.elementAt(i);
        }
        
        return data;
    }
    
    /**
     * Tests constraints on the data.
     * 
     * @return If the data is okay
     */
    public boolean testConstraints() {
        // Only lastname is required; a null or empty lastname fails.
        if(teacher.getLastname() == null || teacher.getLastname().equals("")) {
            return false;
        }
        else {
            return true;
        }
    }
    
    /**
     * Checks the constraint first, so a missing lastname returns false without a query. Otherwise
     * DatabaseFacilities judges the firstname/lastname/function combination against the table,
     * given this row's idTeacher.
     */
    public boolean testUpdate() {
        if(testConstraints()) {
            String[][] where = new String[3][3];
            where[0][0] = teacher.getFirstname();
            where[0][1] = "String";
            where[0][2] = "firstname";
            where[1][0] = teacher.getLastname();
            where[1][1] = "String";
            where[1][2] = "lastname";
            where[2][0] = teacher.getFunction();
            where[2][1] = "String";
            where[2][2] = "function";
            boolean test = DatabaseFacilities.testUpdate(
                "teacher",
                where,
                "idTeacher",
                teacher.getIdTeacher());
            return test;
        }
        else {
            return false;
        }
    }

    /**
     * Same order as testUpdate but without an id. The combination tested is the one create later
     * uses to find its new row.
     */
    public boolean testCreate() {
        if(testConstraints()) {
            String[][] where = new String[3][3];
            where[0][0] = teacher.getFirstname();
            where[0][1] = "String";
            where[0][2] = "firstname";
            where[1][0] = teacher.getLastname();
            where[1][1] = "String";
            where[1][2] = "lastname";
            where[2][0] = teacher.getFunction();
            where[2][1] = "String";
            where[2][2] = "function";
            boolean test = DatabaseFacilities.testCreate("teacher", where);
            return test;
        }
        else {
            return false;
        }
    }

    /**
     * Rows keyed by idTeacher in teacherAddressLine, trainingTeacher, sessionTeacher and competence are
     * deleted before the teacher row itself. trainingTeacher goes before competence, as in setLinks().
     */
    public void delete() {
        TOMADatabase db = TOMADatabase.getInstance();
        int idTeacher = teacher.getIdTeacher();

        RequeteDelete rd1 = new RequeteDelete(db, "teacherAddressLine", "idTeacher", new Integer(idTeacher));
        rd1.close();

        RequeteDelete rd3 = new RequeteDelete(db, "trainingTeacher", "idTeacher", new Integer(idTeacher));
        rd3.close();

        RequeteDelete rd4 = new RequeteDelete(db, "sessionTeacher", "idTeacher", new Integer(idTeacher));
        rd4.close();

        RequeteDelete rd2 = new RequeteDelete(db, "competence", "idTeacher", new Integer(idTeacher));
        rd2.close();

        RequeteDelete rd = new RequeteDelete(db, "teacher", "idTeacher", new Integer(idTeacher));
        rd.close();
        db.commit();
    }

    public static void deleteAll() {
        TOMADatabase db = TOMADatabase.getInstance();
        // Each teacher returned is removed through delete(), which clears its child rows and
        // commits once per teacher before the final commit.
        RequeteSelect rs = new RequeteSelect(db, "teacher", "0", "0");
        while(rs.next()) {
            Teacher teacher = new Teacher(rs.getInt("idTeacher"));
            TeacherDB teacherdb = new TeacherDB(teacher);
            teacherdb.delete();
        }
        rs.close();
        db.commit();
    }
    
    /**
     * Is the teacher used in trainings.
     * 
     * @return If the teacher is used in any training.
     */
    public boolean isUsedInTraining() {
        boolean used = false;
        TOMADatabase db = TOMADatabase.getInstance();
        // Only direct trainingTeacher links count. Session assignments in sessionTeacher are not
        // checked here, although getTrainingsByTeacher follows them.
        RequeteSelect rs = new RequeteSelect(db, "trainingTeacher", "idTeacher", new Integer(teacher.getIdTeacher()));        
        if (rs.next()) used = true;
        rs.close();
        return used;
    }
}
