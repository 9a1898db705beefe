package toolbox.swing;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class LimitedDocument extends PlainDocument {
    private int limit;
    public LimitedDocument(int lim) {
        setLimit(lim);
    }
    public final int getLimit() {
        return limit;
    }
    public void insertString(int offset, String str, AttributeSet attribs) throws BadLocationException {
	// A string is inserted whole only if the resulting text fits in limit; otherwise it is dropped
	// silently.
	if (getLength() + str.length() <= limit)
	    super.insertString(offset, str, attribs);
    }
    public final void setLimit(int lim) {
        limit = lim;
    }
} // end LimitedDocument
