/*
 * Dialog that lists the given trainings and returns the ones the user selects for removal.
 */
package ixredex.toma.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;

public class RemoveTrainingView extends TOMACreate
{
	
	private JList jList1 = new JList();
	JScrollPane jScrollPane1 = new JScrollPane();
	
	public RemoveTrainingView (ActionListener listener, Vector vtrainings, TOMAFrame parent)
	{
		super(parent);
		
		// labels, questions, ok and cancel are inherited from TOMACreate; only the ok button gets
		// the caller's listener here.
		setTitle(labels.get("ixredex.toma.catalogue.training.remove.title"));
		
		questions.setLayout (new GridBagLayout());
		JLabel label = new JLabel(labels.get("ixredex.toma.catalogue.training.remove.message"));
		questions.add(label, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		// The list shows each Vector element through its toString and allows multiple selection by
		// default.
		jList1.setListData(vtrainings);
		jScrollPane1.getViewport().add(jList1);
		questions.add(jScrollPane1, new GridBagConstraints(0, 1, 1, 1, 0.1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		
		ok.setText(labels.get("ixredex.toma.catalogue.training.remove.ok"));
		ok.addActionListener(listener);
		
		cancel.setText(labels.get("ixredex.toma.catalogue.training.remove.cancel"));
		
		pack();
	}
	
	/**
	 * getSelectedValues returns the selection in increasing index order, so the Vector follows
	 * list order; with nothing selected it is empty.
	 */
	public Object getData()
	{
		Vector vtrainings = new Vector();
		
		Object[] t = jList1.getSelectedValues();
		for (int i=0; i<t.length; i++)
		{
			vtrainings.addElement(t[i]);
		}
		
		return vtrainings;
	}
	
}
