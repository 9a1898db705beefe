/*
 * JFrame type whose static block copies a fresh JLabel's default font into titleFont and sets
 * titleColor to black; its constructor ignores the Training passed in.
 */
package ixredex.toma.view;

import ixredex.toma.data.TOMALabels;
import ixredex.toma.data.Training;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JFrame;
import javax.swing.JLabel;

public class ViewTraining extends JFrame {
	/*
	 * Polices
	 */
	public static Font titleFont;
	public static Color titleColor;

	static {
		JLabel label = new JLabel();
		ViewTraining.titleFont = label.getFont();
		ViewTraining.titleColor = Color.black;
	}
	
	/*
	 * Labels
	 */
	protected TOMALabels labels = new TOMALabels();

	public ViewTraining(Training t) {
		
	}
}
