/*
 * Opens a tabbed window for a training programme: the first tab stacks the programme's sections,
 * and each unit gets a further tab with a similar stack built from unit-specific views. Every tab
 * has a print button above its content, and the button's action command identifies which printable
 * panel to send to the printer. actionPerformed maps the command "programme" to the field panel
 * and a numeric command to the same index in unitPanels. That index matches only because unit
 * panels are appended in unit order while their buttons get the loop index.
 */
package ixredex.toma.view;

import ixredex.toma.TOMA;
import ixredex.toma.data.TrainingProgramme;
import ixredex.toma.data.Unit;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.border.EmptyBorder;

/**
 * Program overview window.
 */
public class ViewTrainingProgramme extends ViewTraining implements ActionListener {
    
    /**
     * Printable content of the programme tab, selected by the "programme" action command.
     */
    private TOMAPrintablePanel panel;
    /**
     * One printable panel per unit, in the order of the programme's units, so element i belongs to
     * the print button whose command is String.valueOf(i).
     */
    private Vector unitPanels = new Vector();
    
    /**
     * Constructor of ViewTrainingProgramme opens the window to view a program.
     * @param t the programme to be shown.
     */
	public ViewTrainingProgramme(
		TrainingProgramme t
		
	) {
		        
        // labels is not declared in this class, so it comes from ViewTraining, which the super
        // call sets up before any label lookup below.
        super(t);
        setTitle(labels.get("ixredex.toma.viewtrainingprogramme.title")+" \""+t.toString()+"\"");
            
        JTabbedPane tabbedPane = new JTabbedPane();
        
        //Programme main panel
		
		    panel = new TOMAPrintablePanel();
		    panel.setLayout(new GridBagLayout());
		    // One column with rows 0 to 9 as gridy is raised after each add; horizontal fill
		    // stretches every section to the widest one.
		    GridBagConstraints c = new GridBagConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5,0,5,0), 0,0);
            ViewTrainingMain main = new ViewTrainingMain(t);
            
            panel.add(main, c);
            
            TOMALabel titleDetails = new TOMALabel(labels.get("ixredex.toma.trainingview.details"));
            c.gridy = 1;
        
            panel.add(titleDetails,c);
            
            ViewTrainingDetails details = new ViewTrainingDetails(t);
            
            c.gridy = 2;
            panel.add(details, c);
            
            TOMALabel titleInscriptionDetails = new TOMALabel(labels.get("ixredex.toma.trainingview.inscriptionDetails"));
            c.gridy = 3;
		        
            panel.add(titleInscriptionDetails,c);
            
            ViewTrainingInscriptionDetails inscriptionDetails = new ViewTrainingInscriptionDetails(t);
            
            c.gridy = 4;
            panel.add(inscriptionDetails, c);
            
            TOMALabel titlePoints = new TOMALabel(labels.get("ixredex.toma.viewtraining.points"));
            c.gridy = 5;
            
            panel.add(titlePoints, c);
            
            ViewTrainingPoints points = new ViewTrainingPoints(t);
            
            c.gridy = 6;
            panel.add(points, c);
            
            TOMALabel titleAux = new TOMALabel(labels.get("ixredex.toma.viewtraining.whowhere"));
            c.gridy = 7;
            
            panel.add(titleAux, c);
            
            ViewTrainingAux aux = new ViewTrainingAux(t);
            
            c.gridy = 8;
            panel.add(aux, c);
            
            // The programme session view sits in the last row, 9.
            ViewProgrammeSession sess = new ViewProgrammeSession(t);
            
            c.gridy = 9;
            panel.add(sess, c);
    
            panel.setBackground(TOMAColors.auxBackgroundColor);
            
        // The print bar is added to mainPanel rather than to panel, so the button is not one of
        // the printable panel's components.
        JPanel panelPrint = new JPanel();
        panelPrint.setBackground(TOMAColors.auxBackgroundColor);
        panelPrint.setBorder(new EmptyBorder(0,0,0,0));
        panelPrint.setLayout(new GridBagLayout());
        
            TOMAButton print = new TOMAButton(labels.get("ixredex.toma.print.button"));
            print.addActionListener(this);
            print.setActionCommand("programme");
            c = new GridBagConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5,5,5,5), 0,0);
            panelPrint.add(print, c);
            
            // The glue has weightx 1.0 and takes all spare width, which keeps the button pinned at
            // the left.
            panelPrint.add(Box.createGlue(),new GridBagConstraints(1,0,1,1,1.0,0.0,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0),0,0));
        
        JPanel mainPanel = new JPanel();
        // A vertical BoxLayout puts the print bar above the content.
        mainPanel.setLayout(new BoxLayout(mainPanel,BoxLayout.Y_AXIS));    
        mainPanel.add(panelPrint);
        mainPanel.add(panel);
        
        JScrollPane scrollPane = new JScrollPane();
        scrollPane.setViewportView(mainPanel);
        // The programme tab is added first, at index 0, before any unit tab.
        tabbedPane.add(scrollPane, labels.get("ixredex.toma.trainingprogramme"));
        
        //Unit panels
        if( t.getUnits() != null ){
            Vector units = t.getUnits();
		    int nbUnits = units.size();
            for( int i = 0; i < nbUnits; i++ ){
                
                //Unit main panel
                Unit u = (Unit) units.elementAt(i);
                TOMAPrintablePanel panel2 = new TOMAPrintablePanel();
                panel2.setLayout(new GridBagLayout());
                // Added at the start of each pass, so the vector position equals i and the button
                // command below resolves to this panel.
                unitPanels.add(panel2);
                // Unit tabs use rows 0 to 7 and have no inscription details section;
                // ViewUnitDetails and ViewUnitSession replace the programme-level views.
                GridBagConstraints c2 = new GridBagConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5,0,5,0), 0,0);
		        ViewTrainingMain main2 = new ViewTrainingMain(u);
		        
		        panel2.add(main2, c2);
		        
		        TOMALabel titleDetails2 = new TOMALabel(labels.get("ixredex.toma.trainingview.details"));
                c2.gridy = 1;
            
                panel2.add(titleDetails2,c2);
                
                ViewUnitDetails details2 = new ViewUnitDetails(u);
                
                c2.gridy = 2;
                panel2.add(details2, c2); 
                
                TOMALabel titlePoints2 = new TOMALabel(labels.get("ixredex.toma.viewtraining.points"));
                c2.gridy = 3;
                
                panel2.add(titlePoints2, c2);
                
                ViewTrainingPoints points2 = new ViewTrainingPoints(u);
                
                c2.gridy = 4;
                panel2.add(points2, c2);
                
                TOMALabel titleAux2 = new TOMALabel(labels.get("ixredex.toma.viewtraining.whowhere"));
                c2.gridy = 5;
                
                panel2.add(titleAux2, c2);
                
                ViewTrainingAux aux2 = new ViewTrainingAux(u);
                
                c2.gridy = 6;
                panel2.add(aux2, c2);
                
                ViewUnitSession sess2 = new ViewUnitSession(u);
                
                c2.gridy = 7;
                panel2.add(sess2, c2);
                
                panel2.setBackground(TOMAColors.auxBackgroundColor);
		        
		        JPanel panelPrint2 = new JPanel();
                panelPrint2.setBackground(TOMAColors.auxBackgroundColor);
                panelPrint2.setBorder(new EmptyBorder(0,0,0,0));
                panelPrint2.setLayout(new GridBagLayout());
                
                    TOMAButton print2 = new TOMAButton(labels.get("ixredex.toma.print.button"));
                    print2.addActionListener(this);
                    // The third unit gets command "2", which actionPerformed parses back into an
                    // index into unitPanels.
                    print2.setActionCommand(String.valueOf(i));
                    c = new GridBagConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5,5,5,5), 0,0);
                    panelPrint2.add(print2, c);
                    
                    panelPrint2.add(Box.createGlue(),new GridBagConstraints(1,0,1,1,1.0,0.0,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0),0,0));
                
                JPanel mainPanel2 = new JPanel();
                mainPanel2.setLayout(new BoxLayout(mainPanel2,BoxLayout.Y_AXIS));    
                mainPanel2.add(panelPrint2);
                mainPanel2.add(panel2);
                
                JScrollPane scrollPane2 = new JScrollPane();
                scrollPane2.setViewportView(mainPanel2);
		        
                // The unit's title labels its tab.
                tabbedPane.add(scrollPane2, u.getTitle());
            }
        }            	
	    
	    tabbedPane.setBackground(TOMAColors.auxBackgroundColor);
	    // Runs after every tab exists, so ts is one plus the number of units.
	    int ts = tabbedPane.getTabCount();
	    for( int j=0; j < ts; j++ ){
		    tabbedPane.setBackgroundAt(j,TOMAColors.auxBackgroundColor);
		}
		
		tabbedPane.setBorder(new EmptyBorder(10,10,10,10));
		
		setBackground(TOMAColors.auxBackgroundColor);	
        
        getContentPane().add(tabbedPane);
		
		// Sizes the window to the preferred sizes of the assembled tabs.
		pack();
	}
	
	/**
	 * Action listener which prints the page.
	 */
	public void actionPerformed(ActionEvent e){
	    
	    // A null event is ignored.
	    if( e != null ){
            String cmd = e.getActionCommand();
            
		    //Printing
		    PrinterJob job = PrinterJob.getPrinterJob();
		    job.setCopies(1);
		    job.setJobName("TOMA Print");
		    
            TOMAPrintablePanel printablePanel = null;
		    
		    // Any command other than "programme" is treated as a unit index.
		    if( cmd.equals("programme") ) printablePanel = panel;
		    else try {
                // A non-numeric command throws NumberFormatException and an index past the last
                // unit makes elementAt throw; both are caught, printablePanel stays null and
                // nothing is printed.
                int i = Integer.parseInt(cmd);
                printablePanel = (TOMAPrintablePanel) unitPanels.elementAt(i);
            } catch(Exception ex){}
		    
		    if( printablePanel != null ){
                job.setPrintable(printablePanel);
		    
    		    // If the user cancels the print dialog, the job is not printed.
    		    if ( job.printDialog() ) {
        		    try {
                        TOMA.log(TOMA.INFO,"printing");
        		        job.print();
        		    } catch (PrinterException ex) {
        		        // A PrinterException is reported through a TOMAError built with localized
        		        // message and title texts.
        		        new TOMAError(labels.get("ixredex.toma.print.error.message"),labels.get("ixredex.toma.print.error.title"));
        		    }
    		    }
            }
	    }
	}
}
