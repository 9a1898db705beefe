/*
 * Publishes trainings to a remote encoding service in two phases that share the fields errors,
 * warnings and client. publishXML gets trainings from getTrainingToPublish, runs checkCompliance,
 * keeps the conversion errors as warnings, creates the client and writes the TED XML to the fixed
 * temporary file. publish then sends that same file for a test encoding and decodes the replies
 * into errors. Only when the test returns no errors does it ask the client to delete and
 * re-encode. publishXML must run before publish; otherwise client is null and publish only logs.
 */
package ixredex.toma.external;

import ixredex.toma.TOMA;
import ixredex.toma.data.Language;
import ixredex.toma.data.PublicationUnit;
import ixredex.toma.data.SyrecosLogin;
import ixredex.toma.data.TOMAConstants;
import ixredex.toma.data.TOMALabels;
import ixredex.toma.data.TrainingPublished;
import ixredex.toma.database.StandaloneTrainingDB;
import ixredex.toma.external.tedtoma.TedTomaConversion;

import java.util.Iterator;
import java.util.Vector;

public class SyrecosPublication extends Publication
{
	private SyrecosLogin syrecosLogin;
	private TOMALabels labels;
	private PublicationUnit publicationUnit;
	/**
	 * Replaced by an empty vector in publishXML and by the decoded test replies in publish; it is
	 * null until publishXML has run.
	 */
	private Vector errors;
	/**
	 * After publishXML this holds the conversion errors read back from TedTomaConversion, which
	 * may be null.
	 */
	private Vector warnings;
	/**
	 * Created only in publishXML; while it is null, publish logs and does nothing else.
	 */
	private SyrecosEncodingClient client;
	

	/**
	 * Leaves the login and this class's own publicationUnit field unset. publishXML
	 * and getTrainings read that field, so they need the two-argument constructor.
	 */
	public SyrecosPublication(PublicationUnit publicationUnit)
	{
		super(publicationUnit);
		labels = new TOMALabels();
	}
public SyrecosPublication( SyrecosLogin syrecosLogin,PublicationUnit publicationUnit)
{
	super(publicationUnit);
	this.syrecosLogin=syrecosLogin;
	this.publicationUnit=publicationUnit;
	labels = new TOMALabels();
}
	public Vector getTrainings()
	{
		return publicationUnit.getTrainings();
	}
	public void publishXML(boolean addFirstCat)
	{
		
		TOMA.log(TOMA.WARNING,"debut publish");
		errors = new Vector();
		warnings = new Vector();
		client = new SyrecosEncodingClient();
		Vector tr= getTrainingToPublish(publicationUnit);
		
		checkCompliance(publicationUnit);
		// The empty vector set above is replaced by the errors gathered during checkCompliance,
		// and the log message below reports on these.
		warnings =TedTomaConversion.getErrors();
		
		// Writes to the same fixed temporary file that publish sends, so a later publishXML
		// overwrites what the next publish will send.
		generateTedXML(tr,TOMAConstants.temporaryXMLFile, addFirstCat,true);
		TOMA.log(TOMA.WARNING,"fichier XML \ufffdcrit");
		if(warnings != null && !warnings.isEmpty())
		{
			TOMA.log(TOMA.WARNING,"il y a eu des probl\ufffdmes XML");
		}
		else
		{
			TOMA.log(TOMA.WARNING,"pas de pb XML");
		}
		
	}
	public void publish()
	{
		String result;
		Vector messages;
			
			// Both the client from publishXML and a login are required; when one is missing only
			// one reason is logged, with the client checked first.
			if(client !=null && syrecosLogin != null )
			{
			messages = client.testEncoding(syrecosLogin.getLogin(),syrecosLogin.getPassword(),TOMAConstants.temporaryXMLFile);
			// errors is replaced here; a null reply list decodes to an empty vector and so lets
			// the encode step go ahead.
			errors = decodeMessages(messages);
			
			TOMA.log(TOMA.WARNING,"test effectu\ufffd");
			if (errors.isEmpty())
			{
				TOMA.log(TOMA.WARNING,"faire la transformation");

				
			// The real encoding runs only after a clean test, and any reply other than exactly
			// "ok" is appended to errors.
			result = client.deleteAndEncode(syrecosLogin.getLogin(), syrecosLogin.getPassword(), TOMAConstants.temporaryXMLFile);
			if (!result.equals("ok"))
			{
				errors.add(result);
			}
			
			TOMA.log(TOMA.WARNING,"transfo effectu\ufffde: result="+result);
			}
			
		}
		else if(client == null)
		{
			TOMA.log(TOMA.INFO,"SyrecosPublication.publish, SyrecosEncodingClient=null");
		}
		else if(syrecosLogin == null)
		{
			TOMA.log(TOMA.INFO,"SyrecosPublication.publish, syrecosLogin=null");
		}
		
	}
	public Vector getErrors()
	{
		return errors;
	}
	public Vector getWarnings()
	{
		return warnings;
	}
/**
 * Turns raw client lines into display strings. A NOM line opens a group "text: ", and the lines
 * after it, up to the next NOM line, are indented by five spaces. ROLLBACK and FINISHED lines are
 * always dropped. A null input gives an empty vector.
 */
public static Vector decodeMessages(Vector lines)
{
	Vector decodeVector = new Vector();
	String metaMessage;
	int messageType;
	String message;
	if(lines != null)
	{
		SyrecosMessageDecoder decoder = new SyrecosMessageDecoder();
		int size = lines.size();
	for (int j=0;j<size;j++)
		{
		message = (String)lines.elementAt(j);
	
		messageType = decoder.getMessageType(message);
		if (messageType == SyrecosMessageDecoder.NOM)
		{
			boolean somethingPut = false;
			metaMessage = decoder.decode(message);
			decodeVector.add(metaMessage+": ");
			// A NOM line that is last in the list keeps its header with no entries, because the
			// removal below sits inside this branch.
			if(j<size-1)
			{
			// Looks at the following line so that a NOM header directly followed by another NOM
			// line gets no entries and is removed below.
			messageType = decoder.getMessageType((String)lines.elementAt(j+1));
			boolean nextIsNom = messageType == SyrecosMessageDecoder.NOM;
	
				while (!nextIsNom && j<size-1)
				{
					j++;
					message = (String) lines.elementAt(j);
					metaMessage = decoder.decode(message);
	
					
					messageType = decoder.getMessageType(message);
					if ((messageType != SyrecosMessageDecoder.FINISHED) && (messageType!=SyrecosMessageDecoder.ROLLBACK))
					{
						if (messageType == SyrecosMessageDecoder.IDENTIFICATION)
						{
							// An IDENTIFICATION line with non-empty decoded text is merged into
							// the current header instead of listed. For example, "Name: " loses
							// its two-character ": " suffix and becomes "Name" + decoded text + ":
							// ".
							if(metaMessage!=null && !metaMessage.equals(""))
							{
							metaMessage = (String) decodeVector.lastElement();
							int indexLast = decodeVector.size()-1;
							decodeVector.removeElementAt(indexLast);
							metaMessage = metaMessage.substring(0,metaMessage.length()-2);
							metaMessage = metaMessage+decoder.decode(message)+": ";
							decodeVector.add(metaMessage);
						}
						}
						else
						{
							decodeVector.add("     "+metaMessage);
							somethingPut =	true;
						}
					}
					if (j<size-1)
					{
						nextIsNom = decoder.getMessageType((String)lines.elementAt(j+1)) == SyrecosMessageDecoder.NOM;
					}
				}
			// Only indented lines set somethingPut. A header followed only by IDENTIFICATION lines, even
			// merged ones, is removed.
			if(!somethingPut)decodeVector.removeElementAt(decodeVector.size()-1);
			}
		}
		else
		if(messageType != SyrecosMessageDecoder.FINISHED && messageType != SyrecosMessageDecoder.ROLLBACK)
		{
			// Lines that are not inside a NOM group are added as decoded, with no indent.
			decodeVector.add(decoder.decode(message));
		}
		
	
	}
	return decodeVector;
	}
	else return decodeVector;
}

/**
 * Returns a two-slot array: slot 0 holds trainings without domains and slot 1 holds sessions
 * without a language. Both are looked up by training id in the language from the application
 * parameters. Every element must be a TrainingPublished. A null list gives an array with both
 * slots null.
 */
public Vector[] getWarnings(Vector trainings)
	{
	Vector domains_warnings;
	Vector languages_warnings;
	Vector[] result = new Vector[2];
	Language lng= TOMA.getInstance().getTomaParameters().getLanguage();
	if(trainings!=null)
	{
	Vector idtrainings = new Vector();
	TrainingPublished t;
	for (Iterator i =trainings.iterator();i.hasNext();)
		{
		t = (TrainingPublished)i.next();
			idtrainings.add(new Integer(t.getIdTraining()));
		}
		domains_warnings = StandaloneTrainingDB.getTrainingsWithoutDomains(lng,idtrainings);
		languages_warnings = StandaloneTrainingDB.getSessionsWithoutLanguage(lng,labels.get("ixredex.toma.external.syrecos.identifyTraining"),idtrainings);
		
		result[0] = domains_warnings;
		result[1] = languages_warnings;
		return result;
	}
	else
	return result;
	}
}
