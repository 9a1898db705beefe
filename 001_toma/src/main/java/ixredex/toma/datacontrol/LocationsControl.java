package ixredex.toma.datacontrol;

import ixredex.toma.TOMA;
import ixredex.toma.data.Area;
import ixredex.toma.data.Country;
import ixredex.toma.data.Language;
import ixredex.toma.data.Location;
import ixredex.toma.database.AreaDB;
import ixredex.toma.database.LocationDB;

import java.util.Vector;

import toolbox.util.QuickSort;
import toolbox.util.ToStringComparator;

/**
 * This class controls locations.
 * 
 */
public class LocationsControl {

	/**
	 * Replaced on every call, so it only refers to the location of the most recent operation.
	 */
	private LocationDB		locationDB;

	/**
	 * Loads locations from the database.
	 * 
	 * @param all
	 *            indicates whether locations should be translated to all languages
	 *            (for edition purposes)
	 * @return an array of Locations
	 */
	public Vector loadLocations(boolean all) {
		Vector vlocations = new Vector();
		// The list is loaded in the current interface language; the empty Vector created above is
		// discarded.
		vlocations = LocationDB.load(TOMA.getInstance().getTomaParameters().getLanguage(), all);
		ToStringComparator comp = new ToStringComparator();
		QuickSort sort = new QuickSort(comp);
		// Sorted by each location's toString, so the order follows the display text rather than
		// the id.
		vlocations = sort.qsort(vlocations);
		return vlocations;
	}

	/**
	 * Creates a location.
	 * 
	 * @param l
	 *            the location
	 * @return true if success of creation else returns false
	 */
	public boolean createLocation(Location l) {
		locationDB = new LocationDB(l);
		locationDB.create();
		// Always returns true, whatever create() did.
		return true;
	}

	/**
	 * Deletes a location.
	 * 
	 * @param l
	 *            the location
	 */
	public void deleteLocation(Location l) {
		locationDB = new LocationDB(l);
		locationDB.delete();
	}

	/**
	 * Saves a location.
	 * 
	 * @param l
	 *            the location
	 */
	public void saveLocation(Location l) {
		locationDB = new LocationDB(l);
		locationDB.update();
	}

	/**
	 * Loads a location from the database
	 * 
	 * @param l
	 *            the location
	 * @param all
	 *            indicates whether Location should be translated to all languages (for
	 *            edition purposes)
	 */
	public void loadLocation(Location l, boolean all) {
		Language lng = TOMA.getInstance().getTomaParameters().getLanguage();
		locationDB = new LocationDB(l);
		locationDB.loadById(lng, all);
	}

	/**
	 * Locks a location.
	 * 
	 * @param l
	 *            the location
	 */
	public void lockLocation(Location l) {
		locationDB = new LocationDB(l);
		locationDB.lock();
	}

	/**
	 * Unlocks a location.
	 * 
	 * @param l
	 *            the location
	 */
	public void unlockLocation(Location l) {
		locationDB = new LocationDB(l);
		locationDB.unlock();
	}

	/**
	 * Is the location locked.
	 * 
	 * @return true/ false locked /not locked
	 */
	public boolean getLock(Location l) {
		boolean lock = true;
		locationDB = new LocationDB(l);
		lock = locationDB.isLocked();
		return lock;
	}

	/**
	 * Is the location used in some training.
	 * 
	 * @return true/ false used/not used
	 */
	public boolean isUsedInTraining(int id) {
		// The Location is built from the id alone for the usage query; nothing is loaded first.
		Location t = new Location(id);
		LocationDB tdb = new LocationDB(t);
		return tdb.isUsedInTraining();
	}

	/**
	 * Loads all Areas (Switzerland, Greater Geneva, ..) linked to a country.
	 * 
	 * @param c
	 *            the country
	 * @return the array of Areas
	 */
	public Vector getAreasByCountry(Country c) {
		return AreaDB.loadFirstLevelByCountry(TOMA.getInstance().getTomaParameters().getLanguage(), c);
	}

	/**
	 * Loads the sub areas of an area (for example: Config: Vaud > Canton de Vaud >
	 * Vevey-Montreux)
	 * 
	 * @param a
	 *            the Area
	 * @return the sub areas, or an empty vector if the area is null
	 */
	public Vector getSubAreas(Area a) {
		// A null area gives an empty Vector rather than null, so callers can iterate without a
		// check.
		if (a != null) {
			AreaDB adb = new AreaDB(a);
			adb.loadSubLevel(TOMA.getInstance().getTomaParameters().getLanguage());
			// loadSubLevel fills the sub areas into a, so they are read back from a.
			return a.getAreas();
		} else {

			TOMA.log(TOMA.INFO, "LocationsControl.getSubAreas with area=null");
			return new Vector();
		}
	}

	/**
	 * Loads the super areas of an area (for example: Config: Vaud > Canton de Vaud >
	 * Vevey-Montreux)
	 * 
	 * @param a
	 *            the Area
	 * @return the superarea Area, or null if there is none
	 */
	public Area getSuperArea(Area a) {
		Area superarea = null;
		// An id of 0 or below means there is no super area, so top level areas give null.
		if (a != null && a.getIdSuperArea() > 0) {
			superarea = new Area(a.getIdSuperArea());
			AreaDB adb = new AreaDB(superarea);
			adb.loadById(TOMA.getInstance().getTomaParameters().getLanguage());
		}
		return superarea;
	}

	/**
	 * Walks up the super areas of an area (for example: Config: Vaud >
	 * Canton de Vaud > Vevey-Montreux) to find the top level and second level areas.
	 * 
	 * @param a
	 *            the Area
	 * @return the top level area and the second level area
	 */
	public Area[] getFirstAndSecondArea(Area a) {
		// Example: for Vevey-Montreux under Canton de Vaud under Vaud, the loop climbs to Vaud and
		// returns [Vaud, Canton de Vaud]. An area without a super area gives [a, null], and a null
		// area gives [null, null]. Each step is one database load, and super area ids must end at
		// a top level for the loop to stop.
		Area superarea = a;
		Area firstarea = a;
		Area secondarea = null;
		do {
			superarea = getSuperArea(superarea);
			if (superarea != null) {
				// secondarea trails firstarea by one level, so it ends as the area just below the
				// top.
				secondarea = firstarea;
				firstarea = superarea;
			}
		} while (superarea != null);
		Area[] areas = new Area[2];
		areas[0] = firstarea;
		areas[1] = secondarea;
		return areas;
	}
}
