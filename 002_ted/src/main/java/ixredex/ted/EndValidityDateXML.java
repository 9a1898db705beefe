/*
 * End of a validity period, a DateXML whose setters repeat the inherited ones with the same
 * effect.
 */
package ixredex.ted;

public class EndValidityDateXML extends DateXML {
	
	public EndValidityDateXML() {};

	public EndValidityDateXML(String day, String month, String year) {
		super(day, month,year);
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
