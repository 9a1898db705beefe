/*
 * Root of the catalogue document. It holds two repeatable lists, training courses and training
 * programmes, plus namespace and schema-location attributes. At class load the static block
 * registers these names and reads a properties file, and setDefaultNamespace later copies two of
 * its entries onto an instance. The constructor seeds both lists with empty Vectors, which the add
 * methods rely on. Lookups walk courses, then programmes and their units, to find a training by
 * code or a programme session name. changeUnitsCodes renames unit codes that clash with course
 * codes.
 */
package ixredex.ted;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

public class TedXML extends MappingXML {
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


public static final String tedPropertiesFilename = "TedXML.properties";
public static Properties tedProperties;

    static {

      // The four namespace names are attributes only and none is made mandatory, so each stays
      // unset unless a setter or setDefaultNamespace fills it.
      attributs.add("xmlns");
      attributs.add("xmlns:xsi");
      attributs.add("xsi:noNamespaceSchemaLocation");
      attributs.add("xsi:SchemaLocation");

      positions.add("trainingCourses");
       setMultiple("trainingCourses");
      // The properties file is read right after these registrations, once per class load. Later
      // changes to the file are seen only if openTedProperties is called again.
      positions.add("trainingProgrammes");
       setMultiple("trainingProgrammes");

// find the properties 
       openTedProperties();
    }

    public static void openTedProperties(){
	// A fresh empty Properties is assigned before the read. When the file is missing,
	// tedProperties is therefore an empty object rather than null, and every getProperty on it
	// returns null.
	tedProperties = new Properties();
	try{
	    // The file name is relative, so it is resolved against the process's working directory.
	    FileInputStream fin = 
		new FileInputStream(tedPropertiesFilename);
	    tedProperties.load(fin);
	    fin.close();
	} catch(IOException ex) {
	    // Failure is only reported on standard error, and class loading continues.
	    System.err.println("error: "+tedPropertiesFilename+" not found");
	}
    }

/** Constructeur.
 */
    public TedXML(){
	super();
	// Both lists start as empty Vectors so the add methods can cast and append without a null
	// check.
	setValeur("trainingCourses",new Vector());
	setValeur("trainingProgrammes",new Vector());
    }

    public void setDefaultNamespace(){


// try to find namespace info
	if (tedProperties!=null){
	    // Each entry is applied only when present, so a missing key leaves that attribute as it
	    // was instead of clearing it.
	    String xmlnsxsi=tedProperties.getProperty("ixredex.ted.xmlnsxsi");
	    if (xmlnsxsi != null) {setXmlnsXsi(xmlnsxsi); }

	    String schemalocation=tedProperties.getProperty("ixredex.ted.schemalocation");
	    if (schemalocation != null) {setNoNamespaceSchemaLocation(schemalocation); }
	} else {
	    System.err.println("error: tedProperties is null!");
	}
    }

/**
 * Add a trainingCourse to the TedXML.
 * @param trainingCourse a TrainingCourseXML to add to training courses
 */ 

    public void addTrainingCourse(TrainingCourseXML trainingCourse){
	// Appends to the Vector currently stored. A Vector obtained earlier from getTrainingCourses
	// sees the addition unless emptyTrainingCourses has since replaced it.
	Vector v=(Vector) getValeur("trainingCourses");
	v.add(trainingCourse);
    }

/**
 * Empty the TrainingCourses.
 */
 
    public void emptyTrainingCourses(){
	// Replaces the Vector instead of clearing it, so callers still holding the old one keep its
	// contents.
	setValeur("trainingCourses", new Vector());
    }

/**
 * Add a trainingProgramme to the TedXML.
 * @param trainingProgramme a TrainingProgrammeXML to add to training programmes
 */ 
    public void addTrainingProgramme(TrainingProgrammeXML trainingProgramme){
	Vector v=(Vector) getValeur("trainingProgrammes");
	v.add(trainingProgramme);
    }

/**
 * Empty the Programmes.
 */
 
    public void emptyTrainingProgrammes(){
	setValeur("trainingProgrammes", new Vector());
    }



/** Set_xmlns.
	 */
public void setXmlns(String xmlns_v) {
    setValeurAttribut("xmlns",xmlns_v);
}

/** Set_xmlns:xsi.
	 */
public void setXmlnsXsi(String xmlnsXsi_v) {
    setValeurAttribut("xmlns:xsi",xmlnsXsi_v);
}

/** Set_xsi:noNamespaceSchemaLocation.
	 */
public void setNoNamespaceSchemaLocation(String schema_v) {
    setValeurAttribut("xsi:noNamespaceSchemaLocation",schema_v);
}

/** Set_xsi:SchemaLocation.
	 */
public void setSchemaLocation(String schema_v) {
    setValeurAttribut("xsi:SchemaLocation",schema_v);
}

/** Get_trainingCourses.
	 */
public Vector getTrainingCourses(){
    return (Vector) getValeur("trainingCourses");
}


/** Get_trainingProgrammes.
	 */
public Vector getTrainingProgrammes(){
    return (Vector) getValeur("trainingProgrammes");
}


/** Get_xmlns.
	 */
public String getXmlns() {
    return getValeurAttribut("xmlns");
}

/** Get_xmlns:xsi.
	 */
public String getXmlnsXsi() {
    return getValeurAttribut("xmlns:xsi");
}

/** Get_xsi:noNamespaceSchemaLocation.
	 */
public String getNoNamespaceSchemaLocation() {
    return getValeurAttribut("xsi:noNamespaceSchemaLocation");
}


/** Get_xsi:SchemaLocation.
	 */
public String getSchemaLocation() {
    return getValeurAttribut("xsi:SchemaLocation");
}

/**
 * Find the programme session name for a given unit session name.
 * @param unitSessionName a String with the unit session name 
 * @return the programmeSessionName of a given unitSession.
 */

    public String getProgrammeSessionNameByUnitSessionName(String unitSessionName){
	// Searches programmes, then their units, then each unit's sessions, and stops at the first
	// match whose programme session name is non-null. A match with a null programme session name
	// does not stop the search. Returns null when nothing matches. A null argument throws
	// NullPointerException at the equals call once any unit session is reached.
	String name = null;
	for(Iterator iter = getTrainingProgrammes().iterator();
	    iter.hasNext()&&(name == null);){
	    TrainingProgrammeXML tp = (TrainingProgrammeXML)iter.next();
	    if (tp.getUnits() != null){
		for(Iterator iter2 = tp.getUnits().iterator();
		    iter2.hasNext()&&(name == null);){
		    UnitXML unit = (UnitXML)iter2.next();
		    for(Iterator iter_us = unit.getUnitSessions().iterator();
			iter_us.hasNext()&&(name == null);){
			UnitSessionXML us = (UnitSessionXML)iter_us.next();
			if(unitSessionName.equals(us.getSessionName())){
			    name = us.getProgrammeSessionName();
			}
		    }
		}
	    }

	}
	return name;
    }

/**
 * Get Training (TrainingCourseXML, TrainingProgrammeXML or UnitXML) by code.
 * @param code a String containing the training code
 * @return the TrainingCourseXML, TrainingProgrammeXML or UnitXML for the given code
 */

    public Object getTrainingByCode(String code){
	// Search order decides ties: courses first, then each programme followed by its own units
	// before the next programme. A course and a programme sharing code "C1" yield the course, and
	// a unit under the first programme beats a later programme with that code. Entries with a null
	// code never match, so a null argument returns null.
	Object t = null;
	if(this.getTrainingCourses() != null){
	    for(Iterator iter = this.getTrainingCourses().iterator();
		iter.hasNext() && (t == null);){
		TrainingCourseXML tc = (TrainingCourseXML)iter.next();
		if((tc.getCode()!=null)&&(tc.getCode().equals(code))){
		    t = tc;
		}
	    }
	}
	if((t == null) && getTrainingProgrammes() != null){

	    for(Iterator iter = this.getTrainingProgrammes().iterator(); 
		iter.hasNext()&&(t == null);){
		TrainingProgrammeXML tp = (TrainingProgrammeXML)iter.next();
		if((tp.getCode()!=null)&&(tp.getCode().equals(code))){
		    t = tp;
		}
		if(t==null){
		    if(tp.getUnits()!=null){
			for(Iterator iter2 = tp.getUnits().iterator();
			    (t==null)&&iter2.hasNext();){
			    UnitXML u = (UnitXML)iter2.next();
			    if((u.getCode()!=null)&&(u.getCode().equals(code))){
				t = u;
			    }
			}
		    }
		}
	    }
	}
	
	return t;
    }

/**
 * Ensure that the units codes are different from the training course codes
 */
    public void changeUnitsCodes(){
	if((getTrainingCourses() != null) && (getTrainingProgrammes() != null)){
	    // Collects every course code, including null if some course has no code.
	    HashSet codes = new HashSet();
	    for(Iterator iter = getTrainingCourses().iterator();iter.hasNext();){
		TrainingCourseXML tc = (TrainingCourseXML)iter.next();
		codes.add(tc.getCode());
	    }

	    for(Iterator iter2 = getTrainingProgrammes().iterator();iter2.hasNext();){
		TrainingProgrammeXML tp = (TrainingProgrammeXML)iter2.next();
		if(tp.getUnits() != null){
		    for(Iterator iter3 = tp.getUnits().iterator();iter3.hasNext();){
			UnitXML unit = (UnitXML)iter3.next();
			String code = unit.getCode();
			// Example: course code "ABC" turns a unit coded "ABC" into "u_ABC". A clashing
			// 19-character code grows to 21 characters with the prefix and is cut back to 20,
			// dropping its last character. A null unit code matches when some course code is null
			// and becomes "u_null".
			if(codes.contains(code)){
			    code = "u_"+code;
			    if(code.length()>20){
				code = code.substring(0,20);
			    }
			    unit.setCode(code);
			}	
		    }
		}
	    }
	}
    }
}
