package ixredex.toma.database;

import ixredex.toma.data.CourseSession;
import ixredex.toma.data.Language;
import ixredex.toma.data.Location;
import ixredex.toma.data.Seance;
import ixredex.toma.data.Slot;
import ixredex.toma.data.Teacher;

import java.util.Iterator;
import java.util.Vector;

/**
 * The database representation of a training session
 *
 */


public class CourseSessionDB extends SessionDB {

	/**
	 * The training session represented by the database entity
	 */
	CourseSession courseSession;

	/**
	 * Creates the database representation of the passed training session
	 * @param session The training session
	 */
	public CourseSessionDB(CourseSession session){
		super(session);
		// The same object is kept here typed as CourseSession, so the course fields can be read
		// without a cast; both references always point to one session.
		this.courseSession=session;
	}

	/**
	 * Loads a training session from its name
	 * @param language The current language
	 * @param all If true, all fields are loaded
	 * @return True if the session was loaded
	 */
	public boolean loadBySessionNameAndTest(Language language, boolean all){
		// The result reports whether a session row with this name exists, not whether the later
		// loadById found the rest of the data.
		boolean loaded=false;
		TOMADatabase db=TOMADatabase.getInstance();
		String [][] where=new String[2][3];
		where[0][0]=courseSession.getSessionName();
		where[0][1]="String";
		where[0][2]="sessionName";
		where[1][0]=(new Integer(session.getIdTraining())).toString();
		where[1][1]="Integer";
		where[1][2]="idTraining";
		RequeteSelectWhere rs=new RequeteSelectWhere(db,"session",where);
		// Only the first row is used; if several sessions share the name, the others are ignored
		// and the id is left unchanged when none matches.
		if (rs.next()){
			int id=rs.getInt("idSession");
			// The id must be set before loadById, which looks the session up by id only.
			courseSession.setIdSession(id);
			loadById(language,all);
			loaded=true;
		}
		rs.close();
		return loaded;
	}

	/**
	 * Loads a training session from its name
	 * @param language The current language
	 * @param all If true, all fields are loaded
	 */
	public void loadBySessionName(Language language, boolean all){
		loadBySessionNameAndTest(language,all);
	}

	/**
	 * Loads a training session from its identifier
	 * @param language The current language
	 * @param all If true, all fields are loaded
	 * @return True if the session was loaded
	 */
	public boolean loadById(Language language, boolean all){
		// When all is true and the row is found, loaded becomes true whatever the parent load
		// returned.
		boolean loaded=super.loadById(language,all);
		if (all){
			TOMADatabase db=TOMADatabase.getInstance();
			String [][] where=new String[1][3];
			where[0][0]=(new Integer(session.getIdSession())).toString();
			where[0][1]="Integer";
			where[0][2]="idSession";
			RequeteSelectWhere rs=new RequeteSelectWhere(db,"session",where);
			if (rs.next()){
				loaded=true;
				// A null textual calendar keeps the value already held by the session.
				String _textual=rs.getString("textualCalendar");
				if (_textual!=null) courseSession.setTextualCalendar(_textual);
				// The seance list is always replaced, by an empty vector when the session has no
				// seances.
				Vector seances=new Vector();
				RequeteSelectWhere rs2=new RequeteSelectWhere(db,"seance",where);
				while (rs2.next()){
					java.sql.Date seanceDate=rs2.getDate("seanceDate");
					int beginhour=rs2.getInt("beginhour");
					int beginminute=rs2.getInt("beginminute");
					int endhour=rs2.getInt("endhour");
					int endminute=rs2.getInt("endminute");
					Seance s=new Seance();
					s.setBeginHour(beginhour);
					s.setBeginMinute(beginminute);
					s.setEndHour(endhour);
					s.setEndMinute(endminute);
					s.setSeanceDate(seanceDate);
					seances.add(s);
				}
				rs2.close();
				courseSession.setSeances(seances);
				// Only a location id of zero or more is loaded; a negative id leaves the current
				// location untouched.
				int idloc=rs.getNullableInt("idLocation");
				if (idloc>-1) {
					Location location=new Location(idloc);
					LocationDB ldb=new LocationDB(location);
					// Location and teachers are loaded with all=false here; the publication load
					// asks for their full data.
					ldb.loadById(language,false);
					courseSession.setLocation(location);
				}
				String slotValue=rs.getString("slotValue");
				if (slotValue!=null){
					Slot slot=new Slot(slotValue);
					SlotDB sdb=new SlotDB(slot);
					sdb.loadByValue(language);
					courseSession.setSlot(slot);
				}

				// The teacher list is rebuilt from the link table, so teachers linked to the
				// session in memory only are dropped.
				Vector teachers=new Vector();
				RequeteSelectWhere rs3=new RequeteSelectWhere(db,"sessionTeacher",where);
				while (rs3.next()){
					int idTeacher=rs3.getInt("idTeacher");
					Teacher t=new Teacher(idTeacher);
					TeacherDB tdb=new TeacherDB(t);
					tdb.loadById(language,false);
					teachers.add(t);
				}
				rs3.close();
				courseSession.setTeachers(teachers);
			}
			rs.close();
		}
		return loaded;
	}

	/**
	 * Loads a training session from the passed select request
	 * Useful when the loop **while (rs.next()) {...}** is outside the class
	 * @param language The current language
	 * @param all If true, all fields are loaded
	 * @param rs The select request
	 * @return True if the session was loaded
	 */
	public boolean loadByIdAndRS(Language language, boolean all, InterfaceRequeteSelect rs){
		// The fields are read from the current row of rs; the caller positions and closes it, and
		// this method never advances it.
		boolean loaded=super.loadByIdAndRS(language,all,rs);
		if (all){
			TOMADatabase db=TOMADatabase.getInstance();
			String [][] where=new String[1][3];
			where[0][0]=(new Integer(session.getIdSession())).toString();
			where[0][1]="Integer";
			where[0][2]="idSession";
			String _textual=rs.getString("textualCalendar");
			if (_textual!=null) courseSession.setTextualCalendar(_textual);
			Vector seances=new Vector();
			RequeteSelectWhere rs2=new RequeteSelectWhere(db,"seance",where);
			while (rs2.next()){
				java.sql.Date seanceDate=rs2.getDate("seanceDate");
				int beginhour=rs2.getInt("beginhour");
				int beginminute=rs2.getInt("beginminute");
				int endhour=rs2.getInt("endhour");
				int endminute=rs2.getInt("endminute");
				Seance s=new Seance();
				s.setBeginHour(beginhour);
				s.setBeginMinute(beginminute);
				s.setEndHour(endhour);
				s.setEndMinute(endminute);
				s.setSeanceDate(seanceDate);
				seances.add(s);
			}
			rs2.close();
			courseSession.setSeances(seances);
			int idloc=rs.getNullableInt("idLocation");
			if (idloc>-1) {
				Location location=new Location(idloc);
				LocationDB ldb=new LocationDB(location);
				ldb.loadById(language,false);
				courseSession.setLocation(location);
			}
			String slotValue=rs.getString("slotValue");
			if (slotValue!=null){
				Slot slot=new Slot(slotValue);
				SlotDB sdb=new SlotDB(slot);
				sdb.loadByValue(language);
				courseSession.setSlot(slot);
			}

			Vector teachers=new Vector();
			RequeteSelectWhere rs3=new RequeteSelectWhere(db,"sessionTeacher",where);
			while (rs3.next()){
				int idTeacher=rs3.getInt("idTeacher");
				Teacher t=new Teacher(idTeacher);
				TeacherDB tdb=new TeacherDB(t);
				tdb.loadById(language,false);
				teachers.add(t);
			}
			rs3.close();
			courseSession.setTeachers(teachers);
		} else return loaded;
		return loaded;
	}

	/**
	 * Loads a session for the publication of the program
	 * Useful when the loop **while (rs.next()) {...}** is outside the class
	 * @param language The current language
	 * @param all If true, all fields are loaded
	 * @param rs The select request
	 * @return True if the session was loaded
	 */
	public boolean loadByIdAndRSForPublication(Language language, boolean all, InterfaceRequeteSelect rs){
		// Same as loadByIdAndRS, except that the location and the teachers are loaded with all
		// fields for publication.
		boolean loaded=super.loadByIdAndRS(language,all,rs);
		if (all){
			TOMADatabase db=TOMADatabase.getInstance();
			String [][] where=new String[1][3];
			where[0][0]=(new Integer(session.getIdSession())).toString();
			where[0][1]="Integer";
			where[0][2]="idSession";
			String _textual=rs.getString("textualCalendar");
			if (_textual!=null) courseSession.setTextualCalendar(_textual);
			Vector seances=new Vector();
			RequeteSelectWhere rs2=new RequeteSelectWhere(db,"seance",where);
			while (rs2.next()){
				java.sql.Date seanceDate=rs2.getDate("seanceDate");
				int beginhour=rs2.getInt("beginhour");
				int beginminute=rs2.getInt("beginminute");
				int endhour=rs2.getInt("endhour");
				int endminute=rs2.getInt("endminute");
				Seance s=new Seance();
				s.setBeginHour(beginhour);
				s.setBeginMinute(beginminute);
				s.setEndHour(endhour);
				s.setEndMinute(endminute);
				s.setSeanceDate(seanceDate);
				seances.add(s);
			}
			rs2.close();
			courseSession.setSeances(seances);
			int idloc=rs.getNullableInt("idLocation");
			if (idloc>-1) {
				Location location=new Location(idloc);
				LocationDB ldb=new LocationDB(location);
				ldb.loadById(language,true);
				courseSession.setLocation(location);
			}
			String slotValue=rs.getString("slotValue");
			if (slotValue!=null){
				Slot slot=new Slot(slotValue);
				SlotDB sdb=new SlotDB(slot);
				sdb.loadByValue(language);
				courseSession.setSlot(slot);
			}

			Vector teachers=new Vector();
			RequeteSelectWhere rs3=new RequeteSelectWhere(db,"sessionTeacher",where);
			while (rs3.next()){
				int idTeacher=rs3.getInt("idTeacher");
				Teacher t=new Teacher(idTeacher);
				TeacherDB tdb=new TeacherDB(t);
				tdb.loadById(language,true);
				teachers.add(t);
			}
			rs3.close();
			courseSession.setTeachers(teachers);
		} else return loaded;
		return loaded;
	}


	/**
	 * Creates the session in the databank
	 */
	public void create(){
		TOMADatabase db=TOMADatabase.getInstance();
		Object [][] insert=getSaveData(true);
		RequeteInsert ri=new RequeteInsert(db,"session",insert);
		ri.close();
		// The insert gives back no id, so the new row is found again by training id and session
		// name; this pair must identify one session.
		String [][] where=new String[2][3];
		where[0][0]=(new Integer(session.getIdTraining())).toString();
		where[0][1]="Integer";
		where[0][2]="idTraining";
		where[1][0]=session.getSessionName();
		where[1][1]="String";
		where[1][2]="sessionName";
		RequeteSelectWhere rs=new RequeteSelectWhere(db,"session",where);
		// If the row is not found, the session keeps its former id and dates, and the links below
		// are written under that id.
		if (rs.next()){
			session.setIdSession(rs.getInt("idSession"));
			session.setDateCreation(rs.getDate("dateCreation"));
			session.setDateMaj(rs.getDate("dateMaj"));
		}
		rs.close();
		// The session row is committed before setLinks, whose seance and teacher rows refer to its
		// id.
		db.commit();
		setLinks();
		unlock();
	}

	/**
	 * Updates the session in the databank
	 */
	public void update(){
		TOMADatabase db=TOMADatabase.getInstance();
		String [][] where=new String[1][3];
		where[0][0]=(new Integer(session.getIdSession())).toString();
		where[0][1]="Integer";
		where[0][2]="idSession";
		Object [][] update=getSaveData(false);
		RequeteUpdateWhere ru=new RequeteUpdateWhere(db,"session",update,where);
		ru.close();
		db.commit();
		// The update date is set locally to today instead of being read back from the databank.
		session.setDateMaj(DatabaseFacilities.getDate());
		setLinks();
	}

	/**
	 * Gets the field names and values to save for the session
	 * @param creation True when the session is being created
	 * @return The pairs of field name and value
	 */
	public Object[][] getSaveData(boolean creation){
		// The parent's pairs come first and four course pairs follow; for 5 parent pairs the
		// result has 9, with textualCalendar at index 5.
		Object [][] data1=super.getSaveData(creation);
		int size=data1.length;
		Object [][] data=new Object[size+4][2];
		for (int i=0;i<size;i++){
			data[i][0]=data1[i][0];
			data[i][1]=data1[i][1];
		}
		data[size][0]="textualCalendar";
		data[size][1]=courseSession.getTextualCalendar();
		data[size+1][0]="type";
		// The type "C" marks a course session; deleteAll selects sessions by this value.
		data[size+1][1]="C";
		data[size+2][0]="idLocation";
		Location location=courseSession.getLocation();
		// a location missing from the databank is dropped from the session
		if (location!=null && LocationDB.exists(location.getIdLocation())){
			data[size+2][1]=new Integer(location.getIdLocation());
		} else {
			data[size+2][1]=null;
			// Besides saving null, this clears the location held by the session object.
			courseSession.setLocation(null);
		}
		data[size+3][0]="slotValue";
		Slot slot=courseSession.getSlot();
		if (slot!=null){
			data[size+3][1]=slot.getValue();
		} else {
			data[size+3][1]=null;
		}
		return data;
	}

	/**
	 * Makes the adjustment of the foreign keys in the databank
	 * It is better to make adjustments after all processing of the actual class
	 */
	public void setLinks(){
		super.setLinks();
		TOMADatabase db=TOMADatabase.getInstance();
		// Seances are rewritten in full: all rows for the session are deleted and each one in
		// memory is inserted again, so the delete must come first or rows would be doubled.
		RequeteDelete rd=new RequeteDelete(db,"seance","idSession",new Integer(session.getIdSession()));
		rd.close();
		Vector seances=courseSession.getSeances();
		// A null seance list leaves the session with no seance rows.
		if (seances!=null){
			Iterator it=seances.iterator();
			while (it.hasNext()){
				Seance s=(Seance)it.next();
				Object [][] insert=new Object[6][2];
				insert[0][0]="seanceDate";
				insert[0][1]=s.getSeanceDate();
				insert[1][0]="beginHour";
				insert[1][1]=new Integer(s.getBeginHour());
				insert[2][0]="beginMinute";
				insert[2][1]=new Integer(s.getBeginMinute());
				insert[3][0]="endHour";
				insert[3][1]=new Integer(s.getEndHour());
				insert[4][0]="endMinute";
				insert[4][1]=new Integer(s.getEndMinute());
				insert[5][0]="idSession";
				insert[5][1]=new Integer(session.getIdSession());
				RequeteInsert ri=new RequeteInsert(db,"seance",insert);
				ri.close();
			}
		}
		// The teacher links are rewritten the same way, delete first and then insert.
		rd=new RequeteDelete(db,"sessionTeacher","idSession",new Integer(session.getIdSession()));
		rd.close();
		Vector teachers=courseSession.getTeachers();
		Vector newteachers=new Vector();
		if (teachers!=null){
			Iterator it=teachers.iterator();
			while (it.hasNext()){
				Teacher t=(Teacher)it.next();
				// A teacher missing from the databank gets no link row and is removed from the
				// session below.
				if (TeacherDB.exists(t.getIdTeacher())) {
					newteachers.add(t);
					Object [][] insert=new Object[2][2];
					insert[0][0]="idSession";
					insert[0][1]=new Integer(session.getIdSession());
					insert[1][0]="idTeacher";
					insert[1][1]=new Integer(t.getIdTeacher());
					RequeteInsert ri=new RequeteInsert(db,"sessionTeacher",insert);
					ri.close();
				}
			}
		}
		// The session now holds only teachers that exist, in their former order.
		courseSession.setTeachers(newteachers);
		db.commit();
	}

	/**
	 * Deletes the session in the database
	 */
	public void delete(){
		TOMADatabase db=TOMADatabase.getInstance();
		// The seance and teacher rows are removed before the session row so that none is left
		// pointing to a deleted session.
		RequeteDelete rd=new RequeteDelete(db,"seance","idSession",new Integer(session.getIdSession()));
		rd.close();
		RequeteDelete rd1=new RequeteDelete(db,"sessionTeacher","idSession",new Integer(session.getIdSession()));
		rd1.close();
		db.commit();
		super.delete();
	}

	/**
	 * Deletes all training sessions in the databank
	 */

	public static void deleteAll(){
		TOMADatabase db=TOMADatabase.getInstance();
		// Only sessions of type "C" are selected; each is deleted through delete so its seances
		// and teacher links go too.
		RequeteSelect rs=new RequeteSelect(db,"session","type","C");
		while(rs.next()){
			CourseSession session=new CourseSession(rs.getInt("idSession"));
			CourseSessionDB courseSessiondb=new CourseSessionDB(session);
			courseSessiondb.delete();
		}
		rs.close();
		db.commit();
	}

}
