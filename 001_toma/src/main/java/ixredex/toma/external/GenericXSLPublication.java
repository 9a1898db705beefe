package ixredex.toma.external;

import ixredex.toma.TOMA;
import ixredex.toma.XMLHelper;
import ixredex.toma.data.PublicationUnit;
import ixredex.toma.data.TOMALabels;
import ixredex.toma.view.TOMAFonts;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.Vector;

import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import net.sf.saxon.TransformerFactoryImpl;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class GenericXSLPublication extends Publication {
  
  /**
   * Le contenu du fichier de catalogues.
   */
  private String catXML;
  
  /**
   * Le message d'erreur si besoin est.
   */
  private String errorMessage = TOMAFonts.htmlBegin;
  
  /**
   * Le resultat (0 si cela se passe bien, 1 sinon)
   */
  private int result = 0;

  /**
   * Labels resources
   */
  private TOMALabels labels = new TOMALabels();

  /**
   * Creates a GenericXSLPublication object.
   *
   * @param publicationUnit the publication unit to be published.
   */
  public GenericXSLPublication(PublicationUnit publicationUnit) {
    super(publicationUnit);
  }


  /**
   * Return the result of the publication
   * 0 if everything works
   * 1 if an error occurs
   *
   * @return the result of the publication.
   */
  public int getResult() {
    return this.result;
  }


  /**
   * Return the error message.
   *
   * @return the error message.
   */
  public String getErrorMessage() {
    return this.errorMessage;
  }


  /**
   * Publishes the current publication unit with the XSL stylesheet and
   * parameters given in its properties file.
   *
   * @param addFirstCat whether the catalogues of the root must be included or
   * not.
   */
  public void publish(boolean addFirstCat) {
    // The destination path of the publication unit
    String destinationFile = publicationUnit.getDestinationPath();

    // The XML properties file path of the publication
    String propertiesFile = publicationUnit.getPropertiesFile();

    // Represented by the properties file, checks if it the file has a value
    // and if it exist
    File props = new File(propertiesFile);
    // A missing properties file sets result to 1. The code below still runs, but
    // makeXSLTransformation does nothing while result is not 0.
    if (!props.exists() || !props.isFile()) {
      result = 1;
      errorMessage =
        new StringBuffer().append(errorMessage).append("<P>")
        .append(labels.get("ixredex.toma.publication.publish.error.properties_not_exist"))
        .append("</P>").toString();
    }

    // Represented by the destination path, checks if the file exist
    File fileDestination = new File(destinationFile);
    if (!fileDestination.exists()) {
      try {
        // Creating the empty destination file early makes an unwritable path show up as an error
        // here, before any transformation.
        fileDestination.createNewFile();
      } catch (IOException ioEx) {
        result = 1;
        errorMessage =
          new StringBuffer().append(errorMessage).append("<P>")
          .append(labels.get("ixredex.toma.publication.publish.error.directory_not_exist"))
          .append("</P>").toString();
      }
    }

    Document propsDoc = XMLHelper.readDocument(propertiesFile);
    // When readDocument gives null, nothing is generated and result is set to 1.
    if (propsDoc == null) {
      result = 1;
    } else {

      Element xslTransfo = propsDoc.getDocumentElement();
      Element stylesheetEl =
        XMLHelper.getSingleElementByTagName(xslTransfo, "Stylesheet");

      boolean useNamespaces = false;
      
      if (stylesheetEl != null) {
        // Boolean(String) is true only for "true" in any case. A missing attribute gives "", and
        // so false.
        useNamespaces = new Boolean(stylesheetEl.getAttribute("useNamespaces"))
          .booleanValue();
      }

      try {
        // ted file path
        String destinationTempDir = props.getParent();
        // The temporary files are written beside the properties file, so that directory must be
        // writable. Each run overwrites them.
        String tedFile = new String(destinationTempDir + File.separatorChar +
                                    "tempTed.xml");
        String catFile = new String(destinationTempDir + File.separatorChar +
                                    "tempCat.xml");

        // creation of the two preliminary files
        generateTedXML(tedFile, addFirstCat, useNamespaces);
        this.catXML = processCatalogues();

        // writing temporary catalogues XML file
        PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(catFile), "ISO-8859-1"));
        out.print(this.catXML);
        out.close();
        makeXSLTransformation(tedFile, destinationFile, xslTransfo);
      } catch (Exception e) {
        TOMA.log(e);
        if (result == 0) {
          result = 1;
          errorMessage = e.getMessage();
        }
      }
    }
  }


  /**
   * Applies the XSL stylesheet of the properties file to the TED file.
   *
   * @param tedFile the name of the temporary TED file.
   * @param destinationFile the final destination file.
   * @param propertiesEl the root element of the properties file.
   */
  public void makeXSLTransformation(String tedFile, String destinationFile,
                                    Element propertiesEl) {
    try {
      
      errorMessage += TOMAFonts.htmlEnd;
      // If errors occur, the XSL processing shouldn't start
      if (this.result == 0) {

        errorMessage = null;

        String xslFile = null;
        Vector parameters = new Vector();

        // Reading the XSL stylesheet
        NodeList stylsheets =
          propertiesEl.getElementsByTagName("Stylesheet");

        // Only the first Stylesheet element is read. Its text is the path of the stylesheet.
        if (stylsheets.getLength() > 0) {
          Element stylesheet = (Element) stylsheets.item(0);
          xslFile = XMLHelper.getTextualNodeValue(stylesheet);
        }

        // Reading the XSL parameters
        NodeList parametersEl =
          propertiesEl.getElementsByTagName("Parameters");

        // Only the first Parameters element counts. Each Parameter inside it becomes a name/value
        // pair, in document order.
        if (parametersEl.getLength() > 0) {
          NodeList paramsList =
            ((Element) parametersEl.item(0))
            .getElementsByTagName("Parameter");
          
          int nb = paramsList.getLength();
          
          // For all parameters.
          for (int i = 0; i < nb; i++) {
            
            Element parameter = (Element) paramsList.item(i);
            Element paramName =
              XMLHelper.getFirstDescendantByName(parameter, "Name");
            Element paramValue =
              XMLHelper.getFirstDescendantByName(parameter, "Value");
            
            // Index 0 holds the name and index 1 the value. The loop before the transform reads
            // them in that order.
            String[] paramString = new String[2];
            paramString[0] = XMLHelper.getTextualNodeValue(paramName);
            paramString[1] = XMLHelper.getTextualNodeValue(paramValue);
            parameters.add(paramString);
          }
        }

        // Transformation
        
        if ( (xslFile == null) || (xslFile.equals("")) ) {
          TOMA.log(TOMA.WARNING, "No stylesheet found");
          result = 1;
          errorMessage =
            new StringBuffer().append(TOMAFonts.htmlBegin).append("<P>")
            .append(labels.get("ixredex.toma.publication.publish.error.template_not_exist"))
            .append("</P>").append(TOMAFonts.htmlEnd).toString();
        } else {        
          TransformerFactoryImpl factory = new TransformerFactoryImpl();
          Templates sheet =
            factory.newTemplates(new StreamSource(new File(xslFile)));
          
          Transformer transformer = sheet.newTransformer();
          
          for (Iterator it = parameters.iterator(); it.hasNext(); ) {
            String[] param = (String[]) it.next();
            String paramName = param[0];
            String paramValue = param[1];
            
            // Values are passed as plain Strings. When a name repeats, the last value set is the
            // one used.
            transformer.setParameter(paramName, paramValue);
          }
          
          transformer.transform(new StreamSource(new File(tedFile)),
                                new StreamResult(new File(destinationFile)));
        }
      }
    } catch (Exception e) {
      // Only the first failure is recorded. If result is already 1, the earlier message is kept
      // and this exception is dropped.
      if (this.result == 0) {
        this.result = 1;
        this.errorMessage = e.getMessage();
        e.printStackTrace();
      }
    }
  }
}
