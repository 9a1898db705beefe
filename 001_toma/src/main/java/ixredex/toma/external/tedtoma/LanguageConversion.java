package ixredex.toma.external.tedtoma;

import ixredex.ted.LanguageXML;
import ixredex.toma.data.Language;
import ixredex.toma.data.TOMALabels;

/**
 * Classes used for converting a TOMA Language into a TED Language.
 * 	- tomaToTed: conversion TOMA => TED
 * 	- tedToToma: conversion TED => TOMA
 * 
 */
public class LanguageConversion {

	TOMALabels labels = new TOMALabels();

	/**
	 * Checks if a TOMA Language is compliant with TED Language.
     * <p> One language code required at least.
     *
     * @param l the TOMA language to check.
	 */
	public boolean checkTedCompliance(Language l)
	{
		// The code is the only requirement, and unlike the other checks no error message is
		// recorded.
		boolean compliance = true;		
		if(l != null) {

			/**
			 * Language Code
			 */
			if(l.getCode() == null) {
				compliance = false;
			}
		}else {
			compliance = false;
		}
		return compliance;
	}

	/**
	 * Converts a language from TOMA format to TED format
	 *
	 * @param l, the language to convert
	 * @return LanguageXML, the language converted in TED format
	 */
	public LanguageXML tomaToTed(Language l)
	{
		// l must be non-null. A null code yields null, and the name is ignored.
		String code = l.getCode();
		String name = l.getName();

		LanguageXML language = null;
	
		if(code != null) {
			language = new LanguageXML();
			
			/* Code */
			language.setLanguageCode(code);
	
			/* Name */
			if(name != null)
				language.setLanguageName(name);
		}
		return language;
	}

	/**
	 * Converts a language from TED format to TOMA format
	 *
	 * @param l, the language to convert
	 * @return Language, the language converted in TOMA format
	 */
	public Language tedToToma(LanguageXML l)
	{
		// l must be non-null. A null code yields null even if a name is present.
		String code = l.getLanguageCode();
		String name = l.getLanguageName();

		Language language = null;
	
		if(code != null) {
			language = new Language(code);
	
			/* Name */
			if(name != null)
				language.setName(name);
		}
		return language;
	}

}
