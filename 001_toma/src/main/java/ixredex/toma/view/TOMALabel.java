package ixredex.toma.view;

import ixredex.toma.TOMA;

import javax.swing.JLabel;

/**
 * Labels in TOMA. Contain a default text color, background and font.
 * Always set to uppercase.
 */
public class TOMALabel extends JLabel {
	
	
	/**********************************************************
	 * Constructor.
	 * ********************************************************/
	public TOMALabel(String text) {
		// JLabel's constructor calls setText, which is overridden below, so text given here is
		// uppercased as well.
		super(text);
		setDesign();
	}

	/**********************************************************
	 * Constructor.
	 * ********************************************************/
	public TOMALabel() {
		super();
		setDesign();
	}
	
	
	/**********************************************************
	 * Set the default label colors and fonts.
	 * ********************************************************/
	public void setDesign() {
		setForeground(TOMAColors.unclickableTextColor);
		setFont(TOMAFonts.labelsFont);
	}
	
	
	/**********************************************************
	 * Set the label's text, in uppercase.
	 * ********************************************************/
	public void setText(String text) {
		// Null text is not passed on. The label keeps its previous text, and a stack trace is
		// printed to show the caller.
		if (text != null) {
			String maj = text.toUpperCase();
			super.setText(maj);
		}
		else {
			TOMA.log(TOMA.SEVERE, "TOMALabel: trying to set null text");
			Throwable th = new Throwable();
			th.printStackTrace();
		}
	}
	
	
	/**********************************************************
	 * Set the label's text, with no uppercase.
	 * ********************************************************/
	public void setTextWithLowerCase(String text) {
		// This skips the uppercasing. The first-run windows use it for their HTML texts.
		super.setText(text);
	}

}
