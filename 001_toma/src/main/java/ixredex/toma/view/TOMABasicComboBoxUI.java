/*
 * Combo box UI delegate whose constructor creates an arrow button and gives it the editing-field
 * background color.
 */
package ixredex.toma.view;

import javax.swing.JButton;
import javax.swing.plaf.basic.BasicComboBoxUI;

/** 
 * Classe permettant de modifier l'apparence des ComboBox
 **/

public class TOMABasicComboBoxUI extends BasicComboBoxUI {
	
	public TOMABasicComboBoxUI() {
		
		super();
			JButton button = this.createArrowButton();
			button.setBackground(TOMAColors.editingFieldColor);
	}
		
}
