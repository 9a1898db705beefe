package ixredex.toma.external.tedtoma;

import ixredex.ted.DateXML;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Classes used for converting a TOMA Date into a TED Date.
 * 	- tomaToTed: conversion TOMA => TED
 * 	- tedToToma: conversion TED => TOMA
 * 
 */
public class DateConversion {
	/**
	 * Midnight of the given moment's day, the form in which the database gives its dates, so a
	 * validity that ends that day is not after it.
	 */
	public static java.sql.Date startOfDay(java.util.Date moment)
	{
		return java.sql.Date.valueOf(new java.sql.Date(moment.getTime()).toString());
	}

	/**
	 * Checks if a date is compliant with the TED standard.
	 *
	 */
	public boolean checkTedCompliance(java.sql.Date d)
	{
		boolean compliance = true;
		
		// Only null is rejected; any non-null date passes.
		if(d == null)
			compliance = false;
		
		return compliance;
	}

	/**
	 * Converts a date from TED format to TOMA format
	 *
	 * @param date, the date to convert
	 * @return Date, the date converted in TOMA format
	 */
	public java.sql.Date tedToToma(DateXML date)
	{
	    java.util.GregorianCalendar cal;
	    cal = new java.util.GregorianCalendar();
	    
	    String year = date.getYear();
	    String month = date.getMonth();
	    String day = date.getDay();
	    java.sql.Date dateSQL = null;
	    
	    // Calendar months are zero-based, so TED month "3" is stored as 2. A non-numeric part
	    // throws NumberFormatException.
	    if(year != null && month != null && day != null) {
			cal.set(Calendar.YEAR, new Integer(year).intValue());
			cal.set(Calendar.MONTH, new Integer(month).intValue() - 1);
			cal.set(Calendar.DAY_OF_MONTH, new Integer(day).intValue());
	    }   
	    
	    // If any part is null, no field is set and the calendar still holds the moment it was
	    // created.
	    java.util.Date dateUtil = cal.getTime();
	    dateSQL = new java.sql.Date(dateUtil.getTime());
	 	
	    return dateSQL;
	}

	/**
	 * Converts a date from TOMA format to TED format
	 *
	 * @param date, the date to convert
	 * @return DateXML, the date converted in TED format
	 */
	public DateXML tomaToTed(java.sql.Date date)
	{
		DateXML datexml = null;
		java.util.Calendar cal = new GregorianCalendar();
		String day, month, year;
		
		if(date != null) {
			cal.setTime(date);
			day = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
			// Adds one to the zero-based month, so the calendar's 0 is written as "1".
			month = String.valueOf(cal.get(Calendar.MONTH)+1);
			year = String.valueOf(cal.get(Calendar.YEAR));
			datexml = new DateXML(day,month,year);
		}
		return datexml;
	}
	
}
