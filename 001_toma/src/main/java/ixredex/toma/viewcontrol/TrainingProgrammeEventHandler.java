package ixredex.toma.viewcontrol;

import ixredex.toma.TOMA;
import ixredex.toma.data.TOMALabels;
import ixredex.toma.data.Training;
import ixredex.toma.data.TrainingCourse;
import ixredex.toma.data.TrainingProgramme;
import ixredex.toma.data.Unit;
import ixredex.toma.datacontrol.TrainingCourseControl;
import ixredex.toma.datacontrol.TrainingProgrammeControl;
import ixredex.toma.view.CopyTrainingIntoUnit;
import ixredex.toma.view.CreateUnit;
import ixredex.toma.view.TOMAError;
import ixredex.toma.view.TOMAQuestion;
import ixredex.toma.view.TrainingInCatalogueChooser;
import ixredex.toma.view.TrainingProgrammeAndUnitsView;
import ixredex.toma.view.TrainingProgrammeDuplication;

import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * EventHandler class  responsible for every event which can occur on TrainingProgrammes.
 * @see TrainingEventHandler
 */

public class TrainingProgrammeEventHandler extends TrainingEventHandler
{
	private TrainingProgrammeControl control;
	private TrainingProgrammeDuplication duplication;
	private TrainingProgrammeAndUnitsView view;
	private CreateUnit createUnit;
	private TrainingInCatalogueChooser copyChooser;
	private CopyTrainingIntoUnit copy;
	
	/**
	 * Handles the programme window's commands. Copying a course into a unit runs as a chain:
	 * "copy" opens the chooser, "choose_ok" asks for a code, and "copy_code_ok" does the copy.
	 */
	public TrainingProgrammeEventHandler(TrainingProgrammeAndUnitsView view)
	{
		this.view = view;
		this.control = new TrainingProgrammeControl();
	}
	
	/**
	 * Leaves view null. delete, save, testTemplate and the unit actions need a view, set either by
	 * the other constructor or by openTraining.
	 */
	public TrainingProgrammeEventHandler()
	{
		this.control = new TrainingProgrammeControl();
	}
	
	public TrainingProgrammeAndUnitsView getView()
	{
		return this.view;	
	}
	
	public void actionPerformed(ActionEvent e)
    {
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
			else if (cmd.equals("createUnit"))
			{
				createUnit();
			}
			else if (cmd.equals("create_ok"))
			{
				createUnitChoiceMade();
			}
			else if (cmd.equals("copy"))
			{
				copyTrainingIntoUnit();
			}
			else if (cmd.equals("choose_ok"))
			{
				doAskCodeForCopy();
			}
			else if (cmd.equals("copy_code_ok"))
			{
				doCopy();
			}
		}
    }
    
    public void windowClosing(WindowEvent e)
    {		
	}
	
	/**
	 * Loads a training programme identified by its id number.
	 * @param idTraining The id number of the training to be loaded.
	 * @return A reference to the TrainingProgrammeAndUnitsView where the training has been put.
	 */
	
	public TrainingProgrammeAndUnitsView openTraining(int idTraining)
	{
		TrainingProgramme t = control.loadTraining(idTraining);
		return openTraining(t);
	}
	
	/**
	 * Loads a training programme and prints it on a TrainingProgrammeAndUnitsView
	 * @param t The training programme to be loaded.
	 * @return A reference to the TrainingProgrammeAndUnitsView where the training has been put.
	 */
	
	public TrainingProgrammeAndUnitsView openTraining(TrainingProgramme t)
	{
		// Replaces the static current training shared with course handlers.
		training = t;
		view = new TrainingProgrammeAndUnitsView(this);
		view.setData(t);
		return view;		
	}
	
	/**
	 * Open the duplication JDialog where the user will be able to choose the options he wants for the
	 * duplication. 
	 */
	
	public void duplicate()
	{
		duplication = new TrainingProgrammeDuplication(this,(TrainingProgramme) TrainingEventHandler.training, TOMA.getInstance().getTomaView());
		duplication.pack();
		duplication.show();	
	}
	
	/**
	 * Starts the duplication process.
	 */
	
	public void doDuplication()
	{
		// The tree gets a node only when doOnlyDuplication created the copy.
		TrainingProgramme t = doOnlyDuplication();
		if (t != null)
			updateTree(t);
	}
	
	private void updateTree(TrainingProgramme t)
	{
		TOMATreeControl control = new TOMATreeControl();
		control.addTrainingNodeToDesktop(t);
	}
	
	private TrainingProgramme doOnlyDuplication()
	{
		Vector v = new Vector();
		v = (Vector) duplication.getData();
		TrainingProgramme t = (TrainingProgramme)v.elementAt(0);
		boolean withSession = ((Boolean)v.elementAt(1)).booleanValue();
		// A null result closes the dialog. A Unit result names that unit in the error, and any
		// other result shows the general code error. On error the dialog stays open.
		Training value = control.duplicate(t,withSession);
		if (value==null)
		{
			duplication.dispose();
		}
		else
		if (value.getClass().getName().equals(Unit.class.getName()))
		{
			Unit unit = (Unit) value;
			String msg = labels.get("ixredex.toma.trainingview.duplicate.unitCodeproblem");
			// Gives, for example, the first label, then ` "Intro".` and a newline, then the second
			// label.
			msg+=(" \""+unit.getTitle()+"\".\n"); 
			msg+= labels.get("ixredex.toma.trainingview.duplicate.unitCodeproblem2");
			new TOMAError(msg,labels.get("ixredex.toma.trainingview.duplicate.codeproblemtitle"));
		}
		else
		{
			new TOMAError(labels.get("ixredex.toma.trainingview.duplicate.codeproblem"),labels.get("ixredex.toma.trainingview.duplicate.codeproblemtitle"));
		}
		return value == null ? t : null;	
	}
	
	/**
	 * Loads the relative sessions window for the current training programme
	 */
	
	public void openSessions()
	{
		TrainingProgramme t = (TrainingProgramme)training;
		TrainingProgramme t2 = control.loadTraining(t.getIdTraining());
		ProgrammeSessionEventHandler handler = new ProgrammeSessionEventHandler();
		handler.openSessions(t2);
	}
	
	/**
	 * Deletes the current training from the database. Asks for the user to confirm the delete operation.
	 */
	
	public void delete()
	{
		TOMALabels labels = new TOMALabels();
		TOMAQuestion question = new TOMAQuestion(labels.get("ixredex.toma.trainingprogrammeview.delete"),labels.get("ixredex.toma.trainingprogrammeview.delete.title"));
		int result = question.getResult();
		if (result==0)
		{
			TrainingProgramme t = (TrainingProgramme) training;
			// Copies the view's fields into t before the delete.
			view.getTrainingProgrammeView().getData(t);
			control.delete(t);
			view.setVisible(false);
			TOMA.getInstance().getHandler().updateTree();
		}
	}
	
	/**
	 * Save the current training into the database. 
	 */
	
	public void save()
	{
		TrainingProgramme t = (TrainingProgramme) training;
		view.getTrainingProgrammeView().getData(t);
		// When testSave fails nothing is saved. Declining the template question also skips the
		// save.
		boolean ok = control.testSave(t);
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
				control.save(t);
				TOMATreeControl control = new TOMATreeControl();
        		control.updateTrainingNodeView(t);
			}
		}
	}
	
	/**
	 * Intentionally empty. This handler has no teacher, contact or location lists to refresh.
	 */
	public void refreshTeachers()
	{
	}
	
	public void refreshContacts()
	{
	}
	
	public void refreshLocations()
	{
	}
	
	/**
	 * Opens the units creation window (createUnit JDialog)
	 */
	
	public void createUnit()
	{
		createUnit = new CreateUnit(this,TOMA.getInstance().getTomaView());
		createUnit.pack();
		createUnit.center();
		createUnit.show();
	}
	
	/**
	 * Catches the new created unit from the createUnit JDialog, and updates the units tree.
	 */
	
	public void createUnitChoiceMade()
	{
		Unit u = (Unit)createUnit.getData();
		TrainingProgramme tp = (TrainingProgramme)TrainingEventHandler.training;
		// On success the dialog is closed and the unit added to the view. On failure the dialog
		// stays open and an error is shown.
		boolean ok = control.createUnit(tp,u);
		if (ok)
		{
			createUnit.dispose();
			view.addUnit(u);
		} else
		{
			new TOMAError(labels.get("ixredex.toma.trainingview.createunit.codeproblem"),labels.get("ixredex.toma.trainingview.createunit.codeproblemtitle"));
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
		String s = view.getTrainingProgrammeView().testTemplateElements();
		if (s!=null && !s.equals(""))
		{
			String msg = labels.get("ixredex.toma.trainingview.templateProblem");
			msg += ("\n"+s);
			msg += ("\n\n"+labels.get("ixredex.toma.trainingview.templateProblemSave"));
			return msg;
		}
		return null;	
	}
	
	/**
	 * Loads a chooser that asks the user for a training course which contents
	 * will be copied into a new unit, in the current training programme.
	 */ 
	
	public void copyTrainingIntoUnit()
	{
		copyChooser = new TrainingInCatalogueChooser(labels.get("ixredex.toma.trainingview.copyintounit.message"),labels.get("ixredex.toma.trainingview.copyintounit.title"),labels.get("ixredex.toma.trainingview.copyintounit.ok"),labels.get("ixredex.toma.trainingview.copyintounit.cancel"),true,false,true,false,this);
		copyChooser.pack();
		copyChooser.show();	
	}
	
	/**
	 * Loads a JDialog (CopyTrainingIntoUnit) to ask the user the code of the created to unit where
	 * the training will be copied.
	 */
	
	public void doAskCodeForCopy()
	{
		int id = copyChooser.getIdTraining();
		// An id of -1 or less means nothing was chosen, and the chooser stays open. It also stays
		// open when the course cannot be loaded.
		if (id>-1)
		{
			TrainingCourseControl courseControl = new TrainingCourseControl();
			TrainingCourse t = courseControl.loadTraining(id);
			if (t!=null)
			{
				copyChooser.dispose();
				copy = new CopyTrainingIntoUnit(this,t,TOMA.getInstance().getTomaView());
				copy.pack();
				copy.show();
			}
		}		
		
	}
	
	/**
	 * Catches the new unit created and adds it and its contents to the
	 * tree and the TrainingProgramme.
	 */
	
	public void doCopy()
	{
		TrainingCourse t = (TrainingCourse) copy.getData();
		Unit u = control.createUnitWithTrainingCourse((TrainingProgramme)TrainingEventHandler.training,t);
		// A null unit means creation failed. The code dialog stays open so another code can be
		// entered.
		if (u!=null)
		{
			copy.dispose();
			view.addUnit(u);
		}
		else
		{
			new TOMAError(labels.get("ixredex.toma.trainingview.createunit.codeproblem"),labels.get("ixredex.toma.trainingview.createunit.codeproblemtitle"));
		}
	}
}
