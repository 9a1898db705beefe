package ixredex.toma.view;

import ixredex.toma.data.ElementNotSpecified;

/**
 * Sets up the main panel in its unit form (constructor argument 2) and puts ElementNotSpecified in
 * front of the mode-of-organization and level combos, selected, so no real value is chosen by
 * default.
 */
public class UnitViewMainPanel extends TrainingViewMainPanel{
    
    public UnitViewMainPanel(){
	super(2); // unit
	try{
	    jbInit();
	}catch(Exception e){
	    e.printStackTrace();
	}
    }

    public void jbInit() throws Exception{
	labels.get("ixredex.toma.trainingview.noModeOfOrganization");
	// The combo is filled by the time super(2) returns; inserting at index 0 and selecting index 0
	// puts the not-specified entry first and makes it the default choice.
	modeOfOrganizationCombo.insertItemAt(ElementNotSpecified.getInstance(), 0);
	modeOfOrganizationCombo.setSelectedIndex(0);

	labels.get("ixredex.toma.trainingview.noLevel");
	levelCombo.insertItemAt(ElementNotSpecified.getInstance(), 0);
	levelCombo.setSelectedIndex(0);
	}	
}
