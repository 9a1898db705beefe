/*
 * Builds a publication from a publication unit: it gathers the unit's published trainings from the
 * database, attaches to each training every catalogue it appears in, converts them to TED XML and
 * saves that file. It then turns the converted TED trainings into a catalogue hierarchy held in a
 * Hashtable. In that table, keys "0", "1" and so on hold top-level catalogues, and key "formation"
 * holds trainings that have no catalogue. The table is either written as a custom XML string
 * (processCatalogues, printHashtable) or rendered as a TOMATree (generateTreeForView). The branch
 * merge relies on the instance fields lastplace, trouve, filscattoadd and formation, which persist
 * across its recursive calls. The three-argument generateTedXML needs trainingsToPublish from a
 * prior checkCompliance call, and processCatalogues needs trainingCourses and trainingProgrammes
 * from a prior generateTedXML call.
 */
package ixredex.toma.external;

import ixredex.ted.BeginDateXML;
import ixredex.ted.CatalogueXML;
import ixredex.ted.CourseSessionXML;
import ixredex.ted.DateIntervalXML;
import ixredex.ted.DateXML;
import ixredex.ted.EndDateXML;
import ixredex.ted.ProgrammeSessionXML;
import ixredex.ted.SaveXML;
import ixredex.ted.TedXML;
import ixredex.ted.TrainingCourseXML;
import ixredex.ted.TrainingProgrammeXML;
import ixredex.toma.TOMA;
import ixredex.toma.data.Catalogue;
import ixredex.toma.data.CataloguePublished;
import ixredex.toma.data.Language;
import ixredex.toma.data.Level;
import ixredex.toma.data.ModeOfOrganization;
import ixredex.toma.data.PublicationUnit;
import ixredex.toma.data.Slot;
import ixredex.toma.data.Training;
import ixredex.toma.data.TrainingCourse;
import ixredex.toma.data.TrainingProgramme;
import ixredex.toma.data.TrainingPublished;
import ixredex.toma.database.CatalogueDB;
import ixredex.toma.database.LevelDB;
import ixredex.toma.database.ModeOfOrganizationDB;
import ixredex.toma.database.SlotDB;
import ixredex.toma.database.TrainingDB;
import ixredex.toma.external.tedtoma.DateConversion;
import ixredex.toma.external.tedtoma.TedTomaConversion;
import ixredex.toma.view.CatalogueTreeNode;
import ixredex.toma.view.TOMATree;
import ixredex.toma.view.TOMATreeCellRenderer;
import ixredex.toma.view.TrainingTreeNode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import toolbox.text.StringEncoder;

/**
 * The Publication class is used to generate a TED catalogue from the
 * Training Offer Management Application (TOMA) of a given Organization.
 * It also generates a tree representation of this TED catalogue for
 * visualising it (TOMA Tree).
 *
 */

public class Publication {

    protected PublicationUnit publicationUnit;
    protected TedTomaConversion tedTomaConversion;

    /**
     * TED training courses and programmes from the last generateTedXML call; processCatalogues
     * rebuilds the catalogue hierarchy from them.
     */
    public Vector trainingCourses;
    public Vector trainingProgrammes;

    /**
     * Set by checkCompliance and read by the three-argument generateTedXML, which converts exactly
     * this list.
     */
    public Vector trainingsToPublish;
    /**
     * Filled by generateTreeForView from the view conversion and read by processCataloguesToView.
     */
    public Vector trainingCoursesToView;
    public Vector trainingProgrammesToView;
    public Vector trainingsToView;


    public Vector vectorTemp=new Vector();
    /**
     * Number of top-level catalogue slots used in the table being built, whose keys are "0" to
     * lastplace-1. compare scans these slots and add appends at key lastplace. Both builders reset
     * it to 0 before they start.
     */
    int lastplace=0;
    /**
     * Result flag of the recursive addCatalogue merge. add resets it to false before each merge,
     * and once it is true, no deeper level is tried.
     */
    boolean trouve=false;
    /**
     * True while the branch being merged still has a sub-catalogue below the current level;
     * addCatalogue sets it to false when it reaches the leaf that carries the training.
     */
    boolean filscattoadd=true;

    /**
     * Training taken from the leaf of the branch being merged, which addCatalogue attaches to the
     * matching existing catalogue.
     */
    Formation formation=new Formation();
    /**
     * Distinct organism values met while writing trainings to XML; entries are only ever appended,
     * never removed.
     */
    Vector orga=new Vector();

    /**
     * Buffer of opening catalogue tags not yet written. printCatalogue moves it into the output
     * just before writing a training that passes the organism filter.
     */
    String tempcatxml="";
    int counter=0;
    String filename=null;
    /**
     * Ids of the catalogues of the last unit passed to getTrainingToPublish, in the unit's order.
     * Being static, it is shared by every Publication instance.
     */
    public static int[] tabCatalogueSelected;


    /**
     * Creates a Publication object that can be used to publish a
     * certain publication unit of a Publication Organization.
     * @param publicationUnit the publication unit to be published
     */
    public Publication(PublicationUnit publicationUnit) {
	tedTomaConversion=new TedTomaConversion();
	this.publicationUnit = publicationUnit;
    }

    /**
     * This method should be implemented.
     */
    public void publish() {
    }

    /**
     * Collects the trainings of the given publication unit, each one
     * carrying the catalogues in which it is published.
     * @param publicationUnit the publication unit whose trainings are collected
     * @return the Vector of trainings to publish
     */

    public Vector getTrainingToPublish(PublicationUnit publicationUnit) {

	Vector trainingToPublish=new Vector();

	// The list is cloned because the grouping loop below removes entries from it, and removing
	// them from the unit's own list would alter the unit.
	Vector trainings=(Vector)publicationUnit.getTrainings().clone();
	Vector cataloguePublished=publicationUnit.getCatalogues();

	tabCatalogueSelected=new int[cataloguePublished.size()];//conviendra même si y'en a 0
	for(int it=0;it<cataloguePublished.size();it++)
	    {
		CataloguePublished catP=(CataloguePublished)cataloguePublished.elementAt(it);
		tabCatalogueSelected[it]=catP.getIdCatalogue();
	    }


	if(trainings!=null)
	    {
		int i=0;
		// Each TrainingPublished links one training to one catalogue. For each surviving entry,
		// later entries with the same training id add their catalogue to the same list and are
		// removed, so each training is loaded once. Example: (T1,C1), (T2,C1), (T1,C3) give T1
		// with [C1,C3] and T2 with [C1].
		while(i<trainings.size())
		    {
			
			Vector catalogues=new Vector();
			TrainingPublished tPublish=(TrainingPublished)trainings.elementAt(i);
			int idTraining=tPublish.getIdTraining();
			Training t=TrainingDB.getInstanceForPublication(publicationUnit.getLanguage(),true,idTraining);
			Catalogue cat=new Catalogue(tPublish.getIdCatalogue());
			CatalogueDB catDB=new CatalogueDB(cat);
			catDB.loadById(publicationUnit.getLanguage(),true);

			// A fresh Catalogue is loaded for every entry, so the training's order within that
			// catalogue can be stored on the catalogue object itself.
			cat.setNborder(tPublish.getNborder());

			catalogues.add(cat);

			//We put all the catalogue in which there is this training
			for(int j=i+1;j<trainings.size();j++)
			    {
				TrainingPublished tPublishTemp=(TrainingPublished)trainings.elementAt(j);
				int idTrainingTemp=tPublishTemp.getIdTraining();
				if(idTraining==idTrainingTemp)
				    {
					Catalogue catTemp=new Catalogue(tPublishTemp.getIdCatalogue());

					catDB=new CatalogueDB(catTemp);
					catDB.loadById(publicationUnit.getLanguage(),true);

					catTemp.setNborder(tPublishTemp.getNborder());

					catalogues.add(catTemp);
					// Decrementing j compensates for the shift caused by remove, so the entry that
					// moved into slot j is still examined.
					trainings.remove(j);
					j--;
				    }
			    }
			// i moves only past the entry just grouped; the removed duplicates are never visited
			// again.
			i++;
			
			// Only programmes and courses receive their catalogue list and are published; a null
			// result or any other training type is dropped.
			if(t instanceof TrainingProgramme)
			    {
				TrainingProgramme training=(TrainingProgramme)t;
				
				training.setCatalogues(catalogues);
				
				trainingToPublish.add(t);
			    }

			if(t instanceof TrainingCourse)
			    {
				TrainingCourse training=(TrainingCourse)t;
				
				training.setCatalogues(catalogues);
				
				trainingToPublish.add(t);
			    }
		    }
		return trainingToPublish;
	    }
	else
	    return trainingToPublish;
    }
    
    public void checkCompliance(PublicationUnit pub)
    {
 	 // Besides checking, this stores the grouped trainings in trainingsToPublish, which the
 	 // three-argument generateTedXML converts later.
 	 trainingsToPublish=getTrainingToPublish(pub);
	 
	 TedTomaConversion conversion=new TedTomaConversion();
	 conversion.checkTedCompliance(trainingsToPublish,pub.getLanguage());
    }



    public void checkCompliance()
    {
  	// Same as the overload above, but for the unit given to the constructor.
  	trainingsToPublish=getTrainingToPublish(publicationUnit);

	TedTomaConversion conversion=new TedTomaConversion();
 	conversion.checkTedCompliance(trainingsToPublish,publicationUnit.getLanguage());
 
    }


    /**
     * To generate the an TED XML file, containing the set of given
     * Training Offer Management Application (TOMA) <code>trainings</code>
     * converted to TED XML format.
     * @param trainings the Vector containing the trainings to be converted
     * @param filename the name of the generated XML file.
     */
    public void generateTedXML(Vector trainings,String filename,boolean addFirstCat,boolean addNamespaces) {

	// SOAP publication units switch the conversion into its syrecos mode.
	boolean syrecos=false;
	if(publicationUnit.getType()==PublicationUnit.PUBLICATION_SOAP)
	    syrecos=true;

	//We convert Training Offer Management Application trainings to
	//TED trainings
	TedTomaConversion conversion=new TedTomaConversion();
	TedXML ted
	    =conversion.tomaToTed(trainings,publicationUnit.getLanguage()
				  ,publicationUnit.getPublishOrganismData()
				  ,publicationUnit.getFirstCatalogueTitle()
				  ,publicationUnit.getConsiderValidityDates()
				  ,syrecos
				  ,addFirstCat
				  ,addNamespaces);

	// The converted lists are kept for processCatalogues, which rebuilds the catalogue hierarchy
	// from them.
	trainingCourses=ted.getTrainingCourses();
	trainingProgrammes=ted.getTrainingProgrammes();

	//We write the converted catalogue in local file
	SaveXML save=new SaveXML(filename);
	save.save(ted);

    }

    public void generateTedXML(String filename, boolean addFirstCat, boolean addNamespaces) {
	// The lists are reset first, so if reading the conversion result fails, processCatalogues sees
	// empty lists rather than those of an earlier call.
	trainingCourses=new Vector();
	trainingProgrammes=new Vector();
	boolean syrecos=false;
	if(publicationUnit.getType()==PublicationUnit.PUBLICATION_SOAP)
	    syrecos=true;
	
	TOMA.log(TOMA.ALL,"Publication.generateTedXML called. filename="+filename+", addirstCat="+addFirstCat+", addNamespaces="+addNamespaces);
	TOMA.log(TOMA.ALL,"Publication.generateTedXML,language="+publicationUnit.getLanguage()
		 +", publish organism data="+publicationUnit.getPublishOrganismData()
		 +", first catalogue title="+publicationUnit.getFirstCatalogueTitle()
		 +", consider validity dates="+publicationUnit.getConsiderValidityDates()
		 +", syrecos?="+syrecos);
	
	TOMA.log(TOMA.ALL,"Publication.generateTedXML, trainingsToPublish:");
	// trainingsToPublish must already have been filled by checkCompliance; the loop only logs each
	// training's code.
	Iterator it=trainingsToPublish.iterator();
	while(it.hasNext())
	    {
		Training t=(Training)it.next();
		TOMA.log(TOMA.ALL,"Publication.generateTedXML, training "+t.getCode());
	    }
	
	//We convert Training Offer Management Application trainings to
	//TED trainings
	TedTomaConversion conversion=new TedTomaConversion();
	
	TedXML ted
	    =conversion.tomaToTed(trainingsToPublish,publicationUnit.getLanguage()
				  ,publicationUnit.getPublishOrganismData()
				  ,publicationUnit.getFirstCatalogueTitle()
				  ,publicationUnit.getConsiderValidityDates()
				  ,syrecos
				  ,addFirstCat
				  ,addNamespaces);
	
	//We write the converted catalogue in local file
	try{
	    trainingCourses=ted.getTrainingCourses();
	    trainingProgrammes=ted.getTrainingProgrammes();
	    SaveXML save=new SaveXML(filename);
	    save.save(ted);
	}catch(Exception e) {
	    TOMA.log(TOMA.WARNING,e.getMessage());
	}
    }


    public TOMATree generateTreeForView(PublicationUnit pub, boolean addFirstCat) {
	boolean syrecos=false;
	if(pub.getType()==PublicationUnit.PUBLICATION_SOAP)
	    syrecos=true;
	trainingsToView=getTrainingToPublish(pub);

	TedTomaConversion tedConversion = new TedTomaConversion();
	// The view conversion takes no organism data. Its result feeds processCataloguesToView, whose
	// table getTreeToView renders.
	TedXML ted
	    =tedConversion.tomaToTedToView(trainingsToView, pub.getLanguage(), pub.getFirstCatalogueTitle()
					   ,pub.getConsiderValidityDates()
					   ,syrecos
					   ,addFirstCat);

	trainingCoursesToView=ted.getTrainingCourses();
	trainingProgrammesToView=ted.getTrainingProgrammes();

	Hashtable hashToView=processCataloguesToView();

	return getTreeToView(hashToView);

    }



    /**
     * Builds the subtree depth first. Child catalogue nodes come first in data and training leaves
     * follow, so nbCatalogues tells setData how many leading entries are catalogues.
     */
    public CatalogueTreeNode createTreeNode(CatalogueToPublish catalogue, CatalogueTreeNode parent
			  , boolean seeCourses, boolean seeProgrammes) {
	CatalogueTreeNode node=null;
	if(parent!=null)
	    node=new CatalogueTreeNode(parent,catalogue.getCode()
				       , catalogue.getTitle(), seeCourses
				       , seeProgrammes);
	else
	    node = new CatalogueTreeNode(catalogue.getCode()
					 , catalogue.getTitle(), seeCourses
					 , seeProgrammes);


	Vector data = new Vector();

	Vector cats = catalogue.getCatalogues();
	int nbCatalogues=0;
	if (cats != null) {
	    nbCatalogues=cats.size();
	    Iterator it = cats.iterator();
	    while (it.hasNext()) {
		CatalogueToPublish c = (CatalogueToPublish) it.next();

		CatalogueTreeNode subnode = createTreeNode(c, node
						       , seeCourses, seeProgrammes);
		data.add(subnode);
	    }
	}

	Vector trainings = catalogue.getFormations();
	if (trainings != null) {
	    Iterator it = trainings.iterator();
	    while (it.hasNext()) {
		Formation t = (Formation) it.next();

		int type = TrainingTreeNode.TRAININGCOURSE;
		// A duration of "0" marks a programme. processCataloguesToView sets "0" for programmes and
		// "1" for courses; parseInt throws on a duration that is not numeric.
		if (Integer.parseInt(t.getDuration()) == 0) {
		    type = TrainingTreeNode.TRAININGPROGRAMME;
		}
		TrainingTreeNode tr = new TrainingTreeNode(node
				   ,1
				   , t.getTitle()
				   , t.getCode()
				   , catalogue.getCode()
				   , type);
		data.add(tr);
	    }
	}
	node.setData(data, nbCatalogues);
	return node;
    }



    private TOMATree getTreeToView(Hashtable h)
    {
	//We build the trainings list that will be
	//displayed in the list
	TOMATree tree=null;

	CatalogueTreeNode root=null;

	int formsize=0;

 	// Keys "0" to size-1 are tried. A key without a catalogue gives null, and the
 	// NullPointerException this raises in createTreeNode is caught. That covers gaps and the extra
 	// count that the "formation" key adds to size.
 	for(int i=0;i<h.size();i++)
	    {
		try
		    {
		       CatalogueToPublish c=(CatalogueToPublish)h.get(""+i);

		       root=createTreeNode(c,null,true,true);

		       tree = new TOMATree(true, true, true, root);

 	 	    }
		catch(NullPointerException np){}

	    }

	// Trainings with no catalogue; formsize stays 0 when the key is absent.
	Vector formation=(Vector)h.get("formation");

	try{

	    formsize=formation.size();

	    }
	catch(NullPointerException np){}

		int type = TrainingTreeNode.TRAININGCOURSE;

		if(formsize>0)
		    {
			for(int i=0;i<formsize;i++)
			    {
				Formation format=(Formation)formation.elementAt(i);
				// Once a programme has been seen, type is never set back to TRAININGCOURSE, and the one
				// renderer below receives that value.
				if (Integer.parseInt(format.getDuration()) == 0)
				    type = TrainingTreeNode.TRAININGPROGRAMME;

				CatalogueToPublish cat=new CatalogueToPublish();

				cat.setTitle(format.getTitle());
				cat.setCode(1);

				root=createTreeNode(cat,null,true,true);

			    }

			tree = new TOMATree(true, true, true, root);

			  TOMATreeCellRenderer render = new TOMATreeCellRenderer(type);
			  tree.getTree().setCellRenderer(render);
		    }

		// Null when the table holds neither a readable catalogue slot nor a loose training.
		return tree;
    }



    /**
     * Appends a training that has no catalogue to the list under key "formation", creating that
     * list on first use; the same table is returned.
     */
    public Hashtable addFormation(Hashtable h,String filename,String title, String organism, String code,Vector beginDate, String endDate,String duree)
    {
	Vector form=new Vector();



	Formation formation=new Formation(filename,title,organism);
	formation.setCode(code);
	formation.setBeginValidityDate(beginDate);
	formation.setEndValidityDate(endDate);
	formation.setDuration(duree);
	try
	    {
		form=(Vector)h.get("formation");
	    }
	catch(NullPointerException np){}

	if(form==null)
	    form=new Vector();

	form.addElement(formation);
	h.put("formation",form);
	return h;

    }


    /**
     * Turns one TED catalogue chain into a CatalogueToPublish branch that ends in the training.
     * The branch becomes a new top-level slot, or is merged into the existing slot whose title
     * matches.
     */
    public Hashtable addLevels(CatalogueXML catxml,Hashtable h,String filename, String title, String organism, String code,Vector beginDate, String endDate,String duree)
    {
	CatalogueToPublish cat=new CatalogueToPublish();
	toCat(catxml,cat,filename,title,organism,code,beginDate,endDate,duree);

	int index=compare(cat,h);

	h=add(cat,h,index);

	return h;
    }



    /**
     * Copies the chain recursively; c.getKey() must parse as an int.
     */
    public void toCat(CatalogueXML c,CatalogueToPublish cat,String filename, String title, String organism, String code,Vector beginDate, String endDate,String duree)
    {
	CatalogueXML c2=new CatalogueXML();
	CatalogueToPublish catinc=new CatalogueToPublish();

	cat.setDescription(c.getDescription());
	cat.setCode(Integer.parseInt(c.getKey()));
	cat.setTitle(c.getTitle());
	try
	    {

		// At the last level, getCatalogue gives null and the recursive call throws a
		// NullPointerException on c.getDescription(). The exception lands in this frame's catch,
		// so the node whose TED catalogue has no child receives the training.
		c2=c.getCatalogue();

		toCat(c2,catinc,filename,title,organism,code,beginDate,endDate,duree);
		cat.setCatalogue(catinc);

	    }
	catch(NullPointerException np)
	    {
		cat.removeCatalogues();
		cat.setFormation(filename,title,organism,code,beginDate,endDate,duree);
	    }


    }

    /**
     * Returns -1 when no slot exists yet. Otherwise it returns the index of the last slot whose
     * title equals the branch's title, or -2 when none matches. Example: slots "0"=A and "1"=B
     * give 1 for a branch titled B and -2 for one titled C.
     */
    public int compare(CatalogueToPublish c1,Hashtable h)
    {
	int index=-1;
	String title=c1.getTitle();
	String comparer="";

	if(lastplace>0)
	    index=-2;
	for(int i=0;i<lastplace;i++)
	    {
		try
		    {
			comparer=((CatalogueToPublish)h.get(i+"")).getTitle();

			if(comparer.compareTo(title)==0)
			    index=i;
		    }
		catch(NullPointerException np){}
	    }
	return index;
    }

    public Hashtable add(CatalogueToPublish cat,Hashtable h,int index)
    {
	CatalogueToPublish c;

	// With -1, lastplace is 0, so key "0" is also the next free slot. Both new-slot paths
	// increment lastplace so that compare scans the new slot next time.
	if(index==-1)
	    {
		printCatalogue(cat);

		h.put("0",cat);

		lastplace++;
	    }
	else
	    {
		if(index==-2)
		    {
			printCatalogue(cat);
			h.put(lastplace+"",cat);
			lastplace++;
		    }
		else
		    {
			c=(CatalogueToPublish)h.get(""+index);
			printCatalogue(cat);

			printCatalogue(c);

			// trouve and filscattoadd are reset because addCatalogue reads and sets them across
			// all its recursive calls.
			trouve=false;
			filscattoadd=true; //par défaut, mais peut etre changé
			addCatalogue(cat,c);
		    }
	    }

	return h;
    }

    //compare l'arbre créé avec celui passé en paramètre
    public boolean addCatalogue(CatalogueToPublish cattoadd,CatalogueToPublish cat)
    {
	printCatalogue(cattoadd);
	// Set to false below when cat has no sub-catalogue list.
	boolean filscat=true;
	String cattoaddtitle=cattoadd.getTitle();
	String cattitle=cat.getTitle();
	CatalogueToPublish cattoaddinc=null;
	Vector catinc=cat.getCatalogues();
	int catincsize=0;

	if(cattoadd!=null)
	    {
		try{catincsize=catinc.size();}catch(NullPointerException np){filscat=false;}
		// toCat gives each level of a branch exactly one child, so element 0 is the next level. A
		// missing list raises the exception that marks the leaf, whose training is kept in the
		// formation field.
		try{cattoaddinc=(CatalogueToPublish)cattoadd.getCatalogues().elementAt(0);}
		catch(NullPointerException np){filscattoadd=false;if(cattoadd.getFormations()!=null) formation=(Formation)cattoadd.getFormations().elementAt(0);}
		// When the titles are equal at this level and the branch is at its leaf, the training
		// joins cat. Otherwise the branch's next level is offered to each existing child until one
		// accepts it, and if none does it becomes a new child of cat. Example: existing A>B, new
		// A>C: C differs from B, so C is added under A.
		if((cattitle!=null) && (cattoaddtitle!=null))
		    if( (cattitle.compareTo(cattoaddtitle)==0) && (trouve==false) )
			{
			    if(filscattoadd==false)
				{
				    //des formations dans les cattoadd
				    cat.setFormation(formation);
				    trouve=true;
				}
			    else
				{
				    if((filscat==true) || (trouve==true)) //filscat -> soit des MCS sans catalogue, soit des formations dans cat
					{
					    for(int i=0;i<catincsize;i++)
						if(trouve==false)
							trouve=addCatalogue(cattoaddinc,(CatalogueToPublish)catinc.elementAt(i));
					    if(trouve==false)
						{
						    //on ajoute ce catalogue car il s'agit très certainement d'une mcs
						    cat.setCatalogue(cattoaddinc);
						    trouve=true;
						}
					}
				    else
					{
					    //catinc=vide, filscat=false
					    //arbre orphelin
					    printCatalogue(cattoaddinc);
					    cat.setCatalogue(cattoaddinc);
					    trouve=true;
					}
				}
			}
		    else
			trouve=false;
		else trouve=false;
	    }

	return trouve;

    }



    //affichage vector catalogue
    public void printCatalogue(Vector cat)
    {
	// Prints each catalogue's title on its own line on standard output.
	for(int i=0;i<cat.size();i++)
	    System.out.println(((CatalogueToPublish)cat.elementAt(i)).getTitle()+" " );
    }

    //affichage catalogue
    public void printCatalogue(CatalogueToPublish cat)
    {
	try{
	Vector v=cat.getCatalogues();
	for(int i=0;i<v.size();i++)
	    printCatalogue((CatalogueToPublish)v.elementAt(i));
	}
	catch(NullPointerException np){}
    }


    /**
     * Writes one catalogue subtree, appending to catxml and returning it. Opening tags wait in
     * tempcatxml and move into catxml just before a training that passes the filter is written.
     * This catalogue's trainings come first, then its sub-catalogues recursively, then the closing
     * tag.
     */
    public String printCatalogue(CatalogueToPublish cat,String catxml,String organ)
    {

	int formsize=0,catincsize=0;
	tempcatxml=tempcatxml+"<catalogueToPublish>"+"\n";
	tempcatxml=tempcatxml+"<title>";
	tempcatxml=tempcatxml+StringEncoder.escapeHTMLTags(cat.getTitle())+"</title>"+"\n";
	tempcatxml=tempcatxml+"<code>";
	tempcatxml=tempcatxml+cat.getCode()+"</code>"+"\n";
	tempcatxml=tempcatxml+"<description>";
	tempcatxml=tempcatxml+StringEncoder.escapeHTMLTags(cat.getDescription())+"</description>"+"\n";



	Vector formations=new Vector();
	formations=cat.getFormations();

	try{formsize=formations.size();}catch(NullPointerException np){}

	for(int i=0;i<formsize;i++)
	    {
		// A training passes when its organism equals organ, or when organ is empty, which accepts
		// every training.
		if( ((organ.compareTo(((Formation)formations.elementAt(i)).getOrganisme()))==0) || ((organ.compareTo(""))==0) )
		    {
			catxml=catxml+tempcatxml;
			tempcatxml="";
			catxml+="<formation>";
			catxml+="<filename>"+StringEncoder.escapeHTMLTags(((Formation)formations.elementAt(i)).getFilename())+"</filename>"+"\n";
			catxml+="<title>"+StringEncoder.escapeHTMLTags(((Formation)formations.elementAt(i)).getTitle())+"</title>"+"\n";

			catxml+="<code>"+((Formation)formations.elementAt(i)).getCode()+"</code>"+"\n";

                        Vector tempVector = new Vector();
                        tempVector = ((Formation) formations.elementAt(i)).getBeginValidityDate();
                        // One beginDate element per upcoming session date; processCatalogues
                        // supplies the single value "0" when there is none.
                        Iterator it=tempVector.iterator();
                        while (it.hasNext()) {
                            catxml += "<beginDate>" + (String) it.next() + "</beginDate>" + "\n";
                        }

			catxml+="<endDate>"+((Formation)formations.elementAt(i)).getEndValidityDate()+"</endDate>"+"\n";
			catxml+="<duree>"+((Formation)formations.elementAt(i)).getDuration()+"</duree>"+"\n";

			String organisme=((Formation)formations.elementAt(i)).getOrganisme();
			if(!(orga.contains(organisme)))
			    {
				orga.addElement(((Formation)formations.elementAt(i)).getOrganisme());
			    }
			catxml+="</formation>"+"\n";
		    }
	    }


	Vector catinc=cat.getCatalogues();

	try{
	catincsize=catinc.size();
	}catch(NullPointerException np){}

	for(int j=0;j<catincsize;j++)
	    catxml=printCatalogue((CatalogueToPublish)catinc.elementAt(j),catxml,organ);

	catxml=catxml+"</catalogueToPublish>";
	return catxml;
    }


    /**
     * Writes the XML declaration, then every top-level slot through printCatalogue with an empty
     * organism filter, then every loose training, all inside one catalogues element.
     */
    public String printHashtable(Hashtable h)
    {

	String catxml="";
	int formsize=0;
	counter=0;

	catxml="<?xml version='1.0' encoding='ISO-8859-1'?>";


	catxml=catxml+"\n"+"<catalogues>";
	for(int i=0;i<h.size();i++)
	    {
		try
		    {
			// A missing key gives null, and the NullPointerException from getTitle is swallowed,
			// so the scan skips gaps and the extra count from the "formation" key.
			CatalogueToPublish c=(CatalogueToPublish)h.get(""+i);
			String t=c.getTitle();

			catxml=printCatalogue(c,catxml,"");

		    }
		catch(NullPointerException np){}
	    }
	
	Vector formation=(Vector)h.get("formation");

	try{
		formsize=formation.size();
	    }catch(NullPointerException np){}

	for(int i=0;i<formsize;i++)
	    {
		catxml+="<formation>";
		catxml+="<filename>"+StringEncoder.escapeHTMLTags(((Formation)formation.elementAt(i)).getFilename())+"</filename>"+"\n";
		    catxml+="<title>"+StringEncoder.escapeHTMLTags(((Formation)formation.elementAt(i)).getTitle())+"</title>"+"\n";

		catxml+="<code>"+((Formation)formation.elementAt(i)).getCode()+"</code>"+"\n";


                Vector tempVector = new Vector();
                tempVector = ((Formation) formation.elementAt(i)).getBeginValidityDate();
                Iterator it=tempVector.iterator();
                while (it.hasNext()) {
                    catxml += "<beginDate>" + (String) it.next() + "</beginDate>" + "\n";
                }

		catxml+="<endDate>"+((Formation)formation.elementAt(i)).getEndValidityDate()+"</endDate>"+"\n";
		catxml+="<duree>"+((Formation)formation.elementAt(i)).getDuration()+"</duree>"+"\n";

		String organisme=((Formation)formation.elementAt(i)).getOrganisme();
		if(!(orga.contains(organisme)))
		    {
			orga.addElement(((Formation)formation.elementAt(i)).getOrganisme());
		    }
		catxml+="</formation>"+"\n";
	    }
	catxml=catxml+"\n"+"</catalogues>";
	return catxml;
    }


    /**
     * Courses are processed before programmes. For each training, session begin dates not before
     * the current moment are kept, sorted ascending and written as day-month-year, or the single
     * value "0" is used when there are none. The training is then added under each of its
     * catalogue chains, or as a loose training if it has none.
     */
    public String processCatalogues()
    {
  	DateConversion dateConvert=new DateConversion();
	Hashtable allcat=new Hashtable();
	lastplace=0;
	Vector cat=new Vector();
	String localName="";
	String title="";
	String organisme="";

	Vector trainings=new Vector();
	Iterator it = trainingCourses.iterator();
	while (it.hasNext()) {
	    trainings.add(it.next());
	}
	it = trainingProgrammes.iterator();
	while (it.hasNext()) {
	    trainings.add(it.next());
	}


	it = trainings.iterator();
	while (it.hasNext()) {
	    Object t = it.next();
	    if (t instanceof TrainingProgrammeXML) {
		TrainingProgrammeXML training = (TrainingProgrammeXML) t;

                Vector dates=new Vector();
		title = training.getTitle();
		localName = training.getTitle();
		organisme="toto";
		BeginDateXML beginDate=null;
		EndDateXML endDate=null;
		String endValDate = "0";
		Vector sessions = training.getProgrammeSessions();
		if (sessions!= null) {
		    Date toDay=new Date();
		    Iterator ses = sessions.iterator();
		    while (ses.hasNext()) {

			ProgrammeSessionXML ps = (ProgrammeSessionXML) ses.next();
			DateIntervalXML dateInterval = ps.getDateInterval();
			beginDate = dateInterval.getBeginDate();
			endDate = dateInterval.getEndDate();

			java.sql.Date date=dateConvert.tedToToma(beginDate);
			// Only sessions whose begin date is not before the current moment are kept.
			if(!(toDay.after(date)))
			    dates.add(date);
                    }
			// Bubble sort of the upcoming session dates
			java.sql.Date date1, date2;
			 // Passes repeat until one makes no swap. Example: [15,3,9] becomes [3,15,9] and then
			 // [3,9,15] in the first pass; the second pass swaps nothing and ends the loop.
			 sortPasses : while (true) {
				boolean sorted = true;
				for (int i = 0; i < (dates.size() - 1); i++) {
					 date1 = (java.sql.Date) dates.elementAt(i);
					 date2 = (java.sql.Date) dates.elementAt(i + 1);
					if (date1.after(date2)) { // Swap elements.
					    dates.setElementAt(date2, i);
					    dates.setElementAt(date1, i + 1);
					    sorted = false;
					}
				    }
				if (sorted)  {
				    break sortPasses;
				    }
			    }

		}

		Vector dateString=new Vector();
		if (dates!= null && dates.size()!=0) {

		    Iterator itDates = dates.iterator();
		    while (itDates.hasNext()) {
			java.sql.Date dateToma=(java.sql.Date)itDates.next();
			DateXML dateTemp=dateConvert.tomaToTed(dateToma);
			String d=dateTemp.getDay()+"-"+dateTemp.getMonth()+"-"+dateTemp.getYear();
			dateString.add(d);
		    }

		}
		else
		    dateString.add(new String("0"));

		String code = training.getKey();
		String duree = training.getDuration();
						// A missing duration becomes "0".
						if (duree==null) duree="0";
		cat = training.getCatalogues();
		// An empty list, or a null first entry, sends the training to the loose list. Otherwise it
		// is added once per catalogue chain, so a training listed in two catalogues appears in
		// both.
		if(cat.size()!=0 && cat.elementAt(0)!=null)
		    for (int i=0; i<cat.size(); i++) {
			allcat = addLevels((CatalogueXML) cat.elementAt(i),allcat,localName,title,organisme,code,dateString,endValDate,duree);
		    }
		else
		    allcat = addFormation(allcat,localName,title,organisme,code,dateString,endValDate,duree);
	    }
	    else if (t instanceof TrainingCourseXML) {
		TrainingCourseXML training = (TrainingCourseXML) t;
		Vector dates=new Vector();
		title = training.getTitle();
		localName = training.getTitle();
		organisme="toto";
		BeginDateXML beginDate=null;
		EndDateXML endDate=null;
		String endValDate = "0";
		Vector sessions = training.getCourseSessions();
		if (sessions!= null) {
		    Date toDay=new Date();
		    Iterator ses = sessions.iterator();
		    while (ses.hasNext()) {

			CourseSessionXML ps = (CourseSessionXML) ses.next();
			DateIntervalXML dateInterval = ps.getDateInterval();
			beginDate = dateInterval.getBeginDate();
			endDate = dateInterval.getEndDate();

			java.sql.Date date=dateConvert.tedToToma(beginDate);
			if(!(toDay.after(date)))
			    dates.add(date);

		    }
			// Bubble sort of the upcoming session dates
			java.sql.Date date1, date2;
			 sortPassesCourse : while (true) {
				boolean sorted = true;
				for (int i = 0; i < (dates.size() - 1); i++) {
					 date1 = (java.sql.Date) dates.elementAt(i);
					 date2 = (java.sql.Date) dates.elementAt(i + 1);
					if (date1.after(date2)) { // Swap elements.
					    dates.setElementAt(date2, i);
					    dates.setElementAt(date1, i + 1);
					    sorted = false;
					}
				    }
				if (sorted)  {
				    break sortPassesCourse;
				    }
			    }
		}

		Vector dateString=new Vector();
		if (dates!= null && dates.size()!=0) {
		    Iterator itDate = dates.iterator();
		    while (itDate.hasNext()) {
			java.sql.Date dateToma=(java.sql.Date)itDate.next();
			DateXML dateTemp=dateConvert.tomaToTed(dateToma);
			String d=dateTemp.getDay()+"-"+dateTemp.getMonth()+"-"+dateTemp.getYear();
			dateString.add(d);
		    }
		}
		else
		    dateString.add(new String("0"));

		String code = training.getKey();
		String duree = training.getDuration();
						if (duree==null) duree="0";
		cat = training.getCatalogues();
		if(cat.size()!=0 && cat.elementAt(0)!=null)
		    for (int i=0; i<cat.size(); i++)
		    		{
		    			allcat = addLevels((CatalogueXML) cat.elementAt(i),allcat,localName,title,organisme,code,dateString,endValDate,duree);
				}
		else
		    allcat = addFormation(allcat,localName,title,organisme,code,dateString,endValDate,duree);
		}
	}
	String catxml=printHashtable(allcat);

	return catxml;
    }


    //Vector teacher trainings where only trainings code and title are important to us
    private Hashtable processCataloguesToView() {
      Hashtable allcat=new Hashtable();
      lastplace=0;
      Vector cat=new Vector();
      String localName="";
      String title="";
      String organisme="";

      Vector trainings=new Vector();
      Iterator it = trainingCoursesToView.iterator();
      while (it.hasNext()) {
	  trainings.add(it.next());
      }
      it = trainingProgrammesToView.iterator();
      while (it.hasNext()) {
	  trainings.add(it.next());
      }
      it = trainings.iterator();

      while (it.hasNext()) {
	  Object t = it.next();
	  if (t instanceof TrainingProgrammeXML) {
	      TrainingProgrammeXML training = (TrainingProgrammeXML) t;
	      title = training.getTitle();
	      localName = training.getTitle();
	      organisme = "";
	      String endValDate = "0";

	      Vector dateString = new Vector();
	      dateString.add(new String("0"));


	      String code = training.getCode();
	      String duree = "0";
	      cat = training.getCatalogues();
	      if (cat.size() != 0 && cat.elementAt(0) != null) {
		  for (int i = 0; i < cat.size(); i++) {
		      allcat = addLevels((CatalogueXML) cat.
				   elementAt(i), allcat, localName, title, organisme,
				   code, dateString, endValDate, duree);
		  }
	      }
	      else
		  allcat = addFormation(allcat, localName, title, organisme, code,
					dateString, endValDate, duree);
	  }
	  if (t instanceof TrainingCourseXML) {
	      TrainingCourseXML training = (TrainingCourseXML) t;
	      title = training.getTitle();
	      localName = training.getTitle();
	      organisme = "";
	      String endValDate = "0";
	      Vector dateString = new Vector();
	      dateString.add(new String("0"));

	      String code = training.getCode();
	      String duree = "1";

	      cat = training.getCatalogues();
	      if (cat.size() != 0 && cat.elementAt(0) != null) {
		  for (int i = 0; i < cat.size(); i++) {
		      allcat = addLevels((CatalogueXML) cat.
					 elementAt(i), allcat, localName, title,
					 organisme,
					 code, dateString, endValDate, duree);
		  }
	      }
	      else
		  allcat = addFormation(allcat, localName, title, organisme, code,
					dateString, endValDate, duree);
	  }

      }

      return allcat;
    }


    //TABLE CONVERTERS

    public static String getModeOfOrganizationNameByValue(String languageCode,String value){
	// Fills moo from the database by value in the given language, then returns the name it now
	// holds.
	ModeOfOrganization moo=new ModeOfOrganization(value);
	ModeOfOrganizationDB moodb=new ModeOfOrganizationDB(moo);
	Language lng=new Language(languageCode);
	moodb.loadByValue(lng);
	return moo.getName();
    }


    
    public static String getLevelNameByValue(String languageCode,String value){
	// Same lookup pattern as above, for levels.
	Level level=new Level(value);
	LevelDB leveldb=new LevelDB(level);
	Language lng=new Language(languageCode);
	leveldb.loadByValue(lng);
	return level.getName();
    }

 
    public static String getSlotNameByValue(String languageCode,String value){
	// Same lookup pattern as above, for slots.
	Slot slot=new Slot(value);
	SlotDB slotdb=new SlotDB(slot);
	Language lng=new Language(languageCode);
	slotdb.loadByValue(lng);
	return slot.getName();
    }


    public static String isPassed(String day,String month,String year)
    {
        // The month argument is 1-based and is shifted to Calendar's 0-based month, so "1" means
        // January; parseInt throws on a non-numeric part.
        int dayInt=Integer.parseInt(day);
        int monthInt=Integer.parseInt(month)-1;
        int yearInt=Integer.parseInt(year);

        GregorianCalendar gc=new GregorianCalendar(yearInt,monthInt,dayInt);
        GregorianCalendar today=new GregorianCalendar();

        // gc is midnight at the start of the given day, so "nok" means the day is still ahead, and
        // from that midnight on the result is "ok".
        if(today.before(gc))
            return "nok";
        return "ok";

    }


    public static String preserveSpace(String texte)
    {
	String resultat="";
	// texte must be non-empty, because charAt(0) throws StringIndexOutOfBoundsException on an
	// empty string. The first character is copied unchanged and each later newline becomes the two
	// characters "%n", so "a\nb" gives "a%nb".
	resultat=String.valueOf(texte.charAt(0));
	for(int i=1;i<texte.length();i++)
	    {
		char c=texte.charAt(i);
		if(c=='\n')
		    {
			resultat=resultat.concat("%n");
		    }
		else
		    resultat=resultat.concat(String.valueOf(c));
	    }
	return resultat;
    }


    public static String rajouterEspaces(String texte)
    {
	String resultat="";
	// Same non-empty precondition as preserveSpace. One space goes between each pair of
	// consecutive characters, so "abc" gives "a b c".
	resultat=String.valueOf(texte.charAt(0));
	for(int i=1;i<texte.length();i++)
	    {
		char c=texte.charAt(i);
		resultat=resultat.concat(" ");
		resultat=resultat.concat(String.valueOf(c));
	    }
	return resultat;
    }


    public static String getIdTrainingByCode(String code){

	// The code is returned unchanged as the id.
	return code;
	
    }


    public static void copyFile(String in, String out){
	try {
	    File inputFile = new File(in);
	    File outputFile = new File(out);

	    // Copies one byte at a time. The nested finally blocks close the output and then the input
	    // even if a read or write fails, and the input is still closed when the output cannot be
	    // opened.
	    FileInputStream input = new FileInputStream(inputFile);
	    try {
		FileOutputStream output = new FileOutputStream(outputFile);
		try {
		    int read;
		    while ((read = input.read()) != -1) {
			output.write(read);
		    }
		} finally {
		    output.close();
		}
	    } finally {
		input.close();
	    }
	} catch (Exception e) {
	    // Any failure, including a missing input file, is logged as a warning and not rethrown.
	    TOMA.log(TOMA.WARNING,e.getMessage());
	}
    }

}
