/*
 * Shows a wait screen on its own maximum-priority thread once started, while the caller keeps
 * working and later calls close to dispose of it.
 */
package ixredex.toma.viewcontrol;

import ixredex.toma.TOMA;
import ixredex.toma.view.TOMAWait;

public class TOMAWaitThread extends Thread {

  private TOMAWait wait;

  public TOMAWaitThread(String message, String title) {
    wait = new TOMAWait(null, message, title);
    this.setPriority(Thread.MAX_PRIORITY);
  }

  public void run() {
    wait.showWaitScreen();
  }

  public void close() {
    if (wait != null) {
      wait.dispose();
    }
    else
      TOMA.log(TOMA.INFO, "TOMAWaitThread.close: no TOMAWait screen");
  }

}
