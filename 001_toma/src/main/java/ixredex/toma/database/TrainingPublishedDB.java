/*
 * Loads and stores a training's publication record: the catalogue and publication unit it is
 * published under, and whether it is published without a catalogue. loadById gathers the title
 * from training, the order from trainingCatalogue and the flag from trainingPublished. create
 * inserts one trainingPublished row, and testCreate passes the same four values to
 * DatabaseFacilities.testCreate.
 */
package ixredex.toma.database;

import ixredex.toma.data.TrainingPublished;

public class TrainingPublishedDB
{
	private TrainingPublished trainingPublished;

	public TrainingPublishedDB(TrainingPublished trainingPublished)
	{
		this.trainingPublished = trainingPublished;
	}
		
	/**
	 * idTraining, idCatalogue and idPublicationUnit must already be set on the object. If no
	 * training row has that id, no field is set.
	 */
	public void loadById()
	{
		TOMADatabase db = TOMADatabase.getInstance();
		
		RequeteSelect rs = new RequeteSelect(db, "training", "idTraining", new Integer(
				trainingPublished.getIdTraining()));
		
		if (rs.next())
		{
			trainingPublished.setTitle(rs.getString("title"));
			
	 		// nborder must match both the catalogue and the training; it stays unchanged when no
	 		// row matches.
	 		String[][] where2 = new String[2][3];
	 		where2[0][0] = new Integer(trainingPublished.getIdCatalogue()).toString();
	 		where2[0][1] = "Integer";
	 		where2[0][2] = "idCatalogue";
 		
	 		where2[1][0] = new Integer(trainingPublished.getIdTraining()).toString();
	 		where2[1][1] = "Integer";
	 		where2[1][2] = "idTraining";
	 		
	 		RequeteSelectWhere rs6 = new RequeteSelectWhere(db, "trainingCatalogue", where2);
	 		
	 		if (rs6.next())
	 		{
	 			trainingPublished.setNborder(rs6.getInt("nborder"));		
	 		}
		
	 		rs6.close();
	 		
	 		// The flag is looked up using all three ids, so the same training in another catalogue
	 		// or publication unit is not read.
	 		String[][] wherepwc = new String[3][3];
	 		wherepwc[0][0] = new Integer(trainingPublished.getIdCatalogue()).toString();
	 		wherepwc[0][1] = "Integer";
	 		wherepwc[0][2] = "idCatalogue";
 		
	 		wherepwc[1][0] = new Integer(trainingPublished.getIdTraining()).toString();
	 		wherepwc[1][1] = "Integer";
	 		wherepwc[1][2] = "idTraining";
	 		
	 		wherepwc[2][0] = new Integer(trainingPublished.getIdPublicationUnit()).toString();
	 		wherepwc[2][1] = "Integer";
	 		wherepwc[2][2] = "idPublicationUnit";
	 		
	 		RequeteSelectWhere rspwc = new RequeteSelectWhere(db, "trainingPublished", wherepwc);
	 		
	 		if (rspwc.next())
	 		{
	 			trainingPublished.setPublishWithoutCatalogue(rspwc.getBoolean("publishWithoutCatalogue"));
	 		}
	 		
	 		rspwc.close();
		}
		
		rs.close();
	}
	
	public void create()
	{
		TOMADatabase db = TOMADatabase.getInstance();
		
		// Four column/value pairs: the ids are boxed as Integer and the flag as Boolean. The
		// insert is committed right away.
		Object[][] insert = new Object[4][2];
		insert[0][0] = "idCatalogue";
		insert[0][1] = new Integer(trainingPublished.getIdCatalogue());
	
		insert[1][0] = "idPublicationUnit";
		insert[1][1] = new Integer(trainingPublished.getIdPublicationUnit());
	
		insert[2][0] = "idTraining";
		insert[2][1] = new Integer(trainingPublished.getIdTraining());
	
		insert[3][0] = "publishWithoutCatalogue";
		insert[3][1] = new Boolean(trainingPublished.getPublishWithoutCatalogue());
	
		RequeteInsert ri = new RequeteInsert(db, "trainingPublished", insert);
				
		ri.close();
				
		db.commit();
	}
	
	public boolean testCreate()
	{
		// All four values, the boolean included, are sent as strings with their type names. The
		// result is whatever DatabaseFacilities.testCreate reports for these conditions.
		String[][] where = new String[4][3];
		where[0][0] = new Integer(trainingPublished.getIdCatalogue())
				.toString();
		where[0][1] = "Integer";
		where[0][2] = "idCatalogue";
		
		where[1][0] = new Integer(trainingPublished.getIdTraining())
				.toString();
		where[1][1] = "Integer";
		where[1][2] = "idTraining";
		
		where[2][0] = new Integer(trainingPublished.getIdPublicationUnit())
			.toString();
		where[2][1] = "Integer";
		where[2][2] = "idPublicationUnit";
		
		where[3][0] = new Boolean(trainingPublished.getPublishWithoutCatalogue()).toString();
		where[3][1] = "Boolean";
		where[3][2] = "publishWithoutCatalogue";
		
		boolean test = DatabaseFacilities.testCreate("trainingPublished", where);						
		return test;
	}
}
