/*
 * Builds and runs one DELETE with a single condition on one column, logging the query. A String
 * value is escaped with SQLTools and matched with LIKE; any other value is written as a quoted
 * literal from its toString(). For example, Integer 7 on idPublicationUnit gives "DELETE FROM
 * trainingPublished WHERE idPublicationUnit = '7'". On SQLException the error is logged and
 * db.setRollbackTrue() is called, leaving result at 0. Callers must call close().
 */
package ixredex.toma.database;

import ixredex.toma.TOMA;

import java.sql.SQLException;
import java.sql.Statement;

import toolbox.sql.SQLTools;

public class RequeteDelete {
    private TOMADatabase db;

    /**
     * Row count returned by executeUpdate; stays 0 if the delete failed.
     */
    private int result;

    private Statement stmt;

    public RequeteDelete(TOMADatabase db, String Table,
      String AttributeName, Object AttributeValue) {
	this.db = db;
	String requete = "DELETE FROM " + Table + " WHERE "
	  + AttributeName;
	String cl = AttributeValue.getClass().getName();
	if (cl.equals("java.lang.String")) {
	    String value = SQLTools.escape((String) AttributeValue);
	    requete += " LIKE '" + value + "'";
	} else {
	    requete += " = '" + AttributeValue + "'";

	}
	try {
	    stmt = db.getStatement();
	} catch (SQLException sqle) {
	    TOMA.log(TOMA.SEVERE, "SQLException while opening statement: "
	      + SQLTools.printSQLException(sqle));
	}
	TOMA.log(TOMA.INFO, "Requete: " + requete);
	try {
	    result = stmt.executeUpdate(requete);
	} catch (NullPointerException ex) {
	    try {
		stmt = db.getStatement();
		result = stmt.executeUpdate(requete);
	    } catch (SQLException sqle) {
		TOMA.log(TOMA.SEVERE,
		  "SQLException while executing query: "
		    + SQLTools.printSQLException(sqle, requete));
		db.setRollbackTrue();
	    }
	} catch (SQLException sqle) {
	    TOMA.log(TOMA.SEVERE, "SQLException while executing delete: "
	      + SQLTools.printSQLException(sqle, requete));
	    db.setRollbackTrue();
	}
    }

    public int getResult() {
	return result;
    }

    public void close() {
	try {
	    stmt.close();
	} catch (SQLException sqle) {
	    TOMA.log(TOMA.SEVERE, "SQLException while closing: "
	      + SQLTools.printSQLException(sqle));
	}
    }

}
