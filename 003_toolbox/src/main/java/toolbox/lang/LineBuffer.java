/*
 * Accumulates text in a StringBuffer through chainable calls: append and appendln each return
 * this, so several pieces can be added in one expression, and toString yields everything collected
 * so far.
 */
package toolbox.lang;

//----------------------------------------------------------------------
public class LineBuffer {
    //----------------------------------------------------- ATTRS
    StringBuffer buffer = new StringBuffer();
    
    //----------------------------------------------------- METHODS
    //---------------------------------------- append
    public LineBuffer append( String s ) {
        buffer.append( s );
        return this;
    }
    //---------------------------------------- appendln
    public LineBuffer appendln(String s ) {
        buffer.append( s );
        // Always a bare '\n', whatever the platform's own line separator is.
        buffer.append('\n');
        return this;
    }
    //---------------------------------------- toString
    public String toString() { return buffer.toString(); }
}
