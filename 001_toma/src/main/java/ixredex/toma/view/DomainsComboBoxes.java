package ixredex.toma.view;

import ixredex.toma.TOMA;
import ixredex.toma.data.Domain;
import ixredex.toma.data.ElementNotSpecified;
import ixredex.toma.data.Language;
import ixredex.toma.database.DomainDB;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * Choice of one domain of a training, level by level: a box of the first-level domains, then for
 * the chosen domain a box of its sub-domains, and so on. Each box starts with ElementNotSpecified,
 * so a path can stop at any level. One line of the domains panel of TrainingViewDetails.
 */
public class DomainsComboBoxes extends JPanel implements ActionListener {

	/** the boxes, from the first level down */
	private Vector boxes = new Vector();

	private Language language = TOMA.getInstance().getTomaParameters().getLanguage();

	public DomainsComboBoxes() {
		super(new FlowLayout(FlowLayout.LEFT, 2, 0));
		setBackground(TOMAColors.multipleElementsColor);
		addBox(DomainDB.loadFirstLevel(language));
	}

	/**
	 * Returns the TOMAComboBox of each level; a box's selected item is a Domain or
	 * ElementNotSpecified.
	 */
	public Vector getBoxes() {
		return boxes;
	}

	/**
	 * Selects the domains of path, from the first level down, matching them by id. It stops at the
	 * first domain that is not offered.
	 */
	public void addSelectedDomainPath(Vector path) {
		for (int level = 0; level < path.size() && level < boxes.size(); level++) {
			int id = ((Domain) path.elementAt(level)).getIdDomain();
			TOMAComboBox box = (TOMAComboBox) boxes.elementAt(level);
			int found = -1;
			for (int i = 1; i < box.getItemCount() && found < 0; i++) {
				if (((Domain) box.getItemAt(i)).getIdDomain() == id) {
					found = i;
				}
			}
			if (found < 0) {
				return;
			}
			// This fires actionPerformed, which adds the box of the next level.
			box.setSelectedIndex(found);
		}
	}

	/**
	 * A choice in a box replaces the boxes below it by the box of the sub-domains of the chosen
	 * domain, if it has any.
	 */
	public void actionPerformed(ActionEvent e) {
		TOMAComboBox box = (TOMAComboBox) e.getSource();
		int level = boxes.indexOf(box);
		while (boxes.size() > level + 1) {
			remove((TOMAComboBox) boxes.remove(boxes.size() - 1));
		}
		Object selected = box.getSelectedItem();
		if (selected instanceof Domain) {
			Domain d = (Domain) selected;
			DomainDB ddb = new DomainDB(d);
			// loadFirstLevel gives no sub-domains, loadById gives their ids, loadSubLevel their names.
			if (d.getDomains() == null) {
				ddb.loadById(language);
			}
			ddb.loadSubLevel(language);
			if (d.getDomains() != null && !d.getDomains().isEmpty()) {
				addBox(d.getDomains());
			}
		}
		revalidate();
		repaint();
	}

	private void addBox(Vector domains) {
		Vector items = new Vector(domains);
		items.insertElementAt(ElementNotSpecified.getInstance(), 0);
		TOMAComboBox box = new TOMAComboBox(items);
		box.setEnabled(isEnabled());
		box.addActionListener(this);
		boxes.add(box);
		add(box);
	}

	/**
	 * TOMAMultipleElements disables its lines when the template forbids domains.
	 */
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		for (int i = 0; i < boxes.size(); i++) {
			((TOMAComboBox) boxes.elementAt(i)).setEnabled(enabled);
		}
	}
}
