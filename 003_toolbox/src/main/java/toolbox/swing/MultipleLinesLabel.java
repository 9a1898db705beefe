/*
 * Panel that shows text as a vertical stack of JLabels, splitting it at spaces into lines of about
 * maxRows characters. setText rebuilds the whole stack, and createLabel applies the colour and
 * font stored by setForeground and setFont to each new label. setForeground also recolours the
 * existing labels, while setFont only affects labels built by later setText calls.
 */
package toolbox.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class MultipleLinesLabel extends JPanel {
  /**
   * Used in setText as the character width of each line, not as a count of lines.
   */
  public int maxRows;
  private String myText;
  private Color foreground;
  private Font  font;

  public MultipleLinesLabel(String text, int maxRows) {
	setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
	this.maxRows = maxRows;
	setText( text );
  }

  public MultipleLinesLabel(int maxRows) {
	setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
	this.maxRows = maxRows;
  }

  public String getText() {
  	return myText;
  }

  public void setForeground(Color foreground) {
	this.foreground = foreground;
	Component[] comps = getComponents();
	for (Component comp : comps)
  	        try {
		    ((JLabel)comp).setForeground(foreground);
		} catch (ClassCastException ignored) {
                
                }
  }

  public void setFont(Font font) {
	  this.font = font;
  }

  public void setText(String str) {
	myText = str;
	removeAll();
	String s = myText;
	while (s != null) {
		if (s.length() > maxRows) {
    		String s2 = s.substring(0, maxRows);
			s = s.substring(maxRows);

			String newLine;

			// Break at the last space inside the first maxRows characters; the rest of that chunk
			// goes back in front of the remaining text. E.g. maxRows 10 and "hello big world":
			// chunk "hello big " breaks at 9, giving the line "hello big" and leaving "world" for
			// the next label.
			int index = s2.lastIndexOf(" ");
			if (index == -1) { // cherche dans la suite du texte pour voir si on y trouve un ' ';
				// With no space in the chunk, the line runs on to the next space in the rest, so a
				// long word overflows instead of being cut; with no space left at all, everything
				// remaining becomes one last line.
				int index2 = s.indexOf(" ");
				if (index2 == -1) { //Il n'y a plus de espaces... on pourrait couper au milieau d'un mot
                                    // POUR L'INSTANT ON AFFICHE tout et c'est finit...
                                    newLine = s2 + s;
                                    s = null;
                                }
				else{
                                    newLine = s2+s.substring(0,index2);
                                    if (s.length() > index2)
                                        s = s.substring(index2+1);
                                    else
                                        s = null;
                                }
			}
    		else {
				newLine = s2.substring(0, index);
				if (s2.length() > index)
				    s = s2.substring(index+1) + s;
			}

			add( createLabel(newLine) );
		}
		else {
		     add( createLabel(s) );
		     s = null;
		}
	}
  }

  private JLabel createLabel(String text){
      JLabel label = new JLabel(text);
      if (foreground != null) label.setForeground(foreground);
      if (font       != null) label.setFont(font);
      return label;
  }
}
