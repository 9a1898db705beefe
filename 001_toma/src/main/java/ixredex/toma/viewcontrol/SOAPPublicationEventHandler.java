package ixredex.toma.viewcontrol;

import ixredex.toma.TOMA;
import ixredex.toma.data.TOMALabels;
import ixredex.toma.external.SOAPPublication;
import ixredex.toma.view.TOMAError;
import ixredex.toma.view.TOMAFonts;
import ixredex.toma.view.TOMAOk;
import ixredex.toma.view.TOMAQuestion;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 *         Handles the publication of the training actions
 *         using the SOAP protocol.
 */
public class SOAPPublicationEventHandler {

  private TOMALabels labels = new TOMALabels();

  private SOAPPublication soapPublication;

  /**
   * Constructor.
   * @param soapPublication
   */
  public SOAPPublicationEventHandler(SOAPPublication soapPublication) {
    this.soapPublication = soapPublication;
  }

  /**
   * Check trainings and then publish them
   * if no problem has been detected.
   * @param addFirstCat - true if the first subcategory has to be added
   * @return Publication result ok or error
   */
  public boolean publish(boolean addFirstCat) {
    // The returned trainings are not kept here; getTrainings() is called again below to compute
    // the warnings.
    soapPublication.getTrainings();
    boolean publish = true;
    boolean publishOk = false;

    String title = labels.get("ixredex.toma.external.syrecos.title");
    String message = TOMAFonts.htmlBegin;
    //check for warnings (different training domains and
    //different languages)
    Vector[] messages = soapPublication.getWarnings(soapPublication.getTrainings());
    // getWarnings must return at least two lists: index 0 holds domain warnings and index 1 holds
    // language warnings. Neither may be null, because isEmpty() is called on both.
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
    if(!domains_warnings.isEmpty() || !languages_warnings.isEmpty()) {
      TOMAQuestion q = new TOMAQuestion(message,title,JOptionPane.OK_CANCEL_OPTION,true,800,400);
      int result = q.getResult();
      // OK means continue. Any other answer cancels, so the method returns false
      // without publishing.
      if(result == JOptionPane.OK_OPTION)
        publish = true;
      else
        publish = false;
    }

    if(publish) {
      TOMAWaitThread waitCheck = new TOMAWaitThread(labels.get("ixredex.toma.publication.publish.checkCompliance.message"),labels.get("ixredex.toma.publication.publish.checkCompliance.title"));
      waitCheck.start();
      try {
        // join() returns only after the wait thread's run ends. Any exception is swallowed and the
        // steps below still run.
        waitCheck.join();
      }
      catch(Exception ex) {}

      // preparePublication runs before publishXML. The Syrecos handler has no such step.
      soapPublication.preparePublication();
      soapPublication.publishXML(addFirstCat);

      waitCheck.close();

      XMLPublicationEventHandler xmlpub = new XMLPublicationEventHandler();
      // publish is overwritten here. If the XML warning check answers false, the publish call is
      // skipped and false is returned.
      publish = xmlpub.interpretInternalXMLPublication(soapPublication.getXMLWarnings());

      if(publish) {
        TOMAWaitThread wait = new TOMAWaitThread(labels.get("ixredex.toma.publication.publish.message"),labels.get("ixredex.toma.publication.publish.title"));
        wait.start();
        try {
          wait.join();
        }
        catch(Exception ex) {}

        TOMA.log(TOMA.WARNING,"SOAP publishing");
        soapPublication.publish();

        wait.close();


        String msg = soapPublication.getMessages();
        // Only a true result from the publication sets publishOk. The collected messages are shown
        // in either case.
        if(soapPublication.getResult())
        {
          publishOk = true;
          new TOMAOk(msg,labels.get("ixredex.toma.publication.publish.ok.title"),true,800,400);
        }
        else
        {
          new TOMAError(msg, labels.get("ixredex.toma.external.soap.error.title"), true, 800, 400);
        }
      }

    }
    // Returns false if the user cancels, the XML check refuses, or the SOAP result is false.
    return publishOk;
  }



}
