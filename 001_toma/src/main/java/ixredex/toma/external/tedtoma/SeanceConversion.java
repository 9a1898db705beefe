/*
 * Checks and converts one seance, a dated time interval, between the internal model and its XML
 * form. checkTedCompliance reports negative times or a missing date through
 * TedTomaConversion.addError. tomaToTed substitutes defaults instead of failing, and tedToToma
 * parses the XML's time strings back into numbers.
 */
package ixredex.toma.external.tedtoma;

import ixredex.ted.BeginTimeXML;
import ixredex.ted.DateSeanceXML;
import ixredex.ted.DateXML;
import ixredex.ted.EndTimeXML;
import ixredex.ted.SeanceXML;
import ixredex.ted.TimeIntervalXML;
import ixredex.toma.data.Seance;
import ixredex.toma.data.Session;
import ixredex.toma.data.TOMALabels;

import java.sql.Date;

public class SeanceConversion {
	private TOMALabels labels = new TOMALabels();
	
	/**
	 * Returns false for null, for any negative hour or minute, or for a missing date; both errors
	 * can be reported for the same seance.
	 */
	public boolean checkTedCompliance(Seance s, String message) {
		boolean compliance = true;

		if (s != null) {
			if (s.getBeginHour() < 0 || s.getBeginMinute() < 0 || s.getEndHour() < 0 || s.getEndMinute() < 0) {
				// c'est important d'avoir les nombres positifs car le TED n'accepte pas
				// des nombres < 0
				TedTomaConversion.addError(labels.get("ixredex.toma.tomatoted.seance.timeInterval") + " " + labels.get("ixredex.toma.tomatoted.seance") + " " + message);
				compliance = false;
				// on classe cette donnée comme problématique
			}
			if (s.getSeanceDate() == null) { // La date est obligatoire
				compliance = false; // on classe cette donnée comme
									// problématique
				TedTomaConversion.addError(labels.get("ixredex.toma.tomatoted.seance.date") + " " + labels.get("ixredex.toma.tomatoted.seance") + " " + message);
			}
		} else {
			compliance = false;
		}
		return compliance;
	}

	public SeanceXML tomaToTed(Seance s, Session ses) {
		DateConversion dateConvert = new DateConversion();

		Date dateSeance = s.getSeanceDate();
		int beginHour = s.getBeginHour();
		int beginMinute = s.getBeginMinute();
		int endHour = s.getEndHour();
		int endMinute = s.getEndMinute();
		SeanceXML seance = new SeanceXML();
		DateXML dateTemp = new DateXML();
		
		// A seance without its own date takes its session's begin date, so ses must be non-null in
		// that case.
		if (dateSeance != null) {
					dateTemp = dateConvert.tomaToTed(dateSeance);
			} else {
					dateTemp = dateConvert.tomaToTed(ses.getBeginDate());
						
				} 
		
		// Hours outside 0..23 become 8 for the start and 17 for the end, for example a beginHour
		// of 25 becomes "8". Minutes pass through unchecked, so a minute of -5 is written as "-5".
		if (beginHour < 0 || beginHour > 23) beginHour = 8;
		if (endHour < 0 || endHour > 23) endHour = 17;
		
		BeginTimeXML beginTime = new BeginTimeXML(Integer.toString(beginHour), Integer.toString(beginMinute));
		EndTimeXML endTime = new EndTimeXML(Integer.toString(endHour), Integer.toString(endMinute));
		
		
		
		seance.setDateSeance(new DateSeanceXML(dateTemp.getDay(),dateTemp.getMonth(), dateTemp.getYear()));
		seance.setTimeInterval(new TimeIntervalXML(beginTime, endTime));

		return seance;
	}
	/**
	 * The time interval must be present. Each time string goes through Integer.parseInt, so an
	 * empty or non-numeric value throws NumberFormatException, which is not caught here.
	 */
	public Seance tedToToma(SeanceXML s){
		DateXML date = s.getDateSeance();
		
		TimeIntervalXML timeInterval = s.getTimeInterval();
		BeginTimeXML beginTime = timeInterval.getBeginTime();
		EndTimeXML endTime = timeInterval.getEndTime();
			
		String beginHour = beginTime.getHour();
		String beginMinute = beginTime.getMinute();
		String endHour = endTime.getHour();
		String endMinute = endTime.getMinute(); 
		Seance seance = new Seance();
		
		seance.setBeginHour(Integer.parseInt(beginHour));
		seance.setBeginMinute(Integer.parseInt(beginMinute));
		seance.setEndHour(Integer.parseInt(endHour));
		seance.setEndMinute(Integer.parseInt(endMinute));
		seance.setSeanceDate(new DateConversion().tedToToma(date));
		
		return seance;
	}
}
