package ixredex.toma.external.tedtoma;

import ixredex.ted.ModeOfOrganizationXML;
import ixredex.toma.data.Language;
import ixredex.toma.data.ModeOfOrganization;
import ixredex.toma.data.TOMALabels;
import ixredex.toma.database.ModeOfOrganizationDB;

/**
 * Classes used for converting a TOMA ModeOfOrganization into a TED ModeOfOrganization.
 * <p> one value of ModeOfOrganization
 * 	- tomaToTed: conversion TOMA => TED
 * 	- tedToToma: conversion TED => TOMA
 * 
 */
public class ModeOfOrganizationConversion {

	TOMALabels labels = new TOMALabels();

	/**
	 * Checks if a TOMA ModeOfOrganization is compliant with TED ModeOfOrganization,
	 * so very basic test (non-null)
	 *
	 */
	public boolean checkTedCompliance(ModeOfOrganization moo)
	{
		// Only the value is checked, and no error message is recorded.
		boolean compliance = true;
		
		if(moo != null) {
			if(moo.getValue() == null) {
				compliance = false;
			}
		}else {
			compliance = false;
		}
		return compliance;
	}

	/**
	 * Converts a modeOfOrganization from TOMA format to TED format
	 * <p>It takes the value as it is, thus you have to check the constraints
	 * on values!!! 
	 *
	 * @param moo, the modeOfOrganiation to convert
	 * @param lang the language to use
	 * @return ModeOfOrganizationXML, the modeOfOrganiation converted in TED format
	 */
	public ModeOfOrganizationXML tomaToTed(ModeOfOrganization moo, Language lang)
	{
        /* mode of organization is mandatory */
		if (moo == null)
			moo = new ModeOfOrganization("standardTraining");

        /* load the ModeOfOrganization from the database by its value */
        ModeOfOrganizationDB mooDB = new ModeOfOrganizationDB(moo);
        // Because of the default above, moo is never null here. The database load runs before the
        // value is read, so the value used is the one present after loadByValue.
        mooDB.loadByValue(lang);

        /* convert this DB-Value into the XML */
		String value = moo.getValue();
		
		ModeOfOrganizationXML mooXML = null;
		
		// A null value yields null.
		if(value != null) {
			mooXML = new ModeOfOrganizationXML(value);
		}
		return mooXML;
	}

	/**
	 * Converts a ModeOfOrganization from TED format to TOMA format
	 * <p>It takes the value as it is, thus we assume that the value
	 * satisfies the constraints defined in the XML-Schema
	 *
	 * @param moo, the modeOfOrganiation to convert
	 * @return ModeOfOrganization, the modeOfOrganiation converted in TOMA format
	 */
	public ixredex.toma.data.ModeOfOrganization tedToToma(ModeOfOrganizationXML moo)
	{
		// moo must be non-null. A null value yields null.
		String value = moo.getValue();
		
		ModeOfOrganization mooToma = null;
		
		if(value != null) {
			mooToma = new ModeOfOrganization(value);
		}
		return mooToma;
	}
}
