/*
 * Empty base class with only a no-argument constructor, which ProgrammeSessionControl extends.
 */
package ixredex.toma.datacontrol;

public class SessionControl {

	public SessionControl() {
	}

}
