/*
 * Checks the main tree and the catalogue view by selecting tree nodes and clicking the view's
 * buttons, then reads catalogues back through CatalogueControl and CatalogueDB. Trainings are made
 * through the controls and put in the root catalogue by createInRoot, which rebuilds the tree so
 * that pathTo can find their nodes. Selecting a node opens its item in the contextual view, which
 * shown returns, and the view's buttons are clicked there. Dialogs opened by a click are answered
 * by handlers given to onDialog beforehand; chooseTraining and removeTraining answer the add and
 * remove dialogs.
 */
package ixredex.toma;

import static ixredex.toma.ProgramDriver.click;
import static ixredex.toma.ProgramDriver.find;
import static ixredex.toma.ProgramDriver.onDialog;
import static ixredex.toma.ProgramDriver.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import ixredex.toma.data.Catalogue;
import ixredex.toma.data.TOMALabels;
import ixredex.toma.data.Training;
import ixredex.toma.data.TrainingCourse;
import ixredex.toma.data.TrainingProgramme;
import ixredex.toma.database.CatalogueDB;
import ixredex.toma.database.DatabaseFacilities;
import ixredex.toma.datacontrol.CatalogueControl;
import ixredex.toma.datacontrol.TrainingCourseControl;
import ixredex.toma.datacontrol.TrainingProgrammeControl;
import ixredex.toma.view.CatalogueTreeNode;
import ixredex.toma.view.CatalogueView;
import ixredex.toma.view.TOMALocked;
import ixredex.toma.view.TOMATextArea;
import ixredex.toma.view.TOMATextField;
import ixredex.toma.view.TrainingCourseView;
import ixredex.toma.view.TrainingProgrammeAndUnitsView;
import ixredex.toma.view.TrainingTreeNode;

import java.awt.Container;
import java.util.Iterator;
import java.util.function.Predicate;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Jobs of the catalogue tree: opening its items, and the catalogue view's commands.
 */
public class CatalogueJobsTest {

	/**
	 * Localized texts, used to match the refusal message of an empty catalogue title.
	 */
	static final TOMALabels TOMA_LABELS = new TOMALabels();

	/**
	 * Per-run marker: the clock's milliseconds modulo one hundred million, in base 36; 12345678
	 * gives "7clzi". Codes and titles carry it, so each run's items differ from those already
	 * stored.
	 */
	private static final String RUN = Long.toString(System.currentTimeMillis() % 100000000L, 36);

	@BeforeClass
	public static void startProgram() throws Exception {
		ProgramDriver.start();
	}

	/** Creates a course or programme in the root catalogue, as the catalogue view does. */
	static Training createInRoot(Training t, String code) throws Exception {
		t.setTitle("Training " + code);
		t.setCode(code);
		// The control is chosen by the training's type; anything that is not a course is cast to a
		// programme.
		if (t instanceof TrainingCourse)
			new TrainingCourseControl().create((TrainingCourse) t);
		else
			new TrainingProgrammeControl().create((TrainingProgramme) t);
		new CatalogueControl().addTraining(root(), t);
		// The tree is rebuilt on the event thread after the catalogue changes, so the new
		// training's node exists when a test selects it.
		onEdt(() -> TOMA.getInstance().getHandler().openRootTree());
		return t;
	}

	static Catalogue root() {
		// The root catalogue is loaded anew on each call, in the program's current language.
		return CatalogueDB.getRootCatalogue(TOMA.getInstance().getTomaParameters().getLanguage(), true);
	}

	static JComponent shown() {
		return TOMA.getInstance().getTomaView().getContextualView();
	}

	static JTree tree() {
		return TOMA.getInstance().getTomaView().getTree().getTree();
	}

	/** The path of the first node, depth first, that passes the test, or null. */
	static TreePath pathTo(JTree tree, Predicate<Object> test) {
		TreeModel model = tree.getModel();
		// The search starts from a path holding only the model's root.
		return pathTo(model, new TreePath(model.getRoot()), test);
	}

	private static TreePath pathTo(TreeModel model, TreePath path, Predicate<Object> test) {
		// Pre-order search: a node is tested before its children, and children in index order, so
		// the first match on the deepest-first walk wins; null when no node matches.
		Object node = path.getLastPathComponent();
		if (test.test(node))
			return path;
		for (int i = 0; i < model.getChildCount(node); i++) {
			TreePath found = pathTo(model, path.pathByAddingChild(model.getChild(node, i)), test);
			if (found != null)
				return found;
		}
		return null;
	}

	static Predicate<Object> catalogueNode(int id) {
		// Matches only catalogue nodes of that id, so a training node with an equal number is not
		// taken.
		return n -> n instanceof CatalogueTreeNode && ((CatalogueTreeNode) n).getIdCatalogue() == id;
	}

	static Predicate<Object> trainingNode(int id) {
		return n -> n instanceof TrainingTreeNode && ((TrainingTreeNode) n).getIdTraining() == id;
	}

	/** Selects the node in the main tree, as a click does. */
	static void select(Predicate<Object> test) throws Exception {
		TreePath path = pathTo(tree(), test);
		// Fails the test when the node is missing, before any selection is made.
		assertNotNull("node in tree", path);
		// The selection is set on the event thread; the tree reacts to it as to a click and opens
		// the item.
		onEdt(() -> tree().setSelectionPath(path));
	}

	static boolean inCatalogue(int idCatalogue, int idTraining) {
		// Present means at least one occurrence; occurrences tells when a training was listed
		// twice.
		return occurrences(idCatalogue, idTraining) > 0;
	}

	static int occurrences(int idCatalogue, int idTraining) {
		int n = 0;
		// Each call reloads the catalogue, so the count reflects the database after the last
		// click.
		Catalogue c = new CatalogueControl().loadCatalogue(idCatalogue);
		for (Iterator it = c.getTrainings().iterator(); it.hasNext();)
			if (((Training) it.next()).getIdTraining() == idTraining)
				n++;
		return n;
	}

	@Test
	public void openItemsFromTheTreeAndLockedItems() throws Exception {
		TrainingCourse tc = (TrainingCourse) createInRoot(new TrainingCourse(), "OC" + RUN);
		TrainingProgramme tp = (TrainingProgramme) createInRoot(new TrainingProgramme(), "OP" + RUN);

		// The root catalogue's title field reads "Desktop".
		select(catalogueNode(root().getIdCatalogue()));
		CatalogueView cv = (CatalogueView) shown();
		assertEquals("Desktop", find(cv, TOMATextField.class).getText());

		select(trainingNode(tc.getIdTraining()));
		assertTrue(shown() instanceof TrainingCourseView);
		assertEquals("Training OC" + RUN, find(shown(), TOMATextField.class).getText());
		// Opening a course locks its training row, checked with the same column, id and table.
		assertTrue("opened course is locked", DatabaseFacilities.isLocked("idTraining", tc.getIdTraining(), "training"));

		select(trainingNode(tp.getIdTraining()));
		assertTrue(shown() instanceof TrainingProgrammeAndUnitsView);
		// Opening another item releases the lock of the course opened before it.
		assertFalse("previous course unlocked", DatabaseFacilities.isLocked("idTraining", tc.getIdTraining(), "training"));

		// another user holds the course: its opening shows it locked
		DatabaseFacilities.lock("idTraining", tc.getIdTraining(), "training");
		onEdt(() -> TOMA.getInstance().getHandler().openTrainingCourse(new TrainingCourse(tc.getIdTraining())));
		assertTrue(shown() instanceof TOMALocked);
		// The lock is released so the course stays usable after the test.
		DatabaseFacilities.unlock("idTraining", tc.getIdTraining(), "training");
	}

	/** Clicks a dialog's button once the player has let it go, so further dialogs get answered. */
	static void later(Container d, String... cmds) {
		// The clicks run after the dialog handler has returned, so a dialog opened by a click can
		// be answered by its own handler.
		SwingUtilities.invokeLater(() -> {
			for (String cmd : cmds)
				click(d, cmd);
		});
	}

	/** Answers the next chooser with the training's node. */
	static void chooseTraining(int id) {
		onDialog(d -> {
			// The chooser dialog's tree is searched the same way as the main tree, and the
			// training's node is selected before OK.
			JTree chooser = find(d, JTree.class);
			chooser.setSelectionPath(pathTo(chooser, trainingNode(id)));
			later(d, "choose_ok");
		});
	}

	/** Answers the next removal dialog with the training. */
	static void removeTraining(int id) {
		onDialog(d -> {
			// Every element of the dialog's list is a Training; the matching one is selected, and
			// when none matches nothing is selected before OK.
			JList list = find(d, JList.class);
			for (int i = 0; i < list.getModel().getSize(); i++)
				if (((Training) list.getModel().getElementAt(i)).getIdTraining() == id)
					list.setSelectedIndex(i);
			later(d, "create_ok");
		});
	}

	@Test
	public void subCatalogueCreateSaveAddRemoveDelete() throws Exception {
		TrainingCourse tc = (TrainingCourse) createInRoot(new TrainingCourse(), "SC" + RUN);
		int rootId = root().getIdCatalogue();
		select(catalogueNode(rootId));

		// an empty title is refused
		ProgramDriver.shown.clear();
		// With no title typed, OK is refused and the queued cancel then closes the dialog.
		onDialog(d -> later(d, "create_ok", "cancel"));
		onEdt(() -> click(shown(), ".new"));
		assertTrue(ProgramDriver.shown.toString(), ProgramDriver.shown.get(0).contains(TOMA_LABELS.get("ixredex.toma.catalogue.error.create.empty")));

		String title = "Sub " + RUN;
		onDialog(d -> {
			find(d, JTextField.class).setText(title);
			later(d, "create_ok");
		});
		onEdt(() -> click(shown(), ".new"));
		// The new catalogue is looked up by its unique title, and must sit directly under the root
		// and appear in the rebuilt tree.
		Catalogue sub = CatalogueDB.getCatalogueByTitle(TOMA.getInstance().getTomaParameters().getLanguage(), title, true);
		assertNotNull(sub);
		assertEquals(rootId, sub.getIdSuperCatalogue());
		assertNotNull("new node under the root", pathTo(tree(), catalogueNode(sub.getIdCatalogue())));

		// save title and description: the edited catalogue stays selected after the tree is rebuilt
		select(catalogueNode(sub.getIdCatalogue()));
		CatalogueView cv = (CatalogueView) shown();
		onEdt(() -> {
			find(cv, TOMATextField.class).setText(title + "b");
			find(cv, TOMATextArea.class).setText("About " + RUN);
			click(cv, ".save");
		});
		// Title and description are read back from the database, not from the view.
		Catalogue saved = new CatalogueControl().loadCatalogue(sub.getIdCatalogue());
		assertEquals(title + "b", saved.getTitle());
		assertEquals("About " + RUN, saved.getDescription());
		// After the save rebuilds the tree, the selected node must still be the edited catalogue.
		Object selected = tree().getSelectionPath().getLastPathComponent();
		assertEquals(sub.getIdCatalogue(), ((CatalogueTreeNode) selected).getIdCatalogue());

		// add the root's course to it, then remove it: it stays in the root only
		chooseTraining(tc.getIdTraining());
		onEdt(() -> click(shown(), ".add"));
		// Adding the root's course through the chooser puts it in the sub-catalogue too; removing
		// it there leaves it in the root.
		assertTrue(inCatalogue(sub.getIdCatalogue(), tc.getIdTraining()));
		removeTraining(tc.getIdTraining());
		onEdt(() -> click(shown(), ".remove"));
		assertFalse(inCatalogue(sub.getIdCatalogue(), tc.getIdTraining()));
		assertTrue(inCatalogue(rootId, tc.getIdTraining()));

		// add it again and remove it from the root: it is only in the sub-catalogue
		chooseTraining(tc.getIdTraining());
		onEdt(() -> click(shown(), ".add"));
		// The root is selected so that Remove acts on the root's list, which leaves the course in
		// the sub-catalogue only.
		select(catalogueNode(rootId));
		removeTraining(tc.getIdTraining());
		onEdt(() -> click(shown(), ".remove"));
		assertFalse(inCatalogue(rootId, tc.getIdTraining()));

		// deleting the sub-catalogue puts its course back in the root, where a course of both stays once
		TrainingCourse both = (TrainingCourse) createInRoot(new TrainingCourse(), "SB" + RUN);
		select(catalogueNode(sub.getIdCatalogue()));
		chooseTraining(both.getIdTraining());
		onEdt(() -> click(shown(), ".add"));
		onEdt(() -> click(shown(), ".delete"));
		assertFalse(CatalogueDB.exists(sub.getIdCatalogue()));
		// After the delete the first course is back in the root once, and the course that was in
		// both is listed once rather than twice.
		assertEquals(1, occurrences(rootId, tc.getIdTraining()));
		assertEquals(1, occurrences(rootId, both.getIdTraining()));
		// The deleted catalogue's node is gone from the tree.
		assertNull(pathTo(tree(), catalogueNode(sub.getIdCatalogue())));
	}
}
