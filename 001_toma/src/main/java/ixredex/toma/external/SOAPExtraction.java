/*
 * Runs a SOAP extraction for one login, password and file name. The constructor stores these
 * values and immediately calls prepareExtraction. That method reads URL, Target and Method from
 * the first ExtractionWebService element of the SOAP properties file and builds a SOAPClient from
 * them. extract then passes the stored credentials and file name to that client and returns its
 * boolean outcome. The client field is the only state the two steps share, so extract returns
 * false whenever preparation left it null.
 */
package ixredex.toma.external;

import ixredex.toma.TOMA;
import ixredex.toma.XMLHelper;
import ixredex.toma.data.TOMAConstants;
import ixredex.toma.data.TOMALabels;
import ixredex.toma.view.TOMAError;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * This class is in charge of extraction with SOAP protocol/technology.
**/

public class SOAPExtraction {
  private TOMALabels labels;
  private String _login, _pwd, _filename;
  /**
   * Set only by prepareExtraction. It stays null if parsing the properties file throws.
   */
  private SOAPClient client;
  
  public SOAPExtraction(String login,
                        String pwd,
                        String filename) {
    _login=login;
    _pwd=pwd;
    _filename=filename;
    this.labels = new TOMALabels();
    // Called from the constructor so that extract can be used right away. Calling
    // prepareExtraction again re-reads the file and replaces the client.
    prepareExtraction();
  }
    
  /**
   * Prepares the extraction.
  **/
  public void prepareExtraction() {
    // These stay null if the ExtractionWebService element or its children are absent, and the
    // client is then built with those nulls.
    String url=null, target=null, method=null;
    DocumentBuilder docBuilder=null;
    try {
      DocumentBuilderFactory docBuilderFactory=DocumentBuilderFactory.newInstance();
      docBuilder=docBuilderFactory.newDocumentBuilder();
      Document doc=docBuilder.parse(TOMAConstants.propertiesFileSOAP);
      doc.getDocumentElement().normalize();
      Element webServices=doc.getDocumentElement();
      if (webServices!=null) {
        // Only the first ExtractionWebService element is read; any later ones are ignored.
        NodeList list=webServices.getElementsByTagName("ExtractionWebService");
        if ((list!=null) && (list.getLength()>0)) {
          Element extractionWebService=(Element)(list.item(0));
          if (extractionWebService!=null) {
            url=XMLHelper.getSingleTextualElementValueByTagName(extractionWebService,"URL");
            target=XMLHelper.getSingleTextualElementValueByTagName(extractionWebService,"Target");
            method=XMLHelper.getSingleTextualElementValueByTagName(extractionWebService,"Method");
          }
        }
      }
    } catch(Exception ex) {
      TOMA.log(TOMA.SEVERE,"Exception while reading the result from SOAPPublication: "+ex);
      new TOMAError(labels.get("ixredex.toma.external.soap.propertiesFileProblem"),
                        labels.get("ixredex.toma.external.soap"));
      // Returning here leaves client as it was, which is null on the first call, so extract will
      // log and return false.
      return;
    }
    client=new SOAPClient(url,target,method);
    TOMA.log(TOMA.WARNING,"SOAPClient created with: url="+url+", target="+target+", method="+method);
  }
  
  /**
   * Solves extraction.
  **/
  public boolean extract() {
    boolean ok=false;
    // Needs both a client and a login; _pwd and _filename are passed through even when null.
    if ((client!=null) && (_login != null)) {
      ok=client.extract(_login,_pwd,_filename);
      TOMA.log(TOMA.WARNING,"extraction effectu\ufffde, ok="+ok);
    } else if (client==null) {
      TOMA.log(TOMA.SEVERE,"SOAPExtration.extract, SOAPEncodingClient=null");
    } else if (_login==null) {
      TOMA.log(TOMA.SEVERE,"SOAPExtration.extract, login=null");
    }
    return ok;
  }
  
}
