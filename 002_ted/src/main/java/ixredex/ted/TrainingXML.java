/*
 * Supplies the fields shared by training records as named values. Each setter, add, empty, remove
 * and get method maps one element name onto setValeur, getValeur or removeValeur from MappingXML,
 * and maps key onto the attribute methods. The class is abstract, and its static metadata methods
 * return fixed answers, not name-based ones. TrainingProgrammeXML declares its own static tables
 * and methods with the same signatures. Repeatable elements are Vectors that the add methods
 * append to, so a subclass must store a Vector under each such name first, as
 * TrainingProgrammeXML's constructors do.
 */
package ixredex.ted;

import java.util.Vector;

public abstract class TrainingXML extends MappingXML {
	/*---- DEBUT GENERATED METAINFO ----*/

	public static boolean isObligatoire(String nom) {
		// Returns false for every name because nothing is registered at this level. Static calls
		// are bound at compile time, so this never dispatches to a subclass's isObligatoire.
		boolean resultat=false;
		return resultat;
	}
	/**
	 * Does nothing with the name; a subclass's own setObligatoire stores it in that subclass's set
	 * instead.
	 */
	protected static void setObligatoire(String nom) {
	}

	public static boolean isMultiple(String nom) {
		// Answers true for any name, even single-valued ones such as title, whereas
		// TrainingProgrammeXML.isMultiple("title") gives false, so the answer depends on which
		// class the call names.
		boolean resultat=true;
		return resultat;
	}
	protected static void setMultiple(String nom) {
	}

	protected static void setAttributObligatoire(String nom) {
	}

	public static boolean isAttributObligatoire(String nom) {
		// Always false at this level, so no attribute is mandatory through TrainingXML itself.
		boolean resultat=false;
		return resultat;
	}

	/*---- FIN GENERATED METAINFO ----*/


	/*---- DEBUT GENERATED ACCESSORS ----*/
	public void setOrganism(OrganismXML organism) {
		// Each generated accessor stores or reads the value filed under its string literal, which
		// is the same name TrainingProgrammeXML lists in positions.
		setValeur("organism", organism);
	}	public void removeOrganism() {
		// Removes the organism entry rather than storing a value. Organism is mandatory in
		// TrainingProgrammeXML, so the record lacks a required value until setOrganism is called
		// again.
		removeValeur("organism");
	}	public void setTitle(String title) {
		setValeur("title", title);
	}	public void setCode(String code) {
		setValeur("code", code);
	}	public void setModeOfOrganization(ModeOfOrganizationXML modeOfOrganization) {
		setValeur("modeOfOrganization", modeOfOrganization);
	}	public void setLevel(LevelXML level) {
		setValeur("level", level);
	}	public void setBeginValidityDate(BeginValidityDateXML beginValidityDate) {
		setValeur("beginValidityDate", beginValidityDate);
	}	public void setEndValidityDate(EndValidityDateXML endValidityDate) {
		setValeur("endValidityDate", endValidityDate);
	}	public void setKey(String key) {
		// key is written with setValeurAttribut, not setValeur, matching its place in
		// TrainingProgrammeXML.attributs rather than in positions.
		setValeurAttribut("key", key);
	}	public void addCatalogue(CatalogueXML catalogue) {
		// The add methods cast the stored value to Vector and append, so they depend on a Vector
		// already being stored under the name, here catalogues.
		Vector v = (Vector)getValeur("catalogues");
		v.add(catalogue);
	}	public void emptyCatalogues() {
		// Replaces the list with a new empty Vector without clearing the old one, so references
		// obtained earlier from getCatalogues still hold the former elements.
		setValeur("catalogues", new Vector());
	}	public void addDomain(DomainXML domain) {
		Vector v = (Vector)getValeur("domains");
		v.add(domain);
	}	public void emptyDomains() {
		setValeur("domains", new Vector());
	}	public void setPartnership(String partnership) {
		setValeur("partnership", partnership);
	}	public void setObjectives(ObjectivesXML objectives) {
		setValeur("objectives", objectives);
	}	public void removeObjectives() {
		removeValeur("objectives");
	}	public void setPointsDealtWith(PointsDealtWithXML pointsDealtWith) {
		setValeur("pointsDealtWith", pointsDealtWith);
	}	public void removePointsDealtWith() {
		removeValeur("pointsDealtWith");
	}	public void setContentDescription(ContentDescriptionXML contentDescription) {
		setValeur("contentDescription", contentDescription);
	}	public void removeContentDescription() {
		removeValeur("contentDescription");
	}	public void addPrerequisites(String prerequisites) {
		// The element name is prerequisitess, spelled as in the subclass tables and constructors,
		// and it must match them to reach the list they created.
		Vector v = (Vector)getValeur("prerequisitess");
		v.add(prerequisites);
	}	public void emptyPrerequisitess() {
		setValeur("prerequisitess", new Vector());
	}	public void setPedagogicalMethods(String pedagogicalMethods) {
		setValeur("pedagogicalMethods", pedagogicalMethods);
	}	public void addAudience(String audience) {
		Vector v = (Vector)getValeur("audiences");
		v.add(audience);
	}	public void emptyAudiences() {
		setValeur("audiences", new Vector());
	}	public void setCourseMedia(String courseMedia) {
		setValeur("courseMedia", courseMedia);
	}	public void addLocation(LocationXML location) {
		Vector v = (Vector)getValeur("locations");
		v.add(location);
	}	public void setLocations(Vector locations) {
		// Unlike the add path, this hands the caller's Vector to setValeur in place of the current
		// list; later addLocation calls append to whatever Vector is then stored.
		setValeur("locations", locations);
	}	public void emptyLocations() {
		setValeur("locations", new Vector());
	}	public void addLanguage(LanguageXML language) {
		Vector v = (Vector)getValeur("languages");
		v.add(language);
	}	public void emptyLanguages() {
		setValeur("languages", new Vector());
	}	public void setEvaluation(String evaluation) {
		setValeur("evaluation", evaluation);
	}	public void setCertificatesOrDiplomas(String certificatesOrDiplomas) {
		setValeur("certificatesOrDiplomas", certificatesOrDiplomas);
	}	public void setDuration(String duration) {
		setValeur("duration", duration);
	}	public void addTrainingContact(TrainingContactXML trainingContact) {
		Vector v = (Vector)getValeur("trainingContacts");
		v.add(trainingContact);
	}	public void setTrainingContacts(Vector trc) {
		setValeur("trainingContacts", trc);
	}	public void emptyTrainingContacts() {
		setValeur("trainingContacts", new Vector());
	}	public void addInscriptionContact(InscriptionContactXML inscriptionContact) {
		Vector v = (Vector)getValeur("inscriptionContacts");
		v.add(inscriptionContact);
	}	public void setInscriptionContacts(Vector insc) {
		setValeur("inscriptionContacts", insc);
	}	public void emptyInscriptionContacts() {
		setValeur("inscriptionContacts", new Vector());
	}	public void addTeacher(TeacherXML teacher) {
		Vector v = (Vector)getValeur("teachers");
		v.add(teacher);
	}	public void setTeachers(Vector teachers) {
		setValeur("teachers", teachers);
	}	public void emptyTeachers() {
		setValeur("teachers", new Vector());
	}	public void setPrice(String price) {
		setValeur("price", price);
	}	public void setPriceComment(String priceComment) {
		setValeur("priceComment", priceComment);
	}	public void setPaymentFacilities(String paymentFacilities) {
		setValeur("paymentFacilities", paymentFacilities);
	}	public void setInscriptionConditions(String inscriptionConditions) {
		setValeur("inscriptionConditions", inscriptionConditions);
	}	public void addKeyword(String keyword) {
		Vector v = (Vector)getValeur("keywords");
		v.add(keyword);
	}	public void emptyKeywords() {
		setValeur("keywords", new Vector());
	}	public void addSlot(SlotXML slot) {
		Vector v = (Vector)getValeur("slots");
		v.add(slot);
	}	public void emptySlots() {
		setValeur("slots", new Vector());
	}	public void setComment(String comment) {
		setValeur("comment", comment);
	}	public String getKey() {
		// Reads key through getValeurAttribut, the counterpart of setKey, not through the element
		// values.
		return getValeurAttribut("key");
	}
	public OrganismXML getOrganism() {
		return (OrganismXML)getValeur("organism");
	}
	public Vector getCatalogues() {
		return (Vector)getValeur("catalogues");
	}
	public Vector getDomains() {
		return (Vector)getValeur("domains");
	}
	public String getTitle() {
		return (String)getValeur("title");
	}
	public String getCode() {
		return (String)getValeur("code");
	}
	public String getPartnership() {
		return (String)getValeur("partnership");
	}
	public ObjectivesXML getObjectives() {
		// This getter and the next two catch a ClassCastException when the stored value is not of
		// the expected type. They print the value to standard output and return null, so callers
		// must handle null for a mistyped entry.
		try {
			return (ObjectivesXML)getValeur("objectives");
		} catch(java.lang.ClassCastException ex) {
			// getValeur is called again only to build the message, and the failed cast left the
			// stored value unchanged.
			System.out.println("ClassCastException pour un objectives: " + getValeur("objectives"));
			return null;
		}
	}
	public PointsDealtWithXML getPointsDealtWith() {
		try {
			return (PointsDealtWithXML)getValeur("pointsDealtWith");
		} catch(java.lang.ClassCastException ex) {
			System.out.println("ClassCastException pour un pointDealtWith: " + getValeur("pointsDealtWith"));
			return null;
		}
	}
	public ContentDescriptionXML getContentDescription() {
		try {
			return (ContentDescriptionXML)getValeur("contentDescription");
		} catch(java.lang.ClassCastException ex) {
			System.out.println("ClassCastException pour un contentDescription: " + getValeur("contentDescription"));
			return null;
		}
	}
	public ModeOfOrganizationXML getModeOfOrganization() {
		// The other getters cast without a guard, so a value of the wrong type stored under the
		// name reaches the caller as a ClassCastException.
		return (ModeOfOrganizationXML)getValeur("modeOfOrganization");
	}
	public Vector getPrerequisitess() {
		return (Vector)getValeur("prerequisitess");
	}
	public String getPedagogicalMethods() {
		return (String)getValeur("pedagogicalMethods");
	}
	public Vector getAudiences() {
		return (Vector)getValeur("audiences");
	}
	public String getCourseMedia() {
		return (String)getValeur("courseMedia");
	}
	public Vector getLocations() {
		return (Vector)getValeur("locations");
	}
	public Vector getLanguages() {
		return (Vector)getValeur("languages");
	}
	public LevelXML getLevel() {
		return (LevelXML)getValeur("level");
	}
	public String getEvaluation() {
		return (String)getValeur("evaluation");
	}
	public String getCertificatesOrDiplomas() {
		return (String)getValeur("certificatesOrDiplomas");
	}
	public String getDuration() {
		return (String)getValeur("duration");
	}
	public Vector getTrainingContacts() {
		return (Vector)getValeur("trainingContacts");
	}
	public Vector getInscriptionContacts() {
		return (Vector)getValeur("inscriptionContacts");
	}
	public Vector getTeachers() {
		return (Vector)getValeur("teachers");
	}
	public String getPrice() {
		return (String)getValeur("price");
	}
	public String getPriceComment() {
		return (String)getValeur("priceComment");
	}
	public String getPaymentFacilities() {
		return (String)getValeur("paymentFacilities");
	}
	public String getInscriptionConditions() {
		return (String)getValeur("inscriptionConditions");
	}
	public BeginValidityDateXML getBeginValidityDate() {
		return (BeginValidityDateXML)getValeur("beginValidityDate");
	}
	public EndValidityDateXML getEndValidityDate() {
		return (EndValidityDateXML)getValeur("endValidityDate");
	}
	public Vector getKeywords() {
		return (Vector)getValeur("keywords");
	}
	public Vector getSlots() {
		// slots is a list of SlotXML here, whereas UnitSessionXML holds a single value under the
		// name slot.
		return (Vector)getValeur("slots");
	}
	public String getComment() {
		return (String)getValeur("comment");
	}
	/*---- FIN GENERATED ACCESSORS ----*/

}
