/*
 * Handles the publication-unit window: button commands, selection, expansion and collapse events
 * on the catalogue tree, and window closing. Selecting a catalogue node also selects every
 * catalogue and training below it, and deselecting it clears them. Selections inside a collapsing
 * catalogue are kept in pathSelected and re-added on the next expansion or when
 * setTrainingToPublish reads the tree. setTrainingToPublish turns the selection into the unit's
 * catalogue and training lists. publish and viewTrainingsCatalogues first filter those trainings
 * into the shared validTrainings field, which the tree tests and getPublishFirstCatName then read.
 */
package ixredex.toma.viewcontrol;

import ixredex.toma.TOMA;
import ixredex.toma.data.CataloguePublished;
import ixredex.toma.data.Language;
import ixredex.toma.data.PublicationUnit;
import ixredex.toma.data.SyrecosLogin;
import ixredex.toma.data.TOMAConstants;
import ixredex.toma.data.TOMALabels;
import ixredex.toma.data.TOMAParameters;
import ixredex.toma.data.Training;
import ixredex.toma.data.TrainingCourse;
import ixredex.toma.data.TrainingProgramme;
import ixredex.toma.data.TrainingPublished;
import ixredex.toma.database.PublicationUnitDB;
import ixredex.toma.database.TrainingDB;
import ixredex.toma.datacontrol.PublicationsControl;
import ixredex.toma.external.GenericXSLPublication;
import ixredex.toma.external.HTMLPublication;
import ixredex.toma.external.PDFPublication;
import ixredex.toma.external.Publication;
import ixredex.toma.external.RTFPublication;
import ixredex.toma.external.SOAPDeletePublication;
import ixredex.toma.external.SOAPPublication;
import ixredex.toma.external.XMLPublication;
import ixredex.toma.external.tedtoma.DateConversion;
import ixredex.toma.view.CatalogueTreeNode;
import ixredex.toma.view.CreatePublicationUnit;
import ixredex.toma.view.FOFileFilter;
import ixredex.toma.view.LoginSOAP;
import ixredex.toma.view.LoginSyrecos;
import ixredex.toma.view.PDFFileFilter;
import ixredex.toma.view.PublicationUnitsView;
import ixredex.toma.view.RTFFileFilter;
import ixredex.toma.view.TOMAError;
import ixredex.toma.view.TOMAFileChooser;
import ixredex.toma.view.TOMAFileFilter;
import ixredex.toma.view.TOMAFonts;
import ixredex.toma.view.TOMAJTree;
import ixredex.toma.view.TOMAOk;
import ixredex.toma.view.TOMAQuestion;
import ixredex.toma.view.TOMATree;
import ixredex.toma.view.TrainingToPublishView;
import ixredex.toma.view.TrainingTreeNode;
import ixredex.toma.view.XSLFileFilter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * One instance carries the flags and stored paths below from one tree callback to the next. It
 * only stays consistent if the same instance receives the expansion, collapse and selection events
 * of the tree it inspects.
 */
public class PublicationUnitsEventHandler
extends WindowAdapter
implements ActionListener,
TreeSelectionListener,
TreeWillExpandListener,
TreeExpansionListener
{
    private TOMATree tree;
    private TOMATreeControl control;
    /**
     * Creation dialog opened by the "new" command. createPublicationUnit reads its data, so "new"
     * must run before "create_ok".
     */
    private CreatePublicationUnit create;
    private LoginSyrecos login;
     /**
      * SOAP login dialog opened by publish; publishToSOAP and publishToSOAPDelete read the login
      * from it and dispose it.
      */
     private LoginSOAP login2;
    /**
     * Trainings kept by the last getValidTrainingToPublish call. isValidTraining iterates it
     * without a null check, so that filter must run before the tree validity tests.
     */
    private Vector validTrainings;
    /**
     * Static, so each constructor call overwrites it and every instance works on the view passed
     * to the latest constructor.
     */
    private static PublicationUnitsView publicationUnitsView;
    private PublicationsControl pubControl = new PublicationsControl();
    protected TOMALabels labels = new TOMALabels();

    /**
     * Result of getPathWithDiffParent for the current publish or preview. setTrainingToPublish
     * resets it to false, and getPublishFirstCatName falls back on it.
     */
    private boolean presCatWithDiffParent;
    /**
     * Paths that were selected under a catalogue when it collapsed. treeWillCollapse creates it;
     * treeWillExpand and setTrainingToPublish re-add the paths and set it back to null.
     */
    private Vector pathSelected;
    /**
     * Set by treeWillCollapse so that valueChanged skips its cascade for the selection event
     * caused by the collapse. valueChanged clears it at the end of every event.
     */
    private boolean nodeCollapse;
    private boolean firstTime;
    /**
     * True between treeWillExpand and treeExpanded, so re-adding stored paths does not start the
     * descendant cascade in valueChanged.
     */
    private boolean nodeExpand;
    private boolean parentNotSelected;
    private int nbrValueChange;

    /**
     * Stores the view in the static field and starts with both suppression flags off, so the first
     * selection event cascades normally.
     */
    public PublicationUnitsEventHandler(PublicationUnitsView publicationUnitsView)
    {
	this.publicationUnitsView=publicationUnitsView;
	nodeCollapse = false;
	nodeExpand = false;
	parentNotSelected = false;
	firstTime = true;
	nbrValueChange=0;
    }

    /**
     * Rebuilds the tree selection from a stored unit. Each stored training is matched on both
     * training id and parent catalogue id, and each stored catalogue on its id. All matching paths
     * then replace the selection in one call. The outer test needs a non-empty training list, so a
     * unit with only catalogues leaves the selection as it is.
     */
    public void setTreeSelection(PublicationUnit publicationUnit, TOMATree tree) {
	int idCat;
	int idTraining;
	Vector trainings = publicationUnit.getTrainings();
	Vector catalogues = publicationUnit.getCatalogues();
	// Collects the matching TreePaths; selectItem and selectCatalogues append to it and never
	// clear it.
	Vector v= new Vector();
	if(trainings!=null&&!trainings.isEmpty())
	    {
		if (trainings == null || trainings.size() == 0) {}
		else
		    {
			// A training that appears under several catalogues is selected only under the
			// catalogue recorded with it, because selectItem also checks the parent id.
			Iterator it = trainings.iterator();
			while(it.hasNext())
			    {
				TrainingPublished t = (TrainingPublished)it.next();
				idCat = t.getIdCatalogue();
				idTraining = t.getIdTraining();
				selectItem (tree, idCat,idTraining, v);
			    }
		    }
		if (catalogues == null || catalogues.size() == 0) {}
		else
		    {
			Iterator itCat= catalogues.iterator();
			while(itCat.hasNext()) {
			    CataloguePublished catPub=(CataloguePublished)itCat.next();
			    int id = catPub.getIdCatalogue();
			    selectCatalogues(tree,id,v);
			}
		    }
		// With no match the current selection is kept, since setSelectionPaths would otherwise
		// replace it with nothing.
		if(v.size()!=0)
		    {
			TreePath [] tabPaths= new TreePath [v.size()];
			for(int i=0;i<v.size();i++)
			    {
				tabPaths[i]=(TreePath)v.elementAt(i);
			    }
			// setSelectionPaths replaces the whole selection, so earlier selections not listed in
			// tabPaths are dropped.
			tree.getTree().setSelectionPaths(tabPaths);
		    }
	    }
    }

     /**
      * Walks the whole tree depth first and appends a path for every catalogue node with the given
      * id. A catalogue that appears in several places is therefore selected at each of them.
      * makeVisible expands the ancestors so the node can be shown.
      */
     public void selectCatalogues(TOMATree tree, int idCat, Vector v) {
	DefaultTreeModel model = (DefaultTreeModel)tree.getTree().getModel();

	CatalogueTreeNode root = tree.getRoot();
	Enumeration e = root.depthFirstEnumeration();
	while(e.hasMoreElements())
	    {
		Object o = e.nextElement();

		// The class is compared by exact name, so a subclass of CatalogueTreeNode would not match
		// here, unlike with instanceof.
		String className=o.getClass().getName();

		if(className.equals("ixredex.toma.view.CatalogueTreeNode"))
		    {
			CatalogueTreeNode node=(CatalogueTreeNode)o;

			if (node.getIdCatalogue()==idCat)
			    {
				// getPathToRoot gives the node chain from the root down to this node. The TreePath
				// built from it equals the one the tree uses for selection tests.
				TreePath path = new TreePath(model.getPathToRoot(node));
				v.add(path);
				tree.getTree().makeVisible(path);
			    }
		    }
	    }
    }

    /**
     * The expansion is finished, so valueChanged may cascade again on the next selection event.
     */
    public void treeExpanded(TreeExpansionEvent event)
    {
	 nodeExpand=false;
    }

    public void treeCollapsed(TreeExpansionEvent event)
    {
    }

    /**
     * Runs before a node opens. The flag stops valueChanged from cascading while the stored paths
     * are added back.
     */
    public void treeWillExpand(TreeExpansionEvent event)
    {
	nodeExpand=true;
	// With this off, adding selection paths does not make the tree expand their parents, so
	// restoring hidden selections does not open other branches.
	publicationUnitsView.getTree().getTree().setExpandsSelectedPaths(false);
	if (pathSelected!=null)
	    {
		Iterator it = pathSelected.iterator();
		while(it.hasNext())
		    {
			TreePath pathTemp=(TreePath)it.next();
			publicationUnitsView.getTree().getTree().addSelectionPath(pathTemp);
		    }
		// Dropping the list makes the next collapse start from an empty record.
		pathSelected=null;
	    }
    }

    /**
     * Vector.remove(Object) uses equals, and TreePath equality compares the node chain, so a path
     * built fresh from getPathToRoot matches a stored one. Only the first equal entry is removed.
     */
    private void deletePath(TreePath path)
    {
	if (pathSelected!=null)
	    {
		pathSelected.remove(path);
	    }
    }

     /**
      * Removes duplicate TrainingPublished entries in place and keeps the first of each, as
      * decided by TrainingPublished.equals. Example: [A, B, A, A] with i=0: j=1 keeps B; j=2
      * removes A, giving [A, B, A]; j steps back to 2 and removes the last A, giving [A, B].
      */
     private void removeDoublon(Vector trainings)
     {
	 if (trainings!=null)
	     {
		 for(int i=0;i<trainings.size();i++)
		     {
			 TrainingPublished trPub=(TrainingPublished)trainings.elementAt(i);
			 for(int j=i+1;j<trainings.size();j++)
			     {
				 TrainingPublished tPublishTemp=(TrainingPublished)trainings.elementAt(j);
				 if(trPub.equals(tPublishTemp))
				     {
					 trainings.remove(j);
					 // After remove(j) the following elements shift left, so j steps back to test
					 // the element that moved into slot j.
					 j--;
				     }
			     }
		     }

	     }
     }

    /**
     * Runs before a node closes. It records the selected catalogue itself and every selected
     * catalogue or training below it in pathSelected, so treeWillExpand or setTrainingToPublish
     * can restore them. nodeCollapse makes valueChanged ignore the selection event the collapse
     * causes.
     */
    public void treeWillCollapse(TreeExpansionEvent event)
    {
 	publicationUnitsView.getTree().getTree().setExpandsSelectedPaths(false);
	nodeCollapse=true;
	if(pathSelected==null)
	    {
		 pathSelected= new Vector();
	}


	DefaultTreeModel model = (DefaultTreeModel)publicationUnitsView.getTree().getTree().getModel();
	TreePath path = event.getPath();
	Object o=path.getLastPathComponent();
	if(o!=null)
	    {
		// Size before this collapse. If nothing new is recorded, nodeCollapse is cleared at the
		// end so the next selection event is not skipped.
		int tailleVecteur=pathSelected.size();
		String className=o.getClass().getName();
		// Only catalogues have children here; collapsing any other node records nothing.
		if(className.equals("ixredex.toma.view.CatalogueTreeNode"))
		    {
			CatalogueTreeNode cat=(CatalogueTreeNode)o;
			Enumeration enumeration=cat.depthFirstEnumeration();

			if(publicationUnitsView.getTree().getTree().isPathSelected(path))
			    {
				pathSelected.add(path);

			    }
			while(enumeration.hasMoreElements())
			    {
				Object sel=enumeration.nextElement();
				String classNameSec=sel.getClass().getName();
				if(classNameSec.equals("ixredex.toma.view.TrainingTreeNode"))
				    {
					TrainingTreeNode node=(TrainingTreeNode)sel;
					// Each descendant path is rebuilt from the model so that isPathSelected
					// compares full root-to-node chains.
					TreePath pathSec=new TreePath(model.getPathToRoot(node));
					if(publicationUnitsView.getTree().getTree().isPathSelected(pathSec))
					    {
						pathSelected.add(pathSec);
					    }
				    }
				if(classNameSec.equals("ixredex.toma.view.CatalogueTreeNode"))
				    {
					CatalogueTreeNode node=(CatalogueTreeNode)sel;
					TreePath pathSec=new TreePath(model.getPathToRoot(node));
					if(publicationUnitsView.getTree().getTree().isPathSelected(pathSec))
					    {
						pathSelected.add(pathSec);
					    }
				    }
			    }
		    }

		if(pathSelected.size()==tailleVecteur)
		    {
			nodeCollapse = false;
		    }
	    }
    }

    /**
     * Adds the path of every training node with idTraining whose direct parent is the catalogue
     * idCat. The parent is cast to CatalogueTreeNode, so training nodes must sit directly under
     * catalogue nodes.
     */
    public void selectItem(TOMATree tree, int idCat,int idTraining, Vector v) {
	DefaultTreeModel model = (DefaultTreeModel)tree.getTree().getModel();

	CatalogueTreeNode root = tree.getRoot();
	Enumeration e = root.depthFirstEnumeration();
	while(e.hasMoreElements())
	    {
		Object o = e.nextElement();

		String className=o.getClass().getName();

		if(className.equals("ixredex.toma.view.TrainingTreeNode"))
		    {
			TrainingTreeNode node=(TrainingTreeNode)o;

			if (node.getIdTraining()==idTraining)
			    {
				TreePath path = new TreePath(model.getPathToRoot(node));
				TreePath parentPath=path.getParentPath();
				CatalogueTreeNode catTree = (CatalogueTreeNode)parentPath.getLastPathComponent();
				// The same training can hang under several catalogues; only the copy under the
				// stored catalogue is selected.
				if (catTree.getIdCatalogue()==idCat)
				    {
					v.add(path);
					tree.getTree().makeVisible(path);
				    }
			    }
		    }
	    }

    }

    /**
     * Cascades a catalogue's selection state to its whole subtree. Selecting a catalogue adds
     * every descendant catalogue and training to the selection. Deselecting it removes them from
     * both the tree selection and pathSelected. Only e.getPath(), the first changed path of the
     * event, is examined.
     */
    public void valueChanged(TreeSelectionEvent e)
    {
	DefaultTreeModel model = (DefaultTreeModel)publicationUnitsView.getTree().getTree().getModel();
	TreePath path = e.getPath();
	// Events caused by a collapse or by restoring paths during an expansion are not cascaded.
	if(!nodeCollapse && !(nodeExpand))
	    {
		Object o=path.getLastPathComponent();
		if(o!=null)
		    {
			String className=o.getClass().getName();
			if(className.equals("ixredex.toma.view.CatalogueTreeNode"))
			    {
				CatalogueTreeNode cat=(CatalogueTreeNode)o;
				Enumeration enumeration=cat.depthFirstEnumeration();

				// The event is reported after the change, so isPathSelected tells whether this
				// path was added or removed.
				if(publicationUnitsView.getTree().getTree().isPathSelected(path))
				    {
					while(enumeration.hasMoreElements())
					    {
						Object sel=enumeration.nextElement();
						String classNameSec=sel.getClass().getName();
						if(classNameSec.equals("ixredex.toma.view.TrainingTreeNode"))
						    {
							TrainingTreeNode node=(TrainingTreeNode)sel;
							TreePath pathSec=new TreePath(model.getPathToRoot(node));
							// Each addSelectionPath fires a nested event. For a descendant
							// catalogue that nested event runs the same cascade on its own
							// subtree, which selects the same nodes again.
							publicationUnitsView.getTree().getTree().addSelectionPath(pathSec);
							if(!nodeCollapse && !(nodeExpand))
							    {
								publicationUnitsView.getTree().getTree().makeVisible(pathSec);
							    }
						    }
						if(classNameSec.equals("ixredex.toma.view.CatalogueTreeNode"))
						    {
							CatalogueTreeNode node=(CatalogueTreeNode)sel;
							TreePath pathSec=new TreePath(model.getPathToRoot(node));
							publicationUnitsView.getTree().getTree().addSelectionPath(pathSec);
							if(!nodeCollapse && !(nodeExpand))
							    {
								publicationUnitsView.getTree().getTree().makeVisible(pathSec);
							    }
						    }
					    }
				    }
					else
					    {
						if(!nodeCollapse && !(nodeExpand))
						    {
							// The catalogue is dropped from the stored collapse record, so a later
							// expansion does not select it again.
							deletePath(path);
							while(enumeration.hasMoreElements())
							    {
								Object sel=enumeration.nextElement();
								String classNameSec=sel.getClass().getName();
								if(classNameSec.equals("ixredex.toma.view.TrainingTreeNode"))
								    {
									TrainingTreeNode node=(TrainingTreeNode)sel;
									TreePath pathSec=new TreePath(model.getPathToRoot(node));
									publicationUnitsView.getTree().getTree().removeSelectionPath(pathSec);
									if(!nodeCollapse && !(nodeExpand))
									    {
										publicationUnitsView.getTree().getTree().makeVisible(pathSec);
									    }
									// Also dropped from pathSelected, so deselected nodes inside a
									// collapsed branch are not restored later.
									deletePath(pathSec);
								    }
								if(classNameSec.equals("ixredex.toma.view.CatalogueTreeNode"))
								    {
									CatalogueTreeNode node=(CatalogueTreeNode)sel;
									TreePath pathSec=new TreePath(model.getPathToRoot(node));
									publicationUnitsView.getTree().getTree().removeSelectionPath(pathSec);
									if(!nodeCollapse && !(nodeExpand))
									    {
										publicationUnitsView.getTree().getTree().makeVisible(pathSec);
									    }
									deletePath(pathSec);
								    }
							    }
						    }
						firstTime = false;
					    }
			    }

			else if(className.equals("ixredex.toma.view.TrainingTreeNode"))
			    {
				TrainingTreeNode tr=(TrainingTreeNode)o;
				}
			    }
	    }
	// Cleared after every event, so a collapse suppresses only the single event that follows it.
	nodeCollapse = false;
    }


  /**
   * Builds a new unit from the creation dialog, whose data vector holds the name at index 0 and
   * the type number as a string at index 1. Per-type defaults are filled in, the currently shown
   * unit is unlocked, and then name, type and uniqueness are checked in that order. Only the first
   * failure is reported, and the dialog stays open in that case.
   */
  public void createPublicationUnit()
    {





	Vector temp=new Vector();

	String message1=labels.get("ixredex.toma.publication.error.creation.empty");
	String message2=labels.get("ixredex.toma.publication.error.creation.exist");
	String message3=labels.get("ixredex.toma.publication.error.creation.missing_type");

	String title=labels.get("ixredex.toma.publication.error.creation.title");

	temp=(Vector)create.getData();
	String denomination=(String)temp.elementAt(0);
	String type=(String)temp.elementAt(1);
        PublicationUnit unit=new PublicationUnit();
	TOMAParameters param=TOMA.getInstance().getTomaParameters();
	unit.setName(denomination);
	// An empty type leaves the unit's type unset. A non-numeric string would make Integer.parseInt
	// throw NumberFormatException.
	if(type.compareTo("")!=0)
	    unit.setType(Integer.parseInt(type));
	unit.setLanguage(param.getExportationLanguage());

	// Only picks the default branch below. Example: type "" gives PUBLICATION_XML, which matches
	// no branch, so no template or properties file is set; the empty type is still reported as an
	// error further down.
	int typeInt = (type.compareTo("")==0) ? PublicationUnit.PUBLICATION_XML : Integer.parseInt(type);
	if (typeInt == PublicationUnit.PUBLICATION_HTML)
	    {
		// A relative constant resolves against the process working directory, so the stored
		// template path depends on where the program was started.
		java.io.File f = new java.io.File(TOMAConstants.defaultHTMLStylesheet);
		String path = f.getAbsolutePath();
		unit.setTemplateFile(path);
		java.io.File fProperties = new java.io.File(TOMAConstants.propertiesFileHTML);
	  	   String pathProperties = fProperties.getAbsolutePath();
		unit.setPropertiesFile(pathProperties);
	    }
	else if (typeInt == PublicationUnit.PUBLICATION_PDF)
	    {
		java.io.File f = new java.io.File(TOMAConstants.defaultPDFStylesheet);
		String path = f.getAbsolutePath();
		unit.setTemplateFile(path);
		java.io.File fProperties = new java.io.File(TOMAConstants.propertiesFilePDF);
	  	   String pathProperties = fProperties.getAbsolutePath();
		unit.setPropertiesFile(pathProperties);
	    }
	else if (typeInt == PublicationUnit.PUBLICATION_RTF)
	    {
		java.io.File f = new java.io.File(TOMAConstants.defaultRTFStylesheet);
		String path = f.getAbsolutePath();
		unit.setTemplateFile(path);
		java.io.File fProperties = new java.io.File(TOMAConstants.propertiesFileRTF);
	  	String pathProperties = fProperties.getAbsolutePath();
		unit.setPropertiesFile(pathProperties);
	    }
	else  if (typeInt == PublicationUnit.PUBLICATION_SOAP)
	      {
		// PUBLICATION_SOAP and PUBLICATION_SOAP_DELETE always use French, no template and no
		// destination. They differ only in whether organism data is published.
		unit.setConsiderValidityDates(false);
		// The SOAP types clear the destination, while the XSL branch below leaves it as it is.
		unit.setDestinationPath(null);
		unit.setTemplateFile(null);
		unit.setPublishOrganismData(true);
		unit.setLanguage(new Language("fra"));
		unit.setFirstCatalogueTitle(null);
		unit.setPropertiesFile(TOMAConstants.propertiesFileSOAP);
	      }
     else  if (typeInt == PublicationUnit.PUBLICATION_SOAP_DELETE)
	      {
		unit.setConsiderValidityDates(false);
		unit.setDestinationPath(null);
		unit.setTemplateFile(null);
		unit.setPublishOrganismData(false);
		unit.setLanguage(new Language("fra"));
		unit.setFirstCatalogueTitle(null);
		unit.setPropertiesFile(TOMAConstants.propertiesFileSOAP);
	      }
	else if (typeInt== PublicationUnit.PUBLICATION_XSL)
	    {
		// Unlike the SOAP types, PUBLICATION_XSL keeps its destination path before
		// setDefaultDestinationPath runs.
		unit.setConsiderValidityDates(false);
		unit.setTemplateFile(null);
		unit.setPublishOrganismData(true);
		unit.setLanguage(new Language("fra"));
		unit.setFirstCatalogueTitle(null);
		unit.setPropertiesFile(TOMAConstants.propertiesFileXSL);
	    }


        // Runs for every type after the type-specific settings, so it sees the destination values
        // set above.
        unit.setDefaultDestinationPath();

	// Unlocks the unit the view currently shows, even if the new unit later fails validation. A
	// NullPointerException, for example when the view holds no data vector, is ignored so creation
	// goes on.
	try
	{
	    PublicationUnit data=(PublicationUnit)publicationUnitsView.getData().elementAt(0);
	    pubControl.unlockPublicationUnit(data);
	}
	catch(NullPointerException np){}

	boolean valid=true;



	// Checks run in the order name, type, existing unit; only the first failing one shows an
	// error.
	if (denomination.compareTo("")==0)
	{
	    new TOMAError(message1,title);
	    valid=false;
	}
	else if(type.compareTo("")==0)
	{
	    new TOMAError(message3,title);
	    valid=false;
	}
	else if(publicationexists(unit))
	{
	    new TOMAError(message2,title);
	    valid=false;
	}

	if(valid)
	{
	    pubControl.createPublicationUnit(unit);
	    create.hide();
	    publicationUnitsView.show();
	    publicationUnitsView.refresh();
	    // Selects the new unit by the id it carries after pubControl.createPublicationUnit.
	    publicationUnitsView.selectPublicationUnit(unit.getIdPublicationUnit());
	}

    }


    /**
     * Saves the unit currently shown. An empty name or a failed testUpdate shows an error, reloads
     * the unit through loadPublicationUnit and puts it back in the view; otherwise the unit is
     * saved through pubControl.
     */
    public void savePublicationUnit()
    {
	String message1 = labels.get("ixredex.toma.publication.error.save.empty");
	String message2 = labels.get("ixredex.toma.publication.error.save.exist");

	String title = labels.get("ixredex.toma.publication.error.save.title");

	PublicationUnit data = (PublicationUnit)publicationUnitsView.getData().elementAt(0);
	String name = data.getName();


	/* SOAP publications don't take the validity dates into account */
	if((data.getType()==PublicationUnit.PUBLICATION_SOAP)||(data.getType()==PublicationUnit.PUBLICATION_SOAP_DELETE))
	    data.setConsiderValidityDates(false);

	// The update check is built from the edited unit before the name test, but it only runs when
	// the name is not empty.
	PublicationUnitDB db = new PublicationUnitDB(data);

	if(name.compareTo("") == 0)
	{
	    new TOMAError(message1, title);
	    pubControl.loadPublicationUnit(data,false);
	    publicationUnitsView.setData(data);
	    publicationUnitsView.repaint();
	}
	else if (!db.testUpdate())
	{
	    new TOMAError(message2,title);
	    pubControl.loadPublicationUnit(data,false);
	    publicationUnitsView.setData(data);
	    publicationUnitsView.repaint();
	}
	else
	{
	    pubControl.savePublicationUnit(data);
	}
    }

    /**
     * Deletes the shown unit. Confirmation is asked only when publicationexists reports it as
     * stored. Otherwise result keeps its initial 0 and the unit is deleted without a question.
     */
    public void deletePublicationUnit()
    {

	int result = 0;

	String question1 = labels.get("ixredex.toma.publication.question.delete.exist");

	String title = labels.get("ixredex.toma.publication.question.delete.title");

	PublicationUnit data = (PublicationUnit)publicationUnitsView.getData().elementAt(0);

	if (publicationexists(data))
	{

	    TOMAQuestion question = new TOMAQuestion(question1, title);
	    result = question.getResult();
	}
	// 0 is the answer that confirms deletion; any other answer keeps the unit.
	if(result==0)
	{
	    pubControl.deletePublicationUnit(data);
	    publicationUnitsView.refresh();
	}

    }

    /**
     * Turns the current tree selection into the unit's catalogue and training lists and replaces
     * both lists on the unit. Paths stored by a collapse are first added back, so selections
     * hidden in collapsed branches also count.
     */
    public void setTrainingToPublish(PublicationUnit publicUnit, TOMATree tree)
    {
	presCatWithDiffParent=false;
	Vector trainings= new Vector();
	Vector catalogues= new Vector();

	TOMAJTree jTree= tree.getTree();
	if(pathSelected!=null)
	    {
		Iterator it = pathSelected.iterator();
		while(it.hasNext())
		    {
			TreePath treePath=(TreePath)it.next();
			publicationUnitsView.getTree().getTree().addSelectionPath(treePath);
		    }
		// Setting this to null means the next collapse starts a fresh record.
		pathSelected=null;
	    }

	// With nothing selected, getSelectionPaths returns null and the unit gets two empty lists.
	if (jTree.getSelectionPaths() != null)
	    {
		TreePath[]  paths= jTree.getSelectionPaths();

		if (paths.length!=0)
		    {
			for(int i=0;i<paths.length;i++)
			    {
				TrainingPublished t;
				CataloguePublished catPub;
				TreePath treePath=paths[i];
				Object o=treePath.getLastPathComponent();
				if(o != null) {
				    String className = o.getClass().getName();
				    if(className.equals("ixredex.toma.view.CatalogueTreeNode")) {
					CatalogueTreeNode node=(CatalogueTreeNode)o;
					catPub=new CataloguePublished(node.getIdCatalogue(),publicUnit.getIdPublicationUnit());
					catalogues.add(catPub);
				    }
				    else  if(className.equals("ixredex.toma.view.TrainingTreeNode")) {
					TrainingTreeNode node=(TrainingTreeNode)o;
					// A training's parent path ends in its catalogue node; the cast relies on
					// trainings always sitting directly under a catalogue.
					TreePath catParent=treePath.getParentPath();
					CatalogueTreeNode parentNode=(CatalogueTreeNode)catParent.getLastPathComponent();

					/**
					   if a training is selected, however, his catalogue isn't selected, the training will be considered
					   as an authorized training (case of the publication of catalogues without their catalogue)
					*/
					if(jTree.isPathSelected(catParent))
					    t=new TrainingPublished(publicUnit.getIdPublicationUnit(),parentNode.getIdCatalogue(),node.getIdTraining(),1,false);
					else
					    {
						// Example: training 7 selected under catalogue 3 while catalogue 3 is not
						// selected gives TrainingPublished(unit, 3, 7, 1, true), which marks it as
						// published without its catalogue.
						t=new TrainingPublished(publicUnit.getIdPublicationUnit(),parentNode.getIdCatalogue(),node.getIdTraining(),1,true);
					    }

					trainings.add(t);
				    }
				    else {
					// Any other node class, such as a plain root node, is logged and left out of
					// both lists.
					TOMA.log(TOMA.SEVERE,"TOMATreeControl.getSelection, className="+className);
				    }
				}
			    }
		    }
	    }
	// The same training can be selected twice, for example through a restored path, so duplicates
	// are removed before storing.
	removeDoublon(trainings);
	publicUnit.setTrainings(trainings);
	publicUnit.setCatalogues(catalogues);
    }

    /**
     * Decides whether a first catalogue name is passed to the publisher. It is true when some
     * valid training is published without its catalogue and more than one valid training exists;
     * otherwise presCatWithDiffParent decides. Example: {A without catalogue, B} gives true; {A
     * without catalogue} alone falls back to presCatWithDiffParent. With validTrainings null it
     * returns false.
     */
    private boolean getPublishFirstCatName()
    {
	boolean publish=false;
	if (validTrainings != null) {
	Iterator it=validTrainings.iterator();
	while (it.hasNext() && !publish) {
	    TrainingPublished tr=(TrainingPublished)it.next();
	    if (tr.getPublishWithoutCatalogue() && validTrainings.size() > 1) {
		publish=true;
	    }
	}

	if (!publish) publish = presCatWithDiffParent;
	}
	return publish;
    }


    /**
     * True when the catalogue has a selected direct child training found in validTrainings, or a
     * selected child catalogue that passes the same test recursively. Unselected child catalogues
     * are not searched. The loop stops at the first valid child.
     */
    private boolean testCatalogueValidity (CatalogueTreeNode catNode,TOMAJTree tree) {
	boolean valid=false;
	DefaultTreeModel model = (DefaultTreeModel)tree.getModel();
	int nbrChild=catNode.getChildCount();
	if(nbrChild>0)
	    {
		for(int i=0;i<nbrChild&&!valid;i++)
		    {
			TreeNode node=catNode.getChildAt(i);
			if(node instanceof TrainingTreeNode)
			    {
				TrainingTreeNode trNode=(TrainingTreeNode)node;
				if (isValidTraining(trNode.getIdTraining()))
				    {
					// The path is rebuilt from the model because isPathSelected needs the full
					// chain from the root.
					TreePath path = new TreePath(model.getPathToRoot(node));
					if(tree.isPathSelected(path))
					    valid=true;
				    }
			    }
			else if (node instanceof CatalogueTreeNode)
			    {
				TreePath path = new TreePath(model.getPathToRoot(node));
				if(tree.isPathSelected(path))
				    {
					CatalogueTreeNode catNodeTemp=(CatalogueTreeNode)node;
					valid=testCatalogueValidity(catNodeTemp,tree);
				    }
			    }
		    }
	    }
	return valid;
    }


    /**
     * Matches on training id only, so a training counts as valid under any catalogue.
     * validTrainings must already be filled.
     */
    private boolean isValidTraining(int idTraining)
    {
	boolean found=false;
	Iterator it=validTrainings.iterator();
	while(it.hasNext()&&!found)
	    {
		TrainingPublished t=(TrainingPublished)it.next();
		if (idTraining==t.getIdTraining())
		    {
			found=true;
		    }
	    }
	return found;
    }

    /**
     * Counts this path plus each directly selected ancestor chain above it. Example: with root
     * unselected, A selected and its child B selected, B gives 1 + 1 = 2 and A gives 1. So 1 means
     * the parent is not selected.
     */
    private int getNbrSelectPath(TreePath path, TOMAJTree tree)
    {
	int nbrSelectPath=1;
	// test pour voir si le parent est Selected aussi. Ceci afin de voir si un training
	// sans catalogue est contenu dans un catalogue selectionn.
	TreePath parent=path.getParentPath();
	if (parent!=null)
	    {
		if(tree.isPathSelected(parent))
		    nbrSelectPath+=getNbrSelectPath(parent,tree);
	    }
	return nbrSelectPath;
    }

     /* Vrai si plus d'un catalogue selectionne, dont le parent n'est pas selectionne,
	contient des trainings valides selectionnes. */
    private boolean getPathWithDiffParent(TOMAJTree tree)
    {
	// Counts selected catalogues that pass testCatalogueValidity and whose parent is not selected.
	// Example: sibling catalogues A and C, both selected with selected valid trainings, give 2, so
	// the result is true. If C lies inside a selected A, C counts 2 and is skipped, leaving 1 and
	// false.
	boolean dif=false;
	TreePath[]  paths= tree.getSelectionPaths();
 	int nbrMinValue=0;
	if(paths!=null)
	    {
		for(int i=0;i<paths.length;i++)
		    {
			TreePath path=paths[i];
			Object o=path.getLastPathComponent();
			String className=o.getClass().getName();
			if(className.equals("ixredex.toma.view.CatalogueTreeNode"))
			    {
				CatalogueTreeNode catNode=(CatalogueTreeNode)o;
				if(testCatalogueValidity(catNode,tree))
				    {
					int nbrSelectPath=getNbrSelectPath(path,tree);
					if (nbrSelectPath ==1)
					    {
						nbrMinValue++;
					    }
				    }
			    }
		    }
	    }
	if(nbrMinValue>1)
	    {
		dif=true;
	    }
	return dif;
    }

    /**
     * Fills validTrainings and returns true when it holds at least one training. With consider
     * set, a training is kept only when today lies between its validity begin and end dates,
     * both days included. Without it, validTrainings starts as a copy of the vector passed in, so the interval
     * filter below leaves the unit's own training list as it is.
     */
    private boolean getValidTrainingToPublish(Vector trainings, Language lang, boolean consider, Date beginInterval, Date endInterval)
    {

	// Recreated on each call, so earlier results never leak into this one.
	validTrainings=new Vector();
	Iterator it;
	// The begin date is compared with the current instant and the end date with midnight today. A
	// training whose end date is today, at midnight, is therefore still kept later that day.
	Date toDay=new Date();
	Date dayStart=DateConversion.startOfDay(toDay);
	boolean valid=false;
	if (consider)
	    {
		if (trainings == null || trainings.size() == 0) {}
		else
		    {
			it=trainings.iterator();
			while(it.hasNext())
			    {
				TrainingPublished t=(TrainingPublished)it.next();
				// Each training is loaded again from TrainingDB in the unit's language to read its
				// validity dates.
				Training training = TrainingDB.getInstance(lang,true,t.getIdTraining());
				java.sql.Date beginDate=training.getBeginValidityDate();
				java.sql.Date endDate=training.getEndValidityDate();
				// Both bounds are inclusive: being exactly at the begin date or ending today both
				// pass.
				if(!toDay.before(beginDate) && !dayStart.after(endDate))
				    {
					valid=true;
					validTrainings.add(t);
				    }
			    }
		    }
	    }
	else {   // si pour ne considre pas la date de validit comme critre de validit
	    // Without the date criterion every training starts as valid; the session filter below can
	    // still remove some.
	    validTrainings = new Vector(trainings);
	    if(trainings.size() != 0)
	    valid = true;
	}
	//on fait en plus une selection des trainingProg et Cours qui ont une ou des session(s)
	//dans l'intervalle spcifi.
	//si au moins une des dates (premire ou derni&re) d'une session est comprise
	//dans l'intervalle, on retient le training concern  la publication
	if((beginInterval!=null)&&(endInterval!=null))
	    {
		TOMA.log(TOMA.WARNING,"************************************\nTaille de valid trainings : "+validTrainings.size());
		for (int cpt = 0; cpt < validTrainings.size(); cpt++)
		    {
			TrainingPublished t =(TrainingPublished)validTrainings.elementAt(cpt);
			// The exact class name is compared, so subclasses of these two classes would not be
			// filtered.
			Object training = TrainingDB.getInstance(lang,true,t.getIdTraining());
			String strClass=training.getClass().getName();
			if(strClass.equals("ixredex.toma.data.TrainingCourse"))
			    {
				TrainingCourse trCourse=(TrainingCourse)training;

				java.sql.Date dateBeginSession=trCourse.getFirstSeanceDate();
				java.sql.Date dateEndSession=trCourse.getEndSeanceDate();
				if((dateEndSession!=null)&&(dateBeginSession!=null))
				    {
					// A training stays if its first or last session date lies strictly inside the
					// interval. Example with day numbers: interval 10 to 20, sessions 12 to 25
					// stay because 12 is inside. Sessions 5 to 25 are removed because neither end
					// is inside. A session starting exactly on day 10 does not count for that end.
					if (!((dateBeginSession.before(endInterval)&&dateBeginSession.after(beginInterval))
					      ||(dateEndSession.before(endInterval)&&dateEndSession.after(beginInterval))))
					    //il n'y a pas de sessions ayant une bonne date pour ce traning...on supprime donc
					    {
					    // remove(t) drops the first equal element and shifts the rest left, so cpt
					    // steps back to revisit that index.
					    validTrainings.remove(t);
						cpt--;
					    }
				    }
				else
				    {
					    // A course without both session dates cannot be placed in the interval and
					    // is removed.
					    validTrainings.remove(t);
					    cpt--;
				    }
			    }
			if(strClass.equals("ixredex.toma.data.TrainingProgramme"))
			    {
				TrainingProgramme trProg=(TrainingProgramme)training;
				java.sql.Date dateBeginSession=trProg.getFirstSeanceDate();
				java.sql.Date dateEndSession=trProg.getEndSeanceDate();
				if((dateEndSession!=null)&&(dateBeginSession!=null))
				    {
					if (!((dateBeginSession.before(endInterval)&&dateBeginSession.after(beginInterval))
					      ||(dateEndSession.before(endInterval)&&dateEndSession.after(beginInterval))))
					    //il n'y a pas de sessions ayant une bonne date pour ce traning...on supprime donc
					    {
					    validTrainings.remove(t);
						cpt--;
					    }
				    }
				else
				    {
					    validTrainings.remove(t);
					    cpt --;
				    }
			    }
			}
	    }
	// The interval filter can empty a list that passed the date test, so valid is rechecked here.
	if (validTrainings.size()==0)
	    valid=false;
	return valid;
    }

    public boolean publicationexists(PublicationUnit pub)
    {
	// testCreate failing is taken as meaning a unit with the same identity already exists.
	PublicationUnitDB ldb=new PublicationUnitDB(pub);
	return !ldb.testCreate();
    }

    /**
     * Reads the unit and the optional session interval from the view. PUBLICATION_XML goes
     * through XMLPublication, PUBLICATION_HTML through HTMLPublication, PUBLICATION_PDF through
     * PDFPublication, PUBLICATION_RTF through RTFPublication and PUBLICATION_XSL through
     * GenericXSLPublication. PUBLICATION_SOAP and PUBLICATION_SOAP_DELETE only open the SOAP login
     * dialog; the transfer itself happens in publishToSOAP or publishToSOAPDelete once the login
     * is confirmed.
     */
    public void publish()
    {

	String message1=new String(labels.get("ixredex.toma.publication.error.publish.missing_firstCatName"));
	String message2=new String(labels.get("ixredex.toma.publication.error.publish.missing_destination"));
	String message3=new String(labels.get("ixredex.toma.publication.error.publish.missing_template"));
	String message4=new String(labels.get("ixredex.toma.publication.error.publish.missing_properties"));
	String title=new String(labels.get("ixredex.toma.publication.error.publish.title"));

	// The view data holds the unit at index 0 and the optional interval bounds at 1 and 2; null
	// bounds skip the session filter.
	PublicationUnit pub=(PublicationUnit)publicationUnitsView.getData().elementAt(0);
	Date beginInterval=(Date)publicationUnitsView.getData().elementAt(1);
	Date endInterval=(Date)publicationUnitsView.getData().elementAt(2);
	// The unit's full training list is kept here and put back before the unit is written, so the
	// filtered list is never stored.
	Vector trainings=pub.getTrainings();
	int type=pub.getType();

	String firstCatTitle=pub.getFirstCatalogueTitle();
	String destPath=pub.getDestinationPath();
	String propFile=pub.getPropertiesFile();
	String templateFile=pub.getTemplateFile();


	Date dateToday = new Date();
	// Publication timestamp in SQL form, recorded only when a publication succeeds.
	java.sql.Date date = new java.sql.Date(dateToday.getTime());


	if (getValidTrainingToPublish(trainings,pub.getLanguage(),pub.getConsiderValidityDates(),beginInterval,endInterval))
	{

	    // Computed from the live tree selection before any getPublishFirstCatName call reads it.
	    presCatWithDiffParent=getPathWithDiffParent(publicationUnitsView.getTree().getTree());
	    // Only the trainings kept by the filter are published; the unit gets its own list back
	    // before it is written below.
	    pub.setTrainings(validTrainings);

	    if(type==PublicationUnit.PUBLICATION_HTML)
	    {
		// An empty first catalogue title is replaced by the unit name and kept on the unit, so it
		// is stored by the update below.
		if(firstCatTitle.compareTo("")==0)
		{
		    firstCatTitle=pub.getName();
		    pub.setFirstCatalogueTitle(firstCatTitle);
		}

		// Required fields are checked in the order destination, properties, template, and only the
		// first missing one is reported. PUBLICATION_XML needs only a destination, and
		// PUBLICATION_XSL a destination and properties.
		if(destPath.compareTo("")==0)
		    new TOMAError(message2,title);
		else if (propFile.compareTo("") == 0)
		    new TOMAError(message4,title);
		else if(templateFile.compareTo("")==0)
		    new TOMAError(message3,title);
		else
		{

		    HTMLPublication pubHTML=new HTMLPublication(pub);

		    // The compliance check starts only after the wait thread has finished; the wait window
		    // is closed once the check returns.
		    TOMAWaitThread waitCheck=new TOMAWaitThread(labels.get("ixredex.toma.publication.publish.checkCompliance.message"),labels.get("ixredex.toma.publication.publish.checkCompliance.title"));
		    waitCheck.start();
		    try { waitCheck.join(); } catch (Exception ex) {}

		    pubHTML.checkCompliance();
		    waitCheck.close();

		    // Problems found by the compliance check are read from a static getter. When there are
		    // any, the user decides through XMLPublicationEventHandler whether publication goes
		    // on.
		    Vector warnings = ixredex.toma.external.tedtoma.TedTomaConversion.getErrors();

		    boolean continuer=true;
		    if (warnings != null && !warnings.isEmpty()) {
			/*
			 * Des warnings existent (exemples  caractres inconnus)
			 */
			TOMA.log(TOMA.WARNING, "il y a eu des probl\ufffdmes XML");

			XMLPublicationEventHandler xmlpub=new XMLPublicationEventHandler();
			continuer= xmlpub.interpretInternalXMLPublication(warnings);

		    }
		    if (continuer) {

			TOMAWaitThread wait=new TOMAWaitThread(labels.get("ixredex.toma.publication.publish.message"),labels.get("ixredex.toma.publication.publish.title"));
			wait.start();
			try { wait.join(); } catch (Exception ex) {}

			pubHTML.publish(getPublishFirstCatName());

			wait.close();

			// A result of 1 is treated as failure; any other value records the publication date
			// and shows the success message.
			int result=pubHTML.getResult();

			if(result==1)
			{
			    String errorMessage=pubHTML.getErrorMessage();

			    // A null or empty error message is replaced by a generic HTML message built from
			    // the labels.
			    if(errorMessage == null)
			    {
				errorMessage=TOMAFonts.htmlBegin;
				errorMessage+=("<P>"+labels.get("ixredex.toma.publication.publish.unKnowError.messageTitle")+"</P>");
				errorMessage+=("<P>"+labels.get("ixredex.toma.publication.publish.unKnowError.message")+"</P>");
				errorMessage+=TOMAFonts.htmlEnd;
			    }
			    else if(errorMessage.compareTo("") == 0)
			    {
				errorMessage=TOMAFonts.htmlBegin;
				errorMessage+=("<P>"+labels.get("ixredex.toma.publication.publish.unKnowError.messageTitle")+"</P>");
				errorMessage+=("<P>"+labels.get("ixredex.toma.publication.publish.unKnowError.message")+"</P>");
				errorMessage+=TOMAFonts.htmlEnd;
			    }

			    new TOMAError(errorMessage,title);
			}
			else
			{
			    pub.setDateLastPublished(date);
			    new TOMAOk(labels.get("ixredex.toma.publication.publish.ok.message"),labels.get("ixredex.toma.publication.publish.ok.title"));
			}
		    }
		}
	    }
	    else if(type == PublicationUnit.PUBLICATION_PDF)
	    {
		if(firstCatTitle.compareTo("")==0)
		{
		    firstCatTitle=pub.getName();
		    pub.setFirstCatalogueTitle(firstCatTitle);
		}

		if(destPath.compareTo("")==0)
		    new TOMAError(message2,title);
		else if (propFile.compareTo("") == 0)
		    new TOMAError(message4,title);
		else if(templateFile.compareTo("")==0)
		    new TOMAError(message3,title);
		else
		{

		    PDFPublication pubPDF=new PDFPublication(pub);


		    // Same sequence as HTML: wait, compliance check, warning decision, publish. Here the
		    // publisher's error message is shown as it is.
		    TOMAWaitThread waitCheck=new TOMAWaitThread(labels.get("ixredex.toma.publication.publish.checkCompliance.message"),labels.get("ixredex.toma.publication.publish.checkCompliance.title"));
		    waitCheck.start();

		    try { waitCheck.join(); } catch (Exception ex) {}
		    pubPDF.checkCompliance();
		    waitCheck.close();

		    Vector warnings = ixredex.toma.external.tedtoma.TedTomaConversion.getErrors();

		    boolean continuer=true;
		    if (warnings != null && !warnings.isEmpty()) {
			/*
			 * Des warnings existent (exemples  caractres inconnus)
			 */
			TOMA.log(TOMA.WARNING, "il y a eu des probl\ufffdmes XML");

			XMLPublicationEventHandler xmlpub=new XMLPublicationEventHandler();
			continuer= xmlpub.interpretInternalXMLPublication(warnings);

		    }
		    if (continuer) {

			TOMAWaitThread wait=new TOMAWaitThread(labels.get("ixredex.toma.publication.publish.message"),labels.get("ixredex.toma.publication.publish.title"));
			wait.start();
			try { wait.join(); } catch (Exception ex) {}

			pubPDF.publish(getPublishFirstCatName());
			wait.close();
			int result=pubPDF.getResult();

			if(result==1)
			    new TOMAError(pubPDF.getErrorMessage(),title);
			else
			{
			    pub.setDateLastPublished(date);
			    new TOMAOk(labels.get("ixredex.toma.publication.publish.ok.message"),labels.get("ixredex.toma.publication.publish.ok.title"));
			}
		    }
		}
	    }
	    else if(type == PublicationUnit.PUBLICATION_RTF)
	    {
		if(firstCatTitle.compareTo("")==0)
		{
		    firstCatTitle=pub.getName();
		    pub.setFirstCatalogueTitle(firstCatTitle);
		}
		if(destPath.compareTo("")==0)
		    new TOMAError(message2,title);
		else if (propFile.compareTo("") == 0)
		    new TOMAError(message4,title);
		else if(templateFile.compareTo("")==0)
		    new TOMAError(message3,title);
		else
		{

		    RTFPublication pubRTF=new RTFPublication(pub);

		    // Same sequence as PDF, with RTFPublication.
		    TOMAWaitThread waitCheck=new TOMAWaitThread(labels.get("ixredex.toma.publication.publish.checkCompliance.message"),labels.get("ixredex.toma.publication.publish.checkCompliance.title"));
		    waitCheck.start();

		    try { waitCheck.join(); } catch (Exception ex) {}


		    pubRTF.checkCompliance();
		    waitCheck.close();

		    Vector warnings = ixredex.toma.external.tedtoma.TedTomaConversion.getErrors();

		    boolean continuer=true;
		    if (warnings != null && !warnings.isEmpty()) {
			/*
			 * Des warnings existent (exemples  caractres inconnus)
			 */
			TOMA.log(TOMA.WARNING, "il y a eu des probl\ufffdmes XML");

			XMLPublicationEventHandler xmlpub=new XMLPublicationEventHandler();
			continuer= xmlpub.interpretInternalXMLPublication(warnings);

		    }
		    if (continuer) {

			TOMAWaitThread wait=new TOMAWaitThread(labels.get("ixredex.toma.publication.publish.message"),labels.get("ixredex.toma.publication.publish.title"));
			wait.start();
			try { wait.join(); } catch (Exception ex) {}

			pubRTF.publish(getPublishFirstCatName());
			wait.close();
			int result=pubRTF.getResult();

			if(result==1)
			    new TOMAError(pubRTF.getErrorMessage(),title);
			else
			{
			    pub.setDateLastPublished(date);
			    new TOMAOk(labels.get("ixredex.toma.publication.publish.ok.message"),labels.get("ixredex.toma.publication.publish.ok.title"));
			}
		    }
		}
	    }

	     else if((type == PublicationUnit.PUBLICATION_SOAP) || (type == PublicationUnit.PUBLICATION_SOAP_DELETE))
	    {
		// Only the login dialog opens here. Its confirmation comes back as "soap_login_ok", and
		// the unit update below still runs right away without a new publication date.
		login2 = new LoginSOAP(this,publicationUnitsView);
		login2.pack();
		login2.center();
		login2.show();

	    }

	    else if (type == PublicationUnit.PUBLICATION_XML)
	    {
		if(firstCatTitle.compareTo("")==0)
		{
		    firstCatTitle=pub.getName();
		    pub.setFirstCatalogueTitle(firstCatTitle);
		}
		// XML needs only a destination; properties and template are not checked.
		if(destPath.compareTo("")==0)
		    new TOMAError(message2,title);
		else
		{
		    XMLPublication pubXML = new XMLPublication(pub);


		    TOMAWaitThread waitCheck=new TOMAWaitThread(labels.get("ixredex.toma.publication.publish.checkCompliance.message"),labels.get("ixredex.toma.publication.publish.checkCompliance.title"));
		    waitCheck.start();
		    try { waitCheck.join(); } catch (Exception ex) {}

		    pubXML.checkCompliance();
		    waitCheck.close();
		    Vector warnings = ixredex.toma.external.tedtoma.TedTomaConversion.getErrors();

		    boolean continuer = true;

		    if (warnings != null && !warnings.isEmpty()) {
			/*
			 * Des warnings existent (exemples  caractres inconnus)
			 */
			TOMA.log(TOMA.WARNING, "il y a eu des probl\ufffdmes XML");

			XMLPublicationEventHandler xmlpub=new XMLPublicationEventHandler();
			continuer= xmlpub.interpretInternalXMLPublication(warnings);

		    }

		    if (continuer) {
			TOMAWaitThread wait=new TOMAWaitThread(labels.get("ixredex.toma.publication.publish.message"),labels.get("ixredex.toma.publication.publish.title"));
			wait.start();
			try { wait.join(); } catch (Exception ex) {}

			pubXML.publish(getPublishFirstCatName());

			wait.close();
			int result=pubXML.getResult();

			if(result==1)
			    new TOMAError(pubXML.getErrorMessage(),title);
			else
			{
			    pub.setDateLastPublished(date);
			    new TOMAOk(labels.get("ixredex.toma.publication.publish.ok.message"),labels.get("ixredex.toma.publication.publish.ok.title"));
			}
		    }
		}
	    }

	    else if (type == PublicationUnit.PUBLICATION_XSL)
	    {
		if(firstCatTitle.compareTo("")==0)
		{
		    firstCatTitle=pub.getName();
		    pub.setFirstCatalogueTitle(firstCatTitle);
		}
		// XSL needs a destination and a properties file but no template.
		if(destPath.compareTo("")==0)
		    new TOMAError(message2,title);
		else if (propFile.compareTo("") == 0)
		    new TOMAError(message4,title);
		else
		{
		    GenericXSLPublication pubXSL = new GenericXSLPublication(pub);


		    TOMAWaitThread waitCheck=new TOMAWaitThread(labels.get("ixredex.toma.publication.publish.checkCompliance.message"),labels.get("ixredex.toma.publication.publish.checkCompliance.title"));
		    waitCheck.start();
		    try { waitCheck.join(); } catch (Exception ex) {}

		    pubXSL.checkCompliance();
		    waitCheck.close();
		    Vector warnings = ixredex.toma.external.tedtoma.TedTomaConversion.getErrors();

		    boolean continuer = true;

		    if (warnings != null && !warnings.isEmpty()) {
			/*
			 * Des warnings existent (exemples  caractres inconnus)
			 */
			TOMA.log(TOMA.WARNING, "il y a eu des probl\ufffdmes XML");

			XMLPublicationEventHandler xmlpub=new XMLPublicationEventHandler();
			continuer= xmlpub.interpretInternalXMLPublication(warnings);

		    }

		    if (continuer) {
			TOMAWaitThread wait=new TOMAWaitThread(labels.get("ixredex.toma.publication.publish.message"),labels.get("ixredex.toma.publication.publish.title"));
			wait.start();
			try { wait.join(); } catch (Exception ex) {}

			pubXSL.publish(getPublishFirstCatName());

			wait.close();
			int result=pubXSL.getResult();

			if(result==1)
			    new TOMAError(pubXSL.getErrorMessage(),title);
			else
			{
			    pub.setDateLastPublished(date);
			    new TOMAOk(labels.get("ixredex.toma.publication.publish.ok.message"),labels.get("ixredex.toma.publication.publish.ok.title"));
			}
		    }
		}
	    }


	    // Puts back the full list saved at the start. The unit, with its new first catalogue title
	    // and date, is written only if testUpdate allows it.
	    pub.setTrainings(trainings);
	    PublicationUnitDB pdb = new PublicationUnitDB(pub);
	    if(pdb.testUpdate())
	    {
		pdb.update();
	    }
	    else
	    {
		TOMA.log(TOMA.SEVERE,"PublicationUnitDB.publish, could not update publication unit");
	    }
	}
	else
	    new TOMAError(labels.get("ixredex.toma.publication.publish.no_training"),title) ;

	// The view is refreshed whether publishing succeeded, failed or found no valid training.
	publicationUnitsView.refresh();
	publicationUnitsView.repaint();
    }
/**
   Publication via SOAP.
*/
public void publishToSOAP () {

    // login2 is set only by publish(), so this must follow a SOAP publish request.
    SyrecosLogin log = login2.getLogin();

    // The login must be read before the dialog is disposed.
    TOMA.log(TOMA.WARNING,">>>>publishToSOAP, login="+ log.getLogin());
    login2.dispose();

    // The unit is read again from the view, so it is the one shown when the login was confirmed.
    PublicationUnit pub=(PublicationUnit)publicationUnitsView.getData().elementAt(0);


	SOAPPublication pubSOAP = new SOAPPublication(log,pub);

	SOAPPublicationEventHandler soap = new SOAPPublicationEventHandler (pubSOAP);

	// getPublishFirstCatName reuses validTrainings and presCatWithDiffParent left by the preceding
	// publish call. A true result from the handler is taken as a change that gets stamped and
	// written.
	boolean change = soap.publish(getPublishFirstCatName());

	if (change) {
	    Date dateToday = new Date();
	    java.sql.Date date = new java.sql.Date(dateToday.getTime());
	    pub.setDateLastPublished(date);

	    PublicationUnitDB pdb = new PublicationUnitDB(pub);
	    if(pdb.testUpdate())
		{
		    pdb.update();
		}
	    else
		{
		    TOMA.log(TOMA.SEVERE,"PublicationUnitDB.publish, could not update publication unit");
		}
	}
	publicationUnitsView.refresh();
	publicationUnitsView.show();
}

 /**
   Suppression des donnees via SOAP.
*/
public void publishToSOAPDelete () {

    // Same flow as publishToSOAP, but with the delete publication classes; it relies on login2 set
    // by publish.
    SyrecosLogin log = login2.getLogin();

    TOMA.log(TOMA.WARNING,">>>>publishToSOAPDelete, login="+ log.getLogin());
    login2.dispose();

    PublicationUnit pub=(PublicationUnit)publicationUnitsView.getData().elementAt(0);


	SOAPDeletePublication pubSOAP = new SOAPDeletePublication(log,pub);

	SOAPDeletePublicationEventHandler soap = new SOAPDeletePublicationEventHandler (pubSOAP);

	// A true result records the date and writes the unit exactly as after a SOAP publication.
	boolean change = soap.publish(getPublishFirstCatName());

	if (change) {
	    Date dateToday = new Date();
	    java.sql.Date date = new java.sql.Date(dateToday.getTime());
	    pub.setDateLastPublished(date);

	    PublicationUnitDB pdb = new PublicationUnitDB(pub);
	    if(pdb.testUpdate())
		{
		    pdb.update();
		}
	    else
		{
		    TOMA.log(TOMA.SEVERE,"PublicationUnitDB.publish, could not update publication unit");
		}
	}
	publicationUnitsView.refresh();
	publicationUnitsView.show();
}

    public void viewTrainingsCatalogues()
    {
	// Same view data layout as publish: unit, then optional interval bounds.
	PublicationUnit pub=(PublicationUnit)publicationUnitsView.getData().elementAt(0);
	Date beginInterval=(Date)publicationUnitsView.getData().elementAt(1);
	Date endInterval=(Date)publicationUnitsView.getData().elementAt(2);
	Publication publication;
	// Unlike publish, this also handles a null title before replacing it with the unit name.
	if(pub.getFirstCatalogueTitle()==null || pub.getFirstCatalogueTitle().compareTo("") == 0)
	    pub.setFirstCatalogueTitle(pub.getName());

	if (getValidTrainingToPublish(pub.getTrainings(),pub.getLanguage(),pub.getConsiderValidityDates(),beginInterval,endInterval))
	{
	    // Same filtering and flag computation as publish, but the unit keeps the filtered training
	    // list after this call.
	    presCatWithDiffParent=getPathWithDiffParent(publicationUnitsView.getTree().getTree());
	    pub.setTrainings(validTrainings);
	    publication = new Publication(pub);

	    TOMATree tree = publication.generateTreeForView(pub,getPublishFirstCatName());
	    // A null tree opens no preview window; the view is shown again in both cases.
	    if (tree != null)
		{
		    TrainingToPublishView tr = new TrainingToPublishView (tree,pub.getName());
		    tr.pack();
		    tr.center();
		    tr.show();
		}

	    publicationUnitsView.show();

	}
	else
	    new TOMAError(labels.get("ixredex.toma.publication.publish.no_training"),labels.get("ixredex.toma.publication.publish.view_error")) ;

    }

    /**
     * Prunes the tree to the selection. Unselected direct children of root, catalogues or
     * trainings, are removed first. The function then recurses into the catalogue children that
     * remain.
     */
    public void removeChild(CatalogueTreeNode root,TOMATree tree)
    {

	DefaultTreeModel model = (DefaultTreeModel)tree.getTree().getModel();
	int cptChild=root.getChildCount();

	// cptChild is reduced on each removal because the loop bound is fixed at the start.
	for(int x=0;x<cptChild;x++)
	    {
		DefaultMutableTreeNode node=(DefaultMutableTreeNode)root.getChildAt(x);
		if(node!=null)
		    {
			TreePath pathTemp = new TreePath(model.getPathToRoot(node));
			if(!tree.getTree().isPathSelected(pathTemp))
			    {
				Object o=pathTemp.getLastPathComponent();
				String className=o.getClass().getName();
				if(className.equals("ixredex.toma.view.CatalogueTreeNode"))
				    {
					root.removeNode((CatalogueTreeNode)o);
					cptChild--;
					// Removing a child shifts the later ones left, so x steps back. Example:
					// children [A selected, B not, C selected] with x=1 removes B, x returns to 1
					// and the next pass tests C.
					x--;
				    }
				if(className.equals("ixredex.toma.view.TrainingTreeNode"))
				    {
					root.removeNode((TrainingTreeNode)o);
					cptChild--;
					x--;
				    }
			    }
		    }
	    }
	// Runs after pruning, so only kept catalogues are searched further.
	for(int i=0;i < root.getChildCount() ;i++ )
	    {
		DefaultMutableTreeNode node=(DefaultMutableTreeNode)root.getChildAt(i);
		String className=node.getClass().getName();
		if(className.equals("ixredex.toma.view.CatalogueTreeNode"))
		    {
			CatalogueTreeNode tempCat = (CatalogueTreeNode)node;
			removeChild(tempCat,tree);
		    }

	    }

    }

    /**
     * Lets the user pick a template while the view is hidden. HTML offers XSL files, RTF and PDF
     * offer FO files, and all other types offer the XML filter. The chosen path goes into the
     * view, not directly into the unit.
     */
    public void chooseTemplate()
    {
	publicationUnitsView.hide();
	PublicationUnit pub=(PublicationUnit)publicationUnitsView.getData().elementAt(0);
	int type=pub.getType();

	TOMAFileChooser fileChooser = new TOMAFileChooser (publicationUnitsView,labels.get("ixredex.toma.publication.template_filechoosertitle"),labels.get("ixredex.toma.parameters.filechooseracceptbutton"),labels.get("ixredex.toma.parameters.filechoosercancelbutton"));

	if(type==PublicationUnit.PUBLICATION_HTML)
	{
	    XSLFileFilter filter = new XSLFileFilter(XSLFileFilter.xsl);
	    fileChooser.addXSLFileFilter(filter);
	}

	else if((type == PublicationUnit.PUBLICATION_RTF) || (type == PublicationUnit.PUBLICATION_PDF))
	{
	    FOFileFilter filter = new FOFileFilter(FOFileFilter.fo);
	    fileChooser.addFOFileFilter(filter);
	}
	else
	{
	    TOMAFileFilter filter = new TOMAFileFilter(TOMAFileFilter.xml);
	    fileChooser.addTOMAFileFilter(filter);
	}

	int ret = fileChooser.showOpenDialog();
	// 0 is taken as acceptance; any other return keeps the previous template.
	if (ret == 0)
	{
	    String path=fileChooser.getSelectedPath();
	    publicationUnitsView.setTemplateFile(path);
	}

	publicationUnitsView.show();

    }

    /**
     * Picks the destination while the view is hidden. HTML uses selection mode 1 with no filter,
     * PDF and RTF get their own file filters, and every other type gets the XML filter.
     */
    public void chooseDestinationOrFile()
    {
	publicationUnitsView.hide();
	PublicationUnit pub=(PublicationUnit)publicationUnitsView.getData().elementAt(0);
	int type=pub.getType();

	TOMAFileChooser fileChooser = new TOMAFileChooser (publicationUnitsView,labels.get("ixredex.toma.publication.destination_filechoosertitle"),labels.get("ixredex.toma.parameters.filechooseracceptbutton"),labels.get("ixredex.toma.parameters.filechoosercancelbutton"));

	if(type==PublicationUnit.PUBLICATION_HTML)
	    fileChooser.setSelectionMode(1);
	else
	    if(type==PublicationUnit.PUBLICATION_PDF)
		{
		    PDFFileFilter filter = new PDFFileFilter(PDFFileFilter.pdf);
		    fileChooser.addPDFFileFilter(filter);
		}
	else if(type==PublicationUnit.PUBLICATION_RTF)
	{
	    RTFFileFilter filter = new RTFFileFilter(RTFFileFilter.rtf);
	    fileChooser.addRTFFileFilter(filter);
	}
	else
	    {
		TOMAFileFilter filter = new TOMAFileFilter(TOMAFileFilter.xml);
		fileChooser.addTOMAFileFilter(filter);
	    }

	int ret = fileChooser.showOpenDialog();
	// Only a return of 0 replaces the destination shown in the view.
	if (ret == 0)
	{
	    String path=fileChooser.getSelectedPath();
	    publicationUnitsView.setDestinationPath(path);
	}
	publicationUnitsView.show();

    }

    /**
     * The properties file is picked with the XML filter for every publication type.
     */
    public void chooseProperties()
    {
	publicationUnitsView.hide();

	TOMAFileChooser fileChooser = new TOMAFileChooser (publicationUnitsView,labels.get("ixredex.toma.publication.properties_filechoosertitle"),labels.get("ixredex.toma.parameters.filechooseracceptbutton"),labels.get("ixredex.toma.parameters.filechoosercancelbutton"));

	TOMAFileFilter filter = new TOMAFileFilter(TOMAFileFilter.xml);
	fileChooser.addTOMAFileFilter(filter);

	int ret = fileChooser.showOpenDialog();
	if (ret == 0)
	{
	    String path=fileChooser.getSelectedPath();
	    publicationUnitsView.setPropertiesFile(path);
	}
	publicationUnitsView.show();

    }

    /**
     * Dispatches on the action command string; unknown commands do nothing.
     */
    public void actionPerformed(ActionEvent e)
    {
	String action = e.getActionCommand();

	if(action.compareTo("new") == 0)
	{

	    int result=0;

	    // Confirmation is asked only when the warning parameter is on and a unit is selected;
	    // otherwise result stays 0 and the creation dialog opens directly.
	    if (TOMA.getInstance().getTomaParameters().getOpenWarningWindow())
		if (publicationUnitsView.publicationUnitSelected()) {
		    TOMAQuestion tq= new TOMAQuestion (new StringBuffer().append(TOMAFonts.htmlBegin).append(labels.get("ixredex.toma.changeSelection.publicationUnit.confirm")).append(TOMAFonts.htmlEnd).toString(),
						       labels.get("ixredex.toma.changeSelection.publicationUnit.confirm.title"));

		    result = tq.getResult();
		}

	    if(result==0)
		{
		    publicationUnitsView.hide();
		    create=new CreatePublicationUnit(this,publicationUnitsView);
		    create.pack();
		    create.center();
		    create.show();
		}
	}
	else if(action.compareTo("delete") == 0)
	{
	    deletePublicationUnit();
	}
	else if(action.compareTo("save") == 0)
	{
	    savePublicationUnit();
	}
	else if(action.compareTo("save_publish") == 0)
	{
	    // publish runs even when savePublicationUnit has just reported an error.
	    savePublicationUnit();
	    publish();
	}
	else if(action.compareTo("create_ok") == 0)
	{
	    createPublicationUnit();
	}
	else if(action.compareTo("choose_properties") == 0)
	{
	    chooseProperties();
	}
	else if(action.compareTo("choose_template") == 0)
	{
	    chooseTemplate();
	}
    	else if(action.compareTo("choose_destination") == 0)
	{
	    chooseDestinationOrFile();
	}
	else if(action.compareTo("view") == 0)
	{
	    viewTrainingsCatalogues();
	}
	else if(action.compareTo("soap_login_ok") == 0)
	{
	    // PUBLICATION_SOAP publishes through SOAP and PUBLICATION_SOAP_DELETE deletes through SOAP;
	    // other types ignore the confirmation.
	    if(publicationUnitsView.getPublicationUnit().getType()==PublicationUnit.PUBLICATION_SOAP)
		publishToSOAP();
	    else if(publicationUnitsView.getPublicationUnit().getType()==PublicationUnit.PUBLICATION_SOAP_DELETE)
		publishToSOAPDelete();
	}
    }

    /**
     * Unlocks the unit shown in the view, if any, then lets the main handler close the view.
     */
    public void windowClosing(WindowEvent e)
    {
	PublicationsControl control = new PublicationsControl();
	PublicationUnit data=null;

	Vector datas = publicationUnitsView.getData();
	// A missing data vector or a null first element skips the unlock.
	if (datas!=null&&datas.elementAt(0)!=null) {
	    data = (PublicationUnit)datas.elementAt(0);
	}

	if (data != null)
	    control.unlockPublicationUnit(data);

	TOMAEventHandler tomaHandler = TOMA.getInstance().getHandler();
	tomaHandler.closePublicationUnitsView();
    }

    public void openPublicationUnits()
    {

    }

    public void openPublicationUnit()
    {


    }
}
