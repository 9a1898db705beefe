/*
 * Models a postal address as a mapped XML element with four sub-elements, kept in insertion order
 * in positions: address lines, post code, city and country. The class-wide sets record that all
 * four are required and that only addressLines repeats. Values are stored and read through the
 * inherited setValeur and getValeur under each sub-element's name.
 */
package ixredex.ted;

import java.util.HashSet;
import java.util.Vector;

public class AddressXML extends MappingXML{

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
    

    /**
     * Shared by every AddressXML; the order of the add calls in the static block is the order this
     * list gives back.
     */
    public static Vector positions = new Vector();
    
    protected static HashSet obligatoires = new HashSet();
    protected static HashSet multiples = new HashSet();

    public static Vector attributs = new Vector();
    
    protected static HashSet attributs_obligatoires = new HashSet();

    static {
        // The field initializers above run before this block because they come first in the text;
        // moving the block above them would make setObligatoire hit a null set during class
        // initialization.
        positions.add("addressLines");
        setObligatoire("addressLines");
        setMultiple("addressLines");
        positions.add("postCode");
        setObligatoire("postCode");
        positions.add("city");
        setObligatoire("city");
        positions.add("country");
        setObligatoire("country");
    }

    /**
     * Seeds addressLines with an empty Vector so addAddressLine can append straight away.
     */
    public AddressXML() {
        setValeur("addressLines", new Vector());
    }
    
    public AddressXML(Vector addressLines, String postCode, String city, CountryXML country) {
        setValeur("addressLines", addressLines);
        setValeur("postCode", postCode);
        setValeur("city", city);
        setValeur("country", country);
    }

    public void emptyAddressLines() {
        setValeur("addressLines", new Vector());
    }

    public Vector getAddressLines() {
        return (Vector)getValeur("addressLines");
    }

    public String getPostCode() {
        return (String)getValeur("postCode");
    }

    public String getCity() {
        return (String)getValeur("city");
    }

    public CountryXML getCountry() {
        return (CountryXML)getValeur("country");
    }

    /**
     * Appends to whichever Vector is currently held under addressLines, so it relies on a
     * constructor or emptyAddressLines having stored one.
     */
    public void addAddressLine(String addressLine) {
        Vector v = (Vector)getValeur("addressLines");
        v.add(addressLine);
    }
    
    public void setPostCode(String postCode) {
        setValeur("postCode", postCode);
    }
    
    public void setCity(String city) {
        setValeur("city", city);
    }
    
    public void setCountry(CountryXML country) {
        setValeur("country", country);
    }
        
}
