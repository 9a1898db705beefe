/*
 * Tab panel for a standalone training: it builds eight sub-views for one template type and adds
 * them as tabs with upper-cased, coloured titles. For objectives, points, content, locations and
 * teachers, a tab title gets " (*)" when the type's template marks that element mandatory.
 * getData, setData and testTemplateElements pass one StandaloneTraining or type to each sub-view
 * in turn. The update methods forward refresh calls to the teachers, contacts and locations views
 * once these exist.
 */
package ixredex.toma.view;

import ixredex.toma.data.StandaloneTraining;
import ixredex.toma.data.TOMATemplateResult;

import java.awt.Component;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class StandardTrainingViewTabsPanel
	extends TrainingViewTabsPanel
{
	
	TrainingViewContacts contacts;
	TrainingViewContent content;
	TrainingViewDetails details;
	TrainingViewInscriptionDetails inscriptionDetails;
	TrainingViewLocations locations;
	TrainingViewObjectives objectives;
	TrainingViewPoints points;
	TrainingViewTeachers teachers;
	
	public StandardTrainingViewTabsPanel (int type)
	{
		super();
		
		try
		{
			// If jbInit throws, it is only printed, and views not yet built stay null; the update
			// methods below guard against that.
			jbInit (type);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private void jbInit (int type)
		throws Exception
	{
		setFont (TOMAFonts.buttonsFont);
		
		contacts = new TrainingViewContacts (type);
		content = new TrainingViewContent (type);
		details = new TrainingViewDetails (type);
		inscriptionDetails = new TrainingViewInscriptionDetails (type);
		locations = new TrainingViewLocations (type);
		objectives = new TrainingViewObjectives (type);
		points = new TrainingViewPoints (type);
		teachers = new TrainingViewTeachers (type);
		
		addTOMATab (labels.get("ixredex.toma.trainingview.details"), details);
		// Details is the first tab added and is made the selected one.
		setSelectedComponent (details);
		
		JPanel panel_id = new JPanel();
		panel_id.setLayout (new BoxLayout(panel_id, BoxLayout.X_AXIS));
		// Inscription details is wrapped in a horizontal BoxLayout panel rather than added
		// directly as its tab.
		panel_id.add (inscriptionDetails);
		addTOMATab (labels.get("ixredex.toma.trainingview.inscriptionDetails"), panel_id);
		
		String label_objectives = labels.get("ixredex.toma.trainingview.objectives");
		TOMATemplateResult objectivesResult = TOMATemplateView.getTemplateResult (type, "objectives");
		// Adds the mandatory marker, e.g. "Objectives" becomes "Objectives (*)" and then
		// "OBJECTIVES (*)" in addTOMATab.
		if (objectivesResult.isMandatory())
		{
			label_objectives += " (*)";
		}
		addTOMATab (label_objectives, objectives);
		
		String label_points = labels.get("ixredex.toma.trainingview.pointsDealtWith");
		TOMATemplateResult pointsResult = TOMATemplateView.getTemplateResult (type, "pointsDealtWith");
		if (pointsResult.isMandatory())
		{
			label_points += " (*)";
		}
		addTOMATab (label_points, points);
		
		String label_content = labels.get("ixredex.toma.trainingview.content");
		TOMATemplateResult contentResult = TOMATemplateView.getTemplateResult (type, "contentDescription");
		if (contentResult.isMandatory())
		{
			label_content += " (*)";
		}
		addTOMATab (label_content, content);
		
		String label_locations = labels.get("ixredex.toma.trainingview.locations");
		TOMATemplateResult locationsResult = TOMATemplateView.getTemplateResult (type, "location");
		if (locationsResult.isMandatory())
		{
			label_locations += " (*)";
		}
		addTOMATab (label_locations, locations);
		
		addTOMATab (labels.get("ixredex.toma.trainingview.contacts"), contacts);
		
		
		
		String label_teachers = labels.get("ixredex.toma.trainingview.teachers");
		TOMATemplateResult teachersResult = TOMATemplateView.getTemplateResult (type, "teacher");
		if (teachersResult.isMandatory())
		{
			label_teachers += " (*)";
		}
		addTOMATab (label_teachers, teachers);
	}
	
	/**
	 * Each sub-view writes its own fields into the same StandaloneTraining object.
	 */
	public void getData (StandaloneTraining t)
	{
		details.getData (t);
		inscriptionDetails.getData (t);
		objectives.getData (t);
		points.getData (t);
		content.getData (t);
		locations.getData (t);
		contacts.getData (t);
		teachers.getData (t);
	}
	
	public void setData (StandaloneTraining t)
	{
		details.setData (t);
		inscriptionDetails.setData (t);
		objectives.setData (t);
		points.setData (t);
		content.setData (t);
		locations.setData (t);
		contacts.setData (t);
		teachers.setData (t);
	}
	
	public String testTemplateElements (int type)
	{
		// Messages are joined with no separator, in the order details, inscription, objectives,
		// points, content, locations, teachers, contacts; this places teachers before contacts,
		// unlike the tab order.
		String msg = "", msg_details = details.testTemplateElements (type);
		if (msg_details != null)
		{
			msg = msg_details;
		}
		
		String msg_inscription = inscriptionDetails.testTemplateElements (type);
		if (msg_inscription != null)
		{
			msg += msg_inscription;
		}
		
		String msg_obj = objectives.testTemplateElements (type);
		if (msg_obj != null)
		{
			msg += msg_obj;
		}
		
		String msg_pdw = points.testTemplateElements (type);
		if (msg_pdw != null)
		{
			msg += msg_pdw;
		}
		
		String msg_content = content.testTemplateElements (type);
		if (msg_content != null)
		{
			msg += msg_content;
		}
		
		String msg_locations = locations.testTemplateElements (type);
		if (msg_locations != null)
		{
			msg += msg_locations;
		}
		
		String msg_teachers = teachers.testTemplateElements (type);
		if (msg_teachers != null)
		{
			msg += msg_teachers;
		}
		
		String msg_contacts = contacts.testTemplateElements (type);
		if (msg_contacts != null)
		{
			msg += msg_contacts;
		}
		
		// Returns null when every sub-view returned null or an empty message, so callers can test
		// for null alone.
		if (msg.equals(""))
		{
			return null;
		}
		
		return msg;
	}
	
	
	private void addTOMATab (String s, Component c)
	{
		String maj = s.toUpperCase();
		addTab (maj, c);
		// The new tab is the last one, at index count - 1, so its colours are set right after
		// adding it.
		int i = getTabCount();
		setForegroundAt (i-1, TOMAColors.trainingTabTitleForegroundColor);
		setBackgroundAt (i-1, TOMAColors.trainingTabTitleBackgroundColor);
	}
	
	
	public void updateTeachers()
	{
		if (teachers != null)
		{
			teachers.updateTeachers();
		}
	}
	
	public void updateContacts()
	{
		if (contacts != null)
		{
			contacts.updateContacts();
		}
	}
	
	public void updateLocations()
	{
		if (locations != null)
		{
			locations.updateLocations();
		}
	}
}
