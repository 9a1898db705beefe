package ixredex.ted;

import java.util.HashSet;
import java.util.Vector;

/**
 * Representation of a PointDealtWith
 * 
 * <pre>
 * class is a reprentation of the following XML Schema:
 *     <xsd:complexType name="pointDealtWith">
 *       <xsd:sequence>
 *           <xsd:element name="introduction" type="xsd:string" minOccurs="0"/>
 *           <xsd:element name="subPointDealtWiths" type="subPointDealtWith" minOccurs="0" maxOccurs="unbounded"/>
 *           <xsd:element name="conclusion" type="xsd:string" minOccurs="0"/>
 *       </xsd:sequence>
 *   </xsd:complexType>
 * </pre>
 * 
 */

public class PointDealtWithXML extends MappingXML {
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
	 * static list giving the order of the various fields
	 */
	public static Vector positions = new Vector();

	/**
	 * static set of elements which are mandatory
	 */
	protected static HashSet obligatoires = new HashSet();

	/**
	 * static set of elements which occur several times
	 */
	protected static HashSet multiples = new HashSet();

	/**
	 * static list of all existing attributs
	 */
	public static Vector attributs = new Vector();

	/**
	 * set of attributes which are mandatory
	 */
	protected static HashSet attributs_obligatoires = new HashSet();

	/**
	 * static initializer
	 */
	static {
		// SaveXML writes elements in this order, so it must match the xsd:sequence.
		positions.add("introduction");
		positions.add("subPointDealtWiths");
		// The items are Strings, so SaveXML names each one after the key minus its last letter:
		// <subPointDealtWith>.
		setMultiple("subPointDealtWiths");
		positions.add("conclusion");

	}

	/**
	 * constructor
	 */
	public PointDealtWithXML() {
		// addSubPointDealtWith needs this Vector in place; without it the first add throws
		// NullPointerException.
		setValeur("subPointDealtWiths", new Vector());
	}

	// Methods for introduction
	public void setIntroduction(String introduction) {
		// A null value throws NullPointerException from Hashtable; to clear the field, use
		// removeValeur("introduction").
		this.setValeur("introduction", introduction);
	}

	// Methods for subPointDealtWith
	public void addSubPointDealtWith(String subPointDealtWith) {
		Vector v = (Vector) this.getValeur("subPointDealtWiths");
		v.add(subPointDealtWith);
	}

	public void emptySubPointDealtWiths() {
		this.setValeur("subPointDealtWiths", new Vector());
	}

	// Methods for conlcusion
	public void setConclusion(String conclusion) {
		this.setValeur("conclusion", conclusion);
	}

	// getter methods
	public String getIntroduction() {
		return (String) this.getValeur("introduction");
	}

	public Vector getSubPointDealtWiths() {
		// Returns the live Vector, so edits to it are saved. emptySubPointDealtWiths replaces it
		// and does not clear it.
		return (Vector) this.getValeur("subPointDealtWiths");
	}

	public String getConclusion() {
		return (String) this.getValeur("conclusion");
	}
}
