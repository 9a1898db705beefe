/*
 * First-run setup for the application: ok() reads the installation type and choices from the
 * TOMAFirstRun dialog, writes or removes TOMA.parameters, then checks the database connection for
 * a client, or fills the organism for a server or single station from a SOAP extraction or from
 * the typed denomination. When a step fails, a problem dialog is opened with this handler as its
 * listener instead of going on, and its "ok_..." command retries through tryServer, trySyrecos or
 * trySOAP while "cancel_..." goes straight on. The fields type, languageCode,
 * exportationLanguageCode and server carry ok()'s values into those retries, so ok() runs first.
 * continueTOMA closes the database and then starts either the server or the main view.
 */
package ixredex.toma.viewcontrol;

import ixredex.ted.LoadXML;
import ixredex.toma.TOMA;
import ixredex.toma.TOMAServer;
import ixredex.toma.data.Language;
import ixredex.toma.data.Organism;
import ixredex.toma.data.TOMAConstants;
import ixredex.toma.database.OrganismDB;
import ixredex.toma.database.TOMADatabase;
import ixredex.toma.external.SOAPExtraction;
import ixredex.toma.external.SyrecosExtractionClient;
import ixredex.toma.external.XMLImport;
import ixredex.toma.view.TOMAFirstRun;
import ixredex.toma.view.TOMAFirstRunSOAPProblem;
import ixredex.toma.view.TOMAFirstRunServerProblem;
import ixredex.toma.view.TOMAFirstRunSyrecosProblem;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class TOMAFirstRunEventHandler implements ActionListener 
{
	private static String syrecosWaitMessage = "Please wait while your data is being extracted from Syrecos";
	private static String syrecosWaitTitle = "Syrecos data extraction";
    private static String soapWaitMessage = "Please wait while your data is being extracted from a SOAP server";
    private static String soapWaitTitle = "SOAP data extraction";
	private TOMAFirstRun run;	
	/**
	 * Set only in ok(); continueTOMA reads it to choose between starting the server and opening
	 * the main view.
	 */
	private int type;
	/**
	 * Each problem dialog stays null until its kind of failure opens it; the "ok_..." branches
	 * check for null before reading login, password or server from it.
	 */
	private TOMAFirstRunServerProblem server_pb;
	private TOMAFirstRunSyrecosProblem syrecos_pb;
    private TOMAFirstRunSOAPProblem soap_pb;
	
	// memorize some info in case of problems and mode change
	private String languageCode = null;
	/**
	 * Kept between ok() and later retries so that writeProperties, called again from tryServer,
	 * writes the same language codes.
	 */
	private String exportationLanguageCode = null;
	private String server = null;
	
	public TOMAFirstRunEventHandler(TOMAFirstRun run)
	{
		this.run = run;
	}
	
	public void actionPerformed(ActionEvent e) 
	{
		// The tests below are separate ifs, but the command strings are all distinct, so at most
		// one branch runs per event.
		String cmd = e.getActionCommand();		
		if (cmd != null)
		{
			if (cmd.equals("soap"))
			{
				run.showSOAPLoginPanel();
			}
			if (cmd.equals("no"))
			{
				run.showOrganismPanel();
			}	
			if(cmd.equals("ok"))
			{
				ok();
			}
			if (cmd.equals("ok_server"))
			{
				if (server_pb != null)
				{
					server_pb.dispose();
					// The server typed into the problem dialog replaces the stored one, so
					// tryServer writes and tests the new address.
					server = server_pb.getServer();	
					tryServer();
				}

			}
			if (cmd.equals("ok_syrecos"))
			{
				if (syrecos_pb != null)
				{
					syrecos_pb.dispose();
					String login = syrecos_pb.getLogin();
					String pwd = new String(syrecos_pb.getPassword());
                    trySyrecos(login, pwd);
				}	
			}
            if (cmd.equals("cancel_syrecos"))
            {
                // just continue a normal TOMA
                syrecos_pb.dispose();
                continueTOMA();
            }  
            if (cmd.equals("ok_soap"))
			{
				if (soap_pb != null)
				{
					soap_pb.dispose();
					String login = soap_pb.getLogin();
					String pwd = new String(soap_pb.getPassword());
                    trySOAP(login, pwd);
				}	
			}
            if (cmd.equals("cancel_soap"))
            {
                // just continue a normal TOMA
                soap_pb.dispose();
                continueTOMA();
            }
        }
	}
	
	public void ok()
	{
		boolean quitter = true;
		
		// The dialog is closed first; its selections are still read from it afterwards.
		run.dispose();
		
		type = run.getInstallationType();
		
		// choice of language: this is a client|singlestation
		if (type == TOMAFirstRun.CLIENT || type == TOMAFirstRun.SINGLESTATION)
		{
			Language lng = run.getLanguageSelected();
			// With no language selected, both codes keep their earlier values.
			if (lng != null)
			{
				languageCode = lng.getCode();
				exportationLanguageCode = lng.getCode();
			}
		}
		if (type == TOMAFirstRun.CLIENT)
			server = run.getServer();

		// now we determine the type choosen by user, and continue
		if ( type != TOMAFirstRun.SERVER)
		{
			writeProperties();
		}
        else // type == server
		{
            // For a server the parameters file is removed; the empty file is written only if
            // delete throws, since a failed delete just returns false.
            try
            {
                File f = new File("TOMA.parameters");
                f.delete();
            }
			catch(Exception ex)
			{
				Properties props = new Properties();
				
				try 
				{
					// the empty parameters file
					FileOutputStream fout = new FileOutputStream("TOMA.parameters");
					if (fout != null)
					{
						props.store(fout, "");
						fout.flush();
						fout.close();
					}
				}
				catch(Exception ex2) {}
			}
		}

		// Only a client tests the connection here; on failure the file is rewritten with just
		// firstRunType=client and the server problem dialog takes over, so quitter stops
		// continueTOMA below.
		if (type == TOMAFirstRun.CLIENT)
		{
			if (!TOMADatabase.tryConnection())
			{
				writePropertyFirstRunType(TOMAFirstRun.CLIENT);
				server_pb = new TOMAFirstRunServerProblem(this, server);
				quitter = false;
			}
		}
		
		//  for single station and server, we get data from SOAP
		// or just load the organism
		if ( type == TOMAFirstRun.SERVER || type == TOMAFirstRun.SINGLESTATION)
		{
			// fetch the language
            Language lng = new Language("eng");
            
            // from SOAP
            if (run.isSOAPSelected())
            {
                // we create the wait message
				TOMAWaitThread wait = 
					new TOMAWaitThread(soapWaitMessage, soapWaitTitle);
				// join blocks until the wait thread's run method returns, and any interruption is
				// ignored; the thread is then closed with close() on every outcome below.
				wait.start();
				
				try
				{
					wait.join();
				}
				catch(Exception ex)
				{}
               
                String filename = getTargetFile();
                String login = run.getSOAPLogin();
                String pwd = new String(run.getSOAPPassword());
                SOAPExtraction extraction = new SOAPExtraction(login, pwd, filename);
                boolean ok = extraction.extract();
                if (ok)
                {
                    // The extracted XML is validated only if the file exists; a missing or invalid
                    // file is handled like a failed extraction.
                    LoadXML l = new LoadXML(filename);
                    boolean exists = (new File(filename)).exists();
                    if (exists)
                        l.setDifferentTedFilename(filename, TOMAConstants.tedFilename);
                    if (exists && l.validate())
                    {
                        XMLImport importer =  new XMLImport();
                        importer.doFirstImport(filename);
                        wait.close();
                    }
                    else // file NOT validated
                    {
                        // can't create the organism, there is something
                        // wrong with the SOAP server or user/password was wrong?
                        wait.close();
                        soap_pb = new TOMAFirstRunSOAPProblem(this, login, pwd);
                        quitter = false;
                    }
                }
                else
                {
                        wait.close();
                        soap_pb = new TOMAFirstRunSOAPProblem(this, login, pwd);
                        quitter = false;
                }
            }
			else
            {
                // Without SOAP, the organism read for English is renamed and updated, or created
                // with the denomination if none exists; the create and update run only when their
                // tests pass.
                String denom = run.getOrganismDenomination();
                // first we retrieve the organism
                Organism o = OrganismDB.getOrganism(lng, true);
                if (o == null)
                {
                    // create the organism
                    o = new Organism();
                    o.setDenomination(denom);
                    OrganismDB odb = new OrganismDB(o);
                    if (odb.testCreate()) odb.create();
                }
                else
                {
                    // update it
                    o.setDenomination(denom);
                    OrganismDB odb = new OrganismDB(o);
                    if (odb.testUpdate()) odb.update();
                }
            }
		}
		// quitter is false once a problem dialog has been opened; that dialog's commands then
		// decide whether to retry or continue.
		if (quitter)
			continueTOMA();		
	}
	
	public void continueTOMA()
	{		
		// The database is closed before either the server or the main view starts.
		TOMADatabase.close();
		if (type == TOMAFirstRun.SERVER)
			TOMAServer.runServer();
		else // client or single station
		{
			TOMA toma = TOMA.getInstance();
			toma.openTomaView();	
		}
	}
	
	/**
	 * Retry for a client: the parameters are written again with the current server, then the
	 * connection is tested; on failure the same steps as in ok() repeat, otherwise startup goes
	 * on.
	 */
	public void tryServer()
	{
		writeProperties();
		if (!TOMADatabase.tryConnection())
		{
			writePropertyFirstRunType(TOMAFirstRun.CLIENT);
			server_pb = new TOMAFirstRunServerProblem(this, server);
		}
		else continueTOMA();
	}
	
	/**
	 * The result of extract is not checked here; success is judged only by the target file
	 * existing and passing validation, which leads to the first import and then continueTOMA.
	 */
	public void trySyrecos(String login, String password)
	{
		// we create the wait message
		TOMAWaitThread wait = 
			new TOMAWaitThread(syrecosWaitMessage, syrecosWaitTitle);
		wait.start();
        
        // let it really start
		try
		{
			wait.join();
		}
		catch(Exception ex)
		{}

		// retrieve information coming from Syrecos
		String filename = getTargetFile();
		SyrecosExtractionClient ex = new SyrecosExtractionClient();
		ex.extract(login, password, filename);

		LoadXML l = new LoadXML(filename);
		boolean exists = (new File(filename)).exists();
		if (exists)
			l.setDifferentTedFilename(filename, TOMAConstants.tedFilename);
		if (exists && l.validate())
		{
			XMLImport importer =  new XMLImport();
            importer.doFirstImport(filename);
			wait.close();
			continueTOMA();
		}
		else
		{
			// can't create the organism, there is something
			// wrong with Syrecos or user/password was wrong?
			wait.close();
			syrecos_pb = new TOMAFirstRunSyrecosProblem(this, login, password);
		}
	}

    /**
     * Same SOAP steps as in ok(), but on success it continues startup itself, and on any failure
     * it opens a new SOAP problem dialog with the same login and password.
     */
    public void trySOAP(String login, String password)
	{
		// we create the wait message
		TOMAWaitThread wait = 
			new TOMAWaitThread(soapWaitMessage, soapWaitTitle);
		wait.start();
        
        // let it really start
		try
		{
			wait.join();
		}
		catch(Exception ex)
		{}
       
        String filename = getTargetFile();
        SOAPExtraction extraction = new SOAPExtraction(login, password, filename);
        boolean ok = extraction.extract();
        if (ok)
        {
            LoadXML l = new LoadXML(filename);
            boolean exists = (new File(filename)).exists();
            if (exists)
                l.setDifferentTedFilename(filename, TOMAConstants.tedFilename);
            if (exists && l.validate())
            {
                XMLImport importer =  new XMLImport();
                importer.doFirstImport(filename);
                wait.close();
                continueTOMA();
            }
            else // file NOT validated
            {
                // can't create the organism, there is something
                // wrong with the SOAP server or user/password was wrong?
                wait.close();
                soap_pb = new TOMAFirstRunSOAPProblem(this, login, password);
            }
        }
        else
        {
            wait.close();
            soap_pb = new TOMAFirstRunSOAPProblem(this, login, password);
        }
	}


    // creates a temporary file
    // try first to put it in the current directory
    // if fails, use a fixed file name instead
    private String getTargetFile()
    {
        // Example: in the current directory a file like toma-temp12345.xml is created and marked
        // to be deleted when the JVM exits; on IOException the fixed name
        // TOMAConstants.temporaryXMLFile is used instead and is not marked for deletion.
        String path = null;

        try
        {
            File tempFile = File.createTempFile("toma-temp", ".xml", new File("."));
            tempFile.deleteOnExit();
            path = tempFile.getAbsolutePath();
        }
        // if fails to create the temp file in the given directory,
        // fall back to a fixed file name
        catch(IOException ex)
        {
            System.out.println("IOException while trying to create temp file: " + ex.getMessage());
            path = TOMAConstants.temporaryXMLFile;
        }
        return path;
    }

	/**
	 * Overwrites the whole parameters file with only the firstRunType key; a type matching none of
	 * the three constants writes a file with only the header comment.
	 */
	public void writePropertyFirstRunType(int type)
	{
		Properties props = new Properties();
		if (type == TOMAFirstRun.CLIENT)
			props.put("firstRunType", "client");
		else if (type == TOMAFirstRun.SERVER)
			props.put("firstRunType", "server");
		else if (type == TOMAFirstRun.SINGLESTATION)
			props.put("firstRunType", "singlestation");
		
		// this writes only the parameters related to the firstRunType
		try 
		{
			FileOutputStream fout = 
			new FileOutputStream("TOMA.parameters");
			if (fout != null)
			{
				props.store(fout, "TOMA Parameters. Only edit if you know what you are doing...");
				fout.flush();
				fout.close();
			}
		}
		catch(Exception e) {}
	}

    /**
     * Rewrites the whole parameters file, dropping any firstRunType written before; server is
     * stored only when it is neither null nor empty, and any write error is swallowed, so a failed
     * write gives no sign.
     */
    public void writeProperties()
    {
        Properties props = new Properties();
        props.setProperty("tomaPath", ".");
        props.put("languageCode", languageCode);
        props.put("exportationLanguageCode", exportationLanguageCode);
        props.put("openWarningWindow", new String("true"));
        if (server != null)
            if (!server.equals(""))
                props.put("server", server);

        try 
        {
            FileOutputStream fout = 
            new FileOutputStream("TOMA.parameters");
            if (fout != null)
            {
                props.store(fout, "TOMA Parameters. Only edit if you know what you are doing...");
                fout.flush();
                fout.close();
            }
        }
        catch(Exception ex) {}
	}
}
