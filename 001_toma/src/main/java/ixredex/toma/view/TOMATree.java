package ixredex.toma.view;

import ixredex.toma.TOMA;

import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreeSelectionModel;

/**
* 
*  Custom graphical tree which use CatalogueTreeNode as 
*  node for tree nodes
*/


public class TOMATree implements Cloneable{

	// Attributes
	private TOMAJTree 			tree;
	private boolean 			selectCatalogues;
	private boolean 			selectCourses;
	private boolean 			selectProgrammes;
	private CatalogueTreeNode	root;
	private DefaultTreeModel	model;
	
	/**
	* Constructor
	*/
	public TOMATree(boolean selectCatalogues, boolean selectCourses, boolean selectProgrammes, CatalogueTreeNode node) {
		this.selectCatalogues = selectCatalogues;
		this.selectCourses = selectCourses;
		this.selectProgrammes = selectProgrammes;
		this.model = new DefaultTreeModel(node);
		this.model.addTreeModelListener(new TreeModelLogger());
		this.tree = new TOMAJTree(model);
		this.tree.setEditable(false);
		this.tree.setRootVisible(true);
		this.tree.setScrollsOnExpand(true);
		// Only one node can be selected at a time, so selection listeners see at most one path.
		this.tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		TOMATreeCellRenderer renderer = new TOMATreeCellRenderer();
		this.tree.setCellRenderer(renderer);
		this.root = node;
        this.tree.setBackground(TOMAColors.treeBackgroundColor );
        this.tree.setForeground(TOMAColors.treeTextColor);
        this.tree.setFont(TOMAFonts.treeFont);
	}
	
   /**
    * Add a TOMAControlKeySimulator mouse listener to the tree
	* @param frame frame given to the listener
	*/
	public void addTOMAControlKeySimulator(TOMAFrame frame) {
		if(tree != null) {
			tree.addMouseListener(new TOMAControlKeySimulator(frame));
		}	
	}
	
	/**
	* Return root as a CatalogueTreeNode
	* @return CatalogueTreeNode
	*/
	public CatalogueTreeNode getRoot() {
		return this.root;	
	}
	
	/**
	* Return tree as a TOMAJTree
	* @return TOMAJTree
	*/
	public TOMAJTree getTree() {
		return this.tree;	
	}
	
	/**
	* Add TreeSelectionListener object
	* @param listener a TreeSelectionListener on TOMAJTree object
	*/
	public void addTreeSelectionListener(TreeSelectionListener listener) {
		this.tree.addTreeSelectionListener(listener);
	}
	
	/**
	* Update the tree with a new model built on the root
	*/
	public void updateModel() {
		// A fresh model on the same root makes the JTree reload every node after the nodes were
		// changed directly. setModel also clears expanded paths, and the new model carries no
		// TreeModelLogger.
		this.model = new DefaultTreeModel(this.root);
		tree.setModel(this.model);
	}
	
   /**
    * Returns a copy of this TOMATree
	* @return TOMATree
	*/
	public TOMATree getClone() {
		TOMATree tree = null;
		try {
			// This is a shallow copy from Object.clone, so the result shares this JTree, model and
			// root. Returns null if cloning throws.
			tree = (TOMATree) this.clone();
		}
		catch(Exception ex)	{ 
		}
		return tree;
	}
	
    /**
     * Print the tree
     */
    public void printTree() {
    	String s = printNode(root, 0);
    	TOMA.log(TOMA.WARNING, "Printing TOMATree:\n" + s);
    }
    
    /**
     * Builds one line per node, indented three spaces per level, so depth 2 gives six spaces. Only
     * nodes whose class is exactly CatalogueTreeNode are descended into; any other node prints as
     * a leaf.
     */
    private String printNode(TreeNode node, int depth) {
    	String s = "";
		for(int i=0; i< depth; i++) s += "   ";
		s += node + "\n";
        String name = node.getClass().getName();
        
		
		if(name.equals("ixredex.toma.view.CatalogueTreeNode")) {
			CatalogueTreeNode c = (CatalogueTreeNode)node;
			int cpt = c.getChildCount();
	        for(int i=0; i< cpt; i++) {
	        	TreeNode node2 = c.getChildAt(i);
	        	s += printNode(node2, depth + 1);
	        }
	        return s;
        }
        return s;
    }
	
}
