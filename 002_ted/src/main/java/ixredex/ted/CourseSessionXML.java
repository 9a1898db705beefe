/*
 * Models one course session as a set of named values kept through the inherited setValeur and
 * getValeur, with a typed setter and getter for each name. A static block lists the names in order
 * in positions and marks which ones are multiple or required. The static query methods read those
 * sets, which belong to this class alone. The two multiple names, seances and teachers, hold
 * Vectors that addSeance and addTeacher append to, so both constructors store an empty Vector
 * under each before any add can happen.
 */
package ixredex.ted;

import java.util.HashSet;
import java.util.Vector;

public class CourseSessionXML extends MappingXML {

	/**
	 * These static fields and methods are declared again in each class of this kind, so these sets
	 * are CourseSessionXML's own and are not shared with DateXML or the others; attributs stays
	 * empty here.
	 */
	public static Vector positions = new Vector();
	protected static HashSet obligatoires = new HashSet();
	protected static HashSet multiples = new HashSet();
	public static Vector attributs = new Vector();
	protected static HashSet attributs_obligatoires = new HashSet();
	public static boolean isObligatoire(String nom) {	return obligatoires.contains(nom);	}
	protected static void setObligatoire(String nom) { obligatoires.add(nom);	}
	public static boolean isMultiple(String nom) {	return multiples.contains(nom);	}
	protected static void setMultiple(String nom) { multiples.add(nom);	}
	protected static void setAttributObligatoire(String nom) { attributs_obligatoires.add(nom);	}
	public static boolean isAttributObligatoire(String nom) {	return attributs_obligatoires.contains(nom);	}

	static {
		// The add order fixes each name's index in positions: sessionName is 0, seances 1,
		// dateInterval 3, teachers 9, and comment is last at 12.
		positions.add("sessionName");
		
		positions.add("seances"); setMultiple("seances");
				
		positions.add("textualCalendar");
				
		// Only dateInterval and the two validity dates are marked required; the no-argument
		// constructor leaves all three unset, while the three-argument one fills them.
		positions.add("dateInterval"); setObligatoire("dateInterval");
		
		positions.add("language");
		positions.add("price");
		positions.add("priceComment");
		positions.add("location");
		positions.add("slot");

		positions.add("teachers"); setMultiple("teachers");
		
		positions.add("beginValidityDate"); setObligatoire("beginValidityDate");
		positions.add("endValidityDate"); setObligatoire("endValidityDate");
		
		positions.add("comment");
		
	}
	
	/**
	 * Stores fresh empty Vectors so that addSeance and addTeacher find a list to append to.
	 */
	public CourseSessionXML() {
		setValeur("seances", new Vector());
		setValeur("teachers", new Vector());
	}
	
	public CourseSessionXML(DateIntervalXML dateInterval, BeginValidityDateXML beginValidityDate, EndValidityDateXML endValidityDate) {
		setValeur("seances", new Vector());
		setValeur("dateInterval", dateInterval);
		setValeur("teachers", new Vector());
		setValeur("beginValidityDate", beginValidityDate);
		setValeur("endValidityDate", endValidityDate);
	}

	public void setSessionName(String sessionName) {
		setValeur("sessionName", sessionName);
	}
	
	/**
	 * Casts the stored seances value to Vector and appends to it; the value must be a Vector, as
	 * both constructors and emptySeances arrange.
	 */
	public void addSeance(SeanceXML seance) {
		Vector v = (Vector)getValeur("seances");
		v.add(seance);
	}
	
	/**
	 * Stores a new empty Vector, so addSeance still works afterwards.
	 */
	public void emptySeances() {
		setValeur("seances", new Vector());
	}

	public void setTextualCalendar(String textualCalendar) {
		setValeur("textualCalendar",textualCalendar);
	}

	public void setLanguage(LanguageXML language) {
		setValeur("language", language);
	}
		
	public void setPrice(String price) {
		setValeur("price", price);
	}
	
	public void setPriceComment(String priceComment) {
		setValeur("priceComment", priceComment);
	}
	
	public void setLocation(LocationXML location) {
		setValeur("location", location);
	}

	public void setSlot(SlotXML slot) {
		setValeur("slot", slot);
	}
	
	public void addTeacher(TeacherXML teacher) {
		Vector v = (Vector)getValeur("teachers");
		v.add(teacher);
	}

	/**
	 * Accepts any Vector; addTeacher later appends to whatever is stored here, and getTeachers
	 * returns it without checking element types.
	 */
	public void setTeachers(Vector teachers) {
		setValeur("teachers", teachers);
	}

	public void emptyTeachers() {
		setValeur("teachers", new Vector());
	}

	public void setComment(String comment) {
		setValeur("comment", comment);
	}

	/**
	 * Each getter casts the stored value to its declared type, so a value of another type stored
	 * under that name throws ClassCastException at the cast.
	 */
	public String getSessionName() {	return (String)getValeur("sessionName");	}
	
	public Vector getSeances() {	return (Vector)getValeur("seances");	}
	
	public String getTextualCalendar() {	return (String)getValeur("textualCalendar");	}
	
	public DateIntervalXML getDateInterval() {	return (DateIntervalXML)getValeur("dateInterval");	}
		
	public LanguageXML getLanguage() {	return (LanguageXML)getValeur("language");	}
		
	public String getPrice() {	return (String)getValeur("price");	}

	public String getPriceComment() {	return (String)getValeur("priceComment");	}

	public LocationXML getLocation() {	return (LocationXML)getValeur("location");	}
	
	public SlotXML getSlot() {	return (SlotXML)getValeur("slot");	}

	public Vector getTeachers() {	return (Vector)getValeur("teachers");	}
	
	public BeginValidityDateXML getBeginValidityDate() {	return (BeginValidityDateXML)getValeur("beginValidityDate");	}

	public EndValidityDateXML getEndValidityDate() {	return (EndValidityDateXML)getValeur("endValidityDate");	}
	
	public String getComment() {	return (String)getValeur("comment");	}

	public void setDateInterval(DateIntervalXML dateInterval) {
		setValeur("dateInterval",dateInterval);
	}

	public void setBeginValidityDate(BeginValidityDateXML beginValidityDate) {
		setValeur("beginValidityDate",beginValidityDate);
	}

	public void setEndValidityDate(EndValidityDateXML endValidityDate) {
		setValeur("endValidityDate",endValidityDate);
	}


}
