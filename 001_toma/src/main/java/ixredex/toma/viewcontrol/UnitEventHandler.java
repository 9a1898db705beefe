package ixredex.toma.viewcontrol;

import ixredex.toma.data.TOMALabels;
import ixredex.toma.data.TrainingProgramme;
import ixredex.toma.data.Unit;
import ixredex.toma.datacontrol.UnitControl;
import ixredex.toma.view.TOMAError;
import ixredex.toma.view.TOMAQuestion;
import ixredex.toma.view.TrainingProgrammeAndUnitsView;
import ixredex.toma.view.UnitView;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

/**
 * Handler for unit.
 */
public class UnitEventHandler extends TrainingEventHandler implements ActionListener{

	//private
		/** Control for unit. */
		private UnitControl control;
		/** Data */
		private Unit unit ;
		/** View associated to the control */
		private UnitView view ;
		
	//constructor
		/** Constructor */
		public UnitEventHandler(UnitView view,Unit unit){
			this.view = view;
			this.unit = unit ;
			this.control = new UnitControl();
		}
	
	//handler
		public void actionPerformed(ActionEvent e){
			String cmd = e.getActionCommand() ; //retrieves the command
			if(cmd != null){
				// Only "save", "delete" and "sessions" do anything; a null or any other command is
				// ignored.
				if(cmd.equals("save")){
					this.save();
				}else if(cmd.equals("delete")){
					this.delete();
				}else if(cmd.equals("sessions")){
					this.openSessions();
				}
			}
		}
	
	//methods for interaction with the user
		/** deletes the unit */
		public void delete(){
			TOMALabels labels = new TOMALabels();
			TOMAQuestion question = new TOMAQuestion(labels.get("ixredex.toma.unitview.delete"),labels.get("ixredex.toma.unitview.delete.title"));
			int result = question.getResult();
			// Only a result of 0 goes ahead with the deletion; any other answer leaves the unit
			// and the view untouched.
			if(result==0){
				// Copies the view's fields into the unit before it is handed to the control.
				view.getData(unit);
				control.delete((TrainingProgramme)getTraining(),unit);
				TrainingProgrammeAndUnitsView tpView = view.getTpView();
				// The row is removed from the programme view only after the control has deleted
				// the unit.
				tpView.removeUnit(view);
			}
		}
		/** saves the unit */
		public void save(){
				// Copies the edited fields into the unit first, so testSave checks what the user
				// entered.
				this.view.getData(this.unit);
				boolean ok = control.testSave(this.unit);
				if(ok == false){
					new TOMAError(labels.get("ixredex.toma.trainingview.saveproblem"),labels.get("ixredex.toma.trainingview.saveproblemTitle"));
				}else{
					// The template check runs only when testSave passed; any answer other than YES
					// cancels the save.
					String template = testTemplate();
					if(template != null){
						String title = labels.get("ixredex.toma.trainingview.templateProblemTitle");
						TOMAQuestion question = new TOMAQuestion(template,title);
						if(question.getResult() != JOptionPane.YES_OPTION){
							ok = false;
						}
					}
				}
				if(ok){
					this.control.save(this.unit);
				}
		}
		
		/** opens the sessions associated to this unit */
		public void openSessions(){
			// The sessions view gets the unit loaded by the control from its id, not the instance
			// edited here.
			Unit unit = control.loadUnit(this.unit.getIdTraining()); //loading of the unit
			UnitSessionEventHandler handler = new UnitSessionEventHandler();
			handler.openSessions(unit);
		}
		
		/** runs a test on the template and returns the message associated to the errors
		 * (or null if there were no errors) */
		public String testTemplate(){
			String s = view.testTemplateElements();
			// Both null and an empty string mean the template has no problems.
			if(s==null||s.equals("")){
				return null; //no problems
			}else{
				String msg = labels.get("ixredex.toma.trainingview.templateProblem");
				// The message is the header, then the problems, then a blank line and the save
				// question.
				msg = msg + "\n" + s ;
				msg = msg + "\n\n" + labels.get("ixredex.toma.trainingview.templateProblemSave");
				return msg;
			}
		}
	}
