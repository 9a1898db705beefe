/*
 * Modal dialog that lets the user pick a training course or programme from a tree built by
 * TOMATreeControl, where flags choose which kinds are shown and which can be selected. Cancel
 * closes the dialog here; ok goes to the caller's listener, which reads the choice through
 * getIdTraining and getTypeTraining. changeActionCommand lets the caller reuse the open dialog for
 * a further ok step.
 */
package ixredex.toma.view;

import ixredex.toma.TOMA;
import ixredex.toma.data.Catalogue;
import ixredex.toma.data.Training;
import ixredex.toma.viewcontrol.TOMATreeControl;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.tree.TreePath;

public class TrainingInCatalogueChooser extends JDialog implements ActionListener {
	private boolean inCatalogue;
	private Catalogue catalogue;
	private Training data;
	private TOMAMultipleLinesLabel label;
	private JPanel panel = new JPanel();
	private TOMATree tree;
	private JScrollPane treePane;
	private TOMAButton ok;
	private TOMAButton cancel;

	public TrainingInCatalogueChooser(String msg, String title, String label_ok, String label_cancel, boolean seeCourses, boolean seeProgrammes, boolean selectCourses, boolean selectProgrammes, ActionListener listener) {

		super(TOMA.getInstance().getTomaView(), title, true);				
		panel.setLayout(new GridBagLayout());

		// message
		label = new TOMAMultipleLinesLabel(50);
		label.setTextWithLowerCase(msg);
		panel.add(label, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5,5,5,5), 0,0));

		// tree of the trainings to choose from
		TOMATreeControl control = new TOMATreeControl();
		tree = control.createRootTree(seeCourses, seeProgrammes, false, selectCourses, selectProgrammes, TOMA.getInstance().getTomaParameters().getLanguage());
		treePane = new JScrollPane();
		TOMAJTree jtree = tree.getTree();
		// Twenty visible rows set the tree's preferred height inside the scroll pane.
		jtree.setVisibleRowCount(20);
		treePane.getViewport().add(jtree);
		// The weights of 0.1 give the tree's cell the extra space on resize, while the label and
		// buttons, at zero weight, keep their size.
		panel.add(treePane, new GridBagConstraints(0, 1, 2, 1, 0.1, 0.1, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(5,5,5,5), 0,0));
		

		// cancel button
		cancel = new TOMAButton(label_cancel);
		cancel.setActionCommand("choose_cancel");
		cancel.addActionListener(this);
		panel.add(cancel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5,5,5,5), 0,0));

		// ok button
		ok = new TOMAButton(label_ok);
		ok.setActionCommand("choose_ok");
		ok.addActionListener(listener);
		panel.add(ok, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5,5,5,5), 0,0));


		// color
		this.setBackground(TOMAColors.tomaBackgroundColor);
		panel.setBackground(TOMAColors.tomaBackgroundColor);
		label.setBackground(TOMAColors.tomaBackgroundColor);
		this.setContentPane(panel);
	}

	// used to change the behaviour of the "ok" button while keeping the elements in the dialog
	public void changeActionCommand(String cmd) {
		// Only the command sent to the caller's listener changes; tree and selection stay as they
		// are, so the next ok click is reported under the new command.
		ok.setActionCommand(cmd);
	}

	public int getIdTraining() {
		TreePath path = tree.getTree().getSelectionPath(); 
		if (null != path) {
			Object o = path.getLastPathComponent();
			// The class name must match exactly, so a node of any other class, including a
			// subclass of TrainingTreeNode, yields -1 instead of an id.
			if (null != o && o.getClass().getName().equals("ixredex.toma.view.TrainingTreeNode")) {
				TrainingTreeNode node = (TrainingTreeNode) o;
				return node.getIdTraining();
			}
			return -1;
		}
		// no selected training:  -1
		return -1;
	}

	public int getTypeTraining() {
		TreePath path = tree.getTree().getSelectionPath(); 
		// Same selection checks as getIdTraining, so both return -1 in the same cases.
		if (null != path) {
			Object o = path.getLastPathComponent();
			if (null != o && o.getClass().getName().equals("ixredex.toma.view.TrainingTreeNode")) {
				TrainingTreeNode node = (TrainingTreeNode) o;	
				return node.getType();
			}
			return -1;
		}
		// no selected training:  -1
		return -1;	
	}

	public void actionPerformed(ActionEvent e) {
		String cmd = e.getActionCommand();
		// The ok command is never sent to this listener, so only cancel closes the dialog from
		// here.
		if (cmd.equals("choose_cancel")) {
			this.dispose();
		}				
	}
}
