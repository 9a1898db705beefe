package ixredex.toma.view;

import javax.swing.JTextArea;
import javax.swing.border.LineBorder;

/**
 * An editable area, based on <code>JTextArea</code>, but with the TOMA design 
 * (look and feel).
 * Basically, it ensures that the background color of the text area will be 
 * "almost white", as well as the font, so that the user can easily see whether 
 * the area is editable.
 * @see JTextArea
 */
public class TOMATextArea extends JTextArea {
	
	/**
	 * Constructor based on JTextArea.
	 * @param rows The desired number of rows of the text area.
	 * @param columns The desired number of columns of the text area.
	 * @see JTextArea#JTextArea(int, int)
	 */
	public TOMATextArea(Integer rows, Integer columns) {
		// The Integer values are unboxed, so a null argument throws NullPointerException.
		super(rows.intValue(), columns.intValue());
		setDesign();
	}
	
	/**
	 * Constructor based on JTextArea (other parameters).
	 * @param rows The desired number of rows of the text area.
	 * @param columns The desired number of columns of the text area.
	 * @see JTextArea#JTextArea(int, int)
	 */
	public TOMATextArea(int rows, int columns) {
		super(rows, columns);
		setDesign();
	}
	
	/**
	 * Constructor based on JTextArea with a default size (3 rows and 20 columns).
	 */
	public TOMATextArea() {
		// The default size is 3 rows by 20 columns.
		super(3, 20);
		setDesign();
	}
	
	/**
	 * Standardization with TOMA.
	 * Gives a default Look And Feel for text areas in TOMA.
	 */
	private void setDesign() {
		this.setBackground(TOMAColors.editingFieldColor);
		// Word wrapping keeps long text inside the area's width instead of widening it.
		this.setLineWrap(true);
		this.setWrapStyleWord(true);
		this.setBackground(TOMAColors.editingFieldColor);
		this.setBorder(new LineBorder(TOMAColors.buttonsBorderColor, 1));
		this.setFont(TOMAFonts.editingFont);
	}

}
