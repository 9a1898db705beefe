/*
 * Builds the unit toolbar: save, sessions and delete icon buttons, styled the same way and placed
 * in one GridBagLayout row with delete pushed to the right. Each button carries a fixed action
 * command string. setData attaches a UnitEventHandler, given the owning UnitView and the unit
 * shown, to every button. Until setData runs, clicks reach no handler from this class.
 */
package ixredex.toma.view;

import ixredex.toma.data.TOMAConstants;
import ixredex.toma.data.TOMALabels;
import ixredex.toma.data.Unit;
import ixredex.toma.viewcontrol.UnitEventHandler;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class UnitViewButtonsPanel  extends TrainingViewButtonsPanel{

    /**
     * The icons are static, so they are loaded once and every toolbar instance shares them.
     */
    private static Icon saveIcon = new ImageIcon(TOMAConstants.saveImagePath);
    private static Icon savePressedIcon = new ImageIcon(TOMAConstants.savePressedImagePath);
    private static Icon deleteIcon = new ImageIcon(TOMAConstants.deleteImagePath);
    private static Icon deletePressedIcon = new ImageIcon(TOMAConstants.deletePressedImagePath);
	private static Icon sessionsIcon = new ImageIcon(TOMAConstants.sessionsImagePath);
    private static Icon sessionsPressedIcon = new ImageIcon(TOMAConstants.sessionsPressedImagePath);

    private UnitView unitView;
    private TOMALabels labels;

    TOMAButton save = new TOMAButton(false);
    TOMAButton delete = new TOMAButton(false);
	TOMAButton sessions = new TOMAButton(false);

    JPanel panel_toolbar = new JPanel();
    GridBagLayout gridBagLayout = new GridBagLayout();


    /**
     * labels is assigned before jbInit because jbInit reads it for the tooltips; any failure is
     * printed and leaves the buttons unstyled.
     */
    public UnitViewButtonsPanel(UnitView unitView){
		super();
		this.unitView = unitView;
		try{
			labels = new TOMALabels();
			jbInit();
		}catch(Exception e){
			e.printStackTrace();
		}
    }
	
    private void jbInit() throws Exception{
	EmptyBorder border = new EmptyBorder(0, 0, 0, 0);
	Insets insets = new Insets(0, 0, 0, 0);
	
        save.setIcon(saveIcon);
        save.setPressedIcon(savePressedIcon);
        save.setBackground(TOMAColors.toolbarColor);
        save.setBorder(border);
        save.setMargin(insets);
        save.setToolTipText(labels.get("ixredex.toma.trainingview.save"));
        // The action command is the string a listener gets from getActionCommand, telling which
        // button fired: "save", "delete" or "sessions".
        save.setActionCommand("save");

		delete.setIcon(deleteIcon);
		delete.setPressedIcon(deletePressedIcon);
		delete.setBackground(TOMAColors.toolbarColor);
		delete.setBorder(border);
		delete.setMargin(insets);
		delete.setToolTipText(labels.get("ixredex.toma.trainingview.delete"));
		delete.setActionCommand("delete");
		
		sessions.setIcon(sessionsIcon);
		sessions.setPressedIcon(sessionsPressedIcon);
		sessions.setBackground(TOMAColors.toolbarColor);
		sessions.setBorder(border);
		sessions.setMargin(insets);
		sessions.setToolTipText(labels.get("ixredex.toma.trainingview.sessions"));
		sessions.setActionCommand("sessions");
		
        this.setLayout(gridBagLayout);
		int anchor = GridBagConstraints.WEST;
		int fill = GridBagConstraints.HORIZONTAL;
        this.add(save, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0  , anchor, fill, new Insets(3, 3, 3, 3), 0, 0));
	this.add(sessions, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0  ,anchor, fill, new Insets(3, 3, 3, 3), 0, 0));
        // The glue in column 2 is the only cell with weightx 1.0, so it takes the spare width;
        // save and sessions stay on the left and delete sits at the right edge.
        this.add(Box.createGlue(), new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0   ,anchor, fill, new Insets(3, 0, 3, 0), 0, 0));
	// The 20-pixel side insets keep the delete button apart from the other buttons and from the
	// panel border.
	this.add(delete, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0  ,anchor, fill, new Insets(3, 20, 3, 20), 0, 0));
        this.setBackground(TOMAColors.toolbarColor);
    }

    /**
     * Each call makes three new UnitEventHandler objects, one per button, each holding unitView
     * and u, and adds them to the listeners already on the buttons.
     */
    public void setData(Unit u){
        save.addActionListener(new UnitEventHandler(unitView, u));
	delete.addActionListener(new UnitEventHandler(unitView, u));
	sessions.addActionListener(new UnitEventHandler(unitView, u));
    }

}
