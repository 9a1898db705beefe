/*
 * Converts contacts between the application model and TED XML and checks them for TED. Address
 * handling is delegated to an AddressConversion. The address check records its errors during
 * checkTedCompliance but does not change that method's result. tomaToTed needs a last name, and it
 * attaches the address only when the address passes the silent check.
 */
package ixredex.toma.external.tedtoma;

import ixredex.ted.AddressXML;
import ixredex.ted.ContactXML;
import ixredex.toma.TOMA;
import ixredex.toma.data.Address;
import ixredex.toma.data.Contact;
import ixredex.toma.data.TOMALabels;

public class ContactConversion
{
	private AddressConversion addrConvert;
	TOMALabels labels = new TOMALabels();
	public ContactConversion()
	{
		addrConvert = new AddressConversion();
	}
	
	/**
	 * Only a null contact or a null last name makes the result false. A faulty address adds its
	 * errors under a message naming the contact's last name but leaves the result true, and a
	 * missing address is not reported.
	 */
	public boolean checkTedCompliance(Contact c, String message)
	{
		boolean compliance = true;
		// Built before the null check, so a null contact puts the text "null" here, though the
		// message is then unused.
		String newMessage = labels.get("ixredex.toma.tomatoted.contact.address")+" "+(c != null ? c.getLastname() : null)+" "+message;
		
		if (c != null)
		{		
			if (c.getLastname() == null)
			{
				compliance = false;
				TedTomaConversion.addError(
					labels.get("ixredex.toma.tomatoted.contact.lastName")+" "+
					labels.get("ixredex.toma.tomatoted.contact")+" "+message);
			}
			
			if (c.getAddress() != null)
			{				
				addrConvert.checkTedCompliance(c.getAddress(), newMessage, false);
			}
		}
		else
		{
			compliance = false;
		}
		
		return compliance;
	}
	
	/**
	 * Without a last name the result is null and no other field is copied; optional fields are set
	 * only when non-null. c must not be null.
	 */
	public ContactXML tomaToTed(Contact c)
	{
		String email = c.getEmail();
		String fax = c.getFax();
		String firstName = c.getFirstname();
		String lastName = c.getLastname();
		String tel = c.getTel();
		String title = c.getTitle();
		String function = c.getFunction();
		Address address = c.getAddress();
				
		ContactXML contact = null;
			
		if (lastName != null)
		{
			contact = new ContactXML(lastName);
			
			
			
			if (firstName != null)
			{
				contact.setFirstname(firstName);
			}
			
			if (title != null)
			{
				contact.setTitle(title);
			}
			
			if (function != null)
			{
				contact.setFunction(function);
			}
			
			if (tel != null)
			{
				contact.setTel(tel);
			}
			
			if (fax != null)
			{
				contact.setFax(fax);
			}
			
			if (email != null)
			{
				contact.setEmail(email);
			}
			
			// The silent check records no errors and returns false for a null or incomplete
			// address. Such a contact is left without an address instead of passing null to
			// tomaToTed.
			if (addrConvert.checkTedCompliance(address, "", true)) {
					contact.setAddress(addrConvert.tomaToTed(address));
			}
		}
		
		return contact;
	}
	
	/**
	 * Unlike tomaToTed, this always returns a contact, even with no last name, and copies each
	 * field only when it is present.
	 */
	public Contact tedToToma(ContactXML c)
	{
		String email = c.getEmail();
		String fax = c.getFax();
		String firstName = c.getFirstname();
		String lastName = c.getLastname();
		String tel = c.getTel();
		String title = c.getTitle();
		String function = c.getFunction();
		AddressXML address = c.getAddress();
				
		Contact contact = new Contact();
		
		String key = c.getKey();
		// A key that is not a number is logged and the contact id stays unset.
		if(key != null && !key.equals("")){
			try{
				int id = Integer.parseInt(key);
				contact.setIdContact(id);
			} catch (NumberFormatException ex) {
				TOMA.log(TOMA.SEVERE, "ContactConversion, key not a number: "+key);
			}
		}
		if (lastName != null)
		{
			contact.setLastname(lastName);
		}
			
		if (firstName != null)
		{
			contact.setFirstname(firstName);
		}
		
		if (title != null)
		{
			contact.setTitle(title);
		}
		
		if (function != null)
		{
			contact.setFunction(function);
		}
		
		if (tel != null)
		{
			contact.setTel(tel);
		}
	
		if (fax != null)
		{
			contact.setFax(fax);
		}
		
		if (email != null)
		{
			contact.setEmail(email);
		}
		
		if (address != null)
		{								
				contact.setAddress(addrConvert.tedToToma(address));
		}
		
		return contact;
	}
}
