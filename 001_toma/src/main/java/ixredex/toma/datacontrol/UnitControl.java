/*
 * Loads, locks, saves and deletes single units through UnitDB, using the language from the TOMA
 * parameters, and finds the programme a unit belongs to. Deleting a unit also renumbers the units
 * after it, both in the database and in the programme's list in memory.
 */
package ixredex.toma.datacontrol;

import ixredex.toma.TOMA;
import ixredex.toma.data.Language;
import ixredex.toma.data.TrainingProgramme;
import ixredex.toma.data.Unit;
import ixredex.toma.data.UnitSession;
import ixredex.toma.database.TrainingProgrammeDB;
import ixredex.toma.database.UnitDB;

import java.util.Iterator;
import java.util.Vector;

public class UnitControl 
{

	public Unit loadUnit(int idUnit)
	{		
		Unit u = new Unit (idUnit);
		UnitDB udb = new UnitDB(u);
		udb.loadById(TOMA.getInstance().getTomaParameters().getLanguage(), true);
		return u;
	}

	/**
	 * Loads the unit by id first, so its session list is present, then loads each session in full
	 * through UnitSessionControl.
	 */
	public void loadUnitWithSessions (Unit t)
	{		
		Language ln = TOMA.getInstance().getTomaParameters().getLanguage();
		UnitDB tdb = new UnitDB(t);

		tdb.loadById(ln, true);

		// load unit sessions
		if (t.getUnitSessions () != null)
		{
			UnitSessionControl control = new UnitSessionControl ();
			Iterator iter = t.getUnitSessions().iterator();
			while (iter.hasNext())
			{
				UnitSession s = (UnitSession)iter.next();
				control.loadSession (s);
			}
		}
	}

	public void lock(Unit t) 
	{
		UnitDB tdb = new UnitDB(t);
		tdb.lock();
	}

	public void unlock(Unit t) 
	{
		UnitDB tdb = new UnitDB(t);
		tdb.unlock();
	}

	/**
	 * Expects unit to be in tp's unit list; the record is deleted before the later units are
	 * renumbered.
	 */
	public void delete (TrainingProgramme tp, Unit unit) 
	{
		//delete the training unit
		UnitDB udb = new UnitDB(unit);
		udb.delete();
		
		//change the order of the unit after this unit
		Vector units = tp.getUnits();
		int index = units.indexOf(unit);
		int size = units.size();
		// Each later unit moves down one place; deleting index 1 of 4 gives the units at 2 and 3
		// orders 1 and 2, saved through updateOrder.
		for (int i=index+1; i<size; i++)
		{
			Unit u = (Unit)units.elementAt(i);
			u.setNborder(i-1);
			UnitDB auxdb = new UnitDB(u);
			auxdb.updateOrder ();
		}
				
		// Removed from the list only after the loop, so the indexes used above still match the
		// positions before deletion.
		units.remove(unit);
	}

	public boolean testSave(Unit unit)  
	{
		UnitDB tdb = new UnitDB (unit);
		boolean ok = true;
		ok = tdb.testUpdate();
		return ok;
	}

	public void save(Unit unit) 
	{
		UnitDB tdb = new UnitDB (unit);
		tdb.update();
	}
	
	/**
	 * Loads the owning programme in full, while the overload below passes the caller's flag to
	 * loadById.
	 */
	public TrainingProgramme getTrainingProgramme (Unit u)
	{
		int idp = u.getIdProgramme();
		TrainingProgramme tp = new TrainingProgramme (idp);
		TrainingProgrammeDB tpbd = new TrainingProgrammeDB (tp);
		tpbd.loadById(TOMA.getInstance().getTomaParameters().getLanguage(), true);
		return tp;
	}
	
	public TrainingProgramme getTrainingProgramme (Unit u, boolean all)
	{
		int idp = u.getIdProgramme();
		TrainingProgramme tp = new TrainingProgramme (idp);
		TrainingProgrammeDB tpbd = new TrainingProgrammeDB (tp);
		tpbd.loadById(TOMA.getInstance().getTomaParameters().getLanguage(), all);
		return tp;
	}
}
