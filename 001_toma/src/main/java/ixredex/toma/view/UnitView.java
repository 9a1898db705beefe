/*
 * Lays out the unit editing screen as a vertical GridBagLayout stack: a toolbar of unit actions,
 * the main field panel, the tabs panel and a bottom strip holding a dates label. setData pushes
 * one Unit into every child panel and keeps it. getData collects the edited values back from the
 * main and tabs panels into a Unit the caller supplies. testTemplateElements joins the template
 * problems the child panels report. The update methods forward refreshed teacher, contact and
 * location lists to the tabs panel.
 */
package ixredex.toma.view;

import ixredex.toma.data.TOMALabels;
import ixredex.toma.data.Unit;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class UnitView extends TrainingView{

    public Unit getUnit(){ return unit;}
    
    
    private TrainingProgrammeAndUnitsView tpView;
   
    /**
     * The unit last passed to setData, returned by getUnit; null until setData has run.
     */
    private Unit unit;
    
    /**
     * Exceptions thrown while building the children are printed and not rethrown, so a failure
     * leaves the view only partly built.
     */
    public UnitView(TrainingProgrammeAndUnitsView tpView){
	super();
	this.tpView = tpView;
	try{
	    labels = new TOMALabels();
	    jbInit();
	}catch(Exception e){
	    e.printStackTrace();
	}
    }

    private void jbInit() throws Exception{

	gridBagLayout6 = new GridBagLayout();
	this.setLayout(gridBagLayout6);
	panel_bottom = new JPanel();
	gridBagLayout7 = new GridBagLayout();
	panel_bottom.setLayout(gridBagLayout7);
	panel_aux = new UnitViewTabsPanel();
	dates = new JLabel();
	dates.setText("");
	dates.setForeground(TOMAColors.unclickableTextColor);
	panel_bottom.setBackground(TOMAColors.tomaBackgroundColor);
	mainPanel = new UnitViewMainPanel();
	panel_toolbar = new UnitViewButtonsPanel(this);

	// Rows from top to bottom: toolbar (row 0, stretched across), main panel (row 1), tabs (row
	// 2), bottom strip (row 4).
	this.add(panel_toolbar, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0  ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
	this.add(mainPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0  ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 3, 3, 0), 0, 0));
	this.add(panel_aux, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0  ,GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	panel_bottom.add(dates, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0  ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 0, 3, 0), 0, 0));
	this.add(panel_bottom, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0  ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

	// This glue is the only row with weighty 1.0 and no content, so it takes the spare height and
	// keeps the rows above it at the top.
	this.add(Box.createGlue(), new GridBagConstraints(0, 5, 1, 1, 0.0, 1.0  ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	this.setBackground(TOMAColors.tomaBackgroundColor);
    }

    public TrainingProgrammeAndUnitsView getTpView(){
	return tpView;
    }

    public void getData(Unit u){
	((UnitViewMainPanel)mainPanel).getData(u);
	((UnitViewTabsPanel)panel_aux).getData(u);
    }

    /**
     * The unit is stored before the toolbar receives it; the toolbar binds its button handlers to
     * the same object the child panels were filled from.
     */
    public void setData(Unit u){
		
	super.setData(u);
	((UnitViewMainPanel)mainPanel).setData(u);
	((UnitViewTabsPanel)panel_aux).setData(u);
	unit = u;
	((UnitViewButtonsPanel)panel_toolbar).setData(u);
		
    }
    
    public String testTemplateElements(){
	// The unit template type, as in the main panel and the contacts tab.
	int type = TOMATemplateView.UNITVIEW;
	// Starting from "" and not null means the result is "" when neither panel reports a problem,
	// and otherwise is the two messages joined in order: main panel first, then tabs.
	String msg = "";
	String msg_main = mainPanel.testTemplateElements(type);
	if (msg_main != null)
	    msg += msg_main;
	String msg_tab = ((UnitViewTabsPanel)panel_aux).testTemplateElements();
	if (msg_tab != null)
	    msg += msg_tab;
	return msg;
    }

    /**
     * panel_aux is null only if jbInit failed before creating it, and then the call is skipped.
     */
    public void updateTeachers(){
		if (panel_aux != null)
			((UnitViewTabsPanel)panel_aux).updateTeachers();
	}
	
	public void updateContacts(){
		if (panel_aux != null)
			((UnitViewTabsPanel)panel_aux).updateContacts();
	}

	public void updateLocations(){
		if (panel_aux != null)
			((UnitViewTabsPanel)panel_aux).updateLocations();
	}
	
}
