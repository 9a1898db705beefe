package ixredex.toma.view;

import ixredex.toma.data.TrainingProgramme;

import java.awt.event.ActionListener;

/**
 * Creation dialog of a training programme: the same questions as for a training course.
 */
public class CreateTrainingProgramme extends CreateTrainingCourse {

	public CreateTrainingProgramme(ActionListener listener, TOMAFrame parent) {
		super(listener, parent);
		this.setMessage(labels.get("ixredex.toma.catalogue.create.programme.message"));
		this.setTitle(labels.get("ixredex.toma.catalogue.new_programme"));
	}

	/**
	 * Returns a new TrainingProgramme with the values entered.
	 */
	public Object getData() {
		return fill(new TrainingProgramme());
	}
}
