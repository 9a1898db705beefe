package ixredex.ted;

import java.util.HashSet;
import java.util.Vector;

/**
 * Representation of a Objectives
 * 
 * <pre>
 * class is a reprentation of the following XML Schema:
 *     <xsd:complexType name="objectives">
 *        <xsd:sequence>
 *            <xsd:element name="introduction" type="xsd:string" minOccurs="0"/>
 *            <xsd:element name="objectives" type="xsd:string" minOccurs="1" maxOccurs="unbounded"/>
 *            <xsd:element name="conclusion" type="xsd:string" minOccurs="0"/>
 *        </xsd:sequence>
 *    </xsd:complexType>
 * </pre>
 * 
 */

public class ObjectivesXML extends MappingXML {
	/**
	 * static list giving the order of the various fields
	 */
	public static Vector positions = new Vector();

	/**
	 * accessor method to fields obligatoires
	 */
	public static boolean isObligatoire(String nom) {
		return obligatoires.contains(nom);
	}

	/**
	 * method used to populate the set obligatoires
	 */
	protected static void setObligatoire(String nom) {
		obligatoires.add(nom);
	}

	/**
	 * static set of elements which are mandatory
	 */
	protected static HashSet obligatoires = new HashSet();

	/**
	 * accessor method to fields multiples
	 */
	public static boolean isMultiple(String nom) {
		return multiples.contains(nom);
	}

	/**
	 * method used to populate the set multiples
	 */
	protected static void setMultiple(String nom) {
		multiples.add(nom);
	}

	/**
	 * static set of elements which occur several times
	 */
	protected static HashSet multiples = new HashSet();

	/**
	 * static list of all existing attributs
	 */
	public static Vector attributs = new Vector();

	/**
	 * method used to enable mandatory attributs
	 */
	protected static void setAttributObligatoire(String nom) {
		attributs_obligatoires.add(nom);
	}

	/**
	 * method which tells whether an attritbut is mandatory
	 */
	public static boolean isAttributObligatoire(String nom) {
		return attributs_obligatoires.contains(nom);
	}

	/**
	 * set of attributes which are mandatory
	 */
	protected static HashSet attributs_obligatoires = new HashSet();

	/**
	 * static initializer
	 */
	static {
		// SaveXML writes elements in this insertion order, so it must follow the xsd:sequence:
		// introduction, objectives, conclusion.
		positions.add("introduction");
		positions.add("objectives");
		// For list keys, SaveXML drops the last letter to name each String item, so entries are
		// written as <objective> elements.
		setMultiple("objectives");
		positions.add("conclusion");

	}

	/**
	 * constructor
	 */
	public ObjectivesXML() {
		// addObjective relies on this Vector being present; without it the first add throws
		// NullPointerException.
		setValeur("objectives", new Vector());
	}

	// Methods for introduction
	public void setIntroduction(String introduction) {
		// Hashtable rejects null, so passing null throws NullPointerException; clear with
		// removeValeur("introduction").
		this.setValeur("introduction", introduction);
	}

	// Methods for objectives
	public void addObjective(String objective) {
		Vector v = (Vector) this.getValeur("objectives");
		v.add(objective);
	}

	public void emptyObjectives() {
		this.setValeur("objectives", new Vector());
	}

	// Methods for conlcusion
	public void setConclusion(String conclusion) {
		this.setValeur("conclusion", conclusion);
	}

	// getter methods
	public String getIntroduction() {
		return (String) this.getValeur("introduction");
	}

	public Vector getObjectives() {
		// Returns the stored Vector itself, so changes to it reach the saved output. After
		// emptyObjectives, Vectors returned earlier are detached.
		return (Vector) this.getValeur("objectives");
	}

	public String getConclusion() {
		return (String) this.getValeur("conclusion");
	}
}
