/*
 * Holds one dated learning session as a calendar date plus begin and end times kept as separate
 * hour and minute integers. toString renders these as text, and equals compares all five fields.
 */
package ixredex.toma.data;

import java.sql.Date;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Represents a training session.
 * A seance describes a single learning session. A typical seance is "October 12, 2001
 * (9:00 - 12:00)". A training session in general is a series of seances.
 */
public class Seance extends TOMAData
{
	/**
	 * Hours and minutes are stored exactly as given, since no setter here checks their range.
	 */
	private int beginHour;
	private int beginMinute;
	private int endHour;
	private int endMinute;
	private Date seanceDate;
	
	public int getBeginHour()
	{
	  return beginHour;
	}
	
	public int getBeginMinute()
	{
	  return beginMinute;
	}
	
	public int getEndHour()
	{
	  return endHour;
	}
	
	public int getEndMinute()
	{
	  return endMinute;
	}
	
	public Date getSeanceDate()
	{
	  return seanceDate;
	}
	
	public void setBeginHour(int beginhour)
	{
	  beginHour=beginhour;
	}
	
	public void setBeginMinute(int beginminute)
	{
	  beginMinute = beginminute;
	}
	
	public void setEndHour(int endhour)
	{
	  endHour=endhour;
	}
	
	public void setEndMinute(int endminute)
	{
	  endMinute=endminute;
	}
	
	public void setSeanceDate(Date seancedate)
	{
	  seanceDate=seancedate;
	}
    
    public String toString()
    {
        GregorianCalendar cal = new GregorianCalendar();
        // seanceDate must be set before toString is called, because the calendar needs a date to
        // read.
        cal.setTime(seanceDate);
        // Calendar months count from zero, so one is added: a July date gives MONTH 6 and prints
        // "12/7/2001".
        String date  = new Integer(cal.get(Calendar.DAY_OF_MONTH)) + "/"
                     + new Integer(cal.get(Calendar.MONTH)+1) + "/"
                     + new Integer(cal.get(Calendar.YEAR));

        // Minutes are not zero-padded, so 9:00 to 12:00 prints "(9:0 - 12:0)".
        return date + " ("
               + new Integer(beginHour) + ":" + new Integer(beginMinute)
               + " - "
               + new Integer(endHour) + ":" + new Integer(endMinute) + ")";
    }

    public boolean equals(Object o)
    {
        try
        {
            if (o == null) return false;
            Seance s = (Seance) o;
            // The date test treats two null dates as equal.
            if ( beginHour    != s.getBeginHour()
                 || beginMinute != s.getBeginMinute()
                 || endHour     != s.getEndHour()
                 || endMinute   != s.getEndMinute()
                 || (seanceDate == null ? s.getSeanceDate() != null
                    : !seanceDate.equals(s.getSeanceDate())))
            {
                return false;
            }
            else return true;
        }
        catch (ClassCastException ex) {}
        // Reached when the cast to Seance fails.
        return false;
    }
}
