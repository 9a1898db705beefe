/*
 * Holds a clock time as two mandatory child values, hour and minute, kept as Strings under the
 * names "hour" and "minute" through the inherited value accessors. The static block registers them
 * in positions, hour first, and in the mandatory set.
 */
package ixredex.ted;

import java.util.HashSet;
import java.util.Vector;

public class TimeXML extends MappingXML {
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

      positions.add("hour");
       setObligatoire("hour");
      positions.add("minute");
       setObligatoire("minute");
    }
/** Constructeur par defaut.
 */
public TimeXML(){
super();
}

/** Constructeur sur les derniers elements obligatoires sans valeur par defaut.
 */
public TimeXML(String hour_v, String minute_v){
super();
    // Values are stored as text without parsing or range checks, so "7", "07" or "99" are kept
    // exactly as passed, and getHour returns the same String.
    setValeur("hour", hour_v);
    setValeur("minute", minute_v);
}

/** Get_hour.
	 */
public String getHour() {
    // The cast assumes only text was stored under "hour"; any other object placed there through
    // the inherited setter fails here with ClassCastException.
    return (String)getValeur("hour");
}
/** Get_minute.
	 */
public String getMinute() {
    return (String)getValeur("minute");
}

/** Set_hour.
	 */
public void setHour(String hour) {
    setValeur("hour",hour);
}
/** Set_minute.
	 */
public void setMinute(String minute) {
    setValeur("minute",minute);
}
}
