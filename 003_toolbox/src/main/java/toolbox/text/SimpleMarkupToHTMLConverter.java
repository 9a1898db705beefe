/*
 * Converts the simple inline markup into HTML. lexan splits the string into bold, italic and list
 * marker tokens, newlines and plain characters, and parse maps these to B, I, UL and LI tags. A
 * stack of open UL and LI names and a depth counter let parse start a new LI on each line inside a
 * list, nest a list inside the open item, and close everything left open at end of input. reader
 * and tokenval are state shared between parse and lexan for one call.
 */
package toolbox.text;

import java.io.IOException;
import java.io.PushbackReader;
import java.io.StringReader;
import java.util.EmptyStackException;
import java.util.Stack;

public class SimpleMarkupToHTMLConverter {

	protected PushbackReader reader;
	/**
	 * Character of the latest CHARACTER token, valid until the next lexan call.
	 */
	protected char tokenval;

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
		// An unmatched second character is unread, so "*x" gives CHARACTER '*' then CHARACTER 'x';
		// CR LF, lone CR and LF each give one NEWLINE.
		int tokenval_ = reader.read();
		if (tokenval_ == -1) {
			return Token.DONE;
		} else {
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
		// Each call starts a new reader over the message.
		reader = new PushbackReader(new StringReader(message));
		StringBuffer sb = new StringBuffer();
		try {
			Stack pile = new Stack();
			int index = 0; // index de profondeur
			Token token = lexan();
			while (token != Token.DONE) {

				// Bold and italic tags are written as met and never pushed, so their pairing
				// follows the input alone.
				if (token == Token.BOLD_START) {
					sb.append("<B>");
					// on recherche un nouveau token
					token = lexan();

				} else if (token == Token.BOLD_STOP) {
					sb.append("</B>");
					// on recherche un nouveau token
					token = lexan();

				} else if (token == Token.ITALIC_START) {
					sb.append("<I>");
					// on recherche un nouveau token
					token = lexan();

				} else if (token == Token.ITALIC_STOP) {
					sb.append("</I>");
					// on recherche un nouveau token
					token = lexan();

				} else if (token == Token.LIST_START) {
					// ajout de la nouvelle balise
					sb.append("\n<UL>");
					// on ajoute une nouvelle balise de fermeture
					pile.push("UL");
					// The UL goes on top of any open LI without closing it, so a nested list sits
					// inside the current item.
					index++;
					// on recherche le prochain token
					do {
						// Blank lines, spaces and tabs after "{-" are skipped; the first visible
						// token stays in token for the next pass.
						token = lexan();
					} while (token == Token.NEWLINE ||
					         (token == Token.CHARACTER && tokenval == ' ') ||
 						(token == Token.CHARACTER && tokenval == '\t'));

					// dépiler jusqu'à trouver "UL"
					String tokenPop = (String)pile.pop();
					// The pop above returns the UL just pushed, so this loop normally closes
					// nothing.
					while (! tokenPop.equals("UL")) {
						sb.append("\n</" + tokenPop + ">");
						tokenPop = (String)pile.pop();
					}
					pile.push("UL");

					// ajouter <li>
					sb.append("\n<LI>");
					pile.push("LI");

				} else if (token == Token.LIST_STOP) {
					// ajouter </ul>
					if (! pile.empty()) {
						// Closes open LI elements down to the innermost UL; with no UL left, pop
						// throws EmptyStackException and parsing ends with the partial output.
						String tokenPop = (String)pile.pop(); // supprime le LI ou le UL
						while (! tokenPop.equals("UL")) {
							sb.append("\n</" + tokenPop + ">");
							tokenPop = (String)pile.pop();
						}
						sb.append("\n</UL>");
					}

					// on recherche un nouveau token
					if (index > 0 && --index == 0) {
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
					// Inside a list each new non-empty line opens an LI at the current depth; a
					// following list marker is left for the next pass.
					if (index > 0) {
						do {
							token = lexan();
						} while (token == Token.NEWLINE || 
						 (token == Token.CHARACTER && tokenval == ' ') ||
						 (token == Token.CHARACTER && tokenval == '\t'));

						if (token != Token.LIST_START && token != Token.LIST_STOP) {
							// dépiler jusqu'à trouver "UL"
							String tokenPop;
							// This loop checks for an empty stack before popping, so a UL is
							// pushed even when none was found.
							while (! pile.empty() && ! (tokenPop = (String)pile.pop()).equals("UL")) {
								sb.append("\n</" + tokenPop + ">");
							}
							pile.push("UL");
							// ajout d'un item
							sb.append("\n<LI>");
							pile.push("LI");
						}
						
					} else {
						// Outside lists a newline becomes "<BR> </BR>" unless a newline or list
						// start follows; the token read here is handled on the next pass.
						token = lexan();
						if (token != Token.LIST_START && token != Token.NEWLINE) sb.append("\n<BR> </BR>");
					}

				} else {
					appendEscaped(sb, tokenval);
					// on recherche un nouveau token
					token = lexan();
				}

			} // while

			// accrocher la queue de peloton ...
			while (! pile.empty()) {
				// Closes anything still open, innermost first.
				String tokenPop = (String)pile.pop();
				sb.append("\n</" + tokenPop + ">");
			}

		} catch (IOException ioe) {
			ioe.printStackTrace(System.err);
		} catch (EmptyStackException ese) {
			// An unmatched pop ends parsing, and the output built so far is returned.
			; // on ne change rien ...
		}
		return sb.toString();
	}

	/**
	 * The apostrophe uses "&#39;", since HTML 4 does not define "&apos;".
	 */
	private static void appendEscaped(StringBuffer sb, char c) {
		// Escapes &, <, > and the double quote as named entities so text cannot open tags.
		switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
		}
	}
}
