/*
 * Builds and runs a Swing window for editing the sessions of a training programme: a session list
 * at the top, and below it a form with name, language, price, price comment, comment, locations,
 * slot checkboxes and four day/month/year dates. Per-field template rules from TOMATemplateView
 * decide whether a field is a free text box or a combo of fixed values, whether its caption is
 * marked mandatory or shows a maximum, and whether it is disabled. setData must run first: it
 * fills the session list and the language, location and slot choices that setSessionData and
 * getData match against. On each new selection, getData writes the form back into the session
 * shown so far, and then the newly selected session is loaded. The create, delete and save buttons
 * send the action commands "create", "delete" and "save" to the listener passed to the
 * constructor, while createSession and deleteSession keep the list in step with the sessions
 * vector.
 */
package ixredex.toma.view;

import ixredex.toma.TOMA;
import ixredex.toma.data.ElementNotSpecified;
import ixredex.toma.data.Language;
import ixredex.toma.data.Location;
import ixredex.toma.data.ProgrammeSession;
import ixredex.toma.data.Slot;
import ixredex.toma.data.TOMALabels;
import ixredex.toma.data.TOMATemplateResult;
import ixredex.toma.data.TrainingProgramme;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.WindowListener;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.LineBorder;

/**
Class for the view of the programme sessions data
*/
public class ProgrammeSessionView extends SessionView {

	/**
	Default length of labels
	*/
	protected static final int labels_length = 25;

	/**
	List of languages for the training course
	*/
	protected Vector tc_languages;

	/**
	List of locations for the training course
	*/
	protected Vector tc_locations;

	/**
	List of slots for the training course
	*/
	protected Vector tc_slots;

	/**
	Labels of texts in the current language
	*/
	protected TOMALabels labels;

	/**
	List of allowed languages
	*/
	protected Vector allowed_languages;

	/**
	List of allowed slots
	*/
	protected Vector allowed_slots;

	/**
	Programme sessions
	*/
	private Vector sessions;

	/**
	Current processed programme session
	*/
	private ProgrammeSession session;

	/**
	Layout
	*/
	GridBagLayout gridBagLayout1 = new GridBagLayout();

	/**
	Label for the name
	*/
	TOMAMultipleLinesLabel label_name = new TOMAMultipleLinesLabel(labels_length);

	/**
	Session name field
	*/
	TOMATextField name = new TOMATextField(30);

	/**
	Session name component
	*/
	JComponent nameComponent;

	/**
	Label of the beginning date of session validity
	*/
	TOMAMultipleLinesLabel label_beginValidityDates = new TOMAMultipleLinesLabel(labels_length);

	/**
	Label of the end date of session validity
	*/
	TOMAMultipleLinesLabel label_endValidityDates = new TOMAMultipleLinesLabel(labels_length);

	/**
	Label for the language
	*/
	TOMAMultipleLinesLabel label_language = new TOMAMultipleLinesLabel(labels_length);

	/**
	Language of the session
	*/
	TOMAComboBox languages = new TOMAComboBox();

	/**
	Label of the beginning date of the session (interval)
	*/
	TOMAMultipleLinesLabel label_dateIntervalBegin = new TOMAMultipleLinesLabel(labels_length);

	/**
	Label for the price
	*/
	TOMAMultipleLinesLabel label_price = new TOMAMultipleLinesLabel(labels_length);

	/**
	Price
	*/
	TOMATextArea price = new TOMATextArea(3, 30);

	/**
	Price component
	*/
	JComponent priceComponent;

	/**
	Label for the price comment
	*/
	TOMAMultipleLinesLabel label_priceComment = new TOMAMultipleLinesLabel(labels_length);

	/**
	Price comment
	*/
	TOMATextArea priceComment = new TOMATextArea(3, 30);

	/**
	Price comment component
	*/
	JComponent priceCommentComponent;

	/**
	Label for the comment
	*/
	TOMAMultipleLinesLabel label_comment = new TOMAMultipleLinesLabel(labels_length);

	/**
	Session comment
	*/
	TOMATextArea comment = new TOMATextArea(3, 30);

	/**
	Comment component
	*/
	JComponent commentComponent;

	/**
	Label for the location
	*/
	TOMAMultipleLinesLabel label_locations = new TOMAMultipleLinesLabel(labels_length);

	/**
	Locations
	*/
	TOMAMultipleElementsList locations;

	/**
	Label for the slot
	*/
	TOMAMultipleLinesLabel label_slot = new TOMAMultipleLinesLabel(labels_length);

	/**
	Top panel
	*/
	JPanel top = new JPanel();

	/**
	Main panel
	*/
	JPanel main = new JPanel();

	/**
	Layout for the main panel
	*/
	GridBagLayout gridBagLayout2 = new GridBagLayout();

	/**
	Layout for the top panel
	*/
	GridBagLayout gridBagLayout3 = new GridBagLayout();

	/**
	Label for the list of sessions
	*/
	TOMALabel label_sessionsList;

	/**
	Label for the content of the session
	*/
	TOMALabel label_sessionContent;

	/**
	List of programme sessions
	*/
	JList list_sessions = new JList();

	/**
	Button to create a new session
	*/
	TOMAButton newSession = new TOMAButton();

	/**
	Button to delete a session
	*/
	TOMAButton deleteSession = new TOMAButton();

	/**
	Label for the teachers
	*/
	TOMALabel label_teachers = new TOMALabel();

	/**
	Teachers
	*/
	TOMAMultipleElementsList teachersList;

	/**
	Dates of creation and modification
	*/
	TOMALabel dates = new TOMALabel();

	/**
	Button to save the session data
	*/
	TOMAButton save = new TOMAButton();

	/**
	Label of the end date of the session (interval)
	*/
	TOMAMultipleLinesLabel label_dateIntervalEnd = new TOMAMultipleLinesLabel(labels_length);

	/**
	Panel for the beginning date of session validity
	*/
	JPanel beginValidityDates = new JPanel();

	/**
	Layout of the beginning date of session validity panel
	*/
	GridBagLayout gridBagLayout4 = new GridBagLayout();

	/**
	Panel for the end date of session validity
	*/
	JPanel endValidityDates = new JPanel();

	/**
	Layout of the end date of session validity panel
	*/
	GridBagLayout gridBagLayout5 = new GridBagLayout();

	/**
	Panel for the beginning date of the session (interval)
	*/
	JPanel beginDateInterval = new JPanel();

	/**
	Layout of the beginning date of the session (interval) panel
	*/
	GridBagLayout gridBagLayout6 = new GridBagLayout();

	/**
	Panel for the end date of the session (interval)
	*/
	JPanel endDateInterval = new JPanel();

	/**
	Beginning day of session validity
	*/
	TOMATextField beginValidityDay = new TOMATextField(2);

	/**
	Beginning month of session validity
	*/
	TOMATextField beginValidityMonth = new TOMATextField(2);

	/**
	Beginning year of session validity
	*/
	TOMATextField beginValidityYear = new TOMATextField(4);

	/**
	End day of session validity
	*/
	TOMATextField endValidityDay = new TOMATextField(2);

	/**
	End month of session validity
	*/
	TOMATextField endValidityMonth = new TOMATextField(2);

	/**
	End year of session validity
	*/
	TOMATextField endValidityYear = new TOMATextField(4);

	/**
	Layout of the end date of the session (interval) panel
	*/
	GridBagLayout gridBagLayout7 = new GridBagLayout();

	/**
	Beginning day of session
	*/
	TOMATextField beginIntervalDay = new TOMATextField(2);

	/**
	Beginning month of session
	*/
	TOMATextField beginIntervalMonth = new TOMATextField(2);

	/**
	Beginning year of session
	*/
	TOMATextField beginIntervalYear = new TOMATextField(4);

	/**
	End day of session
	*/
	TOMATextField endIntervalDay = new TOMATextField(2);

	/**
	End month of session
	*/
	TOMATextField endIntervalMonth = new TOMATextField(2);

	/**
	End year of session
	*/
	TOMATextField endIntervalYear = new TOMATextField(4);

	/**
	Panel for slot checkboxes
	*/
	JPanel slotsPanel = new JPanel();

	/**
	Checkboxes for slots
	*/
	Vector slotsCheckBoxes = new Vector();

	/**
	Creates a view for programme sessions data
	@param listener data listener
	@param wlistener window listener
	*/
    public ProgrammeSessionView(ActionListener listener, WindowListener wlistener) {
        // Labels must exist before jbInit, which reads every caption from them. Any exception
        // while building is printed and swallowed, so construction always returns, possibly with a
        // partly built window.
        try {
        	labels = new TOMALabels();
            jbInit(listener, wlistener);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
	Builds the view
	@param listener data listener
	@param wlistener window listener
	*/
    private void jbInit(ActionListener listener,
    					WindowListener wlistener)
	    			throws Exception {

		//template type of the programme sessions
		int type = TOMATemplateView.PROGRAMMESESSIONVIEW;

		//title and window listener
        this.setTitle(labels.get("ixredex.toma.programmesessionview.title"));
        this.addWindowListener(wlistener);

		//name
		label_name.setText(labels.get("ixredex.toma.sessionview.name"));
		// Each template lookup here uses the programme session template type and a field key. A
		// getMaximum() of -1 means no maximum; any other value is appended to the caption, so a
		// maximum of 40 gives the caption text followed by " (40)".
		TOMATemplateResult nameResult = TOMATemplateView.getTemplateResult(type, "sessionName");
		if (nameResult.getMaximum() > -1) {
			label_name.setText(label_name.getText()+ " (" +
								new Integer(nameResult.getMaximum()) + ")");
		}
		// A non-empty list of allowed values swaps the free text field for a combo of those
		// values, and the name field then stays out of the layout. Unlike the price and comment
		// combos, no not-specified element is added here. getData and setSessionData tell which
		// component is live by checking nameComponent's class name.
		if ((nameResult.getValues() != null) && !nameResult.getValues().isEmpty()) {
			TOMAComboBox nameCombo = new TOMAComboBox(nameResult.getValues());
			nameComponent = (JComponent) nameCombo;
		}
		else nameComponent = (JComponent) name;

		//beginning date of session validity
		label_beginValidityDates.setText(labels.get("ixredex.toma.sessionview.beginValidityDate"));

		//end date of session validity
		label_endValidityDates.setText(labels.get("ixredex.toma.sessionview.endValidityDate"));

		//beginning date of session validity panel
		beginValidityDates.setLayout(gridBagLayout4);

		//end date of session validity panel
		endValidityDates.setLayout(gridBagLayout5);

		//beginning date of session (interval) panel
		beginDateInterval.setLayout(gridBagLayout6);

		//end date of session (interval) panel
		endDateInterval.setLayout(gridBagLayout7);

		//language
		label_language.setText(labels.get("ixredex.toma.sessionview.language"));
		// Language is always a combo. The template only adds " (*)" when the field is mandatory
		// and disables the combo when it is forbidden. Its items are filled later by setData,
		// filtered by this same template's values.
		TOMATemplateResult languageResult = TOMATemplateView.getTemplateResult(type, "language");
		if (languageResult.isMandatory()) {
			label_language.setText(label_language.getText()+" (*)");
		}
		if (languageResult.isForbidden()) {
			languages.setEnabled(false);
		}

		//beginning date of the session (interval)
		label_dateIntervalBegin.setText(labels.get("ixredex.toma.sessionview.dateBegin"));

		//end date of the session (interval)
		label_dateIntervalEnd.setText(labels.get("ixredex.toma.sessionview.dateEnd"));

		//price
		label_price.setText(labels.get("ixredex.toma.sessionview.price"));
		// The price text area sits inside a scroll pane. That pane, not the bare area, is what
		// gets laid out when the template gives no fixed values.
		JScrollPane pricePane = new JScrollPane();
		pricePane.getViewport().add(price);
		TOMATemplateResult priceResult = TOMATemplateView.getTemplateResult(type, "price");
		if (priceResult.isForbidden()) {
			price.setEnabled(false);
		}
		// The mandatory mark is appended before the maximum, so a mandatory price with a maximum
		// of 100 shows its caption followed by " (*) (100)".
		if (priceResult.isMandatory()) {
			label_price.setText(label_price.getText()+ " (*)");
		}
		if (priceResult.getMaximum() > -1) {
			label_price.setText(label_price.getText()+ " (" +
								new Integer(priceResult.getMaximum()) + ")");
		}
		if ((priceResult.getValues() != null) && !priceResult.getValues().isEmpty()) {
			Vector v = priceResult.getValues();
			// The not-specified element goes in at index 0 of the vector returned by getValues()
			// before the combo is built. When it is selected, getData's cast to String fails and
			// the price is stored as null.
			v.insertElementAt(ElementNotSpecified.getInstance(), 0);
			TOMAComboBox priceCombo = new TOMAComboBox(v);
			priceComponent = (JComponent) priceCombo;
		}
		else priceComponent = (JComponent) pricePane;

		//price comment
		label_priceComment.setText(labels.get("ixredex.toma.sessionview.priceComment"));
		JScrollPane priceCommentPane = new JScrollPane();
		priceCommentPane.getViewport().add(priceComment);
		TOMATemplateResult priceCommentResult = TOMATemplateView.getTemplateResult(type,
																		   "priceComment");
		if (priceCommentResult.isForbidden()) {
			priceComment.setEnabled(false);
		}
		if (priceCommentResult.isMandatory()) {
			label_priceComment.setText(label_priceComment.getText()+" (*)");
		}
		if (priceCommentResult.getMaximum() > -1) {
			label_priceComment.setText(label_priceComment.getText()+ " (" +
								new Integer(priceCommentResult.getMaximum()) + ")");
		}
		// Same scheme as the price: fixed values become a combo headed by the not-specified
		// element, and otherwise the scrolled text area is used.
		if ((priceCommentResult.getValues() != null) && !priceCommentResult.getValues().isEmpty()) {
			Vector v = priceCommentResult.getValues();
			v.insertElementAt(ElementNotSpecified.getInstance(), 0);
			TOMAComboBox priceCommentCombo = new TOMAComboBox(v);
			priceCommentComponent = (JComponent) priceCommentCombo;
		}
		else priceCommentComponent = (JComponent) priceCommentPane;

		//session comment
		label_comment.setText(labels.get("ixredex.toma.sessionview.comment"));
		JScrollPane commentPane = new JScrollPane();
		commentPane.getViewport().add(comment);
		TOMATemplateResult commentResult = TOMATemplateView.getTemplateResult(type,
																		   "comment");
		if (commentResult.isForbidden()) {
			comment.setEnabled(false);
		}
		if (commentResult.isMandatory()) {
			label_comment.setText(label_comment.getText()+ " (*)");
		}
		if (commentResult.getMaximum() > -1) {
			label_comment.setText(label_comment.getText()+ " (" +
								new Integer(commentResult.getMaximum()) + ")");
		}
		// The comment follows the price scheme too, so picking the not-specified entry stores a
		// null comment.
		if ((commentResult.getValues() != null) && !commentResult.getValues().isEmpty()) {
			Vector v = commentResult.getValues();
			v.insertElementAt(ElementNotSpecified.getInstance(), 0);
			TOMAComboBox commentCombo = new TOMAComboBox(v);
			commentComponent = (JComponent) commentCombo;
		}
		else commentComponent = (JComponent) commentPane;

		//locations
		label_locations.setText(labels.get("ixredex.toma.sessionview.locations"));
		// The locations list starts with no existing entries. setData supplies the training
		// programme's locations and setSessionData the chosen ones.
		locations = new TOMAMultipleElementsList(new Vector(),
												 labels.get("ixredex.toma.sessionview.addLocation"),
												 labels.get("ixredex.toma.sessionview.removeLocation"),
												 labels.get("ixredex.toma.sessionview.trainingLocations"),
												 labels.get("ixredex.toma.sessionview.sessionLocations"),
												 TOMAColors.multipleElementsColor,
												 5);
		TOMATemplateResult locationResult = TOMATemplateView.getTemplateResult(type, "location");
		if (locationResult.isMandatory()) {
			label_locations.setText(label_locations.getText()+" (*)");
		}
		if (locationResult.isForbidden()) {
			locations.setEnabled(false);
		}

		//slots
		slotsPanel.setLayout(new GridBagLayout());
		slotsPanel.setBackground(TOMAColors.sessionsMainBackgroundColor);
		// Slot checkboxes are added to this panel one row each by addSlot, once setData knows the
		// programme's slots.
		label_slot.setText(labels.get("ixredex.toma.sessionview.slots"));
		TOMATemplateResult slotResult = TOMATemplateView.getTemplateResult(type, "slot");
		if (slotResult.isMandatory()) {
			label_slot.setText(label_slot.getText()+ " (*)");
		}
		if (slotResult.isForbidden()) {
			Iterator iter = slotsCheckBoxes.iterator();
			while (iter.hasNext()) {
				JCheckBox box = (JCheckBox) iter.next();
				box.setEnabled(false);
			}
		}

		//top panel of the session view
		top.setLayout(gridBagLayout3);
		top.setBackground(TOMAColors.sessionsBackgroundColor);

		//session creation
		newSession.setText(labels.get("ixredex.toma.sessionview.createSession"));
		// The create, delete and save buttons carry distinct action commands, so the single
		// listener passed in can tell them apart.
		newSession.setActionCommand("create");
		newSession.addActionListener(listener);

		//session deletion
		deleteSession.setText(labels.get("ixredex.toma.sessionview.delete"));
		deleteSession.setActionCommand("delete");
		deleteSession.addActionListener(listener);
		// Deletion stays disabled until sessionSelected sees a selected session; refresh disables
		// it again.
		deleteSession.setEnabled(false);

		//list of programme sessions
		JScrollPane sessionsPane = new JScrollPane();
        list_sessions.setVisibleRowCount(5);
        // Single selection keeps getSelectedValue meaningful in sessionSelected. This view itself
        // is registered as the list's selection listener.
        list_sessions.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list_sessions.addListSelectionListener(this);
        list_sessions.setFixedCellWidth(200);
        list_sessions.setBackground(TOMAColors.editingFieldColor);
        list_sessions.setFont(TOMAFonts.listsFont);
		sessionsPane.getViewport().add(list_sessions);
		label_sessionsList = new TOMALabel(labels.get("ixredex.toma.sessionview.sessionsList"));
		label_sessionContent = new TOMALabel(labels.get("ixredex.toma.sessionview.sessionContent"));

		//dates
		dates.setText("");

		//save
		save.setText(labels.get("ixredex.toma.sessionview.save"));
		save.setActionCommand("save");
		save.addActionListener(listener);

		//global panel
		JPanel panel = new JPanel();
		panel.setLayout(gridBagLayout1);
		panel.setBackground(TOMAColors.sessionsBackgroundColor);
		new JScrollPane(panel);

		//top panel
		GridBagConstraints cons = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
					GridBagConstraints.NONE, new Insets(0,0,0,0), 0, 0);
		panel.add(top, cons);

		//sessions list label
		cons.insets = new Insets(5,5,0,0);
		top.add(label_sessionsList, cons);

		//list of programme sessions
		cons.gridx = 1;
		// The session list spans two rows, so the create and delete buttons can stack beside it in
		// rows 0 and 1 of column 2.
		cons.gridheight = 2;
		cons.insets = new Insets(5,0,10,0);
		top.add(sessionsPane, cons);

		//create session
		cons.gridx=2;
		cons.gridheight=1;
		cons.insets = new Insets(5,5,5,0);
		cons.anchor = GridBagConstraints.SOUTHWEST;
		cons.weighty=0.1;
		top.add(newSession, cons);

		//delete session
		cons.gridy=1;
		cons.anchor = GridBagConstraints.NORTHWEST;
		cons.insets = new Insets(0,5,10,0);
		top.add(deleteSession, cons);

		//session content label
		cons.weighty=0.0;
		cons.gridx=0;
		cons.gridy=2;
		cons.insets = new Insets(0,5,0,0);
		top.add(label_sessionContent, cons);

		//main panel of the session view
		main.setLayout(gridBagLayout2);
		main.setBorder(new LineBorder(java.awt.Color.black, 1));
		main.setBackground(TOMAColors.sessionsMainBackgroundColor);
		// The main form goes in row 1 of the outer panel, under the top panel. ipadx and ipady
		// give it 10 pixels of internal padding, and both are reset to 0 below for the form's own
		// cells.
		cons.gridy = 1;
		cons.anchor = GridBagConstraints.CENTER;
		cons.insets = new Insets(0,5,5,5);
		cons.ipadx=10;
		cons.ipady=10;
		panel.add(main, cons);

		//name
		cons.gridy = 0;
		// Form grid: row 0 holds name and language, and the price, price comment and comment take
		// two rows each from rows 1, 3 and 5. The locations label and list use rows 7 and 8, and
		// the slots sit in columns 2 and 3 of row 1. The four dates occupy rows 10 and 11, and row
		// 12 holds the save button and the dates label.
		cons.anchor = GridBagConstraints.NORTHWEST;
		cons.insets = new Insets(0,0,5,0);
		cons.ipadx=0;
		cons.ipady=0;
		main.add(label_name, cons);
		cons.gridx = 1;
		cons.weightx=1.0;
		main.add(nameComponent , cons);

		//language
		cons.gridx = 2;
		cons.gridy = 0;
		cons.weightx=0.0;
		main.add(label_language, cons);
		cons.gridx = 3;
		cons.weightx=1.0;
		main.add(languages, cons);

		//price
		cons.gridx = 0;
		cons.gridy = 1;
		cons.weightx=0.0;
		main.add(label_price, cons);
		cons.gridx = 1;
		cons.gridheight = 2;
		cons.weightx=1.0;
		main.add(priceComponent, cons);

		//price comment
		cons.gridx = 0;
		cons.gridy = 3;
		cons.gridheight = 1;
		cons.weightx=0.0;
		main.add(label_priceComment, cons);
		cons.gridx = 1;
		cons.gridheight = 2;
		cons.weightx=1.0;
		main.add(priceCommentComponent, cons);

		//session comment
		cons.gridx = 0;
		cons.gridy = 5;
		cons.gridheight = 1;
		cons.weightx=0.0;
		main.add(label_comment, cons);
		cons.gridx = 1;
		cons.gridheight = 2;
		cons.weightx=1.0;
		main.add(commentComponent, cons);

		//locations
		cons.gridx=0;
		cons.gridy=7;
		cons.gridheight=1;
		cons.weightx=0.0;
		main.add(label_locations, cons);
		cons.gridx=0;
		cons.gridy=8;
		// The locations list spans all four columns of row 8. gridwidth is set back to 1 just
		// after, so later cells do not inherit the span.
		cons.gridwidth=4;
		cons.weightx=1.0;
		main.add(locations, cons);

		//slots
		cons.gridx=2;
		cons.gridy=1;
		cons.gridwidth=1;
		cons.weightx=0.0;
		main.add(label_slot, cons);
		cons.gridx=3;
		// Slots land in column 3 of row 1, beside the price rows, with gridheight and gridwidth
		// both back at 1.
		main.add(slotsPanel, cons);

		//beginning date of session validity
		cons.gridx = 0;
		cons.gridy = 10;
		main.add(label_beginValidityDates, cons);

		//end date of session validity
        cons.gridy = 11;
		main.add(label_endValidityDates, cons);
		cons.gridx = 1;
		cons.gridy = 10;
		main.add(beginValidityDates, cons);
		cons.gridy = 11;
		main.add(endValidityDates, cons);

		//beginning date of the session (interval)
		cons.gridx = 2;
		cons.gridy = 10;
		main.add(label_dateIntervalBegin, cons);

		//end date of the session (interval)
		cons.gridy=11;
		main.add(label_dateIntervalEnd, cons);
		cons.gridx = 3;
		cons.gridy = 10;
		main.add(beginDateInterval, cons);
		cons.gridy = 11;
		main.add(endDateInterval, cons);

		//save & dates
		cons.gridy=12;
		cons.anchor = GridBagConstraints.SOUTH;
		cons.insets = new Insets(0,0,0,0);
		// gridx is still 3 from the end-date panels, so save lands in column 3 of row 12, anchored
		// south. The dates label then takes columns 0 to 2 of the same row.
		main.add(save, cons);
		cons.gridx=0;
		cons.gridwidth=3;
		cons.anchor = GridBagConstraints.NORTHWEST;
		main.add(dates, cons);

		//limited documents
		beginValidityDay.setDocument(new toolbox.swing.LimitedNumericDocument(2));
		beginValidityMonth.setDocument(new toolbox.swing.LimitedNumericDocument(2));
		beginValidityYear.setDocument(new toolbox.swing.LimitedNumericDocument(4));
		endValidityDay.setDocument(new toolbox.swing.LimitedNumericDocument(2));
		endValidityMonth.setDocument(new toolbox.swing.LimitedNumericDocument(2));
		endValidityYear.setDocument(new toolbox.swing.LimitedNumericDocument(4));
		beginIntervalDay.setDocument(new toolbox.swing.LimitedNumericDocument(2));
		beginIntervalMonth.setDocument(new toolbox.swing.LimitedNumericDocument(2));
		beginIntervalYear.setDocument(new toolbox.swing.LimitedNumericDocument(4));
		endIntervalDay.setDocument(new toolbox.swing.LimitedNumericDocument(2));
		endIntervalMonth.setDocument(new toolbox.swing.LimitedNumericDocument(2));
		endIntervalYear.setDocument(new toolbox.swing.LimitedNumericDocument(4));

		//beginning date of session validity content
		cons.gridx = 0;
		cons.gridy = 0;
		cons.gridwidth = 1;
		// Inside each date panel, day, month and year sit in columns 0, 1 and 2 of a single row,
		// the same three fields getData reads and setSessionData writes.
		beginValidityDates.add(beginValidityDay, cons);
		cons.gridx = 1;
		beginValidityDates.add(beginValidityMonth, cons);
		cons.gridx = 2;
		beginValidityDates.add(beginValidityYear, cons);

		//end date of session validity content
		cons.gridx = 0;
		cons.gridy = 0;
		cons.gridwidth = 1;
		endValidityDates.add(endValidityDay, cons);
		cons.gridx = 1;
		endValidityDates.add(endValidityMonth, cons);
		cons.gridx = 2;
		endValidityDates.add(endValidityYear, cons);

		//beginning date of the session (interval) content
		cons.gridx = 0;
		cons.gridy = 0;
		cons.gridwidth = 1;
		beginDateInterval.add(beginIntervalDay, cons);
		cons.gridx = 1;
		beginDateInterval.add(beginIntervalMonth, cons);
		cons.gridx = 2;
		beginDateInterval.add(beginIntervalYear, cons);

		//end date of the session (interval) content
		cons.gridx = 0;
		cons.gridy = 0;
		cons.gridwidth = 1;
		endDateInterval.add(endIntervalDay, cons);
		cons.gridx = 1;
		endDateInterval.add(endIntervalMonth, cons);
		cons.gridx = 2;
		endDateInterval.add(endIntervalYear, cons);

		setContentPane(panel);
     }

	/**
	Displays data for a programme session
	When a session is selected in the JList
	*/
    public void sessionSelected() {
		// Before switching, getData writes the current form into the session shown so far, because
		// it fills the same object held in the session field. With no previous session it builds a
		// separate one and logs that instead.
		session = getData();
		ProgrammeSession s = (ProgrammeSession) list_sessions.getSelectedValue();
		// A null selection leaves the form and the delete button as they are.
		if (s != null) {
			setSessionData(s);
			deleteSession.setEnabled(true);
		}
	}

	/**
	Returns the entered data for creating a session
	*/
    public ProgrammeSession getData() {

		// Fields are written into the session currently shown, so the returned object is that same
		// session, changed in place. Only when none is shown does a new ProgrammeSession get
		// built.
		ProgrammeSession s = session;

		if (s == null) {
			s = new ProgrammeSession();
			TOMA.log(TOMA.INFO, "the programme session wasn't chosen when there was a getData() operation");
		}

		//session name
		if (!nameComponent.getClass().getName().equals("ixredex.toma.view.TOMAComboBox")) {
			s.setSessionName(name.getText());
		}
		else {
			try {
				// A selected item that is not a String falls to the catch below and stores a null
				// name.
				s.setSessionName((String) ((TOMAComboBox) nameComponent).getSelectedItem());
			}
			catch (ClassCastException exception) {
				s.setSessionName(null);
			}
		}

		//price
		if (!priceComponent.getClass().getName().equals("ixredex.toma.view.TOMAComboBox")) {
			s.setPrice(price.getText());
		}
		else {
			try {
				// Selecting the not-specified element inserted at index 0 makes this String cast
				// fail, so the price becomes null rather than the element's text.
				s.setPrice((String) ((TOMAComboBox) priceComponent).getSelectedItem());
			}
			catch (ClassCastException exception) {
				s.setPrice(null);
			}
		}

		//price comment
		if (!priceCommentComponent.getClass().getName().equals("ixredex.toma.view.TOMAComboBox")) {
			s.setPriceComment(priceComment.getText());
		}
		else {
			try {
				s.setPriceComment((String) ((TOMAComboBox) priceCommentComponent).getSelectedItem());
			}
			catch (ClassCastException exception) {
				s.setPriceComment(null);
			}
		}

		//comment
		if (!commentComponent.getClass().getName().equals("ixredex.toma.view.TOMAComboBox")) {
			s.setComment(comment.getText());
		}
		else {
			try {
				s.setComment((String) ((TOMAComboBox) commentComponent).getSelectedItem());
			}
			catch (ClassCastException exception) {
				s.setComment(null);
			}
		}

		//language
		try {
			// A null selection leaves the session's language untouched. A selected item that is
			// not a Language is caught below and clears the language to null.
			Language l = (Language) languages.getSelectedItem();
			if (l != null) s.setLanguage(l);
		}
		catch (ClassCastException exception) {
			s.setLanguage(null);
		}

		//locations
		Vector locs = locations.getChosenData();
		// A null result from the locations list leaves the session's existing locations in place.
		if (locs != null) s.setLocations(locs);

		//slots
		Vector slots = new Vector();
		// Slots are rebuilt from scratch on each call: every checked box yields a new Slot built
		// from its action command, which addSlot set to the slot value. With nothing checked, the
		// session gets an empty vector.
		Iterator iter_slots = slotsCheckBoxes.iterator();
		while (iter_slots.hasNext()) {
			JCheckBox box = (JCheckBox) iter_slots.next();
			if (box.isSelected()) {
				String value = box.getActionCommand();
				Slot sl = new Slot(value);
				slots.add(sl);
			}
		}
		s.setSlots(slots);

		//beginning date of session validity
		String begin_day = beginValidityDay.getText();
		String begin_month = beginValidityMonth.getText();
		String begin_year = beginValidityYear.getText();
		// All three parts must be non-empty to build a date, and blanking any one of them clears
		// the date. GregorianCalendar months are zero-based, hence m-1: day 5, month 3 gives month
		// index 2. The calendar is lenient, so day 31 in month 4 rolls over to day 1 of month 5
		// rather than failing.
		if ((begin_day != null) && !begin_day.equals("") &&
			(begin_month != null) && !begin_month.equals("") &&
			(begin_year != null) && !begin_year.equals("")) {
			try {
				// If any part does not parse, the error is logged and the session keeps the date
				// it already had.
				int d = Integer.parseInt(begin_day);
				int m = Integer.parseInt(begin_month);
				int y = Integer.parseInt(begin_year);
				// The calendar is built at midnight local time, and its millisecond value becomes
				// the java.sql.Date.
				GregorianCalendar beginCal = new GregorianCalendar(y, m-1, d);
				java.sql.Date beginValidityDate =
							new java.sql.Date(beginCal.getTime().getTime());
				s.setBeginValidityDate(beginValidityDate);
			}
			catch (NumberFormatException ex) {
				TOMA.log(TOMA.SEVERE, "incorrect beginValidityDay");
			}
		}
		else s.setBeginValidityDate(null);

		//end date of session validity
		String end_day = endValidityDay.getText();
		String end_month = endValidityMonth.getText();
		String end_year = endValidityYear.getText();
		// Same rules as the validity start date: all three parts are needed, a blank part clears
		// the date, and a parse failure keeps the old one.
		if ((end_day != null) && !end_day.equals("") &&
			(end_month != null) && !end_month.equals("") &&
			(end_year != null) && !end_year.equals("")) {
			try {
				int d = Integer.parseInt(end_day);
				int m = Integer.parseInt(end_month);
				int y = Integer.parseInt(end_year);
				GregorianCalendar endCal = new GregorianCalendar(y, m-1, d);
				java.sql.Date endValidityDate =
							new java.sql.Date(endCal.getTime().getTime());
				s.setEndValidityDate(endValidityDate);
			}
			catch (NumberFormatException ex) {
				TOMA.log(TOMA.SEVERE, "incorrect endValidityDay");
			}
		}
		else s.setEndValidityDate(null);

		//beginning date of session
		String begin_interval_day = beginIntervalDay.getText();
		String begin_interval_month = beginIntervalMonth.getText();
		String begin_interval_year = beginIntervalYear.getText();
		// The session start date uses the same three-part rules and month shift.
		if ((begin_interval_day != null) && !begin_interval_day.equals("") &&
			(begin_interval_month != null) && !begin_interval_month.equals("") &&
			(begin_interval_year != null) && !begin_interval_year.equals("")) {
			try {
				int d = Integer.parseInt(begin_interval_day);
				int m = Integer.parseInt(begin_interval_month);
				int y = Integer.parseInt(begin_interval_year);
				GregorianCalendar beginCal = new GregorianCalendar(y, m-1, d);
				java.sql.Date beginIntervalDate =
							new java.sql.Date(beginCal.getTime().getTime());
				s.setBeginDate(beginIntervalDate);
			}
			catch (NumberFormatException ex) {
				TOMA.log(TOMA.SEVERE, "incorrect beginIntervalDay");
			}
		}
		else s.setBeginDate(null);

		//end date of session
		String end_interval_day = endIntervalDay.getText();
		String end_interval_month = endIntervalMonth.getText();
		String end_interval_year = endIntervalYear.getText();
		// The session end date follows the same rules as well.
		if ((end_interval_day != null) && !end_interval_day.equals("") &&
			(end_interval_month != null) && !end_interval_month.equals("") &&
			(end_interval_year != null) && !end_interval_year.equals("")) {
			try {
				int d = Integer.parseInt(end_interval_day);
				int m = Integer.parseInt(end_interval_month);
				int y = Integer.parseInt(end_interval_year);
				GregorianCalendar endCal = new GregorianCalendar(y, m-1, d);
				java.sql.Date endIntervalDate =
							new java.sql.Date(endCal.getTime().getTime());
				s.setEndDate(endIntervalDate);
			}
			catch (NumberFormatException ex) {
				TOMA.log(TOMA.SEVERE, "incorrect endIntervalDay");
			}
		}
		else s.setEndDate(null);

		return s;
   	}

	/**
	Sets training programme data in fields
	@param t training programme to display
	*/
	public void setData(TrainingProgramme t) {

		int type = TOMATemplateView.PROGRAMMESESSIONVIEW;

		//existing sessions in the database
		sessions = t.getProgrammeSessions();
		// A null session vector leaves the list as it was. createSession and deleteSession later
		// add to and remove from the vector stored here.
		if (sessions != null) {
			list_sessions.setListData(sessions);
		}

		TOMATemplateResult languageResult = TOMATemplateView.getTemplateResult(type, "language");
		Vector values = languageResult.getValues();

		//languages
		languages.insertItemAt(ElementNotSpecified.getInstance(),0);
		languages.setSelectedIndex(0);
		tc_languages = t.getLanguages();
		allowed_languages = new Vector();
		if (tc_languages != null) {
			Iterator iter = tc_languages.iterator();
			while (iter.hasNext()) {
				Language l = (Language) iter.next();
				if (l != null) {
					// With template values, a training language is offered only when its code
					// equals one of them; values that are not Strings are skipped by the empty
					// catch, and a language with a null code is dropped. Without template values,
					// every non-null language is offered. Example: training languages with codes
					// en and fr, checked against the values [fr], give a combo of the
					// not-specified element and fr.
					if ((values != null) && !values.isEmpty()) {
						String code = l.getCode();
						if (code != null) {
							boolean found = false;
							Iterator iter2 = values.iterator();
							while (iter2.hasNext() && !found) {
								try {
									String values_code = (String) iter2.next();
									if (code.equals(values_code)) {
										found = true;
									}
								}
								catch (ClassCastException exception) {}
							}
							if (found) {
								languages.addItem(l);
								// allowed_languages mirrors the languages added to the combo, so
								// setSessionData can add a missing one just once.
								allowed_languages.add(l);
							}
						}
					}
					else {
						languages.addItem(l);
						allowed_languages.add(l);
					}
				}
			}
		}

		//locations
		tc_locations = t.getLocations();
		// The training programme's locations become the existing entries the locations list
		// offers.
		if (tc_locations != null) locations.setExistingData(tc_locations);

		TOMATemplateResult slotResult = TOMATemplateView.getTemplateResult(type, "slot");
		Vector slotValues = slotResult.getValues();

		//slots
		tc_slots = t.getSlots();
		allowed_slots = new Vector();
		if (tc_slots != null) {
			Iterator iter = tc_slots.iterator();
			while (iter.hasNext()) {
				Slot s = (Slot) iter.next();
				if (s != null) {
					// Slots use the same filter, by value rather than code: each kept slot is
					// recorded in allowed_slots and gets a checkbox from addSlot. With no template
					// values, every non-null slot is kept.
					if ((slotValues != null) && !slotValues.isEmpty()) {
						String value = s.getValue();
						if (value != null) {
							boolean found = false;
							Iterator iter2 = slotValues.iterator();
							while (iter2.hasNext()) {
								String values_value = (String) iter2.next();
								if (value.equals(values_value)) found = true;
							}
							if (found) {
								allowed_slots.add(s);
								addSlot(s);
							}
						}
					}
					else {
						allowed_slots.add(s);
						addSlot(s);
					}
				}
			}
		}

		// Everything ends disabled until setEnabled(true) is called, since no session is selected
		// yet.
		setEnabled(false);
	}

	/**
	Adds a checkbox for a slot
	@param slot slot to add
	*/
	private void addSlot(Slot slot) {
		// The current box count is the new row index, so the first slot goes in row 0 and the
		// second in row 1. Its name label sits in column 0 and its checkbox in column 1.
		int cptSlots = slotsCheckBoxes.size();
		TOMALabel label = new TOMALabel(slot.getName());
		label.setBackground(TOMAColors.sessionsMainBackgroundColor);
		slotsPanel.add(label, new GridBagConstraints(0, cptSlots, 1, 1, 0.0, 0.0,
												GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2,0,0,0),
												0, 0));
		JCheckBox box = new JCheckBox();
		box.setBackground(TOMAColors.sessionsMainBackgroundColor);
		box.setName(slot.getName());
		// The action command holds the slot value. getData turns checked boxes back into Slots
		// from it, and setSessionData finds boxes by it.
		box.setActionCommand(slot.getValue());
		slotsPanel.add(box,
					 new GridBagConstraints(1, cptSlots, 1, 1, 0.0, 0.0,
											GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,0,0,0),
											0, 0));
		slotsCheckBoxes.add(box);
		// pack() resizes the window to fit the grown slot panel after each slot.
		pack();
	}

	/**
	Sets session data in fields
	@param session session to display
	*/
	public void setSessionData(ProgrammeSession session) {

		//session name
		this.session = session;
		// The session is stored first, so the next getData writes into it. Each text value then
		// goes either to its text field or, through TOMATemplateView.setTextCombo, to the combo
		// built in jbInit.
		if (!nameComponent.getClass().getName().equals("ixredex.toma.view.TOMAComboBox")) {
			name.setText(session.getSessionName());
		}
		else {
			TOMATemplateView.setTextCombo(session.getSessionName(), (TOMAComboBox) nameComponent);
		}

		//price
		if (!priceComponent.getClass().getName().equals("ixredex.toma.view.TOMAComboBox")) {
			price.setText(session.getPrice());
		}
		else {
			TOMATemplateView.setTextCombo(session.getPrice(), (TOMAComboBox) priceComponent);
		}

		//price comment
		if (!priceCommentComponent.getClass().getName().equals("ixredex.toma.view.TOMAComboBox")) {
			priceComment.setText(session.getPriceComment());
		}
		else {
			TOMATemplateView.setTextCombo(session.getPriceComment(), (TOMAComboBox) priceCommentComponent);
		}

		//comment
		if (!commentComponent.getClass().getName().equals("ixredex.toma.view.TOMAComboBox")) {
			comment.setText(session.getComment());
		}
		else {
			TOMATemplateView.setTextCombo(session.getComment(), (TOMAComboBox) commentComponent);
		}

		//language
		Language lng = session.getLanguage();
		// The combo is reset to the not-specified element, and then the training language with the
		// same code is selected. If setData filtered out that code, the language is added to the
		// combo and to allowed_languages here, so a stored value still appears.
		languages.setSelectedItem(ElementNotSpecified.getInstance());
		if (lng != null) {
			if (tc_languages != null) {
				Iterator iter = tc_languages.iterator();
				while (iter.hasNext()) {
					Language l = (Language) iter.next();
					if (lng.getCode().equals(l.getCode())) {
						if (!allowed_languages.contains(l)) {
							allowed_languages.add(l);
							languages.addItem(l);
						}
						languages.setSelectedItem(l);
					}
				}
			}
		}
		else languages.setSelectedItem(ElementNotSpecified.getInstance());

		//locations
		Vector ls = session.getLocations();
		// Each session location is swapped for the training programme's location with the same
		// denomination, so the chosen list holds the same objects as the existing one; an
		// unmatched location is kept as it is. If either vector is null, the chosen list is
		// emptied.
		Vector realLocations = new Vector();
		if ((tc_locations != null) && (ls != null)) {
			Iterator iter_ls = ls.iterator();
			while (iter_ls.hasNext()) {
				Location l1 = (Location) iter_ls.next();
				if (l1 != null) {
					String denom = l1.getDenomination();
					Location l_found = null;
					Iterator iter_tcloc = tc_locations.iterator();
					while (iter_tcloc.hasNext() && (l_found == null)) {
						Location l2 = (Location) iter_tcloc.next();
						if (l2 != null) {
							if (l2.getDenomination().equals(denom)) {
								l_found = l2;
							}
						}
					}
					if (l_found != null) realLocations.add(l_found);
					else realLocations.add(l1);
				}
			}
		}
		locations.setChosenData(realLocations);
		TOMATemplateResult result = TOMATemplateView.getTemplateResult(TOMATemplateView.PROGRAMMESESSIONVIEW, "location");
		// The location list stays disabled when the template forbids the field, even after new
		// chosen data is set.
		if (result.isForbidden()) {
			locations.setEnabled(false);
		}

		//slots : establishment of checkboxes
		Iterator iter_checkboxes = slotsCheckBoxes.iterator();
		// All boxes are cleared before the session's slots are ticked, so slots of a previously
		// shown session do not linger.
		while (iter_checkboxes.hasNext()) {
			JCheckBox box = (JCheckBox) iter_checkboxes.next();
			box.setSelected(false);
		}
		Vector sessionSlots = session.getSlots();
		if (sessionSlots != null) {
			Iterator iter = sessionSlots.iterator();
			while (iter.hasNext()) {
				Slot slot = (Slot) iter.next();
				if (slot != null) {
					// Each session slot is matched by value against the training slots. A match
					// the template had filtered out gets its checkbox now, and then the first box
					// whose action command equals that value is ticked. A session slot with no
					// training match ticks nothing.
					Iterator iter2 = tc_slots.iterator();
					while (iter2.hasNext()) {
						Slot s = (Slot) iter2.next();
						if (s.getValue().equals(slot.getValue())) {
							if (!allowed_slots.contains(s)) {
								allowed_slots.add(s);
								addSlot(s);
							}
							Iterator iter_boxes = slotsCheckBoxes.iterator();
							boolean found = false;
							while (iter_boxes.hasNext() && !found) {
								JCheckBox box = (JCheckBox) iter_boxes.next();
								if (box.getActionCommand().equals(s.getValue())) {
									found = true;
									box.setSelected(true);
								}
							}
						}
					}
				}
			}
		}

		//dates
		java.sql.Date creation = session.getDateCreation();
		java.sql.Date maj = session.getDateMaj();
		// Creation and update dates are appended as their java.sql.Date text, so a null date shows
		// as "null".
		dates.setTextWithLowerCase(labels.get("ixredex.toma.trainingview.dateCreation")+ creation + " "+
					  labels.get("ixredex.toma.trainingview.dateMaj") + maj);

		//beginning date of session validity
		java.sql.Date bvd = session.getBeginValidityDate();
		// Each stored date is split back into day, month and year fields. The month gets +1
		// because Calendar months start at 0, and no zero padding is added, so the fifth day of
		// the third month shows as 5 and 3. A null date blanks all three fields.
		if (bvd != null) {
			GregorianCalendar beginCal = new GregorianCalendar();
			beginCal.setTime(bvd);
			int beginDay = beginCal.get(GregorianCalendar.DAY_OF_MONTH);
			int beginMonth = beginCal.get(GregorianCalendar.MONTH)+1;
			int beginYear = beginCal.get(GregorianCalendar.YEAR);
			beginValidityDay.setText(new Integer(beginDay).toString());
			beginValidityMonth.setText(new Integer(beginMonth).toString());
			beginValidityYear.setText(new Integer(beginYear).toString());
		}
		else {
			beginValidityDay.setText("");
			beginValidityMonth.setText("");
			beginValidityYear.setText("");
		}

		//end date of session validity
		java.sql.Date evd = session.getEndValidityDate();
		if (evd != null) {
			GregorianCalendar endCal = new GregorianCalendar();
			endCal.setTime(evd);
			int endDay = endCal.get(GregorianCalendar.DAY_OF_MONTH);
			int endMonth = endCal.get(GregorianCalendar.MONTH)+1;
			int endYear = endCal.get(GregorianCalendar.YEAR);
			endValidityDay.setText(new Integer(endDay).toString());
			endValidityMonth.setText(new Integer(endMonth).toString());
			endValidityYear.setText(new Integer(endYear).toString());
		}
		else {
			endValidityDay.setText("");
			endValidityMonth.setText("");
			endValidityYear.setText("");
		}

		//beginning date of the session (interval)
		java.sql.Date bid = session.getBeginDate();
		if (bid != null) {
			GregorianCalendar beginCal = new GregorianCalendar();
			beginCal.setTime(bid);
			int beginDay = beginCal.get(GregorianCalendar.DAY_OF_MONTH);
			int beginMonth = beginCal.get(GregorianCalendar.MONTH)+1;
			int beginYear = beginCal.get(GregorianCalendar.YEAR);
			beginIntervalDay.setText(new Integer(beginDay).toString());
			beginIntervalMonth.setText(new Integer(beginMonth).toString());
			beginIntervalYear.setText(new Integer(beginYear).toString());
		}
		else {
			beginIntervalDay.setText("");
			beginIntervalMonth.setText("");
			beginIntervalYear.setText("");
		}

		//end date of the session (interval)
		java.sql.Date eid = session.getEndDate();
		if (eid != null) {
			GregorianCalendar endCal = new GregorianCalendar();
			endCal.setTime(eid);
			int endDay = endCal.get(GregorianCalendar.DAY_OF_MONTH);
			int endMonth = endCal.get(GregorianCalendar.MONTH)+1;
			int endYear = endCal.get(GregorianCalendar.YEAR);
			endIntervalDay.setText(new Integer(endDay).toString());
			endIntervalMonth.setText(new Integer(endMonth).toString());
			endIntervalYear.setText(new Integer(endYear).toString());
		}
		else {
			endIntervalDay.setText("");
			endIntervalMonth.setText("");
			endIntervalYear.setText("");
		}

		// pack() refits the window, since slot checkboxes may have been added above.
		pack();
	}

	/**
	Refreshes the display
	*/
	public void refresh() {
		// Returns the view to its no-selection state: delete disabled, then the form fields
		// disabled and cleared.
		deleteSession.setEnabled(false);
		setEnabled(false);
		clearData();
	}

	/**
	Clears the session fields
	*/
	public void clearData() {

		// Only the text fields, the date fields and the chosen locations are emptied. Combo
		// selections, slot checkboxes and the session field keep their values.
		name.setText("");
		price.setText("");
		priceComment.setText("");
		comment.setText("");
		locations.setChosenData(new Vector());
		beginValidityDay.setText("");
		beginValidityMonth.setText("");
		beginValidityYear.setText("");
		endValidityDay.setText("");
		endValidityMonth.setText("");
		endValidityYear.setText("");
		beginIntervalDay.setText("");
		beginIntervalMonth.setText("");
		beginIntervalYear.setText("");
		endIntervalDay.setText("");
		endIntervalMonth.setText("");
		endIntervalYear.setText("");
	}

	/***
	Disables or enables fields of the view
	@param enabled true to enable, false otherwise
	*/
	public void setEnabled(boolean enabled) {

		// This overrides the window's setEnabled without calling the superclass, so only the
		// form's fields and the save button change. The session list and the create and delete
		// buttons are left alone. Disabling applies to every field regardless of the template.
		if (!enabled) {
			name.setEnabled(false);
			if (nameComponent != null) nameComponent.setEnabled(false);
			languages.setEnabled(false);
			price.setEnabled(false);
			if (priceComponent != null) priceComponent.setEnabled(false);
			priceComment.setEnabled(false);
			if (priceCommentComponent != null) priceCommentComponent.setEnabled(false);
			comment.setEnabled(false);
			if (commentComponent != null) commentComponent.setEnabled(false);
			beginValidityDay.setEnabled(false);
			beginValidityMonth.setEnabled(false);
			beginValidityYear.setEnabled(false);
			endValidityDay.setEnabled(false);
			endValidityMonth.setEnabled(false);
			endValidityYear.setEnabled(false);
			beginIntervalDay.setEnabled(false);
			beginIntervalMonth.setEnabled(false);
			beginIntervalYear.setEnabled(false);
			endIntervalDay.setEnabled(false);
			endIntervalMonth.setEnabled(false);
			endIntervalYear.setEnabled(false);
			locations.setEnabled(false);
			Iterator iter = slotsCheckBoxes.iterator();
			while (iter.hasNext()) {
				JCheckBox box = (JCheckBox) iter.next();
				box.setEnabled(false);
			}
			save.setEnabled(false);
		}
		else {
			// Enabling re-reads the template, so forbidden language, price, price comment,
			// location, slot and comment fields stay disabled. The name and the twelve date fields
			// are always enabled.
			int type = TOMATemplateView.PROGRAMMESESSIONVIEW;

			name.setEnabled(true);
			if (nameComponent != null) nameComponent.setEnabled(true);
			TOMATemplateResult result = TOMATemplateView.getTemplateResult(type, "language");
			if (!result.isForbidden()) {
				languages.setEnabled(true);
			}
			result = TOMATemplateView.getTemplateResult(type, "price");
			if (!result.isForbidden()) {
				price.setEnabled(true);
				// The text area and the combo that replaced it, when one exists, follow the same
				// rule.
				if (priceComponent != null) priceComponent.setEnabled(true);
			}
			result = TOMATemplateView.getTemplateResult(type, "priceComment");
			if (!result.isForbidden()) {
				priceComment.setEnabled(true);
				if (priceCommentComponent != null) priceCommentComponent.setEnabled(true);
			}
			result = TOMATemplateView.getTemplateResult(type, "location");
			if (!result.isForbidden()) {
				locations.setEnabled(true);
			}
			result = TOMATemplateView.getTemplateResult(type, "slot");
			if (!result.isForbidden()) {
				Iterator iter = slotsCheckBoxes.iterator();
				while (iter.hasNext()) {
					JCheckBox box = (JCheckBox) iter.next();
					box.setEnabled(true);
				}
			}
			result = TOMATemplateView.getTemplateResult(type, "comment");
			if (!result.isForbidden()) {
				comment.setEnabled(true);
				if (commentComponent != null) commentComponent.setEnabled(true);
			}
			beginValidityDay.setEnabled(true);
			beginValidityMonth.setEnabled(true);
			beginValidityYear.setEnabled(true);
			endValidityDay.setEnabled(true);
			endValidityMonth.setEnabled(true);
			endValidityYear.setEnabled(true);
			beginIntervalDay.setEnabled(true);
			beginIntervalMonth.setEnabled(true);
			beginIntervalYear.setEnabled(true);
			endIntervalDay.setEnabled(true);
			endIntervalMonth.setEnabled(true);
			endIntervalYear.setEnabled(true);
			save.setEnabled(true);
		}
	}

	/**
	Tests the template elements of the view
	@return list of problems, currently always empty
	*/
	public String testTemplateElements() {
		// getData is run for its effect of copying the form into the current session; no checks
		// build the message.
		getData();

		String msg = "";
		return msg;
	}

	/**
	Deletes a programme session from the list
	@param s session to delete
	*/
	public void deleteSession(ProgrammeSession s) {
		// The session is removed from the stored vector and the list reloaded, and then refresh
		// clears and disables the form. If sessions remain, selecting index 0 fires the list's
		// selection listeners, which include this view.
		sessions.remove(s);
		list_sessions.setListData(sessions);
		refresh();
		if (sessions.size() > 0) list_sessions.setSelectedIndex(0);
	}

	/**
	Creates a programme session in the list
	@param s session to create
	*/
	public void createSession(ProgrammeSession s) {
		// The new session is appended and the list reloaded. setSelectedValue with true then
		// selects the session, scrolls it into view and notifies this view as a selection
		// listener.
		sessions.add(s);
		list_sessions.setListData(sessions);
		list_sessions.setSelectedValue(s, true);
	}
}
