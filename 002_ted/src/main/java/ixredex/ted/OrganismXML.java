package ixredex.ted;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashSet;
import java.util.Vector;

/**
 * Representation of a Organism
 * 
 * <pre>
 * class description from the XML Schema:
 *  &lt;xsd:complexType name=&quot;organism&quot;&gt;
 *      &lt;xsd:sequence&gt;
 *          &lt;xsd:element name=&quot;denomination&quot; type=&quot;xsd:string&quot; minOccurs=&quot;1&quot; maxOccurs=&quot;1&quot;/&gt;
 *          &lt;xsd:element name=&quot;completeName&quot; type=&quot;xsd:string&quot; minOccurs=&quot;0&quot; maxOccurs=&quot;1&quot;/&gt;
 *          &lt;xsd:element name=&quot;presentation&quot; type=&quot;xsd:string&quot; minOccurs=&quot;0&quot; maxOccurs=&quot;1&quot;/&gt;
 *          &lt;xsd:element name=&quot;url&quot; type=&quot;xsd:anyURI&quot; minOccurs=&quot;0&quot; maxOccurs=&quot;1&quot;/&gt;
 *          &lt;xsd:element name=&quot;addresss&quot; type=&quot;address&quot; minOccurs=&quot;0&quot; maxOccurs=&quot;unbounded&quot;/&gt;
 *      &lt;/xsd:sequence&gt;
 *      &lt;xsd:attribute name=&quot;key&quot; type=&quot;xsd:NMTOKEN&quot; use=&quot;optional&quot;/&gt;
 *  &lt;/xsd:complexType&gt;
 * </pre>
 * 
 */

public class OrganismXML extends MappingXML {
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
	 * method which tells whether an attritut is mandatory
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
		// key is listed as an attribute but not marked mandatory, which matches use="optional".
		attributs.add("key");

		positions.add("denomination");
		// denomination is the only mandatory element, and the no-argument constructor leaves it
		// unset.
		setObligatoire("denomination");
		positions.add("completeName");
		positions.add("presentation");
		positions.add("url");
		positions.add("addresss");
		// Each AddressXML item takes its element name from its class ("address"), not from this
		// key.
		setMultiple("addresss");
	}

	/**
	 * Constructor without arguments
	 */
	public OrganismXML() {
		// addAddress needs this Vector in place; without it the first add throws
		// NullPointerException.
		setValeur("addresss", new Vector());
	}

	/**
	 * This constructor is used when instantiating object from Java code. 
	 * <p>
	 * It allows to set obligatory value of Organsim which is the denomination.
	 * The following fields are initialized :
	 * <ul>
	 * <li>denomination with input parameter
	 * <li>addresss composed of a 0-length Vector as mapped by XML definition : If an empty vector is not explicely set, the call to method getAddresss will return null
	 * </ul>
	 * 
	 * @param denomination the mandatory denomination of the Organism instantiated
	 */
	public OrganismXML(String denomination) {
		this.setValeur("denomination", denomination);
		setValeur("addresss", new Vector());
	}

	// Methods for key
	public void setKey(String key) {
		this.setValeurAttribut("key", key);
	}

	// Methods for completeName
	public void setCompleteName(String completeName) {
		this.setValeur("completeName", completeName);
	}

	// Methods for presentation
	public void setPresentation(String presentation) {
		this.setValeur("presentation", presentation);
	}

	// Methods for url
	public void setUrl(String url) {
		// Returning on null avoids Hashtable's NullPointerException, but it also leaves any
		// earlier url in place; use removeUrl to clear it.
		if (url == null) {
			return;
		}
		try {
			// The URL object is built only to check the syntax; the String is stored unchanged.
			new URL(url);
			this.setValeur("url", url);
		} catch (MalformedURLException ex) {
			// retry with an http:// prefix
			if (!url.startsWith("http://")) {
				url = "http://" + url;
				// If the prefixed form also fails, nothing is stored and the previous url stays.
				try {
					new URL(url);
					this.setValeur("url", url);
				} catch (MalformedURLException ex1) {
				}
			}
		}
	}

	// Methods for address
	public void addAddress(AddressXML address) {
		Vector v = (Vector) this.getValeur("addresss");
		v.add(address);
	}

	public void emptyAddresss() {
		this.setValeur("addresss", new Vector());
	}

	// removers for optional values
	public void removeKey() {
		this.removeValeurAttribut("key");
	}

	public void removeCompleteName() {
		this.removeValeur("completeName");
	}

	public void removePresentation() {
		this.removeValeur("presentation");
	}

	public void removeUrl() {
		this.removeValeur("url");
	}

	// getter methods
	public String getKey() {
		return this.getValeurAttribut("key");
	}

	public String getDenomination() {
		return (String) this.getValeur("denomination");
	}

	public String getCompleteName() {
		return (String) this.getValeur("completeName");
	}

	public String getPresentation() {
		return (String) this.getValeur("presentation");
	}

	public String getUrl() {
		return (String) this.getValeur("url");
	}

	public Vector getAddresss() {
		// Returns the stored Vector itself, so callers can add to it directly.
		return (Vector) this.getValeur("addresss");
	}

	// setter methods
	public void setDenomination(String denomination) {
		this.setValeur("denomination", denomination);
	}
}
