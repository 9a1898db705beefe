package ixredex.ted;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The MappingXML class is the ancestor of all XML classes
 * composing an ixredex.ted.TedXML
 *
 */
public class MappingXML {

  /**
   * static list giving the order of the various fields
   */
  public static Vector positions = new Vector();

  /**
   * accessor method to fields obligatoires
   */
  public static boolean isObligatoire(String nom) {
    return obligatoires.contains(nom);
  }

  /**
   * method used to populate the set obligatoires
   */
  protected static void setObligatoire(String nom) {
    // Subclasses redeclare this method too, because a static method binds to the field of its own
    // class. Inherited, it would fill the base set shared by every class.
    obligatoires.add(nom);
  }

  /**
   * static set of elements which are mandatory
   */
  protected static HashSet obligatoires = new HashSet();

  /**
   * accessor method to fields multiples
   */
  public static boolean isMultiple(String nom) {
    return multiples.contains(nom);
  }

  /**
   * method used to populate the set multiples
   */
  protected static void setMultiple(String nom) {
    multiples.add(nom);
  }

  /**
   * static set of elements which occur several times
   */
  protected static HashSet multiples = new HashSet();

  /**
   * static list of all existing attributs
   */
  public static Vector attributs = new Vector();

  /**
   * method used to enable mandatory attributs
   */
  protected static void setAttributObligatoire(String nom) {
    attributs_obligatoires.add(nom);
  }

  /**
   * method which tells whether an attritbut is mandatory
   */
  public static boolean isAttributObligatoire(String nom) {
    return attributs_obligatoires.contains(nom);
  }

  /**
   * set of attributes which are mandatory
   */
  protected static HashSet attributs_obligatoires = new HashSet();

  /**
   * a Hashtable holding all values
   */
  protected Hashtable valeurs = new Hashtable();

  /**
   * a Hashtable holding all values of the attributes
   */
  protected Hashtable valeurs_attributs = new Hashtable();
  
  
  /**
   * getter method with key as input for a value in the hashtable
   */
  public Object getValeur(String key) {
    // Returns null for an absent key, and SaveXML skips such keys when writing.
    return valeurs.get(key);
  }

  /**
   * setter method for a key-value pair in the hashtable
   */
  public void setValeur(String key, Object value) {
    // Hashtable rejects null, so setValeur(key, null) throws NullPointerException; call
    // removeValeur to clear a field.
    this.valeurs.put(key, value);
  }

  /**
   * remover method for a key-value pair in the hashtable
   */
  public void removeValeur(String key) {
    this.valeurs.remove(key);
  }

  /**
   * getter method with key as input for an attribute in the hashtable
   */
  public String getValeurAttribut(String key) {
    return (String)valeurs_attributs.get(key);
  }

  /**
   * setter method for a key-value pair (for an attribute) in the hashtable
   */
  public void setValeurAttribut(String key, String value) {
    this.valeurs_attributs.put(key, value);
  }

  /**
   * remover method for a key-value pair (for an attribute) in the hashtable
   */
  public void removeValeurAttribut(String key) {
    this.valeurs_attributs.remove(key);
  }
}
