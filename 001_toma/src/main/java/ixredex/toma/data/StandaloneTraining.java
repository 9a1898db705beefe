package ixredex.toma.data;

import java.util.Vector;

/**
 * Abstract class to represent all the trainings that are not attached to a
 * training programme.
 */
public abstract class StandaloneTraining extends Training
{
	// --- Private fields
	/** The audiences this training will address to. */
	private Vector			audiences;
	/** The catalogues this training will be included in. */
	private Vector			catalogues;
	/** The catalogue orders of this training. */
	private Vector			catOrders;
	/**
	 * Free text for the certificates or diplomas delivered at the end of the training. Null until
	 * set.
	 */
	private String		certificatesOrDiplomas;
	/** The domains this training is related to. */
	private Vector			domains;
	/** This field gives the conditions that can be put to a participation to
	 * this training. */
	private String		inscriptionConditions;
	/** The contact persons for the inscription to this training. */
	private Vector			inscriptionContacts;
	/**
	 * Free-text comment about payment facilities. Null until set.
	 */
	private String		paymentFacilities;
	/** The price of this training in a character string. */
	private String		price;
	/**
	 * Free-text comment about the price, kept apart from the price string itself.
	 */
	private String		priceComment;

	/**
	 * All collections stay null here, so callers must set them or check for null before iterating.
	 */
	public StandaloneTraining()
	{
	}
	
	/*
	* Creates a standalone training with only its identifier set.
	*/
	public StandaloneTraining(int idTraining)
	{
		// Only the identifier is passed to Training. The audiences, catalogues and other
		// collections of this class remain null.
		super(idTraining);
	}

	// --- Getters

	/**
	 * Returns the audiences of this training as a vector.
	 * @return the audiences of this training as a vector.
	 */
	public Vector getAudiences()
	{
		// Returns the stored Vector, not a copy, so changes by the caller apply to this training.
		return audiences;
	}
	
	/**
	* Retrieves the catalogues of this standalone training as a Vector.
	*/
	public Vector getCatalogues()
	{
		return catalogues;
	}
	
	/**
	 * Retrieves the catalogue orders of this training as a vector.
	 * @return the catalogue orders of this training as a vector.
	 */
	public Vector getCatOrders()
	{
		// Same sharing as the other collection getters. Catalogue orders are set independently of
		// the catalogues, and nothing here keeps the two vectors aligned.
		return catOrders;
	}
	/**
	 * Returns the certificates or diplomas delivered at the end of the
	 * corresponding training course/activity.
	 * @return	 the certificates or diplomas delivered at the end of the
	 * corresponding training course/activity.
	 */
	public String getCertificatesOrDiplomas()
	{
		return certificatesOrDiplomas;
	}
	
	/**
	 * Returns the domains associated to this training.
	 * @return	 the domains associated to this training.
	 */
	public Vector getDomains()
	{
		return domains;
	}
	/**
	 * Returns the inscription conditions for this training.
	 * @return	 the inscription conditions for this training.
	 */
	public String getInscriptionConditions()
	{
		return inscriptionConditions;
	}
	/**
	 * Returns the inscription contacts for this training.
	 * @return	 the inscription contacts for this training.
	 */
	public Vector getInscriptionContacts()
	{
		return inscriptionContacts;
	}
	/**
	 * Retrieves the comment about payment facilities for this standalone
	 * training.
	 * @return	 the comment about payment facilities for this standalone
	 * training.
	 */
	public String getPaymentFacilities()
	{
		return paymentFacilities;
	}
	/**
	 * Retrieves the price of this training in a character string format.
	 * @return the price of this training in a character string format.
	 */
	public String getPrice()
	{
		return price;
	}
	/**
	 * Retrieves the comment about the price of this training.
	 */
	public String getPriceComment()
	{
		return priceComment;
	}
	// --- Setters

	/**
	 * Assigns the audiences to this training from a vector.
	 */
	public void setAudiences(Vector audiences)
	{
		// Keeps a reference to the caller's Vector. Null is accepted and makes getAudiences return
		// null.
		this.audiences = audiences;
	}

	/**
	* Assigns catalogues to this standalone training.
	*/
	public void setCatalogues(Vector catalogues)
	{
		this.catalogues=catalogues;
	}
	/**
	 * Assigns the catalogue orders to this training.
	 */
	public void setCatOrders(Vector catOrders)
	{
		this.catOrders = catOrders;
	}

	/**
	 * Saves the diplomas to deliver at the end of the training.
	 */
	public void setCertificatesOrDiplomas(String certificatesordiplomas)
	{
		certificatesOrDiplomas=certificatesordiplomas;
	}
	/**
	 * Assigns the domains to this training from a vector.
	 */
	public void setDomains(Vector domains)
	{
		this.domains = domains;
	}
	
	/**
	 * Saves the inscription conditions for this training.
	 */
	public void setInscriptionConditions(String inscriptionconditions)
	{
		inscriptionConditions=inscriptionconditions;
	}
	/**
	 * Assigns contacts for the inscription to this training.
	 */
	public void setInscriptionContacts(Vector inscriptioncontacts)
	{
		inscriptionContacts=inscriptioncontacts;
	}
	/**
	 * Modifies the comment about payment facilities of this standalone
	 * training.
	 */
	public void setPaymentFacilities(String paymentfacilities)
	{
		paymentFacilities=paymentfacilities;
	}

	/**
	 * Modifies the price of this training.
	 */
	public void setPrice(String price)
	{
		this.price = price;
	}
	/**
	 * Modifies the price comment of this training.
	 */
	public void setPriceComment(String pricecomment)
	{
		priceComment=pricecomment;
	}

}
