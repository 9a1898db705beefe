/*
 * Thin wrapper around UnitSessionDB that loads, checks, saves, creates and deletes unit sessions,
 * using a fresh database helper for each call. Loading uses the language from the TOMA parameters,
 * and the test methods return the database checks, which callers are expected to run before saving
 * or creating.
 */
package ixredex.toma.datacontrol;

import ixredex.toma.TOMA;
import ixredex.toma.data.UnitSession;
import ixredex.toma.database.UnitSessionDB;

public class UnitSessionControl extends SessionControl {

	public void loadSession(UnitSession cs) 
	{
		UnitSessionDB csdb = new UnitSessionDB (cs);
		csdb.loadById(TOMA.getInstance().getTomaParameters().getLanguage(), true);
	}

	public void deleteSession (UnitSession s)
	{
		UnitSessionDB sdb = new UnitSessionDB (s);
		sdb.delete();
	}

	public boolean testSave(UnitSession s)  
	{
		UnitSessionDB csdb = new UnitSessionDB (s);
		if (csdb.testUpdate())
			return true;
		else
			return false;

	}

	public void saveSession(UnitSession s) 
	{
		UnitSessionDB csdb = new UnitSessionDB (s);
		csdb.update();	
	}

	public boolean testCreate(UnitSession s) 
	{
		UnitSessionDB csdb = new UnitSessionDB (s);
		if (csdb.testCreate ())
			return true;
		else
			return false;
	}
	
	public void create(UnitSession s)
	{
		UnitSessionDB csdb = new UnitSessionDB (s);
		csdb.create ();
	}
}
