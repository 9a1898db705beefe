/*
 * Describes the element layout of a training programme record and holds one such record. A static
 * block fills per-class tables once, when the class loads: the ordered element names in positions,
 * the names that are mandatory or may repeat, and the single attribute name key. Each instance
 * keeps its values by name through setValeur and getValeur, inherited via TrainingXML. The
 * constructors give every repeatable name an empty Vector so the add methods can append to it.
 * This class handles the programme-only lists programmeSessions and units, and TrainingXML handles
 * the shared fields.
 */
package ixredex.ted;

import java.util.HashSet;
import java.util.Vector;

public class TrainingProgrammeXML extends TrainingXML {
	/*---- DEBUT GENERATED METAINFO ----*/

	public static boolean isObligatoire(String nom) {
		// These static lookups hide the TrainingXML versions rather than override them, because a
		// static call is bound to the class named at compile time:
		// TrainingProgrammeXML.isObligatoire("title") is true while
		// TrainingXML.isObligatoire("title") is false.
		return obligatoires.contains(nom);
	}
	protected static void setObligatoire(String nom) {
		// The set is static, so a name added here applies to every TrainingProgrammeXML instance,
		// not to one record.
		obligatoires.add(nom);
	}

	public static boolean isMultiple(String nom) {
		// Answers false for any name that was not registered, including names absent from
		// positions.
		return multiples.contains(nom);
	}
	protected static void setMultiple(String nom) {
		multiples.add(nom);
	}

	protected static void setAttributObligatoire(String nom) {
		// The static block registers no mandatory attribute, so isAttributObligatoire returns
		// false even for key.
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
		// initialisation des attributs
		attributs.add("key");

		// initialisation des champs
		positions.add("organism");
		// The field initializers must stay above this static block, since the block writes into
		// those sets and Vectors. The index of a name in positions follows the order of these
		// calls: organism is at 0 and units is last, at 33.
		setObligatoire("organism");
		
		positions.add("catalogues");
		setMultiple("catalogues");
		
		positions.add("domains");
		setMultiple("domains");
		
		positions.add("title");
		setObligatoire("title");
		
		positions.add("code");
		
		positions.add("partnership");
		
		positions.add("objectives");
		
		positions.add("pointsDealtWith");
		
		positions.add("contentDescription");
		
		positions.add("modeOfOrganization");
		setObligatoire("modeOfOrganization");
		
		positions.add("prerequisitess");
		setMultiple("prerequisitess");
		
		positions.add("pedagogicalMethods");
		
		positions.add("audiences");
		setMultiple("audiences");
		
		positions.add("courseMedia");
		
		positions.add("locations");
		setMultiple("locations");
		
		positions.add("languages");
		setMultiple("languages");
		// A name may be in both sets: languages is a required list, and the seven-argument
		// constructor takes it as a Vector.
		setObligatoire("languages");
		
		positions.add("level");
		setObligatoire("level");
		
		positions.add("evaluation");
		
		positions.add("certificatesOrDiplomas");
		
		positions.add("duration");
		
		positions.add("trainingContacts");
		setMultiple("trainingContacts");
		
		positions.add("inscriptionContacts");
		setMultiple("inscriptionContacts");
		
		positions.add("teachers");
		setMultiple("teachers");
		
		positions.add("price");
		
		positions.add("priceComment");
		
		positions.add("paymentFacilities");
		
		positions.add("inscriptionConditions");
		
		positions.add("beginValidityDate");
		setObligatoire("beginValidityDate");
		
		positions.add("endValidityDate");
		setObligatoire("endValidityDate");
		
		positions.add("keywords");
		setMultiple("keywords");
		
		positions.add("slots");
		setMultiple("slots");
		
		positions.add("comment");
		
		positions.add("programmeSessions");
		// programmeSessions and units are registered only in this class's tables, and their add,
		// empty and get methods are defined below rather than in TrainingXML.
		setMultiple("programmeSessions");
		
		positions.add("units");
		setMultiple("units");
		
	}
	/*---- FIN GENERATED METAINFO ----*/

	public TrainingProgrammeXML() {
		// Each of the thirteen names registered as multiple gets its own empty Vector per
		// instance, so the add methods can append at once. Mandatory single-valued names such as
		// organism and title are left unset.
		setValeur("catalogues", new Vector());
		setValeur("domains", new Vector());
		setValeur("prerequisitess", new Vector());
		setValeur("audiences", new Vector());
		setValeur("locations", new Vector());
		setValeur("languages", new Vector());
		setValeur("trainingContacts", new Vector());
		setValeur("inscriptionContacts", new Vector());
		setValeur("teachers", new Vector());
		setValeur("keywords", new Vector());
		setValeur("slots", new Vector());
		setValeur("programmeSessions", new Vector());
		setValeur("units", new Vector());
	}

	public TrainingProgrammeXML(
			OrganismXML organism,
			String title,
			ModeOfOrganizationXML modeOfOrganization,
			Vector languages,
			LevelXML level,
			BeginValidityDateXML beginValidityDate,
			EndValidityDateXML endValidityDate) {
		// The seven parameters are exactly the seven names registered as mandatory. The other
		// repeatable names still get fresh empty Vectors, while languages takes the Vector
		// argument instead of a new one.
		setValeur("organism", organism);
		setValeur("catalogues", new Vector());
		setValeur("domains", new Vector());
		setValeur("title", title);
		setValeur("modeOfOrganization", modeOfOrganization);
		setValeur("prerequisitess", new Vector());
		setValeur("audiences", new Vector());
		setValeur("locations", new Vector());
		setValeur("languages", languages);
		setValeur("level", level);
		setValeur("trainingContacts", new Vector());
		setValeur("inscriptionContacts", new Vector());
		setValeur("teachers", new Vector());
		setValeur("beginValidityDate", beginValidityDate);
		setValeur("endValidityDate", endValidityDate);
		setValeur("keywords", new Vector());
		setValeur("slots", new Vector());
		setValeur("programmeSessions", new Vector());
		setValeur("units", new Vector());
	}

	public void addProgrammeSession(ProgrammeSessionXML programmeSession) {
		// Casts the value stored under programmeSessions to Vector and appends to it, so it
		// depends on a constructor or emptyProgrammeSessions having stored a Vector there.
		Vector v = (Vector)getValeur("programmeSessions");
		v.add(programmeSession);
	}

	public void emptyProgrammeSessions() {
		// Stores a new Vector instead of clearing the current one, so a Vector obtained earlier
		// from getProgrammeSessions keeps its elements.
		setValeur("programmeSessions", new Vector());
	}

	public void addUnit(UnitXML unit) {
		// Uses the same pattern as addProgrammeSession, appending to the Vector already stored
		// under units.
		Vector v = (Vector)getValeur("units");
		v.add(unit);
	}

	public void emptyUnits() {
		setValeur("units", new Vector());
	}

	public Vector getProgrammeSessions() {
		return (Vector)getValeur("programmeSessions");
	}

	public Vector getUnits() {
		return (Vector)getValeur("units");
	}

}
