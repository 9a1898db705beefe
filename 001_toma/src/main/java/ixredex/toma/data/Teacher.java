package ixredex.toma.data;

import java.sql.Date;
import java.util.Vector;

/**
 * Profile and contact data of one teacher. Every field starts null, except idTeacher, until a
 * setter fills it.
 */
public class Teacher extends TOMAData
{
	private Address address;
  private Vector competences;
	private String cv;
	private Date dateCreation;
	private Date dateMaj;
	private String email;
	private String fax;
	private String firstname;
	private String function;
	/**
	 * -1 until an id is given through the int constructor or setIdTeacher.
	 */
	private int idTeacher = -1;
	private String lastname;
	private String tel;
	private String title;

	public Teacher()
	{
	}

	public Teacher(int idTeacher)
	{
		this.idTeacher = idTeacher;
	}

	/**
	 * Returns the address.
	 * @return Address
	 */
	public Address getAddress()
	{
		return address;
	}

	/**
   * Returns the competences.
   * @return Vector the competences
   */
  public Vector getCompetences() {
    // Returns the stored Vector itself, so changes made by the caller show up in this teacher.
    return competences;
  }

	/**
	 * Returns the cv.
	 * @return String
	 */
	public String getCv()
	{
		return cv;
	}

	/**
	 * Returns the datecreation.
	 * @return Date
	 */
	public Date getDateCreation()
	{
		return dateCreation;
	}

	/**
	 * Returns the datemaj.
	 * @return Date
	 */
	public Date getDateMaj()
	{
		return dateMaj;
	}

	/**
	 * Returns the email.
	 * @return String
	 */
	public String getEmail()
	{
		return email;
	}

	/**
	 * Returns the fax.
	 * @return String
	 */
	public String getFax()
	{
		return fax;
	}

	/**
	 * Returns the firstname.
	 * @return String
	 */
	public String getFirstname()
	{
		return firstname;
	}

	/**
	 * Returns the function.
	 * @return String
	 */
	public String getFunction()
	{
		return function;
	}

	/**
	 * Returns the idteacher.
	 * @return int
	 */
	public int getIdTeacher()
	{
		return idTeacher;
	}

	/**
	 * Returns the lastname.
	 * @return String
	 */
	public String getLastname()
	{
		return lastname;
	}

	/**
	 * Returns the tel.
	 * @return String
	 */
	public String getTel()
	{
		return tel;
	}

	/**
	 * Returns the title.
	 * @return String
	 */
	public String getTitle()
	{
		return title;
	}

	/**
	 * Sets the address.
	 * @param address The address to set
	 */
	public void setAddress(Address address)
	{
		this.address = address;
	}

	/**
   * Sets the competences.
   * @param competences The competences to set
   */
  public void setCompetences(Vector competences) {
    // Keeps the caller's Vector rather than a copy, so later changes to it show up here.
    this.competences = competences;
  }

	/**
	 * Sets the cv.
	 * @param cv The cv to set
	 */
	public void setCv(String cv)
	{
		this.cv = cv;
	}

	/**
	 * Sets the datecreation.
	 * @param datecreation The datecreation to set
	 */
	public void setDateCreation(Date datecreation)
	{
		this.dateCreation = datecreation;
	}

	/**
	 * Sets the datemaj.
	 * @param datemaj The datemaj to set
	 */
	public void setDateMaj(Date datemaj)
	{
		this.dateMaj = datemaj;
	}

	/**
	 * Sets the email.
	 * @param email The email to set
	 */
	public void setEmail(String email)
	{
		this.email = email;
	}

	/**
	 * Sets the fax.
	 * @param fax The fax to set
	 */
	public void setFax(String fax)
	{
		this.fax = fax;
	}

	/**
	 * Sets the firstname.
	 * @param firstname The firstname to set
	 */
	public void setFirstname(String firstname)
	{
		this.firstname = firstname;
	}

	/**
	 * Sets the function.
	 * @param function The function to set
	 */
	public void setFunction(String function)
	{
		this.function = function;
	}

	/**
	 * Sets the idteacher.
	 * @param idteacher The idteacher to set
	 */
	public void setIdTeacher(int idteacher)
	{
		this.idTeacher = idteacher;
	}

	/**
	 * Sets the lastname.
	 * @param lastname The lastname to set
	 */
	public void setLastname(String lastname)
	{
		this.lastname = lastname;
	}

	/**
	 * Sets the tel.
	 * @param tel The tel to set
	 */
	public void setTel(String tel)
	{
		this.tel = tel;
	}

	/**
	 * Sets the title.
	 * @param title The title to set
	 */
	public void setTitle(String title)
	{
		this.title = title;
	}

	public String toString()
	{
		// Unset parts print as "null". For example, lastname "A" with firstname and function unset
		// gives "A null (null) " with a trailing space.
		return lastname + " " + firstname + " (" + function + ") ";
	}

}
