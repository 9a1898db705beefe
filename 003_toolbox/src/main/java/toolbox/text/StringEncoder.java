package toolbox.text;

/** Static encodings of Strings: Windows Latin-1 to ISO Latin-1, HTML escaping, and the simple markup
 * converted to HTML or XSL-FO.
 */
public class StringEncoder
{
	/** Windows-1252 characters that ISO-8859-1 lacks, as their C1 code points (the cp1252 bytes
	 * read as Latin-1) and as their Unicode forms.
	 */
	private final static char[] WIN_CHARS = {
		'\u0082', '\u0083', '\u0084', '\u0085', '\u0086', '\u0087', '\u0088', '\u0089', '\u008A', '\u008B', '\u008C',
		'\u008E', '\u0091', '\u0092', '\u0093', '\u0094', '\u0095', '\u0096', '\u0097', '\u0098', '\u0099', '\u009A',
		'\u009B', '\u009C', '\u009E', '\u009F', '\u0081', '\u008D', '\u008F', '\u0090', '\u009D',
		'\u201A', '\u0192', '\u201E', '\u2026', '\u2020', '\u2021', '\u02C6', '\u2030', '\u0160', '\u2039', '\u0152',
		'\u017D', '\u2018', '\u2019', '\u201C', '\u201D', '\u2022', '\u2013', '\u2014', '\u02DC', '\u2122', '\u0161',
		'\u203A', '\u0153', '\u017E', '\u0178'};

	private final static String[] ISO_STRINGS = {
		",", "f", "\"", "...", "+", "+", "^", "%o", "S", "<", "OE",
		"Z", "'", "'", "\"", "\"", "-", "-", "-", "~", "TM", "s",
		">", "oe", "z", "Y", "", "", "", "", "",
		",", "f", "\"", "...", "+", "+", "^", "%o", "S", "<", "OE",
		"Z", "'", "'", "\"", "\"", "-", "-", "-", "~", "TM", "s",
		">", "oe", "z", "Y"};

	/** Replaces the Windows Latin-1 characters that ISO Latin-1 does not hold by look-alikes.
	 * The euro sign is kept, as U+20AC, for the writer to encode.
	 */
	public static String convertWinLatin1ToISOLatin1(String source)
	{
		if (source == null)
			return null;
		return StringConvert.replace(source.replace('\u0080', '\u20AC'), WIN_CHARS, ISO_STRINGS);
	}

	/** Escapes the characters that have a meaning in HTML and XML; null gives "".
	 */
	public static String escapeHTMLTags(String source)
	{
		if (source == null)
			return "";
		return StringConvert.replace(source, new char[] {'&', '<', '>', '"', '\''},
			new String[] {"&amp;", "&lt;", "&gt;", "&quot;", "&#39;"});
	}

	public static String convertSimpleMarkupToHTML(String source)
	{
		return new SimpleMarkupToHTMLConverter().parse(source);
	}

	public static String convertSimpleMarkupToFO(String source)
	{
		return new SimpleMarkupToFOConverter().parse(source);
	}
}
