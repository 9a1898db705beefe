/*
 * Runs a Swing window for browsing and editing contacts, with a list loaded through
 * ContactsControl on the left and an edit form on the right. Selecting a list entry first asks
 * ContactsControl whether the contact is locked. If it is not, the window locks the contact and
 * fills the form with it; if it is, a locked-notice panel replaces the form. Template rules from
 * TOMATemplateView decide, per field, whether it is a text field or a combo of allowed values,
 * whether it is disabled, and whether its label shows a mandatory mark or a maximum. getData
 * writes the form back into the held Contact, and testTemplateElements checks it. The held lock is
 * released on the next selection or when the window closes.
 */
package ixredex.toma.view;

import ixredex.toma.TOMA;
import ixredex.toma.data.Address;
import ixredex.toma.data.Contact;
import ixredex.toma.data.Country;
import ixredex.toma.data.ElementNotSpecified;
import ixredex.toma.data.TOMALabels;
import ixredex.toma.data.TOMATemplateResult;
import ixredex.toma.datacontrol.ContactsControl;
import ixredex.toma.viewcontrol.ContactsEventHandler;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Registers itself as the list selection listener, so every committed change in jList1 goes
 * through valueChanged before changeSelection loads or locks a contact.
 */
public class ContactsView extends AuxiliarElementsView implements ListSelectionListener {

	/**
	 * Column width of each address-line text field. It is used both when the multiple-elements box
	 * is built and when setAddress rebuilds the lines, so all lines get the same width.
	 */
	private static int multipleElementsLength = 30;
	/**
	 * Data shown in jList1. loadContacts returns vcontacts itself, so after jbInit or refresh this
	 * is the same Vector, and list position i is contact i.
	 */
	private Vector vlist = new Vector();
	/**
	 * Contacts in list order. changeSelection takes the element at the selected list index, so
	 * this Vector must stay index-aligned with jList1.
	 */
	private Vector vcontacts = new Vector();
	/**
	 * Contact currently in the form and locked through control. It is set to null when a locked
	 * contact is selected, so the next selection or window close has nothing to unlock.
	 */
	private Contact data;
	private ixredex.toma.datacontrol.ContactsControl control = new ContactsControl();
	JScrollPane jScrollPane1 = new JScrollPane();
	JList jList1 = new JList();
	TOMAButton button_new = new TOMAButton();
	JPanel jPanel1 = new JPanel();
	TitledBorder titledBorder1;
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	/**
	 * Receives the button actions, told apart by the ".new", ".delete" and ".save" command
	 * strings, and this window's events.
	 */
	ContactsEventHandler handler = new ContactsEventHandler(this);
	TOMAButton button_delete = new TOMAButton();
	TOMAButton button_save = new TOMAButton();
	protected TOMALabels labels;
	TOMALabel labelAddress = new TOMALabel();
	TOMALabel label_title = new TOMALabel();
	TOMALabel label_firstname = new TOMALabel();
	TOMALabel label_lastname = new TOMALabel();
	TOMALabel label_function = new TOMALabel();
	TOMALabel label_tel = new TOMALabel();
	TOMALabel label_fax = new TOMALabel();
	TOMALabel label_email = new TOMALabel();
	TOMALabel label_postcode = new TOMALabel();
	TOMALabel label_city = new TOMALabel();
	TOMALabel label_country = new TOMALabel();
	TOMALabel label_created = new TOMALabel();
	TOMALabel label_modified = new TOMALabel();
	TOMATextField jTFtitle = new TOMATextField();
	TOMATextField jTFfirstname = new TOMATextField();
	TOMATextField jTFlastname = new TOMATextField();
	TOMATextField jTFfunction = new TOMATextField();
	TOMATextField jTFtel = new TOMATextField();
	TOMATextField jTFpostcode = new TOMATextField();
	TOMAMultipleElements jAddressLines;
	TOMATextField jTFcreated = new TOMATextField();
	TOMATextField jTFmodified = new TOMATextField();
	TOMATextField jTFcity = new TOMATextField();
	TOMAComboBox jCBcountry = new TOMAComboBox();
	TOMATextField jTFemail = new TOMATextField();
	TOMATextField jTFfax = new TOMATextField();
	/**
	 * For each templated field, the component actually placed in the form: either a scroll pane
	 * wrapping the text field or a combo of allowed values. getData, setData and setEnabled test
	 * its type to know where to read or write.
	 */
	JComponent titleComponent;
	JComponent firstnameComponent;
	JComponent functionComponent;
	JComponent telComponent;
	JComponent faxComponent;
	JComponent emailComponent;
	/**
	 * Template key passed to every TOMATemplateView lookup, so all rules come from the contacts
	 * template.
	 */
	int type = TOMATemplateView.CONTACTSVIEW;
	/**
	 * Shown in place of jPanel1 while the selected contact is locked. changeElement gives it the
	 * contact to display.
	 */
	private TOMALocked panelLocked = new TOMALocked(null);
	/**
	 * True while panelLocked replaces the form. changeSelection uses it to decide whether it must
	 * swap the panels back.
	 */
	private boolean screenIsLocked = false;
	/**
	 * True until a contact has been locked and loaded for editing. getData and contactSelected
	 * return nothing or false while it is set.
	 */
	private boolean notSelect = true;
	/**
	 * When true, the next valueChanged call only resets it. This lets the code change the list
	 * selection without asking the user again or running changeSelection twice.
	 */
	private boolean alreadyWarned;
	/**
	 * List index last applied by changeSelection. valueChanged restores it when the user declines
	 * to leave the current contact.
	 */
	private int selectedIndex;

	public ContactsView() {
		// Needed so processWindowEvent receives window events even if no listener were registered.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try {
			// Labels must exist before jbInit, because every text and title set there is looked up
			// from them.
			labels = new TOMALabels();
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Registered after jbInit and outside the try, so the handler gets window events even when
		// initialization threw and only printed its trace.
		addWindowListener(handler);

	}

	//Component initialization
	private void jbInit() throws Exception {
		JPanel contentPane;
		contentPane = (JPanel) getContentPane();
		contentPane.setLayout(gridBagLayout1);
		titledBorder1 =
			new TitledBorder(
				BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134)),
				labels.get("ixredex.toma.contact.contact"));
		// The handler tells the three buttons apart only by these action command strings.
		button_new.setText(labels.get("ixredex.toma.contact.new"));
		button_new.addActionListener(handler);
		button_new.setActionCommand(".new");
		jPanel1.setBorder(titledBorder1);
		jPanel1.setLayout(gridBagLayout2);
		jPanel1.setBackground(TOMAColors.auxBackgroundColor2);
		button_delete.setText(labels.get("ixredex.toma.contact.delete"));
		button_delete.addActionListener(handler);
		button_delete.setActionCommand(".delete");
		// Delete stays disabled until changeSelection loads an unlocked contact. Save stays
		// disabled until setData runs.
		button_delete.setEnabled(false);
		labelAddress.setText(labels.get("ixredex.toma.contact.addressLines"));
		label_title.setText(labels.get("ixredex.toma.contact.title"));
		label_firstname.setText(labels.get("ixredex.toma.contact.firstname"));
		label_lastname.setText(labels.get("ixredex.toma.contact.lastname"));
		label_function.setText(labels.get("ixredex.toma.contact.function"));
		label_tel.setText(labels.get("ixredex.toma.contact.tel"));
		label_fax.setText(labels.get("ixredex.toma.contact.fax"));
		label_email.setText(labels.get("ixredex.toma.contact.email"));
		label_postcode.setText(labels.get("ixredex.toma.contact.postcode"));
		label_city.setText(labels.get("ixredex.toma.contact.city"));
		label_country.setText(labels.get("ixredex.toma.contact.country"));
		// Creation and modification dates are display-only. The lines below make them read-only
		// and borderless on the panel background.
		label_created.setTextWithLowerCase(labels.get("ixredex.toma.contact.created"));
		label_modified.setTextWithLowerCase(labels.get("ixredex.toma.contact.modified"));
		button_save.setText(labels.get("ixredex.toma.contact.save"));
		button_save.addActionListener(handler);
		button_save.setActionCommand(".save");
		button_save.setEnabled(false);
		TOMA t = TOMA.getInstance();
		Vector countries = t.getCountries();
		// Fills the country combo from the application-wide list. setAddress later matches a
		// contact's country against these entries by toString.
		for (int i = 0; i < countries.size(); i++)
			jCBcountry.addItem(countries.elementAt(i));
		jList1.setBackground(TOMAColors.editingFieldColor);
		jList1.addListSelectionListener(this);
		jList1.setVisibleRowCount(5);
		jList1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		jList1.setFixedCellWidth(200);
		jList1.setFont(TOMAFonts.listsFont);
		jTFtitle.setColumns(20);
		jTFtitle.setDisabledTextColor(Color.white);
		jTFcreated.setBackground(TOMAColors.auxBackgroundColor2);
		jTFcreated.setEditable(false);
		jTFcreated.setBorder(new EmptyBorder(0, 0, 0, 0));
		jTFmodified.setBackground(TOMAColors.auxBackgroundColor2);
		jTFmodified.setEditable(false);
		jTFmodified.setBorder(new EmptyBorder(0, 0, 0, 0));
		// Initial load. refresh at the end of jbInit reloads the list again.
		vlist = loadContacts();
		jList1.setListData(vlist);
		// Closing the window unlocks the contact held in data, so other users can edit it.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				this_windowClosing(e);
			}
		});
		jTFfirstname.setColumns(20);
		jTFlastname.setColumns(20);
		jTFfunction.setColumns(20);
		jTFtel.setColumns(20);
		jTFfax.setColumns(20);
		jTFemail.setColumns(20);
		jTFcity.setColumns(20);
		jTFpostcode.setColumns(20);
		jScrollPane1.getViewport().add(jList1);
		//======== Templates
		//----------------- Title 
		JScrollPane titlePane = new JScrollPane();
		titlePane.getViewport().add(jTFtitle);
		// Each field block applies its template: forbidden disables the text field, mandatory
		// appends " (*)", and a maximum above -1 appends it. A mandatory title with maximum 10
		// gets the label "Title (*) (10)". A non-empty list of values swaps the scroll pane for a
		// combo of those values.
		TOMATemplateResult titleResult = TOMATemplateView.getTemplateResult(type, "title");
		if (titleResult.isForbidden()) {
			jTFtitle.setEnabled(false);

		}
		if (titleResult.isMandatory())
			label_title.setText(label_title.getText() + " (*)");
		if (titleResult.getMaximum() > -1)
			label_title.setText(
				label_title.getText() + " (" + new Integer(titleResult.getMaximum()) + ")");
		if (titleResult.getValues() != null && !titleResult.getValues().isEmpty()) {
			Vector v = titleResult.getValues();
			// The placeholder becomes item 0 of the combo. It is not a String, so when it is
			// selected the cast in getData throws and the field is stored as null.
			v.insertElementAt(ElementNotSpecified.getInstance(), 0);
			TOMAComboBox titleCombo = new TOMAComboBox(v);
			titleComponent = titleCombo;
		} else
			titleComponent = titlePane;
		//----------------- Firstname 
		JScrollPane firstnamePane = new JScrollPane();
		firstnamePane.getViewport().add(jTFfirstname);
		TOMATemplateResult firstnameResult =
			TOMATemplateView.getTemplateResult(type, "firstname");
		if (firstnameResult.isForbidden()) {
			jTFfirstname.setEnabled(false);

		}
		if (firstnameResult.isMandatory())
			label_firstname.setText(label_firstname.getText() + " (*)");
		if (firstnameResult.getMaximum() > -1)
			label_firstname.setText(
				label_firstname.getText()
					+ " ("
					+ new Integer(firstnameResult.getMaximum())
					+ ")");
		if (firstnameResult.getValues() != null && !firstnameResult.getValues().isEmpty()) {
			Vector v = firstnameResult.getValues();
			v.insertElementAt(ElementNotSpecified.getInstance(), 0);
			TOMAComboBox firstnameCombo = new TOMAComboBox(v);
			firstnameComponent = firstnameCombo;
		} else
			firstnameComponent = firstnamePane;
		//----------------- Lastname 
		TOMATemplateResult lastnameResult = TOMATemplateView.getTemplateResult(type, "lastname");
		// Last name only takes the maximum. It is never made forbidden, mandatory or a combo, and
		// jTFlastname is added without a scroll pane.
		if (lastnameResult.getMaximum() > -1)
			label_lastname.setText(
				label_lastname.getText()
					+ " ("
					+ new Integer(lastnameResult.getMaximum())
					+ ")");
		//----------------- Function 
		JScrollPane functionPane = new JScrollPane();
		functionPane.getViewport().add(jTFfunction);
		TOMATemplateResult functionResult = TOMATemplateView.getTemplateResult(type, "function");
		if (functionResult.isForbidden()) {
			jTFfunction.setEnabled(false);

		}
		if (functionResult.isMandatory())
			label_function.setText(label_function.getText() + " (*)");
		if (functionResult.getMaximum() > -1)
			label_function.setText(
				label_function.getText()
					+ " ("
					+ new Integer(functionResult.getMaximum())
					+ ")");
		if (functionResult.getValues() != null && !functionResult.getValues().isEmpty()) {
			Vector v = functionResult.getValues();
			v.insertElementAt(ElementNotSpecified.getInstance(), 0);
			TOMAComboBox functionCombo = new TOMAComboBox(v);
			functionComponent = functionCombo;
		} else
			functionComponent = functionPane;
		//----------------- Tel 
		JScrollPane telPane = new JScrollPane();
		telPane.getViewport().add(jTFtel);
		TOMATemplateResult telResult = TOMATemplateView.getTemplateResult(type, "tel");
		if (telResult.isForbidden()) {
			jTFtel.setEnabled(false);

		}
		if (telResult.isMandatory())
			label_tel.setText(label_tel.getText() + " (*)");
		if (telResult.getMaximum() > -1)
			label_tel.setText(label_tel.getText() + " (" + new Integer(telResult.getMaximum()) + ")");
		if (telResult.getValues() != null && !telResult.getValues().isEmpty()) {
			Vector v = telResult.getValues();
			v.insertElementAt(ElementNotSpecified.getInstance(), 0);
			TOMAComboBox telCombo = new TOMAComboBox(v);
			telComponent = telCombo;
		} else
			telComponent = telPane;
		//----------------- Fax 
		JScrollPane faxPane = new JScrollPane();
		faxPane.getViewport().add(jTFfax);
		TOMATemplateResult faxResult = TOMATemplateView.getTemplateResult(type, "fax");
		if (faxResult.isForbidden()) {
			jTFfax.setEnabled(false);

		}
		if (faxResult.isMandatory())
			label_fax.setText(label_fax.getText() + " (*)");
		if (faxResult.getMaximum() > -1)
			label_fax.setText(label_fax.getText() + " (" + new Integer(faxResult.getMaximum()) + ")");
		if (faxResult.getValues() != null && !faxResult.getValues().isEmpty()) {
			Vector v = faxResult.getValues();
			v.insertElementAt(ElementNotSpecified.getInstance(), 0);
			TOMAComboBox faxCombo = new TOMAComboBox(v);
			faxComponent = faxCombo;
		} else
			faxComponent = faxPane;
		//----------------- Email 
		JScrollPane emailPane = new JScrollPane();
		emailPane.getViewport().add(jTFemail);
		TOMATemplateResult emailResult = TOMATemplateView.getTemplateResult(type, "email");
		if (emailResult.isForbidden()) {
			jTFemail.setEnabled(false);

		}
		if (emailResult.isMandatory())
			label_email.setText(label_email.getText() + " (*)");
		if (emailResult.getMaximum() > -1)
			label_email.setText(
				label_email.getText() + " (" + new Integer(emailResult.getMaximum()) + ")");
		if (emailResult.getValues() != null && !emailResult.getValues().isEmpty()) {
			Vector v = emailResult.getValues();
			v.insertElementAt(ElementNotSpecified.getInstance(), 0);
			TOMAComboBox emailCombo = new TOMAComboBox(v);
			emailComponent = emailCombo;
		} else
			emailComponent = emailPane;
		//----------------- Address
		//------------------ TOMAMultipleElements
		Class[] classes = new Class[1];
		// Arguments for the multiple-elements box: the class name of each line component, plus a
		// one-entry parameter type array (Integer) and value array holding multipleElementsLength
		// (30).
		classes[0] = Class.forName("java.lang.Integer");
		Object[] values = new Object[1];
		values[0] = new Integer(multipleElementsLength);
		jAddressLines =
			new TOMAMultipleElements(
				"ixredex.toma.view.TOMATextField",
				classes,
				values,
				3,
				"",
				labels.get("ixredex.toma.contact.add_addressline"),
				labels.get("ixredex.toma.contact.remove"),
				TOMAColors.multipleElementsColor,
				350,
				120);
		// A forbidden address disables city, postcode, country and the address lines together.
		TOMATemplateResult addressResult = TOMATemplateView.getTemplateResult(type, "address");
		if (addressResult.isMandatory())
			labelAddress.setText(labelAddress.getText() + " (*)");
		if (addressResult.isForbidden()) {
			jTFcity.setEnabled(false);
			jTFpostcode.setEnabled(false);
			jCBcountry.setEnabled(false);
			jAddressLines.setEnabled(false);
		}

		//======== End Templates
		contentPane.add(
			jPanel1,
			new GridBagConstraints(
				0,
				2,
				2,
				1,
				1.0,
				1.0,
				GridBagConstraints.NORTH,
				GridBagConstraints.NONE,
				new Insets(5, 5, 5, 5),
				0,
				0));
		// Form panel columns: labels in column 0 spanning two cells, field components in column 2,
		// and the address block in columns 3 and 4.
		jPanel1.add(
			label_title,
			new GridBagConstraints(
				0,
				0,
				2,
				1,
				0.0,
				0.0,
				GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0),
				0,
				0));
		jPanel1.add(
			label_firstname,
			new GridBagConstraints(
				0,
				1,
				2,
				1,
				0.0,
				0.0,
				GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0),
				0,
				0));
		jPanel1.add(
			label_lastname,
			new GridBagConstraints(
				0,
				2,
				2,
				1,
				0.0,
				0.0,
				GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0),
				0,
				0));
		jPanel1.add(
			label_function,
			new GridBagConstraints(
				0,
				3,
				2,
				1,
				0.0,
				0.0,
				GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0),
				0,
				0));
		jPanel1.add(
			firstnameComponent,
			new GridBagConstraints(
				2,
				1,
				1,
				1,
				1.0,
				0.0,
				GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0),
				0,
				0));
		jPanel1.add(
			jTFlastname,
			new GridBagConstraints(
				2,
				2,
				1,
				1,
				1.0,
				0.0,
				GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0),
				0,
				0));
		jPanel1.add(
			functionComponent,
			new GridBagConstraints(
				2,
				3,
				1,
				1,
				1.0,
				0.0,
				GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0),
				0,
				0));
		jPanel1.add(
			titleComponent,
			new GridBagConstraints(
				2,
				0,
				1,
				1,
				1.0,
				0.0,
				GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0),
				0,
				0));
		// The address label and the box of address lines fill columns 3–4 of rows 0–6. Postcode,
		// city and country follow in rows 7–9.
		jPanel1.add(
			labelAddress,
			new GridBagConstraints(
				3,
				0,
				2,
				1,
				1.0,
				1.0,
				GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0),
				0,
				0));
		jPanel1.add(
			jAddressLines,
			new GridBagConstraints(
				3,
				1,
				2,
				6,
				1.0,
				1.0,
				GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0),
				0,
				0));
		jPanel1.add(
			telComponent,
			new GridBagConstraints(
				2,
				4,
				1,
				1,
				1.0,
				0.0,
				GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0),
				0,
				0));
		jPanel1.add(
			label_tel,
			new GridBagConstraints(
				0,
				4,
				2,
				3,
				0.0,
				0.0,
				GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0),
				0,
				0));
		// Content grid: the list at column 0 spanning rows 0–1, new and delete buttons stacked in
		// column 1, the form in row 2, and the locked panel in row 3.
		contentPane.add(
			jScrollPane1,
			new GridBagConstraints(
				0,
				0,
				1,
				2,
				1.1,
				0.0,
				GridBagConstraints.EAST,
				GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0),
				0,
				0));
		contentPane.add(
			button_new,
			new GridBagConstraints(
				1,
				0,
				1,
				1,
				1.0,
				0.1,
				GridBagConstraints.SOUTHWEST,
				GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0),
				0,
				0));
		contentPane.add(
			button_delete,
			new GridBagConstraints(
				1,
				1,
				1,
				1,
				1.0,
				0.1,
				GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0),
				0,
				0));
		jScrollPane1.getViewport().add(jList1, null);
		jPanel1.add(
			label_email,
			new GridBagConstraints(
				0,
				6,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0),
				0,
				0));
		jPanel1.add(
			label_fax,
			new GridBagConstraints(
				0,
				5,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0),
				0,
				0));
		jPanel1.add(
			label_postcode,
			new GridBagConstraints(
				3,
				7,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0),
				0,
				0));
		jPanel1.add(
			label_city,
			new GridBagConstraints(
				3,
				8,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0),
				0,
				0));
		jPanel1.add(
			label_country,
			new GridBagConstraints(
				3,
				9,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0),
				0,
				0));
		jPanel1.add(
			label_created,
			new GridBagConstraints(
				0,
				9,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0),
				0,
				0));
		jPanel1.add(
			label_modified,
			new GridBagConstraints(
				0,
				8,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0),
				0,
				0));
		jPanel1.add(
			button_save,
			new GridBagConstraints(
				2,
				11,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.SOUTHEAST,
				GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0),
				0,
				0));
		jPanel1.add(
			jTFcity,
			new GridBagConstraints(
				4,
				8,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0),
				0,
				0));
		jPanel1.add(
			jTFpostcode,
			new GridBagConstraints(
				4,
				7,
				1,
				1,
				1.0,
				0.0,
				GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0),
				0,
				0));
		jPanel1.add(
			jCBcountry,
			new GridBagConstraints(
				4,
				9,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0),
				0,
				0));
		jPanel1.add(
			faxComponent,
			new GridBagConstraints(
				2,
				5,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0),
				0,
				0));
		jPanel1.add(
			emailComponent,
			new GridBagConstraints(
				2,
				6,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0),
				0,
				0));
		jPanel1.add(
			jTFcreated,
			new GridBagConstraints(
				2,
				9,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0),
				0,
				0));
		jPanel1.add(
			jTFmodified,
			new GridBagConstraints(
				2,
				8,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0),
				0,
				0));
		// The locked panel starts hidden. changeSelection swaps it with jPanel1 when a locked
		// contact is picked.
		panelLocked.setVisible(false);
		contentPane.add(
			panelLocked,
			new GridBagConstraints(
				0,
				3,
				2,
				1,
				1.0,
				1.0,
				GridBagConstraints.NORTH,
				GridBagConstraints.NONE,
				new Insets(5, 5, 5, 5),
				0,
				0));
		// Preselects the entry at position 11 of the country list, which needs at least twelve
		// countries loaded.
		jCBcountry.setSelectedIndex(11);
		setTitle(labels.get("ixredex.toma.contact.contacts"));
		getContentPane().setBackground(TOMAColors.auxBackgroundColor);
		// refresh runs after the window is shown. It reloads the list, clears the form and
		// disables it, so the window opens with no contact selected.
		pack();
		setVisible(true);
		refresh();
	}

	protected void processWindowEvent(WindowEvent e) {
		// Passing the event to super keeps window listeners, including the handler and the closing
		// adapter, informed.
		super.processWindowEvent(e);
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {

		}
	}

	/**
	 * Returns null while a locked contact is shown or nothing is selected. Otherwise it writes
	 * every form value into the held Contact and returns that same object, not a copy.
	 */
	public ixredex.toma.data.Contact getData() {
		if (!screenIsLocked && !notSelect) {

			// getAddress always builds a new Address, so the contact's address is always replaced
			// by what the form shows.
			Address address = getAddress();

			if (address != null)
				data.setAddress(address);
			if (titleComponent instanceof TOMAComboBox) {
				try {
					// With a combo, the selected item is cast to String. The not-specified
					// placeholder fails the cast, so the field becomes null.
					data.setTitle((String) ((TOMAComboBox) titleComponent).getSelectedItem());
				}
				catch (ClassCastException ex) {
					data.setTitle(null);
				}
			}
			else
				data.setTitle(jTFtitle.getText());
			if (firstnameComponent instanceof TOMAComboBox) {
				try {
					data.setFirstname(
						(String) ((TOMAComboBox) firstnameComponent).getSelectedItem());
				}
				catch (ClassCastException ex) {
					data.setFirstname(null);
				}
			}
			else
				data.setFirstname(jTFfirstname.getText());
			// Last name has no combo variant, so it is always read from its text field.
			data.setLastname(jTFlastname.getText());
			if (functionComponent instanceof TOMAComboBox) {
				try {
					data.setFunction(
						(String) ((TOMAComboBox) functionComponent).getSelectedItem());
				}
				catch (ClassCastException ex) {
					data.setFunction(null);
				}
			}
			else
				data.setFunction(jTFfunction.getText());
			if (telComponent instanceof TOMAComboBox) {
				try {
					data.setTel((String) ((TOMAComboBox) telComponent).getSelectedItem());
				}
				catch (ClassCastException ex) {
					data.setTel(null);
				}
			}
			else
				data.setTel(jTFtel.getText());
			if (faxComponent instanceof TOMAComboBox) {
				try {
					data.setFax((String) ((TOMAComboBox) faxComponent).getSelectedItem());
				}
				catch (ClassCastException ex) {
					data.setFax(null);
				}
			}
			else
				data.setFax(jTFfax.getText());
			if (emailComponent instanceof TOMAComboBox) {
				try {
					data.setEmail((String) ((TOMAComboBox) emailComponent).getSelectedItem());
				}
				catch (ClassCastException ex) {
					data.setEmail(null);
				}
			}
			else
				data.setEmail(jTFemail.getText());
			return data;
		}
		return null;
	}

	/**
	 * Builds an Address from the text of each address-line component, the city and postcode fields
	 * and the selected Country. Every line component is expected to be a TOMATextField.
	 */
	private Address getAddress() {
	
		
		Vector vaddresslines = new Vector();
		Address addressdata;
		JComponent[] components = jAddressLines.getElements();
		for (int i = 0; i < components.length; i++) {
			vaddresslines.addElement(((TOMATextField) components[i]).getText());
		}
		String city = jTFcity.getText();
		String postCode = jTFpostcode.getText();
		Country country = (Country) jCBcountry.getSelectedItem();
		addressdata = new Address(vaddresslines, city, postCode, country);
		return addressdata;
	}

	/**
	 * Clears the form first, which also disables it. Callers such as changeSelection must call
	 * setEnabled(true) afterwards to make the fields editable.
	 */
	public void setData(ixredex.toma.data.Contact data) {
		clearData();
		button_save.setEnabled(true);
		this.data = data;
		Address address = data.getAddress();
		setAddress(address);
		String title = data.getTitle();
		String firstname = data.getFirstname();
		String lastname = data.getLastname();
		String function = data.getFunction();
		String tel = data.getTel();
		String fax = data.getFax();
		String email = data.getEmail();
		// Both dates are turned into text with toString, so the contact must have creation and
		// modification dates.
		String datacreated = data.getDateCreation().toString();
		String datamodif = data.getDateMaj().toString();
		// Combo fields are set through setTextCombo. Plain fields get the text directly, even when
		// the text field sits inside a scroll pane.
		if (titleComponent instanceof JComboBox) {
			TOMATemplateView.setTextCombo(title, (JComboBox) titleComponent);

		}
		else
			jTFtitle.setText(title);
		if (firstnameComponent instanceof JComboBox) {
			TOMATemplateView.setTextCombo(firstname, (JComboBox) firstnameComponent);

		}
		else
			jTFfirstname.setText(firstname);
		jTFlastname.setText(lastname);
		if (functionComponent instanceof JComboBox) {
			TOMATemplateView.setTextCombo(function, (JComboBox) functionComponent);

		}
		else
			jTFfunction.setText(function);
		if (telComponent instanceof JComboBox) {
			TOMATemplateView.setTextCombo(tel, (JComboBox) telComponent);

		}
		else
			jTFtel.setText(tel);
		if (faxComponent instanceof JComboBox) {
			TOMATemplateView.setTextCombo(fax, (JComboBox) faxComponent);

		}
		else
			jTFfax.setText(fax);
		if (emailComponent instanceof JComboBox) {
			TOMATemplateView.setTextCombo(email, (JComboBox) emailComponent);

		}
		else
			jTFemail.setText(email);
		jTFcreated.setText(datacreated);
		jTFmodified.setText(datamodif);
	}

	/**
	 * Rebuilds the address lines as new text fields, then sets city, postcode and country. A null
	 * address leaves no lines, empty city and postcode, and the current country.
	 */
	public void setAddress(Address address) {
		Vector vstringlines = new Vector();
		Vector vcomponentlines = new Vector();
		try {
			vstringlines = address.getAddressLines();
			for (int i = 0; i < vstringlines.size(); i++) {
				vcomponentlines.addElement(
					new TOMATextField(multipleElementsLength, (String) vstringlines.elementAt(i)));
			}

		}
		catch (NullPointerException np) {

		}
		jAddressLines.setElements(vcomponentlines);
		// The template is checked after setElements has applied the new line components, so a
		// forbidden address stays disabled.
		TOMATemplateResult addressResult = TOMATemplateView.getTemplateResult(type, "address");
		if (addressResult.isForbidden())
			jAddressLines.setEnabled(false);
		try {
			jTFcity.setText(address.getCity());
		}
		catch (NullPointerException np) {
			jTFcity.setText("");
		}
		try {
			jTFpostcode.setText(address.getPostCode());
		}
		catch (NullPointerException np) {
			jTFpostcode.setText("");

		}
		// Picks the combo entry whose toString equals the contact's country. With no match, or
		// with a null country, the selection is left unchanged.
		try {
			for (int i = 0; i < jCBcountry.getItemCount(); i++)
				if (jCBcountry.getItemAt(i).toString().compareTo(address.getCountry().toString()) == 0)
					jCBcountry.setSelectedIndex(i);
		}

		catch (NullPointerException np) {
		}

	}
	/**
	 * Finds the list entry whose toString equals the object's. It returns the last match when
	 * several agree, and -1 when none does.
	 */
	public int getIndex(Object object) {
		int index = -1;
		
		for (int i = 0; i < vlist.size(); i++) {
			if (vlist.elementAt(i).toString().compareTo(object.toString()) == 0)
				index = i;
		}
		return index;
	}
	/**
	 * Stores the freshly loaded contacts in vcontacts and returns that same Vector, so callers
	 * that assign it to vlist share it.
	 */
	public Vector loadContacts() {
		vcontacts = control.loadContacts(true);
		return vcontacts;
	}
	/**
	 * Reads the form through getData and locates the contact in vlist by toString. It replaces the
	 * entries at that position in both vectors and returns the updated contact.
	 */
	public Contact save() {
		Contact contact = getData();
		int index = getIndex(contact);
		vlist.removeElementAt(index);
		vlist.insertElementAt(contact.getTitle(), index);
		vcontacts.removeElementAt(index);
		vcontacts.insertElementAt(contact, index);
		return contact;

	}
	/**
	 * Full reset: empties and disables the form, reloads and shows the list, drops the selection,
	 * and disables delete and save until a new selection.
	 */
	public void refresh() {
		clearData();
		vlist = loadContacts();
		jList1.setListData(vlist);
		jList1.clearSelection();
		button_delete.setEnabled(false);
		button_save.setEnabled(false);
		pack();
	}
	/**
	 * Creation and modification dates and the country selection are left as they are. Only the
	 * editable texts and address lines are emptied.
	 */
	public void clearData() {
		jTFtitle.setText("");
		jTFfirstname.setText("");
		jTFlastname.setText("");
		jTFfunction.setText("");
		jTFtel.setText("");
		jTFfax.setText("");
		jTFemail.setText("");
		jTFcity.setText("");
		jTFpostcode.setText("");
		jAddressLines.setElements(new Vector());
		// Every clear leaves the form disabled. It is re-enabled only by an explicit
		// setEnabled(true).
		setEnabled(false);
		pack();

	}
	/**
	 * Overrides the window's setEnabled without calling super, so only the form controls change.
	 * Disabling switches off every field. Enabling re-reads each template and turns on only the
	 * fields that are not forbidden.
	 */
	public void setEnabled(boolean enabled) {
		if (!enabled) {
			jTFtitle.setEnabled(false);
			if (titleComponent != null)
				titleComponent.setEnabled(false);
			jTFfirstname.setEnabled(false);
			if (firstnameComponent != null)
				firstnameComponent.setEnabled(false);
			jTFlastname.setEnabled(false);
			jTFfunction.setEnabled(false);
			if (functionComponent != null)
				functionComponent.setEnabled(false);
			jTFtel.setEnabled(false);
			if (telComponent != null)
				telComponent.setEnabled(false);
			jTFfax.setEnabled(false);
			if (faxComponent != null)
				faxComponent.setEnabled(false);
			jTFemail.setEnabled(false);
			if (emailComponent != null)
				emailComponent.setEnabled(false);
			jTFcity.setEnabled(false);
			jTFpostcode.setEnabled(false);
			jAddressLines.setEnabled(false);
			jCBcountry.setEnabled(false);

		}
		else {
			TOMATemplateResult result = TOMATemplateView.getTemplateResult(type, "title");
			if (!result.isForbidden()) {
				jTFtitle.setEnabled(true);
				if (titleComponent != null)
					titleComponent.setEnabled(true);
			}
			result = TOMATemplateView.getTemplateResult(type, "firstname");
			if (!result.isForbidden()) {
				jTFfirstname.setEnabled(true);
				if (firstnameComponent != null)
					firstnameComponent.setEnabled(true);
			}
			// Last name has no template check, so it is always enabled.
			jTFlastname.setEnabled(true);
			result = TOMATemplateView.getTemplateResult(type, "function");
			if (!result.isForbidden()) {
				jTFfunction.setEnabled(true);
				if (functionComponent != null)
					functionComponent.setEnabled(true);
			}

			result = TOMATemplateView.getTemplateResult(type, "tel");
			if (!result.isForbidden()) {
				jTFtel.setEnabled(true);
				if (telComponent != null)
					telComponent.setEnabled(true);
			}
			result = TOMATemplateView.getTemplateResult(type, "fax");
			if (!result.isForbidden()) {
				jTFfax.setEnabled(true);
				if (faxComponent != null)
					faxComponent.setEnabled(true);
			}
			result = TOMATemplateView.getTemplateResult(type, "email");
			if (!result.isForbidden()) {
				jTFemail.setEnabled(true);
				if (emailComponent != null)
					emailComponent.setEnabled(true);
			}
			// The address rule covers city, postcode, country and the lines as one group.
			result = TOMATemplateView.getTemplateResult(type, "address");
			if (!result.isForbidden()) {
				jTFcity.setEnabled(true);
				jTFpostcode.setEnabled(true);
				jCBcountry.setEnabled(true);
				jAddressLines.setEnabled(true);
			}

		}
	}

	/*
	 * Tries to select the contact with the given id if it exists in the list.
	 * Nothing happens otherwise.
	 */
	public void selectContact(int id) {
		if (vlist != null) {
			Iterator it = vlist.iterator();
			boolean found = false;
			while (it.hasNext() && !found) {
				// Each list entry is cast to Contact to compare ids.
				Contact c = (Contact) it.next();
				if (c.getIdContact() == id) {
					found = true;
					int previous = jList1.getSelectedIndex();
					// Set before the list changes, so the valueChanged fired by setSelectedValue
					// only resets the flag and asks no question.
					alreadyWarned = true;
					jList1.setSelectedValue(c, true);
					// If the contact was already selected, no selection event fires, so the flag
					// is reset here to keep it from swallowing the user's next change.
					if (jList1.getSelectedIndex() == previous)
						alreadyWarned = false;
					// Called directly because the event handler was told to skip this change.
					changeSelection();
				}
			}
		}

	}

	/**
	 * True only when an unlocked contact is loaded for editing and the list has a selection.
	 */
	public boolean contactSelected() {
		return !notSelect && !screenIsLocked && !jList1.isSelectionEmpty();
	}

	/**
	 * Applies the current list selection. It releases the previously held contact, then asks
	 * control whether the new one is locked. An unlocked contact is locked and loaded into the
	 * form. A locked one is shown in panelLocked, and data is cleared.
	 */
	private void changeSelection() {

		int index = jList1.getSelectedIndex();
		// Recorded before any check, so valueChanged reverts to the index actually attempted, even
		// if it turned out to be locked.
		selectedIndex = index;
		if (index > -1) {
			try {
				// The previous contact is unlocked before the new one is examined, so moving to
				// another entry always gives up the old lock.
				if (data != null)
					control.unlockContact(data);
				// The list index is used directly on vcontacts, which relies on both staying in
				// the same order.
				Contact contact = (Contact) vcontacts.elementAt(index);
				// A true result routes to the locked panel. False lets this window take the lock
				// and edit.
				boolean idtest = control.getLock(contact);
				if (!idtest) {

					button_delete.setEnabled(true);
					notSelect = false;
					// The lock is taken before the form is filled. It is later released in this
					// method or in this_windowClosing.
					control.lockContact(contact);

					if (screenIsLocked) {
						screenIsLocked = false;
						jPanel1.setVisible(true);
						panelLocked.setVisible(false);
					}
					// setData leaves the fields disabled, so setEnabled(true) must follow it.
					setData(contact);
					setEnabled(true);
					pack();
				}
				else {
					// While a locked contact is shown, delete is disabled and notSelect is set, so
					// getData returns null and no edit can go out.
					button_delete.setEnabled(false);
					panelLocked.changeElement(contact);
					if (!screenIsLocked) {
						// data is cleared so that the next selection or window close does not
						// unlock a contact this window never locked.
						data = null;
						jPanel1.setVisible(false);
						panelLocked.setVisible(true);
						screenIsLocked = true;
						notSelect = true;
					}
					else {
						// The locked panel is already visible. Hiding and reshowing it displays
						// the contact just passed to changeElement.
						panelLocked.setVisible(false);
						panelLocked.setVisible(true);
						notSelect = true;

					}
				}
			}
			catch (NullPointerException np) {
			}
		}
	}

	/**
	 * Handles list selection. Events fired while the selection is still adjusting are skipped.
	 * When the alreadyWarned flag is set, the event only clears it. This lets the programmatic
	 * re-selections in this method and in selectContact pass without asking again or re-locking. A
	 * result of 0, which is also the value when no question is asked, lets the change go ahead.
	 * Any other answer puts the list back on selectedIndex, the index last applied by
	 * changeSelection.
	 */
	public void valueChanged(ListSelectionEvent e) {
		int result = 0;
		if (e.getValueIsAdjusting())
			return;
		if (!alreadyWarned) {
			// The user is only asked when a contact is currently being edited and the application
			// parameters turn the warning window on.
			if (selectedIndex > -1
				&& contactSelected()
				&& TOMA.getInstance().getTomaParameters().getOpenWarningWindow()) {
				TOMAQuestion tq =
					new TOMAQuestion(
						TOMAFonts.htmlBegin
							+ labels.get("ixredex.toma.changeSelection.contact.confirm")
							+ TOMAFonts.htmlEnd,
						labels.get("ixredex.toma.changeSelection.contact.confirm.title"));

				result = tq.getResult();
				// Set so that the selection events caused by answering the question do not ask
				// again.
				alreadyWarned = true;
			}
			if (result == 0) {
				changeSelection();
				// Reset after a successful change, so the next user selection is checked normally.
				alreadyWarned = false;
			}
			else {
				alreadyWarned = true;
				// Selecting selectedIndex fires another event. alreadyWarned, set just above,
				// makes that event only reset the flag.
				jList1.setSelectedIndex(selectedIndex);
			}
		}
		else
			alreadyWarned = false;
	}
	/**
	 * Releases the lock on the contact in the form. When a locked contact was shown, data is null
	 * and nothing is unlocked.
	 */
	void this_windowClosing(WindowEvent e) {
		if (data != null) {
			control.unlockContact(data);

		}
	}
	/**
	 * Runs the template test for each field on the contact read from the form. Each failure
	 * message is added after a newline, so failures A and B give "\nA\nB". It returns null when
	 * every field passes.
	 */
	public String testTemplateElements() {
		Contact c = getData();
		String msg = "";
		String msg_title =
			TOMATemplateView.testTemplateElement(
				type,
				"title",
				c.getTitle(),
				labels.get("ixredex.toma.contact.title"));
		if (msg_title != null)
			msg = msg + "\n" + msg_title;
		String msg_firstname =
			TOMATemplateView.testTemplateElement(
				type,
				"firstname",
				c.getFirstname(),
				labels.get("ixredex.toma.contact.firstname"));
		if (msg_firstname != null)
			msg = msg + "\n" + msg_firstname;
		String msg_lastname =
			TOMATemplateView.testTemplateElement(
				type,
				"lastname",
				c.getLastname(),
				labels.get("ixredex.toma.contact.lastname"));
		if (msg_lastname != null)
			msg = msg + "\n" + msg_lastname;
		String msg_function =
			TOMATemplateView.testTemplateElement(
				type,
				"function",
				c.getFunction(),
				labels.get("ixredex.toma.contact.function"));
		if (msg_function != null)
			msg = msg + "\n" + msg_function;
		String msg_tel =
			TOMATemplateView.testTemplateElement(
				type,
				"tel",
				c.getTel(),
				labels.get("ixredex.toma.contact.tel"));
		if (msg_tel != null)
			msg = msg + "\n" + msg_tel;
		String msg_fax =
			TOMATemplateView.testTemplateElement(
				type,
				"fax",
				c.getFax(),
				labels.get("ixredex.toma.contact.fax"));
		if (msg_fax != null)
			msg = msg + "\n" + msg_fax;
		String msg_email =
			TOMATemplateView.testTemplateElement(
				type,
				"email",
				c.getEmail(),
				labels.get("ixredex.toma.contact.email"));
		if (msg_email != null)
			msg = msg + "\n" + msg_email;
		String msg_address =
			TOMATemplateView.testTemplateElement(
				type,
				"address",
				c.getAddress(),
				labels.get("ixredex.toma.contact.address"));
		if (msg_address != null)
			msg = msg + "\n" + msg_address;
		if (msg.equals(""))
			return null;
		return msg;

	}

}
