/*
 * Duplication form for a training programme: besides the inherited fields, it adds for each unit a
 * label naming it plus a code field and a title field, kept in two parallel vectors in unit order.
 * getData builds a copy of the programme with the entered title and code, replaces its units with
 * copies renamed from those fields, and returns it with the with-session checkbox value.
 */
package ixredex.toma.view;

import ixredex.toma.data.TrainingProgramme;
import ixredex.toma.data.Unit;
import ixredex.toma.viewcontrol.TrainingEventHandler;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTextField;

// this is the component used to duplicate a training programme
public class TrainingProgrammeDuplication extends TrainingDuplication {
	private TrainingProgramme tp;	// the programme to duplicate
	private Vector unitsTitles = new Vector();
	private Vector unitsCodes = new Vector();

	// constructor
	public TrainingProgrammeDuplication(TrainingEventHandler handler, TrainingProgramme tp, TOMAFrame parent) {
		super(handler, parent);
		this.tp = tp;
		// this.title is the inherited field; inside the loop below a local variable named title
		// shadows it.
		this.title.setText(tp.getTitle());
		setMessage(labels.get("ixredex.toma.trainingview.duplicate.message.trainingProgramme"));
		// if the training programme has units: one code field and one title field per unit
		if (tp.getUnits() != null) {
			Iterator iter = tp.getUnits().iterator();
			// Each unit takes three grid rows starting at row 3: the first unit uses rows 3, 4 and
			// 5, the second 6, 7 and 8.
			int cpt = 3;
			while (iter.hasNext()) {
				Unit unit = (Unit) iter.next();
				String msg = labels.get("ixredex.toma.trainingview.duplicate.duplicateUnit") + " \"" + unit.getTitle() + "\" (" + unit.getCode() + "):";
				// label: "duplicate unit "<title>" (<code>):"
				JLabel label = new JLabel(msg);
				questions.add(label, new GridBagConstraints(0, cpt, 2, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5,5,5,5), 0,0));
				// code
				JLabel label_code = new JLabel(labels.get("ixredex.toma.trainingview.duplicate.unitCode"));
				questions.add(label_code, new GridBagConstraints(0, cpt+1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5,20,5,5), 0,0));
				// Code fields start empty, while title fields start with the unit's current title.
				JTextField code = new JTextField();
				code.setColumns(20);
				unitsCodes.add(code);
				questions.add(code, new GridBagConstraints(1, cpt+1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5,5,5,5), 0,0));
				// title
				JLabel label_title = new JLabel(labels.get("ixredex.toma.trainingview.duplicate.unitTitle"));
				questions.add(label_title, new GridBagConstraints(0, cpt+2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5,20,5,5), 0,0));
				JTextField title = new JTextField();
				title.setColumns(20);
				title.setText(unit.getTitle());
				unitsTitles.add(title);
				questions.add(title, new GridBagConstraints(1, cpt+2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5,5,5,5), 0, 0));
				cpt += 3;
			}
		}		
	}

	// return Vector <TrainingProgramme, Boolean>
	public Object getData() {
		Vector datas = new Vector();
		TrainingProgramme t = (TrainingProgramme) tp.duplicate();
		t.setTitle(title.getText());
		t.setCode(code.getText());
		Vector units = new Vector();
		if (tp.getUnits() != null) {
			Iterator iter = tp.getUnits().iterator();
			Unit unit;
			Unit newU;
			// cpt is the unit's position and matches the index of its fields in unitsTitles and
			// unitsCodes, since both were filled in the same unit order.
			int cpt = 0;
			int nbTitles = unitsTitles.size();
			while (iter.hasNext()) {
				unit = (Unit) iter.next();
				// Units beyond the number of title fields are left out, e.g. with 3 units but 2
				// title fields only the first 2 are copied.
				if (nbTitles > cpt) {
					newU = (Unit) unit.duplicate();
					newU.setTitle(((JTextField) unitsTitles.elementAt(cpt)).getText());
					newU.setCode(((JTextField) unitsCodes.elementAt(cpt)).getText());
					units.add(newU);
				}
				cpt++;
			}
		}
		// The copy's units are set to this new list of duplicated units; with no units it is an
		// empty list.
		t.setUnits(units);
		datas.add(t);
		Boolean withSession = new Boolean(cbWithSession.isSelected());
		datas.add(withSession);
		return datas;
	}
}
