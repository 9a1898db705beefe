/*
 * Loads geographic areas from the "area" table into Area objects, each with a Country whose name
 * is loaded in a given language through CountryDB. loadById fills the Area passed to the
 * constructor and gives it a list of child stubs. A stub holds only its id and parent id.
 * loadSubLevel then runs loadById on each stub to fill it one level further. The static loaders
 * return top-level areas, those with a negative idSuperArea, each with the same kind of stub
 * children. All queries go through the TOMADatabase singleton, and each query is closed once it
 * has been read.
 */
package ixredex.toma.database;

import ixredex.toma.data.Area;
import ixredex.toma.data.Country;
import ixredex.toma.data.Language;

import java.util.Iterator;
import java.util.Vector;

public class AreaDB  {

	//_________Variables
	private Area area;
	
	//_________Constructeurs
	public AreaDB(Area area) {
		this.area=area;
	}
	//_________Requêtes en base
	
	//_CHARGEMENT
	public void loadById(Language language) {
		// A null language does nothing and leaves area untouched, so its name, country and
		// children stay as they were.
		if (language!=null) {
			TOMADatabase db=TOMADatabase.getInstance();

			// Each row of the where array is one condition: the value as a string, its type name,
			// then the column name.
			String where[][]=new String[1][3];
			where[0][0]=(new Integer(area.getIdArea())).toString();
			where[0][1]="Integer";
			where[0][2]="idArea";

			RequeteSelectWhere rs=new RequeteSelectWhere(db,"area",where);
			// When no row has this id, area keeps its previous fields and only the query is
			// closed.
			if (rs.next()) {
				area.setName(rs.getString("areaName"));
				Country country=new Country(rs.getString("countryCode"));
				CountryDB cdb=new CountryDB(country);
				cdb.loadByCode(language);
				area.setCountry(country);
				area.setIdSuperArea(rs.getNullableInt("idSuperArea"));

				// The children are stubs. Their names, countries and own children stay unloaded
				// until loadSubLevel calls loadById on each one.
				Vector areas=new Vector();
				RequeteSelect rs2=new RequeteSelect(db,"area","idSuperArea",new Integer(area.getIdArea()));
				while (rs2.next()) {
					int id=rs2.getInt("idArea"); //niveau 1 = les enfants
					Area a=new Area(id);
					a.setIdSuperArea(area.getIdArea());
					areas.add(a);
				}
				rs2.close();
				area.setAreas(areas);
			}

			rs.close();
		}
	}
	
	//_Existence
	public static boolean exists(int idArea) {
		// True when at least one area row has this id.
		boolean exists = false;		
		TOMADatabase db = TOMADatabase.getInstance();
		RequeteSelect rs = new RequeteSelect(db,"area","idArea",new Integer(idArea));
		if (rs.next())
			exists = true;
		rs.close();
		return exists;
	}
	/**
	 * Needs the child list built by loadById or a static loader. A null list does nothing. Each
	 * child gets its own AreaDB, so n children cost n row reads plus n queries for their own
	 * children.
	 */
	public void loadSubLevel(Language language) {
		Vector areas=area.getAreas();
		AreaDB adb=null;
		if (areas!=null) {
			Iterator iter=(areas).iterator();
			while (iter.hasNext()) {
				Area a=(Area)iter.next();
				adb=new AreaDB(a);
				adb.loadById(language);
			}
		}
	}
	
	public static Vector loadFirstLevel(Language language) {
		TOMADatabase db=TOMADatabase.getInstance();
		Vector v=new Vector();
		// Any negative stored parent id marks a top-level area. Whatever the stored value, the
		// Area is given -1 below.
		String where="idSuperArea<0";
		RequeteSelect rs=new RequeteSelect(db,"area",where);
		while (rs.next()) {
			int idArea=rs.getInt("idArea");
			String name=rs.getString("areaName");
			String code=rs.getString("countryCode");
			Country c=new Country(code);

			// load country name
			CountryDB cdb=new CountryDB(c);
			cdb.loadByCode(language);
			
			Area a=new Area(idArea);
			a.setName(name);
			a.setCountry(c);
			a.setIdSuperArea(-1);

			Vector areas=new Vector();
			RequeteSelect rs2=new RequeteSelect(db,"area","idSuperArea",new Integer(idArea));
			while (rs2.next()) {
				int id=rs2.getInt("idArea");
				Area sub=new Area(id);
				sub.setIdSuperArea(idArea);
				areas.add(sub);
			}
			rs2.close();
			a.setAreas(areas);
			
			new AreaDB(a);
			v.add(a);
		}
		rs.close();
		return v;
	}
	
	/**
	 * Returns an empty Vector when c is null. Each found area is given the passed c, not a Country
	 * built from the row's countryCode, so its name is whatever the caller loaded.
	 */
	public static Vector loadFirstLevelByCountry(Language language, Country c) {
		Vector v=new Vector();
		if (c!=null) {
			TOMADatabase db=TOMADatabase.getInstance();
			// quotes are doubled so the code cannot break out of the SQL literal
			String countryCode=c.getCode();
			if (countryCode!=null)
				countryCode=countryCode.replace("'","''");
			// Without % or _ in the code, like matches only rows whose countryCode equals the
			// code, for example FR.
			String where="idSuperArea<0 and countryCode like '"+countryCode+"'";
			RequeteSelect rs=new RequeteSelect(db,"area",where);
			while (rs.next()) {
				int idArea=rs.getInt("idArea");
				String name=rs.getString("areaName");
				rs.getString("countryCode");

				Area a=new Area(idArea);
				a.setName(name);
				a.setCountry(c);
				a.setIdSuperArea(-1);

				Vector areas=new Vector();
				RequeteSelect rs2=new RequeteSelect(db,"area","idSuperArea",new Integer(idArea));
				while (rs2.next()) {
					int id=rs2.getInt("idArea");
					Area sub=new Area(id);
					sub.setIdSuperArea(idArea);
					areas.add(sub);
				}
				rs2.close();
				a.setAreas(areas);

				new AreaDB(a);
				v.add(a);
			}
			rs.close();
			
			return v;
		}
		return v;
	}	
}
