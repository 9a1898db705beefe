/*
 * Models a text description made of an optional introduction, a repeatable list of
 * sub-descriptions and an optional conclusion, in that order. No sub-element or attribute is
 * required. The list is held as a Vector value under subDescriptions.
 */
package ixredex.ted;

import java.util.HashSet;
import java.util.Vector;

public class ContentDescriptionXML extends MappingXML{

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
        positions.add("introduction");
        positions.add("subDescriptions");
        // The only repeating sub-element, and nothing is marked required.
        setMultiple("subDescriptions");
        positions.add("conclusion");
    }

    /**
     * Seeds an empty Vector so addSubDescription can append right away.
     */
    public ContentDescriptionXML() {
        setValeur("subDescriptions", new Vector());
    }

    public void setIntroduction(String introduction) {
        setValeur("introduction", introduction);
    }
    
    public void addSubDescription(String subDescription) {
        Vector v = (Vector)getValeur("subDescriptions");
        v.add(subDescription);
    }
    
    /**
     * Replaces the held list with a new empty Vector instead of clearing the old one.
     */
    public void emptySubDescriptions() {
        setValeur("subDescriptions", new Vector());
    }

    public void setConclusion(String conclusion) {
        setValeur("conclusion", conclusion);
    }

    public String getIntroduction() {
        return (String)getValeur("introduction");
    }
    
    public Vector getSubDescriptions() {
        return (Vector)getValeur("subDescriptions");
    }
    
    public String getConclusion() {
        return (String)getValeur("conclusion");
    }

}
