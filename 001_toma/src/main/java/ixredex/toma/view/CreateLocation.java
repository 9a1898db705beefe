package ixredex.toma.view;

import java.awt.GridBagLayout;
import java.awt.event.ActionListener;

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

		denomination = new JTextField(30);
		addRow(0, "ixredex.toma.location.denomination", denomination);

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
