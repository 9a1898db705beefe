/*
 * Models a slot element whose only data is a mandatory "value" attribute. It has no child
 * elements, so positions stays empty and only the attribute list and the mandatory-attribute set
 * are filled at class load. The value is written and read through the inherited attribute
 * accessors rather than the child-value ones.
 */
package ixredex.ted;

import java.util.HashSet;
import java.util.Vector;

public class SlotXML extends MappingXML {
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

      // Adding to attributs and calling setAttributObligatoire are separate steps: the first
      // records "value" as an attribute, the second makes isAttributObligatoire("value") return
      // true.
      attributs.add("value");
       setAttributObligatoire("value");
    }
/** Constructeur par defaut.
 */
public SlotXML(){
super();
}

/** Constructeur sur les derniers elements obligatoires sans valeur par defaut.
 */
public SlotXML(String value_v){
super();
    // The single value goes through setValeurAttribut, matching its registration in attributs
    // rather than in positions.
    setValeurAttribut("value", value_v);
}

/** Set_value.
	 */
public void setValue(String value) {
    setValeurAttribut("value",value);
}

/** Get_value.
	 */
public String getValue() {
    return getValeurAttribut("value");
}
}
