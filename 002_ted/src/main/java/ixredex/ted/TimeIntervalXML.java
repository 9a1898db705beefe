/*
 * Represents a time interval as two mandatory child values, a begin time and an end time. They are
 * stored under "beginTime" and "endTime" through the inherited setValeur and getValeur. The static
 * block registers both names in positions, begin first, and in the mandatory set. The getters cast
 * the stored values back to BeginTimeXML and EndTimeXML.
 */
package ixredex.ted;

import java.util.HashSet;
import java.util.Vector;

public class TimeIntervalXML extends MappingXML {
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

      // Neither name is made multiple, so each holds a single object rather than a Vector.
      positions.add("beginTime");
       setObligatoire("beginTime");
      positions.add("endTime");
       setObligatoire("endTime");
    }
/** Constructeur par defaut.
 */
public TimeIntervalXML(){
super();
}

/** Constructeur sur les derniers elements obligatoires sans valeur par defaut.
 */
public TimeIntervalXML(BeginTimeXML beginTime_v, EndTimeXML endTime_v){
super();
    // The two times are stored as given and nothing here compares them. An end before the begin,
    // or a null for either, is accepted.
    setValeur("beginTime", beginTime_v);
    setValeur("endTime", endTime_v);
}

/** Get_beginTime.
	 */
public BeginTimeXML getBeginTime() {
    return (BeginTimeXML) getValeur("beginTime");
}
/** Get_endTime.
	 */
public EndTimeXML getEndTime() {
    return (EndTimeXML) getValeur("endTime");
}

/** Set_beginTime.
	 */
public void setBeginTime(BeginTimeXML beginTime_v) {
    setValeur("beginTime",beginTime_v);
}
/** Set_endTime.
	 */
public void setEndTime(EndTimeXML endTime_v) {
    setValeur("endTime",endTime_v);
}

}
