/*
 * Panel holding a monospaced, scrollable text area that acts as a console: whatever is printed to
 * the PrintStream from getPrintStream is appended to the area's document through a
 * DocumentOutputStream. doClear empties the area, and the preferred size is fixed at 800 by 250.
 */
package toolbox.swing;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.io.PrintStream;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EtchedBorder;

public class JConsolePane extends JPanel {

    protected JTextArea consoleTextArea ;
    protected PrintStream output        ;

    protected JComponent  createPane() {

        JPanel     allPanel = new JPanel(new BorderLayout());
        allPanel.setBorder( new EtchedBorder() );

        allPanel.add( createConsolePane() , BorderLayout.CENTER );

        return allPanel;
    }

    protected JComponent createConsolePane  () {
       consoleTextArea = new JTextArea();
       return new JScrollPane(   consoleTextArea);
   }

    public JConsolePane() {
       super( new BorderLayout() );

       // createPane must reach createConsolePane, because the next lines use consoleTextArea and
       // would fail on null if an override skipped it.
       add( createPane(), BorderLayout.CENTER  );
       consoleTextArea.setFont(new Font("Monospaced", Font.PLAIN, 12));
       DocumentOutputStream os = new DocumentOutputStream(consoleTextArea.getDocument());
       output       = new PrintStream( os );
     }

     public PrintStream getPrintStream() {
         return output;
     }
       
     public void  doClear() {
         consoleTextArea.setText("");
    }

    Dimension preferredSize = new Dimension(800,250);
    public Dimension getPreferredSize() {
	return preferredSize;
    }
}
