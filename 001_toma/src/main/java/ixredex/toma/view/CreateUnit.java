package ixredex.toma.view;

import ixredex.toma.data.Unit;

import java.awt.event.ActionListener;

/**
 * Creation dialog of a unit of the shown training programme: the same questions as for a training
 * course. The handler sets the programme and the order of the unit.
 */
public class CreateUnit extends CreateTrainingCourse {

	public CreateUnit(ActionListener listener, TOMAFrame parent) {
		super(listener, parent);
		this.setMessage(labels.get("ixredex.toma.trainingprogrammeview.createUnit.message"));
		this.setTitle(labels.get("ixredex.toma.trainingprogrammeview.createUnit"));
	}

	/**
	 * Returns a new Unit with the values entered.
	 */
	public Object getData() {
		return fill(new Unit());
	}
}
