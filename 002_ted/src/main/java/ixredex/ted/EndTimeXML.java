/*
 * End time built from an hour and a minute passed unchanged to TimeXML.
 */
package ixredex.ted;

public class EndTimeXML extends TimeXML {
	
	public EndTimeXML() {}
	
	public EndTimeXML(String hour, String minute) {
		super(hour, minute);
	}

}
