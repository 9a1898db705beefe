/*
 * Mouse listener that uses java.awt.Robot to hold CTRL down while the pointer is over the listened
 * component and to let it go on exit, so clicks there act as control-clicks.
 */
package ixredex.toma.view;

import ixredex.toma.TOMA;

import java.awt.AWTException;
import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class TOMAControlKeySimulator implements MouseListener {
  private Robot robot;
  private TOMAFrame frame;
  
  public TOMAControlKeySimulator(TOMAFrame f) {
      frame = f;
      robot = null;
      try {
         robot = new Robot();
      }
      catch (AWTException ex) {
         TOMA.log(TOMA.SEVERE, "Sorry, robots are not allowed on this platform: you'll have to click on the CTRL key manually");
      }
  }

  public void mouseEntered(MouseEvent e) { if (frame.isVisible() && robot != null) robot.keyPress(KeyEvent.VK_CONTROL); }
  /**
   * The release does not check the frame, so a key pressed while the frame was visible is let go
   * even if the frame has since been hidden.
   */
  public void mouseExited(MouseEvent e) { if (robot != null) robot.keyRelease(KeyEvent.VK_CONTROL); }

  public void mouseClicked(MouseEvent e) {}
  public void mousePressed(MouseEvent e) {}
  public void mouseReleased(MouseEvent e) {}


}
