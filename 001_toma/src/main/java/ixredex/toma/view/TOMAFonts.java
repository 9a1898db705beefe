/*
 * Shared static fonts for the various component kinds, plus an HTML prefix and suffix used to wrap
 * label texts.
 */
package ixredex.toma.view;

import java.awt.Font;

/**
 * Attributes used to define the fonts.
 */
public class TOMAFonts {

	public static Font labelsFont = new Font("sansserif", Font.PLAIN , 10);
	public static Font buttonsFont = new Font("sansserif", Font.PLAIN, 10);
	public static Font treeFont = new Font("sansserif", Font.PLAIN, 11);
	public static Font listsFont = new Font("sansserif", Font.PLAIN, 11);
	public static Font editingFont = new Font("sansserif", Font.PLAIN, 11);
	/**
	 * htmlBegin and htmlEnd must be used as a pair around a text; the leading HTML tag makes Swing
	 * render the label as HTML.
	 */
	public static String htmlBegin = "<HTML>"
		+"<font style=\"font-family: Helvetica;\">";
	public static String htmlEnd = "</font></HTML>";
	
}
