/*
 * Holds a date as three required string values, day, month and year, in that order in positions.
 * The values go through setValeur as plain strings, with no parsing or range check, so any text is
 * kept as given. DateSeanceXML, EndDateXML and EndValidityDateXML declare no tables of their own
 * and so rely on these names and rules.
 */
package ixredex.ted;

import java.util.HashSet;
import java.util.Vector;

public class DateXML extends MappingXML {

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
		// The add order makes day index 0, month 1 and year 2; all three are required, and no
		// attribute is declared.
		positions.add("day");
		setObligatoire("day");

		positions.add("month");
		setObligatoire("month");

		positions.add("year");
		setObligatoire("year");

	}
	
	public DateXML(){}
	
	/**
	 * Stores the three strings unchanged; nothing here checks them for null or for a valid date.
	 */
	public DateXML(String day, String month, String year) {
		setValeur("day", day);
		setValeur("month", month);
		setValeur("year", year);
	}
	
	public String getDay() {
		return (String)getValeur("day");
	}
	
	public String getMonth() {
		return (String)getValeur("month");
		}

	public String getYear() {
		return (String)getValeur("year");
	}

	public void setDay(String day) {
		setValeur("day", day);
	}

	public void setMonth(String month) {
		setValeur("month", month);
	}

	public void setYear(String year) {
		setValeur("year", year);
	}

}
