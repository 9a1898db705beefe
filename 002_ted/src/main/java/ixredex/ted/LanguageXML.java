/*
 * Names a language through two optional string values, a code and a name, listed in that order in
 * positions. No name is marked required or multiple and no attribute is declared, so isObligatoire
 * and isMultiple return false for both names, and an instance from the no-argument constructor
 * holds neither value.
 */
package ixredex.ted;

import java.util.HashSet;
import java.util.Vector;

public class LanguageXML extends MappingXML {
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
		positions.add("languageCode");
		positions.add("languageName");
	}
	
	public LanguageXML(){}
	
	/**
	 * Either value may be set alone; neither setter checks that the code and the name agree.
	 */
	public void setLanguageCode(String languageCode){
		setValeur("languageCode", languageCode);
	}
	public void setLanguageName(String languageName){
		setValeur("languageName", languageName);
	}
	public String getLanguageCode(){
		return (String)getValeur("languageCode");
	}
	public String getLanguageName(){
		return (String)getValeur("languageName");
	}
	
}
