/*
 * Pairs a begin date and an end date as two required named values, with the same per-class static
 * tables as the other mapping classes.
 */
package ixredex.ted;

import java.util.HashSet;
import java.util.Vector;

public class DateIntervalXML extends MappingXML {

	public static Vector positions = new Vector();
	protected static HashSet obligatoires = new HashSet();
	protected static HashSet multiples = new HashSet();
	public static Vector attributs = new Vector();
	protected static HashSet attributs_obligatoires = new HashSet();
	public static boolean isObligatoire(String nom) {	return obligatoires.contains(nom);	}
	protected static void setObligatoire(String nom) { obligatoires.add(nom);	}
	public static boolean isMultiple(String nom) {	return multiples.contains(nom);	}
	protected static void setMultiple(String nom) { multiples.add(nom);	}
	protected static void setAttributObligatoire(String nom) { attributs_obligatoires.add(nom);	}
	public static boolean isAttributObligatoire(String nom) {	return attributs_obligatoires.contains(nom);	}

	static {
		// beginDate is index 0 and endDate index 1; both are required, and no name is multiple and
		// no attribute is declared.
		positions.add("beginDate"); setObligatoire("beginDate");
		positions.add("endDate"); setObligatoire("endDate");
	}
	
	/**
	 * Leaves both required dates unset; the setters or the two-argument constructor fill them.
	 */
	public DateIntervalXML() {}
	
	public DateIntervalXML(BeginDateXML beginDate, EndDateXML endDate) {
		setValeur("beginDate",beginDate);
		setValeur("endDate",endDate);
	}

	/**
	 * Casts the stored value to BeginDateXML, so any other type stored under beginDate fails here.
	 */
	public BeginDateXML getBeginDate() {
		return (BeginDateXML)getValeur("beginDate");
	}

	public EndDateXML getEndDate() {
		return (EndDateXML)getValeur("endDate");
	}
	
	public void setBeginDate(BeginDateXML beginDate) {
		setValeur("beginDate", beginDate);
	}

	public void setEndDate(EndDateXML endDate) {
		setValeur("endDate", endDate);
	}

}
