package ixredex.toma.data;

import java.sql.Date;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Abstract super class for training sessions and courses.
 */
public abstract class Session extends TOMAData
{
	/** The identifier of this Session object. */
	private int			idSession = -1;
	/** The name of this session. */
	private String          sessionName;
	/** The date of the beginning of this training/course. */
	private Date		beginDate;
	/** The date of the end of this training/course. */
	private Date		endDate;
	/** The language(s) of this training session/course. */
	private Language language;
	/** The price (as a character string) of this training/course. */
	private String		price;
	/** The price comment field... */
	private String		priceComment;
	/** The first date when this item is valid. */
	private Date		beginValidityDate;
	/** The last date when this item is valid. */
	private Date		endValidityDate;
	/** The comments about this Session object. */
	private String		comment;
	/** The identifier of the related training. */
	private int	idTraining;
	/** The creation date of this Session object in the database. */
	private Date		dateCreation;
	/** The date of the last modification of this Session object. */
	private Date		dateMaj;
	
	/**
	 * A new session is valid from now until the same moment one year later. roll on YEAR changes
	 * only the year field. Both values keep the current time of day, because the java.sql.Date
	 * objects are built here from raw milliseconds.
	 */
	public Session()
	{
		java.util.Date d = new java.util.Date();
		long millis = d.getTime();
		beginValidityDate = new Date(millis);
		
		GregorianCalendar cal= new GregorianCalendar();
		cal.roll(Calendar.YEAR, true);
		endValidityDate = new Date((cal.getTime()).getTime());
	}
	
	/**
	 * Unlike the no-argument constructor, this one leaves both validity dates null, along with
	 * every other field except the identifier.
	 */
	public Session(int idSession)
	{
		this.idSession=idSession;
	}

	// --- Getters

	/**
	 * Retrieves the first date when this training session occurs.
	 */
	public Date getBeginDate()
	{
		return this.beginDate;
	}

	/**
	 * Retrieves the first date when this Session item is valid.
	 */
	public Date getBeginValidityDate()
	{
		// Null for sessions built with the identifier constructor until setBeginValidityDate is
		// called.
		return this.beginValidityDate;
	}

	/**
	 * This method returns the comment associated with this Session
	 * object.
	 */
	public String getComment()
	{
		return comment;
	}
	
	/**
	 * Retrieves the creation date of this Session object in the database.
	 */
	public Date getDateCreation()
	{
		return dateCreation;
	}
	/**
	 * Retrieves the date of the last modification of this Session object.
	 */
	public Date getDateMaj()
	{
		return dateMaj;
	}

	/**
	 * Retrieves the last date when this training session occurs.
	 */
	public Date getEndDate()
	{
		return this.endDate;
	}
	/**
	 * Retrieves the last date of validity of this Session object.
	 */
	public Date getEndValidityDate()
	{
		// Set one year ahead by the no-argument constructor, and null after the identifier
		// constructor.
		return this.endValidityDate;
	}
	/**
	* Retrieves the unique identifier of this training session.
	*/
	public int getIdSession()
	{
		// Returns -1 when the no-argument constructor was used and setIdSession has not been
		// called.
		return this.idSession;
	}
	/**
	* Retrieves the identifier of the related training.
	*/
	public int getIdTraining()
	{
		// Returns 0 unless setIdTraining was called, since the field has no initializer.
		return idTraining;
	}
	/**
	 * Retrieves the language(s) of this training session/course.
	 */
	public Language getLanguage()
	{
		return this.language;
	}
	/**
	 * Retrieves the price of this training session/course.
	 */
	public String getPrice()
	{
	  // The price is free text, so no numeric format or currency is enforced.
	  return price;
	}
	/**
	 * Retrieves the price comment of this training session/course.
	 */
	public String getPriceComment()
	{
	  return priceComment;
	}
	/**
	* Retrieves the session name of this Session object.
	*/
	public String getSessionName()
	{
		return sessionName;
	}

	// --- Setters

	/**
	 * Sets the first date when this training session will occur.
	 */
	public void setBeginDate(Date begindate)
	{
		beginDate=begindate;
	}
	
	/**
	 * Sets the first date when this Session item is valid.
	 */
	public void setBeginValidityDate(Date beginvaliditydate)
	{
		beginValidityDate = beginvaliditydate;
	}

	/**
	 * This method sets the comment associated with this Session
	 * object.
	 */
	public void setComment(String comment)
	{
		this.comment = comment;
	}
	
	/**
	 * Sets the creation date of this Session object in the database.
	 */
	public void setDateCreation(Date datecreation)
	{
		this.dateCreation=datecreation;
	}
	/**
	 * Saves the date of the last modification of this Session object.
	 */
	public void setDateMaj(Date datemaj)
	{
		this.dateMaj=datemaj;
	}
	
	/**
	 * Sets the last date when this training session will occur.
	 */
	public void setEndDate(Date enddate)
	{
		endDate=enddate;
	}
	
	/**
	 * Sets the last date of validity of this Session object.
	 */
	public void setEndValidityDate(Date endvaliditydate)
	{
		endValidityDate = endvaliditydate;
	}
	
	/**
	 * Sets the unique identifier of this session object.
	 */
	public void setIdSession(int idsession)
	{
		idSession=idsession;
	}
	/**
	* Sets the identifier of the related training.
	*/
	public void setIdTraining(int idtraining)
	{
		idTraining=idtraining;
	}
	/**
	 * Sets the language(s) of this training session/course.
	 */
	public void setLanguage(Language language)
	{
		this.language=language;
	}
	/**
	 * Sets the price of this training session/course.
	 */
	public void setPrice(String price)
	{
	  this.price = price;
	}
	/**
	 * Sets the price comment for this training session/course.
	 */
	public void setPriceComment(String pricecomment)
	{
	  priceComment=pricecomment;
	}
	
	/**
	* Modifies the session name of this Session object.
	*/
	public void setSessionName(String sessionname)
	{
		this.sessionName=sessionname;
	}

    /**
     * Returns null when no session name was set.
     */
    public String toString()
    {
        return sessionName;
    }

}
