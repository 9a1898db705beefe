/*
 * Reads and writes training courses, the trainings stored in the training table with type "C",
 * together with their course sessions. Each load method first lets StandaloneTrainingDB fill the
 * shared training object. When all is true, it then queries the session table by idTraining and
 * replaces the course's session list with newly built CourseSession objects. create and update
 * write the row built by getSaveData, commit, and then call setLinks, and delete removes the
 * course's sessions before the training row. The static load and deleteAll walk every type "C"
 * row.
 */
package ixredex.toma.database;

import ixredex.toma.data.CourseSession;
import ixredex.toma.data.Language;
import ixredex.toma.data.TrainingCourse;

import java.util.Vector;

public class TrainingCourseDB extends StandaloneTrainingDB
{
	/**
	 * The same object handed to the superclass, kept under its course type so setCourseSessions
	 * can be called on it.
	 */
	private TrainingCourse trainingCourse;

	public TrainingCourseDB(TrainingCourse trainingCourse)
	{
		super(trainingCourse);
		this.trainingCourse = trainingCourse;
	}
	
	/**
	 * The result is only the superclass's flag: sessions are still queried whenever all is true,
	 * and loading them never changes the returned value.
	 */
	public boolean loadById(Language language, boolean all)
	{
		boolean loaded = super.loadById(language, all);
		
		if (all)
		{
			TOMADatabase db = TOMADatabase.getInstance();
			
			// Each where row is {value, type name, column}; here the single condition is
			// idTraining equal to this training's id.
			String[][] where = new String[1][3];
			where[0][0] = new Integer(training.getIdTraining()).toString();
			where[0][1] = "Integer";
			where[0][2] = "idTraining";
	
			Vector courseSessions = new Vector();
	
			RequeteSelectWhere rs = new RequeteSelectWhere(db, "session", where);
					
			while (rs.next())
			{
				// Sessions are loaded with all set to false, so their own dependents are not
				// fetched.
				CourseSession s = new CourseSession(rs.getInt("idSession"));
				CourseSessionDB cdb = new CourseSessionDB(s);				
				cdb.loadByIdAndRS(language, false, rs);			
			
				courseSessions.add(s);
			}
			
			rs.close();
	
			// Replaces any earlier list, so a course with no sessions ends up with an empty
			// Vector.
			trainingCourse.setCourseSessions(courseSessions);
		
			return loaded;
		}
		else
			return loaded;		
	}
	
	/**
	 * Same as loadById, except the training's fields come from rs, which the caller has already
	 * positioned on a row. Sessions are read through a separate sessionRs, so the caller's rs
	 * keeps its place in the caller's loop.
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
	
			Vector courseSessions = new Vector();
	
			RequeteSelectWhere sessionRs = new RequeteSelectWhere(db, "session", where);
					
			while (sessionRs.next())
			{
				CourseSession s = new CourseSession(sessionRs.getInt("idSession"));
				CourseSessionDB cdb = new CourseSessionDB(s);
				
				cdb.loadByIdAndRS(language, false, sessionRs);			
			
				courseSessions.add(s);
			}
			
			sessionRs.close();
	
			trainingCourse.setCourseSessions(courseSessions);
		
			return loaded;
		}
		else
			return loaded;	
	}
	
	/**
	 * Publication variant: the superclass and each session use their ForPublication loaders, and
	 * sessions get all set to true, unlike the other two load methods.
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
	
			Vector courseSessions = new Vector();
	
			RequeteSelectWhere sessionRs = new RequeteSelectWhere(db, "session", where);
					
			while (sessionRs.next())
			{
				CourseSession s = new CourseSession(sessionRs.getInt("idSession"));
				CourseSessionDB cdb = new CourseSessionDB(s);
			
				cdb.loadByIdAndRSForPublication(language, true, sessionRs);			
			
				courseSessions.add(s);
			}
			
			sessionRs.close();
	
			trainingCourse.setCourseSessions(courseSessions);
		
			return loaded;
		}
		else
			return loaded;
	}
	
	public void create()
	{
		TOMADatabase db = TOMADatabase.getInstance();
	
		// true marks the pairs as being for a new row.
		Object[][] insert = getSaveData(true);

		RequeteInsert ri = new RequeteInsert(db,"training",insert);	
		ri.close();
	
		// The new idTraining is found by reading the row back by its code. With several matches
		// only the first is used, and with none the id and dates stay as they were.
		String where[][] = new String[1][3];
		
		where[0][0] = training.getCode();
		where[0][1] = "String";
		where[0][2] = "code";	

		RequeteSelectWhere rs = new RequeteSelectWhere(db, "training", where);
				
		if (rs.next())
		{
			training.setIdTraining(rs.getInt("idTraining"));
			training.setDateCreation(rs.getDate("dateCreation"));
			training.setDateMaj(rs.getDate("dateMaj"));
		}
		
		rs.close();
	
		// The insert is committed before setLinks runs, and unlock comes last.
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
	
		// The modification date is set in memory from DatabaseFacilities.getDate(), not read back
		// from the row.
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
	 * Copies the superclass's column/value pairs and appends ("type", "C"). For example, 7 parent
	 * rows give an 8-row array with type at index 7.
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
		data[size][1] = "C";
	
		return data;
	}
	
	public void delete()
	{
		TOMADatabase db = TOMADatabase.getInstance();

		// Each session is deleted through CourseSessionDB before super.delete removes the
		// training, so no session row is left with this idTraining.
		RequeteSelect rs = new RequeteSelect(db, "session", "idTraining", new Integer(training.getIdTraining()));
		
		while (rs.next())
		{
			CourseSession session = new CourseSession(rs.getInt("idSession"));
			CourseSessionDB cdb = new CourseSessionDB(session);
			
			cdb.delete();
		}
		
		rs.close();
		
		db.commit();
		
		super.delete();
	}
	
	/**
	 * Returns every training of type "C". rs is handed to loadByIdAndRS while it sits on each row,
	 * and all is passed through unchanged.
	 */
	public static Vector load(Language lng, boolean all)
	{
		Vector trainings = new Vector();
		
		TOMADatabase db = TOMADatabase.getInstance();
		
		RequeteSelect rs = new RequeteSelect(db, "training", "type", "C");
		
		while (rs.next())
		{
			TrainingCourse t = new TrainingCourse(rs.getInt("idTraining"));
			TrainingCourseDB tdb = new TrainingCourseDB(t);
		
			tdb.loadByIdAndRS(lng, all, rs);
		
			trainings.add(t);
		}
		
		rs.close();
		
		return trainings;
	}
	
	/**
	 * Deletes each type "C" training along with its sessions; the final commit follows all the
	 * per-training deletes.
	 */
	public static void deleteAll()
	{
		TOMADatabase db = TOMADatabase.getInstance();
		RequeteSelect rs = new RequeteSelect(db, "training", "type", "C");
		
		while (rs.next())
		{
			TrainingCourse trainingCourse = new TrainingCourse(rs.getInt("idTraining"));
			TrainingCourseDB trainingCoursedb = new TrainingCourseDB(trainingCourse);	
			
			trainingCoursedb.delete();
		}
	
		rs.close();			
		db.commit();		
	}
}
