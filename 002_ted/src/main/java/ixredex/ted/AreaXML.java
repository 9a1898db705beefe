/*
 * Models a named area that can hold one nested area of the same type, giving a chain of areas. The
 * required attribute is name, and area is the only listed sub-element; it is not marked required,
 * so the chain can end at any level.
 */
package ixredex.ted;

import java.util.HashSet;
import java.util.Vector;

public class AreaXML extends MappingXML{
    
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
        // Name is the only attribute and the only required one; there are no required
        // sub-elements.
        attributs.add("name");
        setAttributObligatoire("name");
        positions.add("area");
    }
    
    /**
     * Leaves name unset, so it must be set before the element holds its required attribute.
     */
    public AreaXML() {}
    
    public AreaXML(String name) {
        setValeurAttribut("name", name);
    }
    
    public void setArea(AreaXML area) {
        setValeur("area", area);
    }
    
    public String getName() {
        return getValeurAttribut("name");
    }
    
    public AreaXML getArea() {
        return (AreaXML)getValeur("area");
    }
        
    public void setName(String name) {
        setValeurAttribut("name", name);
    }

}
