/*
 * Holds a person's contact details as a mapped XML element: title, names, function, phone, fax,
 * email and a nested address, plus an optional key attribute. Only lastname is required. Identity
 * is defined by firstname, lastname, tel and email alone: equals and hashCode use exactly those
 * four, and toString prints them. clone rebuilds a contact field by field through the setters.
 */
package ixredex.ted;

import java.util.HashSet;
import java.util.Vector;

/**
* class to handle contact details
*/
public class ContactXML extends MappingXML {

    public static boolean isObligatoire(String nom){
        return obligatoires.contains(nom);
    }
    
    protected static void setObligatoire(String nom){
        obligatoires.add(nom);
    }
    
    public static boolean isMultiple(String nom){
        return multiples.contains(nom);
    }
    
    protected static void setMultiple(String nom){
        multiples.add(nom);
    }
    
    protected static void setAttributObligatoire(String nom){
        attributs_obligatoires.add(nom);
    }
    
    public static boolean isAttributObligatoire(String nom){
        return attributs_obligatoires.contains(nom);
    }
    

    public static Vector positions = new Vector();
    
    protected static HashSet obligatoires = new HashSet();
    protected static HashSet multiples = new HashSet();

    public static Vector attributs = new Vector();
    
    protected static HashSet attributs_obligatoires = new HashSet();

    static {
        // Key is listed as an attribute but not marked required.
        attributs.add("key");

        positions.add("title");
        positions.add("firstname");
        positions.add("lastname");
        setObligatoire("lastname");
        positions.add("function");
        positions.add("tel");
        positions.add("fax");
        positions.add("email");
        positions.add("address");
    }

    public ContactXML() {
    }
    
    public ContactXML(String lastname) {
        setValeur("lastname", lastname);
    }

    public void setKey(String key) {
        setValeurAttribut("key", key);
    }
    
    public void setFirstname(String firstname) {
        setValeur("firstname", firstname);
    }
    
    public void setTitle(String title) {
        setValeur("title", title);
    }
    
    public void setFunction(String function) {
        setValeur("function", function);
    }
    
    public void setTel(String tel) {
        setValeur("tel", tel);
    }
    
    public void setFax(String fax) {
        setValeur("fax", fax);
    }
    
    public void setEmail(String email) {
        setValeur("email", email);
    }
    
    public void setAddress(AddressXML address) {
        setValeur("address", address);
    }

    public void setLastname(String lastname) {
        setValeur("lastname", lastname);
    }
    
    public void removeAddress() {
        removeValeur("address");
    }

    public String getKey() {
        return getValeurAttribut("key");
    }
    
    public String getTitle() {
        return (String)getValeur("title");
    }
    
    public String getFirstname() {
        return (String)getValeur("firstname");
    }
    
    public String getLastname() {
        return (String)getValeur("lastname");
    }
    
    public String getFunction() {
        return (String)getValeur("function");
    }
    
    public String getTel() {
        return (String)getValeur("tel");
    }
    
    public String getFax() {
        return (String)getValeur("fax");
    }
    
    public String getEmail() {
        return (String)getValeur("email");
    }
    
    public AddressXML getAddress() {
        return (AddressXML)getValeur("address");
    }
    
    /**
     * Missing parts print as empty text; for example firstname A, lastname B, tel 12 and no email
     * give "A B (, 12)".
     */
    public String toString() {
        String firstname = (String)getValeur("firstname");
        if (firstname == null) firstname = "";
        String lastname = (String)getValeur("lastname");
        if (lastname == null) lastname = "";
        String tel = (String)getValeur("tel");
        if (tel == null) tel = "";
        String email = (String)getValeur("email");
        if (email == null) email = "";
        String result = firstname + " " + lastname + " (" + email + ", " + tel + ")";
        return result;
    }
    
    /**
     * A null argument or an object of another class leaves t null, through the null cast or the
     * caught ClassCastException, and gives false. Each of the four compared fields must be equal
     * or null on both sides; key, title, function, fax and address are ignored.
     */
    public boolean equals(Object o) {
	ContactXML t = null;
	try {
	    t = (ContactXML)o;
	} catch (ClassCastException ex) {
	}
	
	boolean equals = false;

	if ( t != null &&
		(t.getFirstname() != null && t.getFirstname().equals(getFirstname()) || (t.getFirstname() == null && getFirstname() == null)) && 
		(t.getLastname() != null && t.getLastname().equals(getLastname()) || (t.getLastname() == null && getLastname() == null)) &&
		(t.getTel() != null && t.getTel().equals(getTel()) || (t.getTel() == null && getTel() == null)) &&
		(t.getEmail() != null && t.getEmail().equals(getEmail()) || (t.getEmail() == null && getEmail() == null)) ) {

	    equals = true;
	}

	return equals;
    }

    /**
     * Combines the same four fields as equals, each multiplied in with 31 and a null counting as
     * 0, so equal contacts always get equal hashes; change both methods together.
     */
    public int hashCode() {
	int h = getFirstname() == null ? 0 : getFirstname().hashCode();
	h = 31 * h + (getLastname() == null ? 0 : getLastname().hashCode());
	h = 31 * h + (getTel() == null ? 0 : getTel().hashCode());
	h = 31 * h + (getEmail() == null ? 0 : getEmail().hashCode());
	return h;
    }
    
    /**
     * Builds a new contact through the setters instead of super.clone, copying only the fields
     * that are not null; the address object is handed to setAddress as it is rather than
     * duplicated.
     */
    public Object clone() {
        ContactXML c = new ContactXML();
        if (getKey() != null) c.setKey(getKey());
        if (getTitle() != null) c.setTitle(getTitle());
        if (getFirstname() != null) c.setFirstname(getFirstname());
        if (getLastname() != null) c.setLastname(getLastname());
        if (getFunction() != null) c.setFunction(getFunction());
        if (getTel() != null) c.setTel(getTel());
        if (getFax() != null) c.setFax(getFax());
        if (getEmail() != null) c.setEmail(getEmail());
        if (getAddress() != null) c.setAddress(getAddress());
        return c;
    }
}
