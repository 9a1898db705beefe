/*
 * Builds a parameterised INSERT with only the non-null columns of a {column name, value} array,
 * binds the values and runs it. For example, {name:"A", destinationPath:null, lock:TRUE} gives
 * "INSERT INTO publicationUnit (name,lock) VALUES (?,?)". Failures are logged and flag the
 * database for rollback; callers must call close() afterwards.
 */
package ixredex.toma.database;

import ixredex.toma.TOMA;

import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import toolbox.sql.SQLTools;

public class RequeteInsert {
    private TOMADatabase db;

    private int result;

    private PreparedStatement pStmt;

    public RequeteInsert(TOMADatabase db, String Table,
      Object[][] ListOfValues) {
	this.db = db;
	String requete = new String("INSERT INTO ");
	requete += Table;
	int NbValues = ListOfValues.length;
	for (int i = 0; i < NbValues; i++) {
	    if (i == 0) {
		requete += " (";
	    }
	    // Null values get neither a column nor a placeholder, so the number of columns and "?"
	    // marks always matches.
	    if (ListOfValues[i][1] != null) {
		requete += ListOfValues[i][0] + ",";
	    }
	}
	requete = requete.substring(0, requete.length() - 1); // removing the
							      // last comma ','
	requete += ") VALUES (";
	for (int i = 0; i < NbValues; i++) {
	    if (ListOfValues[i][1] != null) {
		requete += "?,";
	    }
	}
	requete = requete.substring(0, requete.length() - 1) + ")";
	TOMA.log(TOMA.INFO, "Requete : " + requete);
	try {
	    pStmt = db.getPreparedStatement(requete);
	    bindValues(ListOfValues);
	    result = pStmt.executeUpdate();
	    return;
	} catch (NullPointerException ex) {
	    try {
		if (pStmt != null) {
		    pStmt.close();
		}
		pStmt = db.getPreparedStatement(requete);
		bindValues(ListOfValues);
		result = pStmt.executeUpdate();
	    } catch (SQLException sqle) {
		TOMA.log(TOMA.SEVERE,
		  "SQLException while executing query: "
		    + SQLTools.printSQLException(sqle, requete));
		db.setRollbackTrue();
	    }
	} catch (SQLException sqle) {
	    TOMA.log(TOMA.SEVERE, SQLTools.printSQLException(sqle, requete));
	    db.setRollbackTrue();
	}
    }

    /**
     * Binds the non-null values to pStmt's placeholders, in order.
     */
    private void bindValues(Object[][] ListOfValues) throws SQLException {
	// Placeholder index, 1-based, counting only non-null values so it follows the column order
	// built in the constructor.
	int c = 0;
	for (int i = 0; i < ListOfValues.length; i++) {
	    Object item = ListOfValues[i][1];
	    if (item == null) {
		TOMA.log(TOMA.INFO, ListOfValues[i][0] + " est null");
	    } else {
		c++;
		// The JDBC setter is chosen by the value's exact class name: String, java.sql.Date,
		// Integer or Boolean.
		String cl = item.getClass().getName();
		if (cl.equals("java.lang.String")) {
		    String value = (String) item;
		    pStmt.setString(c, value);
		} else if (cl.equals("java.sql.Date")) {
		    pStmt.setDate(c, (Date) item);
		} else if (cl.equals("java.lang.Integer")) {
		    pStmt.setInt(c, ((Integer) item).intValue());
		} else if (cl.equals("java.lang.Boolean")) {
		    pStmt.setBoolean(c, ((Boolean) item)
		      .booleanValue());
		}
		TOMA.log(TOMA.INFO, ListOfValues[i][0] + "="
		  + item);
	    }
	}
    }

    public int getResult() {
	return result;
    }

    public void close() {
	try {
	    pStmt.close();
	} catch (SQLException sqle) {
	    TOMA.log(TOMA.SEVERE, "SQLException while closing: "
	      + SQLTools.printSQLException(sqle));
	}
    }

}
