package ixredex.toma.external;

import ixredex.toma.data.Language;
import ixredex.toma.data.PublicationUnit;
import ixredex.toma.data.TOMAConstants;
import ixredex.toma.data.TOMALabels;
import ixredex.toma.view.TOMAFonts;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import net.sf.saxon.TransformerFactoryImpl;
import net.sf.saxon.om.NamePool;
import net.sf.saxon.value.StringValue;

/**
 * With the data of a publication, you can publish one publication unit:
 * you get an HTML page.
 */
public class HTMLPublication extends Publication {
  
  /**
   * The XML file with the catalogues
   */
  private String catXML;

  /**
   * The name pool used.
   */
  protected NamePool namePool = NamePool.getDefaultNamePool();

  /**
   * The return message
   */
  private String errorMessage;

  /**
   * The result
   * 0 if everything is right, 1 else
   */
  private int result = 0;

  /**
   * Labels resources
   */
  private TOMALabels labels = new TOMALabels();

  /**
   * Creates an HTMLPublication object
   *
   * @param publicationUnit the publication unit to be published.
   */
  public HTMLPublication( PublicationUnit publicationUnit) {
    super(publicationUnit);
  }


  /**
   * Return the result of the publication
   * 0 if everything is right, 1 else
   *
   * @return 0 if everything is right, 1 else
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
   * Publish the current publication unit.
   * If anything is wrong, the result given is 1. 0 else.
   * @param addFirstCat whether the catalogues of the root must be included or
   * not.
   *
   */
  public void publish(boolean addFirstCat) {
    // The message starts with htmlBegin and gains one <P> paragraph for each failed check.
    this.errorMessage = TOMAFonts.htmlBegin;
    try {
      // The destination path of the publication unit
      String destinationPath = publicationUnit.getDestinationPath();

      // The XSL file path of the publication unit
      String templateFile = publicationUnit.getTemplateFile();

      // The XML properties file path of the publication
      String propertiesFile = publicationUnit.getPropertiesFile();

      // The name of the publication unit
      String name = publicationUnit.getName();

      // Represented by the template file path, checks if it the file has a
      // value and if it exist
      File path = new File(templateFile);
      // Every check runs even after one has failed, so all problems are listed together.
      if (!path.exists() || !path.isFile()) {
        this.result = 1;
        this.errorMessage =
          new StringBuffer().append(this.errorMessage).append("<P>")
          .append(labels.get("ixredex.toma.publication.publish.error.template_not_exist"))
          .append("</P>").toString();
      }

      // Represented by the path, checks if the properties file has a value and
      // if it exist
      File props = new File(propertiesFile);
      if (props.exists() && props.isFile()) {
        // The stylesheet receives the properties file as a file URL, not as a plain path.
        propertiesFile = props.toURL().toString();
      } else {
        this.result = 1;
        this.errorMessage =
          new StringBuffer().append(this.errorMessage).append("<P>")
          .append(labels.get("ixredex.toma.publication.publish.error.properties_not_exist"))
          .append("</P>").toString();
      }
      // Represented by the path, checks if the directory has a value and if it
      // exist
      File fileDestination = new File(destinationPath);
      if (!fileDestination.exists()) {
        try {
          // Here the destination is a directory, not a file. An existing plain file with that name
          // is rejected below.
          if (!fileDestination.mkdirs()) throw new SecurityException();
        } catch (SecurityException ioEx) {
          this.result = 1;
          this.errorMessage =
            new StringBuffer().append(this.errorMessage).append("<P>")
            .append(labels.get("ixredex.toma.publication.publish.error.directory_not_exist"))
            .append("</P>").toString();
        }
      } else if (!fileDestination.isDirectory()) {
        this.result = 1;
        this.errorMessage =
          new StringBuffer().append(this.errorMessage).append("<P>")
          .append(labels.get("ixredex.toma.publication.publish.error.directory_not_exist"))
          .append("</P>").toString();
      }

      // style.css is copied before result is tested, so the copy is attempted whatever the checks
      // found.
      Publication.copyFile(TOMAConstants.stylesPath + "style.css",
                           destinationPath + File.separator + "style.css");

      // The absolute form is what the stylesheet receives as "dir", so a relative destination path
      // still resolves.
      String directory = fileDestination.getAbsolutePath();
      this.errorMessage += TOMAFonts.htmlEnd;

      if (this.result == 0) { // If no errors, go
        this.errorMessage = null;

        // File path where the html page will be generated
        String destinationTempFile = path.getParent();
        // The temporary files go in the template's directory, which must therefore be writable.
        // Each run overwrites them.
        String tedFile =
          new String(destinationTempFile + File.separatorChar + "tempTed.xml");
        String catFile =
          new String(destinationTempFile + File.separatorChar + "tempCat.xml");
        String htmlTempFile =
          new String(destinationTempFile + File.separatorChar + "temp.html");

        // Creation of the two preliminary files.
        generateTedXML(tedFile, addFirstCat, true);
        // The TED file is always generated with namespaces on here. In the generic publication, a
        // stylesheet attribute decides.
        this.catXML = processCatalogues();

        // Temporary catalogues XML file is copied to an XML file
        PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(catFile), "ISO-8859-1"));
        out.print(this.catXML);
        out.close();
        File catFiles = new File(catFile);
        File tedFiles = new File(tedFile);
        // Both temporary files are passed as file URLs, the form in which XSLT resolves document
        // locations.
        String tedFilesString = tedFiles.toURL().toString();
        String catFilesString = catFiles.toURL().toString();

        // Creation of the transform from the XSL template file
        TransformerFactoryImpl factory = new TransformerFactoryImpl();
        Templates sheet =
          factory.newTemplates(new StreamSource(new File(templateFile)));
        Transformer transformer = sheet.newTransformer();

        // Publish the organism data ?
        Boolean publish_org = new Boolean(publicationUnit.getPublishOrganismData());
        // The value is sent as the text "true" or "false".
        transformer.setParameter("publish_org", new StringValue(publish_org.toString()));

        // Parameters
        // 1. The directory
        transformer.setParameter("dir", new StringValue(directory));
        // 2. The language
        Language language = publicationUnit.getLanguage();
        transformer.setParameter("lang", new StringValue(language.getCode()));
        // 3. The properties file for labels
        transformer.setParameter("properties", new StringValue(propertiesFile));

        // 4. Defaulting doc name
        transformer.setParameter("filename_default", new StringValue(name));

        // 5. Fichier de catalogue
        transformer.setParameter("catTemp", new StringValue(catFilesString));
        transformer.setParameter("tedTemp", new StringValue(tedFilesString));

        // The main output goes to temp.html beside the template, not into the destination
        // directory.
        transformer.transform(new StreamSource(new File(tedFile)),
                              new StreamResult(new File(htmlTempFile)));
      }
    }
    catch (Exception e) {
      // Only the first failure is recorded. A later exception does not replace an earlier message.
      if (this.result == 0) {
        this.result = 1;
        this.errorMessage = e.getMessage();
        e.printStackTrace();
      }
    }
  }
}
