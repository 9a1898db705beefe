/*
 * Edits the course sessions of one training course in a Swing form whose fields may be plain text
 * fields or template-driven combo boxes. setData loads the course's sessions, languages,
 * locations, slots and teachers, filtering languages and slots through the template, and leaves
 * the form disabled. setSessionData then copies one session into the widgets, matching its stored
 * values against the course lists that setData kept, so setData has to run first. getData reads
 * the widgets back into the session object held in the inherited session field, which is how
 * sessionSelected keeps the edits to the old session before loading the new one.
 * testTemplateElements rebuilds the session through getData and gathers the template check
 * messages.
 */
package ixredex.toma.view;

import ixredex.toma.TOMA;
import ixredex.toma.data.CourseSession;
import ixredex.toma.data.ElementNotSpecified;
import ixredex.toma.data.Language;
import ixredex.toma.data.Location;
import ixredex.toma.data.Seance;
import ixredex.toma.data.Slot;
import ixredex.toma.data.TOMATemplateResult;
import ixredex.toma.data.Teacher;
import ixredex.toma.data.TrainingCourse;
import ixredex.toma.viewcontrol.CourseSessionEventHandler;

import java.sql.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JComponent;

/**
   This class represents the view of the set Course Sessions component.
   <p>
   @see Labels
   @see TrainingCourseView
   @see CourseUnitSessionView
 **/

public class CourseSessionView extends CourseUnitSessionView {
    /**
       Create the view.

       @param handlerr the event handler which will listen to the user
     **/
    public CourseSessionView(CourseSessionEventHandler handlerr) {
        // The same constant is used as type in setData and testTemplateElements, so keep them
        // in step.
        super(TOMATemplateView.COURSESESSIONVIEW, handlerr, handlerr);
	// The title text is looked up by key in the shared labels, and the same handler fills both
	// handler arguments of the parent constructor.
	setTitle(labels.get("ixredex.toma.coursesessionview.title"));
    }

    /**
       Called when a session is selected.
       This reinitializes the component. If the old
       session has been modified, it is saved locally.
    **/
    public void sessionSelected() {
	// extract the old session
	session=getData();

	// select the corresponding session
	CourseSession s=(CourseSession) list_sessions.getSelectedValue();
	
	// getData has already written the form into the previously shown session object, so its edits
	// are kept. When nothing is selected the form is not reloaded and the delete button keeps its
	// current state.
	if (s != null) {
	    // reinitialize the component properly
	    setSessionData(s);
	    
	    // Deletion becomes possible only once a session has actually been loaded into the form.
	    deleteSession.setEnabled(true);
	}
    }

    /**
       Return the course session entered by the user.
       
       @return the course session filled in by the user
    **/
    public CourseSession getData() {
	// The fields below are written into the session currently shown, not into a copy, so any
	// caller holding that object sees the edits.
	CourseSession s=(CourseSession) session;
	
	if (s == null) {
	    // With no session chosen, a blank one is built and returned; this method does not store it
	    // in the session field.
	    s=new CourseSession();

	    TOMA.log(TOMA.INFO, "the course session wasn't chosen when there was a getData() operation");
	}
	
	// The exact class name is compared, so only a plain JComboBox takes the combo branch; any
	// other component, including a JComboBox subclass, is read through the text field.
	if (!nameComponent.getClass().getName().equals("javax.swing.JComboBox")) {
	    s.setSessionName(name.getText());
	}
	else {
	    // A combo selection that is not a String makes the cast throw, and the field is then
	    // stored as null rather than left unchanged.
	    try {
		s.setSessionName(((String) ((JComboBox) nameComponent).getSelectedItem()));
	    }
	    catch (ClassCastException exception) {
		s.setSessionName(null);
	    }
	}

	// The textual calendar, price, price comment and comment below follow the same text-or-combo
	// rule as the name.
	if (!textualCalendarComponent.getClass().getName().equals("javax.swing.JComboBox")) {
	    s.setTextualCalendar(textualCalendar.getText());
	}
	else {
	    try {
		s.setTextualCalendar(((String) ((JComboBox) textualCalendarComponent).getSelectedItem()));
	    }
	    catch (ClassCastException exception) {
		s.setTextualCalendar(null);
	    }
	}

	if (!priceComponent.getClass().getName().equals("javax.swing.JComboBox")) {
	    s.setPrice(price.getText());
	}
	else {
	    try {
		s.setPrice(((String) ((JComboBox) priceComponent).getSelectedItem()));
	    }
	    catch (ClassCastException exception) {
		s.setPrice(null);
	    }
	}

	if (!priceCommentComponent.getClass().getName().equals("javax.swing.JComboBox")) {
	    s.setPriceComment(priceComment.getText());
	}
	else {
	    try {
		s.setPriceComment(((String) ((JComboBox) priceCommentComponent).getSelectedItem()));
	    }
	    catch (ClassCastException exception) {
		s.setPriceComment(null);
	    }
	}

	if (!commentComponent.getClass().getName().equals("javax.swing.JComboBox")) {
	    s.setComment(comment.getText());
	}
	else {
	    try {
		s.setComment(((String) ((JComboBox) commentComponent).getSelectedItem()));
	    }
	    catch (ClassCastException exception) {
		s.setComment(null);
	    }
	}
	
	// A selected entry that is not a Language, such as the ElementNotSpecified placeholder added
	// in setData, fails the cast and clears the language. A null selection leaves the session's
	// previous language in place.
	try {
	    Language l=(Language) languages.getSelectedItem();
	    if (l != null) {
		s.setLanguage(l);
	    }
	}
	catch (ClassCastException exception) {
	    s.setLanguage(null);
	}
	
	// Locations follow the same rule, and choosing the placeholder is also logged.
	try {
	    Location loc=(Location) locations.getSelectedItem();
	    if (loc != null) {
		s.setLocation(loc);
	    }
	}
	catch (ClassCastException ex) {
	    TOMA.log(TOMA.INFO, "course session: no location specified");
	    s.setLocation(null);
	}

	// setData adds no placeholder to the slot list and this cast has no catch; with nothing
	// selected, the session keeps its previous slot.
	Slot slot=(Slot) slotsList.getSelectedItem();
	if (slot != null) {
	    s.setSlot(slot);
	}

	// A null vector from the chooser keeps the session's existing teachers.
	Vector teachers=teachersList.getChosenData();
	if (teachers != null) {
	    s.setTeachers(teachers);
	}

	String begin_day=beginValidityDay.getText();
	String begin_month=beginValidityMonth.getText();
	String begin_year=beginValidityYear.getText();
	// A date is built only when all three parts are non-empty; if any part is blank, the date is
	// cleared.
	if (begin_day != null && !begin_day.equals("") &&
	    begin_month != null && !begin_month.equals("") &&
	    begin_year != null && !begin_year.equals("")) {
	    try {
		int d=Integer.parseInt(begin_day);
		int m=Integer.parseInt(begin_month);
		int y=Integer.parseInt(begin_year);
		// Calendar months start at zero, hence m-1. The default calendar is lenient, so day 31,
		// month 2, year 2020 rolls over to 2 March 2020 instead of failing.
		GregorianCalendar beginCal = new GregorianCalendar(y, m-1, d);
		Date beginValidityDate = new Date (beginCal.getTime().getTime());
		s.setBeginValidityDate(beginValidityDate);
	    }
	    catch (NumberFormatException ex) {
		// A non-numeric part is only logged, and the session keeps whatever begin validity date it
		// already had.
		TOMA.log(TOMA.SEVERE, "incorrect beginValidityDate");
	    }
	}
	else {
	    s.setBeginValidityDate(null);
	}

	String end_day=endValidityDay.getText();
	String end_month=endValidityMonth.getText();
	String end_year=endValidityYear.getText();
	if (end_day != null && !end_day.equals("") &&  
	    end_month != null && !end_month.equals("") &&
	    end_year != null && !end_year.equals("")) {   
	    try {
		int d=Integer.parseInt(end_day);
		int m=Integer.parseInt(end_month);
		int y=Integer.parseInt(end_year);
		GregorianCalendar endCal = new GregorianCalendar(y, m-1, d);
		Date endValidityDate = new Date (endCal.getTime().getTime());
		s.setEndValidityDate(endValidityDate);
	    }
	    catch (NumberFormatException ex) {
		// As with the begin date, a bad number leaves the previous end validity date in the
		// session.
		TOMA.log(TOMA.SEVERE, "incorrect endValidityDate");
	    }
	}
	else {
	    s.setEndValidityDate(null);
	}

	// The interval dates use the same three-part rule and are stored through setBeginDate and
	// setEndDate.
	String begin_interval_day=beginIntervalDay.getText();
	String begin_interval_month=beginIntervalMonth.getText();
	String begin_interval_year=beginIntervalYear.getText();
	if (begin_interval_day != null && !begin_interval_day.equals("") &&
	    begin_interval_month != null && !begin_interval_month.equals("") &&
	    begin_interval_year != null && !begin_interval_year.equals("")) {
	    try {
		int d=Integer.parseInt(begin_interval_day);
		int m=Integer.parseInt(begin_interval_month);
		int y=Integer.parseInt(begin_interval_year);
		GregorianCalendar beginCal = new GregorianCalendar(y, m-1, d);
		Date beginIntervalDate = new Date (beginCal.getTime().getTime());
		s.setBeginDate(beginIntervalDate);
	    }
	    catch (NumberFormatException ex) {
		TOMA.log(TOMA.SEVERE, "incorrect beginIntervalDate");
	    }
	}
	else {
	    s.setBeginDate(null);
	}

	String end_interval_day=endIntervalDay.getText();
	String end_interval_month=endIntervalMonth.getText();
	String end_interval_year=endIntervalYear.getText();
	if (end_interval_day != null && !end_interval_day.equals("") &&  
	    end_interval_month != null && !end_interval_month.equals("") &&
	    end_interval_year != null && !end_interval_year.equals("")) {   
	    try {
		int d=Integer.parseInt(end_interval_day);
		int m=Integer.parseInt(end_interval_month);
		int y=Integer.parseInt(end_interval_year);
		GregorianCalendar endCal = new GregorianCalendar(y, m-1, d);
		Date endIntervalDate = new Date (endCal.getTime().getTime());
		s.setEndDate(endIntervalDate);
	    }
	    catch (NumberFormatException ex) {
		TOMA.log(TOMA.SEVERE, "incorrect endIntervalDate");
	    }
	}
	else {
	    s.setEndDate(null);
	}

	// Each element of the seance container is cast to SeancePanel, so any other component placed
	// there would make this loop throw.
	JComponent comboSeances[] = seances.getElements();
	int size = comboSeances.length;
	Vector ss = new Vector();

	for (int i=0; i<size; i++) {
	    SeancePanel panel = (SeancePanel) comboSeances[i];
	    Seance seance = panel.getData();
	    // Seances that are equal by equals are dropped, keeping the first occurrence and the panel
	    // order.
	    if (!ss.contains(seance)) {
		ss.add(seance);
	    }
	}
	s.setSeances(ss);
	return s;
    }

    /**
       Tell the view to set the specific data for this course,
       and the default values for the unspecified fields.
    **/
    public void setData(TrainingCourse tc) {
	// Selects the course session rules for every template lookup in this method.
	int type=TOMATemplateView.COURSESESSIONVIEW;

	// set the existing course sessions
	sessions=tc.getCourseSessions();
	// A course without sessions leaves the session list as it was.
	if (sessions != null) {
	    list_sessions.setListData(sessions);
	}

	// set the lists languages and slots according to the patterns
	TOMATemplateResult languageResult=TOMATemplateView.getTemplateResult(type, "language");
	// The template values are compared with language codes; a null or empty vector means every
	// course language is kept.
	Vector values=languageResult.getValues();
	
	// init languages
	tc_languages=tc.getLanguages();
	allowed_languages=new Vector();

	// The placeholder is added first and selected, so the form shows no language until
	// setSessionData picks one. Items are appended, not cleared, so each call adds entries.
	languages.addItem(ElementNotSpecified.getInstance());
	languages.setSelectedItem(ElementNotSpecified.getInstance());
	
	if (tc_languages != null) {
	    // only keep the languages allowed by the template
	    Iterator iter=tc_languages.iterator();
	    while (iter.hasNext()) {
		Language l=(Language) iter.next();

		if (l != null) {
		    // Example: with template values fr and en, a course offering fr and de lists only fr;
		    // with no template values, both are listed.
		    if (values != null && !values.isEmpty()) {
			String code=l.getCode();
			
			if (code != null) {
			    // check if the language code is present in the vector
			    
			    boolean found=false;
			    Iterator iter2=values.iterator();
			    while (iter2.hasNext()) {
				String values_code=(String) iter2.next();
				// The scan does not stop at a match; found only records whether any template value
				// was equal to the code.
				if (code.equals(values_code)) {
				    found=true;
				}
			    }
			    if (found) {
				// language found in the vector, we add it
				languages.addItem(l);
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

	// locations
	locations.addItem(ElementNotSpecified.getInstance());
	// Locations are not filtered by the template; every course location is listed after the
	// placeholder.
	tc_locations=tc.getLocations();
	if (tc_locations != null) {
	    Iterator iter=tc_locations.iterator();
	    while(iter.hasNext()) {
		Location l=(Location) iter.next();
		locations.addItem(l);
	    }
	}

	// slots
	TOMATemplateResult slotResult=TOMATemplateView.getTemplateResult(type, "slot");
	// Slots are filtered the same way, matching Slot.getValue against the template values. No
	// placeholder is added, so an empty slot combo selects the first slot added to it.
	Vector slotValues=slotResult.getValues();
	
	// init slots
	tc_slots=tc.getSlots();
	allowed_slots=new Vector();

	if (tc_slots != null) {
	    // only keep the slots allowed by the template
	    Iterator iter=tc_slots.iterator();
	    while (iter.hasNext()) {
		Slot s=(Slot) iter.next();

		if (s != null) {
		    if (slotValues != null && !slotValues.isEmpty()) {
			String value=s.getValue();
			
			if (value != null) {
			    // check if the slot code is present in the vector
			    
			    boolean found=false;
			    Iterator iter2=slotValues.iterator();
			    while (iter2.hasNext()) {
				String values_value=(String) iter2.next();
				if (value.equals(values_value)) {
				    found=true;
				}
			    }
			    if (found) {
				// slot found in the vector, we add it
				slotsList.addItem(s);
				allowed_slots.add(s);
			    }
			}
		    }
		    else {
			slotsList.addItem(s);
			allowed_slots.add(s);
		    }
		}
	    }
	}

	// teachers
	tc_teachers=tc.getTeachers();
	if (tc_teachers != null) {
	    // The course teachers become the pool the user chooses from, and setSessionData maps
	    // stored teachers onto these instances.
	    teachersList.setExistingData(tc_teachers);
	}
	
	// The form is left disabled after the course data has been loaded.
	setEnabled(false);
    }

    /**
       Tell the view to set its data according to the parameter.

       @param s the course session to set
    **/
    public void setSessionData(CourseSession s) {
	// The session object itself is kept, so later getData calls write straight into it.
	session=s;
	
	if (!nameComponent.getClass().getName().equals("javax.swing.JComboBox")) {
	    name.setText(s.getSessionName());
	}
	else {
	    // In combo mode the stored text is selected through the shared template helper.
	    TOMATemplateView.setTextCombo(s.getSessionName(), (JComboBox) nameComponent);
	}

	if (!textualCalendarComponent.getClass().getName().equals("javax.swing.JComboBox")) {
	    textualCalendar.setText(s.getTextualCalendar());
	}
	else {
	    TOMATemplateView.setTextCombo(s.getTextualCalendar(), (JComboBox) textualCalendarComponent);
	}
	
	if (!priceComponent.getClass().getName().equals("javax.swing.JComboBox")) {
	    price.setText(s.getPrice());
	}
	else {
	    TOMATemplateView.setTextCombo(s.getPrice(), (JComboBox) priceComponent);
	}

	if (!priceCommentComponent.getClass().getName().equals("javax.swing.JComboBox")) {
	    priceComment.setText(s.getPriceComment());
	}
	else {
	    TOMATemplateView.setTextCombo(s.getPriceComment(), (JComboBox) priceCommentComponent);
	}

	if (!commentComponent.getClass().getName().equals("javax.swing.JComboBox")) {
	    comment.setText(s.getComment());
	}
	else {
	    TOMATemplateView.setTextCombo(s.getComment(), (JComboBox) commentComponent);
	}

	// Languages are matched by code rather than identity, so the course's own instance is
	// selected. A language the template filtered out is added back so the stored value still
	// shows. If no course language matches, nothing is selected.
	Language lng=s.getLanguage();
	languages.setSelectedItem(ElementNotSpecified.getInstance());
	if (lng != null) {
	    if (tc_languages != null) {
		Iterator iter=tc_languages.iterator();
		while (iter.hasNext()) {
		    Language l=(Language) iter.next();
		    // getCode is called on both languages without a null check, so the stored language and
		    // every course language are expected to carry a code.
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
	else {
	    languages.setSelectedItem(ElementNotSpecified.getInstance());
	}

	Location loc=s.getLocation();
	if (loc != null) {
	    if (tc_locations != null) {
		Iterator iter=tc_locations.iterator();
		while(iter.hasNext()) {
		    Location l=(Location) iter.next();
		    // Locations match by denomination and, unlike languages, are never added back. When
		    // nothing matches, the combo keeps its previous selection.
		    if (loc.getDenomination().equals(l.getDenomination())) {
			locations.setSelectedItem(l);
		    }
		}
	    }
	}
	else {
	    // A session without a location shows the first entry, which setData made the not-specified
	    // placeholder.
	    if (locations.getItemCount() > 0) {
		locations.setSelectedIndex(0);
	    }
	}

	Slot slot=s.getSlot();
	if (slot != null) {
	    if (tc_slots != null) {
		Iterator iter=tc_slots.iterator();
		while (iter.hasNext()) {
		    Slot l=(Slot) iter.next();
		    // Slots match by getValue, and a match that the template filtered out is added back
		    // and selected, as for languages.
		    if (slot != null && l.getValue().equals(slot.getValue())) {
			if (!allowed_slots.contains(l)) {
			    allowed_slots.add(l);
			    slotsList.addItem(l);
			}
			slotsList.setSelectedItem(l);
		    }
		}
	    }
	}
	else {
	    // With no slot stored, the first listed slot is selected, and a later getData saves it as
	    // the session's slot.
	    if (slotsList.getItemCount() > 0) {
		slotsList.setSelectedIndex(0);
	    }
	}

	Vector ts=s.getTeachers();
	Vector realTeachers=new Vector();
	
	// Each stored teacher is replaced by the course's instance with the same id so the chooser can
	// recognise it, and teachers without a match are kept as stored. Example: stored ids 3 and 9
	// against course ids 3 and 5 give the course's teacher 3 and the stored teacher 9. With no
	// course or session teachers, the chosen list is empty.
	if (tc_teachers != null && ts != null) {
	    Iterator iter_ts=ts.iterator();
	    while (iter_ts.hasNext()) {
		Teacher t1=(Teacher) iter_ts.next();

		if (t1 != null) {
		    int id=t1.getIdTeacher();
		    Teacher t_found=null;
		    Iterator iter_tct=tc_teachers.iterator();
		    while (iter_tct.hasNext() && t_found == null) {
			Teacher t2=(Teacher) iter_tct.next();
			if (t2 != null) {
			    if (t2.getIdTeacher() == id) {
				t_found=t2;
			    }
			}
		    }
		    if (t_found != null) {
			realTeachers.add(t_found);
		    }
		    else {
			realTeachers.add(t1);
		    }
		}
	    }
	}

	teachersList.setChosenData(realTeachers);

	TOMATemplateResult teachersResult=TOMATemplateView.getTemplateResult(type, "teacher");
	// A forbidden teacher element disables the chooser; nothing in this method enables it again
	// for a later session.
	if (teachersResult.isForbidden()) {
	    teachersList.setEnabled(false);
	}

	Vector se=s.getSeances();
	if (se != null) {
	    Vector panels = new Vector();
		
	    Iterator iter=se.iterator();
	    while (iter.hasNext()) {
		Seance seance=(Seance) iter.next();
		// Each seance gets a fresh panel, and the new set replaces every panel of the previously
		// shown session.
		SeancePanel panel=new SeancePanel();
		panel.setData(seance);
		panels.add(panel);
	    }
		
	    seances.setElements(panels);
	}
	else {
	    seances.setElements(new Vector());
	}

	TOMATemplateResult seancesResult=TOMATemplateView.getTemplateResult(type, "seance");
	if (seancesResult.isForbidden()) {
	    // A forbidden seance element disables the seance container, in the same way as the
	    // teachers.
	    seances.setEnabled(false);
	}

	Date creation=s.getDateCreation();
	Date maj=s.getDateMaj();
	// StringBuffer appends a null creation or update date as the text null.
	dates.setTextWithLowerCase(new StringBuffer()
				   .append(labels.get("ixredex.toma.trainingview.dateCreation"))
				   .append(creation)
				   .append(" ")
				   .append(labels.get("ixredex.toma.trainingview.dateMaj"))
				   .append(maj)
				   .toString());

	Date bvd=s.getBeginValidityDate();
	if (bvd != null) {
	    GregorianCalendar beginCal=new GregorianCalendar();
	    beginCal.setTime(bvd);
	    int beginDay=beginCal.get(beginCal.DAY_OF_MONTH);
	    // MONTH is zero-based, so one is added to show the month as typed. getData subtracts it
	    // again, so a date shown here and read back unchanged keeps the same day.
	    int beginMonth=beginCal.get(beginCal.MONTH)+1;
	    int beginYear=beginCal.get(beginCal.YEAR);
	    beginValidityDay.setText(new Integer(beginDay).toString());
	    beginValidityMonth.setText(new Integer(beginMonth).toString());
	    beginValidityYear.setText(new Integer(beginYear).toString());
	}
	else {
	    // Blank fields make getData store null for this date.
	    beginValidityDay.setText("");
	    beginValidityMonth.setText("");
	    beginValidityYear.setText("");
	}

	Date evd=s.getEndValidityDate();
	if (evd != null) {
	    GregorianCalendar endCal=new GregorianCalendar();
	    endCal.setTime(evd);
	    int endDay=endCal.get(endCal.DAY_OF_MONTH);
	    int endMonth=endCal.get(endCal.MONTH)+1;
	    int endYear=endCal.get(endCal.YEAR);
	    endValidityDay.setText(new Integer(endDay).toString());
	    endValidityMonth.setText(new Integer(endMonth).toString());
	    endValidityYear.setText(new Integer(endYear).toString());
	}
	else {
	    endValidityDay.setText("");
	    endValidityMonth.setText("");
	    endValidityYear.setText("");
	}

	Date bid=s.getBeginDate();
	if (bid != null) {
	    GregorianCalendar beginCal=new GregorianCalendar();
	    beginCal.setTime(bid);
	    int beginDay=beginCal.get(beginCal.DAY_OF_MONTH);
	    int beginMonth=beginCal.get(beginCal.MONTH)+1;
	    int beginYear=beginCal.get(beginCal.YEAR);
	    beginIntervalDay.setText(new Integer(beginDay).toString());
	    beginIntervalMonth.setText(new Integer(beginMonth).toString());
	    beginIntervalYear.setText(new Integer(beginYear).toString());
	}
	else {
	    beginIntervalDay.setText("");
	    beginIntervalMonth.setText("");
	    beginIntervalYear.setText("");
	}

	Date eid=s.getEndDate();
	if (eid != null) {
	    GregorianCalendar endCal=new GregorianCalendar();
	    endCal.setTime(eid);
	    int endDay=endCal.get(endCal.DAY_OF_MONTH);
	    int endMonth=endCal.get(endCal.MONTH)+1;
	    int endYear=endCal.get(endCal.YEAR);
	    endIntervalDay.setText(new Integer(endDay).toString());
	    endIntervalMonth.setText(new Integer(endMonth).toString());
	    endIntervalYear.setText(new Integer(endYear).toString());
	}
	else {
	    endIntervalDay.setText("");
	    endIntervalMonth.setText("");
	    endIntervalYear.setText("");
	}

	// pack resizes the window to fit the newly filled widgets.
	pack();
    }

  /**
   Add the vector of consecutive seances to the current session.
   <P>
   @param seancesConsec the vector of consecutive seances to add
   **/  
  public void addSeancesConsec(Vector seancesConsec) {
    // The existing panels are kept in order and the new seances are appended as fresh panels.
    // Nothing is removed here; getData drops seances that are equal when the form is read back.
    Vector newSeances = new Vector();
    JComponent components[] = seances.getElements();
    
    if (components != null) {
      int size = components.length;
      
      for (int i=0; i<size; i++) {
	SeancePanel panel = (SeancePanel) components[i];
	newSeances.add(panel);
      }
    }
    // A null vector only rebuilds the container with the current panels.
    if (seancesConsec != null) {
      Iterator it = seancesConsec.iterator();
      while (it.hasNext()) {
	Seance seanceTemp = (Seance) it.next();
	SeancePanel paneSeance = new SeancePanel();
	paneSeance.setData(seanceTemp);
	newSeances.add(paneSeance);
      }
    }
    seances.setElements(newSeances);
  }

    /**
       Analyse the elements entered by the user, depending on the template,
       in order to know which ones correspond to the template or not.

       @return the messages returned by the template check of each element,
       each one preceded by a newline
    **/
    public String testTemplateElements() {
	int type=TOMATemplateView.COURSESESSIONVIEW;

	// getData writes the form into the current session first, so running the checks also stores
	// the edits in that object.
	CourseSession s=getData();
	// Each check that returns a message appends a newline and that message; an empty result means
	// no check returned anything.
	String msg="";
	
	String msg_name=TOMATemplateView.testTemplateElement(type, "sessionName", s.getSessionName(), labels.get("ixredex.toma.sessionview.name"));
	if (msg_name != null) {
	    msg=new StringBuffer()
		.append(msg)
		.append("\n")
		.append(msg_name)
		.toString();
	}

	// Seances and teachers are checked as vectors; language, location and slot as objects; the
	// rest as strings. The order of the calls here is the order of the messages.
	String msg_seance=TOMATemplateView.testTemplateElement(type, "seance", s.getSeances(), labels.get("ixredex.toma.sessionview.seances"));
	if (msg_seance != null) {
	    msg=new StringBuffer()
		.append(msg)
		.append("\n")
		.append(msg_seance)
		.toString();
	}

	String msg_textcal=TOMATemplateView.testTemplateElement(type, "textualCalendar", s.getTextualCalendar(), labels.get("ixredex.toma.sessionview.textualCalendar"));
	if (msg_textcal != null) {
	    msg=new StringBuffer()
		.append(msg)
		.append("\n")
		.append(msg_textcal)
		.toString();
	}

	String msg_lng=TOMATemplateView.testTemplateElement(type, "language", s.getLanguage(), labels.get("ixredex.toma.sessionview.language"));
	if (msg_lng != null) {
	    msg=new StringBuffer()
		.append(msg)
		.append("\n")
		.append(msg_lng)
		.toString();
	}

	String msg_price=TOMATemplateView.testTemplateElement(type, "price", s.getPrice(), labels.get("ixredex.toma.sessionview.price"));
	if (msg_price != null) {
	    msg=new StringBuffer()
		.append(msg)
		.append("\n")
		.append(msg_price)
		.toString();
	}

	String msg_priceComment=TOMATemplateView.testTemplateElement(type, "priceComment", s.getPriceComment(), labels.get("ixredex.toma.sessionview.priceComment"));
	if (msg_priceComment != null) {
	    msg=new StringBuffer()
		.append(msg)
		.append("\n")
		.append(msg_priceComment)
		.toString();
	}

	String msg_location=TOMATemplateView.testTemplateElement(type, "location", s.getLocation(), labels.get("ixredex.toma.sessionview.location"));
	if (msg_location != null) {
	    msg=new StringBuffer()
		.append(msg)
		.append("\n")
		.append(msg_location)
		.toString();
	}

	String msg_slot=TOMATemplateView.testTemplateElement(type, "slot", s.getSlot(), labels.get("ixredex.toma.sessionview.slot"));
	if (msg_slot != null) {
	    msg=new StringBuffer()
		.append(msg)
		.append("\n")
		.append(msg_slot)
		.toString();
	}

	String msg_te=TOMATemplateView.testTemplateElement(type, "teacher", s.getTeachers(), labels.get("ixredex.toma.sessionview.teachers"));
	if (msg_te != null) {
	    msg=new StringBuffer()
		.append(msg)
		.append("\n")
		.append(msg_te)
		.toString();
	}

	String msg_comment=TOMATemplateView.testTemplateElement(type, "comment", s.getComment(), labels.get("ixredex.toma.sessionview.comment"));
	if (msg_comment != null) {
	    msg=new StringBuffer()
		.append(msg)
		.append("\n")
		.append(msg_comment)
		.toString();
	}
	return msg;
    }
}
