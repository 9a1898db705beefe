/*
 * Converts areas between the application model and TED XML, turning the area hierarchy into nested
 * AreaXML chains and back.
 */
package ixredex.toma.external.tedtoma;

import ixredex.ted.AreaXML;
import ixredex.toma.data.Area;
import ixredex.toma.data.Language;
import ixredex.toma.database.AreaDB;

import java.util.Vector;

public class AreaConversion
{	
	public AreaConversion()
	{
	}
	
	/**
	 * Works upward from the given area. It loads the area from the database and wraps it around
	 * the given child. If the area has a super area (id not -1), the call recurses on that parent,
	 * so the result is the outermost ancestor holding the chain down to the start. An area with no
	 * name returns the child unchanged.
	 */
	public AreaXML tomaToTed(Area d, AreaXML sousArea, Language lang)
	{
		
		AreaDB aDB = new AreaDB(d);
		aDB.loadById(lang);
		int supArea = d.getIdSuperArea();
		String name = d.getName();
		
		AreaXML area = sousArea;
		
		if (name != null)
		{
			AreaXML areaTemp = new AreaXML(name);
			
			if (sousArea != null)
			{
				areaTemp.setArea(sousArea);
			}
			
			if (supArea != -1)
			{
				Area superAreaToma = new Area(supArea);
				
				aDB = new AreaDB(superAreaToma);
				aDB.loadById(lang);
				
				area = tomaToTed(superAreaToma, areaTemp, lang);
			}
			else
			{
				area = areaTemp;
			}
		}
		
		return area;
	}
	
	/**
	 * Each nested AreaXML becomes a one-element areas vector, built recursively, so the chain is
	 * kept as a chain.
	 */
	public Area tedToToma(AreaXML d)
	{
		String name = d.getName();
		AreaXML areaXML = d.getArea();
		
		Area area = new Area();
		area.setName(name);
		
	
		Vector areas = new Vector();
		
		if (areaXML != null)
		{
			areas.add(tedToToma(areaXML));
		}
		area.setAreas(areas);
		
		return area;
	}
}
