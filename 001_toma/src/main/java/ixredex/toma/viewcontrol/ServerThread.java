/*
 * Starts an HSQLDB server for the database named toma on its own thread.
 */
package ixredex.toma.viewcontrol;

import org.hsqldb.Server;

class ServerThread extends Thread
{
  public ServerThread(){}

  public void run()
  {
    String[] options = {"-database", "toma"};
    Server.main(options);
  }

}
