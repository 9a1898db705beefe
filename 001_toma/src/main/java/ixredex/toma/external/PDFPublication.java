package ixredex.toma.external;

import ixredex.toma.data.Language;
import ixredex.toma.data.PublicationUnit;
import ixredex.toma.data.TOMALabels;
import ixredex.toma.view.TOMAFonts;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import net.sf.saxon.TransformerFactoryImpl;
import net.sf.saxon.om.NamePool;
import net.sf.saxon.value.StringValue;

import org.apache.avalon.framework.logger.ConsoleLogger;
import org.apache.avalon.framework.logger.Logger;
import org.apache.fop.apps.Driver;
import org.apache.fop.apps.FOInputHandler;
import org.apache.fop.apps.InputHandler;
import org.apache.fop.messaging.MessageHandler;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Creates a PDFPublication object. With the data of a publication, you can
 * publish one publication unit: you get an FO fil or a PDF file.
 */
public class PDFPublication extends Publication {
  
  /**
   * The XML file with the catalogues.
   */
  private String catXML;
  
  /**
   * The name pool used.
   */
  protected NamePool namePool = NamePool.getDefaultNamePool();
  
  /**
   * The return message.
   */
  private String errorMessage;

  /**
   * The result
   * 0 if everything works, 1 if an error occurs
   */
  private int result = 0;

  /**
   * Labels resources
   */
  private TOMALabels labels = new TOMALabels();

  /**
   * Creates a new PDFPublication object. It uses a PublicationUnit to get the
   * style to use in the publication.
   *
   * @param publicationUnit the style to use in the publication.
   */
  public PDFPublication(PublicationUnit publicationUnit) {
    super(publicationUnit);
  }


  /**
   * Return the result of the publication. 0 if everything works, 1 else.
   * 
   * @return the result of the publication. 0 if everything works, 1 else.
   */
  public int getResult() {
    return this.result;
  }


  /**
   * Return the string containing the error message.
   * 
   * @return the string containing the error message.
   */
  public String getErrorMessage() {
    return this.errorMessage;
  }


  /**
   * Publish what is inside the <code>PublicationUnit</code>.
   *
   * @param addFirstCat whether the catalogues of the root must be included or
   * not.
   */
  public void publish(boolean addFirstCat) {
    try {
      // Unlike the HTML case, htmlEnd is appended after the messages. The message therefore starts
      // with htmlBegin and ends with htmlEnd, even on success.
      this.errorMessage = TOMAFonts.htmlBegin;
      
      // The destination path of the publication unit
      String destinationFile = publicationUnit.getDestinationPath();
      
      // The XSL file path of the publication unit.
      // It is a template file for the TED file
      String templateFile = publicationUnit.getTemplateFile();
      
      // The XML properties file path of the publication
      String propertiesFile = publicationUnit.getPropertiesFile();

      // Represented by the template file path, checks if it the file has a
      // value and if it exist.
      File path = new File(templateFile);
      // All three checks run, so every problem is reported in one message.
      if (!path.exists() || !path.isFile()) {
        this.result = 1;
        this.errorMessage =
          new StringBuffer().append(this.errorMessage).append("<P>")
          .append(labels.get("ixredex.toma.publication.publish.error.template_not_exist"))
          .append("</P>").toString();
      }
      
      // Represented by the path, checks if the properties file has a value and
      // if it exist.
      File props = new File(propertiesFile);
      if (props.exists() && props.isFile()) {
        propertiesFile = props.toURL().toString();
      } else {
        this.result = 1;
        this.errorMessage =
          new StringBuffer().append(this.errorMessage).append("<P>")
          .append(labels.get("ixredex.toma.publication.publish.error.properties_not_exist"))
          .append("</P>").toString();
      }

      // Represented by the destination path, checks if the file exist.
      File fileDestination = new File(destinationFile);
      // The destination is the PDF file itself. Creating it empty early turns an unwritable path
      // into a reported error before any processing.
      if (!fileDestination.exists()) {
        try {
          fileDestination.createNewFile();
        } catch (IOException ioEx) {
          this.result = 1;
          this.errorMessage =
            new StringBuffer().append(this.errorMessage).append("<P>")
            .append(labels.get("ixredex.toma.publication.publish.error.directory_not_exist"))
            .append("</P>").toString();
        }
      }
      this.errorMessage = new StringBuffer().append(this.errorMessage)
        .append(TOMAFonts.htmlEnd).toString();
      if (this.result == 0) { // If no errors, go on.

        // Temporary files in the templates directory: tedFile, catFile,
        // foTempFile

        String destinationTempFile = path.getParent();
        // The temporary TED, catalogue and FO files go in the template's directory, and each run
        // overwrites them.
        String tedFile =
          new String(destinationTempFile + File.separatorChar + "tempTed.xml");
        String catFile =
          new String(destinationTempFile + File.separatorChar + "tempCat.xml");
        String foTempFile =
          new String(destinationTempFile + File.separatorChar + "temp.fo");
        
        StreamSource streamTemplateFile = new StreamSource(new File(templateFile));

        // Construction of the ted file.
        generateTedXML(tedFile, addFirstCat, true);

        // Construction of the list of catalogues.
        this.catXML = processCatalogues();

        // Temporary catalogues XML file is converted to an XML file.
        PrintWriter outCat = new PrintWriter(new OutputStreamWriter(new FileOutputStream(catFile), "ISO-8859-1"));
        outCat.print(this.catXML);
        outCat.close();
        File catFiles = new File(catFile);
        File tedFiles = new File(tedFile);
        String tedFilesString = tedFiles.toURL().toString();
        String catFilesString = catFiles.toURL().toString();
        
        // Creates the transform.
        TransformerFactoryImpl factory = new TransformerFactoryImpl();
        Templates sheet = factory.newTemplates(streamTemplateFile);
        Transformer transformer = sheet.newTransformer();

        // Parameters:
        // 1. Properties file.
        transformer.setParameter("properties", new StringValue(propertiesFile));

        // 2. The language.
        Language language = publicationUnit.getLanguage();
        String code = language.getCode();

        // 2b. Should the organism be published ?
        Boolean publish_org =
          new Boolean(publicationUnit.getPublishOrganismData());
        transformer.setParameter("publish_org",
                                 new StringValue(publish_org.toString()));

        transformer.setParameter("lang", new StringValue(code));

        // 3. Catalogues file
        transformer.setParameter("catTemp", new StringValue(catFilesString));
        transformer.setParameter("tedTemp", new StringValue(tedFilesString));
        
        // This is the first of two steps: XSLT turns the TED file into XSL-FO in temp.fo. FOP then
        // renders that FO into the destination file.
        transformer.transform(new StreamSource(new File(tedFile)),
                              new StreamResult(new File(foTempFile)));
        
        // Set the basic (screen) logger, level 1.
        Logger log = new ConsoleLogger(1);
        // setScreenLogger is static, so this logger applies to all FOP rendering in the process,
        // not only to this run.
        MessageHandler.setScreenLogger(log);

        // Opening this stream truncates the destination file before rendering starts.
        FileOutputStream out = new FileOutputStream(destinationFile);
        try {
          File foFile = new File(foTempFile);
          InputHandler inputHandler = new FOInputHandler(foFile);
          XMLReader parser = inputHandler.getParser();
          Driver driver = new Driver();

          driver.setInputSource(new InputSource(foTempFile));
          driver.setOutputStream(out);
          driver.setLogger(log);
          driver.setRenderer(Driver.RENDER_PDF);
          // The parser and the input source both come from the FO input handler, which reads the
          // same temp.fo as the input source set above.
          driver.render(parser, inputHandler.getInputSource());
        } finally {
          out.close();
        }
      }
    }
    catch (Exception excFOP) {
      // Only the first failure is recorded. A failed render sets result to 1, and the exception
      // message replaces the wrapped message built above.
      if (this.result == 0) {
        this.result = 1;
        this.errorMessage = excFOP.getMessage();
      }
    }
  }
}
