/*
 * Plain document that accepts an insertion only if the total length stays within the limit and the
 * inserted string parses as an int; anything else is silently dropped.
 */
package toolbox.swing;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class LimitedNumericDocument extends PlainDocument {
    private int limit;
    public LimitedNumericDocument(int lim) {
        setLimit(lim);
    }
    public final int getLimit() {
        return limit;
    }
    public void insertString(int offset, String str, AttributeSet attribs) throws BadLocationException {
	if (getLength() + str.length() <= limit) {
            try {
                // E.g. limit 3 with "12" present: typing "3" is kept, while "a" or a lone "-"
                // throws here and is ignored.
                Integer.parseInt(str);
                super.insertString(offset, str, attribs);
            } catch (NumberFormatException e) {
            }
        }
    }
    public final void setLimit(int lim) {
        limit = lim;
    }
} // end LimitedNumericDocument
