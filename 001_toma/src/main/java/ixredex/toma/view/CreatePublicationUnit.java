/*
 * Builds a dialog that asks for a name and one of seven numbered types, then returns both as a
 * pair. The constructor takes its title and message from the inherited labels lookup. It puts
 * seven radio buttons into one ButtonGroup, lays them in a row under the name field in the
 * inherited questions panel, and attaches the caller's listener to the inherited ok button.
 * getData reads the field and the selected button at call time.
 */
package ixredex.toma.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class CreatePublicationUnit extends TOMACreate{

	/**
	 * Holds all seven type buttons, and its one selection is what getData reads, so a button left
	 * out of the group would never be returned.
	 */
	ButtonGroup group_Types = new ButtonGroup();
	
	JPanel panelRadio = new JPanel();
	
	private JLabel label_name;
	
	private JTextField name;

	public CreatePublicationUnit(ActionListener listener,TOMAFrame parent){
		
		super(parent);
		
		this.setMessage(labels.get("ixredex.toma.publication.creation.message"));
		this.setTitle(labels.get("ixredex.toma.publication.creation.title"));
		
		
		JRadioButton bHtml =new JRadioButton();
		bHtml.setText(labels.get("ixredex.toma.publicationUnit.html"));
		// Each button's action command is the numeric code, as a string, that getData returns; the
		// codes here run 0 to 6, one per button, with no tie to column order.
		bHtml.setActionCommand(String.valueOf(1));
		bHtml.setBackground(TOMAColors.tomaBackgroundColor);
		JRadioButton bPdf =new JRadioButton();
		bPdf.setText(labels.get("ixredex.toma.publicationUnit.pdf"));
		bPdf.setActionCommand(String.valueOf(2));
		bPdf.setBackground(TOMAColors.tomaBackgroundColor);
		JRadioButton bRtf =new JRadioButton();
		bRtf.setText(labels.get("ixredex.toma.publicationUnit.rtf"));
		bRtf.setActionCommand(String.valueOf(4));
		bRtf.setBackground(TOMAColors.tomaBackgroundColor);
		JRadioButton bXml =new JRadioButton();
		// Preselecting this button gives the group a selection from the start, so getData returns
		// code 0 unless the user picks another.
		bXml.setSelected(true);
		bXml.setText(labels.get("ixredex.toma.publicationUnit.xml"));
		bXml.setActionCommand(String.valueOf(0));
		bXml.setBackground(TOMAColors.tomaBackgroundColor);
		JRadioButton bsoap =new JRadioButton();
		bsoap.setText(labels.get("ixredex.toma.publicationUnit.soap"));
		bsoap.setActionCommand(String.valueOf(3));
		bsoap.setBackground(TOMAColors.tomaBackgroundColor);
		JRadioButton bXsl =new JRadioButton();
		bXsl.setText(labels.get("ixredex.toma.publicationUnit.xsl"));
		bXsl.setActionCommand(String.valueOf(5));
		bXsl.setBackground(TOMAColors.tomaBackgroundColor);
		
		JRadioButton bsoapdelete =new JRadioButton();
		bsoapdelete.setText(labels.get("ixredex.toma.publicationUnit.soapDelete"));
		bsoapdelete.setActionCommand(String.valueOf(6));
		bsoapdelete.setBackground(TOMAColors.tomaBackgroundColor);
		
		// The order of adding to the group has no effect on the result; only the action command of
		// the selected button matters.
		group_Types.add(bsoap);
		group_Types.add(bHtml);
		group_Types.add(bRtf);
		group_Types.add(bPdf);
		group_Types.add(bXml);
		group_Types.add(bXsl);
		group_Types.add(bsoapdelete);
		
		
		panelRadio.setLayout(new GridBagLayout());			
		// Columns 0 to 6 of row 0 put the buttons in one line, and gridx alone sets their
		// left-to-right order.
		panelRadio.add(bHtml,new GridBagConstraints(0, 0, 1, 1, 0, 0
              ,GridBagConstraints.NORTHWEST , GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		panelRadio.add(bRtf,new GridBagConstraints(1, 0, 1, 1, 0, 0
	              ,GridBagConstraints.NORTHWEST , GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		panelRadio.add(bPdf,new GridBagConstraints(2, 0, 1, 1, 0, 0
	              ,GridBagConstraints.NORTHWEST , GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		panelRadio.add(bXml,new GridBagConstraints(3, 0, 1, 1, 0, 0
	              ,GridBagConstraints.NORTHWEST , GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		panelRadio.add(bsoap,new GridBagConstraints(4, 0, 1, 1, 0, 0
	              ,GridBagConstraints.NORTHWEST , GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		panelRadio.add(bXsl,new GridBagConstraints(5, 0, 1, 1, 0, 0
	              ,GridBagConstraints.NORTHWEST , GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		panelRadio.add(bsoapdelete,new GridBagConstraints(6, 0, 1, 1, 0, 0
	              ,GridBagConstraints.NORTHWEST , GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		
		
		questions.setLayout(new GridBagLayout());		
		
		
		label_name=new JLabel("");
		questions.add(label_name,new GridBagConstraints(0, 0, 1, 1, 0, 0
                  ,GridBagConstraints.NORTHWEST , GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		
		name=new JTextField();
		name.setColumns(30);		
		questions.add(name,new GridBagConstraints(1, 0, 1, 1, 0, 0
                  ,GridBagConstraints.NORTHWEST , GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

		
		// The radio row spans both columns of row 1, below the label and the text field.
		questions.add(panelRadio,new GridBagConstraints(0, 1, 2, 1, 0, 0
	                  ,GridBagConstraints.NORTHWEST , GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
			
			
		
		// Only the caller's listener is attached to ok; this class does not read its fields itself
		// when ok fires.
		ok.addActionListener(listener);
		
	}

	public Object getData()
	{
		Vector temp = new Vector();
		String type="";

		// getSelection is null only when no button is selected, and type then stays the empty
		// string. Example: with the PDF button chosen the command is "2", so the result is [name,
		// "2"].
		ButtonModel exportSelected = group_Types.getSelection();
		if (exportSelected != null) {
			String exportCode=exportSelected.getActionCommand();
			type = exportCode;
		}
		
		
    	// Element 0 is the raw name text, unchecked and possibly empty; element 1 is the code
    	// string.
    	temp.add(name.getText());
    	temp.add(type);
    	return temp;
	}
}
