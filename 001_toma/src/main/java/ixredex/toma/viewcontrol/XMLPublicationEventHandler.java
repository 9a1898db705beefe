package ixredex.toma.viewcontrol;

import ixredex.toma.TOMA;
import ixredex.toma.data.TOMALabels;
import ixredex.toma.view.TOMAFonts;
import ixredex.toma.view.TOMAQuestion;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Handles the Graphical events linked to XML publication.
 * 
 * 
 */
public class XMLPublicationEventHandler {

	//private
		private TOMALabels labels = new TOMALabels();
	
	//public
	
	/** Method for handling the notifications and messages.
	 * @return true if the publication should continue, false if the user chose to stop it.
	 */
	public boolean interpretInternalXMLPublication(Vector vector){
		boolean continuePub = true;
		// A null or empty vector counts as success, and publication continues without asking.
		if(vector==null||vector.isEmpty()){
			TOMA.log(TOMA.WARNING,"The XML Publication worked: no warnings");
		}else{
			TOMA.log(TOMA.WARNING,"There were warnings during XML Publication");
			String message = TOMAFonts.htmlBegin + labels.get("ixredex.toma.tomatoted.warning") + "</p><ul>";
			Iterator iter = vector.iterator();
			while(iter.hasNext()){
				String warning = (String)iter.next();
				// Each warning becomes one list item, inserted as given.
				message = message + "<li>" + warning + "</li>";
			}
			message = message + "</ul><p>" + labels.get("ixredex.toma.tomatoted.warning.continue") + TOMAFonts.htmlEnd;
			String title = labels.get("ixredex.toma.tomatoted.warning.title");
			TOMAQuestion question = new TOMAQuestion(message,title,JOptionPane.OK_CANCEL_OPTION,true,800,400);
			int result = question.getResult();
			// Only OK continues the publication; any other answer stops it.
			if(result==JOptionPane.OK_OPTION){ //button for yes
				continuePub = true;
			}else{
				continuePub = false;
			}
		}
		return continuePub;
	}
}
