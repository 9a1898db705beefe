/*
 * Fills in country names in a given language. loadByCode sets the name of one wrapped Country from
 * countryName, matched on its code and the language code. load lists every country code, each with
 * its name in that language when one exists. A null language skips the name lookups entirely.
 */
package ixredex.toma.database;

import ixredex.toma.data.Country;
import ixredex.toma.data.Language;

import java.util.Vector;

/**
 * DatabaseObject for countries
 */

public class CountryDB {
	
	private Country country;
    
	public CountryDB(Country country) {
		this.country = country;
	}

	/**
	 * Leaves the name unchanged when language is null or no matching name row exists.
	 */
	public void loadByCode(Language language) {
		TOMADatabase db = TOMADatabase.getInstance();
		
		if (language != null) {
			String[][] where = new String[2][3];
			where[0][0] = country.getCode(); where[0][1] = "String"; 
			where[0][2] = "countryCode";
			where[1][0] = language.getCode(); where[1][1] = "String"; 
			where[1][2] = "languageCode";

			RequeteSelectWhere rs = new RequeteSelectWhere(db, 
            "countryName", where);
            if (rs.next()) {
            	country.setName(rs.getString("name"));
		    }
    	    rs.close();
		}
	}

    public static Vector load(Language language) {
        TOMADatabase db = TOMADatabase.getInstance();
        Vector v = new Vector();
        // Zero conditions select every country row.
        String[][] where = new String[0][3];
        RequeteSelectWhere rs = new RequeteSelectWhere(db, 
        "country", where);
        while (rs.next()) {
           String code = rs.getString("countryCode");
           // Stays null when language is null or no countryName row matches; the Country is still
           // created and added.
           String name = null;
           
           if (language != null) {
           		String[][] where2 = new String[2][3];
	            where2[0][0] = code; where2[0][1] = "String"; 
	            where2[0][2] = "countryCode";
	            where2[1][0] = language.getCode(); where2[1][1] = "String";
	            where2[1][2] = "languageCode";

	            RequeteSelectWhere rs2 = new RequeteSelectWhere(db, 
	            "countryName", where2);
	            if (rs2.next()) {
	            	name = rs2.getString("name");
			    }
			    rs2.close();
           }
           Country c = new Country(code, name);
           v.add(c);
        }
        rs.close();
        return v;
    }
}
