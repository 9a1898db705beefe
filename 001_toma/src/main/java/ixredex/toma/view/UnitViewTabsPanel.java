/*
 * Builds a tabbed panel for one Unit with seven tabs: details (added first and selected), then
 * objectives, points dealt with, content, locations, contacts and teachers. The constructor
 * creates the TrainingView tabs, and jbInit then adds every tab through addTOMATab. A tab title
 * gets " (*)" when the UNITVIEW template reports that element as mandatory. getData and setData
 * pass the same Unit to all seven tabs in tab order, and testTemplateElements joins their
 * messages. The update methods forward refresh calls to the teachers, contacts and locations tabs.
 */
package ixredex.toma.view;

import ixredex.toma.data.TOMATemplateResult;
import ixredex.toma.data.Unit;

import java.awt.Component;

public class UnitViewTabsPanel extends TrainingViewTabsPanel {
	/*
	 * Classes contenues
	 */

	/**
	 * Tab details
	 */
	UnitViewDetails details = new UnitViewDetails();

	/**
	 * Tab contacts
	 */
	UnitViewContacts contacts = new UnitViewContacts();
	
	/**
	 * Tab contenu de la formation
	 */
	TrainingViewContent content;

	/**
	 * Tab lieux
	 */
	TrainingViewLocations locations;

	/**
	 * Tab objectifs
	 */
	TrainingViewObjectives objectives;

	/**
	 * Tab points traites
	 */
	TrainingViewPoints points;
	
	/**
	 * Tab enseignants
	 */
	TrainingViewTeachers teachers;

	
	/**
	 * Each update method does nothing while its tab field is null; once the constructor has run,
	 * all three fields are set.
	 */
	public void updateTeachers() {
		if (teachers != null) {
			teachers.updateTeachers();
		}
	}

	public void updateContacts() {
		if (contacts != null) {
			contacts.updateContacts();
		}
	}

	public void updateLocations() {
		if (locations != null) {
			locations.updateLocations();
		}
	}

	/**
	 * The five TrainingView tabs must exist before jbInit adds them; details and contacts already
	 * exist through their field initializers. An exception from jbInit is only printed, so the
	 * panel keeps just the tabs added before the failure.
	 */
	public UnitViewTabsPanel() {
		content = new TrainingViewContent(2);
		locations = new TrainingViewLocations(2);
		objectives = new TrainingViewObjectives(2);
		points = new TrainingViewPoints(2);
		teachers = new TrainingViewTeachers(2);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each titled tab follows the same steps: read the label, look up the UNITVIEW template result
	 * for the element, append " (*)" if it is mandatory, then add the tab. The template keys (for
	 * example "contentDescription" or "location") differ from the label keys, so each pair must be
	 * kept matched by hand. The order of the calls fixes the tab order.
	 */
	private void jbInit() throws Exception {
		this.setFont(TOMAFonts.buttonsFont);
		int type = TOMATemplateView.UNITVIEW;

		addTOMATab(labels.get("ixredex.toma.trainingview.details"), details);
		// Selecting details here makes it the tab shown first, even though six more tabs are added
		// after it.
		this.setSelectedComponent(details);

		String label_objectives =
			labels.get("ixredex.toma.trainingview.objectives");
		TOMATemplateResult objectivesResult =
			TOMATemplateView.getTemplateResult(type, "objectives");
		// The suffix is appended before addTOMATab upper-cases the title, so a label "Objectives"
		// would appear as "OBJECTIVES (*)".
		if (objectivesResult.isMandatory()) {
			label_objectives += " (*)";
		}
		addTOMATab(label_objectives, objectives);

		String label_points = labels.get("ixredex.toma.trainingview.pointsDealtWith");
		TOMATemplateResult pointsResult = TOMATemplateView.getTemplateResult(type, "pointsDealtWith");
		if (pointsResult.isMandatory()) {
			label_points += " (*)";
		}
		addTOMATab(label_points, points);

		String label_content = labels.get("ixredex.toma.trainingview.content");
		TOMATemplateResult contentResult = TOMATemplateView.getTemplateResult(type, "contentDescription");
		if (contentResult.isMandatory()) {
			label_content += " (*)";
		}
		addTOMATab(label_content, content);

		String label_locations =
			labels.get("ixredex.toma.trainingview.locations");
		TOMATemplateResult locationsResult =
			TOMATemplateView.getTemplateResult(type, "location");
		if (locationsResult.isMandatory()) {
			label_locations += " (*)";
		}
		addTOMATab(label_locations, locations);

		String label_contacts =
			labels.get("ixredex.toma.trainingview.contacts");
		TOMATemplateResult contactsResult =
			TOMATemplateView.getTemplateResult(type, "trainingContact");
		if (contactsResult.isMandatory()) {
			label_contacts += " (*)";
		}
		addTOMATab(label_contacts, contacts);
	
		String label_teachers = labels.get("ixredex.toma.trainingview.teachers");
		TOMATemplateResult teachersResult = TOMATemplateView.getTemplateResult(type, "teacher");
		if (teachersResult.isMandatory()) {
			label_teachers += " (*)";
		}
		addTOMATab(label_teachers, teachers);
	}

	/**
	 * Hands the same Unit to all seven tabs, in tab order.
	 */
	public void getData(Unit t) {
		details.getData(t);
		objectives.getData(t);
		points.getData(t);
		content.getData(t);
		locations.getData(t);
		contacts.getData(t);
		teachers.getData(t);
	}

	/**
	 * Mirrors getData, calling each tab's setData with the same Unit in the same order.
	 */
	public void setData(Unit t) {
		details.setData(t);
		objectives.setData(t);
		points.setData(t);
		content.setData(t);
		locations.setData(t);
		contacts.setData(t);
		teachers.setData(t);
	}
	
	/**
	 * Runs details' check first, then the five TrainingView tabs with the UNITVIEW type, and
	 * contacts without a type. Null results are skipped and the others are joined with no
	 * separator. For example, "A" from objectives and "B" from teachers give "AB". If every result
	 * is empty or null, the method returns null instead of an empty string.
	 */
	public String testTemplateElements() {
		int type = TOMATemplateView.UNITVIEW;
		String msg = ""; 
		String msg_details = details.testTemplateElements();
		if (msg_details != null) {
			// Plain assignment is enough here because msg is still empty at this point.
			msg = msg_details;
		}

		String msg_obj = objectives.testTemplateElements(type);
		if (msg_obj != null) {
			msg += msg_obj;
		}

		String msg_pdw = points.testTemplateElements(type);
		if (msg_pdw != null) {
			msg += msg_pdw;
		}

		String msg_content = content.testTemplateElements(type);
		if (msg_content != null) {
			msg += msg_content;
		}
		
		String msg_locations = locations.testTemplateElements(type);
		if (msg_locations != null) {
			msg += msg_locations;
		}

		String msg_contacts = contacts.testTemplateElements();
		if (msg_contacts != null) {
			msg += msg_contacts;
		}
	
		String msg_teachers = teachers.testTemplateElements(type);
		if (msg_teachers != null) {
			msg += msg_teachers;
		}

		if (msg.equals("")) {
			return null;
		} else {
			return msg;
		}
	}

	/**
	 * addTab appends at the end, so the new tab's index is getTabCount() - 1, and its title
	 * colours are set through that index. The title is upper-cased using the default locale.
	 */
	private void addTOMATab(String s, Component c) {
		String maj = s.toUpperCase();
		this.addTab(maj, c);
		int i = this.getTabCount();
		this.setForegroundAt(i - 1, TOMAColors.trainingTabTitleForegroundColor);
		this.setBackgroundAt(i - 1, TOMAColors.trainingTabTitleBackgroundColor);
	}
}
