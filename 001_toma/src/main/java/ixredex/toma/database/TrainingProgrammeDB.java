/*
 * Reads and writes training programmes, the trainings stored with type "P", together with their
 * programme sessions and their units. Each load method lets StandaloneTrainingDB fill the shared
 * training object first. When all is true, it then rebuilds two lists: sessions from the session
 * table by idTraining, and units from training rows whose idProgramme is this programme's id.
 * create and update write the row built by getSaveData, commit, and call setLinks. delete removes
 * sessions, then units, then the programme row. The static load and deleteAll walk every type "P"
 * row.
 */
package ixredex.toma.database;

import ixredex.toma.data.Language;
import ixredex.toma.data.ProgrammeSession;
import ixredex.toma.data.TrainingProgramme;
import ixredex.toma.data.Unit;

import java.util.Vector;

public class TrainingProgrammeDB extends StandaloneTrainingDB
{
	/**
	 * The same object given to the superclass, kept under its programme type so sessions and units
	 * can be set on it.
	 */
	private TrainingProgramme trainingProgramme;

	public TrainingProgrammeDB(TrainingProgramme trainingProgramme)
	{
		super(trainingProgramme);
		this.trainingProgramme = trainingProgramme;
	}
	
	/**
	 * The result is only the superclass's flag; sessions and units are queried whenever all is
	 * true, whatever that flag is.
	 */
	public boolean loadById(Language language, boolean all)
	{
		boolean loaded = super.loadById(language, all);
		
		if (all)
		{
			TOMADatabase db = TOMADatabase.getInstance();
			
			String[][] where = new String[1][3];
			where[0][0] = new Integer(training.getIdTraining()).toString();
			where[0][1] = "Integer";
			where[0][2] = "idTraining";
	
			Vector programmeSessions = new Vector();
	
			RequeteSelectWhere rs = new RequeteSelectWhere(db, "session", where);
					
			while (rs.next())
			{
				ProgrammeSession s = new ProgrammeSession(rs.getInt("idSession"));
				ProgrammeSessionDB pdb = new ProgrammeSessionDB(s);				
				// Sessions are loaded with all false, so their own dependents are not fetched.
				pdb.loadByIdAndRS(language, false, rs);		
			
				programmeSessions.add(s);
			}
			
			rs.close();
	
			// Replaces any earlier list, so a programme with no sessions gets an empty Vector.
			trainingProgramme.setProgrammeSessions(programmeSessions);
		
			Vector units = new Vector();
			
			// Units are rows of the training table itself. This condition matches their
			// idProgramme column against the programme's idTraining.
			String[][] where2 = new String[1][3];
			where2[0][0] = new Integer(training.getIdTraining()).toString();
			where2[0][1] = "Integer";
			where2[0][2] = "idProgramme";
	
			// The extra argument orders rows by unitNbOrder, so the units Vector keeps that order.
			RequeteSelectWhere unitRs = new RequeteSelectWhere(db, "training",
					where2, "unitNbOrder");
					
			while (unitRs.next())
			{
				// A unit's id is the idTraining of its own row, not the programme's id.
				Unit u = new Unit(unitRs.getInt("idTraining"));
				UnitDB udb = new UnitDB(u);
		
				udb.loadByIdAndRS(language, false, unitRs);
			
				units.add(u);
			}
			
			unitRs.close();
	
			trainingProgramme.setUnits(units);
			
			return loaded;
		}
		else
			return loaded;		
	}
	
	/**
	 * Same as loadById, except the programme's fields come from the caller's positioned rs.
	 * Sessions and units use separate result sets, so rs keeps its place in the caller's loop.
	 */
	public boolean loadByIdAndRS(Language language, boolean all, InterfaceRequeteSelect rs)
	{
		boolean loaded = super.loadByIdAndRS(language, all, rs);
		
		if (all)
		{
			TOMADatabase db = TOMADatabase.getInstance();
			
			String[][] where = new String[1][3];
			where[0][0] = new Integer(training.getIdTraining()).toString();
			where[0][1] = "Integer";
			where[0][2] = "idTraining";
	
			Vector programmeSessions = new Vector();
	
			RequeteSelectWhere sessionRs = new RequeteSelectWhere(db, "session", where);
					
			while (sessionRs.next())
			{
				ProgrammeSession s = new ProgrammeSession(sessionRs.getInt("idSession"));
				ProgrammeSessionDB pdb = new ProgrammeSessionDB(s);
				
				pdb.loadByIdAndRS(language, false, sessionRs);			
			
				programmeSessions.add(s);
			}
			
			sessionRs.close();
	
			trainingProgramme.setProgrammeSessions(programmeSessions);
		
			Vector units = new Vector();
			
			String[][] where2 = new String[1][3];
			where2[0][0] = new Integer(training.getIdTraining()).toString();
			where2[0][1] = "Integer";
			where2[0][2] = "idProgramme";
	
			RequeteSelectWhere unitRs = new RequeteSelectWhere(db, "training",
					where2, "unitNbOrder");
					
			while (unitRs.next())
			{
				Unit u = new Unit(unitRs.getInt("idTraining"));
				UnitDB udb = new UnitDB(u);
				
				udb.loadByIdAndRS(language, false, unitRs);
			
				units.add(u);
			}
			
			unitRs.close();
	
			trainingProgramme.setUnits(units);
		
			return loaded;
		}
		else
			return loaded;		
	}
	
	/**
	 * Publication variant: the superclass, sessions and units all use their ForPublication
	 * loaders, and both sessions and units get all set to true.
	 */
	public boolean loadByIdAndRSForPublication(Language language, boolean all, InterfaceRequeteSelect rs)
	{
		boolean loaded = super.loadByIdAndRSForPublication(language, all, rs);
		
		if (all)
		{
			TOMADatabase db = TOMADatabase.getInstance();
			
			String[][] where = new String[1][3];
			where[0][0] = new Integer(training.getIdTraining()).toString();
			where[0][1] = "Integer";
			where[0][2] = "idTraining";
	
			Vector programmeSessions = new Vector();
	
			RequeteSelectWhere sessionRs = new RequeteSelectWhere(db, "session", where);
					
			while (sessionRs.next())
			{
				ProgrammeSession s = new ProgrammeSession(sessionRs.getInt("idSession"));
				ProgrammeSessionDB pdb = new ProgrammeSessionDB(s);
			
				pdb.loadByIdAndRSForPublication(language, true, sessionRs);			
			
				programmeSessions.add(s);
			}
			
			sessionRs.close();
	
			trainingProgramme.setProgrammeSessions(programmeSessions);
		
			Vector units = new Vector();
			
			String[][] where2 = new String[1][3];
			where2[0][0] = new Integer(training.getIdTraining()).toString();
			where2[0][1] = "Integer";
			where2[0][2] = "idProgramme";
	
			RequeteSelectWhere unitRs = new RequeteSelectWhere(db, "training",
					where2, "unitNbOrder");
					
			while (unitRs.next())
			{
				Unit u = new Unit(unitRs.getInt("idTraining"));
				UnitDB udb = new UnitDB(u);
		
				udb.loadByIdAndRSForPublication(language, true, unitRs);
			
				units.add(u);
			}
			
			unitRs.close();
	
			trainingProgramme.setUnits(units);
		
			return loaded;
		}
		else
			return loaded;
	}

	public void create()
	{
		TOMADatabase db = TOMADatabase.getInstance();
	
		Object[][] insert = getSaveData(true);

		RequeteInsert ri = new RequeteInsert(db, "training", insert);
		ri.close();
	
		String where[][] = new String[1][3];
		where[0][0] = training.getCode();
		where[0][1] = "String";
		where[0][2] = "code";	

		// The new idTraining is read back by code. With several matching rows the first is used,
		// and with none the id and dates are left unchanged.
		RequeteSelectWhere rs = new RequeteSelectWhere(db, "training", where);
				
		if (rs.next())
		{
			training.setIdTraining(rs.getInt("idTraining"));
			training.setDateCreation(rs.getDate("dateCreation"));
			training.setDateMaj(rs.getDate("dateMaj"));
		}
		
		rs.close();
	
		// The insert is committed before setLinks, and unlock runs last.
		db.commit();
	
		setLinks();
		unlock();
	}
	
	public void update()
	{
		TOMADatabase db = TOMADatabase.getInstance();
	
		String[][] where = new String[1][3];
		where[0][0] = new Integer(training.getIdTraining()).toString();
		where[0][1] = "Integer";
		where[0][2] = "idTraining";
	
		Object[][] update = getSaveData(false);
	
		RequeteUpdateWhere ru = new RequeteUpdateWhere(db, "training", update, where);
		ru.close();
		
		db.commit();
	
		// The modification date is set in memory from DatabaseFacilities.getDate() instead of
		// being re-read.
		training.setDateMaj(DatabaseFacilities.getDate());
	
		setLinks();
	}
	
	public void setLinks()
	{
		super.setLinks();
		
		TOMADatabase db = TOMADatabase.getInstance();
	
		db.commit();
	}

	/**
	 * Copies the superclass's pairs and appends ("type", "P"). For example, 7 parent rows give 8
	 * rows with type at index 7.
	 */
	public Object[][] getSaveData(boolean creation)
	{
		Object[][] data1 = super.getSaveData(creation);
		
		int size = data1.length;
		
		Object[][] data = new Object[size + 1][2];

		for (int i = 0; i < size; i++)
		{
			data[i][0] = data1[i][0];
			data[i][1] = data1[i][1];
		}	
		
		data[size][0] = "type";
		data[size][1] = "P";
		
		return data;
	}
	
	public void delete()
	{
		TOMADatabase db = TOMADatabase.getInstance();

		// One boxed id serves both child queries: sessions by idTraining, units by idProgramme.
		Integer idt = new Integer(training.getIdTraining());
		
		RequeteSelect rs = new RequeteSelect(db, "session", "idTraining", idt);
		
		while (rs.next())
		{
			ProgrammeSession session = new ProgrammeSession(rs.getInt("idSession"));
			ProgrammeSessionDB pdb = new ProgrammeSessionDB(session);
			
			pdb.delete();
		}
		
		rs.close();
	
		// Units are deleted after sessions and before super.delete, so no unit row is left
		// pointing at this programme.
		RequeteSelect rs_unit = new RequeteSelect(db, "training", "idProgramme", idt);
		
		while (rs_unit.next())
		{
			Unit unit = new Unit(rs_unit.getInt("idTraining"));
			UnitDB udb = new UnitDB(unit);
			
			udb.delete();
		}
		
		rs_unit.close();
		db.commit();
		
		super.delete();
	}
	
	/**
	 * Returns every type "P" training. rs is handed to loadByIdAndRS on each row, and all is
	 * passed through.
	 */
	public static Vector load(Language lng, boolean all)
	{
		Vector trainings = new Vector();
		
		TOMADatabase db = TOMADatabase.getInstance();
		
		RequeteSelect rs = new RequeteSelect(db, "training", "type", "P");
		
		while (rs.next())
		{
			TrainingProgramme t = new TrainingProgramme(rs.getInt("idTraining"));
			TrainingProgrammeDB tdb = new TrainingProgrammeDB(t);
		
			tdb.loadByIdAndRS(lng, all, rs);
		
			trainings.add(t);
		}
		
		rs.close();
		
		return trainings;
	}
	
	/**
	 * Deletes each type "P" programme with its sessions and units, then commits once more at the
	 * end.
	 */
	public static void deleteAll()
	{
		TOMADatabase db = TOMADatabase.getInstance();
		RequeteSelect rs = new RequeteSelect(db, "training", "type", "P");
		
		while (rs.next())
		{
			TrainingProgramme trainingProgramme = new TrainingProgramme(rs.getInt("idTraining"));
			TrainingProgrammeDB trainingProgrammedb = new TrainingProgrammeDB(trainingProgramme);	
			
			trainingProgrammedb.delete();
		}
	
		rs.close();
		db.commit();			
	}
}
