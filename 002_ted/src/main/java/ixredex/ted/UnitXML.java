/*
 * Holds one training unit as named values in the store inherited from MappingXML. Elements are
 * written and read through setValeur and getValeur, and the "key" attribute through
 * setValeurAttribut and getValeurAttribut. A static block fills class-wide tables: the element
 * order in positions, required elements in obligatoires, list-valued elements in multiples, and
 * attribute names in attributs. Both constructors store an empty Vector under every name
 * registered in multiples, so the add methods can append straight away. Getters cast the stored
 * value back to the type their setters accept.
 */
package ixredex.ted;

import java.util.HashSet;
import java.util.Vector;

public class UnitXML extends MappingXML {

	/**
	 * True for title, beginValidityDate and endValidityDate as registered by the static block,
	 * plus any name later passed to setObligatoire.
	 */
	public static boolean isObligatoire(String nom)
	{
		return obligatoires.contains(nom);
	}

	/**
	 * The set is static, so a name added here counts as required for every UnitXML instance;
	 * adding a name twice has no further effect.
	 */
	protected static void setObligatoire(String nom)
	{
		obligatoires.add(nom);
	}

	public static boolean isMultiple(String nom)
	{
		return multiples.contains(nom);
	}

	protected static void setMultiple(String nom)
	{
		multiples.add(nom);
	}

	/**
	 * The static block registers no attribute here, so isAttributObligatoire("key") stays false
	 * unless a name is added through this method.
	 */
	protected static void setAttributObligatoire(String nom)
	{
		attributs_obligatoires.add(nom);
	}

	public static boolean isAttributObligatoire(String nom)
	{
		return attributs_obligatoires.contains(nom);
	}
	
	/**
	 * Element names in the order they are added by the static block; the index of a name in this
	 * Vector is its position among the unit's elements.
	 */
	public static Vector positions = new Vector();
	protected static HashSet obligatoires = new HashSet();
	protected static HashSet multiples = new HashSet();
	/**
	 * Attribute names only; element names go in positions, not here.
	 */
	public static Vector attributs = new Vector();
	protected static HashSet attributs_obligatoires = new HashSet();

	/**
	 * This block must stay below the field declarations, because static initializers run in
	 * textual order; placed above them, setObligatoire and setMultiple would find null sets and
	 * throw NullPointerException.
	 */
	static 
	{
		attributs.add("key");
		
		positions.add("title");
		setObligatoire("title");

		positions.add("code");

		positions.add("partnership");		
		positions.add("objectives");
		positions.add("pointsDealtWith");
		positions.add("contentDescription");
		positions.add("modeOfOrganization");

		// The key "prerequisitess" is spelled the same in the constructors, addPrerequisites,
		// emptyPrerequisitess and getPrerequisitess; changing it means changing all of them
		// together.
		positions.add("prerequisitess");
		setMultiple("prerequisitess");

		positions.add("pedagogicalMethods");
		positions.add("courseMedia");

		positions.add("locations");
		setMultiple("locations");

		positions.add("languages");
		setMultiple("languages");

		positions.add("level");
		positions.add("evaluation");
		positions.add("duration");

		positions.add("trainingContacts");
		setMultiple("trainingContacts");

		positions.add("teachers");
		setMultiple("teachers");

		positions.add("beginValidityDate");
		setObligatoire("beginValidityDate");
		positions.add("endValidityDate");
		setObligatoire("endValidityDate");

		positions.add("keywords");
		setMultiple("keywords");
		positions.add("slots");
		setMultiple("slots");

		positions.add("comment");
		positions.add("unitSessions");
		setMultiple("unitSessions");
	}

	// constructeur
	public UnitXML()
	{
		super();
		// Each of these names is in multiples; without a Vector stored here, the matching add
		// method would cast a missing value and fail when appending.
		this.setValeur("prerequisitess", new Vector());
		this.setValeur("locations", new Vector());
		this.setValeur("languages", new Vector());
		this.setValeur("trainingContacts", new Vector());
		this.setValeur("teachers", new Vector());
		this.setValeur("keywords", new Vector());
		this.setValeur("slots", new Vector());
		this.setValeur("unitSessions", new Vector());
	}

	public UnitXML(String title, BeginValidityDateXML beginValidity, EndValidityDateXML endValidity)
	{
		// The implicit super() runs before this line. Unlike the no-argument constructor, this one
		// also stores the three required elements.
		this.setValeur("title", title);
		
		this.setValeur("prerequisitess", new Vector());
		this.setValeur("locations", new Vector());
		this.setValeur("languages", new Vector());
		this.setValeur("trainingContacts", new Vector());
		this.setValeur("teachers", new Vector());

		this.setValeur("beginValidityDate", beginValidity);
		this.setValeur("endValidityDate", endValidity);
		this.setValeur("keywords", new Vector());
		this.setValeur("slots", new Vector());
		this.setValeur("unitSessions", new Vector());
	}
	
	// setteurs d'attributs optionnels
	public void setKey(String key)
	{
		setValeurAttribut("key", key);
	}
	
	// setteurs d'elements optionnels
	public void setCode(String code)
	{
		setValeur("code", code);
	}
	
	public void setPartnership(String partnership)
	{
		setValeur("partnership", partnership);
	}
	
	public void setObjectives(ObjectivesXML objectives)
	{
		setValeur("objectives", objectives);
	}

	public void setPointsDealtWith(PointsDealtWithXML pointsDealtWith)
	{
		setValeur("pointsDealtWith", pointsDealtWith);
	}

	public void setContentDescription(ContentDescriptionXML contentDescription)
	{
		setValeur("contentDescription", contentDescription);
	}

	public void setModeOfOrganization(ModeOfOrganizationXML modeOfOrganization)
	{
		setValeur("modeOfOrganization", modeOfOrganization);
	}

	public void setPedagogicalMethods(String pedagogicalMethods)
	{
		setValeur("pedagogicalMethods", pedagogicalMethods);
	}

	public void setCourseMedia(String courseMedia)
	{
		setValeur("courseMedia", courseMedia);
	}
	
	public void addPrerequisites(String prerequisites)
	{
		// Appends in place to the Vector already stored, so nothing needs to be written back with
		// setValeur.
		Vector v = (Vector) getValeur("prerequisitess");
		v.add(prerequisites);
	}

	public void emptyPrerequisitess()
	{
		// Stores a fresh Vector instead of clearing the old one, so a Vector a caller got earlier
		// from getPrerequisitess keeps its elements.
		setValeur("prerequisitess", new Vector());
	}

	public void addLocation(LocationXML location)
	{
		Vector v = (Vector) getValeur("locations");
		v.add(location);
	}

	/**
	 * Only locations, trainingContacts and teachers have a whole-list setter; the other list
	 * elements can only be appended to or emptied.
	 */
	public void setLocations(Vector locations)
	{
		setValeur("locations", locations);
	}

	public void emptyLocations()
	{
		setValeur("locations", new Vector());
	}

	public void addLanguage(LanguageXML language)
	{
		Vector v = (Vector) getValeur("languages");
		v.add(language);
	}

	public void emptyLanguages()
	{
		setValeur("languages", new Vector());
	}

	public void setLevel(LevelXML level)
	{
		setValeur("level", level);
	}

	public void setEvaluation(String evaluation)
	{
		setValeur("evaluation", evaluation);
	}
	
	public void setDuration(String duration)
	{
		setValeur("duration", duration);
	}

	public void addTrainingContact(TrainingContactXML trainingContact)
	{
		Vector v = (Vector) getValeur("trainingContacts");
		v.add(trainingContact);
	}

	public void setTrainingContacts(Vector trc)
	{
		setValeur("trainingContacts", trc);
	}

	public void emptyTrainingContacts()
	{
		setValeur("trainingContacts", new Vector());
	}

	public void addTeacher(TeacherXML teacher)
	{
		Vector v = (Vector) getValeur("teachers");
		v.add(teacher);
	}
	
	public void setTeachers(Vector teachers)
	{
		setValeur("teachers", teachers);
	}

	public void emptyTeachers()
	{
		setValeur("teachers", new Vector());
	}

	public void addKeyword(String keyword)
	{
		Vector v = (Vector) getValeur("keywords");
		v.add(keyword);
	}

	public void emptyKeywords()
	{
		setValeur("keywords", new Vector());
	}

	public void addSlot(SlotXML slot)
	{
		Vector v = (Vector) getValeur("slots");
		v.add(slot);
	}

	public void emptySlots()
	{
		setValeur("slots", new Vector());
	}

	public void addUnitSession(UnitSessionXML unitSession)
	{
		Vector v = (Vector) getValeur("unitSessions");
		v.add(unitSession);
	}

	public void emptyUnitSessions()
	{
		setValeur("unitSessions", new Vector());
	}
	
	public void setComment(String comment)
	{
		setValeur("comment", comment);
	}

	// getteurs
	public String getKey()
	{
		return getValeurAttribut("key");
	}
	
	// getteurs d'elements obligatoires
	public String getTitle()
	{
		return (String) getValeur("title");
	}
	
	// getteurs d'elements optionnels
	public String getCode()
	{
		return (String) getValeur("code");
	}

	public String getPartnership()
	{
		return (String) getValeur("partnership");
	}

	public ObjectivesXML getObjectives()
	{
		// A stored value of the wrong type is printed to standard output and null is returned, so
		// null can mean either an unset element or a mismatched one.
		try
		{
			return (ObjectivesXML) getValeur("objectives");
		}
		catch(ClassCastException ex)
		{
			System.out.println("ClassCastException pour un objectives: " +
							   getValeur("objectives"));
		}

		return null;
	}

	/**
	 * Same recovery as getObjectives: a ClassCastException is reported on standard output and the
	 * method returns null.
	 */
	public PointsDealtWithXML getPointsDealtWith()
	{
		try
		{
			return (PointsDealtWithXML) getValeur("pointsDealtWith");
		}
		catch(ClassCastException ex)
		{
			System.out.println("ClassCastException pour un pointDealtWith: " + 
							   getValeur("pointsDealtWith"));
		}

		return null;
	}

	/**
	 * Same recovery as getObjectives: a ClassCastException is reported on standard output and the
	 * method returns null.
	 */
	public ContentDescriptionXML getContentDescription()
	{
		try
		{
			return (ContentDescriptionXML) getValeur("contentDescription");
		}
		catch(ClassCastException ex)
		{
			System.out.println("ClassCastException pour un contentDescription: " + 
							   getValeur("contentDescription"));
		}

		return null;
	}

	/**
	 * Unlike the three getters above, this cast has no catch, so a value of another type throws
	 * ClassCastException to the caller.
	 */
	public ModeOfOrganizationXML getModeOfOrganization()
	{
		return (ModeOfOrganizationXML) getValeur("modeOfOrganization");
	}

	/**
	 * Returns the stored Vector itself, so elements added to the result are added to this unit.
	 */
	public Vector getPrerequisitess()
	{
		return (Vector) getValeur("prerequisitess");
	}

	public String getPedagogicalMethods()
	{
		return (String) getValeur("pedagogicalMethods");
	}

	public String getCourseMedia()
	{
		return (String) getValeur("courseMedia");
	}

	public Vector getLocations()
	{
		return (Vector) getValeur("locations");
	}

	public Vector getLanguages()
	{
		return (Vector) getValeur("languages");
	}

	public LevelXML getLevel()
	{
		return (LevelXML) getValeur("level");
	}

	public String getEvaluation()
	{
		return (String) getValeur("evaluation");
	}

	public String getDuration()
	{
		return (String) getValeur("duration");
	}

	public Vector getTrainingContacts()
	{
		return (Vector) getValeur("trainingContacts");
	}
		
	public Vector getTeachers()
	{
		return (Vector) getValeur("teachers");		
	}

	public BeginValidityDateXML getBeginValidityDate()
	{
		return (BeginValidityDateXML) getValeur("beginValidityDate");
	}
	
	public EndValidityDateXML getEndValidityDate()
	{
		return (EndValidityDateXML) getValeur("endValidityDate");
	}

	public Vector getKeywords()
	{
		return (Vector) getValeur("keywords");
	}

	public Vector getSlots()
	{
		return (Vector) getValeur("slots");
	}

	public String getComment()
	{
		return (String) getValeur("comment");
	}

	public Vector getUnitSessions()
	{
		return (Vector) getValeur("unitSessions");
	}

	// setteurs d'elements obligatoires
	public void setTitle(String title)
	{
		// The setters for the required elements pass through to setValeur without any check, so
		// they accept null like the optional ones.
		this.setValeur("title", title);
	}

	public void setBeginValidityDate(BeginValidityDateXML beginValidity)
	{
		this.setValeur("beginValidityDate", beginValidity);
	}

	public void setEndValidityDate(EndValidityDateXML endValidity)
	{
		this.setValeur("endValidityDate", endValidity);
	}

	public String toString()
	{
		// The display text is the title alone, so two units with the same title print the same.
		return this.getTitle();
	}
}
