/*
 * Runs one UPDATE at construction, setting the listed columns on rows where one attribute equals a
 * given value, and records the affected row count for getResult(). ListOfValues rows hold the
 * column name at [0] and the new value at [1]. A SQLException or NullPointerException is logged
 * and marks the database for rollback through setRollbackTrue(). close() releases the prepared
 * statement.
 */
package ixredex.toma.database;

import ixredex.toma.TOMA;

import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import toolbox.sql.SQLTools;

public class RequeteUpdate {

	public RequeteUpdate(TOMADatabase db, String Table, Object[][] ListOfValues, String AttributeName, Object AttributeValue){
		this.db = db;
		
		String requete = new String("UPDATE ");
		requete += Table+" SET ";
		
		int NbValues = ListOfValues.length;
		for(int i=0; i<NbValues; i++){
			requete += ListOfValues[i][0]+" = ?,";
		}
		// Drops the trailing comma, e.g. {{"a",1},{"b","x"}} with AttributeName "id" gives "UPDATE
		// t SET a = ?,b = ? WHERE id = ?".
		requete = requete.substring(0,requete.length()-1)+" WHERE ";
		requete += AttributeName+" = ?";

		TOMA.log(TOMA.INFO, "Requete: "+requete);
		
		try{
			pStmt = db.getPreparedStatement(requete);
			String cl;
			Object o;
			String value;
			
			for(int i=0; i<NbValues; i++){
				o = ListOfValues[i][1];
				if(o==null){
					TOMA.log(TOMA.INFO, ListOfValues[i][0]+" est null");
					// Type code 0 is java.sql.Types.NULL.
					pStmt.setNull(i+1, 0);
				}
				else{
					// The setter is chosen by the exact runtime class name: String, java.sql.Date,
					// Integer or Boolean.
					cl = o.getClass().getName();
					if(cl.equals("java.lang.String")){
						value = (String) o;
						pStmt.setString(i+1, value);
					}
					else if (cl.equals("java.sql.Date")){
						pStmt.setDate(i+1, (Date)o);
					}
					else if(cl.equals("java.lang.Integer")){
						pStmt.setInt(i+1,((Integer)o).intValue());
					}
					else if(cl.equals("java.lang.Boolean")){
						pStmt.setBoolean(i+1, ((Boolean)o).booleanValue());
					}
					TOMA.log(TOMA.INFO, ListOfValues[i][0]+"="+o);
				}
			}
			// The WHERE value takes the parameter position just after all SET values, NbValues+1.
			if(AttributeValue==null){
				pStmt.setNull(NbValues+1, 0);
			}
			else if(AttributeValue instanceof String){
				pStmt.setString(NbValues+1, (String)AttributeValue);
			}
			else{
				pStmt.setObject(NbValues+1, AttributeValue);
			}
			result = pStmt.executeUpdate();
		}
		catch (SQLException sqle){
			TOMA.log(TOMA.SEVERE, SQLTools.printSQLException(sqle, requete));
			db.setRollbackTrue();
		}
		catch (NullPointerException ex){
			TOMA.log(TOMA.SEVERE, "NullPointerException while executing query: "+requete);
			db.setRollbackTrue();
		}
		
	}
	
	/**
	 * Stays 0 when the update failed, because the field is never assigned in that case.
	 */
	public int getResult(){
		return result;
	}
	
	public void close(){
		try{
			pStmt.close();
		}
		catch(SQLException sqle){
			TOMA.log(TOMA.SEVERE,"SQLException while closing: "+SQLTools.printSQLException(sqle));
		}
	}
	
	private TOMADatabase db;
	private int result;
	private PreparedStatement pStmt;
}
