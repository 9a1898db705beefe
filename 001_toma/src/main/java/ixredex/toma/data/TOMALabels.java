package ixredex.toma.data;

import ixredex.toma.TOMA;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

/**
 *	Represents a TOMALabels object. <br>
 *	<br>
 *	Holds the application labels of a given language (english by default).
 */
public class TOMALabels
{
	/**
	 * Stays null when the label file cannot be opened, so get then returns null for every key.
	 */
	private Properties props;
	
	public TOMALabels()
	{
		TOMAParameters params = TOMA.getInstance().getTomaParameters();
		Language lng = params.getLanguage();
		load(lng);
	}

	public TOMALabels(Language lng)
	{
		load(lng);
	}

	/**
	   *	Loads the appropriate file of application labels, depending on the given language
	   * @param lng the language of the data
	   *
	   */
	private void load(Language lng)
	{
		TOMAParameters params = TOMA.getInstance().getTomaParameters();
		String path = params.getTomaPath();

		// Without a TOMA path, the file is looked up relative to the working directory. A null
		// language falls back to labels_eng, so with path /opt/toma the file is
		// /opt/toma/labels/labels_eng.
		if (path == null)
		{
			if(lng != null)
				path = "labels"+File.separator+"labels_"+lng.getCode();
			else
				path = "labels"+File.separator+"labels_eng";
		}
		else
		{
			if (!path.endsWith(java.io.File.separator))
				path = path + java.io.File.separator;
			if(lng != null)
				path = path + "labels" + java.io.File.separator + "labels_" + lng.getCode();
			else
				path = path + "labels" + java.io.File.separator + "labels_eng";

		}
		


		FileInputStream fin = null;
		try
		{		
			fin = new FileInputStream(path);
		}
		catch(FileNotFoundException ex)
		{
			TOMA.log(TOMA.SEVERE, "label file " + path +	" not found");
		}
		catch(SecurityException ex)
		{
			TOMA.log(TOMA.SEVERE, "you do not have the rights to open the file " +	path);
		}
		
		// Failures are only logged, so the constructors never throw for a missing or unreadable
		// file.
		if(fin != null)
		{
			props = new Properties();
			try
			{
				props.load(fin);
			}
			catch(IOException ex)
			{
				TOMA.log(TOMA.SEVERE, "IOException opening the file " + path);
			}
			finally
			{
				try
				{
					fin.close();
				}
				catch(IOException ex)
				{
					TOMA.log(TOMA.SEVERE, "IOException closing the file " + path);
				}
			}
		}
	}

	/**
	   *	Returns the property corresponding to the key given as argument.
	   *
	   * @param key the key of the property 
	   * @return The property corresponding to the given key, or null	   
	   */
	public String get(String key)
	{
		if(props != null)
			return props.getProperty(key);
		else
			return null;
	}
}
