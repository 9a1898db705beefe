/*
 * Describes one training course: an optional "key" attribute and a long ordered list of child
 * names registered at class load, seven of them mandatory and twelve repeatable. The default
 * constructor stores an empty Vector under each of the twelve repeatable names. The full
 * constructor does the same except for languages, which takes the caller's Vector, and it also
 * stores the other mandatory values. Course sessions are the one list with dedicated add, empty
 * and get methods here.
 */
package ixredex.ted;

import java.util.HashSet;
import java.util.Vector;

/** Containing description of a training course.
 */

public class TrainingCourseXML extends TrainingXML {
    /** positions.
	 */
    public static Vector positions = new Vector();

/** obligatoire.
 */
public static boolean isObligatoire(String nom){
return (obligatoires.contains(nom));
}
    /** set_obligatoire.
	 */
protected static void setObligatoire(String nom) {
    obligatoires.add(nom);
}
    /** obligatoires.
	 */
    protected static HashSet obligatoires = new HashSet();
/** multiple.
 */
public static boolean isMultiple(String nom){
    return (multiples.contains(nom));
}
    /** set_multiple.
	 */
protected static void setMultiple(String nom) {
    multiples.add(nom);
}
    /** multiples.
	 */
    protected static HashSet multiples = new HashSet();
    /** attributs.
	 */
    public static Vector attributs = new Vector();
    /** a_obligatoire.
	 */
protected static void setAttributObligatoire(String nom) {
    attributs_obligatoires.add(nom);
}
/** a_obligatoire.
 */
public static boolean isAttributObligatoire(String nom){
    return (attributs_obligatoires.contains(nom));
}
    /** attributs_obligatoires.
	 */
    protected static HashSet attributs_obligatoires = new HashSet();

 static {


	      attributs.add("key");

	      positions.add("organism");
	      setObligatoire("organism");

	      positions.add("catalogues");
	      setMultiple("catalogues");

	      positions.add("domains");
	      setMultiple("domains");

	      positions.add("title");
	      setObligatoire("title");

	      // code is not mandatory, and TedXML.getTrainingByCode skips courses whose code is null.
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
	      // languages is the only name marked both repeatable and mandatory, so it holds a Vector
	      // that is expected to be present.
	      positions.add("languages");
	      setMultiple("languages");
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
	      positions.add("courseSessions");
	      setMultiple("courseSessions");
 }
/** Constructeur par defaut.
 */
public TrainingCourseXML(){
super();
	// Only repeatable names get a value here; single-valued names, mandatory ones included, stay
	// unset until a setter stores them.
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
	setValeur("courseSessions", new Vector());

}

/** Constructeur sur les derniers elements obligatoires sans valeur par defaut.
 */
public TrainingCourseXML(OrganismXML organism_v, String title_v, ModeOfOrganizationXML modeOfOrganization_v, Vector languages_v, LevelXML level_v, BeginValidityDateXML beginValidityDate_v, EndValidityDateXML endValidityDate_v){
super();
	setValeur("organism", organism_v);
	setValeur("catalogues", new Vector());
	setValeur("domains", new Vector());
	setValeur("title", title_v);
	setValeur("modeOfOrganization", modeOfOrganization_v);
	setValeur("prerequisitess", new Vector());
	setValeur("audiences", new Vector());
	setValeur("locations", new Vector());
	// languages_v is stored as given, not wrapped in a new Vector, so a null argument leaves
	// languages null.
	setValeur("languages", languages_v);
	setValeur("level", level_v);
	setValeur("trainingContacts", new Vector());
	setValeur("inscriptionContacts", new Vector());
	setValeur("teachers", new Vector());
	setValeur("beginValidityDate", beginValidityDate_v);
	setValeur("endValidityDate", endValidityDate_v);
	setValeur("keywords", new Vector());
	setValeur("slots", new Vector());
	setValeur("courseSessions", new Vector());
}


/**
 * Add a courseSession to the courseSessions vector.
 * @param courseSession a CourseSessionXML to add to the course sessions
 */ 

    public void addCourseSession(CourseSessionXML courseSession){
	// Relies on a Vector already stored under "courseSessions" by a constructor or by
	// emptyCourseSessions.
	Vector v=(Vector) getValeur("courseSessions");
	v.add(courseSession);
    }


/**
 * Empty the CourseSessions.
 */ 

    public void emptyCourseSessions(){
	// Installs a new empty Vector rather than clearing the current one. A Vector returned earlier
	// by getCourseSessions keeps its old sessions and no longer reflects later additions.
	setValeur("courseSessions", new Vector());
    }

/** Get_courseSessions.
	 */
public Vector getCourseSessions() {
    return (Vector)getValeur("courseSessions");
}

}
