/*
 * Runs one SELECT * over a table whose WHERE clause is built from an array of criteria, with an
 * optional ORDER BY, and keeps the cursor for next() and the column getters. Each criteria row
 * holds the value at [0], a type tag at [1] and the column name at [2]. Non-null values become
 * prepared parameters bound as strings in criteria order. SQLExceptions are logged through TOMA,
 * and getters return defaults. close() releases both the cursor and its statement.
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

public class RequeteSelectWhere implements InterfaceRequeteSelect{

	
	
	
	/**
	 * For example, {{"Bob","String","name"},{null,"x","gone"}} on table "u" gives "SELECT * FROM u
	 * WHERE name LIKE ? AND gone IS NULL " with the single parameter "Bob". An empty array gives
	 * "SELECT * FROM u " with no WHERE.
	 */
	public RequeteSelectWhere(TOMADatabase db, String Table, String[][] Criteria){
		this.db = db;
		
		String requete = new String("SELECT * FROM ");
		List<String> params = new ArrayList<String>();
		requete += Table+" ";
		
		int NbValues = Criteria.length;
		if(NbValues>0) requete += "WHERE";
		for(int i=0; i<NbValues; i++){
			requete += " "+Criteria[i][2];
			// A null value adds no parameter, which keeps the parameter positions aligned with the
			// "?" markers.
			if(Criteria[i][0]==null){
				requete += " IS NULL AND";
			}
			else if(Criteria[i][1].equals("String")){
				params.add(Criteria[i][0]);
				requete +=" LIKE ? AND";
			}
			else{
				params.add(Criteria[i][0]);
				requete += " = ? AND";
			}
		}
		// Removes the trailing "AND" left by the loop and keeps the space before it.
		if(NbValues>0) requete = requete.substring(0,requete.length()-3);
		
		TOMA.log(TOMA.INFO, "Requete: "+requete);

		executeQuery(requete, params);
	}

	/**
	 * Same criteria handling, then appends " order by <order>" whether or not any criteria were
	 * given.
	 */
	public RequeteSelectWhere(TOMADatabase db, String Table, String[][] Criteria, String order){
		this.db = db;
		
		String requete = new String("SELECT * FROM ");
		List<String> params = new ArrayList<String>();
		requete += Table+" ";
		
		int NbValues = Criteria.length;
		if(NbValues>0) requete += "WHERE";
		for(int i=0; i<NbValues; i++){
			requete += " "+Criteria[i][2];
			if(Criteria[i][0]==null){
				requete += " IS NULL AND";
			}
			else if(Criteria[i][1].equals("String")){
				params.add(Criteria[i][0]);
				requete +=" LIKE ? AND";
			}
			else{
				params.add(Criteria[i][0]);
				requete += " = ? AND";
			}
		}
		if(NbValues>0) requete = requete.substring(0,requete.length()-3);
		
		requete+=" order by "+order;
		
		TOMA.log(TOMA.INFO, "Requete: "+requete);

		executeQuery(requete, params);
	}
	
	/**
	 * On a NullPointerException the statement is prepared and executed once more; a SQLException
	 * on either attempt is only logged.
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
	 * Keeps the prepared statement in stmt so close() can release it; parameters go to 1-based
	 * indexes in list order.
	 */
	private PreparedStatement prepare(String requete, List<String> params) throws SQLException{
		PreparedStatement pStmt = db.getPreparedStatement(requete);
		stmt = pStmt;
		for(int i=0; i<params.size(); i++){
			pStmt.setString(i+1, params.get(i));
		}
		return pStmt;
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
	 * Returns -1 for SQL NULL, since getInt alone would report 0.
	 */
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
	
	/**
	 * Returns the first character of the column, or a space for NULL or an empty value.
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
	 * Also returns false after a logged SQLException, which ends a row loop.
	 */
	public boolean next(){
		boolean b = false;
		
		try{
			b=rs.next();
		}
		catch(SQLException sqle){
			TOMA.log(TOMA.SEVERE,"SQLException while doing next: "+SQLTools.printSQLException(sqle));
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
	 * Closes the cursor before its statement; either may be null if the query never ran.
	 */
	public void close(){
		try{
			if(rs!=null) rs.close();
			if(stmt!=null) stmt.close();
		}
		catch(SQLException sqle){
			TOMA.log(TOMA.SEVERE,"SQLException while closing: "+SQLTools.printSQLException(sqle));
		}
	}

	private TOMADatabase db;
	private ResultSet rs;
	private Statement stmt;

}
