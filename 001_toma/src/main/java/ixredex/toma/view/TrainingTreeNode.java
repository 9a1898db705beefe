/*
 * A leaf node for one training in a catalogue tree, holding the training id, the catalogue id, a
 * title, a code and a type taken from the three constants. It overrides the child methods to
 * report no children and returns its own stored CatalogueTreeNode parent. Nodes compare equal by
 * training id and catalogue id, and toString gives the display text "title (code)".
 */
package ixredex.toma.view;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * Node contained in a catalogue tree structure.
 */
public class TrainingTreeNode extends DefaultMutableTreeNode {
	/**
	 * Values for the type field; constructors that take no type leave it at 0, which is
	 * TRAININGCOURSE.
	 */
	public static final int TRAININGCOURSE = 0;
	public static final int TRAININGPROGRAMME = 1;
	public static final int UNIT = 2;
	
	/**
	 * This private field hides the inherited one; getParent returns it, so setParent does not
	 * change what getParent reports, and it stays null unless the six-argument constructor is
	 * used.
	 */
	private CatalogueTreeNode parent;
	private int idCatalogue;
	private int idTraining;
	private String title;
	private String code;
	private int type;
	
	public TrainingTreeNode() {
		super();
	}
	
	public TrainingTreeNode(int idTraining, int idCatalogue) {
		this.idCatalogue = idCatalogue;
		this.idTraining = idTraining;
	}
	
	public TrainingTreeNode(int idTraining, String title, String code, int idCatalogue, int type) {
		this.idTraining = idTraining;
		this.title = title;
		this.code = code;
		this.idCatalogue = idCatalogue;
		this.type = type;
	}
	
	public TrainingTreeNode(CatalogueTreeNode parent, int idTraining, String title, String code, int idCatalogue, int type) {
		this(idTraining, title, code, idCatalogue, type);
		this.parent = parent;
		this.type = type;
	}
	
	/**
	 * A new empty enumeration is returned on each call, so tree walks never descend below this
	 * node.
	 */
	public Enumeration children() {
		Vector v = new Vector();
		return v.elements();
	}
	
	public boolean getAllowsChildren() {
		return false;
	}
	
	public TreeNode getChildAt(int index) {
		return null;
	}
	
	public int getChildCount() {
		return 0;
	}
	
	public int getIndex(TreeNode node) {
		return -1;
	}
	
	public TreeNode getParent() {
		return parent;
	}
	
	public boolean isLeaf() {
		return true;
	}
	
	public int getIdTraining() {
		return idTraining;
	}
	
	public String getTitle() {
		return title;
	}
	
	public int getType() {
		return type;
	}
	
	/**
	 * For example, title "Java" and code "J1" give "Java (J1)"; an unset field appears as "null".
	 */
	public String toString() {
		return title + " (" + code + ")";
	}
	
	/**
	 * This overloads rather than overrides equals(Object): it is chosen only when the argument's
	 * static type is TrainingTreeNode, while collections use the inherited identity equals.
	 */
	public boolean equals(TrainingTreeNode node) {
		boolean equals = false;
		if (node != null && node.idTraining == idTraining && node.idCatalogue == idCatalogue) {
			equals = true;
		}
		return equals;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public void setCode(String code) {
		this.code = code;
	}
}
