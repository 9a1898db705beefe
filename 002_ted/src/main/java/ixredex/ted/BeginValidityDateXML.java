/*
 * Start of a validity period, built through DateXML's constructors, with setters that store day,
 * month and year as element values by name.
 */
package ixredex.ted;

public class BeginValidityDateXML extends DateXML {

    
    public BeginValidityDateXML() {
        super();
    }
    
    public BeginValidityDateXML(String day, String month, String year) {
        super(day, month, year);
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
