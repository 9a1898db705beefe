/*
 * Converts a simple inline markup into XSL-FO fragments. lexan reads characters through a pushback
 * reader and returns tokens for "{*" "*}" bold, "{/" "/}" italic, "{-" "-}" list markers, newlines
 * and plain characters. parse consumes these tokens one at a time, appending FO elements to a
 * buffer. A stack of open element names and a depth counter let it nest lists inside the current
 * item and close whatever is still open at end of input. reader and tokenval are state shared
 * between parse and lexan for one call.
 */
package toolbox.text;

import java.io.IOException;
import java.io.PushbackReader;
import java.io.StringReader;
import java.util.EmptyStackException;
import java.util.Stack;

public class SimpleMarkupToFOConverter {

	protected PushbackReader reader;
	/**
	 * Character of the latest CHARACTER token; lexan sets it and parse reads it before the next
	 * lexan call overwrites it.
	 */
	protected char tokenval;

	/**
	 * Tokens are fixed instances compared by identity; the name only serves toString.
	 */
	protected static class Token {

		public final static Token NONE = new Token("NONE");
		public final static Token DONE = new Token("DONE");
		public final static Token CHARACTER = new Token("CHARACTER");
		public final static Token NEWLINE = new Token("NEWLINE");
		public final static Token BOLD_START = new Token("BOLD_START");
		public final static Token BOLD_STOP = new Token("BOLD_STOP");
		public final static Token ITALIC_START = new Token("ITALIC_START");
		public final static Token ITALIC_STOP = new Token("ITALIC_STOP");
		public final static Token LIST_START = new Token("LIST_START");
		public final static Token LIST_STOP = new Token("LIST_STOP");

		String tokenName;

		protected Token(String tokenName) {
			this.tokenName = tokenName;
		}

		public String toString() {
			return tokenName;
		}

	}

	protected Token lookahead = Token.NONE;

	protected Token lexan() throws IOException {
		// A marker's first character is read, then the next; if they form no marker the second is
		// unread and the first comes back as a CHARACTER, so "{x" gives CHARACTER '{' then
		// CHARACTER 'x'.
		int tokenval_ = reader.read();
		if (tokenval_ == -1) {
			return Token.DONE;
		} else {
			// CR LF and a lone CR each give one NEWLINE, as LF does.
			if (tokenval_ == '\r') {
				int nextChar = reader.read();
				if (nextChar == '\n') {
					return Token.NEWLINE;
				} else {
					if (nextChar != -1) reader.unread(nextChar);
					return Token.NEWLINE; // windows retour chariot
				}
			} else if (tokenval_ == '\n') {
				return Token.NEWLINE; // unix
			} else if (tokenval_ == '{') {
				int nextChar = reader.read();
				if (nextChar == '*') {
					return Token.BOLD_START;
				} else if (nextChar == '/') {
					return Token.ITALIC_START;
				} else if (nextChar == '-') {
					return Token.LIST_START;
				} else {
					if (nextChar != -1) reader.unread(nextChar);
				}
			} else if (tokenval_ == '*') {
				int nextChar = reader.read();
				if (nextChar == '}') {
					return Token.BOLD_STOP;
				} else if (nextChar != -1) reader.unread(nextChar);
			} else if (tokenval_ == '/') {
				int nextChar = reader.read();
				if (nextChar == '}') {
					return Token.ITALIC_STOP;
				} else if (nextChar != -1) reader.unread(nextChar);
			} else if (tokenval_ == '-') {
				int nextChar = reader.read();
				if (nextChar == '}') {
					return Token.LIST_STOP;
				} else if (nextChar != -1) reader.unread(nextChar);
			}
			tokenval = (char)tokenval_;
			return Token.CHARACTER;
		}
	}

	/** Parse de disgrâce */
	public String parse(String message) {
		// Each call builds a new reader over the message, so lexan always starts at its beginning.
		reader = new PushbackReader(new StringReader(message));
		StringBuffer sb = new StringBuffer();
		try {
			// pile holds element names in opening order so closing tags come out in reverse; index
			// counts open list levels.
			Stack pile = new Stack();
			int index = 0; // index de profondeur
			Token token = lexan();
			while (token != Token.DONE) {

				// Bold and italic tags are written as met and never pushed, so their pairing
				// follows the input alone.
				if (token == Token.BOLD_START) {
					sb.append("<fo:inline-sequence font-family='Helvetica' font-weight='bold'>");
					// on recherche un nouveau token
					token = lexan();

				} else if (token == Token.BOLD_STOP) {
					sb.append("</fo:inline-sequence>");
					// on recherche un nouveau token
					token = lexan();

				} else if (token == Token.ITALIC_START) {
					sb.append("<fo:inline-sequence font-family='Helvetica' font-style='italic'>");
					// on recherche un nouveau token
					token = lexan();

				} else if (token == Token.ITALIC_STOP) {
					sb.append("</fo:inline-sequence>");
					// on recherche un nouveau token
					token = lexan();

				} else if (token == Token.LIST_START) {
					// dépiler jusqu'à trouver "fo:block"
					if (! pile.empty()) {
						// A non-empty stack means this list is nested: elements above the current
						// fo:block, then above fo:list-item-body, are closed, and both are pushed
						// back so the new fo:list-block opens inside the open item's body.
						String tokenPop = (String)pile.pop();

						while (! tokenPop.equals("fo:block") && ! pile.empty()) {
							sb.append("\n</" + tokenPop + ">");
							tokenPop = (String)pile.pop();
						}
						
						if (! pile.empty()) {
							tokenPop = (String)pile.pop();
							while (! tokenPop.equals("fo:list-item-body") && ! pile.empty()) {
								sb.append("\n</" + tokenPop + ">");
								tokenPop = (String)pile.pop();
							}
							pile.push("fo:list-item-body");
						}
						pile.push("fo:block");						
					}
					
					// ajout de la nouvelle balise
					sb.append("\n<fo:list-block>");
					// on ajoute une nouvelle balise de fermeture
					pile.push("fo:list-block");
					index++;
					// on recherche le prochain token
					do {
						// Blank lines, spaces and tabs after "{-" are skipped; the first visible
						// token stays in token for the next pass.
						token = lexan();
					} while (token == Token.NEWLINE ||
					         (token == Token.CHARACTER && tokenval == ' ') ||
 						(token == Token.CHARACTER && tokenval == '\t'));

					// The list-block pushed above is on top, so this normally pops and re-pushes
					// it without output.
					String tokenPop = (String)pile.pop();
					while (! tokenPop.equals("fo:list-block") && ! pile.empty()) {
						sb.append("\n</" + tokenPop + ">");
						tokenPop = (String)pile.pop();
					}					
					pile.push("fo:list-block");					
					
					// ajout d'un item
					sb.append("\n<fo:list-item>\n<fo:list-item-label " + startindentLabel(index) + ">" + puce(index) + "</fo:list-item-label>\n<fo:list-item-body " + startindentBody(index) + "><fo:block>");
					pile.push("fo:list-item");					
					pile.push("fo:list-item-body");
					pile.push("fo:block");					
				
				} else if (token == Token.LIST_STOP) {
					// ajouter </fo:list-block>
					if (! pile.empty()) {
						// Closes block, item body and item down to the innermost fo:list-block,
						// then the list itself, and leaves one level.
						String tokenPop = (String)pile.pop(); // supprime le 'fo:block' ou le '/fo:list-item' (simulation concat)

						while (! tokenPop.equals("fo:list-block") && ! pile.empty()) {
							sb.append("\n</" + tokenPop + ">");
							tokenPop = (String)pile.pop();
						}
						sb.append("\n</fo:list-block>");
						index--;
					}

					// on recherche un nouveau token
					if (index == 0) {
						do {
							token = lexan();
						} while ((token == Token.CHARACTER && tokenval == ' ') ||
							(token == Token.CHARACTER && tokenval == '\t'));
						if (token == Token.NEWLINE) {	// si retour chariot, on le remet quand même
							token = lexan(); // remplace NEWLINE
							sb.append("\n");
						}

					} else {
						token = lexan();
					}

				} else if (token == Token.NEWLINE) {
					// Inside a list each new non-empty line opens a new item at the current depth;
					// a following list marker is left for the next pass to open or close a level
					// instead.
					if (index > 0) {
						do {
							token = lexan();
						} while (token == Token.NEWLINE || 
						 (token == Token.CHARACTER && tokenval == ' ') ||
						 (token == Token.CHARACTER && tokenval == '\t'));

						if (token != Token.LIST_START && token != Token.LIST_STOP) {
							// dépiler jusqu'à trouver "fo:list-block"
							String tokenPop = (String)pile.pop();
							while (! tokenPop.equals("fo:list-block") && ! pile.empty()) {
								sb.append("\n</" + tokenPop + ">");
								tokenPop = (String)pile.pop();
							}
							pile.push("fo:list-block");							
							// ajout d'un item
							sb.append("\n<fo:list-item>\n<fo:list-item-label " + startindentLabel(index) + ">" + puce(index) + "</fo:list-item-label>\n<fo:list-item-body " + startindentBody(index) + "><fo:block>");
							pile.push("fo:list-item");							
							
							pile.push("fo:list-item-body");
							pile.push("fo:block");							
						}
						
					} else {
						// Outside lists a newline becomes a preserved-whitespace spacer block
						// unless a newline or list start follows; the token read here is handled
						// on the next pass.
						token = lexan();
						if (token != Token.LIST_START && token != Token.NEWLINE) sb.append("\n<fo:block white-space-treatment='preserve'>        </fo:block>");
					}

				} else {
					// Any other token is a plain character, escaped for XML.
					appendEscaped(sb, tokenval);
					// on recherche un nouveau token
					token = lexan();
				}

			} // while

			// accrocher la queue de peloton ...
			while (! pile.empty()) {
				// Closes anything still open, innermost first, so an unterminated list still
				// yields matched tags.
				String tokenPop = (String)pile.pop();
				sb.append("\n</" + tokenPop + ">");
			}

		} catch (IOException ioe) {
			ioe.printStackTrace(System.err);
		} catch (EmptyStackException ese) {
			// An EmptyStackException from an unmatched pop ends parsing, and the output built so
			// far is returned.
			; // on ne change rien ...
		}
		return sb.toString();
	}

	/**
	 * Prints the stack top first, then pushes the elements back from pileBis so pile keeps its
	 * original order.
	 */
	public void afficher(Stack pile) {
		System.out.println("** pile **");
		Stack pileBis = new Stack();
		while (! pile.empty()) {
			String tokenPop = (String)pile.pop();
			pileBis.push(tokenPop);
			System.out.println(tokenPop);
		}
		while (! pileBis.empty()) pile.push(pileBis.pop());
	}
	
	/**
	 * Maps list depth to the label indent, 0.0 outside depths 1 to 3; depth 2 gives
	 * "start-indent='-2.2cm'".
	 */
	public static String startindentLabel(int depth) {
		double start_indent;
		switch (depth) {
			case 1: start_indent = 1.7; break;
			case 2: start_indent = -2.2; break;
			case 3: start_indent = -1.3; break;
			default: start_indent = 0.0;
		}
		
		return "start-indent='" + start_indent + "cm'";
	}
	
	/**
	 * Body indent by depth; depth 1 gives "start-indent='1.1cm'", depth 2 and other depths 0.0cm.
	 */
	public static String startindentBody(int depth) {
		double start_indent;
		switch (depth) {
			case 1: start_indent = 1.1; break;
			case 2: start_indent = 0.0; break;
			case 3: start_indent = 0.9; break;
			default: start_indent = 0.0;
		}
		
		return "start-indent='" + start_indent + "cm'";
	}	
	
	/**
	 * Every depth gets the same dash block.
	 */
	public static String puce(int depth) {
		String puceStr = "<fo:block>-</fo:block>";
		if (depth == 1) puceStr = "<fo:block>-</fo:block>";
		return puceStr;
	}

	/**
	 * Escapes the five XML special characters so text cannot form tags or entities in the FO
	 * output.
	 */
	private static void appendEscaped(StringBuffer sb, char c) {
		switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&apos;"); break;
			default: sb.append(c);
		}
	}
}
