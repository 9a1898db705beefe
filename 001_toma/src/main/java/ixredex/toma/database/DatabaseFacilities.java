package ixredex.toma.database;

import java.util.Date;
import java.util.Vector;

/**
 * Provides several common functionalities in the database
 *
 */

public class DatabaseFacilities{

	/**
	 * Determines if an object by an identifier is locked
	 * @param idname The id's name of the object
	 * @param id The object's id
	 * @param tablename The table's name in the database
	 * @return true or false
	 */

	public static boolean isLocked(String idname, int id, String tablename){
		TOMADatabase db=TOMADatabase.getInstance();
		boolean locked=false;
		String [][] where=new String[1][3];
		where[0][0]=(new Integer(id)).toString();
		where[0][1]="Integer";
		where[0][2]=idname;
		RequeteSelectWhere rs=new RequeteSelectWhere(db,tablename,where);
		if (rs.next()){
			// An id with no row counts as not locked.
			locked=rs.getBoolean("lock");
		}
		rs.close();
		return locked;
	}

	/**
	 * Unlocks an object by an identifier
	 * @param idname The id's name of the object
	 * @param id The object's id
	 * @param tablename The table's name in the database
	 */
	public static boolean unlock (String idname, int id, String tablename){
		return setLock(idname,id,tablename,false);
	}

	/**
	 * Locks an object by an identifier
	 * @param idname The id's name of the object
	 * @param id The object's id
	 * @param tablename The table's name in the database
	 */
	public static boolean lock (String idname, int id, String tablename){
		return setLock(idname,id,tablename,true);
	}

	/**
	 * Changes the lock's field in the databank of an object according to an identifier
	 * @param idname The id's name of the object
	 * @param id The object's id
	 * @param tablename The table's name in the database
	 * @param lock The lock state
	 * @return True if it works
	 */
	public static boolean setLock(String idname, int id, String tablename, boolean lock){
		TOMADatabase db=TOMADatabase.getInstance();
		boolean unlock=false;
		String [][] where=new String[1][3];
		where[0][0]=(new Integer(id)).toString();
		where[0][1]="Integer";
		where[0][2]=idname;
		Object [][] update=new Object[1][2];
		update[0][0]="lock";
		update[0][1]=new Boolean(lock);
		RequeteUpdateWhere ru=new RequeteUpdateWhere(true,db,tablename,update,where);
		// The result is true only when at least one row was changed, so a missing id gives false.
		if (ru.getResult()>0) unlock=true;
		ru.close();
		// The new lock state is committed at once instead of waiting for the caller's next commit.
		db.commit();
		return unlock;
	}

	/**
	 * Unlocks all objects
	 */
	public static void unlockAll(){
		unlockAll(false);
	}

	/**
	 * Unlocks all objects
	 * @param fromServer If true, the server's database is used
	 */

	public static void unlockAll(boolean fromServer){
		TOMADatabase db=TOMADatabase.getInstance(fromServer);
		Object [][] values=new Object[1][2];
		values[0][0]="lock";
		values[0][1]=new Boolean(false);
		// The "1","1" pair is passed as the condition so every row of the table is updated. Only
		// the seven tables listed here are reset; locks in other tables are left as they are.
		RequeteUpdate ru=new RequeteUpdate(db,"publicationUnit", values,"1","1");
		ru.close();
		ru=new RequeteUpdate(db,"catalogue", values,"1","1");
		ru.close();
		ru=new RequeteUpdate(db,"training", values,"1","1");
		ru.close();
		ru=new RequeteUpdate(db,"contact", values,"1","1");
		ru.close();
		ru=new RequeteUpdate(db,"organism", values,"1","1");
		ru.close();
		ru=new RequeteUpdate(db,"teacher", values,"1","1");
		ru.close();
		ru=new RequeteUpdate(db,"location", values,"1","1");
		ru.close();
		db.commit();
	}

	/**
	 * Tests that no other object with the same secondary key exists before an update
	 * @param tablename The table's name in the database
	 * @param idsec A double table containing the value, type and field name of each secondary key field
	 * @param idname The id's name of the object
	 * @param id The object's id
	 * @return True if no other object has the secondary key
	 */
	public static boolean testUpdate(String tablename, String [][] idsec, String idname,
			int id){
		boolean exist=false;
		TOMADatabase db=TOMADatabase.getInstance();
		RequeteSelectWhere rs=new RequeteSelectWhere(db,tablename,idsec);
		if (rs.next()){
			// Only the first matching row is checked; the test passes when no row matches or when
			// that row is the object itself.
			if (id!=rs.getInt(idname)) {
				exist=true;
			}
		}
		rs.close();
		return !exist;
	}

	/**
	 * Tests if an object was not created by another user before being created
	 * @param tablename The table's name in the database
	 * @param idsec A double table containing the value, type and field name of each secondary key field
	 * @return True if the object does not exist
	 */
	public static boolean testCreate(String tablename, String [][] idsec){
		boolean exist=false;
		TOMADatabase db=TOMADatabase.getInstance();
		RequeteSelectWhere rs=new RequeteSelectWhere(db,tablename,idsec);
		// Any matching row makes the creation test fail.
		if (rs.next()){
			exist=true;
		}
		rs.close();
		return !exist;
	}

	/**
	 * Adds to the vectors in argument the structure to insert creation dates of an object
	 * @param values Vector containing fields' values
	 * @param names Vector containing names of fields
	 */
	public static void addCreationDates(Vector values, Vector names){
		Date d=new Date();
		long millis=d.getTime();
		// The date is built from the current time in milliseconds.
		java.sql.Date date=new java.sql.Date(millis);
		// Names and values are paired by index: dateMaj and dateCreation both get the same date,
		// so the order of the adds within each vector keeps the pairs right.
		values.add(date);
		names.add("dateMaj");
		names.add("dateCreation");
		values.add(date);
	}


	/**
	 * Adds to the vectors in argument the structure to update update dates of an object
	 * @param values Vector containing fields' values
	 * @param names Vector containing names of fields
	 */
	public static void addUpdateDates(Vector values, Vector names){
		Date d=new Date();
		long millis=d.getTime();
		java.sql.Date date=new java.sql.Date(millis);
		values.add(date);
		names.add("dateMaj");
	}

	/**
	 * Gets todays date
	 * @return The date
	 */
	public static java.sql.Date getDate(){
		Date d=new Date();
		long millis=d.getTime();
		java.sql.Date date=new java.sql.Date(millis);
		return date;
	}

	/**
	 * Removes all data in database
	 */
	public static void removeAllData() {
		OrganismDB.deleteAll();
		CatalogueDB.deleteAll();
		ContactDB.deleteAll();
		CourseSessionDB.deleteAll();
		LocationDB.deleteAll();
		PublicationUnitDB.deleteAll();
		TeacherDB.deleteAll();
		ProgrammeSessionDB.deleteAll();
		UnitSessionDB.deleteAll();
		TrainingCourseDB.deleteAll();
		TrainingProgrammeDB.deleteAll();
		UnitDB.deleteAll();
		// The root catalogue is recreated last, since CatalogueDB.deleteAll above leaves no
		// catalogue at all.
		CatalogueDB.createRootCatalogue();
	}

}
