/*
 * Runs one SOAP publication request while a wait window is shown, then reports the outcome. The
 * request is three calls in a fixed order: prepare, build the XML with the given flag, then
 * publish. The messages are shown in an 800x400 OK or error dialog, depending on getResult.
 */
package ixredex.toma.viewcontrol;

import ixredex.toma.TOMA;
import ixredex.toma.data.TOMALabels;
import ixredex.toma.external.SOAPDeletePublication;
import ixredex.toma.view.TOMAError;
import ixredex.toma.view.TOMAOk;

public class SOAPDeletePublicationEventHandler
{
  private TOMALabels labels = new TOMALabels();
  private SOAPDeletePublication soapPublication;

  public SOAPDeletePublicationEventHandler(SOAPDeletePublication soapPublication)
  {
    this.soapPublication=soapPublication;
  }

  public boolean publish(boolean addFirstCat)
  {
    boolean publishOk = false;
    // montrer que \u00e7a tourne.
    TOMAWaitThread wait = new TOMAWaitThread(
        labels.get("ixredex.toma.publication.publish.message"),
        labels.get("ixredex.toma.publication.publish.title"));

    wait.start();

    try
    {
      // join blocks until the wait thread's run method has ended, so publishing starts only after
      // that; any exception from join is ignored.
      wait.join();
    }catch(Exception ex){}

    TOMA.log(TOMA.WARNING, "SOAP publishing");

    soapPublication.preparePublication();
    soapPublication.publishXML(addFirstCat);
    soapPublication.publish();
    wait.close();

    String msg = soapPublication.getMessages();
    // Returns true only when getResult reports success; the collected messages are shown in both
    // cases.
    if (soapPublication.getResult())
    {
      publishOk = true;
      new TOMAOk(msg,labels.get("ixredex.toma.publication.publish.ok.title"),true,800,400);
    }
    else
    {
      new TOMAError(msg,labels.get("ixredex.toma.external.soap.error.title"),true,800,400);
    }

    return publishOk;
  }

}
