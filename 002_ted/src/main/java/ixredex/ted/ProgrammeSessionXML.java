package ixredex.ted;

import java.util.HashSet;
import java.util.Vector;

/**
 * Representation of a ProgrammeSession
 * 
 * <pre>
 * class is a reprentation of the following XML Schema:
 *     <xsd:complexType name="programmeSession">
 *      <xsd:sequence>
 *          <xsd:element name="sessionName" type="xsd:string" minOccurs="1" maxOccurs="1"/>
 *          <xsd:element name="dateInterval" type="dateInterval" minOccurs="1" maxOccurs="1"/>
 *          <xsd:element name="language" type="language" minOccurs="0" maxOccurs="1" />
 *          <xsd:element name="price" type="xsd:string" minOccurs="0" maxOccurs="1"/>
 *          <xsd:element name="priceComment" type="xsd:string" minOccurs="0" maxOccurs="1"/>
 *          <xsd:element name="locations" type="location" minOccurs="0" maxOccurs="unbounded"/>
 *          <xsd:element name="slots" type="slot" minOccurs="0" maxOccurs="unbounded"/>
 *          <xsd:element name="beginValidityDate" type="beginValidityDate" minOccurs="1" maxOccurs="1"/>
 *          <xsd:element name="endValidityDate" type="endValidityDate" minOccurs="1" maxOccurs="1"/>
 *          <xsd:element name="comment" type="xsd:string" minOccurs="0" maxOccurs="1"/>
 *      </xsd:sequence>
 *  </xsd:complexType>
 * </pre>
 * 
 */

public class ProgrammeSessionXML extends MappingXML {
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
		// positions decides the output order, so the mandatory validity dates are written after
		// slots, as the xsd:sequence requires.
		positions.add("sessionName");
		// Four elements are mandatory: sessionName, dateInterval, beginValidityDate and
		// endValidityDate. locations and slots are the list fields.
		setObligatoire("sessionName");
		positions.add("dateInterval");
		setObligatoire("dateInterval");
		positions.add("language");
		positions.add("price");
		positions.add("priceComment");
		positions.add("locations");
		setMultiple("locations");
		positions.add("slots");
		setMultiple("slots");
		positions.add("beginValidityDate");
		setObligatoire("beginValidityDate");
		positions.add("endValidityDate");
		setObligatoire("endValidityDate");
		positions.add("comment");
	}

	/**
	 * constructor
	 */
	public ProgrammeSessionXML() {
		// Only the two lists are set here; the four mandatory fields stay unset until their
		// setters are called.
		setValeur("locations", new Vector());
		setValeur("slots", new Vector());
	}

	/**
	 * All four arguments must be non-null, because Hashtable throws NullPointerException on a null
	 * value.
	 */
	public ProgrammeSessionXML(String sessionName,
			DateIntervalXML dateInterval,
			BeginValidityDateXML beginValidityDate,
			EndValidityDateXML endValidityDate) {
		this.setValeur("sessionName", sessionName);
		this.setValeur("dateInterval", dateInterval);
		setValeur("locations", new Vector());
		setValeur("slots", new Vector());
		this.setValeur("beginValidityDate", beginValidityDate);
		this.setValeur("endValidityDate", endValidityDate);

	}

	// Methods for price
	public void setPrice(String price) {
		this.setValeur("price", price);
	}

	// Methods for priceComment
	public void setPriceComment(String priceComment) {
		this.setValeur("priceComment", priceComment);
	}

	// Methods for location
	public void addLocation(LocationXML location) {
		Vector v = (Vector) this.getValeur("locations");
		v.add(location);
	}

	/**
	 * Stores the caller's Vector itself, so later addLocation calls also change the caller's list.
	 * It must be exactly java.util.Vector: SaveXML treats any subclass as a MappingXML, and the
	 * cast fails. A null argument throws NullPointerException.
	 */
	public void setLocations(Vector locations) {
		this.setValeur("locations", locations);
	}

	public void emptyLocations() {
		this.setValeur("locations", new Vector());
	}

	// Methods for slot
	public void addSlot(SlotXML slot) {
		// A null slot is kept in the Vector but skipped when saving.
		Vector v = (Vector) this.getValeur("slots");
		v.add(slot);
	}

	public void emptySlots() {
		this.setValeur("slots", new Vector());
	}

	// Methods for comment
	public void setComment(String comment) {
		this.setValeur("comment", comment);
	}

	// setters methods
	public void setSessionName(String sessionName) {
		this.setValeur("sessionName", sessionName);
	}

	public void setDateInterval(DateIntervalXML dateInterval) {
		this.setValeur("dateInterval", dateInterval);
	}

	public void setLanguage(LanguageXML language) {
		// language is optional and has no remover; removeValeur("language") clears it.
		this.setValeur("language", language);
	}

	public void setBeginValidityDate(BeginValidityDateXML beginValidityDate) {
		this.setValeur("beginValidityDate", beginValidityDate);
	}

	public void setEndValidityDate(EndValidityDateXML endValidityDate) {
		this.setValeur("endValidityDate", endValidityDate);
	}

	// getter methods
	public String getSessionName() {
		return (String) this.getValeur("sessionName");
	}

	public DateIntervalXML getDateInterval() {
		return (DateIntervalXML) this.getValeur("dateInterval");
	}

	public LanguageXML getLanguage() {
		return (LanguageXML) this.getValeur("language");
	}

	public String getPrice() {
		return (String) this.getValeur("price");
	}

	public String getPriceComment() {
		return (String) this.getValeur("priceComment");
	}

	public Vector getLocations() {
		// Returns the live Vector, so callers' edits are saved.
		return (Vector) this.getValeur("locations");
	}

	public Vector getSlots() {
		return (Vector) this.getValeur("slots");
	}

	public BeginValidityDateXML getBeginValidityDate() {
		return (BeginValidityDateXML) this.getValeur("beginValidityDate");
	}

	public EndValidityDateXML getEndValidityDate() {
		return (EndValidityDateXML) this.getValeur("endValidityDate");
	}

	public String getComment() {
		return (String) this.getValeur("comment");
	}
}
