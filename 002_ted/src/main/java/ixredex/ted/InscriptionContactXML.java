/*
 * A contact for an inscription, built empty, from a last name, or from an existing ContactXML.
 */
package ixredex.ted;

public class InscriptionContactXML extends ContactXML {

	public InscriptionContactXML() {
		super();
	}

	public InscriptionContactXML(String lastname) {
		super(lastname);
	}
	
	// Copies every non-null field of the given contact
	public InscriptionContactXML(ContactXML contact) {
		// The last name reaches the superclass constructor even when null; the other fields are
		// set only when present, so absent ones keep whatever that constructor left.
		super(contact.getLastname());
		String key = contact.getKey();
		if(key!=null) setKey(key);
		String title = contact.getTitle(); if(title!=null) setTitle(title);
		String firstname = contact.getFirstname();  if(firstname!=null)setFirstname(firstname);
		String function = contact.getFunction();  if(function!=null)setFunction(function);
		String tel = contact.getTel(); if(tel!=null)setTel(tel);
		String fax = contact.getFax();  if(fax!=null)setFax(fax);
		String email = contact.getEmail();  if(email!=null)setEmail(email);
		AddressXML address = contact.getAddress();  if(address!=null)setAddress(address);
	}
}
