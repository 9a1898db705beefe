/*
 * Tabbed pane for one training programme: the first tab is the programme's own view and each later
 * tab is a UnitView, one per unit, kept in unitViews in tab order. setData and addUnit append
 * units to both the vector and the tabs, and removeUnit relies on that shared order to find a tab.
 * The update methods pass refresh requests to the programme view and to every unit view.
 */
package ixredex.toma.view;

import ixredex.toma.data.TOMALabels;
import ixredex.toma.data.TrainingProgramme;
import ixredex.toma.data.Unit;
import ixredex.toma.viewcontrol.TrainingProgrammeEventHandler;

import java.awt.Component;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JTabbedPane;

// this is the component used to display a Training Programme
public class TrainingProgrammeAndUnitsView extends JTabbedPane {
	private TrainingProgrammeView trainingProgrammeView;
	private Vector unitViews;  // will contain UnitViews
	protected TrainingProgrammeEventHandler handler;	

	public void updateTeachers() {
		// general programme
		if (trainingProgrammeView != null) {
			trainingProgrammeView.updateTeachers(); 
		}
		// tabs for units
		if (unitViews != null) {
			Iterator it = unitViews.iterator();
			while (it.hasNext()) {
				UnitView unitView = (UnitView)it.next();
				unitView.updateTeachers();
			}
		}
	}

	public void updateContacts() {
		if (trainingProgrammeView != null) {
			trainingProgrammeView.updateContacts(); 
		}
		if (unitViews != null) {
			Iterator it = unitViews.iterator();
			while (it.hasNext()) {
				UnitView unitView = (UnitView)it.next();
				unitView.updateContacts();
			}
		}
	}

	public void updateLocations() { 	
		if (trainingProgrammeView != null) {
			trainingProgrammeView.updateLocations(); 
		}
		if (unitViews != null) {
			Iterator it = unitViews.iterator();
			while (it.hasNext()) {
				UnitView unitView = (UnitView)it.next();
				unitView.updateLocations();
			}
		}
	}	
	
	// constructor
	public TrainingProgrammeAndUnitsView(TrainingProgrammeEventHandler handler) {
		super();
		this.setFont(TOMAFonts.buttonsFont);
		TOMALabels labels = new TOMALabels();
		this.handler = handler;

		// trainingProgramme:
		trainingProgrammeView = new TrainingProgrammeView(handler);
		addTOMATab(labels.get("ixredex.toma.trainingprogramme"), trainingProgrammeView);
		// The programme tab is added first, at index 0, so unit tabs start at index 1.
		this.setSelectedComponent(trainingProgrammeView);
		
		unitViews = new Vector();
	}
	
	public TrainingProgrammeEventHandler getHandler() {
		return handler;
	}
	
	public TrainingProgrammeView getTrainingProgrammeView() {
		return trainingProgrammeView;
	}
	
	public Vector getUnitViews() {
		return unitViews;
	}
	public void setData(TrainingProgramme t) {		
		// the tab "general"
		trainingProgrammeView.setData(t);
		
		// all other tabs: units view
		Vector units = t.getUnits();
		// Unit tabs are appended after any existing tabs, in the order getUnits returns them.
		if (units != null) {
			Iterator iter = units.iterator();
			Unit u;
			UnitView view;
			while (iter.hasNext()) {
				u = (Unit) iter.next();
				view = new UnitView(this);	
				view.setData(u);
				unitViews.add(view);
				addTOMATab(u.getTitle(), view);
			}
		}
	}

	// remove from the interface and from the Vector of unit views.
	public void removeUnit(UnitView view) {
		// The view must be in unitViews: its position plus one gives its tab, e.g. the second unit
		// is at position 1 and tab 2. The index is read before removal shifts the positions.
		int taborder = unitViews.indexOf(view);
		unitViews.remove(view);
		// for the tabs: +1 because of the training programme tab
		this.removeTabAt(taborder + 1);
	}

	public void addUnit(Unit u) {
		UnitView unitview = new UnitView(this);
		unitview.setData(u);
		unitViews.add(unitview);
		addTOMATab(u.getTitle(), unitview);
		// The new unit's tab is selected so it is shown at once.
		this.setSelectedComponent(unitview);
	}

	// when adding a component to JTabbedPane, the text and colour will change
	private void addTOMATab(String s, Component c) {
		// Tab titles are shown upper-cased; the text passed in is not changed.
		String maj = s.toUpperCase();
		addTab(maj,c);
		// The tab just added is the last one, at getTabCount() - 1, e.g. a count of 3 gives index
		// 2.
		int i = this.getTabCount();
		this.setForegroundAt(i-1, TOMAColors.trainingTabTitleForegroundColor);
		this.setBackgroundAt(i-1, TOMAColors.tomaBackgroundColor);
	}
}
