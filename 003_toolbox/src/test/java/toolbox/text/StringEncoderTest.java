package toolbox.text;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringEncoderTest {

	@Test
	public void escapesMarkupAndKeepsTheEuro() {
		assertEquals("", StringEncoder.escapeHTMLTags(null));
		assertEquals("a &lt;b&gt; &amp; &quot;c&quot; &#39;d&#39;", StringEncoder.escapeHTMLTags("a <b> & \"c\" 'd'"));
		// cp1252 euro read as Latin-1 (U+0080) and the real one both give U+20AC; the other cp1252 signs get look-alikes
		assertEquals("\u20AC 5 \u20AC \"é\" - OE...", StringEncoder.convertWinLatin1ToISOLatin1("\u0080 5 \u20AC \u201Cé\u201D \u2013 \u0152\u2026"));
		assertEquals(null, StringEncoder.convertWinLatin1ToISOLatin1(null));
	}
}
