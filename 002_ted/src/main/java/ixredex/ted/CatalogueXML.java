package ixredex.ted;

import java.util.HashSet;
import java.util.Vector;

/**
* catalogue hiérarchique: titre, description et sous-catalogue
*/
public class CatalogueXML extends MappingXML {

    /**
    * indique si le nom passé en argument correspond à un tag obligatoire ou non
    */
    public static boolean isObligatoire(String nom){
        return obligatoires.contains(nom);
    }
    
    protected static void setObligatoire(String nom){
        obligatoires.add(nom);
    }
    
    /**
    * indique si le nom passé en argument correspond à un élément multiple
    */
    public static boolean isMultiple(String nom){
        return multiples.contains(nom);
    }
    
    protected static void setMultiple(String nom){
        multiples.add(nom);
    }
    
    protected static void setAttributObligatoire(String nom){
        attributs_obligatoires.add(nom);
    }
    
    /**
    * indique si le nom passé en argument correspond à un attribut obligatoire ou non
    */
    public static boolean isAttributObligatoire(String nom){
        return attributs_obligatoires.contains(nom);
    }
    

    /** Vector indiquant les sous-éléments du tag, dans l'ordre de la DTD */
    public static Vector positions = new Vector();
    
    /** HashSet contenant les noms des sous-éléments obligatoires */
    protected static HashSet obligatoires = new HashSet();
    /** HashSet contenant les noms des sous-éléments multiples */
    protected static HashSet multiples = new HashSet();

    /** Vector contenant les attributs du tag */
    public static Vector attributs = new Vector();
    /** HashSet contenant les attributs obligatoires */
    protected static HashSet attributs_obligatoires = new HashSet();


    static {
        attributs.add("key");
        attributs.add("order");
        
        positions.add("title");
        setObligatoire("title");
        positions.add("description");
        positions.add("catalogue");

    }

    /**
    * Constructor
    */
    public CatalogueXML() {
    }

    /**
    * Constructor
    */
    public CatalogueXML(String title) {
        setValeur("title", title);
    }

    /**
    * set title
    */
    public void setTitle(String title) {
        setValeur("title", title);
    }

    /**
    * set description
    */
    public void setDescription(String description) {
        setValeur("description", description);
    }

    /**
    * set attribut order
    */
    public void setOrder(int order) {
        setValeurAttribut("order", (new Integer(order)).toString());
    }
    
    /**
    * set tag's key
    */
    public void setKey(String key) {
        setValeurAttribut("key", key);
    }
    
    /**
    * set sub catalogue
    */
    public void setCatalogue(CatalogueXML catalogue) {
        setValeur("catalogue", catalogue);
    }

    /**
    * remove sub catalogue
    */
    public void removeCatalogue() {
        removeValeur("catalogue");
    }

    /**
    * get title
    */
    public String getTitle() {
        return (String)getValeur("title");
    }

    /**
    * get description
    */
    public String getDescription() {
        return (String)getValeur("description");
    }

    /**
    * get sub catalogue
    */
    public CatalogueXML getCatalogue() {
        return (CatalogueXML)getValeur("catalogue");
    }

    /**
    * get order: returns -1 if none
    */
    public int getOrder() {
        String order = getValeurAttribut("order");
        int val = -1;
        if (order != null){
            try {
                val = Integer.parseInt(order);
            } catch (NumberFormatException ex){
                val = -1;
            }
        }
	return val;
    }

    /**
    * get tag's key
    */
    public String getKey() {
        return getValeurAttribut("key");
    }

}
