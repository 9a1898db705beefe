package ixredex.toma.viewcontrol;

import ixredex.toma.TOMA;
import ixredex.toma.data.ProgrammeSession;
import ixredex.toma.data.TrainingProgramme;
import ixredex.toma.datacontrol.ProgrammeSessionControl;
import ixredex.toma.view.CreateSession;
import ixredex.toma.view.ProgrammeSessionView;
import ixredex.toma.view.TOMAError;
import ixredex.toma.view.TOMAQuestion;

import java.awt.event.WindowEvent;
import java.util.Iterator;

import javax.swing.JOptionPane;

/**
 * Controller for the programme session window. It mirrors the course session handler.
 */
public class ProgrammeSessionEventHandler extends SessionEventHandler
{
  /**
   * Clears the flag so openSessions can open a view again.
   */
  public void windowClosing(WindowEvent e)
  {
    sessionsOpened=false;
  }

  /**
   * This class has its own static flag, independent of the course session handler.
   */
  private ProgrammeSessionControl control = new ProgrammeSessionControl();
  // boolen qui permet de ne pas instancier plusieurs vues en meme temps...
  private static boolean sessionsOpened;

  public void openSessions(TrainingProgramme t)
  {
    if(sessionsOpened==false)
    {
      // Set even when t is null, so an empty view still blocks a second one.
      sessionsOpened=true;
      ProgrammeSessionView session = new ProgrammeSessionView(this, this);
      if(t!=null)
      {
        // envoyer a la vue les sessions du training
        Iterator iter = t.getProgrammeSessions().iterator();
        while (iter.hasNext())
        {
          ProgrammeSession ps = (ProgrammeSession)iter.next();
          // Every session is loaded before the view receives the training.
          control.loadSession(ps);
        }
        session.setData(t);
        // doCreate stamps new sessions with this id. When t is null, the previous id is kept.
        idTraining=t.getIdTraining();
      }
      else
        TOMA.log(TOMA.SEVERE, "trainingProgramme was null when opening sessions");
      session.pack();
      session.setVisible(true);
      this.view = session;
    }
  }

  /**
   * Enregistre les seances dans le <tt>view</tt> dans la base de donnees.
   */
  public void save()
  {
    // The view must be a ProgrammeSessionView, or this cast throws.
    ProgrammeSession s = ((ProgrammeSessionView)view).getData();

    // A failed testSave shows an error and saves nothing. Template problems need a Yes.
    if (control.testSave(s) )
    {
      boolean ok = true;
      String template = this.testTemplate();
      if( template != null )
      {
        String title = labels.get("ixredex.toma.sessionview.templateProblemTitle");
        TOMAQuestion question = new TOMAQuestion( template, title );

        if (question.getResult()!=JOptionPane.YES_OPTION)
          ok=false;
      }
      if( ok )
      {
        control.saveSession(s);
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
   * Supprime la seance s\u00e9lectionn\u00e9e.
   * <p> Fonctionne avec la vue de type
   * {@link ixredex.toma.view.ProgrammeSessionView}
   */
  public void delete()
  {
    TOMAQuestion question = new TOMAQuestion(labels.get("ixredex.toma.sessionview.delete.message"),
                  labels.get("ixredex.toma.sessionview.delete.title"));
    // Only Yes deletes, from the database first and then from the view.
    if (question.getResult()==JOptionPane.YES_OPTION)
    {
      ProgrammeSession s = ((ProgrammeSessionView)view).getData();
      control.deleteSession(s);
      ((ProgrammeSessionView)view).deleteSession(s);
    }
  }

  public void create()
  {
    // doCreate reads the session name from this dialog.
    create = new CreateSession(this,view);
    create.pack();
    create.center();
    create.show();
  }

  /**
   * Consecutive sessions do nothing for programmes.
   */
  public void addSeancesConsec(){}
  public void doAddSeancesConsec(){}

  /**
   * On a failed testCreate the dialog stays open so the name can be changed.
   */
  public void doCreate()
  {
    // contient le nom de la session
    String name = (String)create.getData();
    // on cree l'objet
    ProgrammeSession session = new ProgrammeSession();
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
      ((ProgrammeSessionView)view).createSession(session);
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
