/*
 * Writes TED XML for a publication unit straight to the unit's destination path. Outcomes are
 * recorded as an integer result, 0 for success and 1 for failure, plus an error message. publish
 * first creates the destination file if it is absent, and generates the XML only if that worked.
 * publishSingleTraining and checkSingleTraining handle one training wrapped in a vector.
 * Compliance errors are read back from TedTomaConversion's shared store.
 */
package ixredex.toma.external;

import ixredex.toma.data.Language;
import ixredex.toma.data.PublicationUnit;
import ixredex.toma.data.TOMALabels;
import ixredex.toma.data.Training;
import ixredex.toma.external.tedtoma.TedTomaConversion;
import ixredex.toma.view.TOMAFonts;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

public class XMLPublication extends Publication{

	public String filename;	
	private String errorMessage;
	private int result = 0;
	private TOMALabels labels = new TOMALabels();
	public XMLPublication(PublicationUnit publicationUnit)
	{
		super(publicationUnit);
	}
	
	
	public int getResult()
	{
		return result;
	}
	
	public String getErrorMessage()
	{
		return errorMessage;
	}
	
	public void publish(boolean addFirstCat) 
	{
		errorMessage = TOMAFonts.htmlBegin;
		result = 0;
		getTrainingToPublish(publicationUnit);
		String destinationFile = publicationUnit.getDestinationPath();
		File fileDestination = new File(destinationFile);
		
		if (!fileDestination.exists())
		{
			try{
				fileDestination.createNewFile();
			}catch (IOException ioEx){
				result = 1;
				errorMessage = errorMessage + "<P>" + labels.get("ixredex.toma.publication.publish.error.directory_not_exist") + "</P>";
			}
		}
		// The HTML end is appended even on success, so the message is never empty; result, not the
		// message, tells whether publishing worked.
		errorMessage = errorMessage + TOMAFonts.htmlEnd;
		
		if (result == 0)
		{
			try{
				generateTedXML(destinationFile,  addFirstCat, true);
			} catch (Exception e) {
			result = 1;
			// The HTML-wrapped text is replaced by the bare exception message, which can be null.
			errorMessage = e.getMessage();
			}
					
		}															
	}
	
	public void checkSingleTraining(Training t, Language lang)
	{
		Vector trainings = new Vector();
		trainings.add(t);
		TedTomaConversion conversion = new TedTomaConversion();
		conversion.checkTedCompliance(trainings, lang);
	}
	
	public void publishSingleTraining(Training t, boolean addFirstCat)
	{
		try{			

				Vector trainings = new Vector();
				trainings.add(t);
				generateTedXML(trainings, publicationUnit.getDestinationPath(), addFirstCat, true);
			} catch (Exception e) {
				// result is never reset to 0 here, so an earlier failure still reads as 1 after
				// this call succeeds.
				result = 1;
				errorMessage = e.getMessage();
				e.printStackTrace();
		}
	}
	public Vector getErrors()
	{
		return TedTomaConversion.getErrors();
	}
}
