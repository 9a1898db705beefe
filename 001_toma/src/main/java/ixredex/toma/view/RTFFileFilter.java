/*
 * File chooser filter that shows directories and files whose names end in ".rtf".
 */
package ixredex.toma.view;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class RTFFileFilter
	extends FileFilter
{
	
	public static final int rtf = 0;
	
	private int filter;
	
	public RTFFileFilter (int filter)
	{
		this.filter = filter;
	}
	
	public boolean accept (File f)
	{
		// Directories pass so the user can browse; the suffix test is case-sensitive, so
		// "notes.RTF" is rejected.
		boolean accept = false;
		if ((f != null) &&
		    (f.isDirectory() ||
		     (f.getName().endsWith(".rtf"))))
		{
			accept = true;
		}
		
		return accept;
	}
	
	public String getDescription()
	{
		String desc = "";
		
		// Any filter code other than rtf (0) gets an empty description.
		if (filter == rtf)
		{
			desc = "RTF Files (*.rtf)";
		}
		
		return desc;
	}
}
