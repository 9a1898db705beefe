package ixredex.toma.database;

import ixredex.toma.TOMA;
import ixredex.toma.data.Domain;
import ixredex.toma.data.Language;
import ixredex.toma.data.TOMAParameters;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;
import java.util.Vector;

import toolbox.sql.SQLTools;

public class TOMADatabase {

  /** singleton instance */
  private static TOMADatabase instance;

  private Connection connection;

  /** flag for having rollback or not */
  private boolean frollback;

  /** true if the connection was opened to the local database server */
  private boolean serverMode;

  /**
   * The first call fixes the connection mode; later calls return the same instance even if the
   * other overload was used first.
   */
  public static TOMADatabase getInstance(){
    if(instance == null){
      instance = new TOMADatabase();
    }
    return instance;
  }
  /**
   * The flag only matters on the first call. Once an instance exists, it is returned whatever
   * fromServer says.
   */
  public static TOMADatabase getInstance(final boolean fromServer){
    if(instance == null){
      instance = new TOMADatabase(fromServer);
    }
    return instance;
  }

  /**
   * Close the singleton connection without commit and drop the instance
   */
  public static void close(){
    // Uncommitted work on the shared connection is discarded. The next getInstance opens a fresh
    // connection.
    if(instance != null){
      instance.closeConnectionWithoutCommit();
      instance = null;
    }
  }

  /**
   * Open a new connection independent from the singleton
   */
  public static TOMADatabase getAnotherConnection(){
    // This instance has its own connection and transaction, separate from the singleton. The
    // caller must close it.
    TOMADatabase otherInstance = new TOMADatabase();    
    return otherInstance;
  }

  /**
   * Shutdown the database saving the content or compacting the directory.
   * @param compact True if the datafiles should be compacted, false otherwise.
   */
  public void shutdown(final boolean compact){
    try{
      final Statement stmt = getStatement();
      if(compact){
        // This is HSQLDB's shutdown, which also rewrites the data files more compactly. Errors are
        // only logged.
        stmt.execute("SHUTDOWN COMPACT");
      }else{
        stmt.execute("SHUTDOWN");
      }
    }catch(Exception ex){
      TOMA.log(TOMA.SEVERE, "Exception while shutting down database: "+ex.getMessage());
    }
  }

  /**
   * Try to connect
   * @return boolean true if the connection succeeded and false otherwhise
   */
  public static boolean tryConnection(){
    // Returns false if the driver class cannot be loaded or no connection can be made. A
    // successful probe connection is closed straight away.
    boolean ok = true;
    String driverName = "org.hsqldb.jdbcDriver";
    String baseURL = "jdbc:hsqldb:toma";

    TOMAParameters params = new TOMAParameters();
    params.loadOnlyClientServerData();
    if(params.isClientServer()){
      baseURL = "jdbc:hsqldb:hsql://"+params.getServer();
    }
    String dbUser = "SA";
    String dbPassword = "";

    try{
      Class.forName(driverName);
    }catch(Exception ex){
      ok = false;
    }
    Connection myConnection = null;
    try{
      myConnection = DriverManager.getConnection(baseURL, dbUser, dbPassword);
    }catch(SQLException sqle){
      ok = false;
    }
    if(myConnection == null){
      ok = false;
    }else{
      try{
        myConnection.close();
      }catch(SQLException sqle){}
    }
    return ok;
  }
  /**
 * Creates a new instance and opens its connection
 */
  private TOMADatabase(){
    this(false);
  }
  private TOMADatabase(final boolean fromServer) {
    openConnection(fromServer);
    frollback = false;
    serverMode = fromServer;
  }

  /** Opens the connection to the local database server, or as TOMA.parameters says. */
  private void openConnection(boolean fromServer) {
		if(fromServer){
	    openConnectionFromServer();
	  }else{
	    openConnection();
	  }
  }

  /**
   * Get Statement
   */
  public Statement getStatement() throws SQLException{
    Statement st = null;
    try{
      st = connection.createStatement();
    }catch(SQLException sqle){
      // On failure, closeConnection commits or rolls back pending work before reconnecting. The
      // retry reopens the connection in the mode this instance was created with. A
      // second failure is thrown to the caller.
      closeConnection();
      openConnection(serverMode);
      st = connection.createStatement();
    }
    return st;

  } //end getStatement

  public PreparedStatement getPreparedStatement(String requete) throws SQLException{
    PreparedStatement pst = null;
    try{
      pst = connection.prepareStatement(requete);
    }catch(SQLException sqle){
      // The reconnect here ends the current transaction in the same way as in getStatement.
      closeConnection();
      openConnection(serverMode);
      pst = connection.prepareStatement(requete);
    }
    return pst;
  }

  public boolean isConnectionNull(){
    if(connection == null){
      return true;
    }else{
      return false;
    }

  } //end isConnectionNull

  /**
   * Open a connection to connect to the Database
   */
  public void openConnection(){
    TOMA.log(TOMA.INFO, "Opening Connection");


    String driverName = null;
    String baseURL = null;
    String dbUser = null;
    String dbPassword = null;

    frollback = false;

   driverName = "org.hsqldb.jdbcDriver";
   baseURL = "jdbc:hsqldb:toma";
   TOMAParameters params = new TOMAParameters();
   params.loadOnlyClientServerData();
   if(params.isClientServer()){
     baseURL = "jdbc:hsqldb:hsql://"+params.getServer();
   }
   dbUser = "SA";
   dbPassword = "";
    try{
      Class.forName(driverName);
    }catch (Exception ex){
      // A missing driver is only logged. The following getConnection then fails and ends the
      // process.
      TOMA.log(TOMA.SEVERE,"problem with the database driver");
    }

    try{
      TOMA.log(TOMA.INFO,"Connection to the database");
      connection = DriverManager.getConnection(baseURL,dbUser,dbPassword);
      // Auto-commit is off, so every change stays pending until commit or rollback is called.
      connection.setAutoCommit(false);
    }catch(SQLException sqle){
      TOMA.log(TOMA.INFO,"The connection to the database failed");
      TOMA.log(TOMA.INFO,SQLTools.printSQLException(sqle));
      // A failed connection ends the JVM, so a constructed instance always holds an open
      // connection.
      System.exit(1);
    }

  }

  /**
   * Open a connection to the database server on localhost
   */
  public void openConnectionFromServer(){
    TOMA.log(TOMA.INFO, "Opening Connection");


    String driverName = null;
    String baseURL = null;
    String dbUser = null;
    String dbPassword = null;

    frollback = false;

   driverName = "org.hsqldb.jdbcDriver";
   baseURL = "jdbc:hsqldb:hsql://"+"localhost";
   dbUser = "SA";
   dbPassword = "";
    try{
      Class.forName(driverName);
    }catch (Exception ex){
      TOMA.log(TOMA.SEVERE,"problem with the database driver");
    }

    try{
      TOMA.log(TOMA.INFO,"Connection to the database");
      connection = DriverManager.getConnection(baseURL,dbUser,dbPassword);
      connection.setAutoCommit(false);
    }catch(SQLException sqle){
      TOMA.log(TOMA.INFO,"The connection to the database failed");
      TOMA.log(TOMA.INFO,SQLTools.printSQLException(sqle));
      System.exit(1);
    }

  }
  /**
   * Close the connection
   */

  public void closeConnection(){
    if(connection != null){
      try{
        // The pending transaction is settled by the rollback flag before closing.
        if(frollback){
          rollback();
        }else{
          commit();
        }
        connection.close();
        TOMA.log(TOMA.INFO,"Closing connection to the database");
      }catch(SQLException sqle){
        sqle.printStackTrace();
        TOMA.log(TOMA.SEVERE,"Problem while closing the connection");
      }
      // The field is cleared even if close failed, so isConnectionNull reports true afterwards.
      connection = null;
    }

  }
  // end closeConnection

  /**
   * Close the connection without doing anything
   */
   public void closeConnectionWithoutCommit(){

    try{
      connection.close();
      TOMA.log(TOMA.INFO,"Closing connection to the database");
    }catch(SQLException sqle){
      sqle.printStackTrace();
      TOMA.log(TOMA.SEVERE,"Problem while closing the connection");
    }
    connection = null;

  } // end closeConnectionWithoutCommit
  /**
   * Do a commit
   */
  public void commit(){
    // While the rollback flag is set, commit rolls back instead. The rollback clears the flag, so
    // the next commit really commits.
    if(frollback){
      rollback();
    }else{
      try{
        connection.commit();
        TOMA.log(TOMA.INFO,"commit");
      }catch(SQLException sqle){
        sqle.printStackTrace();
        TOMA.log(TOMA.SEVERE,"Problem while commiting");
      }
    }
  }

  /**
   * Do a rollback
   */
  public void rollback(){

    try{
      connection.rollback();
      TOMA.log(TOMA.INFO,"rollback");
      // The flag is cleared only when the rollback succeeds. After a failure, the next commit
      // retries the rollback.
      frollback = false;
    }catch(SQLException sqle){
      sqle.printStackTrace();
      TOMA.log(TOMA.SEVERE,"Problem while doing rollback");
    }

  }

  /**
   * set Rollback true
   */
  public void setRollbackTrue(){
    // This marks the current transaction for rollback. The next commit or closeConnection discards
    // its changes.
    frollback = true;
    TOMA.log(TOMA.INFO,"TOMADatabase: setting rollback to true");
  }

  /**
   * insert a test row in the country table
   */
  public void testInsert(){

    Object[][] table = new Object[1][2];
    table[0][0] = "countryCode";
    table[0][1] = "fr";
    new RequeteInsert(this,"COUNTRY",table);
    commit();

  }

  /**
   * select from domain table
   */
  public void testSelect(){

    // A condition array with zero rows is passed, so no where conditions are given.
    String[][] where = new String[0][3];
    RequeteSelectWhere rs =
                      new RequeteSelectWhere(this,"DOMAIN",where);
    while(rs.next()){
      System.out.println("domain: "+new Integer(rs.getInt("idDomain")));
    }
    rs.close();
  }

  /**
   * print the first level domains and their subdomains
   */
  public void testFixed(){

    Language lng = new Language("eng");
    LanguageDB ldb = new LanguageDB(lng);
    ldb.loadByCode("eng");
    Vector domains = DomainDB.loadFirstLevel(lng);
    Iterator it = domains.iterator();
    while(it.hasNext()){
      Domain d = (Domain)it.next();
      System.out.println("domain: iddomain="+new Integer(d.getIdDomain())+", name="+d.getName());
      Vector sub = d.getDomains();
      Iterator it2 = sub.iterator();
      while(it2.hasNext()){
        Domain d2 = (Domain)it2.next();
        System.out.println("subdomain: iddomain="+new Integer(d2.getIdDomain())+", name="+d2.getName());
      }
    }
  }

}
