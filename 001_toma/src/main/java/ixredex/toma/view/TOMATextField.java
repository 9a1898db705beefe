package ixredex.toma.view;

import javax.swing.JTextField;

/**
 * An editable area, based on <code>JTextField</code>, but with the TOMA design 
 * (look and feel).
 * Basically, it ensures that the background color of the text field will be "almost 
 * white", as well as the font, so that the user can easily see whether the field is 
 * editable.
 * @see JTextField
 */
public class TOMATextField extends JTextField {
	
	/**
	 * Constructor based on <code>JTextField</code>.
	 * @param columnNumber The default number of columns to be set for this 
	 * <code>JTextField</code> (@see JTextField).
	 */
	public TOMATextField (int columnNumber) {
		// The column count sets only the preferred width. It does not limit the length of the
		// text.
		setColumns(columnNumber);
		setDesign();
	}
	
	/**
	 * Constructor based on <code>JTextField</code> (other parameters).
	 * @param columnNumber The default number of columns to be set for this 
	 * <code>JTextField</code> (@see JTextField).
	 */
	public TOMATextField (Integer columnNumber) {
		// Auto-unboxed, so a null column count throws NullPointerException.
		setColumns(columnNumber);
		setDesign();
	}
	
	/**
	 * Constructor based on <code>JTextField</code> (other parameters).
	 * @param columnNumber The default number of columns to be set for this 
	 * <code>JTextField</code> (@see JTextField).
	 * @param text The default text to be set for this
	 * <code>JTextField</code> (@see JTextField).
	 */
	public TOMATextField (int columnNumber, String text) {
		setColumns(columnNumber);
		setText(text);
		setDesign();
	}
	
	/**
	 * Constructor based on <code>JTextField</code>, with a default number of 
	 * columns (20).
	 */
	public TOMATextField () {
		// The default width is 20 columns.
		setColumns(20);
		setDesign();
	}
	
	/**
	 * Standardization with TOMA.
	 * Gives a default Look And Feel for text fields in TOMA.
	 */
	private void setDesign() {
		// Only the background and font are set. Unlike TOMATextArea, no border is added.
		this.setBackground(TOMAColors.editingFieldColor);
		this.setFont(TOMAFonts.editingFont);
	}
}
