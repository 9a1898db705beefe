/*
 * A modal dialog, owned by the application's main view, that shows the given catalogue tree fully
 * expanded with no way to select nodes. The constructor walks the root breadth-first and makes the
 * path to each training and catalogue node visible, which expands all their ancestors. It then
 * removes the selection model and places the tree component in a scroll pane above an ok button.
 * The ok button only disposes the dialog, and center() positions it from whatever size it already
 * has.
 */
package ixredex.toma.view;

import ixredex.toma.TOMA;
import ixredex.toma.data.Catalogue;
import ixredex.toma.data.Training;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Modal dialog showing the given catalogue tree with all its nodes made visible.
 */
public class TrainingToPublishView extends JDialog implements ActionListener {
	private boolean inCatalogue;
	private Catalogue catalogue;
	private Training data;
	private TOMAMultipleLinesLabel label;
	private JPanel panel;
	private TOMATree tree;
	private JScrollPane treePane;
	private TOMAButton ok;
	private String label_ok;
	
	public TrainingToPublishView(TOMATree tomaTree, String title) {
		super(TOMA.getInstance().getTomaView(), title, true);
		tree = tomaTree;
		label_ok = new String("ok");
		panel = new JPanel();
		panel.setLayout(new GridBagLayout());
		treePane = new JScrollPane();
		CatalogueTreeNode node = tomaTree.getRoot();
		// The breadth-first walk visits parents before their children; training nodes report no
		// children, so the walk stops at them.
		Enumeration enum_ = node.breadthFirstEnumeration();
		while (enum_.hasMoreElements()) {
			Object o = enum_.nextElement();
			String className = o.getClass().getName();
			// The comparison is on the exact class name, so a subclass of either node type would
			// not be matched and would not be expanded.
			if (className.equals("ixredex.toma.view.TrainingTreeNode")) {
				TrainingTreeNode tnode = (TrainingTreeNode) o;
				DefaultTreeModel model = (DefaultTreeModel) tree.getTree().getModel();
				// getPathToRoot returns the chain from the root down to this node, and makeVisible
				// expands every ancestor on that chain.
				TreePath path = new TreePath(model.getPathToRoot(tnode));
				tomaTree.getTree().makeVisible(path);
			}
			if (className.equals("ixredex.toma.view.CatalogueTreeNode")) {
				CatalogueTreeNode tnode = (CatalogueTreeNode) o;
				DefaultTreeModel model = (DefaultTreeModel) tree.getTree().getModel();
				TreePath path = new TreePath(model.getPathToRoot(tnode));
				tomaTree.getTree().makeVisible(path);
			}			
		}
		// making sure choosing nodes in the tree is not possible:
		tree.getTree().setSelectionModel(null);
		// A Swing component has only one parent, so placing the tree here removes it from any
		// container it was in before.
		treePane.setViewportView(tomaTree.getTree());
		panel.add(treePane, 
			new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0)
		);
		ok = new TOMAButton(label_ok);
		ok.setActionCommand("choose_ok");
		ok.addActionListener(this);
		panel.add(ok, 
			new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0)
		);		
		this.setBackground(TOMAColors.tomaBackgroundColor);
		panel.setBackground(TOMAColors.tomaBackgroundColor);
		getContentPane().add(panel);
	}

	public void actionPerformed(ActionEvent e) {
		String cmd = e.getActionCommand();
		// "choose_ok" is the only command handled; any other command is ignored.
		if (cmd.equals("choose_ok")) {
			this.dispose();
		}	
	}
	
	/**
	 * The dialog must already have its size, for example after pack. For a 1920x1080 screen and a
	 * 400x300 dialog, the location is (760, 390).
	 */
	public void center() {
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = getSize();
		setLocation(
			(screenSize.width - frameSize.width) / 2,
			(screenSize.height - frameSize.height) / 2);
	}	

}
