package ixredex.toma.view;

import ixredex.toma.data.TOMAConstants;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
* 
*  Custom tree cell renderer for TOMATree
*/
public class TOMATreeCellRenderer extends DefaultTreeCellRenderer {

	// Attributes
	private static ImageIcon catalogueOpened = new ImageIcon(TOMAConstants.catalogueOpenedIconPath);
	/**
	 * The icons are static, so they are loaded once and shared by every renderer instance.
	 */
	private static ImageIcon catalogueClosed = new ImageIcon(TOMAConstants.catalogueClosedIconPath);
	private static ImageIcon trainingCourse = new ImageIcon(TOMAConstants.trainingCourseIconPath);
	private static ImageIcon trainingProgramme = new ImageIcon(TOMAConstants.trainingProgrammeIconPath);
	
	/**
	 * The value -1 picks the icon from each node's class; the no-argument constructor keeps it.
	 */
	private int type = -1;

   /**
    * Constructor
	* @param type type of training objects of the tree (TrainingTreeNode.TRAININGPROGRAMME for training programmes, -1 to choose by node)
	*/	
	
	public TOMATreeCellRenderer(int type) {
		super();
		this.type = type;
		setBackground(TOMAColors.treeBackgroundColor);
		setTextNonSelectionColor(TOMAColors.treeTextColor);
		setBackgroundSelectionColor(TOMAColors.treeSelectionBackground);
		setTextSelectionColor(TOMAColors.treeSelectionForeground);
	}
	
   /**
    * Constructor
	*/	
	public TOMATreeCellRenderer() {
		super();
		setBackground(TOMAColors.treeBackgroundColor);
		setTextNonSelectionColor(TOMAColors.treeTextColor);
		setBackgroundSelectionColor(TOMAColors.treeSelectionBackground);
		setTextSelectionColor(TOMAColors.treeSelectionForeground);
	}

   /**
    * Redefinition of DefaultTreeCellRenderer.getTreeCellRendererComponent(javax.swing.
	* JTree, java.lang.Object, boolean, boolean, boolean, int, boolean)
	*/		
    public Component getTreeCellRendererComponent(JTree tree, Object value,
                                                  boolean sel,
                                                  boolean expanded,
                                                  boolean leaf, int row,
                                                  boolean hasFocus) {
        // This must run first: it sets text, colours and a default icon, which the setIcon calls
        // below replace.
        super.getTreeCellRendererComponent(tree, value, sel,
                                            expanded, leaf, row,
                                            hasFocus);
        if(value != null) {
			if(type == -1) {
				// Set a "catalogue" icon to CatalogueTreeNode objects
				// and a training icon to TrainingTreeNode objects
		        Class cl = value.getClass();	
				// This is an exact class-name match, so subclasses of either node type fall
				// through to the course icon.
				if(cl.getName().equals("ixredex.toma.view.CatalogueTreeNode")) {
					if (expanded) {
						setIcon(catalogueOpened);
					} else {
						setIcon(catalogueClosed);
					}
				}
				else if(cl.getName().equals("ixredex.toma.view.TrainingTreeNode")) {
						TrainingTreeNode node = (TrainingTreeNode)value;
						// A training programme gets its own icon; every other type shows the course
						// icon.
						if(node.getType() == TrainingTreeNode.TRAININGPROGRAMME) {
							setIcon(trainingProgramme);
						}
						else {
							setIcon(trainingCourse);
						}
				}	
				else  {	// any other node
					setIcon(trainingCourse);
				}
			}
			else {
				// Same icon for every node, chosen by the renderer type
				if(type == TrainingTreeNode.TRAININGPROGRAMME) {
					setIcon(trainingProgramme);
				}
				else {
					setIcon(trainingCourse);
				}
			}			
		}
		// The same component is reused for every cell, so the icon is set again on each call for
		// non-null values.
		return this;
    }
	
}
