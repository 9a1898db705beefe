/*
 * Builds an abstract Swing editor for course-unit sessions: a top area with the session list and
 * create/delete buttons, and below it a bordered form for the current session's fields. For each
 * field, the template result for the view's type decides whether the label gets a mandatory mark
 * or a maximum, whether the widget starts disabled as forbidden, and whether a combo of preset
 * values replaces the free-text input. Every button sends its action command to the one listener
 * given to the constructor, and this view itself listens to list selection. refresh, clearData and
 * setEnabled reset, lock and unlock the form, while createSession and deleteSession keep the
 * sessions vector and the displayed list in step.
 */
package ixredex.toma.view;

import ixredex.toma.data.ElementNotSpecified;
import ixredex.toma.data.Session;
import ixredex.toma.data.TOMALabels;
import ixredex.toma.data.TOMATemplateResult;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.WindowListener;
import java.util.Vector;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.LineBorder;

import toolbox.swing.LimitedNumericDocument;

/**
 * The fields are protected or package-private, so subclasses and other classes in this package can
 * reach the widgets directly.
 */
public abstract class CourseUnitSessionView extends SessionView {

  /**
   * Passed to every TOMAMultipleLinesLabel here, so all field labels are built with the same
   * value.
   */
  protected static final int labels_length=25;

  protected Vector tc_languages;
  protected Vector tc_locations;
  protected Vector tc_slots;
  protected Vector tc_teachers;

  protected Vector allowed_languages;
  protected Vector allowed_slots;
  
  protected TOMALabels labels;
  /**
   * Template type key: every getTemplateResult call, both in jbInit and again in setEnabled(true),
   * looks up the field rules with it.
   */
  protected int type;
  /**
   * Backing vector for list_sessions. deleteSession and createSession change it and then pass it
   * to setListData, so it must be non-null before either is called, and nothing in this class
   * assigns it.
   */
  protected Vector sessions;
  protected Session session;
  
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  TOMAMultipleLinesLabel label_name = new TOMAMultipleLinesLabel(labels_length);
  TOMATextField name = new TOMATextField(30);
  /**
   * The widget actually placed in the form for the name: either the name text field itself or a
   * combo of template values. setEnabled handles both cases.
   */
  JComponent nameComponent;
  TOMAMultipleLinesLabel label_beginValidityDates = new TOMAMultipleLinesLabel(labels_length);
  TOMAMultipleLinesLabel label_endValidityDates = new TOMAMultipleLinesLabel(labels_length);
  TOMAMultipleLinesLabel label_language = new TOMAMultipleLinesLabel(labels_length);
  TOMAComboBox languages = new TOMAComboBox();
  TOMAMultipleLinesLabel label_textualCalendar = new TOMAMultipleLinesLabel(labels_length);
  TOMATextArea textualCalendar = new TOMATextArea(3,30);
  /**
   * Holds either the scroll pane that wraps textualCalendar or a combo of template values. The
   * price, priceComment and comment components below follow the same pattern.
   */
  JComponent textualCalendarComponent;
  TOMAMultipleLinesLabel label_dateIntervalBegin = new TOMAMultipleLinesLabel(labels_length);
  TOMAMultipleLinesLabel label_price = new TOMAMultipleLinesLabel(labels_length);
  TOMATextArea price = new TOMATextArea(3,30);
  JComponent priceComponent;
  TOMAMultipleLinesLabel label_priceComment = new TOMAMultipleLinesLabel(labels_length);
  TOMATextArea priceComment = new TOMATextArea(3,30);
  JComponent priceCommentComponent;
  TOMAMultipleLinesLabel label_comment = new TOMAMultipleLinesLabel(labels_length);
  TOMATextArea comment = new TOMATextArea(3,30);
  JComponent commentComponent;
  TOMAMultipleLinesLabel label_locations = new TOMAMultipleLinesLabel(labels_length);
  TOMAComboBox locations = new TOMAComboBox();
  TOMAMultipleLinesLabel label_slot = new TOMAMultipleLinesLabel(labels_length);

  JPanel top = new JPanel();
  JPanel main = new JPanel();
  GridBagLayout gridBagLayout2 = new GridBagLayout();
  GridBagLayout gridBagLayout3 = new GridBagLayout();
  TOMALabel label_sessionsList = new TOMALabel();
  TOMALabel label_sessionContent = new TOMALabel();
  JList list_sessions = new JList();
  TOMAButton newSession = new TOMAButton();
  TOMAButton deleteSession = new TOMAButton();
  TOMALabel label_teachers = new TOMALabel();
  /**
   * Built in jbInit, so it stays null until then. refresh, clearData and setEnabled all call it
   * without a null check.
   */
  TOMAMultipleElementsList teachersList;
  TOMAMultipleLinesLabel label_seances = new TOMAMultipleLinesLabel(labels_length);
  TOMAMultipleElements seances;
  /**
   * Status label on the bottom row of the form; jbInit starts it empty.
   */
  TOMALabel dates = new TOMALabel();
  TOMAButton save = new TOMAButton();
  TOMAButton addConsSeances = new TOMAButton();
  TOMAMultipleLinesLabel label_dateIntervalEnd = new TOMAMultipleLinesLabel(labels_length);
  JPanel beginValidityDates = new JPanel();
  GridBagLayout gridBagLayout4 = new GridBagLayout();
  JPanel endValidityDates = new JPanel();
  GridBagLayout gridBagLayout5 = new GridBagLayout();
  JPanel beginDateInterval = new JPanel();
  GridBagLayout gridBagLayout6 = new GridBagLayout();
  JPanel endDateInterval = new JPanel();
  TOMATextField beginValidityDay = new TOMATextField(2);
  TOMATextField beginValidityMonth = new TOMATextField(2);
  TOMATextField beginValidityYear = new TOMATextField(4);
  TOMATextField endValidityDay = new TOMATextField(2);
  TOMATextField endValidityMonth = new TOMATextField(2);
  TOMATextField endValidityYear = new TOMATextField(4);
  GridBagLayout gridBagLayout7 = new GridBagLayout();
  TOMATextField beginIntervalDay = new TOMATextField(2);
  TOMATextField beginIntervalMonth = new TOMATextField(2);
  TOMATextField beginIntervalYear = new TOMATextField(4);
  TOMATextField endIntervalDay = new TOMATextField(2);
  TOMATextField endIntervalMonth = new TOMATextField(2);
  TOMATextField endIntervalYear = new TOMATextField(4);
  TOMAComboBox slotsList = new TOMAComboBox();

  /**
   * labels and type are set before jbInit because jbInit reads both. If any step throws, the stack
   * trace is printed and the partly built view is still returned to the caller.
   */
  public CourseUnitSessionView(int type, ActionListener listener, WindowListener wlistener){
    try {
      labels = new TOMALabels();
      this.type = type;
      jbInit(listener, wlistener);
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Instantiates the components of the panel and positions them in the window.
   */
  private void jbInit(ActionListener listener, WindowListener wlistener) throws Exception {
    // The window listener is attached before any widget is built.
    addWindowListener(wlistener);
    //********** instantiate the components************
    // ********** name ********************************
    label_name.setText(labels.get("ixredex.toma.sessionview.name"));
    // show the maximum length of the session name, if the template gives one
    TOMATemplateResult nameResult = TOMATemplateView.getTemplateResult(type, "sessionName");
    // A maximum of -1 or less means no limit is shown. For example, a maximum of 40 appends "
    // (40)" to the localized name label.
    if (nameResult.getMaximum() > -1)
      label_name.setText(label_name.getText()+" ("+new Integer(nameResult.getMaximum())+")");
    // Null or empty preset values keep the free text field. Unlike the later fields, the name
    // combo gets no ElementNotSpecified entry, and the name template is never checked for
    // mandatory or forbidden.
    if ( (nameResult.getValues() == null) || (nameResult.getValues().isEmpty())) {
      nameComponent = name;
    }
    else {
      // if the possible session names are given in the template, show them
      // in a combobox
      Vector v = nameResult.getValues();
      TOMAComboBox nameCombo = new TOMAComboBox(v);
      nameComponent = nameCombo;
    }

    // ********* beginning and end of the validity dates ********
    label_beginValidityDates.setText(labels.get("ixredex.toma.sessionview.beginValidityDate"));
    label_endValidityDates.setText(labels.get("ixredex.toma.sessionview.endValidityDate"));
    beginValidityDates.setLayout(gridBagLayout4);
    endValidityDates.setLayout(gridBagLayout5);

    //  ********** languages *****************************
    label_language.setText(labels.get("ixredex.toma.sessionview.language"));
    TOMATemplateResult languageResult = TOMATemplateView.getTemplateResult(type, "language");
    // Language, location and slot are checked only for mandatory and forbidden. Their combos are
    // filled elsewhere, since this class adds no items to them.
    if (languageResult.isMandatory()) label_language.setText(label_language.getText()+" (*)");
    if (languageResult.isForbidden()) languages.setEnabled(false);

    // ********** textual course calendar
    label_textualCalendar.setText(labels.get("ixredex.toma.sessionview.textualCalendar"));
    JScrollPane textualCalendarPane = new JScrollPane();
    textualCalendarPane.getViewport().add(textualCalendar);
    TOMATemplateResult textualCalendarResult = TOMATemplateView.getTemplateResult(type, "textualCalendar");
    if (textualCalendarResult.isForbidden()) textualCalendar.setEnabled(false);
    if (textualCalendarResult.isMandatory()) label_textualCalendar.setText(label_textualCalendar.getText()+" (*)");
    // The maximum is appended after the mandatory mark, so a mandatory field with maximum 200
    // reads "<label> (*) (200)".
    if (textualCalendarResult.getMaximum() > -1) label_textualCalendar.setText(label_textualCalendar.getText()+" ("+new Integer(textualCalendarResult.getMaximum())+")");
    if ( (textualCalendarResult.getValues() == null) || (textualCalendarResult.getValues().isEmpty())) {
      textualCalendarComponent = textualCalendarPane;
    }
    else {
      // if the possible values are given in the template, show them
      // in a combobox
      Vector v = textualCalendarResult.getValues();
      // ElementNotSpecified is inserted at index 0 of the vector the template returned, so the
      // combo lists it ahead of every preset value.
      v.insertElementAt(ElementNotSpecified.getInstance(), 0);
      TOMAComboBox textualCalendarCombo = new TOMAComboBox(v);
      textualCalendarComponent = textualCalendarCombo;
    }

    // ********* date interval **************************
    label_dateIntervalBegin.setText(labels.get("ixredex.toma.sessionview.dateBegin"));
    label_dateIntervalEnd.setText(labels.get("ixredex.toma.sessionview.dateEnd"));
    beginDateInterval.setLayout(gridBagLayout6);
    endDateInterval.setLayout(gridBagLayout7);


    // ***********price *******************************
    label_price.setText(labels.get("ixredex.toma.sessionview.price"));
    JScrollPane pricePane = new JScrollPane();
    pricePane.getViewport().add(price);
    // Price repeats the textual calendar's four checks: forbidden disables the area, mandatory
    // adds (*), a maximum adds its number, and preset values swap the scroll pane for a combo
    // headed by ElementNotSpecified.
    TOMATemplateResult priceResult = TOMATemplateView.getTemplateResult(type, "price");
    if (priceResult.isForbidden()) price.setEnabled(false);
    if (priceResult.isMandatory()) label_price.setText(label_price.getText()+" (*)");
    if (priceResult.getMaximum() > -1) label_price.setText(label_price.getText()+" ("+new Integer(priceResult.getMaximum())+")");
    if ( (priceResult.getValues() == null) || (priceResult.getValues().isEmpty())) {
      priceComponent = pricePane;
    }
    else {
      // if the possible values are given in the template, show them
      // in a combobox
      Vector v = priceResult.getValues();
      v.insertElementAt(ElementNotSpecified.getInstance(), 0);
      TOMAComboBox priceCombo = new TOMAComboBox(v);
      priceComponent = priceCombo;
    }

    // *******price comment ******************************
    label_priceComment.setText(labels.get("ixredex.toma.sessionview.priceComment"));
    JScrollPane priceCommentPane = new JScrollPane();
    priceCommentPane.getViewport().add(priceComment);
    // Price comment follows the same four checks as price.
    TOMATemplateResult priceCommentResult = TOMATemplateView.getTemplateResult(type, "priceComment");
    if (priceCommentResult.isForbidden()) priceComment.setEnabled(false);
    if (priceCommentResult.isMandatory()) label_priceComment.setText(label_priceComment.getText()+" (*)");
    if (priceCommentResult.getMaximum() > -1) label_priceComment.setText(label_priceComment.getText()+" ("+new Integer(priceCommentResult.getMaximum())+")");
    if ( (priceCommentResult.getValues() == null) || (priceCommentResult.getValues().isEmpty())) {
      priceCommentComponent = priceCommentPane;
    }
    else {
      // if the possible values are given in the template, show them
      // in a combobox
      Vector v = priceCommentResult.getValues();
      v.insertElementAt(ElementNotSpecified.getInstance(), 0);
      TOMAComboBox priceCommentCombo = new TOMAComboBox(v);
      priceCommentComponent = priceCommentCombo;
    }
    // *******comment ***************************************
    label_comment.setText(labels.get("ixredex.toma.sessionview.comment"));
    JScrollPane commentPane = new JScrollPane();
    commentPane.getViewport().add(comment);
    // Comment follows the same four checks as price.
    TOMATemplateResult commentResult = TOMATemplateView.getTemplateResult(type, "comment");
    if (commentResult.isForbidden()) comment.setEnabled(false);
    if (commentResult.isMandatory()) label_comment.setText(label_comment.getText()+" (*)");
    if (commentResult.getMaximum() > -1) label_comment.setText(label_comment.getText()+" ("+new Integer(commentResult.getMaximum())+")");
    if ( (commentResult.getValues() == null) || (commentResult.getValues().isEmpty())) {
      commentComponent = commentPane;
    }
    else {
      // if the possible values are given in the template, show them
      // in a combobox
      Vector v = commentResult.getValues();
      v.insertElementAt(ElementNotSpecified.getInstance(), 0);
      TOMAComboBox commentCombo = new TOMAComboBox(v);
      commentComponent = commentCombo;
    }

    // ****** location ***********************************
    label_locations.setText(labels.get("ixredex.toma.sessionview.location"));
    TOMATemplateResult locationResult = TOMATemplateView.getTemplateResult(type, "location");
    if (locationResult.isMandatory()) label_locations.setText(label_locations.getText()+" (*)");
    if (locationResult.isForbidden()) locations.setEnabled(false);

	// ****** slot ***********************************
    label_slot.setText(labels.get("ixredex.toma.sessionview.slot"));
    TOMATemplateResult slotResult = TOMATemplateView.getTemplateResult(type, "slot");
    if (slotResult.isMandatory()) label_slot.setText(label_slot.getText()+" (*)");
    if (slotResult.isForbidden()) slotsList.setEnabled(false);

    // ********** teachers ****************************
    label_teachers.setText(labels.get("ixredex.toma.sessionview.teachers"));
    // The teachers list starts with an empty Vector and gets its four captions from the localized
    // labels.
    teachersList = new TOMAMultipleElementsList(new Vector(),
                                                labels.get("ixredex.toma.sessionview.addTeacher"),
                                                labels.get("ixredex.toma.sessionview.removeTeacher"),
                                                labels.get("ixredex.toma.sessionview.trainingTeachers"),
                                                labels.get("ixredex.toma.sessionview.sessionTeachers"),
                                                TOMAColors.multipleElementsColor,5);
    // is the teacher field mandatory ?
    TOMATemplateResult teacherResult = TOMATemplateView.getTemplateResult(type, "teacher");
    if (teacherResult.isMandatory()) label_teachers.setText(label_teachers.getText()+" (*)");
    // A forbidden teacher field starts disabled. setEnabled(true) re-reads the same template, so
    // it stays disabled later too.
    if (teacherResult.isForbidden()) teachersList.setEnabled(false);


    // ***********  seances *********************
    label_seances.setText(labels.get("ixredex.toma.sessionview.seances"));
    // button to add a seance
    addConsSeances.setText(labels.get("ixredex.toma.sessionview.addSeance"));
    // The shared listener also receives "create", "delete" and "save" from the buttons below, so
    // it must tell them apart by command string.
    addConsSeances.setActionCommand("addSeance");
    addConsSeances.addActionListener(listener);
    Class[] classes = new Class[]{};
    Object[] values = new Object[]{};
    // The seance element type is given as a class name string, together with empty Class and
    // Object arrays.
    seances = new TOMAMultipleElements("ixredex.toma.view.SeancePanel",
                                       classes,
                                       values,
                                       0,
                                       null,
                                       labels.get("ixredex.toma.sessionview.seance.add"),
                                       labels.get("ixredex.toma.sessionview.seance.remove"),
                                       TOMAColors.multipleElementsColor,
                                       490, 120);
    seances.setRemoveButtonAnchor(GridBagConstraints.SOUTH);
    // is the seances field forbidden or mandatory ?
    TOMATemplateResult seanceResult = TOMATemplateView.getTemplateResult(type, "seance");
    // As with the teachers list, a forbidden seance field stays disabled, because setEnabled(true)
    // checks the template again.
    if (seanceResult.isForbidden()) seances.setEnabled(false);
    if (seanceResult.isMandatory()) label_seances.setText(label_seances.getText()+" (*)");


    // **********************************
    top.setLayout(gridBagLayout3);
    top.setBackground(TOMAColors.sessionsBackgroundColor);

    newSession.setText(labels.get("ixredex.toma.sessionview.createSession"));
    newSession.setActionCommand("create");
    newSession.addActionListener(listener);
    deleteSession.setText(labels.get("ixredex.toma.sessionview.delete"));
    deleteSession.setActionCommand("delete");
    deleteSession.addActionListener(listener);
    // Delete starts disabled, and refresh disables it again. No method in this class enables it.
    deleteSession.setEnabled(false);

    // ********** session list **********
    JScrollPane sessionsPane = new JScrollPane();
    list_sessions.setVisibleRowCount(5);
    list_sessions.setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);
    // This view is the selection listener, so the programmatic selections made in deleteSession
    // and createSession also reach it.
    list_sessions.addListSelectionListener(this);
    list_sessions.setFixedCellWidth(200);
    list_sessions.setBackground(TOMAColors.editingFieldColor);
    list_sessions.setFont(TOMAFonts.listsFont);
    sessionsPane.getViewport().add(list_sessions);
    // These new localized labels replace the instances created in the field initializers before
    // anything is added, so only these appear.
    label_sessionsList = new TOMALabel(labels.get("ixredex.toma.sessionview.sessionsList"));
    label_sessionContent = new TOMALabel(labels.get("ixredex.toma.sessionview.sessionContent"));

    dates.setText("");
    save.setText(labels.get("ixredex.toma.sessionview.save"));
    save.setActionCommand("save");
    save.addActionListener(listener);

    // *********** put the components into the container ***************
    JPanel panel = new JPanel();
    panel.setLayout(gridBagLayout1);
    panel.setBackground(TOMAColors.sessionsBackgroundColor);
    JScrollPane scrollPane = new JScrollPane();

    // One constraints object is reused for every add. GridBagLayout copies it on each add, so any
    // field not reset carries over from the previous add, and the order of the assignments below
    // decides each widget's cell.
    GridBagConstraints cons = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                                     GridBagConstraints.NORTHWEST,
                                                     GridBagConstraints
                                                     .NONE,
                                                     new Insets(0, 0, 0, 0), 0,
                                                     0);
    // In the outer panel, top sits at (0,0) and main at (0,1).
    panel.add(top, cons);
    cons.insets = new Insets(5, 5, 0, 5);
    top.add(label_sessionsList, cons);
    cons.gridx = 1;
    cons.gridheight = 2;
    cons.insets = new Insets(5, 0, 10, 0);
    // The sessions list spans rows 0 and 1 of column 1. The create button at (2,0), anchored
    // south-west, and the delete button at (2,1), anchored north-west, therefore meet beside the
    // middle of the list.
    top.add(sessionsPane, cons);

    cons.gridx = 2;
    cons.gridheight = 1;
    cons.insets = new Insets(5, 5, 5, 0);
    cons.anchor = GridBagConstraints.SOUTHWEST;
    cons.weighty = 0.1;
    top.add(newSession, cons);
    cons.gridy = 1;
    cons.insets = new Insets(0, 5, 0, 0);
    cons.anchor = GridBagConstraints.NORTHWEST;
    top.add(deleteSession, cons);


    // weighty goes back to 0 so that no later widget takes extra vertical space.
    cons.weighty = 0.0;
    cons.gridx = 0;
    cons.gridy = 2;
    cons.insets = new Insets(5, 5, 0, 0);
    top.add(label_sessionContent, cons);
    main.setLayout(gridBagLayout2);
    main.setBorder(new LineBorder(Color.black, 1));
    main.setBackground(TOMAColors.sessionsMainBackgroundColor);

    // main goes to (0,1) of the outer panel. gridx is still 0 from the session-content label.
    cons.gridy = 1;
    cons.anchor = GridBagConstraints.CENTER;
    cons.insets = new Insets(0, 5, 5, 5);
    // The internal padding enlarges only main, and it is set back to 0 before any form widget is
    // added.
    cons.ipadx = 10;
    cons.ipady = 10;
    panel.add(main, cons);

    cons.gridy = 0;
    cons.anchor = GridBagConstraints.NORTHWEST;
    cons.insets = new Insets(0, 0, 5, 0);
    cons.ipadx = 0;
    cons.ipady = 0;
    // Form grid in main: columns 0 and 1 hold labels and fields (name row 0, calendar 1-2, price
    // 3-4, price comment 5-6, comment 7-8, teachers 9-11). Columns 2 and 3 hold location, slot and
    // language in rows 1-3. Rows 12-13 hold the date groups, 14-17 the seances, and 19 the status
    // label and save.
    main.add(label_name, cons);

    cons.gridx = 1;
    // Field cells get weightx 1 and label cells 0, so extra width goes to the inputs.
    cons.weightx = 1;
    main.add(nameComponent, cons);
    cons.gridx = 0;
    cons.gridy = 1;
    cons.weightx = 0;
    main.add(label_textualCalendar, cons);
    cons.gridx = 1;
    // Each multi-line field covers two rows, which is why the next label starts two rows lower;
    // gridheight is set back to 1 before each label.
    cons.gridheight = 2;
    cons.weightx = 1;
    main.add(textualCalendarComponent, cons);
    cons.gridx = 2;
    cons.gridy = 3;
    cons.gridheight = 1;
    cons.weightx = 0;
    main.add(label_language, cons);
    cons.gridx = 3;
    cons.weightx = 1;
    main.add(languages, cons);
    cons.gridx = 0;
    cons.gridy = 3;
    cons.weightx = 0;
    main.add(label_price, cons);
    cons.gridx = 1;
    cons.gridheight = 2;
    cons.weightx = 1;
    main.add(priceComponent, cons);
    cons.gridx = 0;
    cons.gridy = 5;
    cons.gridheight = 1;
    cons.weightx = 0;
    main.add(label_priceComment, cons);
    cons.gridx=1;
    cons.gridheight = 2;
    cons.weightx = 1;
    main.add(priceCommentComponent, cons);
    cons.gridx = 0;
    cons.gridy = 7;
    cons.gridheight = 1;
    cons.weightx = 0;
    main.add(label_comment, cons);
    cons.gridx=1;
    cons.gridheight = 2;
    cons.weightx = 1;
    main.add(commentComponent, cons);
    cons.gridx = 0;
    cons.gridy = 9;
    cons.gridheight = 1;
    cons.weightx = 0;
    main.add(label_teachers, cons);
    cons.gridy = 10;
    // The teachers list spans all four columns across rows 10 and 11.
    cons.gridwidth = 4;
    cons.gridheight = 2;
    main.add(teachersList, cons);
    cons.gridy = 14;
    cons.gridwidth = 1;
    cons.gridheight = 1;
    cons.insets=new Insets(0,0,0,0);
    main.add(label_seances, cons);
    cons.gridx=3;
    cons.gridy=14;
    cons.gridwidth=1;
    cons.gridheight=1;
    cons.insets=new Insets(0,0,0,0);
    // The add-seance button shares row 14 with the seances label, but sits in column 3.
    main.add(addConsSeances,cons);
    cons.gridx = 0;
    cons.gridy = 15;
    cons.gridwidth = 3;
    cons.gridheight = 3;
    // The seances panel covers columns 0-2 and rows 15-17.
    main.add(seances, cons);
    cons.gridx = 2;
    cons.gridy = 1;
    cons.gridwidth = 1;
    cons.gridheight = 1;
    // gridwidth and gridheight must return to 1 here, because the seances add left them at 3.
    cons.insets=new Insets(0,0,5,0);
    main.add(label_locations, cons);
    cons.gridx=3;
    cons.weightx=1;
    main.add(locations, cons);
    cons.gridx = 2;
    cons.gridy = 2;
    cons.weightx = 0;
    main.add(label_slot,cons);
    cons.gridx=3;
    // The slot combo is added with weightx still 0 from its label, unlike the location and
    // language combos.
    main.add(slotsList,cons);

    // The date labels and panels inherit weightx 0, width and height 1, and bottom inset 5 from
    // the slot row.
    cons.gridx = 0;
    cons.gridy = 12;
    main.add(label_beginValidityDates, cons);
    cons.gridy = 13;
    main.add(label_endValidityDates, cons);
    cons.gridx = 1;
    cons.gridy = 12;
    main.add(beginValidityDates, cons);
    cons.gridy = 13;
    main.add(endValidityDates, cons);
    cons.gridx = 2;
    cons.gridy = 12;
    main.add(label_dateIntervalBegin, cons);
    cons.gridy=13;
    main.add(label_dateIntervalEnd,cons);
    cons.gridx = 3;
    cons.gridy = 12;
    main.add(beginDateInterval, cons);
    cons.gridy = 13;
    main.add(endDateInterval, cons);

    cons.gridx = 0;
    cons.gridy = 19;
    cons.gridwidth = 3;
    cons.insets = new Insets(5, 0, 0, 0);
    // The status label spans columns 0-2 of row 19, and save takes column 3 anchored south.
    main.add(dates, cons);
    cons.gridx = 3;
    cons.gridwidth = 1;
    cons.insets = new Insets(0, 0, 0, 0);
    cons.anchor = GridBagConstraints.SOUTH;
    main.add(save, cons);

    // Day and month fields get a document built with 2, and year fields one built with 4, matching
    // the column counts the text fields were created with.
    beginValidityDay.setDocument(new LimitedNumericDocument(2));
    beginValidityMonth.setDocument(new LimitedNumericDocument(2));
    beginValidityYear.setDocument(new LimitedNumericDocument(4));
    endValidityDay.setDocument(new LimitedNumericDocument(2));
    endValidityMonth.setDocument(new LimitedNumericDocument(2));
    endValidityYear.setDocument(new LimitedNumericDocument(4));
    beginIntervalDay.setDocument(new LimitedNumericDocument(2));
    beginIntervalMonth.setDocument(new LimitedNumericDocument(2));
    beginIntervalYear.setDocument(new LimitedNumericDocument(4));
    endIntervalDay.setDocument(new LimitedNumericDocument(2));
    endIntervalMonth.setDocument(new LimitedNumericDocument(2));
    endIntervalYear.setDocument(new LimitedNumericDocument(4));

    // Inside each date panel, day, month and year sit at columns 0, 1 and 2 of row 0. gridy must
    // be reset here because row 19 was the last one used.
    cons.gridx = 0;
    cons.gridy = 0;
    cons.anchor = GridBagConstraints.NORTHWEST;
    beginValidityDates.add(beginValidityDay, cons);
    cons.gridx = 1;
    beginValidityDates.add(beginValidityMonth, cons);
    cons.gridx = 2;
    beginValidityDates.add(beginValidityYear, cons);
    cons.gridx = 0;
    endValidityDates.add(endValidityDay, cons);
    cons.gridx = 1;
    endValidityDates.add(endValidityMonth, cons);
    cons.gridx = 2;
    endValidityDates.add(endValidityYear, cons);
    cons.gridx = 0;
    beginDateInterval.add(beginIntervalDay,cons);
    cons.gridx = 1;
    beginDateInterval.add(beginIntervalMonth,cons);
    cons.gridx = 2;
    beginDateInterval.add(beginIntervalYear,cons);
    cons.gridx = 0;
    endDateInterval.add(endIntervalDay,cons);
    cons.gridx = 1;
    endDateInterval.add(endIntervalMonth,cons);
    cons.gridx = 2;
    endDateInterval.add(endIntervalYear,cons);

    scrollPane.getViewport().add(panel);
    // The whole panel, top and form together, scrolls as one content pane.
    setContentPane(scrollPane);
  }

  /** set back all the components as if none element was selected.
      It reinitializes the data, but don't destroy the sessions-list */
  public void refresh() {
    // Order: delete is disabled first, then every form widget, then the values are cleared. The
    // sessions vector and list_sessions are left unchanged.
    deleteSession.setEnabled(false);
    setEnabled(false);
    clearData();
  }

  public void clearData() {
    // Only text fields, the chosen teachers and the seances are emptied. Combo selections stay as
    // they are, and the text areas are cleared even when a combo is shown in their place. The
    // enabled state is not touched.
    name.setText("");
    textualCalendar.setText("");
    price.setText("");
    priceComment.setText("");
    comment.setText("");

    teachersList.setChosenData(new Vector());
    seances.setElements(new Vector());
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

  /** set if the panel is active or grey */
  public void setEnabled(boolean enabled){
    // This overrides the inherited setEnabled without calling it, so only form widgets change; the
    // session list and the create and delete buttons keep their state. Disabling covers every
    // field, whatever the template says.
    if (enabled==false) {
      name.setEnabled(false);
      // nameComponent and the other component fields are null only if jbInit stopped before
      // assigning them.
      if (nameComponent!=null) nameComponent.setEnabled(false);
      seances.setEnabled(false);
      textualCalendar.setEnabled(false);
      if (textualCalendarComponent != null) textualCalendarComponent.setEnabled(false);
      languages.setEnabled(false);
      price.setEnabled(false);
      if (priceComponent!=null) priceComponent.setEnabled(false);
      priceComment.setEnabled(false);
      if(priceCommentComponent!=null) priceCommentComponent.setEnabled(false);
      locations.setEnabled(false);
      slotsList.setEnabled(false);
      teachersList.setEnabled(false);
      comment.setEnabled(false);
      if(commentComponent!=null) commentComponent.setEnabled(false);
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
      save.setEnabled(false);
      addConsSeances.setEnabled(false);
    }
    else {
      name.setEnabled(true);
      if (nameComponent != null) {
        nameComponent.setEnabled(true);
      }
      // Enabling re-reads the template for each templated field, so a field forbidden at build
      // time stays disabled. Name, the twelve date fields, save and add-seance are enabled
      // whatever the template says.
      TOMATemplateResult result = TOMATemplateView.getTemplateResult(type, "seance");
      if (!result.isForbidden()) {
        seances.setEnabled(true);
      }
      result = TOMATemplateView.getTemplateResult(type, "textualCalendar");
      if (!result.isForbidden()) {
        textualCalendar.setEnabled(true);
        // Both are enabled because the component may be the scroll pane around the area or a
        // separate combo.
        if (textualCalendarComponent != null) textualCalendarComponent.setEnabled(true);
      }
      result = TOMATemplateView.getTemplateResult(type, "language");
      if (!result.isForbidden()) languages.setEnabled(true);
      result = TOMATemplateView.getTemplateResult(type, "price");
      if (!result.isForbidden()) {
        price.setEnabled(true);
        if (priceComponent!=null) priceComponent.setEnabled(true);
      }
      result = TOMATemplateView.getTemplateResult(type, "priceComment");
      if (!result.isForbidden()) {
        priceComment.setEnabled(true);
        if(priceCommentComponent!=null) priceCommentComponent.setEnabled(true);
      }
      result = TOMATemplateView.getTemplateResult(type, "location");
      if (!result.isForbidden()) locations.setEnabled(true);
      result = TOMATemplateView.getTemplateResult(type, "slot");
      if (!result.isForbidden()) slotsList.setEnabled(true);
      result = TOMATemplateView.getTemplateResult(type, "teacher");
      if (!result.isForbidden()) teachersList.setEnabled(true);
      result = TOMATemplateView.getTemplateResult(type, "comment");
      if (!result.isForbidden()) {
        comment.setEnabled(true);
        if(commentComponent!=null) commentComponent.setEnabled(true);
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
      addConsSeances.setEnabled(true);
    }
  }

	/**
	* removes a session from the list and refreshes the panel.
	* if there are other sessions in the list, select the first one.
	*/
	public void deleteSession(Session s) {
		// Removes the first element equal to s. If there is none, the vector is unchanged, but the
		// list is still reset and the form cleared.
		sessions.remove(s);
		list_sessions.setListData(sessions);
		// refresh empties and locks the form before any new selection, so the form never shows
		// stale values of the removed session.
		refresh();
		// Example: with [A, B, C], deleting B leaves [A, C] and selects A, which notifies the
		// selection listener. If the list becomes empty, the form stays cleared and disabled.
		if (sessions.size() > 0) {
			list_sessions.setSelectedIndex(0);
		}
	}

	/**
	 * created session is added into the list and shown as the current session
	 */
	public void createSession(Session s) {
     // s is appended at the end. setSelectedValue(s, true) selects the first entry equal to s and
     // scrolls it into view, which fires the selection listener. For example, creating C with [A,
     // B] gives [A, B, C] with C selected.
     sessions.add(s);
	   list_sessions.setListData(sessions);
	   list_sessions.setSelectedValue(s, true);
	}

}
