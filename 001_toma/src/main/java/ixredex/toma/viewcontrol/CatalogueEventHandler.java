/*
 * Handles the catalogue view's commands and keeps the catalogue tree in step with stored data.
 * actionPerformed keeps the text after the first dot of each command and either acts at once
 * (delete, save) or opens a dialog, recording in createdif which dialog it opened. The dialog's
 * later "create_ok" is routed by that value, while the training chooser answers with "choose_ok".
 * Each change is made through the control objects first; then the selected CatalogueTreeNode of
 * the main window's tree is edited or refreshed and the selection path is set again. Most methods
 * read the shown catalogue from catalogueView, so it must be set, by the first constructor or
 * openCatalogue, before commands arrive.
 */
package ixredex.toma.viewcontrol;

import ixredex.toma.TOMA;
import ixredex.toma.data.Catalogue;
import ixredex.toma.data.StandaloneTraining;
import ixredex.toma.data.TOMALabels;
import ixredex.toma.data.Training;
import ixredex.toma.data.TrainingCourse;
import ixredex.toma.data.TrainingProgramme;
import ixredex.toma.database.CatalogueDB;
import ixredex.toma.datacontrol.CatalogueControl;
import ixredex.toma.datacontrol.TrainingCourseControl;
import ixredex.toma.datacontrol.TrainingProgrammeControl;
import ixredex.toma.view.CatalogueTreeNode;
import ixredex.toma.view.CatalogueView;
import ixredex.toma.view.CreateCatalogue;
import ixredex.toma.view.CreateTrainingCourse;
import ixredex.toma.view.CreateTrainingProgramme;
import ixredex.toma.view.RemoveTrainingView;
import ixredex.toma.view.TOMAError;
import ixredex.toma.view.TOMAFonts;
import ixredex.toma.view.TOMAFrame;
import ixredex.toma.view.TOMAJTree;
import ixredex.toma.view.TOMAQuestion;
import ixredex.toma.view.TOMATree;
import ixredex.toma.view.TrainingInCatalogueChooser;
import ixredex.toma.view.TrainingTreeNode;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class CatalogueEventHandler extends WindowAdapter implements
		ActionListener {
	private CatalogueView catalogueView;

	protected TOMALabels labels = new TOMALabels();

	private CatalogueControl control = new CatalogueControl();

	private TrainingProgrammeControl trpcontrol = new TrainingProgrammeControl();

	private TrainingCourseControl trccontrol = new TrainingCourseControl();

	private CreateCatalogue create;

	private CreateTrainingProgramme createProgramme;

	private CreateTrainingCourse createCourse;

	private RemoveTrainingView removeTraining;

	private Catalogue catalogue;

	private TOMATreeControl treecontrol;

	private TrainingInCatalogueChooser chooseViewTraining;

	/**
	 * Records which dialog "create_ok" belongs to: 0 new catalogue, 1 course, 2 programme, 3
	 * remove trainings. It is overwritten each time one of those dialogs opens, so a "create_ok"
	 * is routed to whichever of them was opened last.
	 */
	private int createdif = 0;

	public CatalogueEventHandler(CatalogueView catalogueView) {
		this.treecontrol = new TOMATreeControl();
		this.catalogueView = catalogueView;
	}

	/**
	 * Leaves catalogueView null; openCatalogue creates one when first called.
	 */
	public CatalogueEventHandler() {
		this.treecontrol = new TOMATreeControl();
	}

	public void actionPerformed(ActionEvent e) {

		String actioncommand = e.getActionCommand();
		// For "catalogue.save" this gives "save". A command with no dot is kept whole, because
		// indexOf returns -1 and substring(0) is the full string.
		String action = this.getAction(actioncommand);

		if (action.compareTo("new") == 0) {

			createdif = 0;
			create = new CreateCatalogue(this, TOMA.getInstance().getTomaView());
			create.pack();
			create.center();
			create.show();

		} else if (action.compareTo("delete") == 0) {
			delete();
		} else if (action.compareTo("save") == 0) {
			save();
		} else if (action.compareTo("course") == 0) {
			createdif = 1;
			createCourse = new CreateTrainingCourse(this, TOMA.getInstance()
					.getTomaView());
			createCourse.pack();
			createCourse.center();
			createCourse.show();
		} else if (action.compareTo("prog") == 0) {
			createdif = 2;
			createProgramme = new CreateTrainingProgramme(this, TOMA
					.getInstance().getTomaView());
			createProgramme.pack();
			createProgramme.center();
			createProgramme.show();
		} else if (action.compareTo("add") == 0) {
			// createdif is left unchanged here because the chooser replies with "choose_ok", not
			// "create_ok".
			chooseViewTraining = new TrainingInCatalogueChooser(labels
					.get("ixredex.toma.catalogue.add.message"), labels
					.get("ixredex.toma.catalogue.add.title"), labels
					.get("ixredex.toma.catalogue.add.ok"), labels
					.get("ixredex.toma.catalogue.add.cancel"), true, true,
					true, true, this);

			chooseViewTraining.pack();
			chooseViewTraining.setVisible(true);
		} else if (action.compareTo("remove") == 0) {
			createdif = 3;
			// The remove dialog is given the trainings of the catalogue currently shown, so the
			// user picks among those.
			Vector vtrainings = catalogueView.getData().getTrainings();
			removeTraining = new RemoveTrainingView(this, vtrainings, TOMA
					.getInstance().getTomaView());
			removeTraining.pack();
			removeTraining.show();
		} else if (action.compareTo("choose_ok") == 0) {
			this.addTraining();
		} else if (action.compareTo("create_ok") == 0) {
			// A "create_ok" with any createdif other than 0 to 3 does nothing.
			if (createdif == 0) {
				this.create();

			} else if (createdif == 1) {
				this.createCourse();
			} else if (createdif == 2) {

				this.createProgramme();
			} else if (createdif == 3) {

				this.removeTraining();
			}
		}
	}

	// -----------------------------------------------------------------------------
	// Create new Catalogue
	// -----------------------------------------------------------------------------
	public void create() {
		String message1 = labels.get("ixredex.toma.catalogue.error.create.empty");
		String message2 = labels.get("ixredex.toma.catalogue.error.create.exists");
		String title = labels.get("ixredex.toma.catalogue.error.create.title");

		Catalogue c = (Catalogue) create.getData();
		String cattitle = c.getTitle();
		// The shown catalogue's id becomes the new catalogue's super catalogue, so the new one is
		// created as its child.
		int idsubcat = catalogueView.getId();
		// getData copies the view's fields into the catalogue it shows.
		catalogueView.getData();
		c.setIdSuperCatalogue(idsubcat);

		// An empty title is refused first, then a failed testCreate. On either error the dialog
		// stays open, because hide is only reached on success.
		if (cattitle.compareTo("") == 0) {
			new TOMAError(message1, title);
		} else if (!control.testCreate(c)) {
			new TOMAError(message2, title);
		} else {
			control.createCatalogue(c);
			create.hide();
			control.unlock(c);

			// The last component of the selection must be a CatalogueTreeNode, or the cast fails.
			// The new node is attached under it, linked back as its parent, and the saved path is
			// selected again.
			TreePath path = TOMA.getInstance().getTomaView().getTree().getTree().getSelectionPath();
			CatalogueTreeNode catalogueTreeNode = new CatalogueTreeNode(c.getIdCatalogue(), c.getTitle(), new Vector(), 0,
					true, true);
			CatalogueTreeNode cat = (CatalogueTreeNode) TOMA.getInstance().getTomaView().getTree().getTree().getSelectionPath().getLastPathComponent();
			
			cat.addCatalogueTreeNode(catalogueTreeNode);
			catalogueTreeNode.setParent(cat);
			TOMA.getInstance().getTomaView().getTree().getTree().setSelectionPath(path);
		}
	}

	// -----------------------------------------------------------------------------
	// Create new TrainingProgramme
	// -----------------------------------------------------------------------------
	public void createProgramme() {
		TrainingProgramme tp = (TrainingProgramme) createProgramme.getData();

		String code = tp.getCode();
		String title = tp.getTitle();
		// The creation date is the current time as a java.sql.Date. It is set before validation,
		// so it is on the object even when creation is refused.
		Calendar calendar = new GregorianCalendar();
		Date trialtime = new Date();
		calendar.setTime(trialtime);
		java.sql.Date date = new java.sql.Date(calendar.getTime().getTime());
		tp.setDateCreation(date);

		// Both title and code must be non-empty. Otherwise the empty-field message is shown, and a
		// failed testCreate shows the already-exists message instead.
		if (title.compareTo("") != 0 && code.compareTo("") != 0) {
			if (!trpcontrol.testCreate(tp)) {
				createProblemexist();
			} else {
				// The programme is stored first, then appended to the shown catalogue's trainings,
				// and the catalogue is saved so it holds the new entry.
				trpcontrol.create(tp);
				Catalogue c = catalogueView.getData();
				Vector vtrainings = c.getTrainings();
				vtrainings.addElement(tp);
				c.setTrainings(vtrainings);
				control.saveCatalogue(c);
				createProgramme.hide();

				TOMAJTree tree = TOMA.getInstance().getTomaView().getTree().getTree();
				TreePath path = tree.getSelectionPath();
				CatalogueTreeNode cat = (CatalogueTreeNode) tree.getSelectionPath().getLastPathComponent();
				
				// The node takes the id read from tp after trpcontrol.create, and the id of the
				// selected catalogue node.
				TrainingTreeNode trainingTreeNode = new TrainingTreeNode(tp.getIdTraining(), tp.getTitle(), tp.getCode(), cat.getIdCatalogue(), TrainingTreeNode.TRAININGPROGRAMME);
				cat.addTrainingTreeNode(trainingTreeNode);
				tree.setSelectionPath(path);
			}
		} else {
			createProblemempty();
		}
	}


	// -----------------------------------------------------------------------------
	// Create new TrainingCourse
	// -----------------------------------------------------------------------------
	public void createCourse() {
		// Follows the same steps as createProgramme, but through trccontrol and with the
		// TRAININGCOURSE node type.
		TrainingCourse tc = (TrainingCourse) createCourse.getData();

		String code = tc.getCode();
		String title = tc.getTitle();
		Calendar calendar = new GregorianCalendar();
		Date trialtime = new Date();
		calendar.setTime(trialtime);
		java.sql.Date date = new java.sql.Date(calendar.getTime().getTime());
		tc.setDateCreation(date);

		if (title.compareTo("") != 0 && code.compareTo("") != 0) {
			if (!trccontrol.testCreate(tc)) {
				createProblemexist();
			} else {
				trccontrol.create(tc);
				Catalogue c = catalogueView.getData();
				Vector vtrainings = c.getTrainings();
				vtrainings.addElement(tc);
				c.setTrainings(vtrainings);
				control.saveCatalogue(c);
				createCourse.hide();

				TOMAJTree tree = TOMA.getInstance().getTomaView().getTree().getTree();
				TreePath path = tree.getSelectionPath();
				CatalogueTreeNode cat = (CatalogueTreeNode) tree.getSelectionPath().getLastPathComponent();

				TrainingTreeNode trainingTreeNode = new TrainingTreeNode(tc.getIdTraining(), tc.getTitle(), tc.getCode(), cat.getIdCatalogue(), TrainingTreeNode.TRAININGCOURSE);
				cat.addTrainingTreeNode(trainingTreeNode);
				tree.setSelectionPath(path);
			}
		} else {
			createProblemempty();
		}
	}

	// -----------------------------------------------------------------------------
	// Display message if training exists
	// -----------------------------------------------------------------------------
	public void createProblemexist() {
		String message = labels.get("ixredex.toma.catalogue.training.exists");
		String title = labels.get("ixredex.toma.catalogue.training.title");
		new TOMAError(message, title);
	}

	// -----------------------------------------------------------------------------
	// Display message if some of fields are empty
	// -----------------------------------------------------------------------------
	public void createProblemempty() {

		String message = labels.get("ixredex.toma.catalogue.training.empty");
		String title = labels.get("ixredex.toma.catalogue.training.title");
		new TOMAError(message, title);
	}

	// -----------------------------------------------------------------------------
	// Display Catalogue in catalogue view
	// -----------------------------------------------------------------------------
	public CatalogueView openCatalogue(Catalogue c) {
		// The view is created only once and reused for later catalogues. A NullPointerException
		// from setData or from adding the view to a new TOMAFrame is caught and ignored, so the
		// view is returned either way.
		catalogue = c;
		if (catalogueView == null) {
			catalogueView = new CatalogueView(this);
		}
		try {

			catalogueView.setData(c);
		} catch (NullPointerException np) {
		}

		TOMAFrame tomaFrame = new TOMAFrame();
		try {
			tomaFrame.getContentPane().add(catalogueView);
		} catch (NullPointerException np) {

		}
		return (this.catalogueView);
	}

	// -----------------------------------------------------------------------------
	// Save changes in Catalogue
	// -----------------------------------------------------------------------------
	public void save() {
		String message1 = labels.get("ixredex.toma.catalogue.error.save.empty");
		String message2 = labels.get("ixredex.toma.catalogue.error.save.exists");
		String title = labels.get("ixredex.toma.catalogue.error.save.title");

		Catalogue data = catalogueView.getData();
		String cattitle = data.getTitle();

		// An empty title gives message1 and a failed testUpdate gives message2. Only a valid
		// catalogue is saved, and then the tree is refreshed at the current selection path.
		if (cattitle.compareTo("") == 0)
			new TOMAError(message1, title);
		else if (!control.testUpdate(data)) {
			new TOMAError(message2, title);
		} else {
			control.saveCatalogue(data);

			TOMAJTree tree = TOMA.getInstance().getTomaView().getTree().getTree();
			TreePath path = tree.getSelectionPath();
			treecontrol.updateTree(path);
		}

	}

	/**
	 * Walks every node under the tree's root depth first and compares catalogue ids with node.
	 * Only nodes whose class is exactly CatalogueTreeNode are checked, so subclasses are skipped.
	 * The result is null when nothing matches.
	 */
	public TreePath selectCatalogues(TOMATree tree, CatalogueTreeNode parentNode, CatalogueTreeNode node) {
		TreePath path = null;
		DefaultTreeModel model = (DefaultTreeModel) tree.getTree().getModel();
		CatalogueTreeNode root = tree.getRoot();
		Enumeration e = root.depthFirstEnumeration();

		while (e.hasMoreElements()) {
			Object o = e.nextElement();
			String className = o.getClass().getName();

			if (className.equals("ixredex.toma.view.CatalogueTreeNode")) {

				CatalogueTreeNode nodeTest = (CatalogueTreeNode) o;
				if (nodeTest.getIdCatalogue() == node.getIdCatalogue()) {
					// The loop does not stop here, so if several nodes share the id, the path to
					// the last one in depth-first order is returned.
					path = new TreePath(model.getPathToRoot(nodeTest)); // Trouvé
				}
			} // Recherche de l'identifiant
		} // Scan de tous les noeuds
		

		return path;
	}

	// -----------------------------------------------------------------------------
	// Delete Catalogue
	// -----------------------------------------------------------------------------
	public void delete() {
		int result = 0;
		int sure = 0;
		String question1 = labels
				.get("ixredex.toma.catalogue.error.delete.desktop");
		String question2 = labels
				.get("ixredex.toma.catalogue.error.delete.desktop2");
		String title = labels.get("ixredex.toma.catalogue.error.delete.title");
		String confirm = labels
				.get("ixredex.toma.catalogue.error.delete.confirm");

		String training = "";

		Catalogue data = catalogueView.getData();

		// used is true when the catalogue holds at least one training; that decides whether a
		// second question is asked.
		boolean used = testused(data); // test if catalogue contains trainings

		CatalogueDB catdb = new CatalogueDB(data);
		// The root catalogue is never deleted; for it the else branch shows the "cannot be
		// deleted" error.
		if (!catdb.isRootCatalogue()) {

		TOMAQuestion question = new TOMAQuestion(
					confirm, title, 2);
		 sure = question.getResult();

		 // Only answer 0 to the first confirmation continues.
		 if (sure == 0){

		// For a catalogue with trainings, a second question lists each training as an HTML list
		// item between question1 and question2. For an empty catalogue result stays 0, so only the
		// first confirmation is asked.
		if (used) {
			Vector vtraining = data.getTrainings();

			training = TOMAFonts.htmlBegin + "<P>" + question1 + "</P><UL>";
			if (vtraining != null) {
				for (Iterator it = vtraining.iterator(); it.hasNext();) {
					Training t = (Training) it.next();

					training += "<LI>" + t.toString() + "</LI>";
				}
				training += "</UL><P>" + question2 + "</P></HTML>";
			}
			training += TOMAFonts.htmlEnd;
			question = new TOMAQuestion(training, title,
					2);
			result = question.getResult();
		}
		if (result == 0) {
			
			// The catalogue is passed to putDesktop and then deleted. Afterwards the tree is
			// refreshed from the current selection and the view is emptied.
			control.putDesktop(data);
			control.deleteCatalogue(data);
		

			TOMAJTree tree = TOMA.getInstance().getTomaView().getTree().getTree();
			TreePath path = tree.getSelectionPath();
			treecontrol.updateTree(path);

			catalogueView.empty();

		}}
		
}else

	new TOMAError(labels.get("ixredex.toma.catalogue.error.delete.desktopCannotBeDeleted"), labels.get("ixredex.toma.catalogue.error.delete.title"));

}

	// -----------------------------------------------------------------------------
	// Test if Catalogue being deleted is related
	// -----------------------------------------------------------------------------
	public boolean testused(Catalogue c) {
		boolean used = false;

		// getTrainings must not return null here, or size() throws.
		if (c.getTrainings().size() != 0) {
			used = true;
		}

		return used;
	}

	// -----------------------------------------------------------------------------
	// Get index position of delete button in catalogue list
	// -----------------------------------------------------------------------------
	public int getIndex(String action) {
		// Parses the text before the first dot: "3.delete" gives 3, and a non-numeric prefix
		// leaves 0. With no dot, substring(0, -1) throws StringIndexOutOfBoundsException, which is
		// not caught.
		int index = 0;
		int point = action.indexOf(".");
		String substring = action.substring(0, point);
		try {
			index = Integer.parseInt(substring);
		} catch (NumberFormatException np) {

		}

		return (index);
	}

	// -----------------------------------------------------------------------------
	// Parse catalogue view command line
	// -----------------------------------------------------------------------------
	public String getAction(String action) {

		int point = action.indexOf(".");
		String substring = action.substring(point + 1);
		return (substring);
	}

	public void addTraining() {

			int idTraining = chooseViewTraining.getIdTraining();
			int type = chooseViewTraining.getTypeTraining();

			TOMAJTree tree = TOMA.getInstance().getTomaView().getTree().getTree();
			CatalogueTreeNode cat = (CatalogueTreeNode)tree.getSelectionPath().getLastPathComponent();

			int nbrChild = cat.getChildCount();
			boolean exist = false;
			// Only direct children of the selected catalogue node are checked, and the loop stops
			// at the first TrainingTreeNode with the chosen id.
			for (int i=0 ; (i < nbrChild) && (exist != true) ; i++) {
				Object o = cat.getChildAt(i);
				String className = o.getClass().getName();

				if (className.equals("ixredex.toma.view.TrainingTreeNode")) {

					TrainingTreeNode node = (TrainingTreeNode) o;
					if (node.getIdTraining() == idTraining)
						exist = true; // Trouvé
				}
			} // Recherche de l'identifiant

			// If the training is already listed, nothing is stored and the chooser stays open.
			// Otherwise it is linked to the shown catalogue, the chooser is closed, and a node of
			// the chosen type is added under the selection.
			if (exist != true) {

				Training t = trccontrol.loadTraining(idTraining);
				control.addTraining(catalogueView.getData(), t);
				chooseViewTraining.hide();

				TreePath path = tree.getSelectionPath();

				TrainingTreeNode trainingTreeNode = new TrainingTreeNode(t.getIdTraining(), t.getTitle(), t.getCode(),
						cat.getIdCatalogue(), type);
				cat.addTrainingTreeNode(trainingTreeNode);
				tree.setSelectionPath(path);

			}
	} // end addTraining



	public void removeTraining() {
		// Every element returned by the dialog must be a StandaloneTraining, or the cast fails.
		Vector vtraining = (Vector) removeTraining.getData();

		TOMAJTree tree = TOMA.getInstance().getTomaView().getTree().getTree();
		TreePath path = tree.getSelectionPath();
		CatalogueTreeNode node = (CatalogueTreeNode) path.getLastPathComponent();
		

		for (int i = 0; i < vtraining.size(); i++) {

			StandaloneTraining tr = (StandaloneTraining) vtraining.elementAt(i);
			int idtr = tr.getIdTraining();
			// Each training is reloaded so that its current list of catalogues is used to pick the
			// case below.
			tr = trccontrol.loadTraining(idtr);
			Catalogue cat = catalogueView.getData();
			CatalogueDB catdb = new CatalogueDB(cat);
			// Three cases. From the root catalogue, a training held in only one catalogue is
			// refused with an error. Elsewhere, a training held only in this catalogue (size 1) is
			// reported and passed to moveDesktop. A training also held in another catalogue (size
			// 2 or more) just loses its link here through deleteTraining.
			if (catdb.isRootCatalogue() && tr.getCatalogues().size() == 1) {
				String message = labels
						.get("ixredex.toma.catalogue.training.remove.not");
				String title = labels
						.get("ixredex.toma.catalogue.training.remove.title2");
				new TOMAError(message, title);
			} else if (tr.getCatalogues().size() == 1) {
				String message1 = labels
						.get("ixredex.toma.catalogue.training.remove.desktop");
				String title1 = labels
						.get("ixredex.toma.catalogue.training.remove.title2");
				new TOMAError(message1, title1);
				control.moveDesktop(cat, tr);
			} else {
				control.deleteTraining(cat, tr);
			}
		} // end for vtraining

		// The dialog closes after every selected training has been handled, whatever the outcome;
		// then the saved path is selected again and the tree is refreshed from it.
		removeTraining.hide();
		tree.setSelectionPath(path);
		treecontrol.updateTree(path);
	}// end removeTraining

}
