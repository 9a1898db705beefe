/* Stand-in for the jfor XSL-FO to RTF converter (org.jfor.jfor.converter.Converter), written for
 * this project because no registry serves jfor. It writes the text of an XSL-FO document as an RTF
 * document: one paragraph per fo:block, bold and at the font size the FO gives (font-weight="bold",
 * font-size="NNpt", inherited from the enclosing FO elements).
 */
package org.jfor.jfor.converter;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayDeque;
import java.util.Deque;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/** Converts an XSL-FO document to RTF while it is constructed.
 */
public class Converter extends DefaultHandler
{
	private static final String FO = "http://www.w3.org/1999/XSL/Format";

	private final Writer rtf;

	/** Font weight and size (in half points) of the open FO elements, innermost first. */
	private final Deque<String[]> styles = new ArrayDeque<String[]>();

	/** Text of the paragraph being read. */
	private final StringBuilder text = new StringBuilder();

	/** The stand-in has no options: the value is only handed back to the constructor.
	 */
	public static Object createConverterOption()
	{
		return null;
	}

	/** Reads the FO document and writes the whole RTF document to <code>rtf</code>, which the caller
	 * closes.
	 */
	public Converter(InputSource fo, Writer rtf, Object option) throws Exception
	{
		this.rtf = rtf;
		styles.push(new String[] {"normal", "24"});
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		rtf.write("{\\rtf1\\ansi\\deff0{\\fonttbl{\\f0 Helvetica;}}\n");
		factory.newSAXParser().parse(fo, this);
		rtf.write("}\n");
	}

	public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException
	{
		if (!FO.equals(uri))
			return;
		if (localName.equals("block"))
			paragraph();
		String[] style = styles.peek().clone();
		if (atts.getValue("font-weight") != null)
			style[0] = atts.getValue("font-weight");
		String size = atts.getValue("font-size");
		if (size != null && size.endsWith("pt"))
			style[1] = "" + Math.round(Float.parseFloat(size.substring(0, size.length() - 2)) * 2);
		styles.push(style);
	}

	public void endElement(String uri, String localName, String qName) throws SAXException
	{
		if (!FO.equals(uri))
			return;
		if (localName.equals("block"))
			paragraph();
		styles.pop();
	}

	public void characters(char[] ch, int start, int length)
	{
		text.append(ch, start, length);
	}

	/** Writes the text read so far as one paragraph in the current style, if it is not blank.
	 */
	private void paragraph() throws SAXException
	{
		String s = text.toString().replaceAll("\\s+", " ").trim();
		text.setLength(0);
		if (s.length() == 0)
			return;
		StringBuilder par = new StringBuilder("{\\pard\\plain\\fs").append(styles.peek()[1]);
		if (styles.peek()[0].equals("bold"))
			par.append("\\b");
		par.append(' ');
		for (char c : s.toCharArray()) {
			if (c == '\\' || c == '{' || c == '}')
				par.append('\\').append(c);
			else if (c > 255)
				par.append("\\u").append((int) (short) c).append("\\'3f");
			else if (c > 127)
				par.append("\\'").append(Integer.toHexString(c));
			else
				par.append(c);
		}
		try {
			rtf.write(par.append("\\par}\n").toString());
		} catch (IOException e) {
			throw new SAXException(e);
		}
	}
}
