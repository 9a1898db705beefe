/*
 * Start date that takes all of its behaviour from DateXML.
 */
package ixredex.ted;

public class BeginDateXML extends DateXML{

        
    public BeginDateXML() {
        super();
    }
    
    public BeginDateXML(String day, String month, String year) {
        super(day, month, year);
    }

}
