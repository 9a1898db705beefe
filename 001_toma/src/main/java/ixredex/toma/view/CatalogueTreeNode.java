/*
 * A Swing tree node for a catalogue that keeps its own parent and child list instead of the ones
 * DefaultMutableTreeNode provides. Sub-catalogue nodes and training nodes share one Vector, with
 * every sub-catalogue stored before the first training and nbCatalogues marking the split.
 * getIndex relies on that split to search the right slice. The add and remove methods preserve it
 * and then ask the application's tree to rebuild its model.
 */
package ixredex.toma.view;

import ixredex.toma.TOMA;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

public class CatalogueTreeNode extends DefaultMutableTreeNode {

  /**
   * Shadows the superclass parent; getParent returns this field, so the inherited parent is never
   * consulted.
   */
  private CatalogueTreeNode parent;
  private Vector data;
  /** the first nbCatalogues children of data are always the sub-catalogues, 
   the others are trainings*/
  private int nbCatalogues;
  private boolean seeCourses, seeProgrammes;
  private String title;
  private int idCatalogue;    
   
   /**
    * Leaves data null, so getChildCount returns 0 and isLeaf returns false; children and
    * getChildAt would throw until setData supplies a Vector.
    */
   public CatalogueTreeNode(){
   }
	
  public CatalogueTreeNode(int idCat, String title, Vector v, int nbCat, boolean courses, boolean programmes){
 	  this.title = title;
	  this.idCatalogue = idCat;
	  this.seeCourses = courses;
	  this.seeProgrammes = programmes;
	  this.data = v;
	  this.nbCatalogues = nbCat;
  }
  
  public CatalogueTreeNode(CatalogueTreeNode parent, int idCat, String title, Vector v, int nbCat, boolean courses, boolean programmes){
  	  this(idCat, title, v, nbCat, courses, programmes);
  	  this.parent = parent;
  }
  
   /**
    * Children are not supplied here; data stays null until setData is called.
    */
   public CatalogueTreeNode(int idCat, String title, boolean courses, boolean programmes){
 	  this.title = title;
	  this.idCatalogue = idCat;
	  this.seeCourses = courses;
	  this.seeProgrammes = programmes;
   }
      
   
   public CatalogueTreeNode(CatalogueTreeNode parent,int idCat, String title, boolean courses, boolean programmes){
   	   this(idCat, title, courses, programmes);
   	   this.parent = parent;
   }
   
	public void setData(Vector v, int nbCat){
		this.data = v;
		this.nbCatalogues = nbCat;
	
	}

	public Enumeration children() {
		return data.elements();
	}

	public boolean getAllowsChildren() {
		return true;
	}

	public TreeNode getChildAt(int childIndex) {
		TreeNode node = (TreeNode)data.elementAt(childIndex);
		return node;
	}

	public int getChildCount() {
		if (data != null)
		   return data.size();
		   else
		   return 0;
		}

	/**
	 * Compares ids rather than object identity, and searches only the slice for the node's exact
	 * class: catalogues in [0, nbCatalogues) and trainings from nbCatalogues to the end. Any other
	 * class, including a subclass, gives -1. Example: with nbCatalogues 2 and data [c1, c2, t1], a
	 * TrainingTreeNode with t1's id returns 2.
	 */
	public int getIndex(TreeNode node) {
		int index = -1;
		
		Class cl = node.getClass();
		if(cl.getName().equals("ixredex.toma.view.CatalogueTreeNode")){
			CatalogueTreeNode n = (CatalogueTreeNode)node;
			for(int i=0; i<nbCatalogues && index==-1; i++){
				CatalogueTreeNode n2 = (CatalogueTreeNode)data.elementAt(i);
				if(n2.getIdCatalogue()==n.getIdCatalogue()) 
				   index = i;
			}
		}
		else{
			if(cl.getName().equals("ixredex.toma.view.TrainingTreeNode")){
				TrainingTreeNode n = (TrainingTreeNode)node;
				int i = nbCatalogues, size=data.size();
				for(; i<size && index==-1; i++){
					TrainingTreeNode n2 = (TrainingTreeNode)data.elementAt(i);
					if(n2.getIdTraining()==n.getIdTraining())
						index = i;
				}
			}
		}
	return index;
	}

	/**
	 * A node counts as a leaf only when its Vector is set and empty; a node whose data is still
	 * null is reported as not a leaf.
	 */
	public boolean isLeaf() {
		boolean leaf = false;
		if(data!=null && data.size() == 0)
		   leaf = true;
		return leaf;
    }

	public String toString(){
	
	  return title;
	}

	public TreeNode getParent() {
		return parent;
	}
	
	public int getIdCatalogue(){
		return idCatalogue;
	}
	
	public String getTitle() {
		return title;
	}
	
	/**
	 * This overloads rather than overrides Object.equals, so Vector.indexOf and remove in
	 * removeNode still match by identity, not by idCatalogue.
	 */
	public boolean equals(CatalogueTreeNode node){
		boolean equals = false;
		if(node !=null && node.idCatalogue == this.idCatalogue)
		  equals = true;
		return equals;
	}
	
	public void setTitle(String s) {
		title = s;
	}

  public void addTrainingTreeNode(TrainingTreeNode node){
    data.add(node);
    // Every insertion triggers a full model update on the application's main tree.
    TOMA.getInstance().getTomaView().getTree().updateModel();
  }

  public void addCatalogueTreeNode(CatalogueTreeNode node){
    // Inserting at index nbCatalogues places the new catalogue after the existing sub-catalogues
    // and ahead of the first training; the count is then raised to keep the split.
    data.add(nbCatalogues,node);
    nbCatalogues++;
    TOMA.getInstance().getTomaView().getTree().updateModel();
  }

public void removeNode(Object o) {
  if(o!=null){
    int i = data.indexOf(o);
    // The position is read while the object is still in the Vector, so removing a sub-catalogue
    // also lowers the catalogue count.
    if(i<nbCatalogues) nbCatalogues--;
    data.remove(o);
    TOMA.getInstance().getTomaView().getTree().updateModel();
  }
}

}
