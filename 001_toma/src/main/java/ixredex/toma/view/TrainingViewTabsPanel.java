package ixredex.toma.view;

import ixredex.toma.data.TOMALabels;

import javax.swing.JTabbedPane;

/**
 * Classe regroupant les panels de saisie d'une formation
 */
public class TrainingViewTabsPanel extends JTabbedPane
{
	/** Labels */
	protected TOMALabels labels = new TOMALabels();
}
