package ixredex.toma.external.tedtoma;

import ixredex.ted.DomainXML;
import ixredex.toma.data.Domain;
import ixredex.toma.data.Language;
import ixredex.toma.data.TOMALabels;
import ixredex.toma.database.DomainDB;

import java.util.Vector;

/**
 * Classes used for converting a TOMA Domain into a TED Domain.
 * 	- tomaToTed: conversion TOMA => TED
 * 	- tedToToma: conversion TED => TOMA
 * 
 */
public class DomainConversion {

	TOMALabels labels = new TOMALabels();

	/**
	 * Checks if the domain is compliant with TED domain.
	 * <p> Domain must exist
	 * <ul>
	 * <li> Name must exist
	 */
	public boolean checkTedCompliance(Domain d)
	{
		boolean compliance = true;
		if (d != null) {
			/**
			 * Name
			 */
			if (d.getName() == null) {
				compliance = false;
				TedTomaConversion.addError(labels.get("ixredex.toma.tomatoted.domain.name"));
			}
		}else{
			compliance = false;
		}
		return compliance;	
	}
	
	/**
	 * Converts a domain from TOMA format to TED format
	 *
	 * @param d (domain to convert),
	 * @param domXML if it is not null, this domain must be a super domain
     * @param lang the language to use
	 * @return DomainXML, 
	 */
	public DomainXML tomaToTed(Domain d, DomainXML domXML, Language lang)
	{
		/* First of all retrieve full information of domain */
		DomainDB dDB = new DomainDB(d);
		// The load fills d from the database before its name and super domain id are read.
		dDB.loadById(lang);

		String name = d.getName();

		/* Id of an eventual super domain*/
		int superDom = d.getIdSuperDomain();
		
		// If the name is null, domXML is returned unchanged, which may be null.
		DomainXML domain = domXML; /* If there is no domain (or no name), this is our return */
		
		if (name != null) {
			DomainXML domainTemp = new DomainXML(name);

			/* If there is already a super Domain, then add it */
			if (domXML != null)
				domainTemp.setDomain(domXML);
			
			/* Case when there is a super domain */
			if ( superDom != -1) {
				Domain superDomainToma = new Domain(superDom);
				dDB = new DomainDB(superDomainToma);
				dDB.loadById(lang);

				/* Recursive call to treat the super domains */
				domain = tomaToTed(superDomainToma, domainTemp, lang);
			}else {
				/* Case when it is first level domain */
				domain = domainTemp;
			}
		}
		return domain;
	}
	
	/** 
	 * Converts domain from TED format to TOMA format
	 * <p>The result is a Vector<Domain> containing domains from level 1 to level N
	 * <p> IMPORTANT: it is assumed that there is ONLY ONE SUBSEQUENT domain to every domain!
	 * 
	 * @param d (domain to convert)
	 * @return Vector of domains
	 */
	public Vector tedToToma(DomainXML d)
	{
		String name = d.getTitle();
		
		/* Result contains all domains: string is name of the domain*/
		// establishes a return-Vector ... (see method's description above)
		Vector domains = new Vector();
		
		Domain domain = new Domain();

		domain.setName(name);
		
		DomainDB ddb = new DomainDB(domain);
		// Only domains found by name are added, top level first. An unknown name stops the
		// descent, so deeper levels are dropped.
		if (ddb.loadByName()) {
			domains.add(domain);
			/*******************************************************
			 *		LEVEL 2 (add it to the existing Vector)
			 *******************************************************/
			DomainXML dom = d.getDomain();
			if (dom != null)
				domains.addAll(tedToToma(dom));
		}	
		return domains;		
	}
}
