package ixredex.toma.view;

import java.awt.Color;

/**
 * This class contains the colors used in TOMA.
 */

public class TOMAColors {
     
    /////////////////////////////////////////
    //    Colors for Lists (multiples elements)
    /////////////////////////////////////////

    /** Colors for List of Elements */
    public static final Color multipleElementsColor = new Color(255, 204, 102);

    /** Color for label aboce a list of element */
    public static final Color listsLabelBackgroundColor = new Color(255, 204, 102);

    /////////////////////////////////////////
    //     Colors for Toolbars or menubars
    /////////////////////////////////////////
	
    /** Toolbar background color */
    public static final Color toolbarColor = new Color(255, 204, 102);

    //Colors for training tabs
    public static final Color trainingTabBackgroundColor = new Color(255, 204, 102);
    /**
     * Unselected tab titles are light grey. The selected title uses the same RGB value as the tab
     * background, so it blends into the tab body.
     */
    public static final Color trainingTabTitleBackgroundColor = Color.lightGray;
    public static final Color trainingTabSelectedTitleBackgroundColor = new Color(255, 204, 102);
    public static final Color trainingTabTitleForegroundColor = new Color(153, 0, 0);

	
    /** General colors for main panels */
    public static final Color trainingMainBackgroundColor = new Color(153, 153, 51);

    /** General colors for main panels */
    public static final Color sessionsBackgroundColor = new Color(153, 153, 51);

    /** General colors for main panels */
    public static final Color sessionsMainBackgroundColor = new Color(255, 204, 102);
/** General colors for main panels */
    public static final Color catalogueColor = new Color(153, 153, 51);

    //////////////////////////////////////
    //       Color for auxiliary panels
    //////////////////////////////////////
	
    /** Color for auxiliary panels */
    public static final Color auxBackgroundColor = new Color(153, 153, 51);
    /**
     * Same RGB value as multipleElementsColor and several others. They are separate constants, so
     * changing one leaves the rest as they are.
     */
    public static final Color auxBackgroundColor2 = new Color(255, 204, 102);

    //////////////////////////////////////
    //       Colors for fields, buttons, menus, trees and texts
    //////////////////////////////////////

    public static final Color editingFieldColor = new Color(255, 255, 153);
    public static final Color activatedButtonsColor = new Color(153, 0, 0);
    public static final Color unactivatedButtonsColor = new Color(255, 153, 51);
    /**
     * Drawn as the one-pixel line border of every TOMAButton.
     */
    public static final Color buttonsBorderColor = Color.white;
    /**
     * Background of every TOMAButton. Its text is drawn in clickableTextColor, so the two must
     * stay readable together.
     */
    public static final Color buttonsBackgroundColor = new Color(204, 51, 0);
    /**
     * Background of creation dialogs and of the file chooser.
     */
    public static final Color tomaBackgroundColor = new Color(153, 153, 51);
    public static final Color treeBackgroundColor = new Color(255, 204, 102);
    public static final Color menuBackgroundColor = new Color(255, 153, 0);
    public static final Color scrollBarTrackColor = new Color(255, 204, 102);
    public static final Color scrollBarTrackBackgroundColor = Color.darkGray;
    public static final Color scrollBarBackgroundColor = Color.lightGray;
    public static final Color menuSelectionBackground = Color.lightGray;
    public static final Color menuSelectionForeground = Color.black;
    public static final Color listSelectionBackground = Color.lightGray;
    public static final Color listSelectionForeground = Color.black;
    public static final Color treeTextColor = Color.black;
    public static final Color treeSelectionBackground = Color.lightGray;
    public static final Color treeSelectionForeground = Color.black;
    /**
     * Text colour set on the file chooser.
     */
    public static final Color unclickableTextColor = Color.black;
    /**
     * Foreground of every TOMAButton, drawn on buttonsBackgroundColor.
     */
    public static final Color clickableTextColor = Color.white;
    public static final Color textSelectionBackground = Color.lightGray;
    public static final Color textSelectionForeground = Color.black;
}
