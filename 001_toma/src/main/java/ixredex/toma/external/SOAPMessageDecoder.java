/*
 * Parses the XML response file written by a SOAP encoding call and turns it into an outcome flag
 * and an HTML report. The constructor keeps the root element of the document in encoding, or
 * leaves it null when the file is null or cannot be parsed. getResult and getMessages both read
 * only that element, and getMessages also calls getResult to choose its heading. getSimpleMessage
 * ignores any parsed file and builds the same HTML wrapper from a boolean alone, so a decoder
 * built with null can still serve that case.
 */
package ixredex.toma.external;

import ixredex.toma.TOMA;
import ixredex.toma.XMLHelper;
import ixredex.toma.data.TOMALabels;
import ixredex.toma.view.TOMAFonts;

import java.io.File;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import toolbox.text.StringEncoder;

/**
 * This class is in charge of decoding soap messages, coming from Syrecos.
**/

public class SOAPMessageDecoder {
  /**
   * Root element of the parsed response. Null means nothing was parsed, and every method then
   * falls back to failure or the unknown-error label.
   */
  private Element encoding;
  private TOMALabels labels;
  
  
  public SOAPMessageDecoder(File f) {
    if (f!=null) {
      DocumentBuilder docBuilder=null;
      try {
        DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
        // the response comes from a remote service: no external entities
        docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        // Stops the parser from fetching a DTD named in the response, which a non-validating
        // parser would otherwise load.
        docBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        // Entity references are kept as nodes instead of being replaced by their text.
        docBuilderFactory.setExpandEntityReferences(false);
        docBuilder=docBuilderFactory.newDocumentBuilder();
        Document doc=docBuilder.parse(f);
        doc.getDocumentElement().normalize();
        // le noeud doit etre Encoding
        encoding=doc.getDocumentElement();
      } catch(Exception ex) {
        // A parse failure is only logged, and encoding stays null.
        TOMA.log(TOMA.SEVERE,"Exception while reading the result from SOAPPublication");
      }
    }
    // Created after the parse attempt, so labels exists even when parsing failed or f was null.
    this.labels = new TOMALabels();
  }
  
  public boolean getResult() {
    boolean ok=false;
    if (encoding!=null) {
      String r=XMLHelper.getSingleTextualElementValueByTagName(encoding,"Result");
      // Exact, case-sensitive match: "true" gives true, while "TRUE", " true" or a missing Result
      // element all give false.
      if ((r!=null) && (r.equals("true"))) {
        ok=true;
      }
    }
    return ok;
  }
    
  public String getMessages() {
    String message=TOMAFonts.htmlBegin;
    if (encoding!=null) {
      // erreur de l'utilisateur ?
      Element userError=XMLHelper.getSingleElementByTagName(encoding,"UserError");
      // elements manquants?
      NodeList list=encoding.getElementsByTagName("MissingElement");
      int length=list.getLength();
      // Details take priority: any UserError or MissingElement gives the problem heading even when
      // Result is true. Only a response with no details and Result not "true" gives the
      // unknown-error heading.
      if ((userError!=null) || (length>0)) {
        message += labels.get("ixredex.toma.external.soap.problem");
      } else if (!getResult()) {
        // quelque chose s'est mal passe mais l'erreur n'a pas ete decrite en detail
        message += labels.get("ixredex.toma.external.soap.error.unknownError");
      } else {
        message += labels.get("ixredex.toma.external.soap.ok");
      }
      message+="<BR/>";
      if ((userError!=null) || (length>0)) {
        message+="<UL>";
        Element missingElement;
        String elName;
        String pName;
        String pIdName;
        String pIdValue;
        if (userError!=null) {
          XMLHelper.getSingleTextualElementValueByTagName(userError,"Login");
          XMLHelper.getSingleTextualElementValueByTagName(userError,"Password");
          message+="<LI>"+labels.get("ixredex.toma.external.soap.userproblem");
        }
        // One list item per MissingElement. Each value read from the response goes through
        // escapeHTMLTags so that markup in it is not rendered.
        for (int i=0; i<length; i++) {
          missingElement=(Element)(list.item(i));
          elName=XMLHelper.getSingleTextualElementValueByTagName(missingElement,"ElementName");
          pName=XMLHelper.getSingleTextualElementValueByTagName(missingElement,"ParentName");
          pIdName=XMLHelper.getSingleTextualElementValueByTagName(missingElement,"ParentIdName");
          pIdValue=XMLHelper.getSingleTextualElementValueByTagName(missingElement,"ParentIdValue");
          message+="<LI>"+labels.get("ixredex.toma.external.soap.missingElement")+" "+ StringEncoder.escapeHTMLTags(elName)+" "+labels.get("ixredex.toma.external.soap.parentName")+" "+StringEncoder.escapeHTMLTags(pName)+" "+labels.get("ixredex.toma.external.soap.idName")+" "+StringEncoder.escapeHTMLTags(pIdName)+" "+labels.get("ixredex.toma.external.soap.idValue")+" "+StringEncoder.escapeHTMLTags(pIdValue);
        }
        message+="</UL>";
      }
      // elements trop grands?
      list=encoding.getElementsByTagName("TooLargeColumn");
      length=list.getLength();
      Element tooLarge;
      String elName, elValue, elSize, elMaxSize, pName, pIdName, pIdValue;
      if (length>0) {
        message+="<BR/>"+labels.get("ixredex.toma.external.soap.warning")+"<UL>";
        for (int i=0; i<length; i++) {
          tooLarge=(Element)(list.item(i));
          elName=XMLHelper.getSingleTextualElementValueByTagName(tooLarge,"ElementName");
          elValue=XMLHelper.getSingleTextualElementValueByTagName(tooLarge,"ElementValue");
          elSize=XMLHelper.getSingleTextualElementValueByTagName(tooLarge,"ElementSize");
          elMaxSize=XMLHelper.getSingleTextualElementValueByTagName(tooLarge,"ElementMaxSize");
          pName=XMLHelper.getSingleTextualElementValueByTagName(tooLarge,"ParentName");
          pIdName=XMLHelper.getSingleTextualElementValueByTagName(tooLarge,"ParentIdName");
          pIdValue=XMLHelper.getSingleTextualElementValueByTagName(tooLarge,"ParentIdValue");
          // For a column of size 300 against a maximum of 255, the item shows the value in italics
          // and ends with the max-size label followed by 255, then the size label followed by 300.
          message+="<LI>"+labels.get("ixredex.toma.external.soap.tooLargeElement")+"<BR/>"+labels.get("ixredex.toma.external.soap.elementName")+" "+StringEncoder.escapeHTMLTags(elName)+" "+labels.get("ixredex.toma.external.soap.elementValue")+"<BR/><I>"+StringEncoder.escapeHTMLTags(elValue)+"</I><BR/>"+labels.get("ixredex.toma.external.soap.parentName")+" "+StringEncoder.escapeHTMLTags(pName)+" "+labels.get("ixredex.toma.external.soap.idName")+" "+StringEncoder.escapeHTMLTags(pIdName)+" "+labels.get("ixredex.toma.external.soap.idValue")+" "+StringEncoder.escapeHTMLTags(pIdValue)+" "+labels.get("ixredex.toma.external.soap.maxSize")+" "+StringEncoder.escapeHTMLTags(elMaxSize)+" "+labels.get("ixredex.toma.external.soap.size")+" "+StringEncoder.escapeHTMLTags(elSize);
        }
        message+="</UL>";
      }
    } else {
      // A null or unparseable file ends here, with only the unknown-error label inside the HTML
      // wrapper.
      message+=labels.get("ixredex.toma.external.soap.error.unknownError");
    }
    message+=TOMAFonts.htmlEnd;
    return message;
  }
  
  /**
   * Solves the case where no details are given when something goes wrong.
  **/
  public String getSimpleMessage(boolean result) {
    // Needs no parsed document, so it works on a decoder constructed with null, which is how
    // SOAPPublication uses it for boolean-returning services.
    String message=TOMAFonts.htmlBegin;
    if (result) {
      message+=labels.get("ixredex.toma.external.soap.ok");
    } else {
      message+=labels.get("ixredex.toma.external.soap.error.unknownError");
    }
    message+=TOMAFonts.htmlEnd;
    return message;
  }
}
