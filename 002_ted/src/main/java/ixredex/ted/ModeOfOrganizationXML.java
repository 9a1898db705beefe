package ixredex.ted;

import java.util.HashSet;
import java.util.Vector;

/**
 * Representation of a ModeOfOrganization
 * 
 * <pre>
 * class is a reprentation of the following XML Schema:
 *     <xsd:complexType name="modeOfOrganization">
 *       <xsd:attribute name="value" type="ListTypes:MODE_OF_ORGANIZATION" use="required"/>
 *     </xsd:complexType>
 * </pre>
 * 
 */

public class ModeOfOrganizationXML extends MappingXML {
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
		// "value" is the only attribute and no positions are listed, so SaveXML writes a single
		// empty element such as <modeOfOrganization value='x'/>.
		attributs.add("value");
		// This static block must stay below the set declarations; placed above, their initializers
		// would run afterwards and replace the filled sets.
		setAttributObligatoire("value");
	}

	/**
	 * Leaves the required value unset, and SaveXML then writes no attribute.
	 */
	public ModeOfOrganizationXML() {
	}

	public ModeOfOrganizationXML(String value) {
		this.setValeurAttribut("value", value);
	}

	public void setValue(String value) {
		this.setValeurAttribut("value", value);
	}

	public String getValue() {
		return this.getValeurAttribut("value");
	}
}
