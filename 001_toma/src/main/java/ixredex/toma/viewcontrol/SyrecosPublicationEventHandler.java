/*
 * Publishes training actions through one SyrecosPublication instance in stages. Domain and
 * language warnings are first gathered into one HTML message, and the user must press OK to go on.
 * Then publishXML runs, and its warnings go to an XMLPublicationEventHandler, whose true answer is
 * needed before publish runs. The error list read afterwards chooses between an error dialog and a
 * success dialog.
 */
package ixredex.toma.viewcontrol;

import ixredex.toma.TOMA;
import ixredex.toma.data.TOMALabels;
import ixredex.toma.external.SyrecosPublication;
import ixredex.toma.view.TOMAError;
import ixredex.toma.view.TOMAFonts;
import ixredex.toma.view.TOMAOk;
import ixredex.toma.view.TOMAQuestion;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 *         Handles the publication of the training actions on the
 *         Syrecos site.
 */
public class SyrecosPublicationEventHandler {

  private TOMALabels labels = new TOMALabels();

  /**
   * Set by the constructor; every step of publish calls this same instance, so its calls must keep
   * the order used there.
   */
  private SyrecosPublication syrecosPublication;

  /**
   * Constructor.
   * @param syrecosPublication
   */
  public SyrecosPublicationEventHandler(SyrecosPublication syrecosPublication) {
    this.syrecosPublication = syrecosPublication;
  }

  /**
   * Check trainings and then publish them
   * if no problem has been detected.
   * @param addFirstCat - true if the first subcategory has to be added
   * @return Publication result ok or error
   */
  public boolean publish(boolean addFirstCat) {
    syrecosPublication.getTrainings();
    // Stays true when neither warning list has entries, so no dialog is shown and publication goes
    // straight on.
    boolean publish = true;
    // Set to true only on the final success branch; a cancel, a false XML check or any reported
    // error leaves it false.
    boolean publishOk = false;

    String title = labels.get("ixredex.toma.external.syrecos.title");
    String message = TOMAFonts.htmlBegin;
    //check for warnings (different training domains and
    //different languages)
    Vector[] messages = syrecosPublication.getWarnings(syrecosPublication.getTrainings());
    // Index 0 of the returned array holds domain warnings and index 1 holds language warnings;
    // each item is listed through toString.
    Vector domains_warnings = messages[0];
    if(!domains_warnings.isEmpty()) {
      message += "<p>" + labels.get("ixredex.toma.external.syrecos.warning.domain") + "</p>";
      message += "<p>" + labels.get("ixredex.toma.external.syrecos.warning.domain.trainings") + "</p><ul>";
      Iterator iter = domains_warnings.iterator();
        while (iter.hasNext()) {
          Object item = iter.next();
          message += "<li>" + item.toString();
        }
      message += "</ul>";
    }
    Vector languages_warnings = messages[1];
    if(!languages_warnings.isEmpty()) {
      message += "<br><p>" + labels.get("ixredex.toma.external.syrecos.warning.language") + "</p>";
      message += "<p>" + labels.get("ixredex.toma.external.syrecos.warning.language.sessions") + "</p><ul>";
      Iterator iter = languages_warnings.iterator();
        while (iter.hasNext()) {
          Object item = iter.next();
          message += "<li>" + item.toString();
        }
      message += "</ul>";
    }
    //in case of warnings during the check phase, ask the user if he wants
    //to continue the publishing process
    message += "<br><p>" + labels.get("ixredex.toma.external.syrecos.warning.continue") + TOMAFonts.htmlEnd;
    // The continue prompt is always appended, but the dialog opens only if either list has
    // entries, so one domain warning and no language warnings still asks.
    if(!domains_warnings.isEmpty() || !languages_warnings.isEmpty()) {
      TOMAQuestion q = new TOMAQuestion(message,title,JOptionPane.OK_CANCEL_OPTION,true,800,400);
      int result = q.getResult();
      // OK continues publishing. Any other answer cancels, and the method returns
      // false.
      if(result == JOptionPane.OK_OPTION)
        publish = true;
      else
        publish = false;
    }

    if(publish) {
      // join blocks until the wait thread's run ends, and any exception from it is ignored, so
      // publishXML runs next either way.
      TOMAWaitThread waitCheck = new TOMAWaitThread(labels.get("ixredex.toma.publication.publish.checkCompliance.message"),labels.get("ixredex.toma.publication.publish.checkCompliance.title"));
      waitCheck.start();
      try {
        waitCheck.join();
      }
      catch(Exception ex) {}

      syrecosPublication.publishXML(addFirstCat);

      waitCheck.close();

      XMLPublicationEventHandler xmlpub = new XMLPublicationEventHandler();
      // The flag now holds the XML interpretation result, and false ends the method with publishOk
      // still false.
      publish = xmlpub.interpretInternalXMLPublication(syrecosPublication.getWarnings());

      if(publish) {
        TOMAWaitThread wait = new TOMAWaitThread(labels.get("ixredex.toma.publication.publish.message"),labels.get("ixredex.toma.publication.publish.title"));
        wait.start();
        try {
          wait.join();
        }
        catch(Exception ex) {}

        TOMA.log(TOMA.WARNING,"Syrecos publication, vraiment");
        syrecosPublication.publish();

        wait.close();

        Vector errors = syrecosPublication.getErrors();
        // A null or empty list counts as success.
        if(errors != null && !errors.isEmpty()) {
          String title_err = labels.get("ixredex.toma.external.syrecos.error.title");
          String message_err = TOMAFonts.htmlBegin + labels.get("ixredex.toma.external.syrecos.error.errors");
          // The marker entry replaces the whole message with the generic unknown-error label.
          // Otherwise each entry becomes its own paragraph, so errors a and b give the errors
          // label followed by <p>a</p><p>b</p>.
          if(!errors.contains("unknown_save_problem")) {
            Iterator iter_err = errors.iterator();
            while (iter_err.hasNext()) {
              String error = (String) iter_err.next();
              message_err += "<p>" + error + "</p>";
            }
            message_err += TOMAFonts.htmlEnd;
          }
          else {
            message_err = TOMAFonts.htmlBegin + labels.get("ixredex.toma.external.syrecos.error.unknownError") + TOMAFonts.htmlEnd;
          }
          new TOMAError(message_err,title_err);
        }
        else {
          publishOk = true;
          new TOMAOk(labels.get("ixredex.toma.publication.publish.ok.message"),labels.get("ixredex.toma.publication.publish.ok.title"));
        }
      }

    }
    return publishOk;
  }



}
