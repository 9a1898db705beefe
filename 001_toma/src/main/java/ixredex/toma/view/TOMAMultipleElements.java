package ixredex.toma.view;

import ixredex.toma.TOMA;
import ixredex.toma.data.TOMAConstants;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Constructor;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

/**
 * It is a panel that allows to manage the multiple elements created 
 * by instantiating the JComponent given in a constructor and which
 * are added, removed and edited on the panel.
 */
public class TOMAMultipleElements extends JScrollPane implements ActionListener {

	private static ImageIcon addIcon = new ImageIcon(TOMAConstants.addPointIconPath);
	private static ImageIcon addPressedIcon = new ImageIcon(TOMAConstants.addPointPressedIconPath);
	private static ImageIcon removeIcon = new ImageIcon(TOMAConstants.removePointIconPath);
	private static ImageIcon removePressedIcon = new ImageIcon(TOMAConstants.removePointPressedIconPath);

	private static Insets insets = new Insets(0,0,0,0);
	private static EmptyBorder border = new EmptyBorder(0,0,0,0);

	/**
	 * Count of lines; elements and removes always have this length after createLines, addLine,
	 * removeLine or setElements.
	 */
	private int nb;	//the number of elements defined

	private JComponent[] elements;
	private JButton[] removes;

	private GridBagLayout layout;
	private TitledBorder titledBorder;

	private JButton add;

	private JPanel panel;
	private Class[] paramsClasses;
	private Object[] paramsValues;
	private String removeLabel;
	private Class elementClass;
	private String addLabel;
	private int width;
	private int height;
	private int removeButtonAnchor;		//where the remove buttons are displayed
	/**
	 * One sub-panel per line, in line order; addRemoveButton puts each new remove button into the
	 * last entry.
	 */
	private Vector subPanels = new Vector();	//contains the panels of each line
	private String _additionalLabel;

	/**
	 * Builds an empty panel, which can afterwards be filled. The elements 
	 * are instances of the class given by targetClass. The name of 
	 * the signature of the constructor to use should be given as 
	 * well as the arguments (v) to pass to it. The width and the 
	 * height of the panel (or if it is part of a scrollpane, the width 
	 * and the height of the scrollpane) is a bit problematic. 
	 * It is preferible to give them even if when this table is inserted 
	 * into another table, it will use only these sizes at the beginning 
	 * and not later when the content of this table increases. In that 
	 * case, be careful that the original size given is a good one.
	 *
	 * @param targetClass		the class which elements will be
	 *				instances of
	 * @param paramsClasses		the class of the parameters which
	 *				describe the signature of the
	 *				constructor
	 * @param paramsValues		values of the parameters
	 * @param nb			the number of elements to add as
	 *				blank (can be 0)
	 * @param title			the title of the panel
	 * @param addLabel		the label to put near the "add" button
	 * @param removeLabel		the label to set to the "remove"
	 *					buttons
	 * @param color			the color of the border drawn or null 
	 *				if no border should be drawn
	 * @param width			the width of the panel
	 * @param height		the height of the panel
	 * @param additionalLabel	a label that should be shown after the add
	 *				button
	 */
	public TOMAMultipleElements (String targetClass, Class[] paramsClasses,
				     Object[] paramsValues,
				     int nb, String title,
				     String addLabel, String removeLabel, Color color,
				     int width, int height, String additionalLabel) {
		
		// Chaining runs addAddButton while _additionalLabel is still null, so that add button is
		// removed and added again to place the label in column 1 of row 0.
		this (targetClass, paramsClasses, paramsValues, nb, title, addLabel, removeLabel, color, width, height);

		_additionalLabel = additionalLabel;
		panel.remove(add);
		addAddButton();
	}	


public TOMAMultipleElements (String targetClass, Class[] paramsClasses,
			     Object[] paramsValues,
			     int nb, String title,
			     String addLabel, String removeLabel, Color color,
			     int width, int height) {
	
		this.paramsClasses = paramsClasses;
		this.paramsValues = paramsValues;
		this.removeLabel = removeLabel;
		this.addLabel = addLabel;
		this.width = width;
		this.height = height;
		// Read only when a remove button is added, so setRemoveButtonAnchor affects lines created
		// afterwards.
		removeButtonAnchor = GridBagConstraints.NORTH;

		//get the class Class
		try {
			// On failure the error is only logged and elementClass stays null.
			elementClass = Class.forName(targetClass);
		} catch (Exception ex) {
			TOMA.log(TOMA.SEVERE, "exception loading the class " + targetClass);
		}
		
		//the panels of the components: the first with the add button and the following 
		//with the elements and their change/remove buttons
		panel = new JPanel();

	
		//the layout of the panel
		layout = new GridBagLayout();
		panel.setLayout(layout);

		//add the addButton
		addAddButton();

		Dimension d = new Dimension(width, height);
		setPreferredSize(d);

 		// A null color leaves the default background and no border; otherwise color is used for
 		// the border only.
 		if (color != null) {
			panel.setBackground(TOMAColors.trainingTabBackgroundColor);
			LineBorder border = new LineBorder(color, 1);
			panel.setBorder(border);
		}
		

		//create the elements
		createLines(nb);

		setViewportView(panel);
	}

public void setRemoveButtonAnchor(int anchor) {

	this.removeButtonAnchor = anchor;
}

	/**
	 * Looked up again for every added line; returns null after logging when the constructor is
	 * missing or not accessible.
	 */
	private Constructor getElementConstructor() {

		Constructor cons = null;

		try {
			cons = elementClass.getConstructor(paramsClasses);

		} catch(NoSuchMethodException ex) {
			TOMA.log(TOMA.SEVERE, "the constructor of the class " +
				 elementClass.getName() + " was not found");

		} catch (SecurityException ex) {
			TOMA.log(TOMA.SEVERE, "you do not have the rights to call this constructor of the class " +
				 elementClass.getName());
		}

		return(cons);
	}


	private JComponent getElementInstance(Constructor cons) {

		JComponent element = null;

		try {
			// Any failure of the constructor is logged and null is returned.
			element = (JComponent)cons.newInstance(paramsValues);

		} catch (Exception ex) {
			TOMA.log(TOMA.SEVERE, "an instance of " + elementClass.getName() + " could not be obtained");
		}

		return(element);
	}



	/**
	 * Creates nbLines blank lines
	 */ 
	public void createLines (int nbLines) {

		// Only the count and arrays are reset; components already on the panel stay.
		nb = 0;
		elements = new JComponent[0];
		removes = new JButton[0];

		for (int i=0; i<nbLines; i++) {

			addLine();
		}
	}


	/**
	 * Adds a new blank elements and add it to the panel.
	 */
	public void addLine() {

		// Both arrays grow by one and the old entries are copied over.
		nb++;
	
		//expand the array of elements
		JComponent[] newelements = new JComponent[nb];
		JButton[] newremoves = new JButton[nb];

		for (int i=0; i<nb-1; i++) {

			newelements[i] = elements[i];
			newremoves[i] = removes[i];
		}

		elements = newelements;
		removes = newremoves;
	
		//create the element
		Constructor cons = getElementConstructor();
	
		if (cons != null) {

			JComponent element = getElementInstance(cons);
			elements[nb-1] = element;
			// Row 0 holds the add button, so line index nb-1 goes to grid row nb: the third line,
			// index 2, is in row 3.
			addElement(element, 0, nb);
		}

		//create the "remove" button and add it into the panel
		JButton remove = getRemoveButton("remove_" + new Integer(nb-1));
		removes[nb-1] = remove;
		// Must follow addElement, because the button joins the most recently added sub-panel.
		addRemoveButton(remove, 1,  nb);

		//refresh everything
		panel.doLayout();
		panel.revalidate();
	}


	private JButton getRemoveButton(String actionCommand) {

		//create the remove button
		JButton remove = new JButton(removeIcon);
		remove.setPressedIcon(removePressedIcon);
		remove.setBackground(TOMAColors.multipleElementsColor);
		remove.setMargin(insets);
		remove.setBorder(border);
		remove.setActionCommand(actionCommand);
		remove.addActionListener(this);

		
		return(remove);
	}


	private void addAddButton() {

		add = new JButton(addIcon);
		add.setPressedIcon(addPressedIcon);
		add.setMargin(insets);
		add.setBorder(border);
		add.setBackground(TOMAColors.multipleElementsColor);
		add.setActionCommand("add");
		add.addActionListener(this);
		
		panel.add(add, new GridBagConstraints(0, 0, 1, 1, 0.1, 0.1, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
						      new Insets(5,5,5,0), 0, 0));
		
		if (_additionalLabel != null && !_additionalLabel.equals("")) {
				
			TOMALabel newlabel = new TOMALabel(_additionalLabel);
			panel.add(newlabel, new GridBagConstraints(1, 0, 1, 1, 0.1, 0.1, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
								   new Insets(5,5,5,0), 0, 0));	
		}
	}

	private void addElement(JComponent element, int x, int y) {

		//create a panel
		JPanel subPanel = new JPanel(new GridBagLayout());
		subPanel.setBackground(TOMAColors.multipleElementsColor);

		subPanel.add(element, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
							     new Insets(0,0,0,0), 0, 0));
		// Spans two columns, under the add button and the optional label.
		panel.add(subPanel, new GridBagConstraints(x, y, 2, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
							   new Insets(0,5,5,0), 0, 0));
		subPanels.add(subPanel);
	}

	private void addRemoveButton(JButton remove, int x, int y) {

		// This local nb counts sub-panels, not lines.
		int nb = subPanels.size();
		JPanel subPanel = null;

		if (nb>0) {

			subPanel = (JPanel)subPanels.elementAt(nb-1);
		}

		if (subPanel != null) {

			subPanel.add(remove, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, removeButtonAnchor, GridBagConstraints.NONE,
								    new Insets(0,0,0,0), 0, 0));
		}
	}


	/**
	 * Removes the line which has index no from the panel
	 */
	public void removeLine(int no) {

		GridBagLayout layout = (GridBagLayout)panel.getLayout();
	
		// Expects 0 <= no < nb.
		JComponent[] newelements = new JComponent[nb-1];
		JButton[] newremoves = new JButton[nb-1];

		for (int i=0; i<nb; i++) {

			if (i<no) {

				newelements[i] = elements[i];
				newremoves[i] = removes[i];

			} else if (i > no) {

				newelements[i-1] = elements[i];
				newremoves[i-1] = removes[i];
	
				//update the cmd for i-1 and update the layout for 0 to i constraints
				JButton button = removes[i];
				// Keeps each command suffix equal to the new index: removing line 1 of 3 turns
				// "remove_2" into "remove_1".
				button.setActionCommand("remove_" + new Integer(i-1));

				GridBagConstraints cons = layout.getConstraints((JPanel)subPanels.elementAt(i));
				int y = cons.gridy;
				cons.gridy = y-1;
				layout.setConstraints((JPanel)subPanels.elementAt(i), cons);

				cons = layout.getConstraints(removes[i]);
				y = cons.gridy;
				cons.gridy = y-1;
				layout.setConstraints(removes[i], cons);
			}
		}
		
		//remove the panel
		JPanel sub = (JPanel)subPanels.elementAt(no);
		// Removed from both the list and the panel so that sub-panel indexes stay aligned with
		// line indexes.
		subPanels.removeElementAt(no);
		panel.remove(sub);


		//update the references
		elements = newelements;
		removes = newremoves;
		nb--;

		//refresh
		panel.doLayout();
		panel.revalidate();
		panel.repaint();
	}

	/**
	 * Called when the user presses the "add" button to add another
	 * element or a "remove" button to remove one.
	 */
	public void actionPerformed(ActionEvent e) {

		String cmd = e.getActionCommand();

		if (cmd != null) {

			if (cmd.equals("add")) {

				addLine();

			} else if (cmd.startsWith("remove_")) {

				//get the number
				String index = cmd.substring(7);
				int no = 0;

				try {
					no = Integer.parseInt(index);

					//get that box and remove the element

					removeLine(no);

				} catch (NumberFormatException ex) {
					// A suffix that is not a number removes nothing.
					TOMA.log(TOMA.SEVERE, "the cmd " + cmd + " is incorrect");
				}
			}
		}
	}


	/**
	 * Returns the element at position index.
	 */
	public JComponent getElementAt(int index) {

		// Only the upper bound is checked; a negative index throws.
		if (index < nb) {
			return(elements[index]);
		}

		return(null);
	}


	/**
	 * Returns the elements of the panel.
	 */
	public JComponent[] getElements() {

		// The internal array itself, not a copy.
		return (elements);
	}

	/**
	 * Sets the data to the panel.
	 */
	public void setElements (Vector elems) {

		nb = elems.size();
		JComponent[] array = new JComponent[nb];
		// The given components become the lines themselves, in vector order.
		this.elements = (JComponent[])elems.toArray(array);

		setLines();
	}
	
	public void setLines() {
		// removeAll also drops the add button, so it is added again, and subPanels is cleared to
		// stay parallel with the panel.
		panel.removeAll();
		subPanels.removeAllElements();
		

		addAddButton();
		this.removes = new JButton[nb];
		
		
		for (int i = 0; i < nb; i++) {

			JComponent element = this.elements[i];
			// Rows start at 1 and commands at 0, as in addLine.
			addElement(element, 0, i + 1);			

			JButton remove = getRemoveButton("remove_" + new Integer(i));
			this.removes[i] = remove;
			addRemoveButton(remove, 1, i + 1);
		}

		
		//refresh everything
		this.doLayout();
		this.revalidate();
		this.repaint();
		
	}

	
	public void setEnabled(boolean enabled) {
		// Does not call the superclass method; a line whose element is null keeps its remove
		// button unchanged.
		this.add.setEnabled(enabled);
		int nb = this.nb;
			
		for (int i = 0; i < nb; i++) {
			
			JComponent el = this.elements[i];
			if (el != null) {
				el.setEnabled(enabled);
				JButton rem = this.removes[i];
				rem.setEnabled(enabled);
			}
		}
		TOMA.log(TOMA.INFO, "TOMAMultipleElements.setEnabled with enabled=" +enabled);
	}
	
}
