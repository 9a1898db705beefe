package ixredex.toma.view;

import ixredex.toma.data.Catalogue;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Creation dialog of a sub-catalogue: its title and its description.
 */
public class CreateCatalogue extends TOMACreate {

	private JTextField title;

	private TOMATextArea description;

	public CreateCatalogue(ActionListener listener, TOMAFrame parent) {

		super(parent);

		this.setMessage(labels.get("ixredex.toma.catalogue.create.message"));
		this.setTitle(labels.get("ixredex.toma.catalogue.create.title"));

		questions.setLayout(new GridBagLayout());

		questions.add(new JLabel(labels.get("ixredex.toma.catalogue.title")), new GridBagConstraints(0, 0, 1, 1, 0, 0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		title = new JTextField();
		title.setColumns(30);
		questions.add(title, new GridBagConstraints(1, 0, 1, 1, 0, 0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

		questions.add(new JLabel(labels.get("ixredex.toma.catalogue.description")), new GridBagConstraints(0, 1, 1, 1, 0, 0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		description = new TOMATextArea(4, 30);
		questions.add(new JScrollPane(description), new GridBagConstraints(1, 1, 1, 1, 0, 0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

		// "create_ok" goes to the caller's listener, which reads getData().
		ok.addActionListener(listener);
	}

	/**
	 * Returns a new Catalogue with the texts entered. Its nborder is -1, so that CatalogueDB.create
	 * places it after its siblings.
	 */
	public Object getData() {
		Catalogue c = new Catalogue();
		c.setTitle(title.getText());
		c.setDescription(description.getText());
		c.setNborder(-1);
		return c;
	}
}
