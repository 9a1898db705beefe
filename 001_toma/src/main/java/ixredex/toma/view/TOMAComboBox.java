package ixredex.toma.view;

import java.util.Vector;

import javax.swing.JComboBox;

/** La classe <tt> TOMAComboBox </tt> est une sous classe de 
 * <tt>JComboBox</tt>. Elle permet de definir le look & feel des elements
 * de la classe.
 */
public class TOMAComboBox extends JComboBox
{

/** Constructeur par defaut. Il appelle la methode <tt> setDesign </tt>. */
	public TOMAComboBox() {
	        super();
		setDesign();
	}

/** Constructeur qui appelle la methode <tt> setDesign </tt>.*/
	public TOMAComboBox(Vector v) {
		super(v);
		setDesign();
	}

/** Definit le look & feel de la classe: background et font.
 */
	public void setDesign() {
		this.setBackground(TOMAColors.editingFieldColor);
		this.setFont(TOMAFonts.listsFont);
		// A BasicComboBoxUI keeps the combo box it is installed on, so each box needs its own
		// instance rather than a shared one.
		TOMABasicComboBoxUI ui = new TOMABasicComboBoxUI();
		this.setUI(ui);
	}

}
