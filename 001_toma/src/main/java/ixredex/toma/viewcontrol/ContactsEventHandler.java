package ixredex.toma.viewcontrol;

import ixredex.toma.TOMA;
import ixredex.toma.data.Contact;
import ixredex.toma.data.TOMALabels;
import ixredex.toma.database.ContactDB;
import ixredex.toma.datacontrol.ContactsControl;
import ixredex.toma.view.ContactsView;
import ixredex.toma.view.CreateContact;
import ixredex.toma.view.TOMAError;
import ixredex.toma.view.TOMAFonts;
import ixredex.toma.view.TOMAQuestion;
import ixredex.toma.view.TrainingView;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Handles the contacts view's commands. Commands arrive as "prefix.action", and only the part
 * after the first dot picks the branch.
 */
public class ContactsEventHandler extends WindowAdapter implements
		ActionListener {

	private ContactsView contactsView;

	// ---------------------------------------------------------------------------
	// Labels used for the messages
	// ---------------------------------------------------------------------------
	protected TOMALabels labels = new TOMALabels();

	// ---------------------------------------------------------------------------
	// Data control for contacts
	// ---------------------------------------------------------------------------
	private ContactsControl control = new ContactsControl();

	// ---------------------------------------------------------------------------
	// The dynamic view
	// ---------------------------------------------------------------------------
	private CreateContact create;

	// ---------------------------------------------------------------------------
	// A vector containing all the contacts
	// ---------------------------------------------------------------------------
	private Vector contacts;

	// ---------------------------------------------------------------------------
	// Constructor
	// Load contacts for use during event handling
	// ---------------------------------------------------------------------------

	public ContactsEventHandler(ContactsView contactsView) {
		this.contactsView = contactsView;
			contacts = control.loadContacts(false);
	}
	
	
	/**
	 * Training views keep their own contact lists. This is called after every handled command,
	 * even when a dialog was only opened.
	 */
	public void refreshContactsOtherLists(){
		TrainingView.refreshContacts();
	}

	// ---------------------------------------------------------------------------
	// Handle action events
	// ---------------------------------------------------------------------------
	public void actionPerformed(ActionEvent e) {

		String actioncommand = e.getActionCommand();
		String action = this.getAction(actioncommand);

		// Button create
		if (action.compareTo("new") == 0) {
			int result = 0;
			// Asks for confirmation only when warnings are switched on and a contact is selected.
			// Otherwise result stays 0 and the dialog opens at once.
			if (TOMA.getInstance().getTomaParameters().getOpenWarningWindow()) {
				if (contactsView.contactSelected()) {
					TOMAQuestion tq = new TOMAQuestion(
							TOMAFonts.htmlBegin
									+ labels
											.get("ixredex.toma.changeSelection.contact.confirm")
									+ TOMAFonts.htmlEnd,
							labels
									.get("ixredex.toma.changeSelection.contact.confirm.title"));
					result = tq.getResult();
				}
			}
			if (result == 0) {
				create = new CreateContact(this, contactsView);
				create.pack();
				create.center();
				create.show();
				refreshContactsOtherLists();
			}
		}
		// Button delete
		else if (action.compareTo("delete") == 0) {
			deleteContact();
			refreshContactsOtherLists();
		}
		// Button save
		else if (action.compareTo("save") == 0) {
			// Runs before saveContact, which reads the contact back from the view.
			contactsView.save();
			saveContact();
			refreshContactsOtherLists();
		}
		// create_ok
		else if (action.compareTo("create_ok") == 0) {
			createContact();
			refreshContactsOtherLists();
		}
	}

	// ---------------------------------------------------------------------------
	// Close the contacts view and unlock the displayed contact
	// ---------------------------------------------------------------------------
	public void windowClosing(WindowEvent e) {
		// The displayed contact, if there is one, is unlocked after the main handler closes the
		// view.
		TOMAEventHandler tomaHandler = TOMA.getInstance().getHandler();
		tomaHandler.closeContactsView();
		Contact c = contactsView.getData();
		if (c != null)
			control.unlockContact(c);
	}

	public void openContacts() {
	}

	public void refreshContacts() {
	}

	// -----------------------------------------------------------------------------
	// Create new Contact
	// -----------------------------------------------------------------------------
	public void createContact() {
		String message1 = labels.get("ixredex.toma.contact.error.creation.empty");
		String message2 = labels.get("ixredex.toma.contact.error.creation.exist");
		String title = labels.get("ixredex.toma.contact.error.creation.title");

		String firstname = create.getFirstname();
		String lastname = create.getLastname();
		String tel = create.getTel();
		String email = create.getEmail();

		// Unlocks the contact currently shown before a new one is created. When no contact is
		// shown, the NullPointerException is ignored.
		try {
			Contact data = contactsView.getData();
			control.unlockContact(data);
		} catch (NullPointerException np) {
		}

		// Only the last name is required, as on save. A contact whose four fields match a stored
		// one is refused.
		if (lastname.compareTo("") == 0)
			new TOMAError(message1, title);
		else if (contactexists(firstname, lastname, tel, email))
			new TOMAError(message2, title);

		else {

			Contact c = new Contact();
			c.setFirstname(firstname);
			c.setLastname(lastname);
			c.setTel(tel);
			c.setEmail(email);

			control.createContact(c);
			create.hide();
			contactsView.show();
			contactsView.refresh();
			// Selects the new contact by the id c holds after createContact.
			contactsView.selectContact(c.getIdContact());

		}
	}

	public void saveContact() {

		String message1 = labels.get("ixredex.toma.contact.error.save.empty");
		String message2 = labels.get("ixredex.toma.contact.error.save.exist");
		String title = labels.get("ixredex.toma.contact.error.save.title");

		Contact data = contactsView.getData();
		
		if (data != null) {
			String lastname = data.getLastname();
			ContactDB cdb = new ContactDB(data);
			boolean update = cdb.testUpdate();

			// message1 covers an empty last name (testUpdate then fails too), and message2 any other
			// failed update test. Either way the contact is reloaded from storage, shown again and
			// not saved.
			if ((lastname.compareTo("") == 0) || !update) {
				if (lastname.compareTo("") == 0)
					new TOMAError(message1, title);
				else
					new TOMAError(message2, title);
				// Remise à l'état initial
				control.loadContact(data, false);
				contactsView.setData(data);
				contactsView.repaint();
				return;
			}

			// Test les champs du template
			boolean ok = true;
			String template = testTemplate();
			// Il y a un problème
			if (null != template) {
				String qTitle = labels
						.get("ixredex.toma.contact.templateProblemTitle");
				TOMAQuestion question = new TOMAQuestion(template, qTitle);
				// Any answer other than YES cancels the save.
				if (question.getResult() != JOptionPane.YES_OPTION)
					ok = false;
			} // endif template
			if (ok)
				control.saveContact(data);
		} // endif null
	}

	// Test les champs du template
	// renvoie une chaine contenant les éléments du template à corriger
	// si le test a échoué, null autrement
	public String testTemplate() {
		// Returns null when the view reports no problems, as null or an empty string. Otherwise it
		// returns the problem list between two labels, followed by a blank line.
		String s = contactsView.testTemplateElements();
		// Il y a un problème
		if ((null != s) && (!s.equals(""))) {
			String msg = labels.get("ixredex.toma.contact.templateProblem");
			msg += "\n" + s + "\n\n";
			msg += labels.get("ixredex.toma.contact.templateProblemSave");
			return msg;
		}
		return null;
	}

	// -----------------------------------------------------------------------------
	// Delete Contact
	// -----------------------------------------------------------------------------

	public void deleteContact() {
		int result = 0;
		String question1 = labels.get("ixredex.toma.contact.error.delete.used");
		String question2 = labels.get("ixredex.toma.contact.error.delete.question");
		String title = labels.get("ixredex.toma.contact.error.save.title");

		Contact data = contactsView.getData();
		if (data == null)
			return;
		int id = data.getIdContact();

		// Confirmation is asked only for a contact used in a training. An unused contact is
		// deleted at once.
		if (control.isUsedInTraining((id)) == true) {
			TOMAQuestion question = new TOMAQuestion(question1 + " "
					+ question2, title);
			result = question.getResult();
		}

		if (result == 0) {
			control.deleteContact((data));

			contactsView.refresh();
		}

	}

	// Check contact's existence
	public boolean contactexists(String firstname, String lastname, String tel,
			String email) {
		// Builds a temporary contact from the four fields. The result is true when testCreate
		// refuses it.
		Contact c = new Contact();
		c.setFirstname(firstname);
		c.setLastname(lastname);
		c.setTel(tel);
		c.setEmail(email);

		ContactDB cdb = new ContactDB(c);
		return !cdb.testCreate();
	}

	// -----------------------------------------------------------------------------
	// Get index position of delete button in contact list
	// -----------------------------------------------------------------------------
	public int getIndex(String action) {
		// Reads the number before the first dot, so "2.delete" gives 2. A non-numeric prefix gives
		// 0. The command must contain a dot.
		int index = 0;
		int point = action.indexOf(".");
		String substring = action.substring(0, point);
		try {

			index = Integer.parseInt(substring);

		} catch (NumberFormatException np) {

		}

		return (index);
	}

	// -----------------------------------------------------------------------------
	// Parse contact view command line
	// -----------------------------------------------------------------------------
	public String getAction(String action) {
		// Returns everything after the first dot. Without a dot, the whole string comes back.
		int point = action.indexOf(".");
		String substring = action.substring(point + 1);

		return (substring);
	}
}
