package ixredex.toma.view;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;

/**
 * The tree widget of the catalogues, built on the model of a TOMATree.
 */
public class TOMAJTree extends JTree {

	public TOMAJTree(TreeModel model) {
		super(model);
	}
}
