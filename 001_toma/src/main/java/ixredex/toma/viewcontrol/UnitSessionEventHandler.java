/*
 * Drives the unit-session window. openSessions loads each session of a unit, builds a
 * UnitSessionView, and stores it in the inherited view field along with the unit's idTraining.
 * create and addSeancesConsec open dialogs; confirming them later calls doCreate or
 * doAddSeancesConsec, which read the dialog data, update the session view and dispose the dialog.
 * save and delete read the current session from the view and pass it to UnitSessionControl after
 * validation or a YES confirmation. A static flag shared by all instances allows one session
 * window at a time, and openSessions must run before the other methods, which rely on view and
 * idTraining.
 */
package ixredex.toma.viewcontrol;

import ixredex.toma.TOMA;
import ixredex.toma.data.TrainingProgramme;
import ixredex.toma.data.Unit;
import ixredex.toma.data.UnitSession;
import ixredex.toma.datacontrol.UnitControl;
import ixredex.toma.datacontrol.UnitSessionControl;
import ixredex.toma.view.CreateConsecSessionsView;
import ixredex.toma.view.CreateSession;
import ixredex.toma.view.TOMAError;
import ixredex.toma.view.TOMAQuestion;
import ixredex.toma.view.UnitSessionView;

import java.awt.event.WindowEvent;
import java.util.Iterator;

import javax.swing.JOptionPane;

/**
 * Event handler associated to unit sessions.
 * 
 */
public class UnitSessionEventHandler extends SessionEventHandler{

	//private
		/** control for the unit session */
		private UnitSessionControl control = new UnitSessionControl();
		/** view to create consecutive sessions */
		private CreateConsecSessionsView ccSesssionView;
		/** Says if the sessions view is already opened. */
		private static boolean sessionsOpened ;
	
	//methods for interaction with the view
		public void openSessions(Unit unit){
			// The flag is static, so a second call from any instance returns without opening a
			// window until windowClosing resets it.
			if(!UnitSessionEventHandler.sessionsOpened){
				UnitSessionEventHandler.sessionsOpened = true;
				UnitSessionView session = new UnitSessionView(this);
				if(unit!=null){
					Iterator iter = unit.getUnitSessions().iterator();
					while(iter.hasNext()){
						UnitSession unitSession = (UnitSession)iter.next();
						this.control.loadSession(unitSession); //forces the loading of the data
					}
					UnitControl ucontrol = new UnitControl();
					TrainingProgramme tp = ucontrol.getTrainingProgramme(unit);
					session.setData(tp,unit);
					idTraining = unit.getIdTraining();
				}else{
					// With a null unit the window still opens, empty, and idTraining keeps
					// whatever value it already had.
					TOMA.log(TOMA.SEVERE, "unit was null when opening sessions");
				}
				session.pack();
				session.setVisible(true);
				view = session;
			}
		}
		
		public void windowClosing(WindowEvent e){
			UnitSessionEventHandler.sessionsOpened = false;
		}
	
	//methods for interacting with objects
	
		//for creating
		public void create(){
			this.create = new CreateSession(this,this.view);
			this.create.pack();
			this.create.center();
			this.create.show();
		}
		
		public void addSeancesConsec(){
			this.ccSesssionView = new CreateConsecSessionsView(this,this.view);
			this.ccSesssionView.pack();
			this.ccSesssionView.center();
			this.ccSesssionView.show();
		}
		
		public void doAddSeancesConsec(){
			((UnitSessionView)this.view).addSeancesConsec(this.ccSesssionView.getData());
			// The dialog is disposed only after getData has read its values into the view.
			this.ccSesssionView.dispose();
			this.view.show();
		}
		
		public void doCreate(){
			// The new session gets the training id stored by openSessions; if testCreate fails,
			// the dialog stays open so another name can be entered.
			String name = (String)create.getData();
			UnitSession session = new UnitSession();
			session.setSessionName(name);
			session.setIdTraining(this.idTraining);
			if(this.control.testCreate(session)){
				this.control.create(session);
				((UnitSessionView)this.view).createSession(session);
				this.create.dispose();
				this.view.show();
			}else{
				new TOMAError(labels.get("ixredex.toma.sessionview.create.nameproblem"),labels.get("ixredex.toma.sessionview.create.nameproblemtitle"));
			}
		}
		
		//saving
		public void save(){
			UnitSession session = ((UnitSessionView)this.view).getData();
			// The template question is asked only after testSave passes; any answer other than YES
			// skips the save without a message.
			if(this.control.testSave(session)){
				boolean ok = true;
				String template = testTemplate();
				if(template != null){
					String title = labels.get("ixredex.toma.sessionview.templateProblemTitle");
					TOMAQuestion question = new TOMAQuestion(template,title);
					if(question.getResult() != JOptionPane.YES_OPTION){
						ok = false;
					}
				}
				
				if(ok){
					this.control.saveSession(session);
				}
			}else{
				new TOMAError(labels.get("ixredex.toma.sessionview.saveproblem"),labels.get("ixredex.toma.sessionview.saveproblemtitle"));
			}
		}
		
		//delete
		public void delete(){
			TOMAQuestion question = new TOMAQuestion(labels.get("ixredex.toma.sessionview.delete.message"),labels.get("ixredex.toma.sessionview.delete.title"));
			// Any answer other than YES leaves the session untouched; the control deletes it
			// before the view removes it.
			if(question.getResult() == JOptionPane.YES_OPTION){
				UnitSession session = ((UnitSessionView)this.view).getData();
				this.control.deleteSession(session);
				((UnitSessionView)this.view).deleteSession(session);
			}
		}
	}
