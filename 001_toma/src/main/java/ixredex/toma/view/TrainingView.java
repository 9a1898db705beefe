package ixredex.toma.view;

import ixredex.toma.TOMA;
import ixredex.toma.data.TOMALabels;
import ixredex.toma.data.TOMATemplate;
import ixredex.toma.data.Training;

import java.awt.GridBagLayout;
import java.sql.Date;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * View to be loaded as contextual view when clicking on a training (training programme or unit) in the catalogue.
 */
public abstract class TrainingView extends JPanel {
	private static TOMATemplate template = TOMA.getInstance().getTomaTemplate();
	/**
	 * Subclasses must assign labels before setData is called.
	 */
	protected TOMALabels labels;
	TrainingViewButtonsPanel panel_toolbar;
	TrainingViewMainPanel mainPanel;
	JLabel dates;
	GridBagLayout gridBagLayout6;
	GridBagLayout gridBagLayout7;
	JPanel panel_bottom;
	TrainingViewTabsPanel panel_aux;
	
	public abstract void updateTeachers();
	public abstract void updateLocations();
	public abstract void updateContacts();
	
	/**
	 * Refreshes the teachers lists and updates the current contextual view.
	 */
	public static void refreshTeachers() {
		TrainingViewTeachers.refreshLists();
		JComponent component = TOMA.getInstance().getTomaView().getContextualView();
		if (component != null && component instanceof TrainingView) {
			TrainingView tview = (TrainingView) component;
			tview.updateTeachers();
		}
		else if (component != null && component instanceof TrainingProgrammeAndUnitsView) {
			TrainingProgrammeAndUnitsView tview = (TrainingProgrammeAndUnitsView) component;
			tview.updateTeachers();			
		}
	}
	
	/**
	 * Refreshes the contacts lists and updates the current contextual view.
	 */
	public static void refreshContacts() {
		// The vector from the training lists is handed to the unit lists, so both are refreshed
		// from the same contacts.
		Vector contacts = TrainingViewContacts.refreshLists();
		UnitViewContacts.refreshLists(contacts);
		JComponent component = TOMA.getInstance().getTomaView().getContextualView();
		if (component != null && component instanceof TrainingView) {
			TrainingView tview = (TrainingView) component;
			tview.updateContacts();
		}
		else if (component != null && component instanceof TrainingProgrammeAndUnitsView) {
			TrainingProgrammeAndUnitsView tview = (TrainingProgrammeAndUnitsView) component;
			tview.updateContacts();			
		}		
	}
	
	/**
	 * Refreshes the locations lists and updates the current contextual view.
	 */
	public static void refreshLocations() {
		TrainingViewLocations.refreshLists();
		JComponent component = TOMA.getInstance().getTomaView().getContextualView();
		if (component != null && component instanceof TrainingView) {
			TrainingView tview = (TrainingView) component;
			tview.updateLocations();
		}
		else if (component != null && component instanceof TrainingProgrammeAndUnitsView) {
			TrainingProgrammeAndUnitsView tview = (TrainingProgrammeAndUnitsView) component;
			tview.updateLocations();	
		}		
	}
	
	public TrainingView() {
	}
	
	/**
	 * Displays the creation and last update dates of the given training.
	 * 
	 * @param t the training shown in this view
	 */
	public void setData(Training t) {
		Date creation = t.getDateCreation();
		Date maj = t.getDateMaj();
		dates.setText(TOMAFonts.htmlBegin + "<font size=-1>" + 
			labels.get("ixredex.toma.trainingview.dateCreation") + creation + " " +
			labels.get("ixredex.toma.trainingview.dateMaj") + maj + "</font>" + 
			TOMAFonts.htmlEnd);
	}
	
	/**
	 * Tests template properties consistency.
	 * 
	 * @return the collected messages, empty if none
	 */
	public abstract String testTemplateElements();
}
