package ixredex.toma.database;

import ixredex.toma.TOMA;

import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import toolbox.sql.SQLTools;

/**
 * <p>
 * Title: Thought Object Map Aid</p>
 * <p>
 * Description: update query toolbox</p>
 */
public class RequeteUpdateWhere {

  private TOMADatabase db;
  private int result;
  private PreparedStatement pStmt;

  /**
   * CTOR.
   *
   * @param db database
   * @param table table to use
   * @param listOfValues table data
   * @param critere criteria
   */
  public RequeteUpdateWhere(TOMADatabase db, String table, Object listOfValues[][], String critere[][]) {
    // The statement runs inside the constructor. Each values row is {column, value} and each
    // criteria row is {value, type tag, column}; neither array may be null. For example, values
    // {{"a",x},{"b",y}} and criteria {{"5","Integer","id"}} on table t give "UPDATE t SET a = ?,b
    // = ? WHERE id = ? ".
    this.db = db;
    String requete = new String("UPDATE ");
    requete = requete + table + " SET ";
    int nbValues = listOfValues.length;
    for (int i = 0; i < nbValues; i++) {
      requete = requete + listOfValues[i][0] + " = ?,";
    }
    // Drops the comma after the last assignment. With no values it removes the space after SET
    // instead, leaving no assignment.
    requete = requete.substring(0, requete.length() - 1);
    int nbCriteria = critere.length;
    if (nbCriteria > 0) {
      requete = requete + " WHERE";
    }
    for (int i = 0; i < nbCriteria; i++) {
      requete = requete + " " + critere[i][2];
      // A "String" tag compares with LIKE, so % and _ in the value act as wildcards; every other
      // tag compares with =.
      if (critere[i][1].equals("String")) {
        requete = requete + " LIKE ? AND";
      } else {
        requete = requete + " = ? AND";
      }
    }
    // strip the trailing "AND" left by the criteria loop
    if (nbCriteria > 0) {
      // The space before "AND" stays, so the text ends with a space.
      requete = requete.substring(0, requete.length() - 3);
    }
    TOMA.log(TOMA.INFO, "Requete: " + requete);
    try {
      pStmt = db.getPreparedStatement(requete);
      Object o;
      String cl;
      // Value placeholders are numbered 1 to nbValues in array order, so criteria start at
      // nbValues + 1.
      for (int j = 0; j < nbValues; j++) {
        o = listOfValues[j][1];
        if (o == null) {
          TOMA.log(TOMA.INFO, listOfValues[j][0]
                  + " est null");
          // A null value binds SQL NULL; 0 is the code of java.sql.Types.NULL.
          pStmt.setNull(j + 1, 0);
        } else {
          // Matching is on the exact class name, so only these four classes are bound by this
          // loop.
          cl = o.getClass().getName();
          if (cl.equals("java.lang.String")) {
            String value = (String) o;

            pStmt.setString(j + 1, value);
          } else if (cl.equals("java.sql.Date")) {
            pStmt.setDate(j + 1, (Date) o);
          } else if (cl.equals("java.lang.Integer")) {
            pStmt.setInt(j + 1, ((Integer) o).intValue());
          } else if (cl.equals("java.lang.Boolean")) {
            pStmt.setBoolean(j + 1, ((Boolean) o).booleanValue());
          }
          TOMA.log(TOMA.INFO, listOfValues[j][0] + "="
                  + o);
        }
      }
      bindCriteria(pStmt, critere, nbValues);
      // result keeps its default 0 when preparing, binding or executing fails.
      result = pStmt.executeUpdate();
    } catch (SQLException sqle) {
      TOMA.log(TOMA.SEVERE, SQLTools.printSQLException(sqle, requete));
      // A failed update only flags the shared database for rollback; no exception reaches the
      // caller.
      db.setRollbackTrue();
    } catch (NullPointerException ex) {
      TOMA.log(TOMA.SEVERE, "NullPointerException while executing query: " + requete);
      db.setRollbackTrue();
    }
  }

  /**
   * Constructeur.
   *
   * @param safe true si on peut se connecter a une autre bd
   * @param db database
   * @param table table a utiliser
   * @param listOfValues donnees de la table
   * @param critere criteres
   */
  public RequeteUpdateWhere(boolean safe, TOMADatabase db, String table, Object listOfValues[][], String critere[][]) {
    // Builds and binds the same statement as the other constructor; safe only changes what happens
    // on an SQLException.
    this.db = db;
    String requete = new String("UPDATE ");
    requete = requete + table + " SET ";
    int nbValues = listOfValues.length;
    for (int i = 0; i < nbValues; i++) {
      requete = requete + listOfValues[i][0] + " = ?,";
    }
    requete = requete.substring(0, requete.length() - 1);
    int nbCriteria = critere.length;
    if (nbCriteria > 0) {
      requete = requete + " WHERE";
    }
    for (int i = 0; i < nbCriteria; i++) {
      requete = requete + " " + critere[i][2];
      if (critere[i][1].equals("String")) {
        requete = requete + " LIKE ? AND";
      } else {
        requete = requete + " = ? AND";
      }
    }
    // strip the trailing "AND" left by the criteria loop
    if (nbCriteria > 0) {
      requete = requete.substring(0, requete.length() - 3);
    }
    TOMA.log(TOMA.INFO, "Requete: " + requete);
    try {
      pStmt = db.getPreparedStatement(requete);
      Object o;
      String cl;
      for (int j = 0; j < nbValues; j++) {
        o = listOfValues[j][1];
        if (o == null) {
          TOMA.log(TOMA.INFO, listOfValues[j][0]
                  + " est null");
          pStmt.setNull(j + 1, 0);
        } else {
          cl = o.getClass().getName();
          if (cl.equals("java.lang.String")) {
            String value = (String) o;

            pStmt.setString(j + 1, value);
          } else if (cl.equals("java.sql.Date")) {
            pStmt.setDate(j + 1, (Date) o);
          } else if (cl.equals("java.lang.Integer")) {
            pStmt.setInt(j + 1, ((Integer) o).intValue());
          } else if (cl.equals("java.lang.Boolean")) {
            pStmt.setBoolean(j + 1, ((Boolean) o).booleanValue());
          }
          TOMA.log(TOMA.INFO, listOfValues[j][0] + "="
                  + o);
        }
      }
      bindCriteria(pStmt, critere, nbValues);
      result = pStmt.executeUpdate();
    } catch (SQLException sqle) {
      if (safe) {
        // With safe set, the whole statement is prepared and bound again on the connection from
        // getAnotherConnection, in the same parameter order.
        TOMADatabase otherDatabase = TOMADatabase.getAnotherConnection();

        try {
          if (pStmt != null) {
            close();
          }
          pStmt = otherDatabase.getPreparedStatement(requete);
          for (int j = 0; j < nbValues; j++) {
            Object o = listOfValues[j][1];
            if (o == null) {
              TOMA.log(TOMA.INFO, listOfValues[j][0]
                      + " est null");
              pStmt.setNull(j + 1, 0);
            } else {
              String cl = o.getClass().getName();
              if (cl.equals("java.lang.String")) {
                String value = (String) o;

                pStmt.setString(j + 1, value);
              } else if (cl.equals("java.sql.Date")) {
                pStmt.setDate(j + 1, (Date) o);
              } else if (cl.equals("java.lang.Integer")) {
                pStmt.setInt(j + 1, ((Integer) o).intValue());
              } else if (cl.equals("java.lang.Boolean")) {
                pStmt.setBoolean(j + 1, ((Boolean) o).booleanValue());
              }
              TOMA.log(TOMA.INFO, listOfValues[j][0] + "="
                      + o);
            }
          }
          bindCriteria(pStmt, critere, nbValues);
          result = pStmt.executeUpdate();
        } catch (SQLException se) {
          TOMA.log(TOMA.SEVERE, SQLTools.printSQLException(se, requete));
          // If the retry fails too, rollback is flagged on the original db.
          db.setRollbackTrue();
        }
      } // end if safe

      else {
        TOMA.log(TOMA.SEVERE, SQLTools.printSQLException(sqle, requete));
        db.setRollbackTrue();
      }
    } catch (NullPointerException ex) {
      TOMA.log(TOMA.SEVERE, "NullPointerException while executing query: " + requete);
      db.setRollbackTrue();
    }
  }

  /**
   * Binds the criteria values after the updated values.
   *
   * @param ps statement to fill
   * @param critere criteria
   * @param offset number of parameters already bound
   * @throws SQLException if a parameter cannot be set
   */
  private static void bindCriteria(PreparedStatement ps, String critere[][], int offset) throws SQLException {
    for (int i = 0; i < critere.length; i++) {
      String value = critere[i][0];
      // Criteria follow the values: with 2 values, criterion 0 is parameter 3.
      int index = offset + i + 1;
      // Only the "Integer" tag with a value that parses after trimming, such as " 42 ", is bound
      // as an int.
      if (value != null && critere[i][1].equals("Integer")) {
        try {
          ps.setInt(index, Integer.parseInt(value.trim()));
          continue;
        } catch (NumberFormatException nfe) {
          // not a plain integer: bound as text below
        }
      }
      // Other tags, a null value and unparseable integers are bound as strings.
      ps.setString(index, value);
    }
  }

  /**
   * Returns the number of updated rows.
   *
   * @return result
   */
  public int getResult() {
    // Stays readable after close, since it is kept in a field.
    return result;
  }

  /**
   * Method for closing the query, do it when you don't need anymore this
   * result. This query MUST be closed when you opened it, or else you are going
   * to have BIG MEMORY LEAKS.
   */
  public void close() {
    try {
      pStmt.close();
    } catch (SQLException sqle) {
      TOMA.log(TOMA.SEVERE, "SQLException while closing: "
              + SQLTools.printSQLException(sqle));
    }
  }
}
