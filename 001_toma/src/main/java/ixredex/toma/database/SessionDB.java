package ixredex.toma.database;

import ixredex.toma.data.CourseSession;
import ixredex.toma.data.Language;
import ixredex.toma.data.ProgrammeSession;
import ixredex.toma.data.Session;
import ixredex.toma.data.UnitSession;

import java.sql.Date;
import java.util.Vector;

/**
 * Shared database code for sessions, wrapping one Session whose id drives loading, saving and
 * deletion.
 */
public abstract class SessionDB implements Modifiable {

  protected Session session;

  public SessionDB(Session session) {
    this.session = session;
  }

  /**
   * Returns true if a session with this id already exists in the table.
   *
   * @param idSession session id
   * @return true if a session with same id exists
   */
  public static boolean exists(int idSession) {
    boolean exists = false;
    TOMADatabase db = TOMADatabase.getInstance();
    RequeteSelect rs = new RequeteSelect(db, "session", "idSession", new Integer(
                                                idSession));
    if (rs.next()) {
      exists = true;
    }
    rs.close();
    return exists;
  }

  /**
   * Retourne une instance a partir de son nom.
   * 
   * @param lng langue a utiliser
   * @param all true si tout charger
   * @param nom recherche sur le nom
   * @return une session
   */
  public static Session getInstance(Language lng, boolean all, String nom) {
    TOMADatabase db = TOMADatabase.getInstance();
    Session s = null;
    RequeteSelect rs = new RequeteSelect(db, "session", "sessionName",
                                         nom);
    // Only the first row returned is used, so with duplicate names the chosen session depends on
    // row order. That session is then loaded again by its id.
    if (rs.next()) {
      int id = rs.getInt("idSession");
      s = getInstance(lng, all, id);
    }
    rs.close();
    return s;
  }

  /**
   * Retourne une instance a partir de son id.
   * 
   * @param lng langue a utiliser
   * @param all true si tout charger
   * @param idSession recherche sur l'id
   * @return une session
   */
  public static Session getInstance(Language lng, boolean all, int idSession) {
    Session s = null;
    TOMADatabase db = TOMADatabase.getInstance();
    String where[][] = new String[1][3];

    where[0][0] = new Integer(idSession).toString();
    where[0][1] = "Integer";
    where[0][2] = "idSession";

    // One row per id is expected; its type column picks the subclass to build.
    RequeteSelectWhere rs = new RequeteSelectWhere(db, "session", where);

    if (rs.next()) {
      String type = rs.getString("type");
      // type must not be null. A type other than C, P or U, or no matching row, yields null.
      if (type.equals("C")) {
        s = new CourseSession(idSession);
        CourseSessionDB csdb = new CourseSessionDB((CourseSession) s);
        // The subclass loader reads the session row again by the same id.
        csdb.loadById(lng, all);
      } else if (type.equals("P")) {
        s = new ProgrammeSession(idSession);
        ProgrammeSessionDB psdb = new ProgrammeSessionDB((ProgrammeSession) s);
        psdb.loadById(lng, all);
      } else if (type.equals("U")) {
        s = new UnitSession(idSession);
        UnitSessionDB usdb = new UnitSessionDB((UnitSession) s);
        usdb.loadById(lng, all);
      }
    }
    rs.close();
    return s;
  }

  /**
   * Loads this Session from its identifier.
   *
   * @param lng the language to use
   * @param all set to true if you want to load all other fields except its id
   * @return true if successful
   */
  public boolean loadById(Language lng, boolean all) {
    boolean loaded = false;
    TOMADatabase db = TOMADatabase.getInstance();

    String where[][] = new String[1][3];

    where[0][0] = new Integer(session.getIdSession()).toString();
    where[0][1] = "Integer";
    where[0][2] = "idSession";

    RequeteSelectWhere rs = new RequeteSelectWhere(db, "session", where);

    // Returns true only when the row exists. The name is always copied, other fields only when all
    // is set.
    if (rs.next()) {
      loaded = true;
      session.setSessionName(rs.getString("sessionName"));
      if (all) {
        Date bd = rs.getDate("beginDate");
        // Null columns leave the current value in place, except idTraining and the two dates at
        // the end, which are always overwritten.
        if (bd != null) {
          session.setBeginDate(bd);
        }
        Date ed = rs.getDate("endDate");
        if (ed != null) {
          session.setEndDate(ed);
        }
        String languageCode = rs.getString("languageCode");
        if (languageCode != null) {
          Language language = new Language(languageCode);
          // A new Language is built from the code and filled through LanguageDB before it is set.
          LanguageDB ldb = new LanguageDB(language);
          ldb.loadByCode(lng);
          session.setLanguage(language);
        }
        String pr = rs.getString("price");
        if (pr != null) {
          session.setPrice(pr);
        }
        String prc = rs.getString("priceComment");
        if (prc != null) {
          session.setPriceComment(prc);
        }
        Date bvd = rs.getDate("beginValidityDate");
        if (bvd != null) {
          session.setBeginValidityDate(bvd);
        }
        Date evd = rs.getDate("endValidityDate");
        if (evd != null) {
          session.setEndValidityDate(evd);
        }
        String cm = rs.getString("comment");
        if (cm != null) {
          session.setComment(cm);
        }
        session.setIdTraining(rs.getInt("idTraining"));
        session.setDateCreation(rs.getDate("dateCreation"));
        session.setDateMaj(rs.getDate("dateMaj"));
      }
    }
    rs.close();
    return loaded;
  }

  /**
   * Loads this Session from the current row of the given query.
   * 
   * @param lng the language to use
   * @param all set to true if you want to load all other fields except its id
   * @param rs the query positioned on the session row
   * @return true if successful
   */
  @SuppressWarnings("unused")
  public boolean loadByIdAndRS(Language lng, boolean all, InterfaceRequeteSelect rs) {
    // No next() is called here: rs must already sit on the session row, and the method always
    // returns true.
    boolean loaded = true;
    TOMADatabase.getInstance();

    String where[][] = new String[1][3];

    where[0][0] = new Integer(session.getIdSession()).toString();
    where[0][1] = "Integer";
    where[0][2] = "idSession";

    session.setSessionName(rs.getString("sessionName"));
    if (all) {
      Date bd = rs.getDate("beginDate");
      if (bd != null) {
        session.setBeginDate(bd);
      }
      Date ed = rs.getDate("endDate");
      if (ed != null) {
        session.setEndDate(ed);
      }
      String languageCode = rs.getString("languageCode");
      if (languageCode != null) {
        Language language = new Language(languageCode);
        LanguageDB ldb = new LanguageDB(language);
        ldb.loadByCode(lng);
        session.setLanguage(language);
      }
      String pr = rs.getString("price");
      if (pr != null) {
        session.setPrice(pr);
      }
      String prc = rs.getString("priceComment");
      if (prc != null) {
        session.setPriceComment(prc);
      }
      Date bvd = rs.getDate("beginValidityDate");
      if (bvd != null) {
        session.setBeginValidityDate(bvd);
      }
      Date evd = rs.getDate("endValidityDate");
      if (evd != null) {
        session.setEndValidityDate(evd);
      }
      String cm = rs.getString("comment");
      if (cm != null) {
        session.setComment(cm);
      }
      session.setIdTraining(rs.getInt("idTraining"));
      session.setDateCreation(rs.getDate("dateCreation"));
      session.setDateMaj(rs.getDate("dateMaj"));
    }
    return loaded;
  }

  /**
   * Locks this Session.
   * 
   * @return true if locking succeeded
   */
  public boolean lock() {
    // Always succeeds and takes no lock; isLocked always reports false.
    return true;
  }

  /**
   * Unlocks this Session.
   * 
   * @return true if unlocking succeeded
   */
  public boolean unlock() {
    return true;
  }

  /**
   * Returns true if this Session is already locked.
   * 
   * @return true if locked
   */
  public boolean isLocked() {
    return false;
  }

  /**
   * If referential integrity is disabled, set links here.
   */
  public void setLinks() {
  }

  /**
   * Returns an ordered representation of the instance's fields, ready to be
   * inserted into the database.
   * 
   * @param creation true if this is a INSERT statement
   * @return an array of field names & field values
   */
  public Object[][] getSaveData(boolean creation) {

    // names and values grow in lockstep. Their order becomes the column and placeholder order of
    // the statement, as the {name, value} rows RequeteUpdateWhere expects.
    Vector values = new Vector();
    Vector names = new Vector();
    names.add("sessionName");
    values.add(session.getSessionName());
    names.add("beginDate");
    values.add(session.getBeginDate());
    names.add("endDate");
    values.add(session.getEndDate());
    String code = null;
    Language language = session.getLanguage();
    if (language != null) {
      code = language.getCode();
    }
    names.add("languageCode");
    values.add(code);
    names.add("price");
    values.add(session.getPrice());
    names.add("priceComment");
    values.add(session.getPriceComment());
    names.add("beginValidityDate");
    values.add(session.getBeginValidityDate());
    names.add("endValidityDate");
    values.add(session.getEndValidityDate());
    names.add("comment");
    values.add(session.getComment());
    names.add("idTraining");
    // A training that does not exist is saved as NULL and the in-memory id is reset to -1, so this
    // method changes the session as a side effect.
    if (TrainingDB.exists(session.getIdTraining())) {
      values.add(new Integer(session.getIdTraining()));
    } else {
      values.add(null);
      session.setIdTraining(-1);
    }
    // DatabaseFacilities appends its own date columns, chosen by creation.
    if (creation) {
      DatabaseFacilities.addCreationDates(values, names);
    } else {
      DatabaseFacilities.addUpdateDates(values, names);
    }
    Object data[][] = new Object[values.size()][2];
    for (int i = 0; i < values.size(); i++) {
      data[i][0] = names.elementAt(i);
      data[i][1] = values.elementAt(i);
    }
    return data;
  }

  /**
   * Returns true if the constraints are respected: a non-empty name and both
   * validity dates.
   * 
   * @return true if the constraints are respected
   */
  public boolean testConstraints() {
    if (session.getSessionName() == null || session.getSessionName().equals("")
            || session.getBeginValidityDate() == null
            || session.getEndValidityDate() == null) {
      return false;
    }
    return true;
  }

  /**
   * use this method in update
   * 
   * @return true if the constraints are respected
   */
  public boolean testUpdate() {

    if (testConstraints()) {

      // Duplicates are checked on the pair of name and idTraining; for updates the id of this
      // session is passed as well.
      String where[][] = new String[2][3];
      where[0][0] = session.getSessionName();
      where[0][1] = "String";
      where[0][2] = "sessionName";
      where[1][0] = (new Integer(session.getIdTraining())).toString();
      where[1][1] = "Integer";
      where[1][2] = "idTraining";
      boolean test = DatabaseFacilities.testUpdate("session", where, "idSession",
                                                   session.getIdSession());
      return test;
    }
    return false;
  }

  /**
   * use this method in create
   * 
   * @return true if the constraints are respected
   */
  public boolean testCreate() {

    if (testConstraints()) {

      String where[][] = new String[2][3];
      where[0][0] = session.getSessionName();
      where[0][1] = "String";
      where[0][2] = "sessionName";
      where[1][0] = (new Integer(session.getIdTraining())).toString();
      where[1][1] = "Integer";
      where[1][2] = "idTraining";

      boolean test = DatabaseFacilities.testCreate("session", where);
      return test;
    }
    return false;
  }

  /**
   * Deletes the session from the database.
   */
  public void delete() {
    TOMADatabase db = TOMADatabase.getInstance();

    // The request is closed right after construction, then the shared instance is committed.
    RequeteDelete rd = new RequeteDelete(db, "session", "idSession", new Integer(
                                                session.getIdSession()));
    rd.close();
    db.commit();
  }
}
