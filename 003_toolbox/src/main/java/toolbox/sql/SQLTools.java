/*
 * Helpers for building SQL text and reporting failures. escape doubles each single quote for use
 * inside a quoted SQL literal, and the two printSQLException variants turn an exception's stack
 * trace into a string, the second prefixed with the failing query.
 */
package toolbox.sql;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.SQLException;
import java.util.StringTokenizer;

public class SQLTools {

    //--------------------------------------- escape
    public static String escape (String s) {
       // A null input yields null; any other input, even an empty one, yields a string.
       String result=null ;
       if (s!=null) {
           result = "";
           // Returning the delimiters as tokens makes each quote arrive alone, e.g. "l'eau" splits
           // into "l", "'", "eau" and comes out as "l''eau".
           StringTokenizer tokeniser = new StringTokenizer(s, "\'", true);
           while (tokeniser.hasMoreTokens()) {
               String token = tokeniser.nextToken();
               if (token.length()==1) {
                   char c = token.charAt(0);
                   boolean needEscape = false;
                   if (c=='\'') needEscape = true ;
                   if  (needEscape) token = "'" + new Character(c).toString();
                   result += token;
              } else result += token;
           } 
       } 
       return result;
   }


    //--------------------------------------- printSQLException
    public static String printSQLException (SQLException e) {
        String s = null;
        StringWriter sw = new StringWriter();
        PrintWriter  pw = new PrintWriter(sw);
        // Printing through a PrintWriter over a StringWriter captures the trace as text instead of
        // sending it to standard error.
        e.printStackTrace(pw);
        pw.flush();
        s = sw.toString();
        return s;
    }


    //--------------------------------------- printSQLException
    public static String printSQLException (SQLException e, String requette) {
        String res = "SQLException lors de l'execution d'une requete: " + requette + "\n";
        StringWriter sw = new StringWriter();
        PrintWriter  pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        pw.flush();
        res += sw.toString();
        return res;
    }
}
