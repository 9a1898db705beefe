/*
 * Publishes trainings to a SOAP web service in steps that callers run in order. preparePublication
 * reads the first EncodingWebService element of the unit's properties file to build a SOAPClient,
 * its call parameters and an optional XSL element. publishXML then writes the trainings as XML to
 * the shared temporary file and may rewrite that file with an XSL transformation. Finally, publish
 * sends the file using the stored login. getResult, getMessages and getXMLWarnings only return
 * fields set by those steps, while getWarnings separately queries the training database for
 * trainings without domains and sessions without a language.
 */
package ixredex.toma.external;

import ixredex.toma.TOMA;
import ixredex.toma.XMLHelper;
import ixredex.toma.data.Language;
import ixredex.toma.data.PublicationUnit;
import ixredex.toma.data.SyrecosLogin;
import ixredex.toma.data.TOMAConstants;
import ixredex.toma.data.TOMALabels;
import ixredex.toma.data.TrainingPublished;
import ixredex.toma.database.StandaloneTrainingDB;
import ixredex.toma.external.tedtoma.TedTomaConversion;
import ixredex.toma.view.TOMAError;

import java.io.File;
import java.util.Iterator;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class is in charge of encoding trainings with SOAP protocol/technology.
**/

public class SOAPPublication extends Publication {
  /**
   * Null when the one-argument constructor is used; publish then only logs.
   */
  private SyrecosLogin syrecosLogin;
  private TOMALabels labels;
  private PublicationUnit publicationUnit;
  /**
   * Set by preparePublication; null until it runs or if reading the properties file throws.
   */
  private SOAPClient client;
  /**
   * Errors gathered by TedTomaConversion during publishXML, returned by getXMLWarnings.
   */
  private Vector warnings;
  private String messages;                                              // messages from SOAP call to webService method
  private boolean result;                                               // result from webService method call
  /**
   * Stays null when there is no CallParameters element. Otherwise it holds one SOAPCallParameter
   * per child element, in document order.
   */
  private Vector callParameters;
  /**
   * True only when CallParameters has returnType="boolean". It decides which client call publish
   * makes and how the reply is decoded.
   */
  private boolean booleanResult;
  /**
   * Passed unchanged to GenericXSLPublication; null means no transformation step.
   */
  private Element xslTransformationPropertyElement;


  public SOAPPublication(PublicationUnit publicationUnit) {
    super(publicationUnit);
    this.publicationUnit=publicationUnit;
    this.labels = new TOMALabels();
  }

  public SOAPPublication(SyrecosLogin syrecosLogin,
                         PublicationUnit publicationUnit) {
    super(publicationUnit);
    this.syrecosLogin=syrecosLogin;
    this.publicationUnit=publicationUnit;
    this.labels = new TOMALabels();
  }
  
  
  public Vector getTrainings() {
    return publicationUnit.getTrainings();
  }
  
  /**
   * Prepares the publication by reading the SOAP properties file and creating the SOAP client.
  **/
  public void preparePublication() {
    // creation d'un client SOAP: lire fichier properties
    String url=null, target=null, method=null, soapAction=null;
    DocumentBuilder docBuilder=null;
    try {
      String propsFile=publicationUnit.getPropertiesFile();
      TOMA.log(TOMA.ALL,"SOAP properties file: "+propsFile);
      DocumentBuilderFactory docBuilderFactory=DocumentBuilderFactory.newInstance();
      docBuilder=docBuilderFactory.newDocumentBuilder();
      Document doc=docBuilder.parse(propsFile);
      doc.getDocumentElement().normalize();
      Element webServices=doc.getDocumentElement();
      if (webServices!=null) {
        NodeList list=webServices.getElementsByTagName("EncodingWebService");
        if ((list!=null) && (list.getLength()>0)) {
          Element encodingWebService=(Element)(list.item(0));
          if (encodingWebService!=null) {
            url=XMLHelper.getSingleTextualElementValueByTagName(encodingWebService,"URL");
            target=XMLHelper.getSingleTextualElementValueByTagName(encodingWebService,"Target");
            method=XMLHelper.getSingleTextualElementValueByTagName(encodingWebService,"Method");
            soapAction=XMLHelper.getSingleTextualElementValueByTagName(encodingWebService,"SOAPAction");
            // reperer s'il y a des parametres
            // voir si le retour doit etre un booleen ou une erreur decrite
            Element paramsEl=XMLHelper.getSingleElementByTagName(encodingWebService,"CallParameters");
            // Reset before CallParameters is read, so a re-read without returnType="boolean" goes
            // back to the detailed-report mode.
            booleanResult=false;
            if (paramsEl!=null) {
              String returnType=paramsEl.getAttribute("returnType");
              if ((returnType!=null) && (returnType.equals("boolean"))) {
                  booleanResult=true;
              }
              callParameters=new Vector();
              // parcourir les parametres
              NodeList params=paramsEl.getChildNodes();
              int nb=params.getLength();
              SOAPCallParameter param;
              Node n;
              for (int i=0; i<nb; i++) {
                n=params.item(i);
                // Only element children become parameters; whitespace text and comment nodes
                // between tags are skipped.
                if (n.getNodeType()==Node.ELEMENT_NODE) {
                  param=new SOAPCallParameter((Element) n);
                  callParameters.add(param);
                }
              }
            }
            // est-ce qu'il y a une transformation XSL associee?
            Element xslTransfo=XMLHelper.getSingleElementByTagName(encodingWebService,"XSLTransformation");
            if (xslTransfo!=null) {
              xslTransformationPropertyElement=xslTransfo;
            }
          }
        }
      }
    } catch(Exception ex) {
      TOMA.log(TOMA.SEVERE,"Exception while reading the result from SOAPPublication");
      TOMA.log(ex);
      new TOMAError(labels.get("ixredex.toma.external.soap.propertiesFileProblem"),
                        labels.get("ixredex.toma.external.soap"));
      // On failure, client keeps its previous value, which is null on a first call, so publish
      // then logs and does nothing.
      return;
    }
    // With no EncodingWebService element, all four values stay null and are passed to the client
    // as such.
    client=new SOAPClient(url,target,method, soapAction);
    TOMA.log(TOMA.WARNING,"SOAPClient created with: url="+url+", target="+target+", method="+method+", soapAction="+soapAction);
  }
  
  /**
   * Generates the XML file of the trainings to publish.
  **/
  public void publishXML(boolean addFirstCat) {
    TOMA.log(TOMA.ALL,"SOAPPublication: debut publish");
    publicationUnit.getLanguage();
    getTrainings();
    getTrainingToPublish(publicationUnit);
    checkCompliance(publicationUnit);
    // Read before generateTedXML runs, so anything recorded during generation is not part of
    // warnings.
    warnings=TedTomaConversion.getErrors();
    this.generateTedXML(TOMAConstants.temporaryXMLFile, addFirstCat, false);
    TOMA.log(TOMA.WARNING,"fichier XML \u00e9crit");
    // s'il y a une etape de transfo a appliquer, le faire
    if (xslTransformationPropertyElement!=null) {
      TOMA.log(TOMA.ALL,"SOAPPublication: doing an XSL transformation at the same time");
      GenericXSLPublication xslPub=new GenericXSLPublication(publicationUnit);
      // Input and output are the same temporary file, so publish later sends the transformed XML,
      // not the raw one.
      xslPub.makeXSLTransformation( TOMAConstants.temporaryXMLFile, TOMAConstants.temporaryXMLFile, xslTransformationPropertyElement);
    }
    // This branch only logs; callers get the list itself through getXMLWarnings.
    if ((warnings==null) || (warnings.isEmpty())) {
      TOMA.log(TOMA.WARNING,"pas de pb XML");
    } else {
      TOMA.log(TOMA.WARNING,"il y a eu des probl\u00e8mes XML");
    }
  }
  
  /**
   * Publishes a XML file.
   */
  public void publish() {
      if ((client!=null) && (syrecosLogin!=null)) {
        // In boolean mode the client returns a bare true or false, and the message is built from
        // that through a decoder with no file. In detailed mode the client returns a response
        // file, which the decoder parses for both the message and the result.
        if (booleanResult) {
          result=client.deleteAndEncodeBoolean(syrecosLogin.getLogin(), syrecosLogin.getPassword(), TOMAConstants.temporaryXMLFile, callParameters);
          SOAPMessageDecoder decoder=new SOAPMessageDecoder(null);
          messages=decoder.getSimpleMessage(result);
        } else {
          File log=client.deleteAndEncode(syrecosLogin.getLogin(), syrecosLogin.getPassword(), TOMAConstants.temporaryXMLFile, callParameters);
          TOMA.log(TOMA.WARNING,"transfo effectu\u00e9e");
          //traiter le resultat: message ou encodage correct
          SOAPMessageDecoder decoder=new SOAPMessageDecoder(log);
          messages=decoder.getMessages();
          result=decoder.getResult();
        }
      } else if (client==null) {
        TOMA.log(TOMA.SEVERE,"SOAPPublication.publish, SOAPClient=null");
      } else if (syrecosLogin==null) {
        TOMA.log(TOMA.SEVERE,"SOAPPublication.publish, syrecosLogin=null");
      }
  }

  public Vector getXMLWarnings() {
    return warnings;
  }
  
  public String getMessages() {
    return messages;
  }

  public boolean getResult() {
    return result;
  }

  
  /**
   * Gets publication warnings.
  **/
  public Vector[] getWarnings(Vector trainings) {
    // Index 0 receives trainings without domains and index 1 sessions without a language. Both
    // stay null when trainings is null.
    Vector[] result=new Vector[2];
    Language lng=TOMA.getInstance().getTomaParameters().getLanguage();
    // verifier si trainings a des domains renseignes et des sessions au bon format
    if (trainings!=null) {
      // construire la liste des ids
      Vector idtrainings=new Vector();
      Iterator it=trainings.iterator();
      TrainingPublished t=null;
      while (it.hasNext()) {
        t=(TrainingPublished)(it.next());
        // Every element must be a TrainingPublished; any other type throws ClassCastException.
        idtrainings.add(new Integer(t.getIdTraining()));
      }
      Vector domains_warnings=StandaloneTrainingDB.getTrainingsWithoutDomains(lng, idtrainings);
      // The identifyTraining label text is passed to the database query along with the language
      // and the ids.
      Vector languages_warnings=StandaloneTrainingDB.getSessionsWithoutLanguage(lng, labels.get("ixredex.toma.external.syrecos.identifyTraining"), idtrainings);
      result[0]=domains_warnings;
      result[1]=languages_warnings;
      return result;
    } else {
      return result;
    }
  }
}
