/*
 * Builds a read-only panel that lays out three label and text-area rows for a training:
 * objectives, points dealt with and content description. Each text is put together from an
 * optional introduction, a list of bulleted items and an optional conclusion, then trimmed before
 * display. The points section nests a second level of lists, indented under each top-level bullet.
 * ViewTrainingProgramme reuses this panel for both the programme and each of its units.
 */
package ixredex.toma.view;

import ixredex.toma.data.TOMALabels;
import ixredex.toma.data.Training;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Iterator;

import javax.swing.JPanel;

import toolbox.text.ExtendedList;

/**
 * Training panel showing the objectives, the points dealt with and the content description of a training.
 */
public class ViewTrainingPoints extends JPanel {
    
    /**
     * labels.
     * @see ixredex.toma.data.TOMALabels
     */
    private TOMALabels labels = new TOMALabels();
    
    /**
     * Constructor of ViewTrainingPoints.
     * @param t the training to be shown.
     */
    public ViewTrainingPoints(Training t) {
        
        // Column 0 holds the labels and column 1 the text areas. The single constraints object is
        // changed in place between adds, so gridy carries over from one section to the next until
        // it is set again.
        setLayout(new GridBagLayout());
        GridBagConstraints cons = new GridBagConstraints(0,0,1,1,0.0,0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(2,2,2,2),0,0);
        
        //Objectives
        TOMALabel label_obj = new TOMALabel(labels.get("ixredex.toma.trainingview.objectives"));
        add(label_obj,cons);
        TOMATextArea obj = new TOMATextArea(1,60);
        obj.setEditable(false);
        String objText = "";
        // With no introduction the text starts empty, so the bulleted lines come first.
        if( t.getObjectivesIntroduction() != null ) objText = t.getObjectivesIntroduction() + "\n";
        if( t.getObjectives() != null ){
            // Every element must be a String or the cast below throws ClassCastException.
            Iterator iter = (t.getObjectives()).iterator();
            while( iter.hasNext() ) {
                String o = (String) iter.next();
                objText = objText + "- " + o + "\n";
            }
        }
        if( t.getObjectivesConclusion() != null ) objText = objText + t.getObjectivesConclusion();
        // Trimming drops the newline left after the last item when there is no conclusion; intro
        // "Aims", objectives ["A","B"] and no conclusion give "Aims\n- A\n- B". If all parts are
        // null the area shows an empty string.
        objText = objText.trim();
        obj.setText(objText);
        cons.gridx = 1;
        add(obj, cons);
        
        
        //Points dealt with
        TOMALabel label_pt = new TOMALabel(labels.get("ixredex.toma.trainingview.pointsDealtWith"));
        cons.gridy = 1; cons.gridx = 0;
        add(label_pt,cons); 
        TOMATextArea pt = new TOMATextArea(1,60);
        pt.setEditable(false);
        // When there are no points the area is still added, but no text is set on it.
        if( t.getPointsDealtWith() != null ){
            ExtendedList ex = t.getPointsDealtWith();
            String ptText = "";
            if( ex.getIntroduction() != null ) ptText = ex.getIntroduction() + "\n";
            if( ex.getList() != null ){
                Iterator iter = (ex.getList()).iterator();
                while( iter.hasNext() ) {
                    // Each top-level element is itself an ExtendedList whose own items are
                    // Strings; sub-introduction "Safety" with item "gloves" yields "- Safety\n
                    // -gloves\n", and without a sub-introduction the first item follows "- " on
                    // the same line.
                    ExtendedList ex2 = (ExtendedList) iter.next();
                    String subpt = "- ";
                    if( ex2.getIntroduction() != null ) subpt = subpt + ex2.getIntroduction() + "\n";
                    if( ex2.getList() != null ){
                        Iterator iter2 = (ex2.getList()).iterator();
                        while( iter2.hasNext() ){
                            String sp = (String) iter2.next();
                            subpt = subpt + "   -" + sp + "\n";
                        }
                    }
                    if( ex2.getConclusion() != null ) subpt = subpt + ex2.getConclusion() + "\n";
                    ptText = ptText + subpt;
                }
            }
            if( ex.getConclusion() != null ) ptText = ptText + ex.getConclusion();
            ptText = ptText.trim();
            pt.setText(ptText);
        }
        cons.gridx = 1;
        add(pt, cons);
        
        //Content description
        TOMALabel label_cont = new TOMALabel(labels.get("ixredex.toma.trainingview.content"));
        // The third row holds the content description, built the same way as the objectives.
        cons.gridx = 0; cons.gridy = 2;
        add(label_cont,cons);
        TOMATextArea cont = new TOMATextArea(1, 60);
        cont.setEditable(false);
        String contText = "";
        if( t.getContentDescriptionIntroduction() != null ) contText = t.getContentDescriptionIntroduction() + "\n";
        if( t.getContentDescription() != null ){
            Iterator iter = (t.getContentDescription()).iterator();
            while( iter.hasNext() ){
                String c = (String) iter.next();
                contText = contText + "- " + c + "\n";
            }
        }
        if( t.getContentDescriptionConclusion() != null ) contText = contText + t.getContentDescriptionConclusion();
        contText = contText.trim();
        cont.setText(contText);
        cons.gridx = 1;
        add(cont, cons);
        
        setBackground(TOMAColors.auxBackgroundColor2);	    
	}
	
}
