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
	// Only the insertion offset is compared with limit. A string starting before it is inserted
	// whole, and one starting at or after it is dropped silently.
	if (offset < limit)
	    super.insertString(offset, str, attribs);
    }
    public final void setLimit(int lim) {
        limit = lim;
    }
} // end LimitedDocument
