package ixredex.toma.external.tedtoma;

import ixredex.ted.LevelXML;
import ixredex.toma.data.Level;
import ixredex.toma.data.TOMALabels;

/**
 * Classes used for converting a TOMA Level into a TED Level.
 * <p> one value of Level
 * 	- tomaToTed: conversion TOMA => TED
 * 	- tedToToma: conversion TED => TOMA
 * 
 */
public class LevelConversion {

	TOMALabels labels = new TOMALabels();

	/**
	 * Checks if a TOMA Level is compliant with TED Level,
	 * so very basic test (non-null)
	 *
	 */
	public boolean checkTedCompliance(Level l)
	{
		boolean compliance = true;
		
		if(l != null) {
			if(l.getValue() == null) {
				compliance = false;
			}
		}else {
			compliance = false;
		}
		return compliance;
	}

	/**
	 * Converts a level from TOMA format to TED format
	 * <p>It takes the value as it is, thus you have to check the constraints
	 * on values!!! 
	 *
	 * @param l, the level to convert
	 * @return LevelXML, the level converted in TED format
	 */
	public LevelXML tomaToTed(Level l)
	{
		// A missing level defaults to "beginner", so the result is null only when a level's value
		// is null.
		if (l == null)
			l = new Level("beginner");
		
		String value = l.getValue();
		
		LevelXML level = null;
		
		if(value != null) {
			level = new LevelXML(value);
		}
		return level;
	}

	/**
	 * Converts a level from TED format to TOMA format
	 * <p>It takes the value as it is, thus we assume that the value
	 * satisfies the constraints defined in the XML-Schema
	 *
	 * @param l, the level to convert
	 * @return Level, the level converted in TOMA format
	 */
	public ixredex.toma.data.Level tedToToma(LevelXML l)
	{
		// l must be non-null. A null value yields null.
		String value = l.getValue();
		
		Level level = null;
		
		if(value != null) {
			level = new Level(value);
		}
		return level;
	}
}
