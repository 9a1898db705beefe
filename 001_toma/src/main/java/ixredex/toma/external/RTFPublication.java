/*
 * Checks a publication unit's template, properties file and destination, then turns generated XML
 * into an RTF document at the destination. Validation problems and exceptions set result to 1 (0
 * means success) and fill an HTML-wrapped error message, which callers read through the getters
 * after publish returns. The conversion runs in two stages: a Saxon XSLT transform writes XSL-FO,
 * and then a jfor Converter turns that FO into RTF. Temporary files tempTed.xml, tempCat.xml and
 * temp.fo are written into the template file's directory.
 */
package ixredex.toma.external;

import ixredex.toma.data.Language;
import ixredex.toma.data.PublicationUnit;
import ixredex.toma.data.TOMALabels;
import ixredex.toma.view.TOMAFonts;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;
import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import net.sf.saxon.TransformerFactoryImpl;
import net.sf.saxon.om.NamePool;
import net.sf.saxon.value.StringValue;

import org.jfor.jfor.converter.Converter;
import org.xml.sax.InputSource;

/**
 * External Publication Unit.
 */
public class RTFPublication extends Publication {

	/**
	 * Name Pool.
	 */
	protected NamePool namePool = NamePool.getDefaultNamePool();

	/**
	 * XML catalogue.
	 */
	private String catXML;

	/**
	 * Error message.
	 */
	private String errorMessage;

	/**
	 * Result.
	 */
	private int result = 0;

	/**
	 * Labels.
	 */
	private TOMALabels labels = new TOMALabels();

	/**
	 * Create new RTF Publication.
	 * @param publicationUnit object
	 */
	public RTFPublication(PublicationUnit publicationUnit) {
		super(publicationUnit);
	}

	/**
	 * Returns result of publication.
	 *
	 * @return result
	 */
	public int getResult() {
		return result;
	}

	/**
	 * Returns error message if publication failed.
	 *
	 * @return error message
	 */
	public String getErrorMessage() {
		return errorMessage;
	}

	/**
	 * Publish this external publication unit.
	 * @param addFirstCat true if first catalog is published
	 */
	public void publish(boolean addFirstCat) {

		try {
			// The message restarts with the HTML opening on each call, so even a successful run
			// leaves it holding the opening and closing markup.
			errorMessage = TOMAFonts.htmlBegin;

			String destinationFile = publicationUnit.getDestinationPath();
			String templateFile = publicationUnit.getTemplateFile();
			String propertiesFile = publicationUnit.getPropertiesFile();

			// check template file
			File path = new File(templateFile);
			// A failed check does not return early, so one call can report several problems, each
			// as its own paragraph.
			if (!(path.exists() && path.isFile())) {
				result = 1;
				errorMessage += "<P>" + labels.get("ixredex.toma.publication.publish.error.template_not_exist") + "</P>";
			}


			// check properties file
			File props = new File(propertiesFile);
			if (props.exists() && props.isFile()) {
				// The properties path becomes a file URL string because the stylesheet receives it
				// as a parameter value rather than as a local path.
				propertiesFile = props.toURL().toString();
			}
			else {
				result = 1;
				errorMessage += "<P>" + labels.get("ixredex.toma.publication.publish.error.properties_not_exist") + "</P>";
			}

			// check destination directory
			File fileDestination = new File(destinationFile);
			if (!fileDestination.exists()) {
				try {
					// Creates an empty destination file; an IOException here, for example when the
					// parent directory is missing, is reported as a missing directory.
					fileDestination.createNewFile();
				} catch (java.io.IOException ioEx) {
					result = 1;
					errorMessage += "<P>" + labels.get("ixredex.toma.publication.publish.error.directory_not_exist") +  "</P>";
				}
			}

			errorMessage += TOMAFonts.htmlEnd;

			if (result == 0) {
//              RTF conversion...

				// generate all XMLs
				String destinationTempFile = path.getParent();
				// The temporary files sit beside the template, so that directory must be writable.
				String tedFile = new String(destinationTempFile + File.separatorChar + "tempTed.xml");
				String catFile = new String(destinationTempFile + File.separatorChar + "tempCat.xml");
				String foTempFile = new String(destinationTempFile + File.separatorChar + "temp.fo");

				Writer output = null;

				generateTedXML(tedFile, addFirstCat, true);
				catXML = processCatalogues();

				// save catalogues in temporary file
				PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(catFile), "ISO-8859-1"));
				out.print(catXML);
				out.close();

				File catFiles = new File(catFile);
				File tedFiles = new File(tedFile);

				String tedFilesString = tedFiles.toURL().toString();
				String catFilesString = catFiles.toURL().toString();

				// Set up the XSLT transformation
				TransformerFactoryImpl factory = new TransformerFactoryImpl(); // new Saxon transformer
				Templates sheet = factory.newTemplates(new StreamSource(new File(templateFile))); // template file
				Transformer transformer = sheet.newTransformer();

				transformer.setParameter("properties", new StringValue(propertiesFile));
				Language language = publicationUnit.getLanguage();
				String code = language.getCode();
				// The boolean reaches the stylesheet as the string "true" or "false".
				Boolean publish_org = new Boolean(publicationUnit.getPublishOrganismData());
				transformer.setParameter("publish_org", new StringValue(publish_org.toString()));
				transformer.setParameter("lang", new StringValue(code));
				transformer.setParameter("catTemp", new StringValue(catFilesString));
				transformer.setParameter("tedTemp", new StringValue(tedFilesString));

				//tranformation (tempTed.xml + template file => temp.fo)
				transformer.transform(new StreamSource(new File(tedFile)), new StreamResult(new File(foTempFile)));

				InputSource input = new InputSource(fileToUrl(foTempFile));
				output = new BufferedWriter(new FileWriter(destinationFile));

				// the converter writes the RTF output while being constructed
				try {
					new Converter(input, output, Converter.createConverterOption());
				} finally {
					// Closing in finally releases the destination writer even if the conversion
					// throws.
					output.close();
				}
			}

		} catch (Exception e) {
			// Only the first failure is kept; if validation had already set result, its paragraphs
			// are not replaced by the exception text.
			if (result == 0) {
				result = 1;
				errorMessage = e.getMessage();
				e.printStackTrace();
			}
		}
	}

	/**
	 * Converts filepath to URL.
	 *
	 * @param filename filepath
	 * @return url
	 */
	private static String fileToUrl(String filename) throws MalformedURLException {
		return toURL(new File(filename)).toString();
	}

	/**
	 * Converts file to URL.
	 *
	 * @param file file
	 * @return url
	 */
	private static URL toURL(File file) throws MalformedURLException {
		// Builds a file URL by hand, for example C:\tmp\temp.fo on Windows becomes path
		// /C:/tmp/temp.fo, giving file:/C:/tmp/temp.fo.
		String path = file.getAbsolutePath();
		if (File.separatorChar != '/') {
			path = path.replace(File.separatorChar, '/');
		}
		if (!path.startsWith("/")) {
			path = "/" + path;
		}
		// Directories get a trailing slash so that relative references resolve inside them.
		if (!path.endsWith("/") && file.isDirectory()) {
			path = path + "/";
		}
		return new URL("file", "", path);
	}
}
