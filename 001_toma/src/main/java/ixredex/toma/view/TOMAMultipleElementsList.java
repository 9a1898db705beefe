package ixredex.toma.view;

import ixredex.toma.data.TOMAConstants;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

/**
 * It a component that permits to add elements to a list. The elements 
 * are taken from the list of possible elements and placed to a list of
 * chosen elements.
 */
public class TOMAMultipleElementsList extends JPanel implements ActionListener {

	private static ImageIcon addIcon = new ImageIcon(TOMAConstants.addIconPath);
	private static ImageIcon addPressedIcon = new ImageIcon(TOMAConstants.addPressedIconPath);
	private static ImageIcon removeIcon = new ImageIcon(TOMAConstants.removeIconPath);
	private static ImageIcon removePressedIcon = new ImageIcon(TOMAConstants.removePressedIconPath);

	private Vector existing;
	private Vector chosen;

	private JButton add;
	private JButton remove;

	private JList existingList;
	private JList chosenList;

	private TOMALabel existingLabel;
	private TOMALabel chosenLabel;


	/**
	 * Builds the component with the list of existing elements and 
	 * some labels.
	 *
	 * @param existing		the list of already available elements
	 * @param addLabel		the help to show for the "add" button
	 * @param removeLabel		the help to show for the "remove" button
	 * @param existingTitle		the title to show above the list of
	 *				existing element
	 * @param chosenTitle		the title to show above the list of
	 *				chosen element
	 */
	public TOMAMultipleElementsList(Vector existing,
					String addLabel, String removeLabel,
					String existingTitle, String chosenTitle,
					Color color,
					int rows) {

		// One border and one insets object shared by both buttons.
		EmptyBorder border = new EmptyBorder(0, 0, 0, 0);
		Insets insets = new Insets(0, 0, 0, 0);

		this.existing = existing;

		//create the buttons
		add = new JButton();
		add.setIcon(addIcon);
		add.setPressedIcon(addPressedIcon);
		add.setBorder(border);
		add.setMargin(insets);
		add.setBackground(TOMAColors.trainingTabBackgroundColor);
		add.setActionCommand("add");
		add.addActionListener(this);

		remove = new JButton();
		remove.setIcon(removeIcon);
		remove.setPressedIcon(removePressedIcon);
		remove.setBorder(border);
		remove.setMargin(insets);
		remove.setBackground(TOMAColors.trainingTabBackgroundColor);
		remove.setActionCommand("remove");
		remove.addActionListener(this);

		//create the lists and put them in the scrollpanes
		if (color != null) {
		    setBackground(color);   
		} else {
			setBorder(new LineBorder(Color.black));
		}
		
		existingList = new JList();
		existingList.setListData(existing);
		existingList.setVisibleRowCount(rows);
		// A fixed 200-pixel cell width keeps both lists the same width whatever their content.
		existingList.setFixedCellWidth(200);
		JScrollPane existingPane = new JScrollPane();
		existingPane.getViewport().add(existingList);

		// The chosen list always starts empty; setChosenData replaces it.
		chosen = new Vector();
		chosenList = new JList();
		chosenList.setVisibleRowCount(rows);
		chosenList.setFixedCellWidth(200);
		JScrollPane chosenPane = new JScrollPane();
		chosenPane.getViewport().add(chosenList);

		//create the labels
		existingLabel = new TOMALabel(existingTitle);
		chosenLabel = new TOMALabel(chosenTitle);

		setLayout(new GridBagLayout());

		//2 nd column: the buttons
		add(add, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(3, 3, 3, 3), 0, 0));
		add(remove, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(3, 3, 3, 3), 0, 0));

		//1 st column: the list of existing elements
		add(existingLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		add(existingPane, new GridBagConstraints(0, 1, 1, 2, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));

		//3 rd column: the list of chosen elements
		add(chosenLabel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		add(chosenPane, new GridBagConstraints(2, 1, 1, 2, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));

		//set the colors
		existingList.setBackground(TOMAColors.editingFieldColor);
		chosenList.setBackground(TOMAColors.editingFieldColor);
		existingLabel.setForeground(TOMAColors.unclickableTextColor);
		chosenLabel.setForeground(TOMAColors.unclickableTextColor);
	}

 	/**
  	 * Set a new Vector of data to the list of existing elements.
  	 */
 	public void setExistingData(Vector existing) {

 		this.existing = existing;
 		existingList.setListData(existing);
 	}

 	/**
  	 * Set a new Vector of data to the list of chosen elements.
  	 */
 	public void setChosenData(Vector chosen) {

 		// The caller's vector is kept and changed in place by later add and remove actions.
 		this.chosen = chosen;
 		chosenList.setListData(chosen);
 	}

	/**
	 * Returns the list of chosen elements.
	 */
	public Vector getChosenData() {

		// The live vector, not a copy.
		return (chosen);
	}

	/** 
	 * Called if the user presses one of two buttons: add or remove
	 * elements from one list to the other one.
	 */
	public void actionPerformed(ActionEvent e) {

		String cmd = e.getActionCommand();

		if (cmd.equals("add")) {

			Object o = existingList.getSelectedValue();

			// Only the first selected value is moved; an element already chosen, by equals, is not
			// added twice. It stays in the existing list.
			if ((o != null) && (!chosen.contains(o))) {

				chosen.add(o);
				// The list data is set again after every change so the list shows the new content.
				chosenList.setListData(chosen);
			}

		} else if (cmd.equals("remove")) {

			Object o = chosenList.getSelectedValue();

			if (o != null) {

				// Removes the first element equal to the selection.
				chosen.remove(o);
				chosenList.setListData(chosen);
			}
		}
	}


	public void setEnabled(boolean enabled) {

		// Does not call the superclass method; only the buttons and the lists change state.
		this.add.setEnabled(enabled);
		this.remove.setEnabled(enabled);
		this.existingList.setEnabled(enabled);
		this.chosenList.setEnabled(enabled);
	}
}
