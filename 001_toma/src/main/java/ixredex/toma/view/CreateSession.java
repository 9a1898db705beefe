/*
 * Builds a dialog with one labelled text field asking for a name, using the inherited message,
 * title, questions panel and ok button; getData returns the field's current text.
 */
package ixredex.toma.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JTextField;

public class CreateSession extends TOMACreate{

	
	private JLabel label_name;
	
	private JTextField name;

	public CreateSession(ActionListener listener,TOMAFrame parent){
		
		super(parent);
		
		this.setMessage(labels.get("ixredex.toma.sessionview.create.message"));
		this.setTitle(labels.get("ixredex.toma.sessionview.create.title"));
				
		questions.setLayout(new GridBagLayout());		
		
		
		label_name=new JLabel(labels.get("ixredex.toma.sessionview.create.question.name"));
		questions.add(label_name,new GridBagConstraints(0, 0, 1, 1, 0, 0
                  ,GridBagConstraints.NORTHWEST , GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		
		name=new JTextField();
		name.setColumns(20);		
		questions.add(name,new GridBagConstraints(1, 0, 1, 1, 0, 0
                  ,GridBagConstraints.NORTHWEST , GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

			
		
		// Only the caller's listener handles ok, so reading the name is left to whoever calls
		// getData.
		ok.addActionListener(listener);
		
	}

	public Object getData() {
		// Returns the text as typed, possibly empty, with no trimming.
		return name.getText();
	}

}
