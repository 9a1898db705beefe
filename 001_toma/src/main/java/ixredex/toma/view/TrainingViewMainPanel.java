package ixredex.toma.view;

import ixredex.toma.TOMA;
import ixredex.toma.data.Level;
import ixredex.toma.data.ModeOfOrganization;
import ixredex.toma.data.Slot;
import ixredex.toma.data.TOMALabels;
import ixredex.toma.data.TOMATemplateResult;
import ixredex.toma.data.Training;
import ixredex.toma.data.TrainingCourse;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.sql.Date;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

import toolbox.swing.LimitedNumericDocument;

/**
 * Main form of a training. Build it with the template type, then fill it with setData and read it
 * back with getData; each add method re-reads the template for its field.
 */
public class TrainingViewMainPanel extends JPanel {

  // Class-level Vectors containing the level, modes of organization
  // and slots values currently in database
  private static Vector levels;
  private static Vector slots;
  private static Vector moos;

  // Language labels
  protected TOMALabels labels;

  GridBagLayout gridBagLayout1 = new GridBagLayout();

  // Training's fields: title, code, begin/end validity dates, level,
  // mode of organization and slots.
  // Templates: fields title and code may be either normal-text fields
  // or combos filled with the template's values
  TOMALabel label_title = new TOMALabel();
  TOMATextField title = new TOMATextField();
  JComponent titleComponent;
  TOMALabel label_code = new TOMALabel();
  TOMATextField code = new TOMATextField();
  JComponent codeComponent;
  TOMALabel label_beginValiditDate = new TOMALabel();
  JPanel panel_beginValidityDates = new JPanel();
  FlowLayout flowLayout1 = new FlowLayout(FlowLayout.LEFT, 0,0);
  TOMATextField beginValidityDate_day = new TOMATextField(2);
  TOMATextField beginValidityDate_month = new TOMATextField(2);
  TOMATextField beginValidityDate_year = new TOMATextField(4);
  TOMALabel label_endValidityDate = new TOMALabel();

  TOMATextField endValidityDate_year = new TOMATextField(4);
  FlowLayout flowLayout2 = new FlowLayout(FlowLayout.LEFT, 0,0);
  TOMATextField endValidityDate_day = new TOMATextField(2);
  JPanel panel_endValidityDates = new JPanel();
  TOMATextField endValidityDate_month = new TOMATextField(2);
  TOMALabel label_level = new TOMALabel();
  /* Remark class-level Vector levels */
  TOMAComboBox levelCombo = new TOMAComboBox();
  TOMALabel label_modeOfOrganization = new TOMALabel();
  /* Remark class-level Vector moos */
  TOMAComboBox modeOfOrganizationCombo = new TOMAComboBox();
  TOMALabel label_slot = new TOMALabel();
  GridBagLayout gridBagLayout6 = new GridBagLayout();
  /* Remark class-level Vector slots */
  Vector slotsCheckBoxes = new Vector();
  JPanel panelSlots = new JPanel();
  TOMALabel label_validityDates1 = new TOMALabel();
  TOMALabel label_validityDates2 = new TOMALabel();

  // Static initializer
  static {
    TOMA toma = TOMA.getInstance();
    levels = toma.getLevels();
    slots = toma.getSlots();
    moos = toma.getMoos();
  }
  
  // Constructor
  // Builds the ui for the given template type
  public TrainingViewMainPanel(int type) {
    // Any exception during construction is only printed, which can leave a partly built panel.
    try {
      labels = new TOMALabels();
      // Build part of the ui specific to the given type
      jbInit(type);
      // The fields are not filled here; this is done afterwards via
      // the setData method.
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit(int type) throws Exception {

    // Find out about the type of element (e.g. NotSet, Forbidden...)
    // of title 
    this.setLayout(gridBagLayout1);
    this.setBackground(TOMAColors.trainingMainBackgroundColor);
    label_title.setText(labels.get("ixredex.toma.trainingview.title"));
    TOMATemplateResult titleResult = TOMATemplateView.getTemplateResult(type,
									"title");
    // A maximum of -1 means no limit; otherwise it is shown after the label, e.g. a maximum of 40
    // gives "Title (40)".
    if (titleResult.getMaximum() > -1) {
      label_title.setText(label_title.getText() + " (" + 
			  (new Integer(titleResult.getMaximum())).toString() +
			  ")");
    }
    // If the template gives values for the title, use a combo,
    // otherwise a normal-text field
    if (titleResult.getValues() != null && ! titleResult.getValues().
	isEmpty()
	) {
      titleComponent = new TOMAComboBox(titleResult.getValues());
    }
    else {
      titleComponent = title;
    }
    
    // We do the same for the code (see above).
    label_code.setText(labels.get("ixredex.toma.trainingview.code"));
    TOMATemplateResult codeResult = TOMATemplateView.getTemplateResult(type,
								       "code");
    if (codeResult.getMaximum() > -1) {
      label_code.setText(label_code.getText() + " (" +
			  (new Integer(codeResult.getMaximum())).toString() +
			  ")");
    }
    if (codeResult.getValues() != null && ! codeResult.getValues().
	isEmpty()
	) {
      codeComponent = new TOMAComboBox(codeResult.getValues());
    }
    else {
      codeComponent = code;
    }
    // Then for the level
    label_level.setText(labels.get("ixredex.toma.trainingview.level"));
    addLevels(type);

    label_modeOfOrganization.setText(labels.get("ixredex.toma.trainingview.modeOfOrganization"));
    addModeOfOrganizations(type);

    label_slot.setText(labels.get("ixredex.toma.trainingview.slots"));
    addSlots(type);

    TOMATemplateResult slotResult = TOMATemplateView.getTemplateResult(type, 
								      "slot");
    if(slotResult.isMandatory()) {
      label_slot.setText(label_slot.getText() + " (*)");
    }
    panelSlots.setBackground(TOMAColors.trainingMainBackgroundColor);
    // Find label for dates (dd/mm/yyyy)
    label_validityDates1.setText(labels.get("ixredex.toma.dateformat"));
    label_validityDates2.setText(labels.get("ixredex.toma.dateformat"));
    label_beginValiditDate.setText(labels.get("ixredex.toma.trainingview.beginValidityDate"));
    label_endValidityDate.setText(labels.get("ixredex.toma.trainingview.endValidityDate"));
    beginValidityDate_day.setDocument(new LimitedNumericDocument(2));
    beginValidityDate_month.setDocument(new LimitedNumericDocument(2));
    beginValidityDate_year.setDocument(new LimitedNumericDocument(4));
    endValidityDate_day.setDocument(new LimitedNumericDocument(2));
    endValidityDate_month.setDocument(new LimitedNumericDocument(2));
    endValidityDate_year.setDocument(new LimitedNumericDocument(4));
    
    panel_beginValidityDates.setLayout(flowLayout1);
    panel_beginValidityDates.setBackground(TOMAColors.trainingMainBackgroundColor);
    panel_endValidityDates.setLayout(flowLayout2);
    panel_endValidityDates.setBackground(TOMAColors.trainingMainBackgroundColor);
    panel_beginValidityDates.add(beginValidityDate_day,null);
    panel_beginValidityDates.add(beginValidityDate_month,null);
    panel_beginValidityDates.add(beginValidityDate_year,null);
    panel_beginValidityDates.add(label_validityDates1, null);
    panel_endValidityDates.add(endValidityDate_day,null);
    panel_endValidityDates.add(endValidityDate_month,null);
    panel_endValidityDates.add(endValidityDate_year,null);
    panel_endValidityDates.add(label_validityDates2, null);
	    
    // Finally add components to the panel
    int alignment = GridBagConstraints.NORTHWEST;
    int fill = GridBagConstraints.NONE;
    Insets insets = new Insets(3, 10, 0, 0);
    // GridBagLayout copies the constraints on each add, so cons can be reused; every field set for
    // an earlier add carries over to later ones unless reset. Columns 0 and 2 hold labels, columns
    // 1 and 3 hold fields.
    GridBagConstraints cons = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, alignment, fill, insets, 0, 0);
    this.add(label_title,cons);
    cons.gridx = 1;
    this.add(titleComponent,cons);
    cons.gridx = 0;
    cons.gridy = 1;
    this.add(label_beginValiditDate,cons);
    cons.gridx = 1;
    this.add(panel_beginValidityDates, cons);
    cons.gridx = 0;
    cons.gridy = 2;
    this.add(label_endValidityDate, cons);
    cons.gridx = 1;
    this.add(panel_endValidityDates, cons);
    cons.gridy = 3;
    cons.gridwidth = 3;
    this.add(panelSlots, cons);
    cons.gridx = 0;
    cons.gridwidth = 1;
    this.add(label_slot, cons);
    insets = new Insets(3, 15, 0, 0);
    cons.insets = insets;
    cons.gridx = 2;
    cons.gridy = 0;
    this.add(label_code, cons);
    cons.gridx = 3;
    this.add(codeComponent,cons);
    cons.gridx = 2;
    cons.gridy = 1;
    this.add(label_level,cons);
    cons.gridx = 3;
    this.add(levelCombo,cons);
    cons.gridx = 2;
    cons.gridy = 2;
    cons.gridwidth = 2;
    this.add(label_modeOfOrganization,cons);
    cons.gridx = 3;
    cons.gridy = 3;
    cons.insets = new Insets(0, 15, 0, 0);
    this.add(modeOfOrganizationCombo,cons);
    cons.gridx = 0;
    cons.gridy = 4;
    cons.gridwidth = 1;
    cons.insets = new Insets(0,0,0,0);
    // Row 4 glue takes all extra height, keeping the form at the top.
    cons.weighty = 1.0;
    this.add(Box.createGlue(),cons);
    // Next create glue for handling the x-axis
    cons.gridx = 5;
    cons.gridy = 0;
    // Column 5 glue takes all extra width, keeping the form at the left.
    cons.weightx = 1.0;
    cons.weighty = 0.0;
    this.add(Box.createGlue(),cons);
  }
  
  /* Methods handling modifying data of Training home form after changing
     something in a template view */

  // Set slots, or in detail only the slots currently selectable in gui.
  // Called when creating layout of gui and after changing visibility
  // status of slots in a template view
  public void addSlots(int type) {
    // Arrange panel containing the slots
    // First, find out about type of slots (any restriction, values...)
    // in this context for this kind of template 
    boolean enabled = true;
    Vector values = null;

    TOMATemplateResult slotResult = TOMATemplateView.getTemplateResult(type, 
								      "slot");
    // A forbidden slot is still shown, but disabled.
    if (slotResult.isForbidden()) {
      enabled = false;
    }
    if (slotResult.getValues() != null && ! slotResult.getValues().
	isEmpty()
	) {
      values = slotResult.getValues();
    }
    // Initialise vector of checkboxes
    slotsCheckBoxes = new Vector();
    panelSlots.removeAll();
    GridBagLayout slotLayout = new GridBagLayout();
    panelSlots.setLayout(slotLayout);
    GridBagConstraints c = new GridBagConstraints();
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;
    c.gridx = 0;
    c.gridy = 0;
    c.gridheight = 1;
    c.gridwidth = 1;
    if (slots !=  null) {
      int nbSlots = slots.size();
      for (int i = 0; i < nbSlots; i++) {
	Slot s = (Slot)slots.elementAt(i);
	String sv = s.getValue();
	// The action command holds the slot value; getData rebuilds Slot objects from it and setData
	// matches against it, so it must stay the value rather than the displayed name.
	JCheckBox slot = new JCheckBox(s.getName());
	slot.setActionCommand(s.getValue());
	slot.setBackground(TOMAColors.trainingMainBackgroundColor);
	slot.setBorder(new LineBorder(TOMAColors.buttonsBorderColor, 1));
	slot.setForeground(TOMAColors.clickableTextColor);
	slot.setFont(TOMAFonts.listsFont);
	if (!enabled) {
	  slot.setEnabled(false);
	}
	if (values != null) {
          Iterator iter = values.iterator();
          boolean found = false;
          while (iter.hasNext() && !found) {
            String value = (String) iter.next();
            if (value.equals(sv)) {
              found = true;
            }
          }
          if (found) {
            slotsCheckBoxes.add(slot);
            // gridx follows the index in the full slots list, so slots filtered out by the
            // template leave empty columns, which GridBagLayout gives zero width.
            c.gridx = i;
            panelSlots.add(slot,c);
          }
        }
        else {
          slotsCheckBoxes.add(slot);
          c.gridx = i;
          panelSlots.add(slot,c);
        }
      }
    }
    panelSlots.setBackground(TOMAColors.trainingMainBackgroundColor);
    panelSlots.revalidate();
    panelSlots.repaint();
  }



  // Set level values, or more exactly only level values currently
  // selectable in gui. Called when creating layout of gui and after
  // changing selectable status of level in template view

  public void addLevels(int type) {
    Vector values = null;

    TOMATemplateResult levelResult = TOMATemplateView.getTemplateResult(type, 
								      "level");
    if (levelResult.getValues() != null && ! levelResult.getValues().
	isEmpty()
	) {
      values = levelResult.getValues();
    }
    // The combo is emptied first so repeated calls after template changes do not duplicate items.
    levelCombo.removeAllItems();
    if (levels != null) {
      Iterator iter = levels.iterator();
      while(iter.hasNext()) {
        Level ln = (Level)iter.next();
	String v = ln.getValue();
	// The template filter applies only to levels with a non-null value; a level whose value is
	// null is always added.
	if(v != null && values!= null && !values.isEmpty()) {
          Iterator iter2 = values.iterator();
          boolean found = false;
          while (iter2.hasNext() && !found) {
            String value = (String) iter2.next();
            if (value != null && value.equals(v)) {
              found = true;
            }
          }
          if (found) {
            levelCombo.addItem(ln);
          }
        }
        else {
          levelCombo.addItem(ln);
        }
      }
    }
  }
  // Called when creating layout of gui and after changing selectable
  // status of modes of organization in template view

  public void addModeOfOrganizations(int type) {
    // The combo is emptied and refilled each time, just like the
    // corresponding addLevels.
    modeOfOrganizationCombo.removeAllItems();

    Vector values = null;

    // retrieve template result for modes of organizations in given context
    TOMATemplateResult result = TOMATemplateView.getTemplateResult(type, 
								      "modeOfOrganization");
    // Values restricted by the template, if any
    if (result.getValues() != null && ! result.getValues().
	isEmpty()
	) {
      values = result.getValues();
    }
    if (moos != null) {
      Iterator iter = moos.iterator();
      while (iter.hasNext()) {
	// Keep only the modes of organization allowed by the template
        ModeOfOrganization moo = (ModeOfOrganization)iter.next();
	String v = moo.getValue();
	// As in addLevels, a mode whose value is null bypasses the template filter and is always
	// added.
	if (v != null && values != null && !values.isEmpty()) {
          Iterator iter2 = values.iterator();
          boolean found = false;
          while (iter2.hasNext() && !found) {
            String value = (String) iter2.next();
            if (value != null && value.equals(v)) {
              found = true;
            }
          }
          // then decide if moo may appear in combo
          if (found) {
            modeOfOrganizationCombo.addItem(moo);
          }
        }
        else {
          modeOfOrganizationCombo.addItem(moo);
        }
      }
    }
  }
  // Copy the data shown in TrainingViewMainPanel into the given
  // training
  public void getData(Training t) {
    // Title
    // The title field is either a combo or a normal-text field, so its
    // class has to be tested.
    if (! titleComponent.getClass().getName().equals(
        "ixredex.toma.view.TOMAComboBox")
        ) {
      t.setTitle(title.getText());
    }
    else {
      try {
        t.setTitle((String)((TOMAComboBox)titleComponent).
          getSelectedItem());
      }
      catch(ClassCastException ex) {
      }
    }
    // Code
    if (! codeComponent.getClass().getName().equals(
        "ixredex.toma.view.TOMAComboBox")
        ) {
      t.setCode(code.getText());
    }
    else {
      try{
        t.setCode((String)((TOMAComboBox)codeComponent).
          getSelectedItem());
      }
      catch(ClassCastException ex) {
      }
    }
    // Begin day of validity
    String begin_day = beginValidityDate_day.getText();
    String begin_month = beginValidityDate_month.getText();
    String begin_year = beginValidityDate_year.getText();
    try {
      int day = Integer.parseInt(begin_day);
      int month = Integer.parseInt(begin_month);
      int year = Integer.parseInt(begin_year);
      GregorianCalendar cal = new GregorianCalendar();
      // The calendar is lenient and starts at the current time, so out-of-range input rolls over
      // instead of failing: 31/2/2023 gives 3 March 2023, and the time of day is the moment of the
      // call. MONTH is zero-based, hence month-1.
      cal.set(Calendar.DATE, day);
      cal.set(Calendar.MONTH, month-1);
      cal.set(Calendar.YEAR, year);
      Date beginValidityDate = new Date(cal.getTime().getTime());
      t.setBeginValidityDate(beginValidityDate);
    }
    catch (NumberFormatException ex) {
      // Any empty or non-numeric part makes the whole date null.
      TOMA.log(TOMA.SEVERE, "beginValidityDate is not a number");
      t.setBeginValidityDate(null);
    }
    // And end day of validity
    String end_day = endValidityDate_day.getText();
    String end_month = endValidityDate_month.getText();
    String end_year = endValidityDate_year.getText();
    try {
      int day = Integer.parseInt(end_day);
      int month = Integer.parseInt(end_month);
      int year = Integer.parseInt(end_year);
      GregorianCalendar cal = new GregorianCalendar();
      cal.set(Calendar.DATE, day);
      cal.set(Calendar.MONTH, month-1);
      cal.set(Calendar.YEAR, year);
      Date endValidityDate = new Date(cal.getTime().getTime());
      t.setEndValidityDate(endValidityDate);
    }
    catch (NumberFormatException ex) {
      TOMA.log(TOMA.SEVERE, "endValidityDate is not a number");
      t.setEndValidityDate(null);
    }
    // Level
    try {
      Level level = (Level)levelCombo.getSelectedItem();
      // A null selection, e.g. an empty combo, leaves the training's level as it was; only an item
      // of the wrong class clears it.
      if (level != null) {
        t.setLevel(level);
      }
      }
    catch (ClassCastException ex) {
      t.setLevel(null);
    }
    // ModeOfOrganization
    try {
      ModeOfOrganization moo = (ModeOfOrganization)modeOfOrganizationCombo.
	getSelectedItem();
      // Same rule as for the level: null keeps the previous mode, a wrong class clears it.
      if (moo != null) {
        t.setModeOfOrganization(moo);
      }
    }
    catch (ClassCastException ex) {
      t.setModeOfOrganization(null);
    }
    // Slots
    Vector slotsSelected = new Vector();
    Iterator iter = slotsCheckBoxes.iterator();
    while (iter.hasNext()) {
      JCheckBox box = (JCheckBox) iter.next();
      if (box.isSelected()) {
	String value = box.getActionCommand();
	// New Slot objects carry only the value, not the shared instances from the class-level list.
	Slot s = new Slot(value);
	slotsSelected.add(s);
      }
    }
    t.setSlots(slotsSelected);
  }
  
  // Set the data of the current training into TrainingViewMainPanel
  public void setData(Training t) {
    // Title
    // The if looks a bit strange. Has been explained above.
    if (! titleComponent.getClass().getName().equals(
        "ixredex.toma.view.TOMAComboBox")
        ) {
      this.title.setText(t.getTitle());
    }
    else {
      String title = t.getTitle();
      TOMATemplateView.setTextCombo(title, (TOMAComboBox)titleComponent);
    }
    // Code
    if (! codeComponent.getClass().getName().equals(
        "ixredex.toma.view.TOMAComboBox")
        ) {
      this.code.setText(t.getCode());
    }
    else {
      String code = t.getCode();
      TOMATemplateView.setTextCombo(code, (TOMAComboBox)codeComponent);
    }
    // Level
    Level l = t.getLevel();
    if (l != null) {
      // Matching uses the class-level levels list by value, so a level absent from the database
      // list leaves the combo selection untouched.
      Iterator levels_iter = levels.iterator();
      Level selectedLevel = null;
      while (levels_iter.hasNext() && selectedLevel == null) {
	try {
	  Level level = (Level)levels_iter.next();
	  if (level != null && level.getValue().equals(l.getValue())) {
	    selectedLevel = level;
	  }
	}
	catch (ClassCastException ex) {
	}
      }
      if (selectedLevel != null) {
	String value = selectedLevel.getValue();
	int c = levelCombo.getItemCount();
	boolean found = false;
	for (int i = 0; i < c && !found; i++) {
	  try {
	    Level level = (Level)levelCombo.getItemAt(i);
	    if (level != null && value.equals(level.getValue())) {
	      found = true;
	    }
	  }
          catch (ClassCastException ex) {
	  }
	}
	// A training's level may be one the template no longer offers; it is appended so the stored
	// value can still be shown and saved back unchanged.
	if (!found) {
          // Add potential orphan level (level of the training that is
          // no longer among the selectable levels) as last item in
          // the combo
	  levelCombo.addItem(selectedLevel);
	}
	levelCombo.setSelectedItem(selectedLevel);
      }
    }
    // ModeOfOrganization
    ModeOfOrganization m = t.getModeOfOrganization();
    if (m != null) {
      Iterator moos_iter = moos.iterator();
      ModeOfOrganization selectedModeOfOrganization = null;
      while (moos_iter.hasNext() && selectedModeOfOrganization == null) {
	try {
	  ModeOfOrganization moo = (ModeOfOrganization) moos_iter.next();
	  if (moo != null && moo.getValue().equals(m.getValue())) {
	    selectedModeOfOrganization = moo;
	  }
	}
	catch (ClassCastException ex) {
	}
      }
      if (selectedModeOfOrganization != null) {
	String value = selectedModeOfOrganization.getValue();
	int c = modeOfOrganizationCombo.getItemCount();
	boolean found = false;
	for (int i = 0; i < c && !found; i++) {
	  try {
	    ModeOfOrganization moo = (ModeOfOrganization)modeOfOrganizationCombo.getItemAt(i);
	    if (moo != null && value.equals(moo.getValue())) {
	      found = true;
	    }
	  }
	  catch (ClassCastException ex) {
	  }
	}
        // Add potential orphan moo, see above: like for levels
	if (!found) {
	  modeOfOrganizationCombo.addItem(selectedModeOfOrganization);
	}
	modeOfOrganizationCombo.setSelectedItem(selectedModeOfOrganization);
      }
    }
    // Slots
    Vector t_slots = t.getSlots();
    if (t_slots != null) {
      Iterator slots_iter = t_slots.iterator();
      while(slots_iter.hasNext()) {
        Slot slot = (Slot)slots_iter.next();
	if (slot != null) {
	  // Select the first checkbox whose value matches the slot
	  String value = slot.getValue();
	  boolean found = false;
	  Iterator checkBoxes_iter = slotsCheckBoxes.iterator();
	  while (checkBoxes_iter.hasNext() && !found) {
            JCheckBox box = (JCheckBox) checkBoxes_iter.next();
	    // Only sets checkboxes, never clears them, so this relies on fresh checkboxes from
	    // addSlots. Slots hidden by the template are skipped without notice.
	    if (box.getActionCommand().equals(value)) {
	      found = true;
	      box.setSelected(true);
	    }
	  }
	}
      }
    }
    // Begin day of validity
    Date bvd = t.getBeginValidityDate();
    if (bvd != null) {
      GregorianCalendar beginCal = new GregorianCalendar();
      beginCal.setTime(bvd);
      int beginDay = beginCal.get(Calendar.DATE);
      // MONTH is zero-based: January gives 0, shown as 1. Values are not zero-padded, so the 5th
      // appears as "5".
      int beginMonth = (beginCal.get(Calendar.MONTH))+1;
      int beginYear = beginCal.get(Calendar.YEAR);
      beginValidityDate_day.setText((new Integer(beginDay)).toString());
      beginValidityDate_month.setText((new Integer(beginMonth)).toString());
      beginValidityDate_year.setText((new Integer(beginYear)).toString());
    }
    // And end day of validity
    Date evd = t.getEndValidityDate();
    if (evd != null) {
      GregorianCalendar endCal = new GregorianCalendar();
      endCal.setTime(evd);
      int endDay = endCal.get(Calendar.DATE);
      int endMonth = (endCal.get(Calendar.MONTH))+1;
      int endYear = endCal.get(Calendar.YEAR);
      endValidityDate_day.setText((new Integer(endDay)).toString());
      endValidityDate_month.setText((new Integer(endMonth)).toString());
      endValidityDate_year.setText((new Integer(endYear)).toString());
    }
  }
  
  // Test elements shown in this panel against the template rules:
  // title, code and slots. Returns null when all rules are met.
  public String testTemplateElements(int type) {
    // Works on a throwaway TrainingCourse filled from the current fields, so the edited training
    // is not modified.
    TrainingCourse t = new TrainingCourse();
    getData(t);

    String msg = "";

    // Title test
    String msg_title =
      TOMATemplateView.testTemplateElement(type, "title", t.getTitle(),
                                           labels.get
                                           ("ixredex.toma.trainingview.title")
                                           );
    if (msg_title != null) {
      msg += "\n" + msg_title;
    }
    // Code test
    String msg_code =
      TOMATemplateView.testTemplateElement(type, "code", t.getCode(),
                                           labels.get
                                           ("ixredex.toma.trainingview.code")
                                           );
    if (msg_code != null) {
      msg += "\n" + msg_code;
    }
    // Slots rule test
    String msg_slot =
      TOMATemplateView.
      testTemplateElement(type, "slot",
			  t.getSlots(), labels.get
			  ("ixredex.toma.trainingview.slots"));
    if (msg_slot != null) {
      msg += "\n" + msg_slot;
    }

    // Each failing rule adds "\n" plus its message, e.g. title and slot failures give "\n<title
    // message>\n<slot message>"; with none the result is null, not an empty string.
    if (msg.equals(""))
    {
		return null;
	}
    return msg;
  }
}
