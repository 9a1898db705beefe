package ixredex.toma.viewcontrol;

import ixredex.toma.TOMA;
import ixredex.toma.data.TOMALabels;
import ixredex.toma.data.Training;
import ixredex.toma.data.TrainingCourse;
import ixredex.toma.data.TrainingProgramme;
import ixredex.toma.datacontrol.PublicationsControl;
import ixredex.toma.datacontrol.TrainingCourseControl;
import ixredex.toma.datacontrol.TrainingProgrammeControl;
import ixredex.toma.view.TOMAFileChooser;
import ixredex.toma.view.TOMAFileFilter;

import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;

import javax.swing.JFileChooser;

/**
 * EventHandler class responsible for every event which can occur on training (both training courses and
 * programmes)
 * @see TrainingCourseEventHandler
 * @see TrainingProgrammeEventHandler
 */

public abstract class TrainingEventHandler extends WindowAdapter implements ActionListener
{
	protected TOMALabels labels = new TOMALabels();
	/**
	 * One current training is shared by all handler instances. The last openTraining call wins,
	 * and duplicate, export and save act on it.
	 */
	protected static Training training;
	
	/**
	 * A static way to access the current training.
	 */
	
	public static Training getTraining()
	{
		return training;
	}
	
	/**
	 * Exports the current training to a file chosen by the user.
	 * @param addFirstCat True to add the first category to the exportation.
	 */
	
	public void export(boolean addFirstCat)
	{
		TOMAFileChooser chooser = new TOMAFileChooser(TOMA.getInstance().getTomaView(),labels.get("ixredex.toma.trainingview.export.title"),labels.get("ixredex.toma.trainingview.export.ok"),labels.get("ixredex.toma.trainingview.export.cancel"));
		TOMAFileFilter filter = new TOMAFileFilter(TOMAFileFilter.xml);
		chooser.addTOMAFileFilter(filter);
		int ret = chooser.showSaveDialog();
		if (ret==JFileChooser.APPROVE_OPTION)
		{
			PublicationsControl pubControl = new PublicationsControl();
			pubControl.export(loadWithSessions(),chooser.getSelectedFile(),addFirstCat);
		}
	}
	
	/**
	 * Exports the current training to a file chosen by the user.
	 */
	
	public void export()
	{
			TOMAFileChooser chooser = new TOMAFileChooser(TOMA.getInstance().getTomaView(),labels.get("ixredex.toma.trainingview.export.title"),labels.get("ixredex.toma.trainingview.export.ok"),labels.get("ixredex.toma.trainingview.export.cancel"));
			TOMAFileFilter filter = new TOMAFileFilter(TOMAFileFilter.xml);
			chooser.addTOMAFileFilter(filter);
			int ret = chooser.showSaveDialog();
			if (ret==JFileChooser.APPROVE_OPTION)
			{
				PublicationsControl pubControl = new PublicationsControl();
				pubControl.export(loadWithSessions(),chooser.getSelectedFile(),false);
			}
	}
	
	/**
	 * Loads the current training as saved, with its sessions in full, as the view window does: the
	 * editor's training holds its sessions by name only.
	 */
	
	private Training loadWithSessions()
	{
		if (training instanceof TrainingProgramme)
		{
			TrainingProgramme tp = new TrainingProgramme(training.getIdTraining());
			new TrainingProgrammeControl().loadTrainingWithSessions(tp);
			return tp;
		}
		TrainingCourse tc = new TrainingCourse(training.getIdTraining());
		new TrainingCourseControl().loadTrainingWithSessions(tc);
		return tc;
	}
}
