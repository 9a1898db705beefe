/*
 * Wraps a JDBC ResultSet so rows can be walked with a hasNext/next pair, fetching each row lazily.
 * hasNext and next share the fetched and remaining flags, so any number of hasNext calls advance
 * the cursor only once, and next then consumes that row so getString reads its columns. Once the
 * cursor runs out, the result set is closed automatically.
 */
package toolbox.sql;

import java.sql.ResultSet;
import java.sql.SQLException;

public class ResultSetIterator {

    //--------------------------------------------------------------------------
	private ResultSet rset;
        public ResultSetIterator( ResultSet r ) { rset = r; }

    //--------------------------------------------------------------------------
    private boolean hasNext           = true ;
    private boolean isCurrentFetched  = false ;

    public  void    close ()          throws SQLException { rset.close();     }

    private void    getNext()         throws SQLException {
        // Moves the cursor only when the current row is consumed and rows remain, e.g. hasNext()
        // then next() calls rset.next() once, not twice.
        if ( (!isCurrentFetched) && hasNext) {
            hasNext           = rset.next() ;
            isCurrentFetched  = true        ;
            if (!hasNext) close ();
        }
    }

    public  boolean hasNext()         throws SQLException {
        getNext();
        return hasNext;
    }

    public  boolean next ()           throws SQLException {
        getNext();
        if (!hasNext)    return false;
        isCurrentFetched = false;
        return true;
    }

    public  String  getString(int i)  throws SQLException {
        return rset.getString(i);
    }

    public  String  getString(String i) throws SQLException {
        return rset.getString(i);
    }

}
