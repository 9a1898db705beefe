package ixredex.toma.viewcontrol;

import ixredex.toma.TOMA;
import ixredex.toma.data.TOMALabels;
import ixredex.toma.data.TrainingCourse;
import ixredex.toma.datacontrol.TrainingCourseControl;
import ixredex.toma.view.TOMAError;
import ixredex.toma.view.TOMAQuestion;
import ixredex.toma.view.TrainingCourseDuplication;
import ixredex.toma.view.TrainingCourseView;
import ixredex.toma.view.TrainingView;

import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * EventHandler class responsible for every event which can occur on training courses
 */

public class TrainingCourseEventHandler extends TrainingEventHandler
{
	/**
	 * Unlike this field, the training being edited is the static one in the base class.
	 */
	private TrainingCourseControl control;
	private TrainingView trainingView;
	private TrainingCourseDuplication duplication;
	
	public TrainingCourseEventHandler(TrainingCourseView trainingCourseView)
	{
		this.trainingView = trainingCourseView;
		this.control = new TrainingCourseControl();
	}
	
	/**
	 * Leaves trainingView null. save, delete and testTemplate need a view, set either by the other
	 * constructor or by openTraining.
	 */
	public TrainingCourseEventHandler()
	{
		this.control = new TrainingCourseControl();
	}
	
	public TrainingView getView()
	{
		return this.trainingView;	
	}
	
	public void actionPerformed(ActionEvent e)
    {
		// Commands are matched exactly, with no numeric prefix. A null or unknown command is
		// ignored.
		String cmd = e.getActionCommand();
		if (cmd!=null)
		{
			if (cmd.equals("save"))
			{
				save();
			}
			else if (cmd.equals("delete"))
			{
				delete();
			}
			else if (cmd.equals("duplicate"))
			{
				duplicate();
			}
			else if (cmd.equals("duplicate_ok"))
			{
				doDuplication();
			}
			else if (cmd.equals("export"))
			{
				export();
			}
			else if (cmd.equals("sessions"))
			{
				openSessions();
			}
		}
    }
    
    public void windowClosing(WindowEvent e)
    {		
	}
	
	/**
	 * Loads a training course identified by its id number.
	 * @param idTraining The id number of the training to be loaded.
	 * @return A reference to the TrainingView where the training has been put.
	 */
	
	public TrainingCourseView openTraining(int idTraining)
	{
		TrainingCourse tc = control.loadTraining(idTraining);
		return openTraining(tc);
	}
	
	/**
	 * Loads a training course and prints it on a TrainingView
	 * @param tc The training course to be loaded.
	 * @return A reference to the TrainingView where the training has been put.
	 */
	
	public TrainingCourseView openTraining(TrainingCourse tc)
	{
		// training is static, so this replaces the current training for every handler, programmes
		// included.
		this.training = tc;
        trainingView = new TrainingCourseView();
        ((TrainingCourseView)trainingView).setData(tc);
        return (TrainingCourseView) trainingView;	
	}
	
	/**
	 * Open the duplication JDialog where the user will be able to choose the options he wants for the
	 * duplication. 
	 */
	
	public void duplicate()
	{
		duplication = new TrainingCourseDuplication(this,(TrainingCourse) TrainingEventHandler.training,TOMA.getInstance().getTomaView());
		duplication.pack();
		duplication.show(); 	
	}
	
	/**
	 * Starts the duplication process.
	 */
	
	public void doDuplication() //ACTION WHEN DUPLICATION_OK IS FIRED
	{
		Vector v = new Vector();
		// The dialog's data is a Vector: element 0 is the course, element 1 a Boolean for copying
		// sessions.
		v = (Vector) duplication.getData();
		TrainingCourse t = (TrainingCourse)v.elementAt(0);
		boolean withSession = ((Boolean)v.elementAt(1)).booleanValue();
		boolean ok = control.duplicate(t,withSession);
		// On failure the dialog is kept open so the user can try again. It is disposed only on
		// success.
		if (!ok)
		{
			new TOMAError(labels.get("ixredex.toma.trainingview.duplicate.codeproblem"),labels.get("ixredex.toma.trainingview.duplicate.codeproblemtitle"));
		}
		else
		{
			duplication.dispose();
			// This local control shadows the field.
			TOMATreeControl control = new TOMATreeControl();
			control.addTrainingNodeToDesktop(t);
		}
	}
	
	/**
	 * Loads the relative sessions window for the current training course
	 */
	
	public void openSessions()
	{
		TrainingCourse tc = (TrainingCourse)training;
		// Sessions open on a fresh load by id, not on the object held in training.
		TrainingCourse tc2 = control.loadTraining(tc.getIdTraining());
		CourseSessionEventHandler handler = new CourseSessionEventHandler();
		handler.openSessions(tc2);
		
	}
	
	/**
	 * Deletes the current training from the database. Asks for the user to confirm the delete operation.
	 */
	
	public void delete()
	{
		TOMALabels labels = new TOMALabels();
		TOMAQuestion question = new TOMAQuestion(labels.get("ixredex.toma.trainingcourseview.delete"),labels.get("ixredex.toma.trainingcourseview.delete.title"));
		int result = question.getResult();
		if (result==0)
		{
			TrainingCourse tc = (TrainingCourse) training;
			((TrainingCourseView)trainingView).getData(tc);
			control.delete(tc);
			trainingView.setVisible(false);
			TOMA.getInstance().getHandler().updateTree();
		}
	}
	
	/**
	 * Save the current training into the database. 
	 */
	
	public void save()
	{
		TrainingCourse tc = (TrainingCourse) training;
		((TrainingCourseView)trainingView).getData(tc);
		// When testSave fails nothing is saved. Declining the template question also skips the
		// save.
		boolean ok = control.testSave(tc);
		if (!ok)
		{
			new TOMAError(labels.get("ixredex.toma.trainingview.saveproblem"),labels.get("ixredex.toma.trainingview.saveproblemTitle"));
		}
		else
		{
			String template = testTemplate();
			if (template!=null) 
			{
				String title = labels.get("ixredex.toma.trainingview.templateProblemTitle");	
				TOMAQuestion question = new TOMAQuestion(template,title);
				if (question.getResult()!=JOptionPane.YES_OPTION) ok = false;
			}
			if (ok) 
			{
				control.save(tc);
				TOMATreeControl control = new TOMATreeControl();
        		control.updateTrainingNodeView(tc);
			}
		}
	}

	/**
	 * Tests if there are problems with the elements used in the code template.
	 * This function looks for codes not defined in the template elements.
	 * If it finds some, shows a confirmation dialog box to the user.
	 * @return <i>null</i> if there is no problem, and an String with a message to be shown to the user
	 * if there is one.
	 */

	public String testTemplate()
	{
		String s = trainingView.testTemplateElements();
		if (s!=null && !s.equals(""))
		{
			String msg = labels.get("ixredex.toma.trainingview.templateProblem");
			msg += ("\n"+s);
			msg += ("\n\n"+labels.get("ixredex.toma.trainingview.templateProblemSave"));
			return msg;
		}
		return null;	
	}
}
