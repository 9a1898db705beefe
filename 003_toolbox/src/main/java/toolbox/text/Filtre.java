/*
 * Static text helpers with no shared state: markup conversion through StringEncoder, host
 * substitution, letter spacing and an estimate of printed lines for marked-up text.
 */
package toolbox.text;

public class Filtre {

	public static void main(String[] args) {
		// With no arguments, args[0] throws ArrayIndexOutOfBoundsException.
		System.out.println(filtrer(args[0]));
	}

	public static String filtrer(String filtre) {
		return StringEncoder.convertSimpleMarkupToHTML(filtre);
	}


	public static String filtrerFO(String filtre) {
		return StringEncoder.convertSimpleMarkupToFO(filtre);
	}


	public static String toUpperCase(String maj) {
		return maj.toUpperCase();
	}


	public static String filtrerLocalhost(String filtre) {
		// Only the first occurrence is replaced; 14 is the length of the searched text, so fin
		// starts right after it.
		int i = filtre.indexOf("localhost:8090");
		if (i >= 0) {
			String debut = filtre.substring(0, i);
			String fin = filtre.substring(i + 14);
			return debut + "www2.company.example" + fin;
		} else {
			return filtre;
		}
	}

	
	public static String rajouterEspaces(String str) {
		// Puts one space between neighbouring characters, so "abc" becomes "a b c"; an empty
		// string makes charAt(0) throw.
		String resultat = String.valueOf(str.charAt(0));
		for (int i = 1; i < str.length(); i++) {
			char c = str.charAt(i);
			resultat = resultat.concat(" ").concat(String.valueOf(c));
		}
		return resultat;
	}
	
	// text : le texte a analyser
	// nombreCaracteres : la longueur d'une ligne
	public static int nombreLignes(String text, int nombreCaracteres) {
		// Simulates wrapping: a double newline or "{-" starts a line, "{-" and "-}" raise and
		// lower nesting, and each level takes 5 columns off the width. With width 10 and no
		// nesting, a run of 12 plain characters wraps on the 12th, which is itself not counted.
		boolean isTeX = contains(text, "{-");
		if (isTeX) nombreCaracteres -= 6;
		int nl = 1;
		int count = 0;
		int institution = 0;
		for (int p = 0; p < text.length(); p++) {
			char ch = text.charAt(p);
			if (ch == '\n' && (p+1) < text.length() && text.charAt(p+1) == '\n') {
				++p;
				count = 0;
				nl++;
			} else if (ch == '{' && (p + 1) < text.length() && text.charAt(p+1) == '-') {
				++p;
				count = 0;
				nl++;
				institution++;
			} else if (ch == '-' && (p + 1) < text.length() && text.charAt(p+1) == '}') {
				++p;
				count = 0;
				institution--;
			} else if (count > (nombreCaracteres - institution*5)) { // simulation des trous pour reconstituer le TeX
				count = 0;
				nl++;
			} else count++;
		}
		return nl;	
	}
	
	/**
	 * Drops one leading character per step and checks startsWith, stopping at the first match.
	 */
	public static boolean contains(String s, String contenu) {
		boolean trouve = false;
		while (s.length() > 0 && ! trouve) {
			if (s.startsWith(contenu)) trouve = true;
			s = s.substring(1);
		}
		return trouve;
	}
}
