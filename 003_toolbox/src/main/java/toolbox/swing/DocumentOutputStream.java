/*
 * Adapts a Swing text Document to an OutputStream: every write, single byte or array slice, is
 * decoded with the platform default charset and appended at the document's current end.
 */
package toolbox.swing;

import java.io.IOException;
import java.io.OutputStream;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

class DocumentOutputStream extends OutputStream {
    private Document doc;

    public DocumentOutputStream(Document doc) {
        this.doc = doc;
    }

    public void write(int b) throws IOException {
        // A single byte goes through the array form, so both paths share one insertion point.
        write(new byte[] { (byte)b} , 0, 1);
    }

    public void write(byte[] buff, int offset, int length)  throws IOException {
        try {
            doc.insertString(doc.getLength(), new String(buff, offset, length), null);
        } catch( BadLocationException e) {
            throw new IOException( e.getMessage() );
        }
    }
}
