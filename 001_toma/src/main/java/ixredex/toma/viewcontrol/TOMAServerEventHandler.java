/*
 * Runs the server side: creating the handler starts a ServerThread and opens a TOMAServerView that
 * sends its "quit" and "unlock" commands back here. Each command first asks for confirmation. Quit
 * closes the view, shuts the database down and ends the process, while unlock releases the data
 * locks through DatabaseFacilities.
 */
package ixredex.toma.viewcontrol;

import ixredex.toma.database.DatabaseFacilities;
import ixredex.toma.database.TOMADatabase;
import ixredex.toma.view.TOMAFonts;
import ixredex.toma.view.TOMAQuestion;
import ixredex.toma.view.TOMAServerView;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

public class TOMAServerEventHandler implements ActionListener {

  private TOMAServerView view;
  /**
   * Created with the handler and started in the constructor before the view is built.
   */
  private ServerThread serverThread = new ServerThread();

  public TOMAServerEventHandler() {
    super();
    this.serverThread.start();
    this.view = new TOMAServerView(this);
  }

  public void actionPerformed(ActionEvent e) {
    if (e != null) {
      String cmd = e.getActionCommand();
      if (cmd.equals("quit")) {
        quit();
      }
      else if (cmd.equals("unlock")) {
        unlock();
      }
    }
  }

  public void quit() {
    String msg = TOMAFonts.htmlBegin
        + "<P>Are you sure you want to stop the TOMA server?</P>"
        + "<P>Please check that nobody is using TOMA before continuing.</P>"
        + TOMAFonts.htmlEnd;
    TOMAQuestion question = new TOMAQuestion(msg, "Stop TOMA Server");
    // Only a Yes answer proceeds; the database shutdown completes before System.exit ends the JVM.
    if (question.getResult() == JOptionPane.YES_OPTION) {
      this.view.dispose();
      TOMADatabase db = TOMADatabase.getInstance(true);
      db.shutdown(true);
      System.exit(0);
    }
  }

  public void unlock() {
    String msg = TOMAFonts.htmlBegin
        + "<P>Are you sure you want to unlock TOMA's data?</P>"
        + "<P>Please check that nobody is using TOMA before continuing.</P>"
        + TOMAFonts.htmlEnd;
    TOMAQuestion question = new TOMAQuestion(msg, "Unlock TOMA Data");
    if (question.getResult() == JOptionPane.YES_OPTION) {
      DatabaseFacilities.unlockAll(true);
    }
  }

}
