package ixredex.toma.view;

import toolbox.swing.MultipleLinesLabel;

public class TOMAMultipleLinesLabel extends MultipleLinesLabel {
	
	
	/**
	   constructs a new multiple lines label
	   @param text the text to be display
	   @param maxRows the maximum number of rows to be displayed
	*/
	public TOMAMultipleLinesLabel(String text, int maxRows) {
		super(text, maxRows);
		setDesign();
	}
	
	
	/**
	   constructs a new multiple lines label
	   @param maxRows the maximum number of rows to be displayed
	*/
	public TOMAMultipleLinesLabel(int maxRows) {
		super(maxRows);
		setDesign();
	}
	
	
	public void setDesign() {
		this.setForeground(TOMAColors.unclickableTextColor);
		this.setBackground(TOMAColors.trainingTabBackgroundColor);
		this.setFont(TOMAFonts.labelsFont);
		
	}
	
	/**
	 * All text set this way is shown in upper case; null text throws.
	 */
	public void setText(String text) { 	
		String maj = text.toUpperCase();
		super.setText(maj);
	}

	
	/**
	 * Sets the text unchanged, without the upper case conversion.
	 */
	public void setTextWithLowerCase(String text) { 	
		super.setText(text);
	}
}
