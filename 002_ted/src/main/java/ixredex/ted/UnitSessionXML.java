/*
 * Holds one unit session as named values and records, per class, the element layout those values
 * follow. A static block fills the ordered positions list with fifteen element names, marks four
 * of them mandatory and two repeatable, and adds no attribute names. The constructors give the two
 * repeatable names empty Vectors so addSeance and addTeacher can append. The four-argument
 * constructor also sets exactly the four mandatory values, which the handmade setters can replace
 * later.
 */
package ixredex.ted;

import java.util.HashSet;
import java.util.Vector;

public class UnitSessionXML extends MappingXML {
	/*---- DEBUT GENERATED METAINFO ----*/

	public static boolean isObligatoire(String nom) {
		// Extends MappingXML directly, so these static methods and sets are separate from the
		// TrainingXML and TrainingProgrammeXML ones; a name such as teachers is looked up only in
		// this class's tables.
		return obligatoires.contains(nom);
	}
	protected static void setObligatoire(String nom) {
		obligatoires.add(nom);
	}

	public static boolean isMultiple(String nom) {
		return multiples.contains(nom);
	}
	protected static void setMultiple(String nom) {
		multiples.add(nom);
	}

	protected static void setAttributObligatoire(String nom) {
		// The static block adds no mandatory attribute and no attribute name, so
		// isAttributObligatoire returns false for every name.
		attributs_obligatoires.add(nom);
	}

	public static boolean isAttributObligatoire(String nom) {
		return attributs_obligatoires.contains(nom);
	}

	// position des éléments dans la balise
	public static Vector positions = new Vector();
	// tableau contenant les noeuds obligatoires
	protected static HashSet obligatoires = new HashSet();
	// tableau contenant les noeuds multiples
	protected static HashSet multiples = new HashSet();
	// tableau contenant les noms des attributs
	public static Vector attributs = new Vector();
	// tableau contenant les attributs obligatoires
	protected static HashSet attributs_obligatoires = new HashSet();

	static {
		// initialisation des champs
		positions.add("sessionName");
		// The field initializers must remain above this block because it writes into them.
		// Positions order puts sessionName at index 0 and comment at index 14.
		positions.add("programmeSessionName");
		setObligatoire("programmeSessionName");
		positions.add("seances");
		// seances and teachers are the only repeatable names. language, location and slot each
		// hold one value, unlike the lists of the same kind in TrainingXML.
		setMultiple("seances");
		positions.add("textualCalendar");
		positions.add("dateInterval");
		setObligatoire("dateInterval");
		positions.add("language");
		positions.add("price");
		positions.add("priceComment");
		positions.add("location");
		positions.add("slot");
		positions.add("teachers");
		setMultiple("teachers");
		positions.add("beginValidityDate");
		setObligatoire("beginValidityDate");
		positions.add("endValidityDate");
		setObligatoire("endValidityDate");
		positions.add("comment");
		
	}
	/*---- FIN GENERATED METAINFO ----*/


	public UnitSessionXML() {
		// Only the two repeatable names get empty Vectors. The four mandatory values stay unset
		// until the handmade setters are called.
		setValeur("seances", new Vector());
		setValeur("teachers", new Vector());
	}

	public UnitSessionXML(String programmeSessionName,
				DateIntervalXML dateInterval,
				BeginValidityDateXML beginValidityDate,
				EndValidityDateXML endValidityDate) {
		// The four parameters match the four names marked mandatory in the static block.
		setValeur("programmeSessionName", programmeSessionName);
		setValeur("seances", new Vector());
		setValeur("dateInterval", dateInterval);
		setValeur("teachers", new Vector());
		setValeur("beginValidityDate", beginValidityDate);
		setValeur("endValidityDate", endValidityDate);
	}

	/*---- DEBUT GENERATED ACCESSORS ----*/
	public void setSessionName(String sessionName) {
		setValeur("sessionName", sessionName);
	}	public void addSeance(SeanceXML seance) {
		// Casts the value under seances to Vector and appends, relying on a constructor or
		// emptySeances having stored one there.
		Vector v = (Vector)getValeur("seances");
		v.add(seance);
	}	public void emptySeances() {
		// Stores a fresh Vector instead of clearing the old one, so a Vector fetched earlier from
		// getSeances keeps its contents.
		setValeur("seances", new Vector());
	}	public void setTextualCalendar(String textualCalendar) {
		setValeur("textualCalendar", textualCalendar);
	}	public void setLanguage(LanguageXML language) {
		setValeur("language", language);
	}	public void setPrice(String price) {
		setValeur("price", price);
	}	public void setPriceComment(String priceComment) {
		setValeur("priceComment", priceComment);
	}	public void setLocation(LocationXML location) {
		setValeur("location", location);
	}	public void setSlot(SlotXML slot) {
		setValeur("slot", slot);
	}	public void addTeacher(TeacherXML teacher) {
		Vector v = (Vector)getValeur("teachers");
		v.add(teacher);
	}	public void setTeachers(Vector teachers) {
		// Hands the caller's Vector to setValeur in place of the current teachers list, and
		// addTeacher then appends to whatever Vector is stored.
		setValeur("teachers", teachers);
	}	public void emptyTeachers() {
		setValeur("teachers", new Vector());
	}	public void setComment(String comment) {
		setValeur("comment", comment);
	}	public String getSessionName() {
		return (String)getValeur("sessionName");
	}
	public String getProgrammeSessionName() {
		return (String)getValeur("programmeSessionName");
	}
	public Vector getSeances() {
		return (Vector)getValeur("seances");
	}
	public String getTextualCalendar() {
		return (String)getValeur("textualCalendar");
	}
	public DateIntervalXML getDateInterval() {
		return (DateIntervalXML)getValeur("dateInterval");
	}
	public LanguageXML getLanguage() {
		return (LanguageXML)getValeur("language");
	}
	public String getPrice() {
		return (String)getValeur("price");
	}
	public String getPriceComment() {
		return (String)getValeur("priceComment");
	}
	public LocationXML getLocation() {
		return (LocationXML)getValeur("location");
	}
	public SlotXML getSlot() {
		return (SlotXML)getValeur("slot");
	}
	public Vector getTeachers() {
		return (Vector)getValeur("teachers");
	}
	public BeginValidityDateXML getBeginValidityDate() {
		return (BeginValidityDateXML)getValeur("beginValidityDate");
	}
	public EndValidityDateXML getEndValidityDate() {
		return (EndValidityDateXML)getValeur("endValidityDate");
	}
	/*---- FIN GENERATED ACCESSORS ----*/


	/*---- DEBUT GENERATED HANDMADE ACCESSORS ----*/
	public String getComment() {
		return (String)getValeur("comment");
	}

	public void setProgrammeSessionName(String programmeSessionName) {
		// The setters for the four mandatory values are in this block, since the generated
		// accessors above only read them.
		setValeur("programmeSessionName", programmeSessionName);
	}

	public void setDateInterval(DateIntervalXML dateInterval) {
		setValeur("dateInterval", dateInterval);
	}

	public void setBeginValidityDate(BeginValidityDateXML beginValidityDate) {
		setValeur("beginValidityDate", beginValidityDate);
	}

	public void setEndValidityDate(EndValidityDateXML endValidityDate) {
		setValeur("endValidityDate", endValidityDate);
	}
	/*---- FIN GENERATED HANDMADE ACCESSORS ----*/
}
