/*
 * Checks a ted XML file against its DTD using the Xerces SAX parser. A caller gives either a file
 * name or an InputStream, which is first copied into a temporary file so that both paths parse by
 * name. Both constructors set up logging from TedXML.tedProperties. validate() parses with a fresh
 * MyValidationHandler and returns its verdict; getValidationMessage reads that same handler, so it
 * gives null until validate() has run.
 */
package ixredex.ted;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.xerces.parsers.SAXParser;

/**
 * Classe qui teste le fichier ted.
 */
public class CheckTed {

    /** The name of the ted file */
    String filename;

    /** Object used to validate document */
    MyValidationHandler handler;

    
    /**
    * synopsis
    */
    public static void printUsageAndExit() {
        // Only prints the usage line; main then returns without validating.
        System.out.println("CheckTed filename");
    }

    /**
     * @param argv filename of ted file to be read
     */
    public static void main(String[] argv) {
        if(argv.length < 1) {
            printUsageAndExit();
        } else {
            CheckTed c = new CheckTed(argv[0]);
	    c.validate();
        }
    }


    /**
     * Constructor
     * Initialize log.
     * @param filename filename of ted file to be read
     */
    public CheckTed(String filename) {
        this.filename = filename;
	Properties props = TedXML.tedProperties;
	AccesXMLLog.setLog("LoadXML", props.getProperty("ixredex.ted.log.owner") ,
		    props.getProperty("ixredex.ted.log.file.filename"), 
		    props.getProperty("ixredex.ted.log.mail.host"),
		    props.getProperty("ixredex.ted.log.mail.from"),
		    props.getProperty("ixredex.ted.log.mail.to"));
        AccesXMLLog.log(AccesXMLLog.INFO,"Checking "+filename);
    }

     /**
     * Constructor: transform InputStream to temp file.
     * Initialize log.
     * @param in inputStream contenant le ted au format XML
     */
    public CheckTed(InputStream in) {
	
        try {
	    
	    // The temporary file is removed when the JVM exits; if it cannot be created, tmp.xml in
	    // the working directory is used instead.
	    File f = File.createTempFile("ted", ".xml");
	    f.deleteOnExit();
            filename = f.getAbsolutePath();
            
        } catch(IOException ex) {
	    filename = "tmp.xml";
	}
	
	FileOutputStream fout = null;
	try {
	    fout = new FileOutputStream(filename);
	    int i;
	    // Copies one byte at a time until read returns -1, the end of the stream.
	    do {
		i = in.read();
		if (i != -1) fout.write(i);
	    } while (i != -1);
	    in.close();
	    fout.flush();
	    fout.close();
	} catch (Exception ex) {
	    System.err.println("problem while reading InputStream or writing OutputStream to "+filename);
	} finally {
	    // Closes both streams again in case the copy failed midway; closing an already closed file
	    // stream has no effect.
	    if (in != null) {
		try { in.close(); } catch (IOException e) { }
	    }
	    if (fout != null) {
		try { fout.close(); } catch (IOException e) { }
	    }
	}
	
	Properties props = TedXML.tedProperties;
	// Logging is set up only when properties are present; otherwise later log calls fall back to a
	// console notice.
	if (props != null) {
	    AccesXMLLog.setLog("LoadXML", props.getProperty("ixredex.ted.log.owner") ,
		    props.getProperty("ixredex.ted.log.file.filename"), 
		    props.getProperty("ixredex.ted.log.mail.host"),
		    props.getProperty("ixredex.ted.log.mail.from"),
		    props.getProperty("ixredex.ted.log.mail.to"));
	    AccesXMLLog.log(AccesXMLLog.INFO,"Checking ted");
	}
    }

    /**
     * Valide la dtd.
     */
    public boolean validate() {
	
	// A new handler on each call keeps the verdict and messages of an earlier run from carrying
	// over.
	handler = new MyValidationHandler();
        SAXParser parser = new SAXParser();
        parser.setErrorHandler(handler);

	// set features
	try {
	    parser.setFeature("http://xml.org/sax/features/validation", true);
	    parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
	    parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	} catch (Exception e) {
	    AccesXMLLog.log(AccesXMLLog.ERROR,"error in setting up parser feature");
	}

	// Parse exceptions are logged and swallowed, so the result still comes from whatever the
	// handler recorded.
	try {
            parser.parse(filename);
        } catch (Exception ex) { 
	    AccesXMLLog.log(AccesXMLLog.ERROR,"exception: "+ex.getMessage());
	    ex.printStackTrace();
	}

	return handler.getValide();
    }
    
    public String getValidationMessage() {
	if (handler != null)
	    return handler.getMessage();
	else return null;
    }
}
