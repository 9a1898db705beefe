package ixredex.toma.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Creation dialog asking only for the denomination of a location.
 */
public class CreateLocation extends TOMACreate {

	private JTextField denomination;

	public CreateLocation(ActionListener listener, TOMAFrame parent) {

		super(parent);

		this.setMessage(labels.get("ixredex.toma.location.create.message"));
		this.setTitle(labels.get("ixredex.toma.location.create.title"));

		questions.setLayout(new GridBagLayout());

		questions.add(new JLabel(labels.get("ixredex.toma.location.denomination")), new GridBagConstraints(0, 0, 1, 1, 0, 0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		denomination = new JTextField();
		denomination.setColumns(30);
		questions.add(denomination, new GridBagConstraints(1, 0, 1, 1, 0, 0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

		// "create_ok" goes to the caller's listener, which reads getData().
		ok.addActionListener(listener);
	}

	/**
	 * Returns the denomination entered, a String.
	 */
	public Object getData() {
		return denomination.getText();
	}
}
