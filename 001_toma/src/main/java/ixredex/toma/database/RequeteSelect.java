/*
 * Runs one SQL SELECT as soon as it is constructed and keeps the resulting cursor, so callers step
 * through rows with next() and read columns by name or index. The four constructors build the
 * query text in different ways: raw select, table and where pieces; a whole table with an optional
 * where clause; a single attribute match bound as a prepared parameter; or a whole table.
 * Statement and query SQLExceptions are logged through TOMA and not thrown. The column getters
 * likewise log and return a default: null, 0, a space, -1 or false. Call close() when done to
 * release both the cursor and its statement.
 */
package ixredex.toma.database;

import ixredex.toma.TOMA;

import java.sql.Blob;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import toolbox.sql.SQLTools;

public class RequeteSelect implements InterfaceRequeteSelect{
	
	/**
	 * Builds "select <select> from <table>[ where <where>]", e.g. select "id,name", table "t",
	 * where "" gives "select id,name from t".
	 */
	public RequeteSelect(boolean withSelectStatement, TOMADatabase db, String select, String table, String where){
		
		this.db = db;
		
		String requete = "select "+select+" from "+table;
		
		try{
			stmt = db.getStatement();
		}
		catch(SQLException sqle){
			TOMA.log(TOMA.SEVERE, "SQLException while opening statement: "+SQLTools.printSQLException(sqle));
		}
		
		// A null or empty where leaves the query unfiltered.
		if (where!=null && !where.equals("")) requete += " where "+where;
		TOMA.log(TOMA.INFO, "Requete: "+requete);
		
		try{
			rs = stmt.executeQuery(requete);
		}
		catch (SQLException sqle){
			TOMA.log(TOMA.SEVERE, "SQLException while executing query: "+SQLTools.printSQLException(sqle, requete));
		}
		catch (NullPointerException ex){
			try{
				stmt = db.getStatement();
				rs = stmt.executeQuery(requete);
			}
			catch(SQLException sqle){
				TOMA.log(TOMA.SEVERE, "SQLException while executing query: "+SQLTools.printSQLException(sqle, requete));
			}
		}
	}
	
	/**
	 * Same flow as the first constructor, but it always selects every column.
	 */
	public RequeteSelect(TOMADatabase db, String table, String where){
		this.db = db;
		
		String requete = "select * from "+table;
		
		
		try{
			stmt = db.getStatement();
		}
		catch(SQLException sqle){
			TOMA.log(TOMA.SEVERE, "SQLException while opening statement: "+SQLTools.printSQLException(sqle));
		}
		
		if (where!=null && !where.equals("")) requete += " where "+where;
		TOMA.log(TOMA.INFO, "Requete: "+requete);
		
		try{
			rs = stmt.executeQuery(requete);
		}
		catch (SQLException sqle){
			TOMA.log(TOMA.SEVERE, "SQLException while executing query: "+SQLTools.printSQLException(sqle, requete));
		}
		catch (NullPointerException ex){
			try{
				stmt = db.getStatement();
				rs = stmt.executeQuery(requete);
			}
			catch(SQLException sqle){
				TOMA.log(TOMA.SEVERE, "SQLException while executing query: "+SQLTools.printSQLException(sqle, requete));
			}
		}
	}

	/**
	 * The value is bound as a prepared parameter, not concatenated: null becomes IS NULL with no
	 * parameter, a String is matched with LIKE, and anything else goes through String.valueOf and
	 * is compared with =. For example, Table "t", AttributeName "age" and value 5 give "Select *
	 * from t WHERE age = ?" bound to "5".
	 */
	public RequeteSelect(TOMADatabase db, String Table, String AttributeName, Object AttributeValue){
		
		this.db = db;
		
		String requete = new String("Select * from ");
		List<String> params = new ArrayList<String>();
		
		requete += Table+" WHERE "+AttributeName;
		
		if (AttributeValue==null){
			requete += " IS NULL";
		}
		else if(AttributeValue instanceof String){
			params.add((String)AttributeValue);
			requete+=" LIKE ?";
		}
		else{
			params.add(String.valueOf(AttributeValue));
			requete += " = ?";
		}
		
		TOMA.log(TOMA.INFO, "Requete: "+requete);
		
		executeQuery(requete, params);
	}
	
	/**
	 * Reads every row of Table with no filter, using the same open, execute and retry-once steps
	 * as the first constructor.
	 */
	public RequeteSelect(TOMADatabase db, String Table){
		
		this.db = db;
		
		String requete = new String("Select * from ");
		
		try{
			stmt = db.getStatement();
		}
		catch(SQLException sqle){
			TOMA.log(TOMA.SEVERE, "SQLException while opening statement: "+SQLTools.printSQLException(sqle));
		}
		
		requete += Table;
		
		TOMA.log(TOMA.INFO, "Requete: "+requete);
		
		try{
			rs = stmt.executeQuery(requete);
		}
		catch (SQLException sqle){
			TOMA.log(TOMA.SEVERE, "SQLException while executing query: "+SQLTools.printSQLException(sqle, requete));
		}
		catch (NullPointerException ex){
			try{
				stmt = db.getStatement();
				rs = stmt.executeQuery(requete);
			}
			catch(SQLException sqle){
				TOMA.log(TOMA.SEVERE, "SQLException while executing query: "+SQLTools.printSQLException(sqle, requete));
			}
		}
	}
	
	public String getString(String s){
		String sr = null;
		
		try{
			sr= rs.getString(s);
		}
		catch(SQLException sqle){
			TOMA.log(TOMA.SEVERE,SQLTools.printSQLException(sqle));
		}
		return sr;
		
	}
	
	/**
	 * Returns the first character of the column, or a space when the value is SQL NULL or empty.
	 */
	public char getChar(String s){
		char c=' ';
		try{
			String tmp = rs.getString(s);
			if(tmp!=null && tmp.length()>0) c=tmp.charAt(0);
		}
		catch(SQLException sqle){
			TOMA.log(TOMA.SEVERE,SQLTools.printSQLException(sqle));
		}
		return c;
		
	}
	
	
	
	public int getInt(String s){
		int i = 0;
		
		try{
			i= rs.getInt(s);
		}
		catch(SQLException sqle){
			TOMA.log(TOMA.SEVERE,SQLTools.printSQLException(sqle));
		}
		return i;
		
	}
	
	public Blob getBlob(String s){
		Blob b = null;
		
		try{
			b= rs.getBlob(s);
		}
		catch(SQLException sqle){
			TOMA.log(TOMA.SEVERE,SQLTools.printSQLException(sqle));
		}
		return b;
		
	}

	public int getInt(int column){
		int i = 0;

		try{
			i= rs.getInt(column);
		}
		catch(SQLException sqle){
			TOMA.log(TOMA.SEVERE,SQLTools.printSQLException(sqle));
		}
		return i;

	}
	
	/**
	 * Reads the value as an Object first, because getInt reports SQL NULL as 0. This lets a NULL
	 * come back as -1 while a stored 0 stays 0.
	 */
	public int getNullableInt(String s){
		Object o=null;
		int i = -1;
		
		try{
			o=rs.getObject(s);
			if(o!=null) i= rs.getInt(s);
		}
		catch(SQLException sqle){
			TOMA.log(TOMA.SEVERE,SQLTools.printSQLException(sqle));
		}
		return i;
	}
	
	public int getNullableInt(int column){
		Object o=null;
		int i = -1;
		
		try{
			o=rs.getObject(column);
			if(o!=null) i= rs.getInt(column);
		}
		catch(SQLException sqle){
			TOMA.log(TOMA.SEVERE,SQLTools.printSQLException(sqle));
		}
		return i;
	}
	
	public Object getObject(String s){
		Object o=null;
		
		try{
			 o= rs.getObject(s);
		}
		catch(SQLException sqle){
			TOMA.log(TOMA.SEVERE,SQLTools.printSQLException(sqle));
		}
		return o;
		
	}
	
	public boolean getBoolean(String s){
		boolean b = false;
		
		try{
			b=rs.getBoolean(s);
		}
		catch(SQLException sqle){
			TOMA.log(TOMA.SEVERE,SQLTools.printSQLException(sqle));
		}
		return b;
		
	}
	
	/**
	 * Also returns false after a logged SQLException, so a row loop simply ends.
	 */
	public boolean next(){
		boolean b = false;
		
		try{
			b=rs.next();
		}
		catch(SQLException sqle){
			TOMA.log(TOMA.SEVERE,SQLTools.printSQLException(sqle));
		}
		return b;
		
	}
	
	public Date getDate(String s){
		Date d=null;
		
		try{
			d=rs.getDate(s);
		}
		catch(SQLException sqle){
			TOMA.log(TOMA.SEVERE,SQLTools.printSQLException(sqle));
		}
		return d;
		
	}
	
	/**
	 * Closes the cursor before its statement, and skips either one if construction never created
	 * it.
	 */
	public void close(){
		try{
			if (rs!=null) rs.close();
			if (stmt!=null) stmt.close();
		}
		catch(SQLException sqle){
			TOMA.log(TOMA.SEVERE,"SQLException while closing: "+SQLTools.printSQLException(sqle));
		}
	}
	
	/**
	 * Prepares and runs the parameterised query; on a NullPointerException it prepares a new
	 * statement and runs it once more.
	 */
	private void executeQuery(String requete, List<String> params){
		try{
			rs = prepare(requete, params).executeQuery();
		}
		catch (SQLException sqle){
			TOMA.log(TOMA.SEVERE, "SQLException while executing query: "+SQLTools.printSQLException(sqle, requete));
		}
		catch (NullPointerException ex){
			try{
				rs = prepare(requete, params).executeQuery();
			}
			catch(SQLException sqle){
				TOMA.log(TOMA.SEVERE, "SQLException while executing query: "+SQLTools.printSQLException(sqle, requete));
			}
		}
	}
	
	/**
	 * Stores the prepared statement in stmt so that close() releases it. Parameters are bound in
	 * list order, always as strings, at JDBC's 1-based indexes.
	 */
	private PreparedStatement prepare(String requete, List<String> params) throws SQLException{
		PreparedStatement pStmt = db.getPreparedStatement(requete);
		stmt = pStmt;
		for(int i=0; i<params.size(); i++){
			pStmt.setString(i+1, params.get(i));
		}
		return pStmt;
	}
	
	/**
	 * Source of statements for every constructor.
	 */
	private TOMADatabase db;
	private ResultSet rs;
	/**
	 * The statement that produced rs, either plain or prepared.
	 */
	private Statement stmt;
	
	
	
}
