package toolbox.swing;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The limit applies to the resulting length, wherever the text is inserted. */
public class LimitedDocumentTest {

	@Test
	public void insertionBeyondTheLimitIsDropped() throws Exception {
		LimitedNumericDocument two = new LimitedNumericDocument(2);
		two.insertString(0, "12", null);
		two.insertString(0, "3", null);
		two.insertString(1, "4", null);
		assertEquals("12", two.getText(0, two.getLength()));
		LimitedNumericDocument year = new LimitedNumericDocument(4);
		year.insertString(0, "20245", null);
		year.insertString(0, "x", null);
		year.insertString(0, "24", null);
		year.insertString(0, "20", null);
		assertEquals("2024", year.getText(0, year.getLength()));
		LimitedDocument text = new LimitedDocument(5);
		text.insertString(0, "abc", null);
		text.insertString(0, "def", null);
		text.insertString(0, "de", null);
		assertEquals("deabc", text.getText(0, text.getLength()));
	}
}
