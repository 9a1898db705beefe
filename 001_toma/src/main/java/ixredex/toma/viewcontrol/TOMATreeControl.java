/*
 * Builds the Swing trees of catalogues and trainings and keeps the main window's tree in step with
 * data changes. createTreeNode turns a Catalogue recursively into CatalogueTreeNode and
 * TrainingTreeNode objects, which createTree and createRootTree wrap in a TOMATree. getSelection
 * turns a selected node back into the catalogue or training it stands for by loading it through
 * the control classes. The other methods act on the tree held by the main view, reached each time
 * through TOMA.getInstance(). They retitle, add or remove the selected node in place, or have the
 * whole tree rebuilt and find the old selection again by node equality.
 */
package ixredex.toma.viewcontrol;

import ixredex.toma.TOMA;
import ixredex.toma.data.Catalogue;
import ixredex.toma.data.Language;
import ixredex.toma.data.Training;
import ixredex.toma.database.CatalogueDB;
import ixredex.toma.datacontrol.CatalogueControl;
import ixredex.toma.datacontrol.TrainingControl;
import ixredex.toma.view.CatalogueTreeNode;
import ixredex.toma.view.TOMAJTree;
import ixredex.toma.view.TOMATree;
import ixredex.toma.view.TrainingTreeNode;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class TOMATreeControl {

  public TOMATreeControl() {

  }

  /**
   * Builds the node for catalogue and, recursively, for every sub-catalogue, then adds training
   * leaves when either flag is set. The data lists all sub-catalogue nodes first and the training
   * nodes after them, and setData is given the number of catalogue entries at the front. Example:
   * two sub-catalogues and three trainings (two courses, one programme) with seeCourses true and
   * seeProgrammes false give four entries, two catalogues then two courses, with nbCatalogues 2.
   */
  public CatalogueTreeNode createTreeNode(Catalogue catalogue,
                                          CatalogueTreeNode parent,
                                          boolean seeCourses,
                                          boolean seeProgrammes) {
    CatalogueTreeNode node = null;
    // Only sub-catalogues get a parent; createTree and createRootTree pass null for the root.
    if (parent != null)
      node = new CatalogueTreeNode(parent, catalogue.getIdCatalogue(),
                                   catalogue.getTitle(), seeCourses,
                                   seeProgrammes);
    else
      node = new CatalogueTreeNode(catalogue.getIdCatalogue(),
                                   catalogue.getTitle(), seeCourses,
                                   seeProgrammes);
    Vector data = new Vector();
    Vector cats = catalogue.getCatalogues();
    int nbCatalogues = 0;
    // A null sub-catalogue list counts as zero; sub-catalogues are shown whatever the flags say.
    if (cats != null) {
      nbCatalogues = cats.size();
      Iterator it = cats.iterator();
      while (it.hasNext()) {
        Catalogue c = (Catalogue) it.next();
        // The recursion passes this node as parent and the same flags, so the whole subtree
        // follows one visibility setting.
        CatalogueTreeNode subnode = createTreeNode(c, node, seeCourses,
                                                   seeProgrammes);
        data.add(subnode);
      }
    }
    if (seeCourses || seeProgrammes) {
      Vector trainings = catalogue.getTrainings();
      if (trainings != null) {
        Iterator it = trainings.iterator();
        while (it.hasNext()) {
          Training t = (Training) it.next();
          Class cl_course = null;
          Class cl_programme = null;
          try {
            // Both classes are looked up for each training, and isInstance lets subclasses of
            // either match too.
            cl_course = java.lang.Class.forName(
                "ixredex.toma.data.TrainingCourse");
            cl_programme = java.lang.Class.forName(
                "ixredex.toma.data.TrainingProgramme");
          }
          catch (ClassNotFoundException ex) {
          }
          // A training that matches neither class, or whose kind is hidden by the flags, gets no
          // node.
          if (cl_course.isInstance(t) && seeCourses) {
            TrainingTreeNode tr = new TrainingTreeNode(node, t.getIdTraining(),
                t.getTitle(), t.getCode(), catalogue.getIdCatalogue(),
                TrainingTreeNode.TRAININGCOURSE);
            data.add(tr);
          }
          else if (cl_programme.isInstance(t) && seeProgrammes) {
            TrainingTreeNode tr = new TrainingTreeNode(node,
                t.getIdTraining(), t.getTitle(), t.getCode(),
                catalogue.getIdCatalogue(), TrainingTreeNode.TRAININGPROGRAMME);
            data.add(tr);
          }
        }
      }
    }
    node.setData(data, nbCatalogues);
    return node;
  }

  public TOMATree createTree(boolean seeCourses, boolean seeProgrammes,
                             boolean selectCatalogues, boolean selectCourses,
                             boolean selectProgrammes, Catalogue catalogue) {
    // Builds from a catalogue the caller already holds; the see flags decide which leaves exist,
    // and the select flags go to TOMATree.
    CatalogueTreeNode node = createTreeNode(catalogue, null, seeCourses,
                                            seeProgrammes);
    TOMATree tree = new TOMATree(selectCatalogues, selectCourses,
                                 selectProgrammes, node);
    return tree;
  }

  public TOMATree createRootTree(boolean seeCourses, boolean seeProgrammes,
                                 boolean selectCatalogues, boolean selectCourses,
                                 boolean selectProgrammes, Language language) {
    // Loads the language's root catalogue from the database, then builds the tree as createTree
    // does.
    Catalogue catalogue = CatalogueDB.getRootCatalogue(language, true);
    CatalogueTreeNode node = createTreeNode(catalogue, null, seeCourses,
                                            seeProgrammes);
    TOMATree tree = new TOMATree(selectCatalogues, selectCourses,
                                 selectProgrammes, node);
    return tree;
  }

  /**
   * Matches the exact class name of the last path node, so a subclass of either node type is
   * logged and yields null. A catalogue node is reloaded by id through CatalogueControl and a
   * training node through TrainingControl, so the result is a data object, not the node.
   */
  public Object getSelection(TreePath path) {
    //load the catalogue or training behind the selected node
    TOMA.log(TOMA.WARNING, "TOMAEventHandler.getSelection");
    Object value = null;
    Object o = path.getLastPathComponent();
    if (o != null) {
      String className = o.getClass().getName();
      if (className.equals("ixredex.toma.view.CatalogueTreeNode")) {
        CatalogueTreeNode node = (CatalogueTreeNode) o;
        CatalogueControl control = new CatalogueControl();
        value = control.loadCatalogue(node.getIdCatalogue(),
                                      false, false);
      }
      else if (className.equals("ixredex.toma.view.TrainingTreeNode")) {
        TrainingTreeNode node = (TrainingTreeNode) o;
        value = TrainingControl.getInstance(false, node.getIdTraining());
      }
      else {
        TOMA.log(TOMA.SEVERE,
                 new StringBuffer().append(
            "TOMATreeControl.getSelection, className=").append(
            className).toString());
      }
    }
    return value;
  }

  /**
   * Operation called if a training's title/code have changed
   */
  public void updateTrainingNodeView(Training t) {
    // Changes whichever node is selected in the main tree without comparing ids with t, so the
    // edited training must still be selected when this runs. The tree is repainted even when the
    // selection is not a training node and nothing changed.
    TOMAJTree tree = TOMA.getInstance().getTomaView().getTree().getTree();
    Object o = tree.getLastSelectedPathComponent();
    if ( (o != null) && (t != null)) {
      String title = t.getTitle();
      String code = t.getCode();
      String name = o.getClass().getName();
      if (name.equals("ixredex.toma.view.TrainingTreeNode")) {
        TrainingTreeNode node = (TrainingTreeNode) o;
        node.setTitle(title);
        node.setCode(code);
      }
      tree.repaint();
    }
    else
      TOMA.log(TOMA.SEVERE,
               new StringBuffer().append("updateTrainingNodeView, o=").append(
                   o).append(", t=").append(t).toString());
  }

  /**
   * Operation called if a catalogue's title have changed
   */
  public void updateCatalogueNodeView(Catalogue c) {
    TOMAJTree tree = TOMA.getInstance().getTomaView().getTree().getTree();
    // As with trainings, the selected node is taken to be the edited catalogue, and only a
    // CatalogueTreeNode is retitled.
    Object o = tree.getLastSelectedPathComponent();
    if ( (o != null) && (c != null)) {
      String title = c.getTitle();
      String name = o.getClass().getName();
      if (name.equals("ixredex.toma.view.CatalogueTreeNode")) {
        CatalogueTreeNode node = (CatalogueTreeNode) o;
        node.setTitle(title);
      }
      tree.repaint();
    }
    else
      TOMA.log(TOMA.SEVERE,
               new StringBuffer().append("updateCatalogueNodeView, o=").append(
                   o).append(", c=").append(c).toString());
  }

  public void deleteNode() {
    TOMATree tomaTree = TOMA.getInstance().getTomaView().getTree();
    TOMAJTree tree = tomaTree.getTree();
    // The selected node is removed from its parent, which must be a CatalogueTreeNode; with the
    // root selected there is no parent path, and only a log entry is written.
    TreePath path = tree.getSelectionPath();
    if (path != null) {
      Object deleted = path.getLastPathComponent();
      TreePath parent = path.getParentPath();
      Object o = parent != null ? parent.getLastPathComponent() : null;
      if (o != null) {
        String name = o.getClass().getName();
        if (name.equals("ixredex.toma.view.CatalogueTreeNode")) {
          CatalogueTreeNode node = (CatalogueTreeNode) o;
          node.removeNode(deleted);
          // The tree is handed back to the view and the selection moves to row 0, because the
          // removed node can no longer be selected.
          TOMA.getInstance().getTomaView().setTree(tomaTree);
          tomaTree.getTree().setSelectionRow(0);
        }
        else
          TOMA.log(TOMA.SEVERE,
                   new StringBuffer().append("deleteNode, name=").append(name).toString());
      }
      else
        TOMA.log(TOMA.SEVERE, "deleteNode, lastPathComponent=null");
    }
    else
      TOMA.log(TOMA.SEVERE, "deleteNode, path=null");
  }

  public void addTrainingNodeToDesktop(Training t) {
    if (t != null) {
      TOMATree tree = TOMA.getInstance().getTomaView().getTree();
      // The selection is saved before the model is replaced, so it can be restored afterwards.
      TreePath selection = tree.getTree().getSelectionPath();
      CatalogueTreeNode root = tree.getRoot();
      if (root != null) {
        // Node type by exact class name: TRAININGPROGRAMME for TrainingProgramme, UNIT for Unit,
        // otherwise TRAININGCOURSE.
        int type = TrainingTreeNode.TRAININGCOURSE;
        if (t.getClass().getName().equals(
            "ixredex.toma.data.TrainingProgramme"))
          type = TrainingTreeNode.TRAININGPROGRAMME;
        else if (t.getClass().getName().equals("ixredex.toma.data.Unit"))
          type = TrainingTreeNode.UNIT;
        TrainingTreeNode node = new TrainingTreeNode(root, t.getIdTraining(),
            t.getTitle(), t.getCode(),
            root.getIdCatalogue(), type);
        // The node always goes under the root, whatever is selected.
        root.addTrainingTreeNode(node);
        // Installing a new model built on the same root makes the JTree read the structure again,
        // new child included.
        DefaultTreeModel model = new DefaultTreeModel(root);
        tree.getTree().setModel(model);
        TOMA.getInstance().getTomaView().setTree(tree);
        tree.getTree().setSelectionPath(selection);
      }
      else
        TOMA.log(TOMA.SEVERE,
                 "addTrainingNodeToDesktop: root node=null !");
    }
    else {
      TOMA.log(TOMA.SEVERE,
               new StringBuffer().append("addTrainingNodeToDesktop, t=").append(
                   t).toString());
    }
  }

  public void addTrainingNode(Training t) {
    // A null training is ignored without a log entry.
    if (t != null) {
      TOMATree tomaTree = TOMA.getInstance().getTomaView().getTree();
      TOMAJTree tree = tomaTree.getTree();
      TreePath path = tree.getSelectionPath();
      Object o = path != null ? path.getLastPathComponent() : null;
      if (o != null) {
        try {
          // The selected node must be a catalogue; any other node type ends in the
          // ClassCastException branch and nothing is added.
          CatalogueTreeNode c = (CatalogueTreeNode) o;
          // Same exact-class-name mapping as in addTrainingNodeToDesktop.
          int type = TrainingTreeNode.TRAININGCOURSE;
          if (t.getClass().getName().equals(
              "ixredex.toma.data.TrainingProgramme"))
            type = TrainingTreeNode.TRAININGPROGRAMME;
          else if (t.getClass().getName().equals("ixredex.toma.data.Unit"))
            type = TrainingTreeNode.UNIT;
          TrainingTreeNode node = new TrainingTreeNode(c, t.getIdTraining(),
              t.getTitle(), t.getCode(),
              c.getIdCatalogue(), type);
          // Unlike addTrainingNodeToDesktop, the model is kept; the view gets the tree again and
          // the old path is selected again.
          c.addTrainingTreeNode(node);
          TOMA.getInstance().getTomaView().setTree(tomaTree);
          tomaTree.getTree().setSelectionPath(path);
        }
        catch (ClassCastException ex) {
          TOMA.log(TOMA.SEVERE,
                   new StringBuffer().append(
              "addTrainingNode: the last path component wasn't a CatalogueTreeNode:").
                   append(ex.getMessage()).toString());
        }
      }
      else
        TOMA.log(TOMA.SEVERE, "addTrainingNode, o=null");
    }
  }

//--------------------------------------------------------------------------
// Updates the tree when a modification has happened:
// It will be reconstructed and the selection path retaken.
//--------------------------------------------------------------------------
  public void updateTree(TreePath selection) {
    TOMA toma = TOMA.getInstance();
    // The root tree is reopened first, because getNewPath searches the rows of whatever tree the
    // view holds at that moment.
    toma.getHandler().openRootTree();
    //get the corresponding new path
    TreePath path = getNewPath(selection);
    TOMATree tomaTree = toma.getTomaView().getTree();
    TOMAJTree tree = tomaTree.getTree();
    if (path != null) {
      // The found path is expanded, then selected; the log lines only record whether both took
      // effect.
      tree.expandPath(path);
      /// check that it has been expanded
      TOMA.log(TOMA.WARNING, new StringBuffer().append("path ").append(path).
               append(" has been expanded: ").
               append(new Boolean(tree.hasBeenExpanded(path))).toString());
      /// check that it is expanded
      TOMA.log(TOMA.WARNING, new StringBuffer().append("path ").append(path).
               append(" is expanded: ").
               append(new Boolean(tree.isExpanded(path))).toString());
      /// select the "newPath"
      tree.setSelectionPath(path);
      /// check that it has been selected
      TOMA.log(TOMA.WARNING, new StringBuffer().append("path ").append(path).
               append(" is selected: ").
               append(new Boolean(tree.isPathSelected(path))).toString());
    }
    else {
      // When no equal node is found, the first row is selected.
      tree.setSelectionRow(0);
    }
  }

  /**
   * Scans the visible rows of the main tree from the top and returns the first path whose last
   * node has the same class name as the last node of old and equals it, or null. Only rows counted
   * by getRowCount are checked, so a node under a collapsed branch is missed: with three rows
   * shown and the old node inside a collapsed catalogue, rows 0 to 2 are compared, none match and
   * null comes back.
   */
  public TreePath getNewPath(TreePath old) {
    TreePath newPath = null;
    boolean found = false;
    final int NB_ROWS;
    TOMAJTree tree = TOMA.getInstance().getTomaView().getTree().getTree();
    Object o = old.getLastPathComponent();
    String name = o.getClass().getName();
    if (name.equals("ixredex.toma.view.TrainingTreeNode") ||
        name.equals("ixredex.toma.view.CatalogueTreeNode")) {
      TOMA.log(TOMA.WARNING,
               new StringBuffer().append("getNewPath, classe=CatalogueTreeNode ou TrainingTreeNode").
               toString());
      NB_ROWS = tree.getRowCount();
      int cpt = 0;
      while (cpt < NB_ROWS && !found) {
        newPath = tree.getPathForRow(cpt);
        TOMA.log(TOMA.WARNING,
                 new StringBuffer().append("getNewPath, parcours des path: newPath=").
                 append(newPath).toString());
        Object o2 = newPath.getLastPathComponent();
        String name2 = o2.getClass().getName();
        if (name2.equals(name)) {
          TOMA.log(TOMA.WARNING,
                   new StringBuffer().append("getNewPath, parcours des path, classe identique=").
                   append(name2).toString());
          // A match requires the same class name and then equals between the two nodes. The
          // nodes only overload equals with their own type, so they are compared as that type.
          if (o instanceof CatalogueTreeNode ? ((CatalogueTreeNode) o).equals((CatalogueTreeNode) o2)
              : ((TrainingTreeNode) o).equals((TrainingTreeNode) o2)) {
            found = true;
            TOMA.log(TOMA.WARNING,
                     new StringBuffer().append("getNewPath, parcours des path, objet \ufffdgaux: ").
                     append(o2).toString());
          }
        }
        cpt++;
      }
    }
    else {
      // Any other node class is logged and yields null.
      TOMA.log(TOMA.SEVERE,
               new StringBuffer().append("getNewPath.className=").append(name).
               toString());
    }
    // newPath still holds the last row checked even when nothing matched, so the found flag
    // decides the result.
    if (found)
      return newPath;
    return null;
  }

}
