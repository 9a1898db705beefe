/*
 * Converts countries between the application model and TED XML. The country code is the only
 * required field: without one both conversions return null and the check returns false.
 */
package ixredex.toma.external.tedtoma;

import ixredex.ted.CountryXML;
import ixredex.toma.data.Country;
import ixredex.toma.data.TOMALabels;

public class CountryConversion
{
	TOMALabels labels = new TOMALabels();
	public CountryConversion()
	{
	}
	
	/**
	 * An empty code still passes; only a null country or a null code fails, and no error is
	 * recorded.
	 */
	public boolean checkTedCompliance(Country c)
	{
		boolean compliance = true;
		
		if (c != null)
		{		
			if (c.getCode() == null)
			{
				compliance = false;
			}
					
		}
		else
		{
			compliance = false;
		}
		
		return compliance;
	}
	
	public CountryXML tomaToTed(Country c)
	{
		String code = c.getCode();
		String name = c.getName();
				
		CountryXML country = null;
			
		if (code != null)
		{
			country = new CountryXML();
			country.setCountryCode(code);
			
			if (name != null)
			{
				country.setCountryName(name);
			}
		}
		
		return country;
	}
	
	
	/**
	 * c must not be null; a country name is copied only when a code is present.
	 */
	public Country tedToToma(CountryXML c)
	{
		String code = c.getCountryCode();
		String name = c.getCountryName();
		
		Country country = null;
			
		if (code != null)
		{
			country = new Country(code);
			
			if (name != null)
			{
				country.setName(name);
			}
		}
		
		return country;
	}
}
