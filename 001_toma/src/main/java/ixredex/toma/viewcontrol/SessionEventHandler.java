package ixredex.toma.viewcontrol;

import ixredex.toma.data.TOMALabels;
import ixredex.toma.view.CreateSession;
import ixredex.toma.view.SessionView;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

/**
 * The event handler class of the SessionView view.
 */

public abstract class SessionEventHandler implements ActionListener, WindowListener{

  /*
   * Object containing labels.
   */
  protected TOMALabels labels = new TOMALabels();
  /*
   * SessionView object
   */
  protected SessionView view;
  /*
   * Training action id
   */
  protected int idTraining;

  /*
   * CreateSession view
   */
  protected CreateSession create;

  /**
   * Method invoked when an action occurs on the form.
   * @param e - the ActionEvent object describing the event source and its action
   */
  public void actionPerformed(ActionEvent e)
  {
    // A null action command throws a NullPointerException here. Commands not listed below are
    // silently ignored.
    String cmd = e.getActionCommand();

    if (cmd.equals("save")) {
      save(); //save the modifications made on the form
    }
    else
    if (cmd.equals("delete")) {
      delete(); //delete a session
    }
    else
    if (cmd.equals("create")) {
      create(); //create a session
    }
    else
    if (cmd.equals("create_ok")) {
      doCreate(); //create a session with dates and name
    }
    else
    if (cmd.equals("addSeance")) {
      addSeancesConsec(); //add consecutive sessions
    }
    else
    if (cmd.equals("session_ok")) {
      doAddSeancesConsec(); //finalize adding consecutive sessions
    }


  }

  /**
   * Saves the changes made on the session.
   */
  public abstract void save();

  /**
   * Deletes a session.
   */
  public abstract void delete();

  /**
   * Creates a new session.
   */
  public abstract void create();

  /**
   * Finalizes the creation of a session.
   */
  public abstract void doCreate();

  /**
   * Adds consecutive sessions on the training action.
   */
  public abstract void addSeancesConsec();

  /**
   * Finalizes adding consecutive sessions on the training action.
   */
  public abstract void doAddSeancesConsec();

  /**
  *  Tests template elements of the view and returns a warning message
  *  if a problem is found, null otherwise
  */

  public String testTemplate()
  {
    // view is the SessionView of this handler. It must be set before this method is called, or a
    // NullPointerException follows.
    String s = view.testTemplateElements();
    // Null and empty both mean no template problem, and the method returns null.
    if((s == null) || (s.equals("")))
    	return(null);
    // The result is built as label, newline, problems, blank line, save label. For example,
    // problems "A" give "<problem label>\nA\n\n<save label>".
    String msg = labels.get("ixredex.toma.sessionview.templateProblem");
    msg += "\n" + s;
    msg += "\n\n" + labels.get("ixredex.toma.sessionview.templateProblemSave");
    return(msg);
  }



		//Don't care
		public void windowActivated(WindowEvent e) {
		}
		//Don't care
		public void windowClosed(WindowEvent e) {
		}
		//Don't care
		public void windowDeactivated(WindowEvent e) {
		}
		//Don't care
		public void windowDeiconified(WindowEvent e) {
		}

		//Don't care
		public void windowIconified(WindowEvent e) {
		}

		//Don't care
		public void windowOpened(WindowEvent e) {
		}
}
