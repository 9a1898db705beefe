package ixredex.toma.view;

import ixredex.toma.data.Catalogue;

import java.awt.GridBagLayout;
import java.awt.event.ActionListener;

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

		title = new JTextField(30);
		addRow(0, "ixredex.toma.catalogue.title", title);

		description = new TOMATextArea(4, 30);
		addRow(1, "ixredex.toma.catalogue.description", new JScrollPane(description));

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
