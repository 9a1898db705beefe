package ixredex.ted;

import java.util.HashSet;
import java.util.Vector;

/**
 * Representation of a PointsDealtWith
 * 
 * <pre>
 * class is a reprentation of the following XML Schema:
 *     <xsd:complexType name="pointsDealtWith">
 *      <xsd:sequence>
 *          <xsd:element name="introduction" type="xsd:string" minOccurs="0"/>
 *          <xsd:element name="pointDealtWiths" type="pointDealtWith" minOccurs="0" maxOccurs="unbounded"/>
 *          <xsd:element name="conclusion" type="xsd:string" minOccurs="0"/>
 *      </xsd:sequence>
 *   </xsd:complexType>
 * </pre>
 * 
 */

public class PointsDealtWithXML extends MappingXML {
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
		// SaveXML uses this order when writing, so it must follow the xsd:sequence.
		positions.add("introduction");
		positions.add("pointDealtWiths");
		// The items are PointDealtWithXML objects, so SaveXML recurses into each one and names it
		// "pointDealtWith" from its class, not from this key.
		setMultiple("pointDealtWiths");
		positions.add("conclusion");

	}

	/**
	 * constructor
	 */
	public PointsDealtWithXML() {
		// addPointDealtWith needs this Vector; without it the first add throws
		// NullPointerException.
		setValeur("pointDealtWiths", new Vector());
	}

	// Methods for introduction
	public void setIntroduction(String introduction) {
		this.setValeur("introduction", introduction);
	}

	// Methods for pointDealtWith
	public void addPointDealtWith(PointDealtWithXML pointDealtWith) {
		Vector v = (Vector) this.getValeur("pointDealtWiths");
		// A null item is stored here but skipped by SaveXML.
		v.add(pointDealtWith);
	}

	public void emptyPointDealtWiths() {
		// This replaces the Vector rather than clearing it, so Vectors obtained earlier from
		// getPointDealtWiths keep their items.
		this.setValeur("pointDealtWiths", new Vector());
	}

	// Methods for conlcusion
	public void setConclusion(String conclusion) {
		this.setValeur("conclusion", conclusion);
	}

	// getter methods
	public String getIntroduction() {
		return (String) this.getValeur("introduction");
	}

	public Vector getPointDealtWiths() {
		return (Vector) this.getValeur("pointDealtWiths");
	}

	public String getConclusion() {
		return (String) this.getValeur("conclusion");
	}
}
