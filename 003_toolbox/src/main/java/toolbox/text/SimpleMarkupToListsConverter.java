/*
 * Parses a small brace markup, where {-...-} encloses a list item, {*...*} bold text and {/.../}
 * italic text, into flat lists of strings or into introduction, elements and conclusion
 * structures. Every parse method first runs eraseBoldAndItalic, then wraps the result in a new
 * PushbackReader and pulls tokens from it through lexan. lexan reads one character and may peek at
 * the next one to recognise a two-character marker. All methods share the reader and tokenval
 * fields, so each method sets up its own reader before tokenising, and a helper call replaces the
 * stream the caller was reading.
 */
package toolbox.text;

import java.io.IOException;
import java.io.PushbackReader;
import java.io.StringReader;
import java.util.Vector;

public class SimpleMarkupToListsConverter
{
	
	/**
	 * Source of characters for lexan. Each public method assigns a new one, so it only holds state
	 * for the call in progress. Pushing a character back lets lexan undo its one-character peek.
	 */
	protected PushbackReader reader;
	/**
	 * Character of the last CHARACTER token. Other tokens leave the previous value in place, so it
	 * is only meaningful right after lexan returns CHARACTER.
	 */
	protected char tokenval;

	/**
	 * Fixed set of token kinds, compared by identity with ==. The name is used only by toString.
	 */
	protected static class Token
	{
		public static final Token NONE = new Token("NONE");
		public static final Token DONE = new Token("DONE");
		public static final Token CHARACTER = new Token("CHARACTER");
		public static final Token NEWLINE = new Token("NEWLINE");
		public static final Token BOLD_START = new Token("BOLD_START");
		public static final Token BOLD_STOP = new Token("BOLD_STOP");
		public static final Token ITALIC_START = new Token("ITALIC_START");
		public static final Token ITALIC_STOP = new Token("ITALIC_STOP");
		public static final Token LIST_START = new Token("LIST_START");
		public static final Token LIST_STOP = new Token("LIST_STOP");

		String tokenName;

		protected Token(String tokenName)
		{
			this.tokenName = tokenName;
		}

		public String toString()
		{
			return tokenName;
		}

	}

	protected Token lookahead = Token.NONE;

	/**
	 * Reads one character and, for CR, '{', '*', '/' or '-', a second one to form a two-character
	 * token. When the pair is not a marker, the second character is pushed back and the first is
	 * returned as CHARACTER, so "{x" yields CHARACTER '{' and leaves 'x' for the next call. CR, LF
	 * and CR LF each give one NEWLINE, and end of input gives DONE on this and every later call.
	 */
	protected Token lexan() throws IOException
	{
		int read = reader.read();

		if (read == -1)
			return Token.DONE;
		else if (read == 13)
		{
			int next = reader.read();
			if (next == 10)
				return Token.NEWLINE;
			else
			{
				// At end of input there is no character to push back, and -1 must not be unread.
				if (next != -1)
					reader.unread(next);
				return Token.NEWLINE;
			}
		} else if (read == 10)
			return Token.NEWLINE;
		else if (read == '{')
		{
			int next = reader.read();

			if (next == '*')
				return Token.BOLD_START;
			else if (next == '/')
				return Token.ITALIC_START;
			else if (next == '-')
				return Token.LIST_START;
			else if (next != -1)
				reader.unread(next);
		} else if (read == '*')
		{
			int next = reader.read();

			if (next == '}')
				return Token.BOLD_STOP;
			else if (next != -1)
				reader.unread(next);
		} else if (read == '/')
		{
			int next = reader.read();

			if (next == '}')
				return Token.ITALIC_STOP;
			else if (next != -1)
				reader.unread(next);
		} else if (read == '-')
		{
			int next = reader.read();

			if (next == '}')
				return Token.LIST_STOP;
			else if (next != -1)
				reader.unread(next);
		}

		// Reached for plain characters and for marker starts whose second character did not
		// complete a marker.
		tokenval = (char) read;

		return Token.CHARACTER;
	}

	/**
	 * Returns the list items in order, each trimmed, with text outside lists kept as items of its
	 * own: "{-a-}\n{-b-} tail" gives [a, b, tail]. If non-blank text comes before the first list,
	 * the whole input is instead flattened by eraseSimpleMarkup into one item, so "intro {-a-}"
	 * gives ["intro -a"].
	 */
	public Vector parseIntoList(String source)
	{
		String sourceWithoutBoldAndItalic = eraseBoldAndItalic(source);

		Vector content = new Vector();
		String elementBuffer = "";

		// Must come after eraseBoldAndItalic, which overwrites the shared reader with its own
		// stream.
		reader = new PushbackReader(new StringReader(sourceWithoutBoldAndItalic));

		try
		{
			Token currentToken = lexan();

			while (currentToken != Token.DONE)
			{

				// list start
				if (currentToken == Token.LIST_START)
				{

					// if we encounter a list start we must check whether
					// something was read before this list

					// there was something read before the list
					if (!elementBuffer.trim().equals(""))
					{
						// uhm, let's assume for now that a list is always at
						// the end of content
						source = eraseSimpleMarkup(sourceWithoutBoldAndItalic);
						// source is reused to hold the flattened text. The break leaves
						// elementBuffer empty, so the final add after the loop adds nothing more.
						if (!source.equals("") && !source.equals("\n"))
							content.add(new String(source));
						elementBuffer = "";
						break;
					}

					elementBuffer = "";
					// Counts open list markers so that a nested list ends only at the matching
					// close. Nested markers themselves are dropped and their text joins the outer
					// item: for "{-a{-b-}c-}" the count goes 1, 2, 1, 0 and the item is "abc".
					int listCount = 1;

					do
					{
						currentToken = lexan();

						if (currentToken == Token.CHARACTER)
							elementBuffer += tokenval;
						else if (currentToken == Token.NEWLINE)
							elementBuffer += "\n";
						else if (currentToken == Token.LIST_START)
							listCount++;
						else if (currentToken == Token.LIST_STOP)
							listCount--;
						else
							// end of input inside an unclosed list
							break;

					} while (currentToken != Token.LIST_STOP || listCount > 0);

					// skip newlines
					do
					{
						// Reads the token after the list. Blank lines between items are consumed
						// here, and the first other token is handled by the next pass of the outer
						// loop.
						currentToken = lexan();
					} while (currentToken == Token.NEWLINE);

					String listElement = elementBuffer.trim();
					if (!listElement.equals("") && !listElement.equals("\n"))
						content.add(new String(listElement));

					elementBuffer = "";
				} else if (currentToken == Token.CHARACTER)
				{
					elementBuffer += tokenval;
					currentToken = lexan();
				} else if (currentToken == Token.NEWLINE)
				{
					elementBuffer += "\n";
					currentToken = lexan();
				} else
					currentToken = lexan();
			}

			// Text after the last list, or the whole input when it has no list, becomes the final
			// item.
			elementBuffer = elementBuffer.trim();

			if (!elementBuffer.equals("") && !elementBuffer.equals("\n"))
				content.add(new String(elementBuffer));

			elementBuffer = "";
		} catch (IOException e)
		{
			// On a read error the items collected so far are returned.
			e.printStackTrace(System.err);
		}

		return content;
	}

	/**
	 * Splits the input into the text before the first list (introduction), the top-level list
	 * items (elements) and whatever follows them (conclusion). Items may be separated only by
	 * spaces and newlines; any other character after an item ends the item section. For
	 * "Intro:\n{-a-}\n{-b-}\nBye" the introduction is "Intro:", the elements are a and b, and the
	 * conclusion is "Bye".
	 */
	public ExtendedList parseIntoExtendedList(String source)
	{
		String sourceWithoutBoldAndItalic = eraseBoldAndItalic(source);

		ExtendedList content = new ExtendedList();

		String elementBuffer = "";
		String conclusionBuffer = "";

		// Pushback size 2 is needed. After "{x", lexan has already pushed back 'x' when the loop
		// below pushes back '{', so two characters wait at once, and with the default size of 1
		// that second unread fails with an IOException.
		reader = new PushbackReader(new StringReader(sourceWithoutBoldAndItalic), 2);

		try
		{

			Token currentToken = lexan();

			//find introduction
			while (currentToken != Token.LIST_START)
			{
				// Stray list closes before the first list are left out of the introduction.
				if (currentToken == Token.LIST_STOP)
					currentToken = lexan();
				else if (currentToken == Token.CHARACTER)
				{
					elementBuffer += tokenval;
					currentToken = lexan();
				} else if (currentToken == Token.NEWLINE)
				{
					elementBuffer += "\n";
					currentToken = lexan();
				} else if (currentToken == Token.DONE)
					break;

			}

			elementBuffer = elementBuffer.trim();
			content.setIntroduction(elementBuffer);
			elementBuffer = "";

			while (currentToken != Token.DONE)
			{

				// LIST START start
				if (currentToken == Token.LIST_START)
				{

					int listCount = 1;
					elementBuffer = "";

					do
					{
						currentToken = lexan();

						if (currentToken == Token.CHARACTER)
							elementBuffer += tokenval;
						else if (currentToken == Token.NEWLINE)
							elementBuffer += "\n";
						else if (currentToken == Token.LIST_START)
							listCount++;
						else if (currentToken == Token.LIST_STOP)
							listCount--;
						else
							// end of input inside an unclosed list
							break;

					} while (currentToken != Token.LIST_STOP || listCount > 0);

					// skip newlines and spaces
					do
						currentToken = lexan();
					while (currentToken == Token.NEWLINE || (currentToken == Token.CHARACTER && tokenval == ' '));

					String listElement = elementBuffer.trim();
					if (!listElement.equals("") && !listElement.equals("\n"))
						content.addElement(new String(listElement));

					elementBuffer = "";
				} else if (currentToken == Token.CHARACTER)
				{
					//only a space character
					if (tokenval == ' ')
						currentToken = lexan();
					//non space character, something is after the list
					else
					{
						// Returns the first non-space character to the stream so the conclusion
						// starts with it.
						char[] c = { tokenval };
						reader.unread(c);
						break;
					}
				} else if (currentToken == Token.NEWLINE)
				{
					char[] c = { '\n' };
					reader.unread(c);
					break;
				} else
					break;
			}

			// Copies the rest of the stream, including any pushed-back characters, then strips
			// list markup from it.
			char[] c = new char[1];
			int read;

			do
			{
				read = reader.read(c);
				if (read != -1)
					conclusionBuffer += new String(c);
			} while (read != -1);

			content.setConclusion(eraseSimpleMarkup(conclusionBuffer).trim());

		} catch (IOException e)
		{
			e.printStackTrace(System.err);
		}

		return content;
	}

	/**
	 * Works like parseIntoExtendedList, but each top-level list becomes a nested ExtendedList.
	 * Text before its first inner list is that list's introduction, each inner list is an element,
	 * and text after the last inner list is its conclusion. For "{-Head{-x-}{-y-}Tail-}" the
	 * single element has introduction "Head", elements x and y, and conclusion "Tail".
	 */
	public ExtendedList parseIntoDoubleExtendedList(String source)
	{
		String sourceWithoutBoldAndItalic = eraseBoldAndItalic(source);

		ExtendedList content = new ExtendedList();

		String elementBuffer = "";
		String conclusionBuffer = "";

		reader = new PushbackReader(new StringReader(sourceWithoutBoldAndItalic), 2);

		try
		{

			Token currentToken = lexan();

			//find introduction
			while (currentToken != Token.LIST_START)
			{
				if (currentToken == Token.LIST_STOP)
					currentToken = lexan();
				else if (currentToken == Token.CHARACTER)
				{
					elementBuffer += tokenval;
					currentToken = lexan();
				} else if (currentToken == Token.NEWLINE)
				{
					elementBuffer += "\n";
					currentToken = lexan();
				} else if (currentToken == Token.DONE)
					break;

			}

			elementBuffer = elementBuffer.trim();
			content.setIntroduction(elementBuffer);
			elementBuffer = "";

			String subvalue;
			ExtendedList subcontent;

			while (currentToken != Token.DONE)
			{

				// LIST START start
				if (currentToken == Token.LIST_START)
				{
					int listCount;
					boolean stop;

					//first token
					listCount = 1;
					currentToken = lexan();
					elementBuffer = "";
					subcontent = new ExtendedList();
					stop = false;

					// Collects the sub-introduction up to the first inner open or the outer close.
					// A close here drops listCount to 0, so that list gets no elements.
					while (!stop)
					{
						if (currentToken == Token.LIST_START)
							stop = true;
						else if (currentToken == Token.LIST_STOP)
						{
							listCount--;
							stop = true;
						} else if (currentToken == Token.CHARACTER)
						{
							elementBuffer += tokenval;
							currentToken = lexan();
						} else if (currentToken == Token.NEWLINE)
						{
							elementBuffer += "\n";
							currentToken = lexan();
						} else if (currentToken == Token.DONE)
							break;
					}

					subvalue = elementBuffer.trim();
					subcontent.setIntroduction(new String(subvalue));

					elementBuffer = "";

					// listCount is 2 inside an inner list and 1 between inner lists. On each
					// close, the buffered text becomes an element while the count stays above 0,
					// and becomes the conclusion when the count reaches 0. Text between two inner
					// lists is not cleared at the next open, so it is prefixed to the next
					// element.
					boolean done = listCount <= 0;
					while (!done)
					{

						if (currentToken == Token.LIST_START)
						{
							listCount++;
							currentToken = lexan();
						}

						if (currentToken == Token.LIST_STOP)
							listCount--;

						if (currentToken == Token.LIST_STOP)
						{

							if (!elementBuffer.equals(""))
							{
								if (listCount > 0)
								{
									subvalue = elementBuffer.trim();
									subcontent.addElement(new String(subvalue));
									elementBuffer = "";
								} else
								{
									elementBuffer = elementBuffer.trim();
									subcontent.setConclusion(new String(elementBuffer));
								}
							}
							// At the outer close the token is not advanced, so the skip loop below
							// reads past it.
							if (listCount > 0)
								currentToken = lexan();

						}

						if (listCount <= 0 || currentToken == Token.DONE)
							done = true;

						if (currentToken == Token.CHARACTER)
						{
							elementBuffer += tokenval;
							currentToken = lexan();
						} else if (currentToken == Token.NEWLINE)
						{
							elementBuffer += "\n";
							currentToken = lexan();
						}
					}

					// skip newlines and spaces
					do
						currentToken = lexan();
					while (currentToken == Token.NEWLINE || (currentToken == Token.CHARACTER && tokenval == ' '));

					// The nested list is added even when it has no introduction or elements.
					content.addElement(subcontent);
					elementBuffer = "";
				} else if (currentToken == Token.CHARACTER)
				{
					//only a space character
					if (tokenval == ' ')
						currentToken = lexan();
					//non space character, something is after the list
					else
					{
						char[] c = { tokenval };
						reader.unread(c);
						break;
					}
				} else if (currentToken == Token.NEWLINE)
				{
					char[] c = { '\n' };
					reader.unread(c);
					break;
				} else
					break;
			}

			char[] c = new char[1];
			int read;

			do
			{
				read = reader.read(c);
				if (read != -1)
					conclusionBuffer += new String(c);
			} while (read != -1);

			content.setConclusion(eraseSimpleMarkup(conclusionBuffer).trim());

		} catch (IOException e)
		{
			e.printStackTrace(System.err);
		}

		return content;
	}

	/**
	 * Rewrites the input with bold and italic markers removed, list markers written back as {- and
	 * -}, and every newline form turned into \n, so "{*a*}\r\n{-b-}" returns "a\n{-b-}". It leaves
	 * reader at the end of its own stream.
	 */
	public String eraseBoldAndItalic(String source)
	{

		reader = new PushbackReader(new StringReader(source));
		StringBuffer sourceWithoutBoldAndItalic = new StringBuffer();

		try
		{
			Token currentToken = lexan();

			while (currentToken != Token.DONE)
			{

				if (currentToken == Token.LIST_START)
					sourceWithoutBoldAndItalic.append("{-");
				else if (currentToken == Token.LIST_STOP)
					sourceWithoutBoldAndItalic.append("-}");
				else if (currentToken == Token.NEWLINE)
					sourceWithoutBoldAndItalic.append("\n");
				else if (currentToken == Token.CHARACTER)
					sourceWithoutBoldAndItalic.append(tokenval);

				currentToken = lexan();
			}
		} catch (IOException e)
		{
			e.printStackTrace(System.err);
		}

		return sourceWithoutBoldAndItalic.toString();
	}

	/**
	 * Turns each list open into "-" and drops the newlines right after it, drops list closes and
	 * any other marker, and normalises newlines. So "{-\na-}\n{-b-}" becomes "-a\n-b".
	 */
	public String eraseSimpleMarkup(String source)
	{
		reader = new PushbackReader(new StringReader(source));

		StringBuffer sourceWithoutMarkup = new StringBuffer();

		try
		{
			Token currentToken = lexan();
			while (currentToken != Token.DONE)
			{
				if (currentToken == Token.NEWLINE)
				{
					sourceWithoutMarkup.append("\n");
					currentToken = lexan();
				} else if (currentToken == Token.LIST_START)
				{
					sourceWithoutMarkup.append("-");
					do
					{
						currentToken = lexan();
					} while (currentToken == Token.NEWLINE);
				} else if (currentToken == Token.CHARACTER)
				{
					sourceWithoutMarkup.append(tokenval);
					currentToken = lexan();
				} else
					currentToken = lexan();
			}
		} catch (IOException e)
		{
			e.printStackTrace(System.err);
		}

		return sourceWithoutMarkup.toString();
	}

}
