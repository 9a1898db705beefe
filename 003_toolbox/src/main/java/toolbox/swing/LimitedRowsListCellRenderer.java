package toolbox.swing;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

public class LimitedRowsListCellRenderer extends DefaultListCellRenderer {
    private int nbMax;
    public LimitedRowsListCellRenderer(int value) {
        nbMax = value;
    }
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
    //On appelle la méthode de la classe mère, qui se chargera de créer un JLabel
    Component comp = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

    // On transtype et on vérifie
    try {
      // If the superclass returns something other than a JLabel, the component is returned
      // untruncated.
      JLabel lab = (JLabel)comp;
      String st = lab.getText();
      // The result is nbMax characters including "...": with nbMax 10, a 14-character text becomes
      // 7 characters plus "...".
      if (st.length()>nbMax) {
          st = st.substring(0, nbMax-3) + "...";
          lab.setText(st);
      }
    } catch (ClassCastException e) {
       // Si ça a merdé, on ne fait rien et on se casse !
       e.printStackTrace();
    }
    return comp;
  }
}
