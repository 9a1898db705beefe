/*
 * A Swing scroll pane tab that lets the user pick contacts from one shared list of all loaded
 * contacts into two lists, training contacts and inscription contacts, and shows the details of a
 * chosen contact in a side panel. The static contacts vector is loaded when the class initialises
 * and can be reloaded by refreshLists; updateContacts then moves both chosen lists over to the new
 * instances by matching ids. The add and remove buttons all go through actionPerformed, dispatched
 * by action command. getData and setData move the two vectors into and out of a
 * StandaloneTraining. Per-type template results disable forbidden parts, mark mandatory labels,
 * and drive the check in testTemplateElements.
 */
package ixredex.toma.view;

import ixredex.toma.data.Contact;
import ixredex.toma.data.StandaloneTraining;
import ixredex.toma.data.TOMAConstants;
import ixredex.toma.data.TOMALabels;
import ixredex.toma.data.TOMATemplateResult;
import ixredex.toma.data.TrainingCourse;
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

public class TrainingViewContacts extends JScrollPane implements ActionListener {

	/**
	 * Shared by every instance of this panel. The static block fills it before any instance field
	 * runs, so existingContacts below is always built over a loaded vector.
	 */
	public static Vector contacts;
	static {
		ContactsControl ctrl = new ContactsControl();
		contacts = ctrl.loadContacts(false);
	}
	/**
	 * The four icons are loaded once and reused: the add icons by both add buttons, the remove
	 * icons by both remove buttons.
	 */
	private static ImageIcon addIcon = new ImageIcon
		(TOMAConstants.addIconPath);
	private static ImageIcon addPressedIcon = new ImageIcon
		(TOMAConstants.addPressedIconPath);
	private static ImageIcon removeIcon = new ImageIcon
		(TOMAConstants.removeIconPath);
	private static ImageIcon removePressedIcon = new ImageIcon
		(TOMAConstants.removePressedIconPath);

	/**
	 * forces the contacts vector to be newly built and returns it,
	 * because other elements use it
	 */
	public static Vector refreshLists() {
		// Only the static reference is replaced. JLists built over the old vector keep showing it
		// until setListData is called with the new one, which updateContacts does.
		ContactsControl ctrl = new ContactsControl();
		contacts = ctrl.loadContacts(false);
		return contacts;
	}

	/**
	 * refreshes all the contacts lists, keeping the chosen training and
	 * inscription contacts that are still in the contacts vector
	 */
	public void updateContacts () {
		// Shows the reloaded vector first, so the id lookups below and the existing list use the
		// same instances.
		existingContacts.setListData(contacts);

		// The TrainingCourse is only a carrier, so that getData can collect the panel's current
		// two lists. It can be passed to getData because it is a StandaloneTraining.
		TrainingCourse tc = new TrainingCourse();
		this.getData(tc);
		if (tc != null) {
			// Each chosen inscription contact is swapped for the entry in contacts with the same
			// id, and contacts whose id is gone are dropped. Example: chosen ids [3, 7] against
			// reloaded ids [3, 5] give a list holding only the new instance with id 3.
			Vector ins_contacts = tc.getInscriptionContacts();
			Vector new_ins_contacts = new Vector();
			if (ins_contacts != null) {
				Iterator it_ic = ins_contacts.iterator();
				while (it_ic.hasNext()) {
					Contact c = (Contact) it_ic.next();
					boolean found = false;
					Iterator it_all = contacts.iterator();
					// The search stops at the first id match. A chosen id that appears twice is
					// still added twice, because each chosen entry is searched on its own.
					while (it_all.hasNext() && !found) {
						Contact c_all = (Contact) it_all.next();
						if (c_all != null && c != null && 
							c_all.getIdContact() == c.getIdContact()) {
							new_ins_contacts.add(c_all);
							found = true;
						}
					}
				}
			}
			tc.setInscriptionContacts(new_ins_contacts);
			// The training list gets the same id remapping as the inscription list above.
			Vector tr_contacts = tc.getTrainingContacts();
			Vector new_tr_contacts = new Vector();
			if (tr_contacts != null) {
				Iterator it_tc = tr_contacts.iterator();
				while (it_tc.hasNext()) {
					Contact c = (Contact) it_tc.next();
					boolean found = false;
					Iterator it_all = contacts.iterator();
					while (it_all.hasNext() && !found) {
						Contact c_all = (Contact) it_all.next();
						if (c_all != null && c != null &&
							c_all.getIdContact() == c.getIdContact()) {
							new_tr_contacts.add(c_all);
							found = true;
						}
					}
				}
			}
			tc.setTrainingContacts(new_tr_contacts);

			// setData repeats the id lookup. The vectors already hold instances from contacts, so
			// it mainly rebuilds the panel vectors and refreshes both JLists.
			this.setData(tc);
		}
	}

	JPanel jPanel1 = new JPanel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	TOMALabel label_existingContacts = new TOMALabel();
	/**
	 * JList(Vector) builds a model that reads the vector directly but fires no change events. That
	 * is why each later change calls setListData.
	 */
	JList existingContacts = new JList(contacts);
	JScrollPane contactsPane = new JScrollPane();
	JButton addTrainingContact = new JButton();
	JButton addInscriptionContact = new JButton();
	TOMALabel label_trainingContacts = new TOMALabel();
	TOMALabel label_inscriptionContacts = new TOMALabel();
	/**
	 * Backing data for trainingContactsList. actionPerformed and setData change it and then call
	 * setListData so the list repaints.
	 */
	Vector trainingContacts = new Vector();
	JList trainingContactsList = new JList(trainingContacts);
	JScrollPane trainingContactsPane = new JScrollPane();
	/**
	 * Backing data for inscriptionContactsList, handled the same way as trainingContacts.
	 */
	Vector inscriptionContacts = new Vector();
	JList inscriptionContactsList = new JList(inscriptionContacts);
	JScrollPane inscriptionContactsPane = new JScrollPane();
	JButton removeTraining = new JButton();
	JButton removeInscription = new JButton();
	private TOMALabels labels;

	private JScrollPane trainingContactsDataScrollPane;
	private JPanel trainingContactsDataPane;
	private TOMALabel trainingContactsName,
	trainingContactsFunction, trainingContactsTel, trainingContactsFax,
		trainingContactsEmail, trainingContactsAddress;

	private JScrollPane inscriptionContactsDataScrollPane;
	private JPanel inscriptionContactsDataPane;
	private TOMALabel inscriptionContactsName,
	inscriptionContactsFunction, inscriptionContactsTel, inscriptionContactsFax,
		inscriptionContactsEmail, inscriptionContactsAddress;

	/**
	 * type selects the template that decides which contact lists are forbidden or mandatory. Any
	 * exception while building is printed and swallowed, which can leave a partly built panel.
	 */
	public TrainingViewContacts(int type) {
		try {
			labels = new TOMALabels();
			jbInit(type);
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	private void jbInit(int type) throws Exception {

		this.setBackground(TOMAColors.trainingTabBackgroundColor);
		jPanel1.setLayout(gridBagLayout1);
		jPanel1.setBackground(TOMAColors.trainingTabBackgroundColor);
		label_existingContacts.setText(labels.get("ixredex.toma.trainingview.contacts.existingContacts"));
		// Single selection is needed because the add and remove actions read only
		// getSelectedValue.
		existingContacts.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		existingContacts.setListData(contacts);
		existingContacts.setVisibleRowCount(10);
		existingContacts.setFixedCellWidth(200);
		existingContacts.setBackground(TOMAColors.editingFieldColor);
		trainingContactsList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		trainingContactsList.setVisibleRowCount(10);
		trainingContactsList.setFixedCellWidth(200);
		trainingContactsList.setBackground(TOMAColors.editingFieldColor);
		// Selecting an entry is handled by a listener given this panel, with true for the training
		// list and false for the inscription list.
		trainingContactsList.addListSelectionListener(new ContactsListSelectionListener(this, true));
		inscriptionContactsList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		inscriptionContactsList.setVisibleRowCount(10);
		inscriptionContactsList.setFixedCellWidth(200);
		inscriptionContactsList.setBackground(TOMAColors.editingFieldColor);
		inscriptionContactsList.addListSelectionListener(new ContactsListSelectionListener(this, false));
		EmptyBorder eb = new EmptyBorder(0,0,0,0);
		Insets eins = new Insets(0,0,0,0);
		addTrainingContact.setIcon(addIcon);
		addTrainingContact.setPressedIcon(addPressedIcon);
		addTrainingContact.setBorder(eb);
		addTrainingContact.setMargin(eins);
		addTrainingContact.setBackground(TOMAColors.trainingTabBackgroundColor);
		// These command strings must match the ones compared in actionPerformed, or the button
		// does nothing.
		addTrainingContact.setActionCommand("addTraining");
		addTrainingContact.addActionListener(this);
		addInscriptionContact.setIcon(addIcon);
		addInscriptionContact.setPressedIcon(addPressedIcon);
		addInscriptionContact.setBorder(eb);
		addInscriptionContact.setMargin(eins);
		addInscriptionContact.setBackground(TOMAColors.trainingTabBackgroundColor);
		addInscriptionContact.setActionCommand("addInscription");
		addInscriptionContact.addActionListener(this);
		label_trainingContacts.setText(labels.get("ixredex.toma.trainingview.contacts.trainingContacts"));
		label_inscriptionContacts.setText(labels.get("ixredex.toma.trainingview.contacts.inscriptionContacts"));
		removeTraining.setIcon(removeIcon);
		removeTraining.setPressedIcon(removePressedIcon);
		removeTraining.setBorder(eb);
		removeTraining.setMargin(eins);
		removeTraining.setBackground(TOMAColors.trainingTabBackgroundColor);
		removeTraining.setActionCommand("removeTraining");
		removeTraining.addActionListener(this);
		removeInscription.setIcon(removeIcon);
		removeInscription.setPressedIcon(removePressedIcon);
		removeInscription.setBorder(eb);
		removeInscription.setMargin(eins);
		removeInscription.setBackground(TOMAColors.trainingTabBackgroundColor);
		removeInscription.setActionCommand("removeInscription");
		removeInscription.addActionListener(this);

		// check the mandatory/forbidden element status
		TOMATemplateResult result_tr = TOMATemplateView.getTemplateResult(type, "trainingContact");
		// Forbidden and mandatory are checked separately, so both can apply to the same list.
		// Forbidden disables the list and its two buttons; mandatory appends " (*)" to the label.
		if (result_tr.isForbidden()) {
			addTrainingContact.setEnabled(false);
			removeTraining.setEnabled(false);
			trainingContactsList.setEnabled(false);
		}
		if (result_tr.isMandatory()) {
			label_trainingContacts.setText(label_trainingContacts.getText() + " (*)");
		}
		// The inscription list gets the same template handling under the element key
		// "inscriptionContact".
		TOMATemplateResult result_ins = TOMATemplateView.getTemplateResult(type, "inscriptionContact");
		if (result_ins.isForbidden()) {
			addInscriptionContact.setEnabled(false);
			removeInscription.setEnabled(false);
			inscriptionContactsList.setEnabled(false);
		}
		if (result_ins.isMandatory()) {
			label_inscriptionContacts.setText(label_inscriptionContacts.getText() + " (*)");
		}

		// the viewports
		contactsPane.getViewport().add(existingContacts);
		trainingContactsPane.getViewport().add(trainingContactsList);
		inscriptionContactsPane.getViewport().add(inscriptionContactsList);


		// building it all in one
		// 1. first column of contacts
		this.getViewport().add(jPanel1,null);
		// Grid columns: 0 holds the existing contacts, 1 the buttons, 2 the training list in rows
		// 1–2 and the inscription list in rows 4–5, and 3 the detail panes.
		jPanel1.add(label_existingContacts, new
					GridBagConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.NORTHWEST,
					GridBagConstraints.BOTH, new Insets(0,10,0,0),0,0));
		// Height 2 makes the list span both button rows. Add is anchored SOUTH in row 1 and remove
		// NORTH in row 2, so the two buttons meet in the middle beside the list.
		jPanel1.add(contactsPane,
					new GridBagConstraints(0,1,1,2,0.0,0.0,GridBagConstraints.NORTHWEST,
					GridBagConstraints.BOTH, new Insets(0,10,0,0),0,0));
		// 2. buttons
		jPanel1.add(addTrainingContact,
					new GridBagConstraints(1,1,1,1,0.0,0.0, GridBagConstraints.SOUTH,
					GridBagConstraints.NONE, new Insets(3,3,3,3),0,0));
		jPanel1.add(removeTraining,
					new GridBagConstraints(1,2,1,1,0.0,0.0, GridBagConstraints.NORTH,
					GridBagConstraints.NONE, new Insets(3,3,3,3),0,0));
		// 3. second column of contacts
		// training
		jPanel1.add(label_trainingContacts,
					new GridBagConstraints(2,0,1,1,0.0,0.0, GridBagConstraints.NORTHWEST,
					GridBagConstraints.BOTH, new Insets(0,0,0,0),0,0));
		jPanel1.add(trainingContactsPane,
					new GridBagConstraints(2,1,1,2,0.0,0.0, GridBagConstraints.NORTHWEST,
					GridBagConstraints.BOTH, new Insets(0,0,0,0),0,0));
		// second column of contacts
		// inscription
		jPanel1.add(label_inscriptionContacts,
					new GridBagConstraints(2,3,1,1,0.0,0.0, GridBagConstraints.NORTHWEST,
					GridBagConstraints.BOTH, new Insets(0,0,0,0),0,0));
		jPanel1.add(inscriptionContactsPane,
					new GridBagConstraints(2,4,1,2,0.0,0.0, GridBagConstraints.NORTHWEST,
					GridBagConstraints.BOTH, new Insets(0,0,0,0),0,0));
		// The inscription buttons sit in column 1, rows 4 and 5, beside the inscription list and
		// anchored the same way as the training buttons.
		jPanel1.add(addInscriptionContact,
					new GridBagConstraints(1,4,1,1,0.0,0.0, GridBagConstraints.SOUTH,
					GridBagConstraints.NONE, new Insets(3,3,3,3),0,0));
		jPanel1.add(removeInscription,
					new GridBagConstraints(1,5,1,1,0.0,0.0, GridBagConstraints.NORTH,
					GridBagConstraints.NONE, new Insets(3,3,3,3),0,0));
		// 4. spacing
		jPanel1.add(Box.createGlue(), new
					GridBagConstraints(0,6,1,1,0.0,1.0,GridBagConstraints.NORTHWEST,
					GridBagConstraints.BOTH, new Insets(0,0,0,0),0,0));
		// weightx 1.0 in column 3 sends all extra width to the detail pane column.
		jPanel1.add(Box.createGlue(), new
					GridBagConstraints(3,0,1,1,1.0,0.0,GridBagConstraints.NORTHWEST,
					GridBagConstraints.BOTH, new Insets(0,0,0,0),0,0));
		// 5. last columns for contacts data
		// training
		trainingContactsDataScrollPane = new JScrollPane();
		trainingContactsDataPane = new JPanel();
		// A Y-axis BoxLayout stacks the six labels, which are filled by setTrainingContactsData:
		// name, function, tel, fax, email and address.
		trainingContactsDataPane.setLayout(new BoxLayout(trainingContactsDataPane,BoxLayout.Y_AXIS));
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
		// The preferred size gives the detail pane a fixed 200 by 200 area that spans rows 0 to 2
		// in the grid.
		trainingContactsDataScrollPane.setPreferredSize(new Dimension(200,200));
		jPanel1.add(trainingContactsDataScrollPane,
					new GridBagConstraints(3,0,1,3,0.0,0.0, GridBagConstraints.NORTHWEST,
						GridBagConstraints.BOTH, new Insets(5,5,5,5),0,0));

		// inscription
		inscriptionContactsDataScrollPane = new JScrollPane();
		inscriptionContactsDataPane = new JPanel();
		// The inscription detail pane is built the same way as the training one and placed in rows
		// 3 to 5.
		inscriptionContactsDataPane.setLayout(new BoxLayout(inscriptionContactsDataPane,BoxLayout.Y_AXIS));
		inscriptionContactsDataPane.setBackground(TOMAColors.auxBackgroundColor2);
		inscriptionContactsName = new TOMALabel();
		inscriptionContactsDataPane.add(inscriptionContactsName);
		inscriptionContactsFunction = new TOMALabel();
		inscriptionContactsDataPane.add(inscriptionContactsFunction);
		inscriptionContactsTel = new TOMALabel();
		inscriptionContactsDataPane.add(inscriptionContactsTel);
		inscriptionContactsFax = new TOMALabel();
		inscriptionContactsDataPane.add(inscriptionContactsFax);
		inscriptionContactsEmail = new TOMALabel();
		inscriptionContactsDataPane.add(inscriptionContactsEmail);
		inscriptionContactsAddress = new TOMALabel();
		inscriptionContactsDataPane.add(inscriptionContactsAddress);
		inscriptionContactsDataScrollPane.setViewportView(inscriptionContactsDataPane);
		inscriptionContactsDataScrollPane.setPreferredSize(new Dimension(200,200));
		jPanel1.add(inscriptionContactsDataScrollPane, new
					GridBagConstraints(3,3,1,3,0.0,0.0, GridBagConstraints.NORTHWEST,
					GridBagConstraints.BOTH, new Insets(5,5,5,5),0,0));

	}

	/**
	 * contact must not be null, since it is read at once. Null text fields become "", so labels
	 * never show "null". Example: title null, firstname "Ann" and lastname "Lee" give a bold " Ann
	 * Lee" with a leading space.
	 */
	public void setTrainingContactsData(Contact contact) {

		String title = contact.getTitle() == null ? "" : contact.getTitle();
		String firstname = contact.getFirstname() == null ? "" : contact.getFirstname();
		String lastname = contact.getLastname() == null ? "" : contact.getLastname();
		trainingContactsName.setTextWithLowerCase(new StringBuffer()
			.append(TOMAFonts.htmlBegin)
			.append("<font style=\"font-weight: bold\">")
			.append(title).append(" ").append(firstname).append(" ").append(lastname)
			.append("</font>")
			.append(TOMAFonts.htmlEnd)
			.toString());

		String function = contact.getFunction() == null ? "" : contact.getFunction();
		// Each line is the resource label, then ": ", then the value. An empty function shows only
		// the label and ": ".
		trainingContactsFunction.setTextWithLowerCase(new StringBuffer()
			.append(labels.get("ixredex.toma.contact.function")).append(": ").append(function).toString());

		String tel = contact.getTel() == null ? "" : contact.getTel();
		trainingContactsTel.setTextWithLowerCase(new StringBuffer()
			.append(labels.get("ixredex.toma.contact.tel")).append(": ").append(tel).toString());

		String fax = contact.getFax() == null ? "" : contact.getFax();
		trainingContactsFax.setTextWithLowerCase(new StringBuffer()
			.append(labels.get("ixredex.toma.contact.fax")).append(": ").append(fax).toString());

		String email = contact.getEmail() == null ? "" : contact.getEmail();
		trainingContactsEmail.setTextWithLowerCase(new StringBuffer()
			.append(labels.get("ixredex.toma.contact.email")).append(": ").append(email).toString());
		// With no address, the address label is cleared.
		trainingContactsAddress.setText("");
		// Clearing the label first keeps the previous contact's address from staying on screen. A
		// present address is shown in its HTML form inside a table cell at 10pt.
		if (contact.getAddress() != null) {
			trainingContactsAddress.setTextWithLowerCase(new StringBuffer()
				.append(TOMAFonts.htmlBegin)
				.append("<font style=\"font-size: 10pt;\">")
				.append(labels.get("ixredex.toma.contact.address"))
				.append(": ")
				.append("<table><tr><td style=\"font-size: 10pt;\">")
				.append(contact.getAddress().toHTMLString())
				.append("</td></tr></table>")
				.append("</font>")
				.append(TOMAFonts.htmlEnd)
				.toString());
		}

	}
	/**
	 * Mirrors setTrainingContactsData but fills the inscription detail labels. The two must be
	 * changed together to stay alike.
	 */
	public void setInscriptionContactsData(Contact contact) {

		String title = contact.getTitle() == null ? "" : contact.getTitle();
		String firstname = contact.getFirstname() == null ? "" : contact.getFirstname();
		String lastname = contact.getLastname() == null ? "" : contact.getLastname();
		inscriptionContactsName.setTextWithLowerCase(new StringBuffer()
			.append(TOMAFonts.htmlBegin)
			.append("<font style=\"font-weight: bold\">")
			.append(title).append(" ").append(firstname).append(" ").append(lastname)
			.append("</font>")
			.append(TOMAFonts.htmlEnd)
			.toString());

		String function = contact.getFunction() == null ? "" : contact.getFunction();
		inscriptionContactsFunction.setTextWithLowerCase(new StringBuffer()
			.append(labels.get("ixredex.toma.contact.function")).append(": ").append(function).toString());

		String tel = contact.getTel() == null ? "" : contact.getTel();
		inscriptionContactsTel.setTextWithLowerCase(new StringBuffer()
			.append(labels.get("ixredex.toma.contact.tel")).append(": ").append(tel).toString());

		String fax = contact.getFax() == null ? "" : contact.getFax();
		inscriptionContactsFax.setTextWithLowerCase(new StringBuffer()
			.append(labels.get("ixredex.toma.contact.fax")).append(": ").append(fax).toString());

		String email = contact.getEmail() == null ? "" : contact.getEmail();
		inscriptionContactsEmail.setTextWithLowerCase(new StringBuffer()
			.append(labels.get("ixredex.toma.contact.email")).append(": ").append(email).toString());
		// With no address, the address label is cleared.
		inscriptionContactsAddress.setText("");
		if (contact.getAddress() != null) {
			inscriptionContactsAddress.setTextWithLowerCase(new StringBuffer()
				.append(TOMAFonts.htmlBegin)
				.append("<font style=\"font-size: 10pt;\">")
				.append(labels.get("ixredex.toma.contact.address"))
				.append(": ")
				.append("<table><tr><td style=\"font-size: 10pt;\">")
				.append(contact.getAddress().toHTMLString())
				.append("</td></tr></table>")
				.append("</font>")
				.append(TOMAFonts.htmlEnd)
				.toString());
		}
	}

	/**
	 * Add commands take the selection from existingContacts and skip it when nothing is selected.
	 * Vector.contains compares with equals, so a contact already in the target list is not added
	 * again.
	 */
	public void actionPerformed(ActionEvent e) {
		String cmd = e.getActionCommand();
		if (cmd != null) {
			if (cmd.equals("addTraining")) {
				Contact t = (Contact) existingContacts.getSelectedValue();
				if (t != null && !trainingContacts.contains(t)) {
					trainingContacts.add(t);
					trainingContactsList.setListData(trainingContacts);
				}
			}
			// This is a plain if rather than else if. Since cmd equals at most one of the strings,
			// at most one branch still runs.
			if (cmd.equals("addInscription")) {
				Contact t = (Contact) existingContacts.getSelectedValue();
				if (t != null && !inscriptionContacts.contains(t)) {
					inscriptionContacts.add(t);
					inscriptionContactsList.setListData(inscriptionContacts);
				}
			} else if (cmd.equals("removeTraining")) {
				// Vector.remove(Object) removes only the first entry equal to the selection.
				Contact t = (Contact) trainingContactsList.getSelectedValue();
				if (t != null) {
					trainingContacts.remove(t);
					trainingContactsList.setListData(trainingContacts);
				}
			} else if (cmd.equals("removeInscription")) {
				Contact t = (Contact) inscriptionContactsList.getSelectedValue();
				if (t != null) {
					inscriptionContacts.remove(t);
					inscriptionContactsList.setListData(inscriptionContacts);
				}
			}
		}
	}

	/**
	 * Passes the panel's own vectors, not copies made here, into the training object.
	 */
	public void getData(StandaloneTraining t) {
		t.setTrainingContacts(trainingContacts);
		t.setInscriptionContacts(inscriptionContacts);
	}
	/**
	 * A null vector in t leaves that list unchanged. A non-null one replaces it with a new vector
	 * of the entries from contacts with the same ids. Example: ids [2, 9] with only 2 loaded give
	 * [contact 2].
	 */
	public void setData(StandaloneTraining t) {
		// the given contacts are replaced by the instances with the same id
		// from the contacts vector, so that the lists hold the same objects
		Vector ts = t.getTrainingContacts();
		if (ts != null) {
			// A new vector is assigned, so the JList still wraps the old one until setListData is
			// called after the loop.
			trainingContacts = new Vector();
			int size = ts.size();
			for (int i = 0; i < size; i++) {
				Contact c = (Contact) ts.elementAt(i);
				if (c != null) {
					int id = c.getIdContact();
					Iterator iter = contacts.iterator();
					boolean found = false;
					while (iter.hasNext() && !found) {
						Contact c2 = (Contact) iter.next();
						if (c2 != null && c2.getIdContact() == id) {
							trainingContacts.add(c2);
							found = true;
						}
					}
				}
			}
			trainingContactsList.setListData(trainingContacts);
		}

		Vector ins = t.getInscriptionContacts();
		if (ins != null) {
			// The inscription vector is rebuilt by the same id lookup as the training vector.
			inscriptionContacts = new Vector();
			int ins_size = ins.size();
			for (int i = 0; i < ins_size; i++) {
				Contact c = (Contact) ins.elementAt(i);
				if (c != null) {
					int id = c.getIdContact();
					Iterator iter = contacts.iterator();
					boolean found = false;
					while (iter.hasNext() && !found) {
						Contact c2 = (Contact) iter.next();
						if (c2 != null &&
							c2.getIdContact() == id) {
							inscriptionContacts.add(c2);
							found = true;
						}
					}
				}
			}
			inscriptionContactsList.setListData(inscriptionContacts);
		}
	}

	/**
	 * Test the elements in the tab, if they are compatible to a given
	 * template. The TrainingCourse object (wich normally is a training 
	 * object) is not given, but constructed new !
	 */
	public String testTemplateElements (int type) {
		// Each failing mandatory check adds a line that starts with "\n". Example: both lists
		// mandatory and both empty give "\n<training label> : <problem>\n<inscription label> :
		// <problem>".
		String msg = "";

		TrainingCourse tc = new TrainingCourse();
		this.getData(tc);

		TOMATemplateResult tr_result = TOMATemplateView.getTemplateResult(type, "trainingContact");
		// A null list and an empty list both count as missing. Forbidden status is not checked
		// here.
		if (tr_result.isMandatory() && (tc.getTrainingContacts() == null || tc.getTrainingContacts().isEmpty())) {
			msg = new StringBuffer().append("\n")
				.append(labels.get("ixredex.toma.trainingview.contacts.trainingContacts"))
				.append(" : ")
				.append(labels.get("ixredex.toma.trainingview.templateMandatoryProblem"))
				.toString();
		}
		TOMATemplateResult ins_result = TOMATemplateView.getTemplateResult(type, "inscriptionContact");
		if (ins_result.isMandatory() && (tc.getInscriptionContacts() == null || tc.getInscriptionContacts().isEmpty())) {
			msg = new StringBuffer().append(msg).append("\n")
				.append(labels.get("ixredex.toma.trainingview.contacts.inscriptionContacts"))
				.append(" : ")
				.append(labels.get("ixredex.toma.trainingview.templateMandatoryProblem"))
				.toString();
		}
		// null means every mandatory list has at least one contact. Otherwise the collected
		// message is returned.
		if (msg.equals("")) {
			return null;
		} else {
			return msg;
		}
	}

	/**
	 * Exposes the JList itself, so callers can read or listen to its selection.
	 */
	public JList getTrainingContactsList() {
		return trainingContactsList;
	}
	public JList getInscriptionContactsList() {
		return inscriptionContactsList;
	}

}
