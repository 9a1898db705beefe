/*
 * Represents a teacher record: a "key" attribute plus the String child values title, firstname,
 * lastname, function, competence and cv. Of these, only lastname is marked mandatory at class
 * load, and all are passed by name through the inherited setValeur and getValeur. Identity rests
 * on firstname, lastname and function alone: equals and hashCode use just these three, and
 * toString prints them. clone rebuilds a new instance field by field through the setters.
 */
package ixredex.ted;

import java.util.HashSet;
import java.util.Vector;

public class TeacherXML extends MappingXML {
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

      // key goes only into attributs, not into attributs_obligatoires, so it is optional; lastname
      // is the only name passed to setObligatoire.
      attributs.add("key");

      positions.add("title");

      positions.add("firstname");

      positions.add("lastname");
       setObligatoire("lastname");
      positions.add("function");

      positions.add("competence");

      positions.add("cv");
    }
/** Constructeur par defaut.
 */
public TeacherXML(){
super();
}

/** Constructeur sur les derniers elements obligatoires sans valeur par defaut.
 */
public TeacherXML(String lastname_v){
super();
    setValeur("lastname", lastname_v);
}

/** Set_key.
	 */
public void setKey(String key) {
    setValeurAttribut("key",key);
}
/** Set_title.
	 */
public void setTitle(String title) {
    setValeur("title",title);
}
/** Set_firstname.
	 */
public void setFirstname(String firstname) {
    setValeur("firstname",firstname);
}
/** Set_function.
	 */
public void setFunction(String function) {
    setValeur("function",function);
}
/** Set_competence.
	 */
public void setCompetence(String competence) {
    setValeur("competence",competence);
}
/** Set_cv.
	 */
public void setCv(String cv) {
    setValeur("cv",cv);
}
/** Set_lastname.
	 */
public void setLastname(String lastname) {
    setValeur("lastname",lastname);
}
/** Get_key.
	 */
public String getKey() {
    return getValeurAttribut("key");
}
/** Get_title.
	 */
public String getTitle() {
    return (String)getValeur("title");
}
/** Get_firstname.
	 */
public String getFirstname() {
    return (String)getValeur("firstname");
}
/** Get_lastname.
	 */
public String getLastname() {
    return (String)getValeur("lastname");
}
/** Get_function.
	 */
public String getFunction() {
    return (String)getValeur("function");
}
/** Get_competence.
	 */
public String getCompetence() {
    return (String)getValeur("competence");
}
/** Get_cv.
	 */
public String getCv() {
    return (String)getValeur("cv");
}

    public String toString(){
	// Null parts become empty strings so the text never shows "null". For example, firstname "F",
	// lastname null and function "X" give "F  (X)" with two spaces, and all three null give a
	// single space.
	String firstname=(String)getValeur("firstname");
	if (firstname==null){firstname="";}
	String lastname=(String)getValeur("lastname");
	if (lastname==null){lastname="";}
	// function may stay null because it is appended only when present.
	String function=(String)getValeur("function");

	String result= firstname+" "+lastname;
	if (function != null){result=result+" ("+function+")";}
	return result;
    }

    public boolean equals(Object o){
	TeacherXML t=null;
	// A non-TeacherXML argument makes the cast throw and leaves t null; a null argument casts to
	// null. Both cases end in false.
	try {
	    t=(TeacherXML)o;
	} catch (ClassCastException ex) {}

	boolean equals=false;

	// Each pair matches when both values are equal non-null strings or both are null. key, title,
	// competence and cv are ignored, so two teachers differing only there compare equal.
	if (
	    (t!=null)&&
	    ((t.getFirstname() != null && t.getFirstname().equals(this.getFirstname()))||(t.getFirstname() == null && this.getFirstname() == null))&&
	    ((t.getLastname() != null && t.getLastname().equals(this.getLastname()))||(t.getLastname() == null && this.getLastname() == null))&&
	    ((t.getFunction()!=null && t.getFunction().equals(this.getFunction()))||(t.getFunction() ==null && this.getFunction() == null))
	    ) {
	    equals=true;
	};

	return equals;
    }

    /**
     * Hash built from firstname, lastname and function, the fields compared by equals.
     */
    public int hashCode(){
	String firstname=this.getFirstname();
	String lastname=this.getLastname();
	String function=this.getFunction();
	// Example: firstname "a" (hash 97) with the others null gives 97, then 31*97=3007, then
	// 31*3007=93217; all three null give 0.
	int h=(firstname==null ? 0 : firstname.hashCode());
	h=31*h+(lastname==null ? 0 : lastname.hashCode());
	h=31*h+(function==null ? 0 : function.hashCode());
	return h;
    }

    public Object clone() {
	// Built with the default constructor rather than super.clone, so the copy receives only these
	// seven values. Null values are skipped and those names stay unset in the copy.
	TeacherXML t=new TeacherXML();
	if (this.getKey()!=null){t.setKey(this.getKey());}
	if (this.getTitle()!=null){t.setTitle(this.getTitle());}
	if (this.getFirstname()!=null){t.setFirstname(this.getFirstname());}
	if (this.getLastname()!=null){t.setLastname(this.getLastname());}
	if (this.getFunction()!=null){t.setFunction(this.getFunction());}
	if (this.getCompetence()!=null){t.setCompetence(this.getCompetence());}
	if (this.getCv()!=null){t.setCv(this.getCv());}
	return t;
    }
}
