/*
 * Carries a level as one required attribute, value, with no element names in positions. The value
 * is stored and read through setValeurAttribut and getValeurAttribut, not getValeur.
 */
package ixredex.ted;

import java.util.HashSet;
import java.util.Vector;

public class LevelXML extends MappingXML {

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
		// value is both listed and marked required, so isAttributObligatoire("value") is true.
		attributs.add("value");setAttributObligatoire("value");
	}
	
	/**
	 * Leaves the required value unset until setValue is called.
	 */
	public LevelXML(){}
	
	public LevelXML(String value){
		setValeurAttribut("value", value);
	}
	
	public void setValue(String value){
		setValeurAttribut("value", value);
	}

	public String getValue(){
		return getValeurAttribut("value");
	}
	

}
