/*
 * Describes one session element with two mandatory child values, a date and a time interval. They
 * are stored through the inherited setValeur and getValeur under the names "dateSeance" and
 * "timeInterval". Static collections filled once at class load record which names are children,
 * mandatory, repeatable or attributes. Each instance's typed getters and setters read and write
 * those same names.
 */
package ixredex.ted;

import java.util.HashSet;
import java.util.Vector;

public class SeanceXML extends MappingXML {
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

      // The static block must stay after the HashSet field declarations. Static initializers run
      // in textual order, so moving it above them would call setObligatoire while obligatoires is
      // still null and fail class loading with a NullPointerException.
      positions.add("dateSeance");
       setObligatoire("dateSeance");
      positions.add("timeInterval");
       setObligatoire("timeInterval");
    }
/** Constructeur par defaut.
 */
public SeanceXML(){
super();
}

/** Constructeur sur les derniers elements obligatoires sans valeur par defaut.
 */
public SeanceXML(DateSeanceXML dateSeance, TimeIntervalXML timeInterval){
super();
    // Either argument may be null and is passed on unchanged, so a mandatory name can still hold
    // null after this constructor.
    setValeur("dateSeance", dateSeance);
    setValeur("timeInterval", timeInterval);
}

/** Get_dateSeance.
	 */
public DateSeanceXML getDateSeance() {
    // The cast assumes the value under "dateSeance" is a DateSeanceXML; any other object stored
    // under that name through the inherited setter raises ClassCastException here.
    return (DateSeanceXML)getValeur("dateSeance");
}
/** Get_timeInterval.
	 */
public TimeIntervalXML getTimeInterval() {
    return (TimeIntervalXML)getValeur("timeInterval");
}

/** Set_dateSeance.
	 */
public void setDateSeance(DateSeanceXML dateSeance_v) {
    setValeur("dateSeance",dateSeance_v);
}
/** Set_timeInterval.
	 */
public void setTimeInterval(TimeIntervalXML timeInterval_v) {
    setValeur("timeInterval",timeInterval_v);
}

}
