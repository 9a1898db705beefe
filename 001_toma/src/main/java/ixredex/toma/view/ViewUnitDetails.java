/*
 * Builds a read-only grid of a learning unit's details, with two label and text-area pairs per row
 * across four columns and five rows. Single-valued fields are copied straight from the unit's
 * getters. Keywords, prerequisites and languages are collections joined one entry per line and
 * trimmed. The grid position of each pair depends on the order of the assignments to the shared
 * constraints object.
 */
package ixredex.toma.view;

import ixredex.toma.data.Language;
import ixredex.toma.data.TOMALabels;
import ixredex.toma.data.Unit;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Iterator;

import javax.swing.JPanel;

/**
 * Training panel showing the details of a learning unit.
 */
public class ViewUnitDetails extends JPanel {
	
	/**
     * labels.
     * @see ixredex.toma.data.TOMALabels
     */
	private TOMALabels labels = new TOMALabels(); 
	
	/**
     * Constructor of ViewUnitDetails.
     * @param t the unit to be shown.
     */
	public ViewUnitDetails(Unit t) {
	    
		setLayout(new GridBagLayout());
		// The one constraints object is mutated between adds: labels go in even columns and text
		// areas in odd ones, so evaluation sits at columns 2 and 3 of row 0, next to partnership.
		GridBagConstraints cons = new GridBagConstraints(0,0,1,1,0.0,0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(2,2,2,2),0,0);
        
        //Partnership
		TOMALabel label_par = new TOMALabel(labels.get("ixredex.toma.trainingview.partnership"));
        add(label_par,cons); 
        TOMATextArea par = new TOMATextArea(1,20);
        par.setEditable(false);
        par.setText(t.getPartnership());
        cons.gridx = 1;
        add(par, cons);
       
        //Evaluation
        TOMALabel label_eval = new TOMALabel(labels.get("ixredex.toma.trainingview.evaluation"));
        cons.gridx = 2;
        add(label_eval,cons);
        TOMATextArea eval = new TOMATextArea(1,20);
        eval.setEditable(false);
        eval.setText(t.getEvaluation());
        cons.gridx = 3;
        add(eval, cons);
        
        //Pedagogical methods
        TOMALabel label_ped = new TOMALabel(labels.get("ixredex.toma.trainingview.pedagogicalMethods"));
        // Row 1 pairs the pedagogical methods with the duration.
        cons.gridy = 1; cons.gridx = 0;
        add(label_ped,cons);
        TOMATextArea ped = new TOMATextArea(1,20);
        ped.setEditable(false);
        ped.setText(t.getPedagogicalMethods());
        cons.gridx = 1;
        add(ped, cons);
        
        //Duration
        TOMALabel label_dur = new TOMALabel(labels.get("ixredex.toma.trainingview.duration"));
        cons.gridx = 2;
        add(label_dur,cons);
        TOMATextArea dur = new TOMATextArea(1,20);
        dur.setEditable(false);
        dur.setText(t.getDuration());
        cons.gridx = 3;
        add(dur, cons);
        
        //Course media
        TOMALabel label_course = new TOMALabel(labels.get("ixredex.toma.trainingview.courseMedia"));
        // Row 2 pairs course media with comments.
        cons.gridy = 2; cons.gridx = 0;
        add(label_course,cons);
        TOMATextArea course = new TOMATextArea(1, 20);
        course.setEditable(false);
        course.setText(t.getCourseMedia());
        cons.gridx = 1;
        add(course, cons);
        
        //Comments
        TOMALabel label_com = new TOMALabel(labels.get("ixredex.toma.trainingview.comment"));
        cons.gridx = 2;
        add(label_com,cons);
        TOMATextArea com = new TOMATextArea(1, 20);
        com.setEditable(false);
        com.setText(t.getComment());
        cons.gridx = 3;
        add(com, cons);
        
        //Keywords
        TOMALabel label_kw = new TOMALabel(labels.get("ixredex.toma.trainingview.keywords"));
        cons.gridx = 0;
        // Row 3 pairs keywords with the unpublished comment.
        cons.gridy = 3;
        add(label_kw,cons); 
        TOMATextArea kw = new TOMATextArea(1, 20);
        kw.setEditable(false);
        // Keywords ["java","xml"] become "java\nxml" once the trailing newline is trimmed; a null
        // collection leaves the area without text set.
        if( t.getKeywords() != null ){
            String kwtext = "";
            Iterator iter = (t.getKeywords()).iterator();
            while( iter.hasNext() ){
                // Keyword and prerequisite elements must be Strings for these casts to succeed.
                String k = (String) iter.next();
                kwtext = kwtext + k + "\n";
            }
            kwtext = kwtext.trim();
            kw.setText(kwtext);
        }
        cons.gridx = 1;
        add(kw, cons);
        
        //Comment not published
        TOMALabel label_comnp = new TOMALabel(labels.get("ixredex.toma.trainingview.commentNotPublished"));
        cons.gridx = 2;
        add(label_comnp,cons);
        TOMATextArea comnp = new TOMATextArea(1, 20);
        comnp.setEditable(false);
        comnp.setText(t.getCommentNotPublished());
        cons.gridx = 3;
        add(comnp, cons);
        
        //Prerequisites
        TOMALabel label_pre = new TOMALabel(labels.get("ixredex.toma.trainingview.prerequisites"));
        // Row 4, the last one, pairs prerequisites with languages; gridy must change before gridx
        // is reset, or this pair would overwrite row 3.
        cons.gridy = 4;
        cons.gridx = 0;
        add(label_pre,cons); 
        TOMATextArea pre = new TOMATextArea(1, 20);
        pre.setEditable(false);
        if( t.getPrerequisites() != null ){
            String textPre = "";
            Iterator iter = (t.getPrerequisites()).iterator();
            while( iter.hasNext() ){
                String p = (String) iter.next();
                textPre = textPre + p + "\n";
            }
            textPre = textPre.trim();
            pre.setText(textPre);
        }
        cons.gridx = 1; 
        add(pre, cons);
        
        //Languages
        TOMALabel label_lng = new TOMALabel(labels.get("ixredex.toma.trainingview.languages"));
        cons.gridx = 2; 
        add(label_lng,cons); 
        TOMATextArea lng = new TOMATextArea(1, 20);
        lng.setEditable(false);
        if( t.getLanguages() != null ){
            String lngText ="";
            Iterator iter = (t.getLanguages()).iterator();
            while( iter.hasNext() ){
                // Languages are shown by their name, one per line; each element must be a
                // Language.
                Language l = (Language) iter.next();
                lngText = lngText + l.getName() + "\n";
            }
            lngText = lngText.trim();
            lng.setText(lngText);
        }
        cons.gridx = 3;
        add(lng, cons);
        
        // Uses auxBackgroundColor2, the same colour as ViewTrainingPoints, while the surrounding
        // programme panels use auxBackgroundColor.
        setBackground(TOMAColors.auxBackgroundColor2);	    
	}
}
