package ixredex.toma.viewcontrol;

import ixredex.toma.TOMA;
import ixredex.toma.data.CourseSession;
import ixredex.toma.data.TrainingCourse;
import ixredex.toma.datacontrol.CourseSessionControl;
import ixredex.toma.view.CourseSessionView;
import ixredex.toma.view.CreateConsecSessionsView;
import ixredex.toma.view.CreateSession;
import ixredex.toma.view.TOMAError;
import ixredex.toma.view.TOMAQuestion;

import java.awt.event.WindowEvent;
import java.util.Iterator;

import javax.swing.JOptionPane;

/**
 * Controller for the course session window. It keeps the view, the training id and the dialogs
 * between calls.
 */
public class CourseSessionEventHandler extends SessionEventHandler
{
  /**
   * Closing the window clears the static flag. Without this, openSessions would never open a view
   * again.
   */
  public void windowClosing(WindowEvent e)
  {
    sessionsOpened=false;
  }

  private CourseSessionControl control = new CourseSessionControl();
  private CreateConsecSessionsView ccSesssionView;
  /**
   * Static, so the flag is shared by every instance of this class: only one course session view
   * can be open at a time.
   */
  private static boolean sessionsOpened;

  /**
   * Enregistre les seances dans le <tt>view</tt> dans la base de donnees.
   */
  public void save()
  {
    // The view must be a CourseSessionView, or this cast throws.
    CourseSession cs = ((CourseSessionView)view).getData();

    // When testSave fails, nothing is saved and an error dialog is shown.
    if (control.testSave(cs) )
    {
      boolean ok = true;
      String template = testTemplate();
      // A non-null template message needs a Yes from the user. Any other answer cancels the save.
      if( template != null )
      {
        String title = labels.get("ixredex.toma.sessionview.templateProblemTitle");
        TOMAQuestion question = new TOMAQuestion( template, title );

        if (question.getResult()!=JOptionPane.YES_OPTION)
          ok=false;
      }

      if( ok )
      {
        control.saveSession(cs);
      }
    }
    else
    {
      // problème lors de la sauvegarde
      new TOMAError(labels.get("ixredex.toma.sessionview.saveproblem"),
          labels.get("ixredex.toma.sessionview.saveproblemtitle"));
    }
  }

  /**
   * Affiche une fen\u00eatre contenants les seances du training sp\u00e9cifi\u00e9.
   */
  public void openSessions(TrainingCourse tc)
  {
    // une seule vue contenant les sessions a la fois
    if(sessionsOpened==false)
    {
      // The flag is set even when tc is null, so an empty view still counts as open.
      sessionsOpened=true;
      CourseSessionView session = new CourseSessionView(this);
      if(tc!=null)
      {
        // envoyer a la vue les sessions du training
        Iterator iter = tc.getCourseSessions().iterator();
        while (iter.hasNext())
        {
          CourseSession cs = (CourseSession)iter.next();
          // Every session is loaded through the control before the training is handed to the view.
          control.loadSession(cs);
        }
        session.setData(tc);
        // doCreate stamps this id on new sessions. When tc is null, the previous id is kept.
        idTraining=tc.getIdTraining();
      }
      else
        TOMA.log(TOMA.SEVERE, "trainingCourse was null when opening sessions");
      session.pack();
      session.setVisible(true);
      // save, delete and create all work on this view.
      this.view = session;
    }
  }

  /**
   * Supprime la seance s\u00e9lectionn\u00e9e.
   * <p> Fonctionne avec les view de type ixredex.toma.view.CourseSessionView
   */
  public void delete()
  {

    TOMAQuestion question = new TOMAQuestion(labels.get("ixredex.toma.sessionview.delete.message"),
                  labels.get("ixredex.toma.sessionview.delete.title"));
    // Only Yes deletes. The session is removed from the database first, then from the view.
    if (question.getResult()==JOptionPane.YES_OPTION)
    {
      CourseSession s = ((CourseSessionView)view).getData();
      control.deleteSession(s);
      ((CourseSessionView)view).deleteSession(s);
    }
  }

  public void create()
  {
    // doCreate reads the name from this dialog later.
    create = new CreateSession(this ,view);
    create.pack();
    create.center();
    create.show();
  }
  public void addSeancesConsec()
  {
    // doAddSeancesConsec reads this dialog, so addSeancesConsec must run first.
    ccSesssionView = new CreateConsecSessionsView(this, view);
    ccSesssionView.pack();
    ccSesssionView.center();
    ccSesssionView.show();
  }

  public void doAddSeancesConsec()
  {
    ((CourseSessionView)view).addSeancesConsec(ccSesssionView.getData());
    ccSesssionView.dispose();
    view.show();
  }

  /**
   * On a failed testCreate the dialog stays open so the name can be changed.
   */
  public void doCreate()
  {
    // contient le nom de la session
    String name = (String)create.getData();
    // on cree l'objet
    CourseSession session = new CourseSession();
    // on lui donne son nom
    session.setSessionName(name);
    // on lui donne l'identifiant de son training
    session.setIdTraining(idTraining);
    // on effectue une série de tests
    if(control.testCreate(session))
    {
      // on enregistre la session
      control.create(session);
      // on dit à la view de la créer
      ((CourseSessionView)view).createSession(session);
      // on detruit la fenetre inutile
      create.dispose();
      // on montre la vue avec la nouvelle table
      view.show();
    }
    else
    {
      // problème lors de la création
      new TOMAError(labels.get("ixredex.toma.sessionview.create.nameproblem"),
          labels.get("ixredex.toma.sessionview.create.nameproblemtitle"));
    }
  }
}
