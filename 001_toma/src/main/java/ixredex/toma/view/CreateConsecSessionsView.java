package ixredex.toma.view;

import ixredex.toma.TOMA;
import ixredex.toma.data.Seance;
import ixredex.toma.data.TOMALabels;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

import toolbox.swing.LimitedNumericDocument;

/**
 * Modal dialog that turns a date range and one daily time slot into a list of Seance objects, one
 * per day, optionally skipping weekends.
 */
public class CreateConsecSessionsView extends JDialog implements ActionListener {

	private TOMALabel label_days;
	private TOMALabel label_horaire;
	private TOMALabel labelDateBegin, labelDateEnd, labelSlotBegin, labelSlotEnd, labelOpenableDays;
	private TOMAButton ok, cancel;
	
	private TOMATextField beginDateDay, beginDateMonth, beginDateYear, endDateDay, endDateMonth, endDateYear;
	private TOMATextField beginSlotHour, beginSlotMinute, endSlotHour, endSlotMinute;
	
	private JCheckBox cbOpenableDays;

	private TOMAFrame parent;

	
	protected TOMALabels labels = new TOMALabels();

	private JPanel panel;
	private JPanel panelInfo;
	private JPanel panelButton;

	public CreateConsecSessionsView(ActionListener listener,TOMAFrame parent){

		// Modal, so the owner view is blocked until this dialog is disposed.
		super(TOMA.getInstance().getTomaView(),"",true);
		this.parent=parent;
		this.setTitle(labels.get("ixredex.toma.session.seancesConsec.title"));
		

		
		label_days=new TOMALabel(labels.get("ixredex.toma.session.seancesConsec.day"));
		label_horaire=new TOMALabel(labels.get("ixredex.toma.session.seancesConsec.slot"));
		labelDateBegin=new TOMALabel(labels.get("ixredex.toma.session.seancesConsec.dateBegin"));
		labelDateEnd=new TOMALabel(labels.get("ixredex.toma.session.seancesConsec.dateEnd"));
		labelSlotBegin=new TOMALabel(labels.get("ixredex.toma.session.seancesConsec.slotBegin"));
		labelSlotEnd=new TOMALabel(labels.get("ixredex.toma.session.seancesConsec.slotEnd"));
		labelOpenableDays = new TOMALabel(labels.get("ixredex.toma.session.seancesConsec.openableDays"));

	    // Column counts and document limits match the digits expected: two for day, month, hour
	    // and minute, four for year.
	    beginDateDay=new TOMATextField(2);
	    beginDateDay.setDocument(new LimitedNumericDocument(2));
	    beginDateMonth=new TOMATextField(2);
	    beginDateMonth.setDocument(new LimitedNumericDocument(2));
	    beginDateYear=new TOMATextField(4);
	    beginDateYear.setDocument(new LimitedNumericDocument(4));
	    
	    endDateDay=new TOMATextField(2);
	    endDateDay.setDocument(new LimitedNumericDocument(2));
	    endDateMonth=new TOMATextField(2);
	    endDateMonth.setDocument(new LimitedNumericDocument(2));
	    endDateYear=new TOMATextField(4);
	    endDateYear.setDocument(new LimitedNumericDocument(4));
	    
	    beginSlotHour=new TOMATextField(2);
	    beginSlotHour.setDocument(new LimitedNumericDocument(2));
	    beginSlotMinute=new TOMATextField(2);
	    beginSlotMinute.setDocument(new LimitedNumericDocument(2));
	    
	    endSlotHour=new TOMATextField(2);
	    endSlotHour.setDocument(new LimitedNumericDocument(2));
	    endSlotMinute=new TOMATextField(2);
	    endSlotMinute.setDocument(new LimitedNumericDocument(2));
	    
	    cbOpenableDays = new JCheckBox(labelOpenableDays.getText());
	    cbOpenableDays.setBackground(TOMAColors.tomaBackgroundColor);
	    cbOpenableDays.setBorder(new LineBorder(TOMAColors.buttonsBorderColor,1));
	    cbOpenableDays.setForeground(Color.black);
	    cbOpenableDays.setFont(TOMAFonts.labelsFont);

	    cancel=new TOMAButton(labels.get("ixredex.toma.session.seancesConsec.cancel"));
	    cancel.setActionCommand("cancel");
	    cancel.addActionListener(this);
		
	    ok=new TOMAButton(labels.get("ixredex.toma.session.seancesConsec.ok"));
	    ok.setActionCommand("session_ok");
	    // OK goes to the caller's listener with command "session_ok", which is expected to read
	    // getData(); only cancel is handled here.
	    ok.addActionListener(listener);		
	
	    panel=new JPanel(new GridBagLayout());
	    
	    panelInfo = new JPanel(new GridBagLayout());
	    
		panelInfo.add(label_days,new GridBagConstraints(0, 0, 1, 1, 0, 0
	            	 ,GridBagConstraints.WEST , GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		panelInfo.add(labelDateBegin,new GridBagConstraints(0, 1, 1, 1, 0, 0
	            	 ,GridBagConstraints.CENTER , GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
	    panelInfo.add(beginDateDay,new GridBagConstraints(1, 1, 1, 1, 0, 0
		       	 ,GridBagConstraints.CENTER , GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
	    panelInfo.add(beginDateMonth,new GridBagConstraints(2, 1, 1, 1, 0, 0
	   	       	 ,GridBagConstraints.CENTER , GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
	    panelInfo.add(beginDateYear,new GridBagConstraints(3, 1, 1, 1, 0, 0
              	 ,GridBagConstraints.CENTER , GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
	    panelInfo.add(labelDateEnd,new GridBagConstraints(4, 1, 1, 1, 0, 0
              	 ,GridBagConstraints.CENTER , GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
	    panelInfo.add(endDateDay,new GridBagConstraints(5, 1, 1, 1, 0, 0
               	 ,GridBagConstraints.CENTER , GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
	    panelInfo.add(endDateMonth,new GridBagConstraints(6, 1, 1, 1, 0, 0
              	 ,GridBagConstraints.CENTER , GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
	    panelInfo.add(endDateYear,new GridBagConstraints(7, 1, 1, 1, 0, 0
             	 ,GridBagConstraints.CENTER , GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
	   
	    panelInfo.add(label_horaire,new GridBagConstraints(0, 2, 1, 1, 0, 0
	            	 ,GridBagConstraints.WEST , GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
	   
	    panelInfo.add(labelSlotBegin,new GridBagConstraints(0, 3, 1, 1, 0, 0
	            	 ,GridBagConstraints.CENTER , GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
	    panelInfo.add(beginSlotHour,new GridBagConstraints(1, 3, 1, 1, 0, 0
	            	 ,GridBagConstraints.CENTER , GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
	    panelInfo.add(beginSlotMinute,new GridBagConstraints(2, 3, 1, 1, 0, 0
	            	 ,GridBagConstraints.CENTER , GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
	    panelInfo.add(labelSlotEnd,new GridBagConstraints(4, 3, 1, 1, 0, 0
           	 ,GridBagConstraints.CENTER , GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
	    panelInfo.add(endSlotHour,new GridBagConstraints(5, 3, 1, 1, 0, 0
           	 ,GridBagConstraints.CENTER , GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
	    panelInfo.add(endSlotMinute,new GridBagConstraints(6, 3, 1, 1, 0, 0
           	 ,GridBagConstraints.CENTER , GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

	    panelInfo.add(cbOpenableDays,new GridBagConstraints(0, 4, 7, 1, 0, 0
	            	 ,GridBagConstraints.WEST , GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		
	    panelButton=new JPanel(new GridBagLayout());
		panelButton.add(cancel,new GridBagConstraints(0, 0, 1, 1, 0, 0
	            	 ,GridBagConstraints.WEST , GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		
		panelButton.add(ok,new GridBagConstraints(2, 0, 1, 1, 0, 0
           	 ,GridBagConstraints.WEST , GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));


		panel.add(panelInfo,new GridBagConstraints(0, 0, 1, 1, 0, 0
		           ,GridBagConstraints.CENTER , GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		panel.add(panelButton,new GridBagConstraints(0, 1, 1, 1, 0, 0
	           ,GridBagConstraints.CENTER , GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		
		
		
		
		// Only the end-year field gets this listener; it copies the year between the two year
		// fields.
		endDateYear.addFocusListener(new MyTextListener());

	    panel.setBackground(TOMAColors.tomaBackgroundColor);
	    panelInfo.setBackground(TOMAColors.tomaBackgroundColor);
	    panelButton.setBackground(TOMAColors.tomaBackgroundColor);

		this.addWindowListener(new MyWindowAdapter(this));
		this.setBackground(TOMAColors.tomaBackgroundColor);
		this.getContentPane().add(panel);

	}


	/**
	 * Returns a Vector of Seance objects, one per day from the begin date through the end date
	 * inclusive. For 3 to 5 of a month it returns 3 sessions, fewer if weekends are skipped; begin
	 * equal to end gives one. If begin is after end, the Vector is empty.
	 */
	public Vector getData()
	{	
		boolean ouvrables = cbOpenableDays.isSelected();
		Vector seances = new Vector();
		
		
		// Empty date fields stay 0. Empty slot fields fall back to 08:00 to 17:00. Non-numeric
		// text makes parseInt throw NumberFormatException.
		int debutJour=0,debutMois=0,debutAnnee=0,finJour=0,finMois=0,finAnnee=0;
		int slotBeginHour = 8, slotBeginMinute = 0, slotEndHour = 17, slotEndMinute = 0;
        
	    if (beginDateDay.getText() !=null && ! beginDateDay.getText().equals(""))
	    	 debutJour = Integer.parseInt(beginDateDay.getText());
	    if (beginDateMonth.getText() !=null && ! beginDateMonth.getText().equals(""))
	    	 debutMois = Integer.parseInt(beginDateMonth.getText()); 
	    if (beginDateYear.getText() !=null && ! beginDateYear.getText().equals(""))
	    	 debutAnnee = Integer.parseInt(beginDateYear.getText());

	    if (endDateDay.getText() !=null && ! endDateDay.getText().equals(""))
	    	 finJour = Integer.parseInt(endDateDay.getText());
	    if (endDateMonth.getText() !=null && ! endDateMonth.getText().equals(""))
	    	 finMois = Integer.parseInt(endDateMonth.getText());
	    if (endDateYear.getText() !=null && ! endDateYear.getText().equals(""))
	    	 finAnnee = Integer.parseInt(endDateYear.getText());
	    
	    if (beginSlotHour.getText() !=null && ! beginSlotHour.getText().equals(""))
	    	slotBeginHour = Integer.parseInt(beginSlotHour.getText());
	    if (beginSlotMinute.getText() !=null && ! beginSlotMinute.getText().equals(""))
	    	slotBeginMinute = Integer.parseInt(beginSlotMinute.getText());

	    if (endSlotHour.getText() !=null && ! endSlotHour.getText().equals(""))
	    	slotEndHour = Integer.parseInt(endSlotHour.getText());
	    if (endSlotMinute.getText() !=null && ! endSlotMinute.getText().equals(""))
	    	 slotEndMinute = Integer.parseInt(endSlotMinute.getText());
	    
	    
	    

	    // Marks Dec 31 of the begin year. The loop needs it because roll() alone never leaves the
	    // current year.
	    GregorianCalendar lastDayOfYear = new GregorianCalendar(debutAnnee, Calendar.DECEMBER, 31);
	    // Calendar months are zero-based, hence the -1. The calendar is lenient by default, so day
	    // 0 or month 13 rolls into a neighbouring date instead of failing.
	    GregorianCalendar debut = new GregorianCalendar(debutAnnee, debutMois-1, debutJour);
	    Date dateDebut = debut.getTime();
	    
	    
	    // Both calendars are built at midnight with no time part. That is why equals() can later
	    // match the stepped begin date to the end date exactly.
	    GregorianCalendar fin = new GregorianCalendar(finAnnee, finMois-1, finJour);
	    Date dateFin = fin.getTime();
	    
	    
	    
	    
	    if (!dateDebut.after(dateFin))
	    {
	    	debut.setTime(dateDebut);
	    	fin.setTime(dateFin);
	    
	    	// When working days only is checked, Saturdays and Sundays produce no session. The
	    	// first day is tested here because the loop below starts by stepping forward.
	    	if (!(ouvrables && (debut.get(Calendar.DAY_OF_WEEK)==Calendar.SATURDAY || debut.get(Calendar.DAY_OF_WEEK)==Calendar.SUNDAY)))
	    	{
	    		Date dateTemp = debut.getTime();
	    		// Seance stores a java.sql.Date built from the same millisecond value.
	    		java.sql.Date date = new java.sql.Date(dateTemp.getTime());

	    		Seance tempSeance = new Seance();
	    		tempSeance.setBeginHour(slotBeginHour);
	    		tempSeance.setBeginMinute(slotBeginMinute);
	    		tempSeance.setEndHour(slotEndHour);
	    		tempSeance.setEndMinute(slotEndMinute);
	    		tempSeance.setSeanceDate(date);

	    		seances.add(tempSeance);	    	
	    	}


	    	while (!debut.equals(fin))
	    	{
	    		// Stepping by DAY_OF_YEAR wraps back to Jan 1 of the same year. Dec 31 is
	    		// therefore handled separately.
	    		if (!debut.equals(lastDayOfYear))
	    			debut.roll(Calendar.DAY_OF_YEAR, true);
	    		else
	    		{
	    			// roll() wraps within the year, so step into the next year on Dec 31
	    			debut.roll(Calendar.YEAR, true);
	    			// Dec 31 of year N becomes Dec 31 of N+1, and this roll then wraps it to Jan 1
	    			// of N+1.
	    			debut.roll(Calendar.DAY_OF_YEAR, true);
	    			// Moves the year-end marker along so the next Dec 31 is caught too.
	    			lastDayOfYear.roll(Calendar.YEAR, true);

	    		}

	    		
	    		
	    		// Same weekend rule as for the first day. The end date itself is included, since
	    		// the loop only stops after processing it.
	    		if (!(ouvrables && (debut.get(Calendar.DAY_OF_WEEK)==Calendar.SATURDAY || debut.get(Calendar.DAY_OF_WEEK)==Calendar.SUNDAY)))
	    		{
	    			Date dateTemp = debut.getTime();
	    			java.sql.Date date = new java.sql.Date(dateTemp.getTime());


	    			Seance tempSeance = new Seance();
	    			tempSeance.setBeginHour(slotBeginHour);
	    			tempSeance.setBeginMinute(slotBeginMinute);
	    			tempSeance.setEndHour(slotEndHour);
	    			tempSeance.setEndMinute(slotEndMinute);
	    			tempSeance.setSeanceDate(date);

	    			seances.add(tempSeance);
	    		}
	    	}
	    	
	    }
		
	    return seances;
	}

	/**
	 * Centers on the screen using the current size, so the dialog must already be packed or sized.
	 */
	public void center(){

		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension dClass= this.getSize();
		this.setLocation(((d.width-dClass.width)/2),(d.height-dClass.height)/2);
	}

	public void actionPerformed(ActionEvent e){

	    String cmd=e.getActionCommand();
	    // Cancel closes the dialog and shows the parent frame again. The same happens when the
	    // window is closed through the MyWindowAdapter.
	    if (cmd.equals("cancel")){
	      dispose();
	      parent.show();
	    }

	}



	class MyTextListener implements FocusListener {
	    /**
	     * When the end year is entered empty, prefill it with the begin year.
	     */
	    public void focusGained(FocusEvent e) {
	    	if (endDateYear.getText().equals("") && !beginDateYear.getText().equals("")) {
	    		String s = beginDateYear.getText();
	    		endDateYear.setText(s);
	    	}
		}

	    /**
	     * On leaving the end year, copy it back into an empty begin year so both dates share a
	     * year by default.
	     */
	    public void focusLost(FocusEvent e) {
	    	String s = endDateYear.getText();
	    	if (beginDateYear.getText().equals("")) {
	    		beginDateYear.setText(s);

	    	}

	    }
	}



	/**
	 * Closing the window from its title bar shows the parent frame again, matching the cancel
	 * button.
	 */
	static class MyWindowAdapter extends WindowAdapter {
		private final CreateConsecSessionsView view;

		MyWindowAdapter(CreateConsecSessionsView view) {
			this.view = view;
		}

		public void windowClosing(WindowEvent e) {
			view.parent.show();
		}
	}

}
