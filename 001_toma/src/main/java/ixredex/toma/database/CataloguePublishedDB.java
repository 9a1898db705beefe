/*
 * Loads and creates the publication of one catalogue inside one publication unit. loadById fills
 * the wrapped CataloguePublished with three things: its title, the child catalogues that are also
 * published in the same unit, and its published trainings. Each child is loaded by a new
 * CataloguePublishedDB, so the whole published subtree is read recursively. Query conditions are
 * passed as rows of {value as text, type name, column}. create inserts the link row and commits,
 * and testCreate runs the DatabaseFacilities check on the same two columns.
 */
package ixredex.toma.database;

import ixredex.toma.data.CataloguePublished;
import ixredex.toma.data.TrainingPublished;

import java.util.Hashtable;
import java.util.Vector;

import toolbox.util.HashtableSort;

public class CataloguePublishedDB {

	/**
	 * The object read and written by every method; its idCatalogue and idPublicationUnit must be
	 * set before loadById, create or testCreate.
	 */
	private CataloguePublished cataloguePublished;
	
	public CataloguePublishedDB(CataloguePublished cataloguePublished) {
		
		this.cataloguePublished = cataloguePublished;
	}
 
	//load moves out information from database
	//into the object	
	public void loadById() {
		TOMADatabase db = TOMADatabase.getInstance();
		
		RequeteSelect rs = new RequeteSelect(db, "catalogue", "idCatalogue", 
		new Integer(cataloguePublished.getIdCatalogue()));
		
		// If no catalogue row matches, the title is left as it was, but children and trainings are
		// still loaded.
		if (rs.next()) {
			cataloguePublished.setTitle(rs.getString("title"));
		}
		rs.close();
		
		//load catalogues (children)
		Vector catalogues = new Vector();

		// Selects the direct children, whose idSuperCatalogue is this catalogue's id, ordered by
		// nborder; for id 12 the condition row is {"12", "Integer", "idSuperCatalogue"}.
		String[][] where3 = new String[1][3];
		where3[0][0] = (new Integer(cataloguePublished.getIdCatalogue())).toString();
		where3[0][1] = "Integer";
		where3[0][2] = "idSuperCatalogue";
		RequeteSelectWhere rs2 = new RequeteSelectWhere(db, "catalogue", where3, "nborder");
		while (rs2.next()) {
			int idCat = rs2.getInt("idCatalogue");
			
			//check if catalogue is published
			String[][] wherePublished = new String[2][3];
			wherePublished[0][0] = (new Integer(idCat)).toString();
			wherePublished[0][1] = "Integer";
			wherePublished[0][2] = "idCatalogue";
			wherePublished[1][0] = (new Integer(cataloguePublished.getIdPublicationUnit())).toString();
			wherePublished[1][1] = "Integer";
			wherePublished[1][2] = "idPublicationUnit";
			RequeteSelectWhere rs3 = new RequeteSelectWhere(db, "cataloguePublished", wherePublished);
			// A child counts as published if a cataloguePublished row exists for its id
			// in this publication unit.
			if (rs3.next()) {
				CataloguePublished cat = new CataloguePublished(idCat, 
				cataloguePublished.getIdPublicationUnit());
				// Recursion stops at catalogues that have no children published in this unit.
				CataloguePublishedDB cdb = new CataloguePublishedDB(cat);
				cdb.loadById();
				// Children are added in the nborder order of the child query, so the published
				// children keep that order.
				catalogues.add(cat);
			}
			rs3.close();
		}
		rs2.close(); 
		cataloguePublished.setCatalogues(catalogues);
		
		String[][] where = new String[2][3];
		where[0][0] = (new Integer(cataloguePublished.getIdCatalogue())).toString();
		where[0][1] = "Integer";
		where[0][2] = "idCatalogue";	
		where[1][0] = (new Integer(cataloguePublished.getIdPublicationUnit())).toString();
		where[1][1] = "Integer";
		where[1][2] = "idPublicationUnit";
		
		// Pairs each published training with its position in this catalogue; HashtableSort turns
		// these pairs into the training list.
		Hashtable trs = new Hashtable();
		RequeteSelectWhere rs4 = new RequeteSelectWhere(db, "trainingPublished", where);
		while (rs4.next()) {
			int idTraining = rs4.getInt("idTraining");
			
			//nborder in catalogue
			int nborder = 0;
			String[][] where2 = new String[2][3];
			where2[0][0] = (new Integer(cataloguePublished.getIdCatalogue())).toString();
			where2[0][1] = "Integer";
			where2[0][2] = "idCatalogue";	
			where2[1][0] = (new Integer(idTraining)).toString();
			where2[1][1] = "Integer";
			where2[1][2] = "idTraining";	
			RequeteSelectWhere rs6 = new RequeteSelectWhere(db, "trainingCatalogue", where2);
			if (rs6.next()) {
				// The position comes from trainingCatalogue; a training with no link row there
				// keeps nborder 0.
				nborder = rs6.getInt("nborder");
			}
			rs6.close();

			TrainingPublished tr = new TrainingPublished(cataloguePublished.getIdPublicationUnit(),
			cataloguePublished.getIdCatalogue(), idTraining, nborder);
			TrainingPublishedDB trdb = new TrainingPublishedDB(tr);
			trdb.loadById();
			trs.put(tr, new Integer(nborder));
		}
		rs4.close();
		
		//sort trs
		HashtableSort sort = new HashtableSort(trs);
		cataloguePublished.setTrainings(sort.sort());
	}


	/**
	 * Inserts only the idCatalogue and idPublicationUnit pair and commits at once, without
	 * checking first whether the pair is already there.
	 */
	public void create() {
		
		TOMADatabase db = TOMADatabase.getInstance();
		
		Object[][] insert = new Object[2][2];
		insert[0][0] = "idCatalogue";
		insert[0][1] = new Integer(cataloguePublished.getIdCatalogue());
		insert[1][0] = "idPublicationUnit";
		insert[1][1] = new Integer(cataloguePublished.getIdPublicationUnit());		

		RequeteInsert ri = new RequeteInsert(db, "cataloguePublished", insert);
		ri.close();		

        db.commit();
		
	}	
	
	/**
	 * Delegates to DatabaseFacilities.testCreate with a condition on both columns that create
	 * writes.
	 */
	public boolean testCreate() {
		
		String[][] where = new String[2][3];
		where[0][0] = (new Integer(cataloguePublished.getIdCatalogue())).toString();
		where[0][1] = "Integer";
		where[0][2] = "idCatalogue";
		where[1][0] = (new Integer(cataloguePublished.getIdPublicationUnit())).toString();
		where[1][1] = "Integer";
		where[1][2] = "idPublicationUnit";
  
		boolean test = DatabaseFacilities.testCreate("cataloguePublished", where);
		return test;
    } 
}
