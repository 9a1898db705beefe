/*
 * Start time that passes both constructors straight to TimeXML.
 */
package ixredex.ted;

public class BeginTimeXML extends TimeXML {
    
    public BeginTimeXML() {
        super();
    }
    
    public BeginTimeXML(String hour, String minute) {
        super(hour, minute);
    }
}
