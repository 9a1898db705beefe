package ixredex.toma.view;

import ixredex.toma.TOMA;

import javax.swing.JButton;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

/**
 * Generic class for buttons in TOMA
 */

public class TOMAButton extends JButton {
    
    /** Constructor with or without margin */
    public TOMAButton(boolean margin) {
	    super();
	    setDesign(margin);
    }

    /** derived constructor */
    public TOMAButton (String name, boolean margin) {
	// super(name) sets the text through the overridden setText, so the name shows in upper case.
	super(name);
	setDesign(margin);
    }

    /** Default contructor */
    public TOMAButton() {
	    super();
	    setDesign(true);
    }

    /** derived constructor */
    public TOMAButton (String name) {
	super (name);
	setDesign(true);
    }	
	
    /** Set the different properties of the button : 
     * font, colors ,border
     */

    private void setDesign(boolean margin) {
	this.setFont(TOMAFonts.buttonsFont);
	this.setBackground(TOMAColors.buttonsBackgroundColor);
	this.setForeground(TOMAColors.clickableTextColor);
	// One-pixel line border. With margin, 1 px of space is added above and below and 2 px left and
	// right, inside the line.
	LineBorder myBorder = new LineBorder(TOMAColors.buttonsBorderColor, 1);
	if(margin) {
		EmptyBorder margins = new EmptyBorder(1,2,1,2);
		this.setBorder(new CompoundBorder(myBorder, margins));
	}
	else this.setBorder (myBorder);
    }

    //Toutes les chaines pour les boutons doivent etre majuscules
    public void setText(String t) {
	// A null text leaves the current text unchanged. It is logged as severe with a stack trace
	// instead of throwing.
	if(t!=null){
	    String maj = t.toUpperCase();
	    super.setText(maj);
	}
	else{
	    TOMA.log(TOMA.SEVERE, "TOMAButton: trying to set null text");
	    Throwable th = new Throwable();
	    th.printStackTrace();
	}
    }

}
