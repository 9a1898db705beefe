package ixredex.toma.database;

import ixredex.toma.data.Address;
import ixredex.toma.data.Area;
import ixredex.toma.data.Country;
import ixredex.toma.data.CourseSession;
import ixredex.toma.data.Language;
import ixredex.toma.data.Location;
import ixredex.toma.data.ProgrammeSession;
import ixredex.toma.data.Training;
import ixredex.toma.data.UnitSession;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

/**
 *  LocationDB class: access to database for the LocationDB class
 */
public class LocationDB implements Modifiable
{

	/**   Location associated with the database   */
	private Location location;


    /**
     * Indicates whether a location exists in the database
     *
     * @param idLocation
     *            id of the location
     * @return true or false
     */
	public static boolean exists(int idLocation)
	{
		// Loads the row for this location's id and sets every field that the shown columns cover.
		// When all is false, only the denomination is read. Returns false and changes nothing when
		// no row has this id.
		boolean exists=false;
		TOMADatabase db= TOMADatabase.getInstance();
		RequeteSelect rs = new RequeteSelect(db, "location", "idLocation", new Integer(idLocation));
		// Returns true when at least one row has this id.
		if(rs.next()) exists=true;
		rs.close();

		return exists;
	}


	/**
	 *  Constructor with a Location
	 *
	 *@param  location  given Location
	 */
	public LocationDB(Location location)
	{
		this.location=location;
	}


	/**
	 *  Gets all trainings associated with this location
	 *
	 *@param  lng  language chosen
     *@param  all boolean specifying if there are computed all the data
	 *@return      all the training entities associated, in <I>Vector</I>
     *                (<I>Training</I>)
	 */
	public Vector getTrainingsByLocation(Language lng, boolean all)
	{
		// Trainings come from three sources in turn: direct trainingLocation links, sessions held
		// here, and programme sessions held here. found stops a training already added from being
		// added again by the later queries.
		HashSet found=new HashSet(); //HashSet<Integer> - to know if the training has already been added
		Vector trainings=new Vector(); //Vector<Training>
		TOMADatabase db= TOMADatabase.getInstance();

		RequeteSelect rs = new RequeteSelect(db, "trainingLocation", "idLocation", new Integer(location.getIdLocation()));
            	while(rs.next()) {
	            int id=rs.getInt("idTraining");
	            Training t = TrainingDB.getInstance(lng, all, id);
                trainings.add(t);
                found.add(new Integer(id));
		}
		rs.close();

		rs= new RequeteSelect(db, "session", "idLocation", new Integer(location.getIdLocation()));
		while(rs.next()){
			int id=rs.getInt("idTraining");
			if(!found.contains(new Integer(id))) {
   	          	Training t=TrainingDB.getInstance(lng, all, id);
				trainings.add(t);
				found.add(new Integer(id));
			}
		}
		rs.close();

		rs= new RequeteSelect(db, "programmeSessionLocation", "idLocation", new Integer(location.getIdLocation()));
		//Gets the training of each session linked through the programme session locations
		while(rs.next()){
			int ids=rs.getInt("idSession");
			// Each programme session id is looked up in session to find its training. An id with
			// no session row is skipped.
			RequeteSelect rs2=new RequeteSelect(db, "session", "idSession", new Integer(ids));
			if(rs2.next()){
				int id=rs2.getInt("idTraining");
				if(!found.contains(new Integer(id))){
	   	          	Training t=TrainingDB.getInstance(lng, all, id);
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
	 *  Loads all the locations from the database
	 *
	 *@return    all the locations, in <I>Vector</I> (<I>Location</I>)
	 */
	public static Vector load(Language language, boolean all)
	{
		TOMADatabase db=TOMADatabase.getInstance();
		Vector locations=new Vector();
		// An empty where array applies no filter, so every location row is loaded.
		String[][] values=new String[0][3];
		RequeteSelectWhere rs = new RequeteSelectWhere(db, "location", values);
		while(rs.next()) {
			int id = rs.getInt("idLocation");
			Location t = new Location(id);
			LocationDB tdb = new LocationDB(t);
			tdb.loadByIdAndRS(language, all, rs);
			locations.add(t);
		}
		rs.close();
		return locations;
	}


	/**
	 *  Loads a location according the denomination
     *  If the location is found, the id is set.
	 *
	 *@param language language chosen
     *@param all boolean specifying if there are computed all the data
     *@return a boolean specifying if the location was found
	 */
	public boolean loadByDenominationAndTest(Language language, boolean all)
	{
		boolean loaded=false;
		TOMADatabase db= TOMADatabase.getInstance();

		//Retrieves the values
		String[][] where=new String[1][3];
		where[0][0]=location.getDenomination();
		where[0][1]="String";
		where[0][2]="denomination";

		RequeteSelectWhere rs = new RequeteSelectWhere(db, "location", where);
		if(rs.next()){
			int id=rs.getInt("idLocation");
			// The id is set before loadByIdAndRS, which builds its link queries from it.
			location.setIdLocation(id);
			loadByIdAndRS(language, all, rs);
			loaded=true;
		}
		rs.close();
		return loaded;
	}


	/**
	 *  Loads a location according the denomination
	 *
	 *@param language language chosen
     *@param all boolean specifying if there are computed all the data
	 */
	public void loadByDenomination(Language language, boolean all)
	{
		// Whether a location was found is discarded here. When nothing matches, the location is
		// left unchanged.
		loadByDenominationAndTest(language, all);
	}


	/**
	 *  Loads a location according the idLocation
	 *
	 *@param language language chosen
     *@param all boolean specifying if there are computed all the data
     *@return a boolean specifying if the location was found
	 */
	public boolean loadById(Language language, boolean all)
	{
		boolean loaded=false;

		TOMADatabase db= TOMADatabase.getInstance();

		//Retrieves the denomination
		String[][] where=new String[1][3];
		where[0][0]=(new Integer(location.getIdLocation())).toString();
		where[0][1]="Integer";
		where[0][2]="idLocation";

		RequeteSelectWhere rs = new RequeteSelectWhere(db, "location", where);
		if(rs.next()){
			loaded=true;

			location.setDenomination(rs.getString("denomination"));

			if(all) {
				String compl=rs.getString("completeName");
				if(compl!=null) location.setCompleteName(compl);

				String _tel=rs.getString("tel");
				if(_tel!=null) location.setTel(_tel);

				String _fax=rs.getString("fax");
				if(_fax!=null) location.setFax(_fax);

				String _email=rs.getString("email");
				if(_email!=null) location.setEmail(_email);

				String postCode=rs.getString("postCode");
				String city=rs.getString("city");
				String countryCode=rs.getString("countryCode");
				// A null countryCode gives an address with a null country, as in OrganismDB.
				Country c=null;
				if(countryCode!=null){
					c=new Country(countryCode);
					CountryDB cdb=new CountryDB(c);
					cdb.loadByCode(language);
				}

				Vector lines=new Vector();
				// Address lines are read in nborder order, the same zero-based order that
				// setLinks writes them in.
				RequeteSelectWhere rs2 = new RequeteSelectWhere(db, "locationAddressLine", where, "nborder");
				while(rs2.next()){
					rs2.getInt("nborder");
					String line=rs2.getString("locationAddressLine");
					lines.add(line);
				}
				rs2.close();

				Address address=new Address(lines, city, postCode, c);
				location.setAddress(address);
		
				int idArea=rs.getNullableInt("idArea");
				// Only a non-negative idArea is loaded as an area. Any negative value leaves the
				// area unset.
				if(idArea>-1) {
					Area a=new Area(idArea);
					AreaDB adb=new AreaDB(a);
					adb.loadById(language);
					location.setArea(a);
				}

				String accessDesc=rs.getString("accessDescription");
				if(accessDesc!=null) location.setAccessDescription(accessDesc);
		
				String accessComm=rs.getString("accessComment");
				if(accessComm!=null) location.setAccessComment(accessComm);

				String accessFac=rs.getString("accessFacilities");
				if(accessFac!=null) location.setAccessFacilities(accessFac);

				//Gets the dates
				location.setDateCreation(rs.getDate("dateCreation"));
				location.setDateMaj(rs.getDate("dateMaj"));

				Vector images=new Vector();
				RequeteSelectWhere rs3 = new RequeteSelectWhere(db, "image", where);
				while(rs3.next()){
					images.add(rs3.getString("image"));
				}
				rs3.close();
				location.setImages(images);

			}
		}
		rs.close();

		return loaded;
	}


	/**
	 *  Loads the location from the current row of an already positioned result set
	 */
	public boolean loadByIdAndRS(Language language, boolean all, InterfaceRequeteSelect rs)
	{
		// The caller must already have moved rs onto the location row. This method reads that row
		// but never advances or closes it. It always returns true.
		boolean loaded=true;

		TOMADatabase db= TOMADatabase.getInstance();

		// The idLocation filter comes from location, so the id must be set before this call.
		// loadByDenominationAndTest sets it at line 157 for that reason.
		String[][] where=new String[1][3];
		where[0][0]=(new Integer(location.getIdLocation())).toString();
		where[0][1]="Integer";
		where[0][2]="idLocation";

			location.setDenomination(rs.getString("denomination"));

			if(all) {
				String compl=rs.getString("completeName");
				if(compl!=null) location.setCompleteName(compl);

				String _tel=rs.getString("tel");
				if(_tel!=null) location.setTel(_tel);

				String _fax=rs.getString("fax");
				if(_fax!=null) location.setFax(_fax);

				String _email=rs.getString("email");
				if(_email!=null) location.setEmail(_email);

				String postCode=rs.getString("postCode");
				String city=rs.getString("city");
				String countryCode=rs.getString("countryCode");
				Country c=null;
				if(countryCode!=null){
					c=new Country(countryCode);
					CountryDB cdb=new CountryDB(c);
					cdb.loadByCode(language);
				}

				Vector lines=new Vector();
				// Address lines are read in nborder order, the same as in loadById.
				RequeteSelectWhere rs2 = new RequeteSelectWhere(db, "locationAddressLine", where, "nborder");
				while(rs2.next()){
					rs2.getInt("nborder");
					String line=rs2.getString("locationAddressLine");
					lines.add(line);
				}
				rs2.close();

				Address address=new Address(lines, city, postCode, c);
				location.setAddress(address);

				int idArea=rs.getNullableInt("idArea");
				if(idArea>-1) {
					Area a=new Area(idArea);
					AreaDB adb=new AreaDB(a);
					adb.loadById(language);
					location.setArea(a);
				}

				String accessDesc=rs.getString("accessDescription");
				if(accessDesc!=null) location.setAccessDescription(accessDesc);

				String accessComm=rs.getString("accessComment");
				if(accessComm!=null) location.setAccessComment(accessComm);

				String accessFac=rs.getString("accessFacilities");
				if(accessFac!=null) location.setAccessFacilities(accessFac);

				//Gets the dates
				location.setDateCreation(rs.getDate("dateCreation"));
				location.setDateMaj(rs.getDate("dateMaj"));

				Vector images=new Vector();
				RequeteSelectWhere rs3 = new RequeteSelectWhere(db, "image", where);
				while(rs3.next()){
					images.add(rs3.getString("image"));
				}
				rs3.close();
				location.setImages(images);

			}

		return loaded;
	}


	/**
	 *  Unlocks the location
	 *
	 *@return    was the location unlocked
	 */
	public boolean unlock()
	{
		boolean unlock=DatabaseFacilities.unlock("idLocation", location.getIdLocation(), "location");
		return unlock;
	}


	/**
	 *  Locks the location
	 *
	 *@return    was the location locked
	 */
	public boolean lock()
	{
		boolean lock=DatabaseFacilities.lock("idLocation", location.getIdLocation(), "location");
		return lock;
	}


	/**
	 *  Indicates whether it is locked
	 *
	 *@return    is the location locked yet
	 */
	public boolean isLocked()
	{

		boolean locked=DatabaseFacilities.isLocked("idLocation", location.getIdLocation(), "location");
		return locked;
	}


	/**
	 *  Creates the location in the database
	 */
	public void create()
	{
		TOMADatabase db= TOMADatabase.getInstance();

		// The row is inserted with lock set to TRUE by getSaveData. The unlock() at the end of
		// this method releases it.
		Object[][] insert=getSaveData(true);
		RequeteInsert ri=new RequeteInsert(db, "location", insert);
		ri.close();

		//Retrieves the idLocation in order to add the information concerning it
		String[][] where=new String[1][3];
		where[0][0]=location.getDenomination();
		where[0][1]="String";
		where[0][2]="denomination";
		RequeteSelectWhere rs = new RequeteSelectWhere(db, "location", where);
		if(rs.next()) {
			location.setIdLocation(rs.getInt("idLocation"));
			//Gets the dates (generated by the database)
			location.setDateCreation(rs.getDate("dateCreation"));
			location.setDateMaj(rs.getDate("dateMaj"));
		}
		rs.close();

		// The dateMaj read from the row is replaced after the commit by
		// DatabaseFacilities.getDate().
		db.commit();

		location.setDateMaj(DatabaseFacilities.getDate());

		// setLinks must run after the id is read back, because every address line and image row is
		// keyed on it.
		setLinks();

		unlock();
	}


	/**
	 *  Update the localtion in the database
	 */
	public void update()
	{
		TOMADatabase db= TOMADatabase.getInstance();

		// getSaveData(false) also writes lock = TRUE. Nothing in update releases it.
		Object[][] update=getSaveData(false);
		String[][] where=new String[1][3];
		where[0][0]=(new Integer(location.getIdLocation())).toString();
		where[0][1]="Integer";
		where[0][2]="idLocation";
		RequeteUpdateWhere ru=new RequeteUpdateWhere(db, "location", update, where);
		ru.close();

		db.commit();

		setLinks();
	}


	/**
	 *  Set the links of the location after an database update or creation
	 */
	public void setLinks()
	{
		TOMADatabase db= TOMADatabase.getInstance();

		// First, deletes everything
		RequeteDelete rd=new RequeteDelete(db, "locationAddressLine", "idLocation",
			(new Integer(location.getIdLocation())).toString());
		rd.close();
		//Then adds all
		Address address=location.getAddress();
		if(address!=null) {
			Object[] lines=address.getAddressLines().toArray();
			int length=lines.length;
			for(int i=0;i<length;i++){
				String line=(String)lines[i];
				//Adds the line
				Object[][] value=new Object[3][2];
				value[0][0]="idLocation";
				value[0][1]=new Integer(location.getIdLocation());
				value[1][0]="locationAddressLine";
				value[1][1]=line;
				value[2][0]="nborder";
				value[2][1]=new Integer(i);

				RequeteInsert ri2=new RequeteInsert(db, "locationAddressLine", value);
				ri2.close();
			}
		}

		// First, deletes everything
		rd=new RequeteDelete(db, "image", "idLocation",
			(new Integer(location.getIdLocation())).toString());
		rd.close();
		//Then adds all
		Vector images=location.getImages();
		if(images!=null) {
			Iterator it=images.iterator();
			while(it.hasNext()){
				String image=(String)(it.next());
				//Adds the image if it is not already added
				String[][] whereim=new String[2][3];
				whereim[0][0]=(new Integer(location.getIdLocation())).toString();
				whereim[0][1]="Integer";
				whereim[0][2]="idLocation";
				whereim[1][0]=image;
				whereim[1][1]="String";
				whereim[1][2]="image";
				RequeteSelectWhere rsim=new RequeteSelectWhere(db, "image", whereim);
				if(!rsim.next()) {
					Object[][] value=new Object[2][2];
					value[0][0]="idLocation";
					value[0][1]=new Integer(location.getIdLocation());
					value[1][0]="image";
					value[1][1]=image;
					RequeteInsert ri2=new RequeteInsert(db, "image", value);
					ri2.close();
				}
				rsim.close();
			}
		}

		db.commit();
	}


	/**
	 *  Returns the data to save in the database
     *
     * @param creation specifies if it is an create or a save
	 *
	 *@return    the data to save in the database
	 */
	public Object[][] getSaveData(boolean creation)
	{
		// names and values are always added in pairs, so index i of one matches index i of the
		// other. Any new column must add to both lists.
		Vector values=new Vector();
		Vector names=new Vector();

		names.add("denomination");
		values.add(location.getDenomination());
		names.add("completeName");
		values.add(location.getCompleteName());
		names.add("tel");
		values.add(location.getTel());
		names.add("fax");
		values.add(location.getFax());
		names.add("email");
		values.add(location.getEmail());

		Address address=location.getAddress();
		if(address!=null){
			String postCode=address.getPostCode();
			String city=address.getCity();
			Country country=address.getCountry();
			values.add(postCode);
			names.add("postCode");
			values.add(city);
			names.add("city");

			names.add("countryCode");
			if(country!=null) values.add(country.getCode());
			else values.add(null);
		} else {
			values.add(null);
			names.add("postCode");
			values.add(null);
			names.add("city");
			values.add(null);
			names.add("countryCode");
		}

		Area area=location.getArea();
		names.add("idArea");
		if(area!=null) 
			values.add(new Integer(area.getIdArea()));
		else
			values.add(null);

		names.add("accessDescription");
		values.add(location.getAccessDescription());
		names.add("accessComment");
		values.add(location.getAccessComment());
		names.add("accessFacilities");
		values.add(location.getAccessFacilities());

		//Add the dates
		if(creation) DatabaseFacilities.addCreationDates(values, names);
		else DatabaseFacilities.addUpdateDates(values, names);

		//Sets the lock
		names.add("lock");
		values.add(Boolean.TRUE);

		//Converting the two Vector to an Object[][]
		Object[][] data=new Object[values.size()][2];
		for(int i=0;i<values.size();i++){
			data[i][0]=names.elementAt(i);
			data[i][1]=values.elementAt(i);
		}

		return data;
	}


	/**
	 *  Test the constraints of the location
	 */
	public boolean testConstraints()
	{
		// A denomination must be non-null and non-empty. Creation and update both depend on this
		// test.
		if( location.getDenomination()==null
	      || location.getDenomination().equals("") )
			return false;
		else return true;
	}


	/**
	 *  Test if the location can be saved in the database
	 *
	 *@return    the location can be saved in the database
	 */
	public boolean testUpdate()
	{
		if(this.testConstraints()){
			String[][] where=new String[1][3];
			where[0][0]=location.getDenomination();
			where[0][1]="String";
			where[0][2]="denomination";
			// The denomination is checked together with this location's own id.
			boolean test=DatabaseFacilities.testUpdate("location", where, "idLocation", location.getIdLocation());
			return test;
		}else return false;
	}


	/**
	 *  Test if the location can be created in the database.
	 *  Tests uniqueness
	 *
	 *@return    the location can be created in the database
	 */
	public boolean testCreate()
	{
		if(this.testConstraints()){
			String[][] where=new String[1][3];
			where[0][0]=location.getDenomination();
			where[0][1]="String";
			where[0][2]="denomination";
			// Fails when another location already has this denomination.
			boolean test=DatabaseFacilities.testCreate("location", where);
			return test;
		} else return false;
	}


	/**
	 *  Deletes the location
	 */
	public void delete()
	{
		TOMADatabase db=TOMADatabase.getInstance();
		// This language is used only to load sessions fully before they are saved again. Their
		// names are not needed.
		Language lng=new Language("eng");

		// Deletes all the sessions links
		int idLocation=location.getIdLocation();
		RequeteSelect rs=new RequeteSelect(db, "session", "idLocation", new Integer(idLocation));
		while(rs.next()) {
			// A session of type 'U' is handled as a unit session. Every other type is handled as a
			// course session. Either way, its location is set to null and the session is saved
			// again.
			char type=rs.getChar("type");
			if(type=='U') {
				UnitSession us=new UnitSession(rs.getInt("idSession"));
				UnitSessionDB usdb=new UnitSessionDB(us);
				usdb.loadById(lng, true);
				us.setLocation(null);
				usdb.update();
			} else {
				CourseSession cs=new CourseSession(rs.getInt("idSession"));
				CourseSessionDB csdb=new CourseSessionDB(cs);
				csdb.loadById(lng, true);
				cs.setLocation(null);
				csdb.update();
			}
		}
		rs.close();
		// Deletes all the programme sessions links
		RequeteSelect rs_ps=new RequeteSelect(db, "programmeSessionLocation", "idLocation", new Integer(idLocation));
		while(rs_ps.next()) {
			ProgrammeSession ps=new ProgrammeSession(rs_ps.getInt("idSession"));
			ProgrammeSessionDB psdb=new ProgrammeSessionDB(ps);
			psdb.loadById(lng, true);
			// This removes only this location from the programme session before saving it.
			Vector locs=new Vector();
			if(ps.getLocations()!=null) {
				Iterator itl=ps.getLocations().iterator();
				while(itl.hasNext()) {
					Location l=(Location)itl.next();
					if(l==null || l.getIdLocation()!=idLocation) locs.add(l);
				}
			}
			ps.setLocations(locs);
			psdb.update();
		}
		rs_ps.close();
		// Deletes all the locationAddressLine links
		RequeteDelete rd1=new RequeteDelete(db, "locationAddressLine", "idLocation", new Integer(idLocation));
		rd1.close();
		// Deletes all the trainingLocation links
		RequeteDelete rd2=new RequeteDelete(db, "trainingLocation", "idLocation", new Integer(idLocation));
		rd2.close();
		// Deletes the images
		RequeteDelete rd3=new RequeteDelete(db, "image", "idLocation", new Integer(idLocation));
		rd3.close();
		// Deletes the location
		RequeteDelete rd=new RequeteDelete(db, "location", "idLocation", new Integer(idLocation));
		rd.close();
		db.commit();
	}


	/**
	 *  Deletes all the locations in the database
	 */
	public static void deleteAll()
	{

		TOMADatabase db=TOMADatabase.getInstance();
		// Each location is removed through delete(), so its sessions and link rows are cleared
		// first. Each delete() also commits on its own.
		RequeteSelect rs=new RequeteSelect(db, "location", "0", "0");
		while(rs.next()) {
			Location location=new Location(rs.getInt("idLocation"));
			LocationDB locationdb=new LocationDB(location);
			locationdb.delete();
		}
		rs.close();
		db.commit();
	}


    /**
     * Indicates whether a location is used in training.
     *
     * @return true or false
     */
	public boolean isUsedInTraining()
	{
		// Returns true as soon as one trainingLocation row refers to this location. Links through
		// sessions are not counted.
		boolean used = false;
        TOMADatabase db= TOMADatabase.getInstance();
        RequeteSelect rs = new RequeteSelect(db, "trainingLocation",
                "idLocation", new Integer(location.getIdLocation()));
        if (rs.next()) {
            used = true;
        }
        rs.close();
        return used;
    }
}
