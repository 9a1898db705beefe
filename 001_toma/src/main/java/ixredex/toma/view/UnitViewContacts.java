/*
 * Edits which contacts are attached to a unit. All known contacts (a static Vector shared by every
 * instance) are listed on the left, and the unit's chosen contacts on the right. The add and
 * remove buttons move the selected entry between the lists through actionPerformed. Choosing a
 * contact in the right list loads its details through ContactsControl and shows them in a side
 * panel. setData and updateContacts match the unit's contacts to the shared list by id, so the
 * right list always holds objects taken from the left one. getData and testTemplateElements read
 * the chosen list back and check it against the unit template.
 */
package ixredex.toma.view;

import ixredex.toma.data.Contact;
import ixredex.toma.data.TOMAConstants;
import ixredex.toma.data.TOMALabels;
import ixredex.toma.data.TOMATemplateResult;
import ixredex.toma.data.Unit;
import ixredex.toma.datacontrol.ContactsControl;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class UnitViewContacts extends JScrollPane implements ActionListener, ListSelectionListener{
	
	/**
	 * Starts as the same Vector object as TrainingViewContacts.contacts; being static, a
	 * replacement by refreshLists is seen by every instance.
	 */
	private static Vector contacts = TrainingViewContacts.contacts;
	
	/**
	 * Only the static reference changes here; lists already on screen show the new contacts once
	 * updateContacts calls setListData.
	 */
	public static void refreshLists(Vector contacts){
		UnitViewContacts.contacts = contacts;
	}
	
	/**
	 * The chosen contacts are read out, matched by id against the refreshed list and written back.
	 * For example, with chosen ids 4 and 9 and a refreshed list holding ids 4 and 7, the right
	 * list ends up holding only the refreshed object with id 4; 9 is dropped.
	 */
	public void updateContacts(){
		existingContacts.setListData(contacts);
		Unit unit = new Unit();
		getData(unit);
		if (unit != null){
			Vector unitTrainingContacts = unit.getTrainingContacts();
			Vector newTrainingContacts = new Vector();
			if (unitTrainingContacts != null){
				Iterator it = unitTrainingContacts.iterator();
				while(it.hasNext()){
					Contact c = (Contact)(it.next());
					boolean found = false;
					// The inner loop stops at the first id match, so a contact appears once per
					// chosen entry even if the shared list holds the same id twice.
					for (Iterator it2 = contacts.iterator();it2.hasNext() && !found;){
						Contact c2 = (Contact)(it2.next());
						if (c2 != null && c != null &&
							c2.getIdContact() == c.getIdContact()){
							newTrainingContacts.add(c2);
							found = true;
						}
					}	
				}
			}
			unit.setTrainingContacts(newTrainingContacts);
			// setData matches the ids against contacts again and calls setListData, which is what
			// redraws the right list.
			setData(unit);
		}	
	}
	
	
	JPanel jPanel1 = new JPanel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();

	private static ImageIcon addIcon = new ImageIcon(TOMAConstants.addIconPath);
	private static ImageIcon addPressedIcon = new ImageIcon(TOMAConstants.addPressedIconPath);

	private static ImageIcon removeIcon = new ImageIcon(TOMAConstants.removeIconPath);
	private static ImageIcon removePressedIcon = new ImageIcon(TOMAConstants.removePressedIconPath);

	TOMALabel label_existingContacts = new TOMALabel();

	/**
	 * Built from whatever the static contacts Vector holds when this instance is created.
	 */
	JList existingContacts = new JList(contacts);
	JScrollPane contactsPane = new JScrollPane();

	JButton addTrainingContact = new JButton();


	TOMALabel label_trainingContacts = new TOMALabel();


	/**
	 * This Vector backs the right list. Changing it does not repaint the JList, so every change
	 * below is followed by setListData.
	 */
	Vector trainingContacts = new Vector();
	JList trainingContactsList = new JList(trainingContacts);
	JScrollPane trainingContactsPane = new JScrollPane();
	
	JButton removeTraining = new JButton();

	private TOMALabels labels;
	
	
	public UnitViewContacts() {
		try {
			labels = new TOMALabels();
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
        
	}
	
	private void jbInit() throws Exception{
		
	    this.setBackground(TOMAColors.trainingTabBackgroundColor);
		jPanel1.setLayout(gridBagLayout1);
		jPanel1.setBackground(TOMAColors.trainingTabBackgroundColor);
		

		label_existingContacts.setText(labels.get("ixredex.toma.trainingview.contacts.existingContacts"));
		// Single selection: the add button reads one value through getSelectedValue, and the
		// remove button reads one the same way.
		existingContacts.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		existingContacts.setListData(contacts);
		existingContacts.setVisibleRowCount(10);
		existingContacts.setFixedCellWidth(200);
		existingContacts.setBackground(TOMAColors.editingFieldColor);


		trainingContactsList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		trainingContactsList.setVisibleRowCount(10);
		trainingContactsList.setFixedCellWidth(200);
		trainingContactsList.setBackground(TOMAColors.editingFieldColor);

		EmptyBorder border = new EmptyBorder(0, 0, 0, 0);
		Insets insets = new Insets(0, 0, 0, 0);
		// The selection listener is on the right list only, so details appear only for chosen
		// contacts and not for those in the left list.
		trainingContactsList.addListSelectionListener(this);
		addTrainingContact.setIcon(addIcon);
		addTrainingContact.setPressedIcon(addPressedIcon);
		addTrainingContact.setBorder(border);
		addTrainingContact.setMargin(insets);
		addTrainingContact.setBackground(TOMAColors.trainingTabBackgroundColor);
		addTrainingContact.setActionCommand("addTraining");
		addTrainingContact.addActionListener(this);

		label_trainingContacts.setText(labels.get("ixredex.toma.trainingview.contacts.trainingContacts"));
		removeTraining.setIcon(removeIcon);
		removeTraining.setPressedIcon(removePressedIcon);
		removeTraining.setBorder(border);
		removeTraining.setMargin(insets);
		removeTraining.setBackground(TOMAColors.trainingTabBackgroundColor);
		removeTraining.setActionCommand("removeTraining");
		removeTraining.addActionListener(this);
		
		
		
		
		// For the unit type, when the template forbids training contacts, the chosen list and its
		// buttons are disabled.
		TOMATemplateResult result = TOMATemplateView.getTemplateResult(TOMATemplateView.UNITVIEW, "trainingContact");
		if (result.isForbidden()){
			addTrainingContact.setEnabled(false);
			removeTraining.setEnabled(false);
			trainingContactsList.setEnabled(false);
		}
				
		// Both lists sit in their own scroll panes, and the whole grid panel is this scroll pane's
		// view, so the tab scrolls as a unit.
		contactsPane.getViewport().add(existingContacts);
		trainingContactsPane.getViewport().add(trainingContactsList);
		getViewport().add(jPanel1, null);
		
		int anchor = GridBagConstraints.NORTHWEST;
		int fill = GridBagConstraints.NONE;
		jPanel1.add(label_existingContacts, new GridBagConstraints(0, 0, 1, 2  ,0.0, 0.0,anchor, fill, new Insets(0, 0, 0, 0), 0, 0));
		jPanel1.add(contactsPane, new GridBagConstraints(0, 1, 1, 2  ,0.0, 0.0,anchor, fill ,new Insets(0, 0, 0, 0), 0, 0));
		jPanel1.add(addTrainingContact, new GridBagConstraints(1, 1, 1, 1  ,0.0, 0.0,anchor, fill ,new Insets(3, 3, 3, 3), 0, 0));
		jPanel1.add(removeTraining, new GridBagConstraints(1, 2, 1, 1  ,0.0, 0.0,anchor, fill,new Insets(3, 3, 3, 3), 0, 0));
		jPanel1.add(label_trainingContacts, new GridBagConstraints(2, 0, 1, 1  ,0.0, 0.0,anchor, fill, new Insets(0, 0, 0, 0), 0, 0));
		jPanel1.add(trainingContactsPane, new GridBagConstraints(2, 1, 1, 2  ,0.0, 0.0,anchor, fill ,new Insets(0, 0, 0, 0), 0, 0));
		// Glue in row 3 with weighty 1.0 takes the spare height so the lists stay at the top.
		jPanel1.add(Box.createGlue(), new GridBagConstraints(0, 3, 1, 1  ,0.0, 1.0,anchor, fill ,new Insets(0, 0, 0, 0), 0, 0));
		jPanel1.add(Box.createGlue(), new GridBagConstraints(3, 0, 1, 1  ,1.0, 0.0,anchor, fill ,new Insets(0, 0, 0, 0), 0, 0));
		
		// The detail panel stacks six labels vertically (name, function, telephone, fax, email,
		// address) inside a 200 by 200 scroll pane, filled by setTrainingContactsData.
		trainingContactsDataScrollPane = new JScrollPane();
        trainingContactsDataPane = new JPanel();
        trainingContactsDataPane.setLayout(new BoxLayout(trainingContactsDataPane, BoxLayout.Y_AXIS));
        trainingContactsDataPane.setBackground(TOMAColors.auxBackgroundColor2);
        trainingContactsName = new TOMALabel();
        trainingContactsDataPane.add(trainingContactsName);
        trainingContactsFunction = new TOMALabel();
        trainingContactsDataPane.add(trainingContactsFunction);
        trainingContactsTel = new TOMALabel();
        trainingContactsDataPane.add(trainingContactsTel);
        trainingContactsFax = new TOMALabel();
        trainingContactsDataPane.add(trainingContactsFax);
        trainingContactsEmail = new TOMALabel();
        trainingContactsDataPane.add(trainingContactsEmail);
        trainingContactsAddress = new TOMALabel();
        trainingContactsDataPane.add(trainingContactsAddress);
        trainingContactsDataScrollPane.setViewportView(trainingContactsDataPane);
        trainingContactsDataScrollPane.setPreferredSize(new Dimension(200, 200));
        jPanel1.add(trainingContactsDataScrollPane, new GridBagConstraints(3, 0, 1, 3, 0, 0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
	
	}
	
	private JScrollPane trainingContactsDataScrollPane;
	private JPanel trainingContactsDataPane;
    private TOMALabel trainingContactsName, trainingContactsFunction;
    private TOMALabel trainingContactsTel, trainingContactsFax;
    private TOMALabel trainingContactsEmail, trainingContactsAddress;
    
    /**
     * Expects a non-null contact; valueChanged only calls it with one. Null fields become "", so
     * no label shows "null". The name line always joins title, first name and last name with
     * single spaces in bold, so a null title with first name "A" and last name "B" shows " A B".
     * Every other line is a localized label, ": " and the value.
     */
    public void setTrainingContactsData(Contact contact){
        String title = (contact.getTitle() == null)? "": contact.getTitle();
        String firstname = (contact.getFirstname() == null)? "": contact.getFirstname();
        String lastname = (contact.getLastname() == null)? "": contact.getLastname();
	trainingContactsName.setTextWithLowerCase(
                                     TOMAFonts.htmlBegin + "<font style=\"font-weight: bold\">" 
				     + title + " " + firstname + " " + lastname + 
                                     "</font>" + TOMAFonts.htmlEnd);
        String function = (contact.getFunction() == null)? "": contact.getFunction();
        trainingContactsFunction.setTextWithLowerCase(labels.get("ixredex.toma.contact.function") + ": " + function);
        String tel = (contact.getTel() == null)? "": contact.getTel();
        trainingContactsTel.setTextWithLowerCase(labels.get("ixredex.toma.contact.tel") + ": " + tel);
        String fax = (contact.getFax() == null)? "": contact.getFax();
        trainingContactsFax.setTextWithLowerCase(labels.get("ixredex.toma.contact.fax") + ": " + fax);
        String email = (contact.getEmail() == null)? "": contact.getEmail();
        trainingContactsEmail.setTextWithLowerCase(labels.get("ixredex.toma.contact.email") + ": " + email);
        // The address is rendered through toHTMLString inside a one-cell table at 10pt; without an
        // address only the label and colon are shown.
        if(contact.getAddress() != null){
            trainingContactsAddress.setTextWithLowerCase(
                                   TOMAFonts.htmlBegin + "<font style=\"font-size: 10pt;\">" 
                                   + labels.get("ixredex.toma.contact.address") + ": "
                                   + "<table><tr><td style=\"font-size: 10pt;\">"
                                   + contact.getAddress().toHTMLString() + "</td></tr></table>"
                                   + "</font>" + TOMAFonts.htmlEnd);
        }else{
            trainingContactsAddress.setTextWithLowerCase(labels.get("ixredex.toma.contact.address") + ": ");
        }
    }
	  
	public void actionPerformed(ActionEvent e) {
		String cmd = e.getActionCommand();
		if (cmd != null){
			// Nothing is added when nothing is selected on the left, or when Vector.contains finds
			// the contact already chosen, so each entry appears at most once through this button.
			if (cmd.equals("addTraining")){
				Contact t = (Contact)existingContacts.getSelectedValue();
				if (t != null && !trainingContacts.contains(t)){
					trainingContacts.add(t);
					trainingContactsList.setListData(trainingContacts);
				}
			}else if (cmd.equals("removeTraining")){
				// Only the entry selected in the right list is removed; the shared contacts list
				// is never changed here.
				Contact t = (Contact)trainingContactsList.getSelectedValue();
				if (t != null){
					trainingContacts.remove(t);
					trainingContactsList.setListData(trainingContacts);
				}
			}
		}	
	}  

	
	/**
	 * Runs on every selection change of the right list. When the selection is cleared the value is
	 * null and the detail labels keep their last text.
	 */
	public void valueChanged(ListSelectionEvent e) {
		Contact c = (Contact)trainingContactsList.getSelectedValue();
		if (c != null){
			// retrieve contact data if necessary.
			ContactsControl control = new ContactsControl();
			// The contact object is loaded in place, and the same object is then passed to
			// setTrainingContactsData.
			control.loadContact(c, true);
			setTrainingContactsData(c);
		}
	}
    
    /**
     * Hands the right list's Vector to the unit; this is how UnitView.getData and
     * testTemplateElements read the current choice.
     */
    public void getData(Unit t){
		t.setTrainingContacts(trainingContacts);
    }
    
    /**
     * A null list on the unit leaves the current choice as it is. Otherwise a new Vector is built:
     * null entries and ids missing from the shared contacts are dropped, the object found in
     * contacts is used in place of the unit's own, and a repeated id in the unit's list is added
     * once per repeat.
     */
    public void setData(Unit t){
		Vector ts = t.getTrainingContacts();
		if (ts != null){
			trainingContacts = new Vector();
			int size = ts.size();
			for (int i=0;i<size;i++){
				Contact c = (Contact) ts.elementAt(i);
				if (c != null){
					int id = c.getIdContact();
					Iterator iter = contacts.iterator();
					boolean found = false;
					while (iter.hasNext() && !found){
						Contact c2 = (Contact) iter.next();
						if (c2 != null && c2.getIdContact() == id){
							trainingContacts.add(c2);
							found = true;
						}
					}
				}
			}
			trainingContactsList.setListData(trainingContacts);
		}
	}
	
	/**
	 * Returns null when there is no problem, so UnitView adds nothing. When the template marks
	 * training contacts as mandatory and none are chosen, it returns a message starting with a
	 * newline, which keeps it on its own line when messages are joined.
	 */
	public String testTemplateElements(){
		int type = TOMATemplateView.UNITVIEW;
		String msg = null;
		// A scratch unit is filled through getData so the check reads exactly what would be saved.
		Unit u = new Unit();
		getData(u);
		TOMATemplateResult tr_result = TOMATemplateView.getTemplateResult(type, "trainingContact");
		if (tr_result.isMandatory() && 
			(u.getTrainingContacts() == null || u.getTrainingContacts().isEmpty()))
			msg = "\n" + labels.get("ixredex.toma.trainingview.contacts.trainingContacts") + " : " + labels.get("ixredex.toma.trainingview.templateMandatoryProblem");
		return msg;
	}
}
