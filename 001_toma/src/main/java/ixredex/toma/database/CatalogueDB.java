/*
 * Reads and writes Catalogue objects. Catalogues form a tree linked by idSuperCatalogue, with the
 * root stored with a NULL parent, and each catalogue holds an ordered list of training links kept
 * in the trainingCatalogue table. Loaders find a row by id, by title or from an open result set,
 * then rebuild the trainings and child catalogues in nborder order. Child catalogues load
 * recursively. Writers turn the object into column/value pairs with getSaveData, insert or update
 * the row, commit, then rewrite the training links in setLinks. delete removes links and
 * publications, then the subtree below a catalogue, then its own row.
 */
package ixredex.toma.database;

import ixredex.toma.TOMA;
import ixredex.toma.data.Catalogue;
import ixredex.toma.data.Language;
import ixredex.toma.data.Training;
import ixredex.toma.data.TrainingCourse;
import ixredex.toma.data.TrainingProgramme;
import ixredex.toma.data.Unit;

import java.util.Vector;

public class CatalogueDB implements Modifiable {

	/**
	 * The catalogue being read or written. Loaders fill it in place, and create also sets its id
	 * and dates.
	 */
	private Catalogue catalogue;

	public CatalogueDB(Catalogue catalogue) {
		this.catalogue = catalogue;
	}

	// _Existence
	public static boolean exists(int idCatalogue) {
		boolean exists = false;
		TOMADatabase db = TOMADatabase.getInstance();
		RequeteSelect rs = new RequeteSelect(db, "catalogue", "idCatalogue", new Integer(idCatalogue));
		if (rs.next())
			exists = true;
		rs.close();
		return exists;
	}

	/**
	 * The catalogue is titled Desktop with nborder 0. getSaveData stores its parent as NULL when
	 * the parent id is negative or names no catalogue, which is what getRootCatalogue searches
	 * for.
	 */
	public static void createRootCatalogue() {
		Catalogue c0 = new Catalogue();
		c0.setTitle("Desktop");
		c0.setNborder(0);

		CatalogueDB c0db = new CatalogueDB(c0);
		c0db.create();

		// The id logged is the one create read back after the insert.
		TOMA.log(TOMA.INFO, "Catalogue root created, id="
				+ new Integer(c0.getIdCatalogue()));
	}

	/**
	 * Returns null when no catalogue has a NULL parent. If several do, the first row read is used.
	 * The open result set goes to loadByIdAndRS, whose current row supplies the columns without a
	 * second query.
	 */
	public static Catalogue getRootCatalogue(Language language, boolean all) {
		Catalogue cat = null;
		TOMADatabase db = TOMADatabase.getInstance();
		RequeteSelect rs = new RequeteSelect(db, "catalogue", "idSuperCatalogue is NULL");
		if (rs.next()) {
			int id = rs.getInt("idCatalogue");
			cat = new Catalogue(id);
			CatalogueDB cdb = new CatalogueDB(cat);
			cdb.loadByIdAndRS(language, all, rs);
		}
		rs.close();
		return cat;
		
	}

	/**
	 * Matches on title alone. If different parents hold the same title, the first row returned
	 * wins. Returns null when no title matches.
	 */
	public static Catalogue getCatalogueByTitle(Language language, String title, boolean all) {		
		Catalogue cat = null;
		TOMADatabase db = TOMADatabase.getInstance();
		RequeteSelect rs = new RequeteSelect(db, "catalogue", "title", title);		
		if (rs.next()) {			
			int id = rs.getInt("idCatalogue");						
			cat = new Catalogue(id);
			CatalogueDB cdb = new CatalogueDB(cat);			
			cdb.loadByIdAndRS(language, all, rs);			
		}
		rs.close();		
		return cat;
		
	}

	/**
	 * Gives the highest nborder among this catalogue's training links, or 0 when the query yields
	 * no row. The value is read by column index 1 because the aggregate has no column name.
	 */
	public int getMaxTrainingOrder() {
		int max = 0;
		TOMADatabase db = TOMADatabase.getInstance();
		RequeteSelect rsmax = new RequeteSelect(true, db, "max(nborder)",
				"trainingCatalogue", "idCatalogue="
						+ (new Integer(catalogue.getIdCatalogue())).toString());
		if (rsmax.next()) {
			max = rsmax.getInt(1);
		}
		rsmax.close();
		return max;
	}

	/**
	 * Compares ids with the root loaded in the language set in the application's parameters.
	 */
	public boolean isRootCatalogue() {
		Language lng = TOMA.getInstance().getTomaParameters().getLanguage();
		Catalogue root = CatalogueDB.getRootCatalogue(lng, false); // obtenir le root en mode léger suffit largement
		if (root.getIdCatalogue() == catalogue.getIdCatalogue())
			return true;
		else
			return false;
	}

	// _Chargement
	public boolean loadByTitleAndTest(Language language, boolean all, boolean withLists) {
		// Looks the row up by title and by the parent as getSaveData stores it, so a parent of -1
		// matches a row stored with NULL. On a hit, it sets the id, reloads the catalogue through
		// loadById and returns true. On a miss, it logs, returns false and leaves the catalogue
		// unchanged.
		boolean loaded = false;		
		TOMADatabase db = TOMADatabase.getInstance();
		String where[][] = new String[2][3];
		where[0][0] = catalogue.getTitle();
		where[0][1] = "String";
		where[0][2] = "title";
		where[1][0] = storedIdSuperCatalogue();
		where[1][1] = "Integer";
		where[1][2] = "idSuperCatalogue";
		RequeteSelectWhere rs = new RequeteSelectWhere(db, "catalogue", where);		
		if (rs.next()) {
			int id = rs.getInt("idCatalogue");
			catalogue.setIdCatalogue(id);
			loadById(language, all, withLists);
			loaded = true;
		} else {
			TOMA.log(TOMA.INFO, "no catalogue found for cat with title="
					+ catalogue.getTitle() + " and idSuperCatalogue="
					+ new Integer(catalogue.getIdSuperCatalogue()));			
		}
		rs.close();		
		return loaded;
	}

	/**
	 * Same lookup, but the found/not-found result is dropped.
	 */
	public void loadByTitle(Language language, boolean all, boolean withLists) {
		loadByTitleAndTest(language, all, withLists);
	}

	/**
	 * Loads with child lists, the same as passing withLists=true.
	 */
	public boolean loadById(Language language, boolean all) {
		return loadById(language, all, true);
	}

	public boolean loadByIdAndRS(Language language, boolean all, InterfaceRequeteSelect rs) {
		return loadByIdAndRS(language, all, true, rs);
	}

	/**
	 * Always reads the title. The other columns are read only when all is true, so with all false
	 * they keep their previous values. With withLists, trainings and child catalogues are rebuilt.
	 * Each child catalogue loads with all and lists, so the whole subtree below is read.
	 */
	public boolean loadById(Language language, boolean all, boolean withLists) {
		boolean loaded = false;
		TOMADatabase db = TOMADatabase.getInstance();
		String where[][] = new String[1][3];
		where[0][0] = (new Integer(catalogue.getIdCatalogue())).toString();
		where[0][1] = "Integer";
		where[0][2] = "idCatalogue";
		RequeteSelectWhere rs = new RequeteSelectWhere(db, "catalogue", where);		
		if (rs.next()) {
			loaded = true;
			catalogue.setTitle(rs.getString("title"));
			if (all) {
				catalogue.setDescription(rs.getString("description"));
				catalogue.setIdSuperCatalogue(rs.getNullableInt("idSuperCatalogue"));
				catalogue.setNborder(rs.getInt("nborder"));
				catalogue.setDateCreation(rs.getDate("dateCreation"));
				catalogue.setDateMaj(rs.getDate("dateMaj"));
			}
			if (withLists) {
				Vector trainings = new Vector();
				RequeteSelectWhere rs2 = new RequeteSelectWhere(db, "trainingCatalogue", where, "nborder");
				while (rs2.next()) {
					int idTr = rs2.getInt("idTraining");
					// A training missing from the training table, or with any type other than U or
					// P, is built as a TrainingCourse.
					char type = 'C';
					Training training = null;
					RequeteSelect rs_tr = new RequeteSelect(db, "training", "idTraining", new Integer(idTr));
					if (rs_tr.next()) {
						type = rs_tr.getChar("type");
					}
					rs_tr.close();
					if (type == 'U') {
						training = new Unit(idTr);
						UnitDB trdb = new UnitDB((Unit) training);
						trdb.loadById(language, false);
					} else if (type == 'P') {
						training = new TrainingProgramme(idTr);
						TrainingProgrammeDB trdb = new TrainingProgrammeDB((TrainingProgramme) training);
						trdb.loadById(language, false);
					} else {
						training = new TrainingCourse(idTr);
						TrainingCourseDB trdb = new TrainingCourseDB(
								(TrainingCourse) training);
						trdb.loadById(language, false);
					}
					trainings.add(training);
				}
				rs2.close();				
				catalogue.setTrainings(trainings);
				Vector catalogues = new Vector();
				String where2[][] = new String[1][3];
				where2[0][0] = (new Integer(catalogue.getIdCatalogue()))
						.toString();
				where2[0][1] = "Integer";
				where2[0][2] = "idSuperCatalogue";
				RequeteSelectWhere rs3 = new RequeteSelectWhere(db, "catalogue", where2, "nborder");
				while (rs3.next()) {
					int idCat = rs3.getInt("idCatalogue");
					Catalogue cat = new Catalogue(idCat);
					CatalogueDB catdb = new CatalogueDB(cat);
					catdb.loadById(language, true);
					catalogues.add(cat);
				}
				rs3.close();
				catalogue.setCatalogues(catalogues);
			}
		}
		rs.close();
		return loaded;
	}

	/**
	 * Same as loadById, but the column values come from the current row of rs. The caller must
	 * already have moved rs onto this catalogue's row with next(). The id is not read from rs, and
	 * the method always returns true.
	 */
	public boolean loadByIdAndRS(Language language, boolean all, boolean withLists, InterfaceRequeteSelect rs) {

		TOMADatabase db = TOMADatabase.getInstance();
		String where[][] = new String[1][3];
		where[0][0] = (new Integer(catalogue.getIdCatalogue())).toString();
		where[0][1] = "Integer";
		where[0][2] = "idCatalogue";
		boolean loaded = true;
		catalogue.setTitle(rs.getString("title"));
		if (all) {
			catalogue.setDescription(rs.getString("description"));
			catalogue.setIdSuperCatalogue(rs.getNullableInt("idSuperCatalogue"));
			catalogue.setNborder(rs.getInt("nborder"));
			catalogue.setDateCreation(rs.getDate("dateCreation"));
			catalogue.setDateMaj(rs.getDate("dateMaj"));
		}
		if (withLists) {
			Vector trainings = new Vector();
			RequeteSelectWhere rs2 = new RequeteSelectWhere(db, "trainingCatalogue", where, "nborder");
			while (rs2.next()) {
				int idTr = rs2.getInt("idTraining");
				char type = 'C';
				Training training = null;
				RequeteSelect rs_tr = new RequeteSelect(db, "training", "idTraining", new Integer(idTr));
				if (rs_tr.next()) {
					type = rs_tr.getChar("type");
				}
				// rs_tr is passed on while it still sits on the training row, so the training
				// loader reads it there. It is closed only after that load.
				if (type == 'U') {
					training = new Unit(idTr);
					UnitDB trdb = new UnitDB((Unit) training);
					trdb.loadByIdAndRS(language, false, rs_tr);
				} else if (type == 'P') {
					training = new TrainingProgramme(idTr);
					TrainingProgrammeDB trdb = new TrainingProgrammeDB((TrainingProgramme) training);
					trdb.loadByIdAndRS(language, false, rs_tr);
				} else {
					training = new TrainingCourse(idTr);
					TrainingCourseDB trdb = new TrainingCourseDB(
							(TrainingCourse) training);
					trdb.loadByIdAndRS(language, false, rs_tr);
				}				
				trainings.add(training);
				rs_tr.close();
			}
			rs2.close();
			catalogue.setTrainings(trainings);
			Vector catalogues = new Vector();
			String where2[][] = new String[1][3];
			where2[0][0] = (new Integer(catalogue.getIdCatalogue())).toString();
			where2[0][1] = "Integer";
			where2[0][2] = "idSuperCatalogue";
			RequeteSelectWhere rs3 = new RequeteSelectWhere(db, "catalogue", where2, "nborder");
			while (rs3.next()) {
				int idCat = rs3.getInt("idCatalogue");
				Catalogue cat = new Catalogue(idCat);
				CatalogueDB catdb = new CatalogueDB(cat);
				// rs3 sits on the child's row, so each child is filled from it and then queries
				// its own trainings and children.
				catdb.loadByIdAndRS(language, true, rs3);
				catalogues.add(cat);
			}
			rs3.close();
			catalogue.setCatalogues(catalogues);
			return loaded;
		}
		return loaded;
	}

	/**
	 * Adds the trainings linked to this catalogue to its existing list instead of replacing it.
	 * Ids for which TrainingDB.getInstance returns null are skipped. The link query is built
	 * without the nborder order argument. nborder is refreshed only when loadNborder is true.
	 * Returns false when the catalogue row is missing.
	 */
	public boolean loadElementsNotInTedById(Language language, boolean loadNborder) {
		boolean loaded = false;
		TOMADatabase db = TOMADatabase.getInstance();
		String where[][] = new String[1][3];
		where[0][0] = (new Integer(catalogue.getIdCatalogue())).toString();
		where[0][1] = "Integer";
		where[0][2] = "idCatalogue";
		RequeteSelectWhere rs = new RequeteSelectWhere(db, "catalogue", where);		
		if (rs.next()) {
			loaded = true;
			if (loadNborder) {
				int nb = rs.getInt("nborder");
				catalogue.setNborder(nb);
			}

			Vector trainings = catalogue.getTrainings();
			if (trainings == null)
				trainings = new Vector();
			RequeteSelectWhere rs3 = new RequeteSelectWhere(db, "trainingCatalogue", where);
			while (rs3.next()) {
				int idt = rs3.getInt("idTraining");
				Training tr = TrainingDB.getInstance(language, false, idt);
				if (tr != null)
					trainings.add(tr);
			}
			rs3.close();
			catalogue.setTrainings(trainings);
		}

		rs.close();
		return loaded;
	}

	// _Vérouillage
	public boolean unlock() {
		boolean unlock = DatabaseFacilities.unlock("idCatalogue",
				catalogue.getIdCatalogue(), "catalogue");
		return unlock;
	}

	public boolean lock() {
		boolean lock = DatabaseFacilities.lock("idCatalogue", catalogue
				.getIdCatalogue(), "catalogue");
		return lock;
	}

	public boolean isLocked() {
		boolean locked = DatabaseFacilities.isLocked("idCatalogue", catalogue
				.getIdCatalogue(), "catalogue");
		return locked;
	}

	// _Ecriture en base

	// -CREATION
	public void setNextNborder() {
		TOMADatabase db = TOMADatabase.getInstance();
		RequeteSelect rsnb = new RequeteSelect(true, db, "max(nborder)",
				"catalogue", "idSuperCatalogue='"
						+ new Integer(catalogue.getIdSuperCatalogue()) + "'");
		if (rsnb.next()) {
			int max = rsnb.getInt(1);
			max++;
			catalogue.setNborder(max);
		} else {
			catalogue.setNborder(0);
		}
		rsnb.close();
	}
	
	
	public void create() {
		// An nborder of -1 means unset, and it is replaced by the next sibling order before the
		// insert.
		if (catalogue.getNborder() == -1) {
			TOMA.log(TOMA.INFO, "calcul du nborder");
			setNextNborder();
		}
		TOMADatabase db = TOMADatabase.getInstance();
		Object update[][] = getSaveData(true);
		RequeteInsert ri = new RequeteInsert(db, "catalogue", update);		
		ri.close();		
		// The insert gives back no id, so the new row is found again by title and stored parent.
		// That pair therefore acts as the key, and if two rows share it, the first row read
		// supplies the id.
		String where[][] = new String[2][3];
		where[0][0] = catalogue.getTitle();
		where[0][1] = "String";
		where[0][2] = "title";
		// A parent that getSaveData stored as NULL (the root) is read back with IS NULL.
		where[1][0] = (update[2][1] == null) ? null : (new Integer(catalogue.getIdSuperCatalogue())).toString();
		where[1][1] = "Integer";
		where[1][2] = "idSuperCatalogue";
		RequeteSelectWhere rs = new RequeteSelectWhere(db, "catalogue", where);
		if (rs.next()) {
			catalogue.setIdCatalogue(rs.getInt("idCatalogue"));
			catalogue.setDateCreation(rs.getDate("dateCreation"));
			catalogue.setDateMaj(rs.getDate("dateMaj"));
		}
		rs.close();
		// setLinks needs the id read above; without it the links would be written under the
		// object's old id. getSaveData wrote lock=true, and unlock runs only after the links are
		// written.
		db.commit();
		setLinks();
		unlock();
	}

	// -MISE A JOUR
	public void update() {
		// As in create, an nborder of -1 is computed first. The dates are not read back from the
		// row; dateMaj is taken from DatabaseFacilities.getDate after the commit. getSaveData
		// writes lock=true again.
		if (catalogue.getNborder() == -1)
			setNextNborder();
		TOMADatabase db = TOMADatabase.getInstance();
		Object update[][] = getSaveData(false);
		String where[][] = new String[1][3];
		where[0][0] = (new Integer(catalogue.getIdCatalogue())).toString();
		where[0][1] = "Integer";
		where[0][2] = "idCatalogue";
		RequeteUpdateWhere ru = new RequeteUpdateWhere(db, "catalogue", update, where);		
		ru.close();
		db.commit();
		catalogue.setDateMaj(DatabaseFacilities.getDate());
		setLinks();
	}

	/**
	 * Deletes every link of this catalogue, then inserts one per training still found in the
	 * training table, using its list position as nborder. For a list [A, gone, C], A is stored at
	 * 0 and C at 2, and the object's list becomes [A, C].
	 */
	public void setLinks() {
		TOMADatabase db = TOMADatabase.getInstance();
		RequeteDelete rd = new RequeteDelete(db, "trainingCatalogue", "idCatalogue", new Integer(catalogue.getIdCatalogue()));
		rd.close();		
		Vector trainings = catalogue.getTrainings();
		Vector newtrainings = new Vector();
		if (trainings != null) {
			int nbtr = trainings.size();
			for (int i = 0; i < nbtr; i++) {
				Training t = (Training) trainings.elementAt(i);
				if (TrainingDB.exists(t.getIdTraining())) {
					newtrainings.add(t);
					Object tr[][] = new Object[3][2];
					tr[0][0] = "idCatalogue";
					tr[0][1] = new Integer(catalogue.getIdCatalogue());
					tr[1][0] = "idTraining";
					tr[1][1] = new Integer(t.getIdTraining());
					tr[2][0] = "nborder";
					tr[2][1] = new Integer(i);
					RequeteInsert ri2 = new RequeteInsert(db, "trainingCatalogue", tr);
					ri2.close();
				}
			}
		}
		catalogue.setTrainings(newtrainings);
		db.commit();
	}

	/**
	 * Returns rows of {column name, value} in this order: title, description, idSuperCatalogue,
	 * nborder, the date columns from DatabaseFacilities, then lock=true. create relies on
	 * idSuperCatalogue being at index 2. A parent of -1, or an id naming no catalogue, is stored
	 * as null.
	 */
	public Object[][] getSaveData(boolean creation) {
		Vector values = new Vector();
		Vector names = new Vector();
		names.add("title");
		values.add(catalogue.getTitle());
		names.add("description");
		values.add(catalogue.getDescription());
		int idSuperCatalogue = catalogue.getIdSuperCatalogue();
		names.add("idSuperCatalogue");
		boolean exists = CatalogueDB.exists(idSuperCatalogue);
		if (idSuperCatalogue > -1 && exists) {
			values.add(new Integer(idSuperCatalogue));
		} else {
			values.add(null);
		}
		names.add("nborder");
		values.add(new Integer(catalogue.getNborder()));
		if (creation)
			DatabaseFacilities.addCreationDates(values, names);
		else
			DatabaseFacilities.addUpdateDates(values, names);
		names.add("lock");
		values.add(Boolean.TRUE);
		Object data[][] = new Object[values.size()][2];
		for (int i = 0; i < values.size(); i++) {
			data[i][0] = names.elementAt(i);
			data[i][1] = values.elementAt(i);
		}
		return data;
	}

	/**
	 * The parent id as getSaveData stores it, for a where clause: null, compared with IS NULL,
	 * when the parent is negative or names no existing catalogue.
	 */
	private String storedIdSuperCatalogue() {
		int idSuper = catalogue.getIdSuperCatalogue();
		return (idSuper > -1 && CatalogueDB.exists(idSuper)) ? (new Integer(idSuper)).toString() : null;
	}

	/**
	 * The only rule is a title that is neither null nor empty.
	 */
	public boolean testConstraints() {
		if (catalogue.getTitle() == null || catalogue.getTitle().equals(""))
			return false;
		else
			return true;
	}

	/**
	 * After the title check, passes the title, the parent normalised as getSaveData stores it, and
	 * this catalogue's id to DatabaseFacilities.testUpdate.
	 */
	public boolean testUpdate() {
		if (testConstraints()) {
			String where[][] = new String[2][3];
			where[0][0] = catalogue.getTitle();
			where[0][1] = "String";
			where[0][2] = "title";
			where[1][0] = storedIdSuperCatalogue();
			where[1][1] = "Integer";
			where[1][2] = "idSuperCatalogue";
			boolean test = DatabaseFacilities.testUpdate("catalogue", where,
					"idCatalogue", catalogue.getIdCatalogue());
			return test;
		}
		return false;
	}

	/**
	 * Checks the same title and stored-parent pair that create later uses to find its new row.
	 */
	public boolean testCreate() {
		if (testConstraints()) {
			String where[][] = new String[2][3];
			where[0][0] = catalogue.getTitle();
			where[0][1] = "String";
			where[0][2] = "title";
			where[1][0] = storedIdSuperCatalogue();
			where[1][1] = "Integer";
			where[1][2] = "idSuperCatalogue";
			boolean test = DatabaseFacilities.testCreate("catalogue", where);
			return test;
		}
		return false;
	}

	// -SUPPRESSION
	public void delete() {
		// Links and publications go first, then each child catalogue is deleted recursively before
		// this row, so the subtree is removed bottom-up. Each recursive call commits on its own.
		TOMADatabase db = TOMADatabase.getInstance();
		int idCatalogue = catalogue.getIdCatalogue();
		RequeteDelete rd1 = new RequeteDelete(db, "trainingCatalogue", "idCatalogue", new Integer(idCatalogue));
		rd1.close();
		RequeteDelete rd2 = new RequeteDelete(db, "cataloguePublished", "idCatalogue", new Integer(idCatalogue));
		rd2.close();		
		RequeteSelect rs = new RequeteSelect(db, "catalogue", "idSuperCatalogue", new Integer(idCatalogue));
		while (rs.next()) {
			int idc = rs.getInt("idCatalogue");			
			Catalogue c = new Catalogue(idc);
			CatalogueDB catdb = new CatalogueDB(c);
			catdb.delete();
		}
		rs.close();
		RequeteDelete rd = new RequeteDelete(db, "catalogue", "idCatalogue",new Integer(idCatalogue));
		rd.close();
		db.commit();
	}

	/**
	 * Calls delete on every row the query returns. Because delete recurses, children go with their
	 * parents, and a later delete of an id already removed deletes no rows.
	 */
	public static void deleteAll() {
		TOMADatabase db = TOMADatabase.getInstance();
		RequeteSelect rs = new RequeteSelect(db, "catalogue", "0", "0");
		while (rs.next()) {
			Catalogue catalogue = new Catalogue(rs.getInt("idCatalogue"));
			CatalogueDB cataloguedb = new CatalogueDB(catalogue);
			cataloguedb.delete();
		}
		rs.close();
		db.commit();
	}
}
