/*
 * Describes a domain with a required title, an optional description, an optional nested DomainXML
 * and one optional attribute, key. The domain value has this same type, so domains can nest to any
 * depth through setDomain. The key goes through setValeurAttribut and getValeurAttribut instead of
 * the element values, as its listing in attributs suggests.
 */
package ixredex.ted;

import java.util.HashSet;
import java.util.Vector;

public class DomainXML extends MappingXML {

	public static Vector positions = new Vector();
	protected static HashSet obligatoires = new HashSet();
	protected static HashSet multiples = new HashSet();
	public static Vector attributs = new Vector();
	protected static HashSet attributs_obligatoires = new HashSet();
	public static boolean isObligatoire(String nom) {	return obligatoires.contains(nom);	}
	protected static void setObligatoire(String nom) { obligatoires.add(nom);	}
	public static boolean isMultiple(String nom) {	return multiples.contains(nom);	}
	protected static void setMultiple(String nom) { multiples.add(nom);	}
	protected static void setAttributObligatoire(String nom) { attributs_obligatoires.add(nom);	}
	public static boolean isAttributObligatoire(String nom) {	return attributs_obligatoires.contains(nom);	}

	static {
	
		// key is listed as an attribute but not marked required, so isAttributObligatoire("key")
		// is false.
		attributs.add("key");
				
		positions.add("title");
		setObligatoire("title");
		
		positions.add("description");
		
		positions.add("domain");
		
	}
	
	public DomainXML() {}
	
	/**
	 * Sets only the required title; description, domain and key stay unset.
	 */
	public DomainXML(String title) {
		setValeur("title", title);
	}
	
	public void setDescription(String description) {
		setValeur("description", description);
	}

	public void setDomain(DomainXML domain) {
		setValeur("domain", domain);
	}
	
	public void setKey(String key) {
		setValeurAttribut("key",key);
	}

	public String getTitle() {
		return (String)getValeur("title");
	}

	public String getDescription() {
		return (String)getValeur("description");
	}

	public DomainXML getDomain() {
		return (DomainXML)getValeur("domain");
	}
	
	public void setTitle(String title) {
		setValeur("title",title);
	}

	public String getKey() {
		return getValeurAttribut("key");
	}

}
