/*
 * Deletes a publication unit's trainings on a remote service, one SOAP call per training.
 * preparePublication reads the unit's XML properties file, takes the endpoint settings and
 * optional call parameters from its first DeleteTrainingWebService element, and builds a
 * SOAPClient. publishXML then gathers the trainings to delete, and publish calls the service for
 * each, building an HTML report and an overall success flag that getMessages and getResult return.
 * The three steps have to run in that order, and publish does nothing without a client and a
 * login.
 */
package ixredex.toma.external;

import ixredex.toma.TOMA;
import ixredex.toma.XMLHelper;
import ixredex.toma.data.PublicationUnit;
import ixredex.toma.data.SyrecosLogin;
import ixredex.toma.data.TOMALabels;
import ixredex.toma.data.Training;
import ixredex.toma.view.TOMAError;
import ixredex.toma.view.TOMAFonts;

import java.util.Iterator;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * TOMA SOAPDeletePublication class:
 * Deletes the selected trainings through a SOAP web service.
 */
public class SOAPDeletePublication extends ixredex.toma.external.Publication {
    /**
     * Stays null with the one-argument constructor, in which case publish only logs an error.
     */
    private SyrecosLogin syrecosLogin;
    private TOMALabels labels;
    private PublicationUnit publicationUnit;

    /**
     * Null until preparePublication gets past reading the properties file.
     */
    private SOAPClient client;
    
    private Vector warnings;

    /** Result messages (HTML) */
    private String messages;

    /**
     * True only if every deletion in the last publish succeeded; false before publish runs.
     */
    private boolean result;

    /**
     * Stays null when the properties have no CallParameters element, so SOAPClient falls back to
     * its default user, pwd and data parameters.
     */
    private Vector callParameters;
    
    /**
     * Starts empty so publish can iterate even if publishXML never ran.
     */
    private Vector trainingsToDelete = new Vector();
    
    public SOAPDeletePublication(PublicationUnit publicationUnit)
    {
        super(publicationUnit);
        this.publicationUnit = publicationUnit;
        this.labels = new TOMALabels();
    }

    public SOAPDeletePublication(SyrecosLogin syrecosLogin, PublicationUnit publicationUnit)
    {
        super(publicationUnit);
        this.syrecosLogin = syrecosLogin;
        this.publicationUnit = publicationUnit;
        this.labels = new TOMALabels();
    }

    /**
     * Any parse or read error shows an error dialog and leaves client unset. A file without a
     * DeleteTrainingWebService element raises no error but yields a client with null URL, target
     * and method.
     */
    public void preparePublication()
    {
        // First read the properties file of the PublicationUnit
        // and create the client with the correct information
        String url = null;
        String target = null;
        String method = null;
        String soapAction = null;
        DocumentBuilder docBuilder = null;

        try
        {
            String propsFile = this.publicationUnit.getPropertiesFile();
            TOMA.log(TOMA.ALL, "SOAP properties file: " + propsFile);
            DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
            // Turns off external general and parameter entities, so the parser does not resolve
            // entity references outside the properties file.
            docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            docBuilder = docBuilderFactory.newDocumentBuilder();

            Document doc = docBuilder.parse(propsFile);
            doc.getDocumentElement().normalize();

            // Reading properties file for SOAP setup
            Element webServices = doc.getDocumentElement(); 
            if (webServices != null)
            {
                NodeList list = webServices.getElementsByTagName("DeleteTrainingWebService"); 
                if (list != null)
                {
                    if (list.getLength() > 0)
                    {
                        // Only the first DeleteTrainingWebService element is used; any others are
                        // ignored.
                        Element encodingWebService = (Element) (list.item(0)); 
                        if (encodingWebService != null)
                        {
                            url = XMLHelper.getSingleTextualElementValueByTagName(encodingWebService, "URL"); 
                            target = XMLHelper.getSingleTextualElementValueByTagName(encodingWebService, "Target"); 
                            method = XMLHelper.getSingleTextualElementValueByTagName(encodingWebService, "Method");
                            
                            soapAction = XMLHelper.getSingleTextualElementValueByTagName(encodingWebService, "SOAPAction");
                            
                            // Read parameters
                           Element paramsEl = XMLHelper.getSingleElementByTagName(encodingWebService,"CallParameters");
                           if(paramsEl!=null)
                           {
                               // Create call parameters list
                               this.callParameters = new Vector();
                               NodeList params = paramsEl.getChildNodes();
                               int nb = params.getLength();
                               for (int i = 0; i < nb; i++)
                               {
                                   Node n = params.item(i);
                                   // Only element children become parameters, which skips
                                   // whitespace text and comments; their document order sets the
                                   // SOAP argument order.
                                   if (n.getNodeType() == Node.ELEMENT_NODE)
                                   {
                                       SOAPCallParameter param = new SOAPCallParameter((Element)n);                                
                                       this.callParameters.add(param);
                                   }
                               }
                           } 
                        }
                    }
                }
            }
        }
        catch (Exception ex)
        {
            TOMA.log(TOMA.SEVERE, "Exception while reading the result from SOAPDeletePublication");
            TOMA.log(ex);
            new TOMAError(labels.get("ixredex.toma.external.soap.propertiesFileProblem"),
                          labels.get("ixredex.toma.external.soap"));
            return ;
        }

        // Create the SOAP client for making the call
        client = new SOAPClient(url, target, method, soapAction);
        // If no DeleteTrainingWebService element was found, the client above holds null settings,
        // which this log line shows.
        TOMA.log(TOMA.WARNING, "SOAPClient created with: url=" + url + ", target=" + target + ", method=" +
                 method + ", soapAction=" + soapAction);
    }

    /**
     * Collects the trainings to delete.
     */
    public void publishXML(boolean addFirstCat)
    {
        // Replaces any earlier list with the unit's trainings as returned by the inherited
        // getTrainingToPublish; addFirstCat is not used.
        TOMA.log(TOMA.ALL, "SOAPDeletePublication: debut publish");

        // Delete
        this.trainingsToDelete = this.getTrainingToPublish(this.publicationUnit);                 
    }

   

    /**
     * For each collected training, appends one paragraph to an HTML report saying whether it was
     * deleted. Because result is preset to true, an empty list still reports success.
     */
    public void publish()
    {
        if (client != null && syrecosLogin != null)
        { 
            // Call the SOAP web service to delete
            this.messages = TOMAFonts.htmlBegin + labels.get("ixredex.toma.external.soapDelete.result")+"<BR>";
            
            // Get result
            this.result = true;
            
            Iterator it = this.trainingsToDelete.iterator();
            while(it.hasNext())
            {
                Training t = (Training)it.next();
                // Each training is a separate, blocking call with a one-hour timeout, and a
                // failure does not stop the remaining deletions.
                boolean aResult = client.deleteATraining(this.syrecosLogin.getLogin(), 
                                                         this.syrecosLogin.getPassword(),
                                                         t.getCode(),
                                                         this.callParameters);
                
                // The line reads, for example, the delete label, the title in quotes, then the
                // code in parentheses, followed by the deleted or not-deleted label.
                this.messages+="<p>"+labels.get("ixredex.toma.external.soapDelete.deleteTraining")+" '"+
                        t.getTitle()+"' ("+labels.get("ixredex.toma.trainingview.code")+"="+
                        t.getCode()+"): ";
                if(aResult)
                    this.messages+=" "+labels.get("ixredex.toma.external.soapDelete.trainingDeleted")+
                            "</p>";
                else
                {
                    this.messages+=" "+labels.get("ixredex.toma.external.soapDelete.trainingNotDeleted")+
                            "</p>"; 
                    // A single failure marks the whole run as failed, while the loop still goes on
                    // through the remaining trainings.
                    this.result = false;
                }                         
            }
           
            
            // The closing HTML is added only on this branch, so messages is always a complete
            // document when set.
            this.messages+=TOMAFonts.htmlEnd;            
        }
        else
        {
            // Neither messages nor result is changed here, so they keep their earlier values.
            if (client == null)
                TOMA.log(TOMA.SEVERE, "SOAPDeletePublication.publish, SOAPClient=null");
            else if (syrecosLogin == null)
                TOMA.log(TOMA.SEVERE, "SOAPDeletePublication.publish, syrecosLogin=null");
        }
    }

    /**
     * Null until publish has run with both a client and a login.
     */
    public String getMessages()
    {
        return this.messages;
    }

    public boolean getResult()
    {
        return this.result;
    }

}
