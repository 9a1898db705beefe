package ixredex.toma.view;

import javax.swing.JPanel;

/**
 * Panel comprising the toolbar for the view loaded on a training (programme or unit) selection.
 */
public abstract class TrainingViewButtonsPanel extends JPanel {
	
	/**
	 * Subclasses get the toolbar background through this constructor.
	 */
	public TrainingViewButtonsPanel() {
		super();
		setBackground(ixredex.toma.view.TOMAColors.toolbarColor);
	}
}
