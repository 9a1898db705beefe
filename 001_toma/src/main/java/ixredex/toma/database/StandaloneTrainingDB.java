/*
 * Loads, saves and deletes the data a standalone training keeps beyond the base training row: five
 * text columns of the training table and the link tables audience, trainingCatalogue,
 * trainingDomain and trainingInscriptionContact. Each of the three load methods first runs the
 * matching TrainingDB load. When all is true, it then fills standaloneTraining from the five
 * columns and rebuilds its four lists from the link tables keyed on idTraining, loading each
 * catalogue, domain and contact through its own DB class. setLinks rewrites the link tables from
 * the object's lists after the base links, and delete clears them before the base delete. Two
 * static helpers report trainings with no domain and sessions with no language among a given set
 * of IDs.
 */
package ixredex.toma.database;

import ixredex.toma.data.Catalogue;
import ixredex.toma.data.Contact;
import ixredex.toma.data.Domain;
import ixredex.toma.data.Language;
import ixredex.toma.data.Session;
import ixredex.toma.data.StandaloneTraining;
import ixredex.toma.data.Training;
import ixredex.toma.data.Unit;

import java.util.Iterator;
import java.util.Vector;

/** 
 * DB class for managing Training 
 */
public abstract class StandaloneTrainingDB extends TrainingDB
{
	/**
	 * The same object passed to the superclass constructor, kept with its subclass type so the
	 * standalone getters and setters can be called without a cast.
	 */
	protected StandaloneTraining standaloneTraining;
	
	public StandaloneTrainingDB(StandaloneTraining s)
	{
		super(s);
		standaloneTraining=s;
	}
	
	/**
	 * Returns true if the base load succeeded or, when all is true, a training row with this
	 * idTraining exists. A text field is only set when its column is non-null, so a null column
	 * keeps whatever value the object already held. The four lists are replaced, with an empty
	 * Vector when no link rows exist, but only when the training row is found.
	 */
	public boolean loadById(ixredex.toma.data.Language language,boolean all)
	{
		boolean loaded=super.loadById(language,all);
		
		if (all)
		{
			TOMADatabase db=TOMADatabase.getInstance();
			
			// Single-condition filter in the triple form used by RequeteSelectWhere: value, type
			// name, then column; here idTraining equals the current training's ID.
			String[][] where=new String[1][3];
			where[0][0]=new Integer(training.getIdTraining()).toString();where[0][1]="Integer";where[0][2]="idTraining";
			RequeteSelectWhere rs=new RequeteSelectWhere(db,"training",where);

			if (rs.next())
			{
				loaded=true;
				
				String cert=rs.getString("certificatesOrDiplomas");if (cert!=null) standaloneTraining.setCertificatesOrDiplomas(cert);
				String pr=rs.getString("price");if (pr!=null) standaloneTraining.setPrice(pr);
				String prc=rs.getString("priceComment");if (prc!=null) standaloneTraining.setPriceComment(prc);
				String fac=rs.getString("paymentFacilities");if (fac!=null) standaloneTraining.setPaymentFacilities(fac);
				String inscond=rs.getString("inscriptionConditions");if (inscond!=null) standaloneTraining.setInscriptionConditions(inscond);


				Vector audiences=new Vector();
				// Passes nborder, the column holding each audience's position; setLinks writes
				// index i there, so audiences saved as [a, b] are stored with nborder 0 and 1.
				RequeteSelectWhere rs2=new RequeteSelectWhere(db,"audience",where,"nborder");
				while (rs2.next())
				{
					rs2.getInt("nborder");
					audiences.add(rs2.getString("audience"));
				}
				rs2.close();
				standaloneTraining.setAudiences(audiences);

				Vector catalogues=new Vector();
				// Runs in parallel with catalogues: element k holds the nborder of the k-th
				// catalogue link, and setLinks reads it back by the same index.
				Vector catOrders=new Vector();
				RequeteSelectWhere rs3=new RequeteSelectWhere(db,"trainingCatalogue",where);
				while (rs3.next())
				{
					int idCat=rs3.getInt("idCatalogue");
					Catalogue c=new Catalogue(idCat);
					CatalogueDB cdb=new CatalogueDB(c);
					// Catalogues are loaded with both flags false here, while the publication
					// variant passes true as the first flag.
					cdb.loadById(language,false,false);
					catalogues.add(c);
					catOrders.add(new Integer(rs3.getInt("nborder")));
				}
				rs3.close();
				standaloneTraining.setCatalogues(catalogues);
				standaloneTraining.setCatOrders(catOrders);

				Vector domains=new Vector();
				RequeteSelectWhere rs4=new RequeteSelectWhere(db,"trainingDomain",where);
				while (rs4.next())
				{
					int idDom=rs4.getInt("idDomain");
					Domain d=new Domain(idDom);
					DomainDB ddb=new DomainDB(d);
					ddb.loadById(language);
					domains.add(d);
				}
				rs4.close();
				standaloneTraining.setDomains(domains);

				Vector inscriptionContacts=new Vector();
				RequeteSelectWhere rs5=new RequeteSelectWhere(db,"trainingInscriptionContact",where);
				while (rs5.next())
				{
					int idCont=rs5.getInt("idContact");
					Contact c=new Contact(idCont);
					ContactDB cdb=new ContactDB(c);
					cdb.loadById(language,false);
					inscriptionContacts.add(c);
				}
				rs5.close();
				standaloneTraining.setInscriptionContacts(inscriptionContacts);
			}
			rs.close();
		}
		return loaded;
	}
	
	/**
	 * Same steps as loadById, but the five text columns come from the caller's current row rs
	 * instead of a new query on training. rs must therefore be positioned on this training's row
	 * and carry those columns. The link tables are queried and the lists set whenever all is true,
	 * with no check that a row exists.
	 */
	public boolean loadByIdAndRS(ixredex.toma.data.Language language,boolean all,InterfaceRequeteSelect rs)
	{
		boolean loaded=super.loadByIdAndRS(language,all,rs);
		
		if (all)
		{
			TOMADatabase db=TOMADatabase.getInstance();
			String[][] where=new String[1][3];
			where[0][0]=new Integer(training.getIdTraining()).toString();where[0][1]="Integer";where[0][2]="idTraining";

			// Unlike loadById, these reads never change loaded, so the result is the base class's
			// alone.
			String cert=rs.getString("certificatesOrDiplomas");if (cert!=null) standaloneTraining.setCertificatesOrDiplomas(cert);
			String pr=rs.getString("price");if (pr!=null) standaloneTraining.setPrice(pr);
			String prc=rs.getString("priceComment");if (prc!=null) standaloneTraining.setPriceComment(prc);
			String fac=rs.getString("paymentFacilities");if (fac!=null) standaloneTraining.setPaymentFacilities(fac);
			String inscond=rs.getString("inscriptionConditions");if (inscond!=null) standaloneTraining.setInscriptionConditions(inscond);

			Vector audiences=new Vector();
			RequeteSelectWhere rs2=new RequeteSelectWhere(db,"audience",where,"nborder");
			while (rs2.next())
			{
				rs2.getInt("nborder");
				audiences.add(rs2.getString("audience"));
			}
			rs2.close();
			standaloneTraining.setAudiences(audiences);

			Vector catalogues=new Vector();
			Vector catOrders=new Vector();
			RequeteSelectWhere rs3=new RequeteSelectWhere(db,"trainingCatalogue",where);
			while (rs3.next())
			{
				int idCat=rs3.getInt("idCatalogue");
				Catalogue c=new Catalogue(idCat);
				CatalogueDB cdb=new CatalogueDB(c);
				cdb.loadById(language,false,false);
				catalogues.add(c);
				catOrders.add(new Integer(rs3.getInt("nborder")));
			}
			rs3.close();
			standaloneTraining.setCatalogues(catalogues);
			standaloneTraining.setCatOrders(catOrders);

			Vector domains=new Vector();
			RequeteSelectWhere rs4=new RequeteSelectWhere(db,"trainingDomain",where);
			while (rs4.next())
			{
				int idDom=rs4.getInt("idDomain");
				Domain d=new Domain(idDom);
				DomainDB ddb=new DomainDB(d);
				ddb.loadById(language);
				domains.add(d);
			}
			rs4.close();
			standaloneTraining.setDomains(domains);

			Vector inscriptionContacts=new Vector();
			RequeteSelectWhere rs5=new RequeteSelectWhere(db,"trainingInscriptionContact",where);
			while (rs5.next())
			{
				int idCont=rs5.getInt("idContact");
				Contact c=new Contact(idCont);
				ContactDB cdb=new ContactDB(c);
				cdb.loadById(language,false);
				inscriptionContacts.add(c);
			}
			rs5.close();
			standaloneTraining.setInscriptionContacts(inscriptionContacts);
		}
		return loaded;
	}
	
	/**
	 * Publication variant of loadByIdAndRS: the steps are the same, except that catalogues and
	 * inscription contacts are loaded with their first flag set to true.
	 */
	public boolean loadByIdAndRSForPublication(ixredex.toma.data.Language language,boolean all,InterfaceRequeteSelect rs)
	{
		boolean loaded=super.loadByIdAndRSForPublication(language,all,rs);
		
		if (all)
		{
			TOMADatabase db=TOMADatabase.getInstance();
			
			String[][] where=new String[1][3];
			where[0][0]=new Integer(training.getIdTraining()).toString();where[0][1]="Integer";where[0][2]="idTraining";

			String cert=rs.getString("certificatesOrDiplomas");if (cert!=null) standaloneTraining.setCertificatesOrDiplomas(cert);
			String pr=rs.getString("price");if (pr!=null) standaloneTraining.setPrice(pr);
			String prc=rs.getString("priceComment");if (prc!=null) standaloneTraining.setPriceComment(prc);
			String fac=rs.getString("paymentFacilities");if (fac!=null) standaloneTraining.setPaymentFacilities(fac);
			String inscond=rs.getString("inscriptionConditions");if (inscond!=null) standaloneTraining.setInscriptionConditions(inscond);


			Vector audiences=new Vector();
			RequeteSelectWhere rs2=new RequeteSelectWhere(db,"audience",where,"nborder");
			while (rs2.next())
			{
				rs2.getInt("nborder");
				audiences.add(rs2.getString("audience"));
			}
			rs2.close();
			standaloneTraining.setAudiences(audiences);

			Vector catalogues=new Vector();
			Vector catOrders=new Vector();
			RequeteSelectWhere rs3=new RequeteSelectWhere(db,"trainingCatalogue",where);
			while (rs3.next())
			{
				int idCat=rs3.getInt("idCatalogue");
				Catalogue c=new Catalogue(idCat);
				CatalogueDB cdb=new CatalogueDB(c);
				// The first flag is true here, where the other two load methods pass false.
				cdb.loadById(language,true,false);
				catalogues.add(c);
				catOrders.add(new Integer(rs3.getInt("nborder")));
			}
			rs3.close();
			standaloneTraining.setCatalogues(catalogues);
			standaloneTraining.setCatOrders(catOrders);

			Vector domains=new Vector();
			RequeteSelectWhere rs4=new RequeteSelectWhere(db,"trainingDomain",where);
			while (rs4.next())
			{
				int idDom=rs4.getInt("idDomain");
				Domain d=new Domain(idDom);
				DomainDB ddb=new DomainDB(d);
				ddb.loadById(language);
				domains.add(d);
			}
			rs4.close();
			standaloneTraining.setDomains(domains);

			Vector inscriptionContacts=new Vector();
			RequeteSelectWhere rs5=new RequeteSelectWhere(db,"trainingInscriptionContact",where);
			while (rs5.next())
			{
				int idCont=rs5.getInt("idContact");
				Contact c=new Contact(idCont);
				ContactDB cdb=new ContactDB(c);
				cdb.loadById(language,true);
				inscriptionContacts.add(c);
			}
			rs5.close();
			standaloneTraining.setInscriptionContacts(inscriptionContacts);
		}
		return loaded;
	}	
	
	/**
	 * Replaces every link row of this training with the object's current lists and commits once at
	 * the end. Each table is first cleared by idTraining, then rows are inserted one at a time. A
	 * lookup before each insert skips a pair that is already present. Catalogues and contacts
	 * whose ID fails the exists check are skipped and also dropped from the object, because those
	 * lists are replaced by the entries actually inserted.
	 */
	public void setLinks()
	{
		super.setLinks();
		TOMADatabase db=TOMADatabase.getInstance();
		
		// Clearing first means a null audiences list leaves the training with no audience rows.
		RequeteDelete rd=new RequeteDelete(db,"audience","idTraining",new Integer(training.getIdTraining()).toString());
		rd.close();
		Vector audiences=standaloneTraining.getAudiences();
		if (audiences!=null)
		{
			int size=audiences.size();
			for (int i=0;i<size;i++)
			{
				String audience=(String)audiences.elementAt(i);
				
				// The lookup is on position and training, since audience rows are keyed by index
				// i; two equal audience strings at different positions are both stored.
				String[][] wherelink=new String[2][3];
				wherelink[0][0]=new Integer(i).toString();wherelink[0][1]="Integer";wherelink[0][2]="nborder";
				wherelink[1][0]=new Integer(training.getIdTraining()).toString();wherelink[1][1]="Integer";wherelink[1][2]="idTraining";

				RequeteSelectWhere rslink=new RequeteSelectWhere(db,"audience",wherelink);
				if (!rslink.next())
				{
					Object[][] insert=new Object[3][2];
					insert[0][0]="idTraining";insert[0][1]=new Integer(training.getIdTraining());
					insert[1][0]="audience";insert[1][1]=audience;
					insert[2][0]="nborder";insert[2][1]=new Integer(i);
					RequeteInsert ri=new RequeteInsert(db,"audience",insert);
					ri.close();
				}
				rslink.close();
			}
		}
		
		rd=new RequeteDelete(db,"trainingCatalogue","idTraining",new Integer(training.getIdTraining()).toString());
		rd.close();
		Vector catalogues=standaloneTraining.getCatalogues();
		// Collect only the catalogue links inserted in this pass, so the object's catalogues and
		// orders afterwards match what was written.
		Vector newcats=new Vector();
		Vector newords=new Vector();
		if (catalogues!=null)
		{
			int size=catalogues.size();
			for (int i=0;i<size;i++)
			{
				Catalogue cat=(Catalogue)catalogues.elementAt(i);
				if (CatalogueDB.exists(cat.getIdCatalogue()))
				{
					String[][] wherelink=new String[2][3];
					wherelink[0][0]=new Integer(cat.getIdCatalogue()).toString();wherelink[0][1]="Integer";wherelink[0][2]="idCatalogue";
					wherelink[1][0]=new Integer(training.getIdTraining()).toString();wherelink[1][1]="Integer";wherelink[1][2]="idTraining";

					RequeteSelectWhere rslink=new RequeteSelectWhere(db,"trainingCatalogue",wherelink);
					
					if (!rslink.next())
					{
						newcats.add(cat);
						// The order falls back to 0 when catOrders is null or shorter than the
						// catalogue list; with three catalogues and catOrders [5, 2], the third is
						// stored with nborder 0.
						Integer nborder=new Integer(0);
						Vector catOrders=standaloneTraining.getCatOrders();
						if ((catOrders!=null)&&(catOrders.size()>i))
						{
							nborder=(Integer)catOrders.elementAt(i);
						}
						newords.add(nborder);
						Object[][] insert=new Object[3][2];
						insert[0][0]="idTraining";insert[0][1]=new Integer(training.getIdTraining());
						insert[1][0]="idCatalogue";insert[1][1]=new Integer(cat.getIdCatalogue());
						insert[2][0]="nborder";insert[2][1]=nborder;
						RequeteInsert ri=new RequeteInsert(db,"trainingCatalogue",insert);
						ri.close();
					}
					rslink.close();
				}
			}
		}
		standaloneTraining.setCatalogues(newcats);
		standaloneTraining.setCatOrders(newords);
		
		rd=new RequeteDelete(db,"trainingDomain","idTraining",new Integer(training.getIdTraining()).toString());
		rd.close();
		// Domains get no existence check, and the object's domain list is left as it is, unlike
		// catalogues and contacts.
		Vector domains=standaloneTraining.getDomains();
		if (domains!=null)
		{
			Iterator it=domains.iterator();
			while (it.hasNext())
			{
				Domain d=(Domain)it.next();
				Object[][] insert=new Object[2][2];
				insert[0][0]="idTraining";insert[0][1]=new Integer(training.getIdTraining());
				insert[1][0]="idDomain";insert[1][1]=new Integer(d.getIdDomain());

				String[][] select=new String[2][3];
				select[0][0]=new Integer(training.getIdTraining()).toString();select[0][2]="idTraining";select[0][1]="Integer";
				select[1][0]=new Integer(d.getIdDomain()).toString();select[1][2]="idDomain";select[1][1]="Integer";

				RequeteSelectWhere rs_dom=new RequeteSelectWhere(db,"trainingDomain",select);
				if (!rs_dom.next())
				{
				 	RequeteInsert ri=new RequeteInsert(db,"trainingDomain",insert);
					ri.close();
				}
				rs_dom.close();
			}
		}

		rd=new RequeteDelete(db,"trainingInscriptionContact","idTraining",new Integer(training.getIdTraining()).toString());
		rd.close();
		// As with catalogues, contacts that fail ContactDB.exists are skipped, and the object's
		// list is replaced by the inserted ones only.
		Vector inscriptionContacts=standaloneTraining.getInscriptionContacts();
		Vector newinscont=new Vector();
		if (inscriptionContacts!=null)
		{

			Iterator it=inscriptionContacts.iterator();
			while (it.hasNext())
			{
				Contact c=(Contact)it.next();
				if (ContactDB.exists(c.getIdContact()))
				{
					String[][] wherelink=new String[2][3];
					wherelink[0][0]=new Integer(c.getIdContact()).toString();wherelink[0][1]="Integer";wherelink[0][2]="idContact";
					wherelink[1][0]=new Integer(training.getIdTraining()).toString();wherelink[1][1]="Integer";wherelink[1][2]="idTraining";

					RequeteSelectWhere rslink=new RequeteSelectWhere(db,"trainingInscriptionContact",wherelink);
					if (!rslink.next())
					{

						newinscont.add(c);
						Object[][] insert2=new Object[2][2];
						insert2[0][0]="idTraining";insert2[0][1]=new Integer(training.getIdTraining());
						insert2[1][0]="idContact";insert2[1][1]=new Integer(c.getIdContact());
						RequeteInsert ri2=new RequeteInsert(db,"trainingInscriptionContact",insert2);
						ri2.close();
					}
					rslink.close();
				}
			}
		}
		standaloneTraining.setInscriptionContacts(newinscont);
		// One commit covers all four tables, after the base setLinks has run.
		db.commit();
	}
	
	/**
	 * Returns name/value pairs for saving the training row. The superclass pairs come first in
	 * their own order, followed by the five standalone columns read from the inherited training
	 * field. Each result row is {column name, value}; with three base pairs, the result has eight
	 * rows and certificatesOrDiplomas sits at index 3.
	 */
	public Object[][] getSaveData(boolean creation)
	{
		java.util.Vector values=new java.util.Vector();
		java.util.Vector names=new java.util.Vector();
		
		Object[][] data1=super.getSaveData(creation);
		int size=data1.length;
		for (int i=0;i<size;i++)
		{
			names.add(data1[i][0]);
			values.add(data1[i][1]);
		}

		names.add("certificatesOrDiplomas");values.add(training.getCertificatesOrDiplomas());
		names.add("price");values.add(training.getPrice());
		names.add("priceComment");values.add(training.getPriceComment());
		names.add("paymentFacilities");values.add(training.getPaymentFacilities());
		names.add("inscriptionConditions");values.add(training.getInscriptionConditions());
		Object[][] data=new Object[values.size()][2];
		for (int i=0;i<values.size();i++)
		{
			data[i][0]=names.elementAt(i);
			data[i][1]=values.elementAt(i);
		}

		return data;
	}
	
	/**
	 * Removes the four kinds of link rows and commits before the base class's delete runs.
	 */
	public void delete()
	{
		TOMADatabase db=TOMADatabase.getInstance();
		Integer id=new Integer(training.getIdTraining());
		
		RequeteDelete rd=new RequeteDelete(db,"trainingInscriptionContact","idTraining",id);
		rd.close();
		rd=new RequeteDelete(db,"trainingCatalogue","idTraining",id);
		rd.close();
		rd=new RequeteDelete(db,"trainingDomain","idTraining",id);
		rd.close();
		rd=new RequeteDelete(db,"audience","idTraining",id);
		rd.close();
		db.commit();
		super.delete();
	}
	
	/**
	 * Returns, as Unit objects, the training rows whose idTrainingCopied equals this training's
	 * ID, each loaded with its second flag false; the Vector is empty when none match.
	 */
	public Vector getUnitsCreatedByCopy(Language lng)
	{
		TOMADatabase db=TOMADatabase.getInstance();
		Vector units=new Vector();
		String[][] where=new String[1][3];
		where[0][0]=new Integer(training.getIdTraining()).toString();where[0][1]="Integer";where[0][2]="idTrainingCopied";
		RequeteSelectWhere rs=new RequeteSelectWhere(db,"training",where);
		while(rs.next())
		{
			int id=rs.getInt("idTraining");
			Unit u=new Unit(id);
			UnitDB udb=new UnitDB(u);
			udb.loadById(lng,false);
			units.add(u);
		}
		rs.close();
		return units;
	}

	/**
	 * Returns the display strings of the trainings in idtrainings that have no trainingDomain row
	 * and whose type is C or P. A null or empty vector returns an empty result before any query,
	 * so the ID clause is never built from nothing.
	 */
	public static Vector getTrainingsWithoutDomains(Language lng,Vector idtrainings)
	{
		Vector result=new Vector();
		if ((idtrainings==null)||(idtrainings.isEmpty())) return result;
		String where="(";
		
		if (idtrainings!=null)
		{
			// Each ID adds an equality test followed by " or ", and the last four characters are
			// cut after the loop; IDs 3 and 7 give (idTraining='3' or idTraining='7') followed by
			// the extra conditions.
			Iterator it=idtrainings.iterator();
			while (it.hasNext())
			{
				Integer id=(Integer)it.next();
				where+="idTraining='"+id+"' or ";
			}
			where=where.substring(0,where.length()-4)+") and idTraining not in (select idTraining from trainingDomain) and (type='C' or type='P')";
		}
		TOMADatabase db=TOMADatabase.getInstance();
		// Only idTraining is selected, so the loop reads it by position 1.
		RequeteSelect rs=new RequeteSelect(true,db,"idTraining","training",where);
		while(rs.next())
		{
			int id=rs.getInt(1);
			// Each match is reloaded through TrainingDB.getInstance to obtain its toString text.
			Training t=TrainingDB.getInstance(lng,false,id);
			result.add(t.toString());
		}
		rs.close();
		return result;
	}

	/**
	 * Each entry reads "<session> <identifySession> <training>". The same ID clause rules as
	 * getTrainingsWithoutDomains apply, including the empty result for an empty or null vector.
	 */
	public static Vector getSessionsWithoutLanguage(Language lng,String identifySession,Vector idtrainings)
	{
		Vector result=new Vector();
		if ((idtrainings==null)||(idtrainings.isEmpty())) return result;
		String where="(";
		
		if (idtrainings!=null)
		{
			Iterator it=idtrainings.iterator();
			while (it.hasNext())
			{
				Integer id=(Integer)it.next();
				where+="idTraining='"+id+"' or ";
			}
			where=where.substring(0,where.length()-4)+") and languageCode is NULL";
		}
		TOMADatabase db=TOMADatabase.getInstance();
		// Selects the sessions of the given trainings whose languageCode is NULL; position 1 is
		// idSession and position 2 is idTraining, in the order named here.
		RequeteSelect rs=new RequeteSelect(true,db,"idSession, idTraining","session",where);
		while(rs.next())
		{
			int ids=rs.getInt(1);
			int idt=rs.getInt(2);
			// Both objects are fetched through their getInstance methods only to build the
			// combined text.
			Session s=SessionDB.getInstance(lng,false,ids);
			Training t=TrainingDB.getInstance(lng,false,idt);
			result.add(s.toString()+" "+identifySession+" "+t.toString());
		}
		rs.close();
		return result;
	}
}
