package ixredex.toma.view;

import ixredex.toma.data.TrainingCourse;
import ixredex.toma.viewcontrol.TrainingEventHandler;

import java.util.Vector;

// This is the component used to duplicate a training course
public class TrainingCourseDuplication extends TrainingDuplication {
	private TrainingCourse tc;		// the training course to duplicate
	
	// constructor
	public TrainingCourseDuplication(TrainingEventHandler handler, TrainingCourse tc, TOMAFrame parent) {
		super(handler, parent);
		this.tc = tc;
		title.setText(tc.getTitle());
	}

	// return Vector <TrainingCourse, Boolean>
	public Object getData() {
		Vector datas = new Vector();
		TrainingCourse t = (TrainingCourse) tc.duplicate();
		t.setTitle(title.getText());
		t.setCode(code.getText());
		boolean withSession = cbWithSession.isSelected();
		Boolean bool = new Boolean(withSession);
		datas.add(t);
		datas.add(bool);
		return datas;
	}
}
