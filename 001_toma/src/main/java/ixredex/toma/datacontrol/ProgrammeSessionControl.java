package ixredex.toma.datacontrol;

import ixredex.toma.TOMA;
import ixredex.toma.data.ProgrammeSession;
import ixredex.toma.database.ProgrammeSessionDB;

/**
 * Each method wraps the session in a fresh ProgrammeSessionDB; no state is kept between calls.
 */
public class ProgrammeSessionControl extends SessionControl {
	public ProgrammeSessionControl() {
	}

	/**
	 * Loads a session
	 * 
	 * @param s
	 *            the session
	 */
	public void loadSession(ProgrammeSession s) {
		ProgrammeSessionDB sdb = new ProgrammeSessionDB(s);
		// true loads all translations.
		sdb.loadById(TOMA.getInstance().getTomaParameters().getLanguage(), true);
	}

	/**
	 * Deletes a session
	 * 
	 * @param s
	 *            the session
	 */
	public void deleteSession(ProgrammeSession s) {
		ProgrammeSessionDB sdb = new ProgrammeSessionDB(s);
		sdb.delete();
	}

	/**
	 * Only asks whether an update would be accepted; nothing is written. Call before saveSession.
	 */
	public boolean testSave(ProgrammeSession s) {
		ProgrammeSessionDB sdb = new ProgrammeSessionDB(s);
		if (sdb.testUpdate())
			return true;
		else
			return false;
	}

	/**
	 * Saves a session
	 * 
	 * @param s
	 *            the session to save
	 */
	public void saveSession(ProgrammeSession s) {
		ProgrammeSessionDB sdb = new ProgrammeSessionDB(s);
		sdb.update();
	}

	/**
	 * Only asks whether creation would be accepted; nothing is written. Call before create.
	 */
	public boolean testCreate(ProgrammeSession s) {
		ProgrammeSessionDB csdb = new ProgrammeSessionDB(s);
		if (csdb.testCreate())
			return true;
		else
			return false;
	}

	/**
	 * Creates a session
	 * 
	 * @param s
	 *            a session
	 */
	public void create(ProgrammeSession s) {
		ProgrammeSessionDB csdb = new ProgrammeSessionDB(s);
		csdb.create();
	}

}
