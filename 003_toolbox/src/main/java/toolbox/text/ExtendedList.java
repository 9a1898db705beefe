/*
 * Holds a list of arbitrary elements framed by an introduction text and a conclusion text. Setters
 * and addElement fill it, and getList returns the stored Vector itself, not a copy.
 */
package toolbox.text;

import java.util.Vector;

public class ExtendedList {

	private String introduction;
	private Vector list = new Vector();
	private String conclusion;

	public ExtendedList() {
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public void setConclusion(String conclusion) {
		this.conclusion = conclusion;
	}


	public void addElement(Object e) {
		list.add(e);
	}

	public String getIntroduction() {
		return introduction;
	}

	public String getConclusion() {
		return conclusion;
	}

	public Vector getList() {
		return list;
	}

}
