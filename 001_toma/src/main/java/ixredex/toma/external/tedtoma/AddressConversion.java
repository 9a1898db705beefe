/*
 * Converts addresses between the application model and the TED XML form. It also checks that an
 * address has what TED needs: a post code, a city, at least one address line and a country with a
 * code. Country handling is delegated to a CountryConversion. The generation flag lets the check
 * run silently, as ContactConversion does before converting.
 */
package ixredex.toma.external.tedtoma;

import ixredex.ted.AddressXML;
import ixredex.ted.CountryXML;
import ixredex.toma.data.Address;
import ixredex.toma.data.Country;
import ixredex.toma.data.TOMALabels;

import java.util.Vector;

public class AddressConversion
{
	private CountryConversion cc;
	TOMALabels labels = new TOMALabels();
	public AddressConversion()
	{
		cc = new CountryConversion();
	}
	
	/**
	 * Each missing part is checked in turn, so one call can add up to four errors to
	 * TedTomaConversion. With generation true nothing is recorded and only the boolean counts. A
	 * null address returns false without adding an error.
	 */
	public boolean checkTedCompliance(Address a, String message, boolean generation)
	{
		String newMessage = labels.get("ixredex.toma.tomatoted.address")+" "+message;
		boolean compliance = true;
		
		if (a != null)
		{
			if ((a.getPostCode() == null) || a.getPostCode().equals(""))
			{
				if (!generation) {
					TedTomaConversion.addError(labels.get("ixredex.toma.tomatoted.address.postCode")+" "+newMessage);
				}
				compliance = false;
			}
			
			if ((a.getCity() == null) || a.getCity().equals(""))
			{
				if (!generation) {
					TedTomaConversion.addError(labels.get("ixredex.toma.tomatoted.address.city")+" "+newMessage);			
				}
				compliance = false;
			}
			
			if ((a.getAddressLines() == null) || a.getAddressLines().size() == 0)
			{
				if (!generation) {
					TedTomaConversion.addError(labels.get("ixredex.toma.tomatoted.address.addressline")+" "+newMessage);
				}
				compliance = false;
			}
			
			if ((a.getCountry() == null) || !(cc.checkTedCompliance(a.getCountry())))
			{
				if (!generation) {
					TedTomaConversion.addError(labels.get("ixredex.toma.tomatoted.address.country")+" "+newMessage);
				}
				compliance = false;
			}
		}
		else
		{
			compliance = false;
		}
		
		return compliance;
	}
	
	public AddressXML tomaToTed(Address a)
	{
		AddressXML address = null;
		
		String postCode = a.getPostCode();
		String city = a.getCity();
		Vector addressLines = a.getAddressLines();
		Country country = a.getCountry();
		
		// This check is looser than checkTedCompliance: empty strings and an empty line list still
		// convert, and only null values or a country without a code give a null result. The
		// address a must not be null.
		if (cc.checkTedCompliance(country) && (city != null) && (addressLines != null) && (postCode != null))
		{
			address = new AddressXML(addressLines, postCode, city, cc.tomaToTed(country));
		}
		
		return address;
	}
	
	
	public Address tedToToma(AddressXML a)
	{	
		String postCode = a.getPostCode();
		String city = a.getCity();
		Vector addressLines = a.getAddressLines();
		CountryXML country = a.getCountry();
		
		// The country stays null when the XML country has no code.
		Address address = new Address(addressLines, city, postCode, cc.tedToToma(country));
		
		return address;
	}
}
