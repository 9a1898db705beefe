/*
 * Installs the program's colours, fonts, borders and tree icons into the Swing UIManager defaults
 * table, keyed by the standard component property names. All values come from TOMAColors,
 * TOMAFonts and the icon paths in TOMAConstants, so the look of scrollbars, menus, buttons, lists,
 * combo boxes, text components, labels, trees, option panes and panels is driven from those shared
 * holders.
 */
package ixredex.toma.view;

import ixredex.toma.data.TOMAConstants;

import javax.swing.ImageIcon;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

/** 
 * 
 * Sets custom UI defaults.
 *
 */
public class TOMAUI	{

	/**
	 * Defaults put here are read when a component's UI delegate is installed, so this must run
	 * before the frames and trees are built; components created earlier keep their old look until
	 * their UI is updated.
	 */
	public void setUI() {
		////////////////////////////////////////////////////// 
		// Changing some predefined UI
		////////////////////////////////////////////////////// 
	   
		// Components which are managed by the L&F
		UIManager.put("TabbedPane.selected", TOMAColors.trainingTabSelectedTitleBackgroundColor);
		
		// Customize scrollbars
		UIManager.put("ScrollBar.background", TOMAColors.editingFieldColor);
		// The thumb highlight and both thumb shadow keys all take the track background colour,
		// while the thumb body itself takes scrollBarTrackColor.
		UIManager.put("ScrollBar.thumbHighlight", TOMAColors.scrollBarTrackBackgroundColor);
		UIManager.put("ScrollBar.thumbLightShadow", TOMAColors.scrollBarTrackBackgroundColor);
		UIManager.put("ScrollBar.thumbDarkShadow", TOMAColors.scrollBarTrackBackgroundColor);
		UIManager.put("ScrollBar.thumb", TOMAColors.scrollBarTrackColor);
		// This second put on ScrollBar.background replaces the editingFieldColor stored a few
		// lines above, so scrollBarBackgroundColor is the value components read.
		UIManager.put("ScrollBar.background", TOMAColors.scrollBarBackgroundColor);
		UIManager.put("Menu.selectionBackground", TOMAColors.menuSelectionBackground);
		UIManager.put("Menu.selectionForeground", TOMAColors.menuSelectionForeground);
		UIManager.put("MenuItem.selectionBackground", TOMAColors.menuSelectionBackground);
		UIManager.put("MenuItem.selectionForeground", TOMAColors.menuSelectionForeground);
		UIManager.put("Button.background", TOMAColors.buttonsBackgroundColor);
		UIManager.put("Button.foreground", TOMAColors.clickableTextColor);
		UIManager.put("Button.font", TOMAFonts.buttonsFont);

		// Buttons
		LineBorder myBorder = new LineBorder(TOMAColors.buttonsBorderColor, 1);
		// Insets are top, left, bottom, right; CompoundBorder draws the one-pixel line outside and
		// this margin inside, so a button's content sits 2 px from its top and bottom edges and 3
		// px from its sides.
		EmptyBorder margin = new EmptyBorder(1, 2, 1, 2);
		UIManager.put("Button.border",new javax.swing.border.CompoundBorder(myBorder, margin));

		// Lists
		UIManager.put("List.background", TOMAColors.editingFieldColor );
		UIManager.put("List.foreground", TOMAColors.unclickableTextColor);
		UIManager.put("List.font", TOMAFonts.listsFont);
		UIManager.put("List.selectionBackground", TOMAColors.listSelectionBackground );
		UIManager.put("List.selectionForeground", TOMAColors.listSelectionForeground);
		
		// ComboBoxes
		UIManager.put("ComboBox.background", TOMAColors.editingFieldColor);
		UIManager.put("ComboBox.foreground", TOMAColors.unclickableTextColor);
		UIManager.put("ComboBox.font", TOMAFonts.listsFont);
		UIManager.put("ComboBox.selectionBackground", TOMAColors.listSelectionBackground);
		UIManager.put("ComboBox.selectionForeground", TOMAColors.listSelectionForeground);

		// Text areas / Text Fields 
		UIManager.put("TextArea.background", TOMAColors.editingFieldColor );
		UIManager.put("TextArea.foreground", TOMAColors.unclickableTextColor);
		UIManager.put("TextArea.selectionBackground", TOMAColors.textSelectionBackground);
		UIManager.put("TextArea.selectionForeground", TOMAColors.textSelectionForeground);
		UIManager.put("TextField.background", TOMAColors.editingFieldColor );
		UIManager.put("TextField.foreground", TOMAColors.unclickableTextColor);
		UIManager.put("TextField.selectionBackground", TOMAColors.textSelectionBackground);
		UIManager.put("TextField.selectionForeground", TOMAColors.textSelectionForeground);

		// Labels
		UIManager.put("Label.background", TOMAColors.tomaBackgroundColor);
		UIManager.put("Label.foreground", TOMAColors.unclickableTextColor);
		UIManager.put("Label.font", TOMAFonts.labelsFont);
	
		// Trees
		UIManager.put("Tree.background", TOMAColors.treeBackgroundColor);
		UIManager.put("Tree.foreground", TOMAColors.treeTextColor);
		UIManager.put("Tree.font", TOMAFonts.treeFont);
		UIManager.put("Tree.selectionBackground", TOMAColors.treeSelectionBackground);
		UIManager.put("Tree.selectionForeground", TOMAColors.treeSelectionForeground);
		UIManager.put("Tree.textBackground", TOMAColors.treeBackgroundColor);

		// ImageIcon loads the file at this path when it is built; the expanded and collapsed icons
		// are the handles drawn beside tree nodes that have children, separate from the node icons
		// chosen by TOMATreeCellRenderer.
		String openPath = TOMAConstants.treeOpenedIconPath;
		ImageIcon open = new ImageIcon(openPath);
		UIManager.put("Tree.expandedIcon", open);

		String closedPath = TOMAConstants.treeClosedIconPath;
		ImageIcon closed = new ImageIcon(closedPath);
		UIManager.put("Tree.collapsedIcon", closed);

		// OptionPanes
		UIManager.put("OptionPane.background", TOMAColors.tomaBackgroundColor);
		UIManager.put("OptionPane.foreground", TOMAColors.unclickableTextColor);
		UIManager.put("OptionPane.font", TOMAFonts.labelsFont);

		// Panels
		UIManager.put("Panel.background", TOMAColors.tomaBackgroundColor);
		UIManager.put("Panel.foreground", TOMAColors.unclickableTextColor);
		UIManager.put("Panel.font", TOMAFonts.labelsFont);
	}
}
