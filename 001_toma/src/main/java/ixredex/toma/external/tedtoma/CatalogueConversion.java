/*
 * Converts catalogues between the application model and TED XML. tomaToTed builds a nested chain
 * from a catalogue up through its super catalogues, keeping only ids listed in the shared
 * Publication.tabCatalogueSelected array. tedToToma turns one chain back into the model and
 * records the last order it read in nborder. checkTedCompliance requires only a title.
 */
package ixredex.toma.external.tedtoma;

import ixredex.ted.CatalogueXML;
import ixredex.toma.TOMA;
import ixredex.toma.data.Catalogue;
import ixredex.toma.data.Language;
import ixredex.toma.data.TOMALabels;
import ixredex.toma.database.CatalogueDB;
import ixredex.toma.external.Publication;

import java.util.Vector;

public class CatalogueConversion
{
	/**
	 * Holds -1 until tedToToma runs. After a nested chain it holds the outermost catalogue's
	 * order, because the inner recursive call finishes before the outer one sets it.
	 */
	private int nborder;
	TOMALabels labels = new TOMALabels();
	public CatalogueConversion()
	{
		nborder = -1;
	}
	
	public boolean checkTedCompliance(Catalogue c, String message)
	{
		boolean compliance = true;
		
		if (c != null)
		{
			if (c.getTitle() == null)
			{
				compliance = false;
				TedTomaConversion.addError(labels.get("ixredex.toma.tomatoted.catalogue.title")+" "+message);
			}
					
		}
		else
		{
			compliance = false;
		}
		
		return compliance;
	}
	
	/**
	 * Each selected catalogue with a title wraps the child built so far, keyed by its id. Its
	 * super catalogue is then loaded and converted with that parent's own order. Recursion stops
	 * at the first unselected id. There, when addFirstCat is set and syrecos is not, a catalogue
	 * titled catalogueFictif with key "-1" wraps the chain; otherwise the chain is returned as is.
	 * Example: selection {3, 7}, catalogue 7 under 3, and 3 under unselected 1, with addFirstCat
	 * and no syrecos, gives catalogueFictif, then 3, then 7.
	 */
	public CatalogueXML tomaToTed(Catalogue c, CatalogueXML sousCatXML, int orderCat, String catalogueFictif, Language lang, boolean syrecos, boolean addFirstCat)
	{
		int id = c.getIdCatalogue();
		String description = c.getDescription();
		String title = c.getTitle();
		int order = orderCat;
		int superCat = c.getIdSuperCatalogue();
		
		CatalogueXML catalogue = sousCatXML;
		
		if(isCatSelected(id))
		{
		if (title != null)
		{
			CatalogueXML catalogueTemp = new CatalogueXML(title);
			
			if (description != null)
			{
				catalogueTemp.setDescription(description);
			}
			
			catalogueTemp.setKey(String.valueOf(id));
			
			if (sousCatXML != null)
			{
				catalogueTemp.setCatalogue(sousCatXML);
			}
			
			catalogueTemp.setOrder(order);
			
				Catalogue superCatToma = new Catalogue(superCat);
				
				CatalogueDB cDB = new CatalogueDB(superCatToma);
				// The parent is loaded so that its title, description, order and super id are
				// known for the next recursive step.
				cDB.loadById(lang, true, false);
				
				catalogue	= tomaToTed(superCatToma, catalogueTemp, superCatToma.getNborder(), catalogueFictif, lang, syrecos,addFirstCat);
			
		}
		}
		else if(addFirstCat && !syrecos)
		{
		CatalogueXML catXML = new CatalogueXML(catalogueFictif);
			catXML.setKey("-1");
			if (sousCatXML != null)
			{
				catXML.setCatalogue(sousCatXML);
			}
			
			catalogue	= catXML;
		}
		return catalogue;
	}
	private boolean isCatSelected(int id)
		{
			boolean select = false;
	    	// A null selection array selects nothing, so tomaToTed then returns only the
	    	// placeholder, or the child it was given.
	    	int[] tabInt = Publication.tabCatalogueSelected;
			if(tabInt != null)
			{
				for(int i=0;i< tabInt.length && !select;i++)
				{
				if(id == tabInt[i])
				{
					select = true;
				}
				
				}
			}
		return select;
	}
		
	
	
	public Catalogue tedToToma(CatalogueXML c)
	{
		String description = c.getDescription();
		String title = c.getTitle();
		
		CatalogueXML catalogueXML = c.getCatalogue();
		
		Catalogue catalogue = new Catalogue();
			
			
		if (catalogueXML != null)
		{
			Vector catalogues = new Vector();
			catalogues.add(tedToToma(catalogueXML));
			catalogue.setCatalogues(catalogues);
		}
		
		if (title != null)
		{
			catalogue.setTitle(title);
		}
			
		if (description != null)
		{
			catalogue.setDescription(description);
		}
		
		// A key that is not a number is logged and the catalogue id keeps its default.
		String key = c.getKey();
		if(key != null && !key.equals("")){
			try{
				int id = Integer.parseInt(key);
				catalogue.setIdCatalogue(id);
			} catch (NumberFormatException ex) {
				TOMA.log(TOMA.SEVERE, "CatalogueConversion, key not a number: "+key);
			}
		}
		nborder = c.getOrder();
		
		return catalogue;
	}
	public int getNborder()
	{
		return nborder;
	}
}
