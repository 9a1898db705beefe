package ixredex.toma.external.tedtoma;

import ixredex.ted.AddressXML;
import ixredex.ted.AreaXML;
import ixredex.ted.LocationXML;
import ixredex.toma.TOMA;
import ixredex.toma.data.Address;
import ixredex.toma.data.Area;
import ixredex.toma.data.Country;
import ixredex.toma.data.Language;
import ixredex.toma.data.Location;
import ixredex.toma.data.TOMALabels;

import java.util.Iterator;
import java.util.Vector;

/**
 * Classes used for converting a TOMA Location into a TED Location.
 * 	- tomaToTed: conversion TOMA => TED
 * 	- tedToToma: conversion TED => TOMA
 * 
 */
public class LocationConversion {

	AddressConversion addrConvert = new AddressConversion();
	AreaConversion areaConvert = new AreaConversion();

	TOMALabels labels = new TOMALabels();

	/**
	 * Checks if a TOMA location is compliant with TED location,
	 * namely if mandatory fields are non-null
	 *
	 */
	public boolean checkTedCompliance(Location l, String message)
	{
		// Denomination and address failures are both evaluated. A missing address sets false
		// without recording any error message.
		boolean compliance = true;
		
		/* location must exist */
		if (l != null) {
			/**
			 * Denomination
			 */
			if(l.getDenomination() == null) {
				compliance = false;
				TedTomaConversion.addError(
					new StringBuffer().append(labels.get("ixredex.toma.tomatoted.location.denomination")).append(" ")
						.append(labels.get("ixredex.toma.tomatoted.location")).append(" ")
						.append(message).toString());
			}

			/**
			 * Address
			 */
			if(l.getAddress() != null) {
				/* Verify that the address is compliant */
				String newMesage = new StringBuffer().append(labels.get("ixredex.toma.tomatoted.location.address")).append(" ")
					.append(l.getDenomination()).append(" ").append(message).append(" ").toString();
				// The address message names this location's denomination, so errors can be traced
				// to the location.
				if (addrConvert.checkTedCompliance(l.getAddress(), newMesage,false) == false)
					compliance = false;
			}else {
				/* No address => no compliance. */
				compliance = false;
			}
		}else {
			compliance = false;
		}
		return compliance;
	}

	/**
	 * Converts a location from TOMA format to TED format
	 *
	 * @param l, the location to convert
	 * @param lang the language to use
	 * @return LocationXML, the location converted in TED format
	 */
	public LocationXML tomaToTed(Location l, Language lang)
	{
		/* Tags */
		String accessDescription = l.getAccessDescription();
		String accessComment = l.getAccessComment();
		String accessFacilities = l.getAccessFacilities();
		
		Address address = l.getAddress();
		Area area = l.getArea();
		String completeName = l.getCompleteName();
		String denomination = l.getDenomination();
		String email = l.getEmail();
		String fax = l.getFax();
		Vector images = l.getImages();
		String tel = l.getTel();	
		
		LocationXML location = null;

		// A null denomination returns null, and all other fields are ignored.
		if(denomination != null) {
			//fromTOMA
			location = new LocationXML();
			location.setDenomination(denomination);
			
			/* Tags */
			if(accessDescription != null)
				location.setAccessDescription(accessDescription);
			if(accessComment != null)
				location.setAccessComment(accessComment);
			if(accessFacilities != null)
				location.setAccessFacilities(accessFacilities);
			if(tel != null)
				location.setTel(tel);
			if(fax != null)
				location.setFax(fax);
			if(email != null)
				location.setEmail(email);
			if(completeName != null)
				location.setCompleteName(completeName);
			
			/* Address */
			if(addrConvert.checkTedCompliance(address,"",true)) {
				// If the address fails the check, a fixed placeholder address is substituted, so a
				// converted location always carries an address.
				location.setAddress(addrConvert.tomaToTed(address));
			}else {
				// Default address, used only if checkTedCompliance fails
				String addrLine = new String("1, rue de l'Exemple");
				Vector lines = new Vector();
				lines.add(addrLine);
				address = new Address(lines,"Sampletown","L-0000",new Country("LU"));
				location.setAddress(addrConvert.tomaToTed(address));
			}


			/* Area */
			if(area != null)
				location.setArea(areaConvert.tomaToTed(area,null,lang));
	
			if(images != null)
				for (Iterator it = images.iterator(); it.hasNext();) {
					// Each image is cast to String, so a non-String element throws
					// ClassCastException.
					location.addImage((String)it.next());
				}
		}
		return location;
	}

	/**
	 * Converts a Location from TED format to TOMA format
	 *
	 * @param l, the Location to convert
	 * @return Location Location converted in TOMA format
	 */
	public Location tedToToma(LocationXML l)
	{
		/* Tags */
		String accessDescription = l.getAccessDescription();
		String accessComment = l.getAccessComment();
		String accessFacilities = l.getAccessFacilities();
		
		AddressXML addressXML = l.getAddress();
		AreaXML areaXML = l.getArea();
		String completeName = l.getCompleteName();
		String denomination = l.getDenomination();
		String email = l.getEmail();
		String fax = l.getFax();
		Vector images = l.getImages();
		String tel = l.getTel();	

		Location location = new Location();

		/* Key of Location (if loadable by key).
		 *
		 * Try to set idLocation. This key must be an integer. If
		 * it could not be parsed, the error is only logged and
		 * idLocation is left unset. */
		String key = l.getKey();
		// A null or empty key leaves idLocation unset. A non-numeric key is logged at SEVERE level
		// and also leaves it unset, and conversion continues.
		if ((key != null) && !key.equals(""))
			try {
				/* Try to load thru idLocation */					
				int id = Integer.parseInt(key);							
				location.setIdLocation(id);
			} catch (NumberFormatException ex) { 
				TOMA.log(TOMA.SEVERE,"LocationConversion, key not a number: "+key);
			}
			
		/* Tags */
		if(accessDescription != null)
			location.setAccessDescription(accessDescription);
		if(accessComment != null)
			location.setAccessComment(accessComment);
		if(accessFacilities != null)
			location.setAccessFacilities(accessFacilities);
		if(tel != null)
			location.setTel(tel);
		if(fax != null)
			location.setFax(fax);
		if(email != null)
			location.setEmail(email);
		if(denomination != null)
			location.setDenomination(denomination);
		if(completeName != null)
			location.setCompleteName(completeName);
		
		/* Address */
		location.setAddress(addrConvert.tedToToma(addressXML));

		/* Images */
		if(images != null)
			location.setImages(images);
	
		/* Area */
		if(areaXML != null)
			location.setArea(areaConvert.tedToToma(areaXML));
		
		return location;
	}	
}
