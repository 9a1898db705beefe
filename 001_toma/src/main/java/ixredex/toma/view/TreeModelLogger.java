/*
 * Writes one log line at the TOMA.ALL level for each of the four tree-model notifications, naming
 * the parent path of the change, so every insertion, removal, edit or rebuild of the tree can be
 * traced.
 */
package ixredex.toma.view;

import ixredex.toma.TOMA;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

/**
 * Logs the changes made to the model of a TOMATree.
 */
public class TreeModelLogger implements TreeModelListener {

	public void treeNodesChanged(TreeModelEvent e) {
		TOMA.log(TOMA.ALL, "tree nodes changed under " + e.getTreePath());
	}

	public void treeNodesInserted(TreeModelEvent e) {
		TOMA.log(TOMA.ALL, "tree nodes inserted under " + e.getTreePath());
	}

	public void treeNodesRemoved(TreeModelEvent e) {
		TOMA.log(TOMA.ALL, "tree nodes removed under " + e.getTreePath());
	}

	public void treeStructureChanged(TreeModelEvent e) {
		TOMA.log(TOMA.ALL, "tree structure changed under " + e.getTreePath());
	}
}
