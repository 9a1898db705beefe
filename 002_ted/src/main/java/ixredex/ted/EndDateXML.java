/*
 * Marks a date as an end date; every name and rule comes from DateXML.
 */
package ixredex.ted;

public class EndDateXML extends DateXML {
	
	public EndDateXML() {}

	public EndDateXML(String day, String month, String year) {
		super(day, month, year);
	}

}
