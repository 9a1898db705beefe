/*
 * Holds a country as a mapped XML element with two sub-elements, a code and a name, each stored
 * and read through the inherited setValeur and getValeur. Neither is marked required or repeating,
 * and the class declares no attributes, so an instance made by the empty constructor may carry
 * either value, both or none.
 */
package ixredex.ted;

import java.util.HashSet;
import java.util.Vector;

/**
* classe contenant le pays
* NB: aucun contrôle n'est effectué sur les valeurs passées comme code pays
*/
public class CountryXML extends MappingXML {

    public static boolean isObligatoire(String nom){
        return obligatoires.contains(nom);
    }
    
    protected static void setObligatoire(String nom){
        obligatoires.add(nom);
    }
    
    public static boolean isMultiple(String nom){
        return multiples.contains(nom);
    }
    
    protected static void setMultiple(String nom){
        multiples.add(nom);
    }
    
    protected static void setAttributObligatoire(String nom){
        attributs_obligatoires.add(nom);
    }
    
    public static boolean isAttributObligatoire(String nom){
        return attributs_obligatoires.contains(nom);
    }
    

    public static Vector positions = new Vector();
    
    protected static HashSet obligatoires = new HashSet();
    protected static HashSet multiples = new HashSet();

    public static Vector attributs = new Vector();
    
    protected static HashSet attributs_obligatoires = new HashSet();

    static {
        // Code comes before name in positions; both stay optional.
        positions.add("countryCode");
        positions.add("countryName");
    }

    /**
    * Constructor
    */
    public CountryXML() {
    }
    
    /**
    * set countryCode
    */ 
    public void setCountryCode(String countryCode) {
        setValeur("countryCode", countryCode);
    }
    
    /**
    * set countryName
    */ 
    public void setCountryName(String countryName) {
        setValeur("countryName", countryName);
    }

    /**
    * get countryCode
    */ 
    public String getCountryCode() {
        return (String)getValeur("countryCode");
    }
    
    /**
    * get countryName
    */ 
    public String getCountryName() {
        return (String)getValeur("countryName");
    }

}
