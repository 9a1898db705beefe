/*
 * Drives the session windows of the course, programme and unit editors through ProgramDriver, then
 * checks what they saved by loading it back through the control and database classes. startProgram
 * starts the program once and creates a location and a teacher named after the run's key.
 * fillTraining gives each training these two, the English language and the day and evening slots,
 * so the session windows have items to pick. Each test creates its training directly through a
 * control and opens it in the editor. It then clicks Sessions, registers the answer to the name
 * dialog with onDialog before the click that opens it, and finally saves, reads back and deletes.
 */
package ixredex.toma;

import static ixredex.toma.ProgramDriver.click;
import static ixredex.toma.ProgramDriver.field;
import static ixredex.toma.ProgramDriver.findAll;
import static ixredex.toma.ProgramDriver.onDialog;
import static ixredex.toma.ProgramDriver.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import ixredex.toma.data.CourseSession;
import ixredex.toma.data.Language;
import ixredex.toma.data.Location;
import ixredex.toma.data.ProgrammeSession;
import ixredex.toma.data.Seance;
import ixredex.toma.data.Session;
import ixredex.toma.data.Slot;
import ixredex.toma.data.Teacher;
import ixredex.toma.data.Training;
import ixredex.toma.data.TrainingCourse;
import ixredex.toma.data.TrainingProgramme;
import ixredex.toma.data.Unit;
import ixredex.toma.data.UnitSession;
import ixredex.toma.database.CourseSessionDB;
import ixredex.toma.database.ProgrammeSessionDB;
import ixredex.toma.database.SessionDB;
import ixredex.toma.database.UnitSessionDB;
import ixredex.toma.datacontrol.LocationsControl;
import ixredex.toma.datacontrol.TeachersControl;
import ixredex.toma.datacontrol.TrainingCourseControl;
import ixredex.toma.datacontrol.TrainingProgrammeControl;
import ixredex.toma.datacontrol.UnitControl;
import ixredex.toma.view.CourseSessionView;
import ixredex.toma.view.ProgrammeSessionView;
import ixredex.toma.view.TOMAMultipleElements;
import ixredex.toma.view.TrainingProgrammeAndUnitsView;
import ixredex.toma.view.UnitSessionView;
import ixredex.toma.view.UnitView;

import java.awt.Container;
import java.awt.Window;
import java.sql.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Jobs of the session windows, opened with the Sessions button of the course, programme and unit
 * editors; results are read back through the database classes.
 */
public class SessionJobsTest {

	/**
	 * "ses" followed by the last six digits of the start time in milliseconds: 1700000123456 %
	 * 1000000 gives "ses123456". Prefixed with L, T, C, P or U, it names this run's location,
	 * teacher and trainings, so a run can tell its rows apart from those that other runs left in
	 * the database.
	 */
	private static final String key = "ses" + System.currentTimeMillis() % 1000000;
	/**
	 * Language passed to every loadById when sessions are read back; it comes from the program's
	 * own parameters.
	 */
	private static Language lang;
	/**
	 * Created once by startProgram and shared by both tests; the saved sessions must point back to
	 * their ids.
	 */
	private static Location location;
	private static Teacher teacher;

	@BeforeClass
	public static void startProgram() throws Exception {
		// The program must be running before TOMA.getInstance and the controls below are used.
		ProgramDriver.start();
		lang = TOMA.getInstance().getTomaParameters().getLanguage();
		location = new Location();
		location.setDenomination("L" + key);
		new LocationsControl().createLocation(location);
		teacher = new Teacher();
		teacher.setLastname("T" + key);
		new TeachersControl().createTeacher(teacher);
	}

	@Test
	public void courseSessionIsCreatedEditedGivenConsecutiveSeancesAndDeleted() throws Exception {
		TrainingCourse tc = new TrainingCourse();
		fillTraining(tc, "C" + key);
		TrainingCourseControl control = new TrainingCourseControl();
		control.create(tc);
		// The editor gets a course built from the id alone, not the tc object filled above.
		onEdt(() -> TOMA.getInstance().getHandler().openTrainingCourse(new TrainingCourse(tc.getIdTraining())));
		CourseSessionView view = openSessions(TOMA.getInstance().getTomaView().getContextualView(), CourseSessionView.class);

		// Armed before the create click: the dialog's first text field gets the session name S1,
		// then create_ok closes it.
		onDialog(d -> { fill(d, "S1"); click(d, "create_ok"); });
		onEdt(() -> click(view, "create"));
		onEdt(() -> {
			text(view, "price", "120 EUR");
			// Day, month, year, then day, month, year, in the field order that dates expects:
			// validity runs from 1 Sep 2030 to 30 Jun 2031, the interval from 15 to 20 Sep 2030.
			dates(view, "Validity", "1", "9", "2030", "30", "6", "2031");
			dates(view, "Interval", "15", "9", "2030", "20", "9", "2030");
			select(view, "languages", "eng");
			select(view, "locations", "L" + key);
			select(view, "slotsList", "evening");
			// The teacher chosen here must be the one fillTraining listed, as the teacher assert
			// below requires.
			chooseFirst(field(view, "teachersList"));
			TOMAMultipleElements seances = (TOMAMultipleElements) field(view, "seances");
			click(seances, "add");
			// Seven fields of the new seance: date 1 Oct 2030, then 9:30 to 12:00.
			fill((Container) seances.getElementAt(0), "1", "10", "2030", "9", "30", "12", "0");
		});
		// 15 to 17 September, then the single day 20 September
		addConsecutiveSeances(view, "15", "17");
		// A range of one day gives one seance: 15, 16 and 17 Sep, plus 20 Sep and 1 Oct, make the
		// 5 seances counted below.
		addConsecutiveSeances(view, "20", "20");
		onEdt(() -> click(view, "save"));

		// The course is reloaded so that its list holds the saved session; sessionNamed picks S1,
		// and loadById then fills the fields checked below.
		CourseSession s = (CourseSession) sessionNamed(new TrainingCourseControl().loadTraining(tc.getIdTraining()).getCourseSessions(), "S1");
		new CourseSessionDB(s).loadById(lang, true);
		assertEquals("120 EUR", s.getPrice());
		// day builds the expected text the same way java.sql.Date prints it, so the dates are
		// compared as yyyy-mm-dd strings.
		assertEquals(day(2030, 9, 1), s.getBeginValidityDate().toString());
		assertEquals(day(2031, 6, 30), s.getEndValidityDate().toString());
		assertEquals(day(2030, 9, 15), s.getBeginDate().toString());
		assertEquals("eng", s.getLanguage().getCode());
		assertEquals(location.getIdLocation(), s.getLocation().getIdLocation());
		assertEquals("evening", s.getSlot().getValue());
		assertEquals(teacher.getIdTeacher(), ((Teacher) s.getTeachers().firstElement()).getIdTeacher());
		assertEquals(5, s.getSeances().size());
		assertTrue(seanceOn(s.getSeances(), day(2030, 9, 20)));
		assertTrue(seanceOn(s.getSeances(), day(2030, 10, 1)));

		// The delete button removes the session, and SessionDB.exists proves the row is gone.
		onEdt(() -> click(view, "delete"));
		assertFalse(SessionDB.exists(s.getIdSession()));
		close(view);
	}

	@Test
	public void programmeAndUnitSessionsAreCreatedTiedSavedAndDeleted() throws Exception {
		TrainingProgramme tp = new TrainingProgramme();
		fillTraining(tp, "P" + key);
		TrainingProgrammeControl control = new TrainingProgrammeControl();
		control.create(tp);
		Unit unit = new Unit();
		fillTraining(unit, "U" + key);
		// createUnit reports success as a boolean, so a failed creation stops the test here.
		assertTrue(control.createUnit(control.loadTraining(tp.getIdTraining()), unit));
		onEdt(() -> TOMA.getInstance().getHandler().openTrainingProgramme(new TrainingProgramme(tp.getIdTraining())));
		// The combined editor has a programme view with its own Sessions button and one unit view
		// per unit.
		TrainingProgrammeAndUnitsView editor = (TrainingProgrammeAndUnitsView) TOMA.getInstance().getTomaView().getContextualView();

		// a programme session, left open while the unit sessions are edited
		ProgrammeSessionView pview = openSessions(editor.getTrainingProgrammeView(), ProgrammeSessionView.class);
		onDialog(d -> { fill(d, "PS1"); click(d, "create_ok"); });
		onEdt(() -> {
			click(pview, "create");
			text(pview, "price", "900 EUR");
			chooseFirst(field(pview, "locations"));
			// Only the box whose action command is "day" ends up selected, so the session keeps
			// the day slot alone.
			for (JCheckBox box : findAll(pview, JCheckBox.class))
				box.setSelected("day".equals(box.getActionCommand()));
			click(pview, "save");
		});
		ProgrammeSession ps = (ProgrammeSession) sessionNamed(control.loadTraining(tp.getIdTraining()).getProgrammeSessions(), "PS1");
		new ProgrammeSessionDB(ps).loadById(lang, true);
		assertEquals("900 EUR", ps.getPrice());
		assertEquals(location.getIdLocation(), ((Location) ps.getLocations().firstElement()).getIdLocation());
		assertEquals("day", ((Slot) ps.getSlots().firstElement()).getValue());

		// The first unit view belongs to the only unit of the programme.
		UnitSessionView uview = openSessions((UnitView) editor.getUnitViews().firstElement(), UnitSessionView.class);
		onDialog(d -> { fill(d, "US1"); click(d, "create_ok"); });
		onEdt(() -> {
			click(uview, "create");
			// Choosing PS1 ties the unit session to the programme session; getIdProgrammeSession
			// checks this after the save.
			select(uview, "programmeSessionsCombo", "PS1");
		});
		// Seances on 2 and 3 Sep 2030 give the 2 seances asserted below.
		addConsecutiveSeances(uview, "2", "3");
		onEdt(() -> click(uview, "save"));
		UnitSession us = (UnitSession) sessionNamed(new UnitControl().loadUnit(unit.getIdTraining()).getUnitSessions(), "US1");
		new UnitSessionDB(us).loadById(lang, true);
		assertEquals(ps.getIdSession(), us.getIdProgrammeSession());
		assertEquals(2, us.getSeances().size());

		// the programme window still acts on its own session
		onEdt(() -> { text(pview, "price", "950 EUR"); click(pview, "save"); });
		// A new object holding only the id, so that the price is read from the database and not
		// from the earlier load.
		ps = new ProgrammeSession(ps.getIdSession());
		new ProgrammeSessionDB(ps).loadById(lang, true);
		assertEquals("950 EUR", ps.getPrice());

		onEdt(() -> click(uview, "delete"));
		assertFalse(SessionDB.exists(us.getIdSession()));
		// a new unit session is tied to no programme session until one is chosen
		onDialog(d -> { fill(d, "US2"); click(d, "create_ok"); });
		// Created and saved without a choice in programmeSessionsCombo, so the saved link must
		// differ from PS1's id.
		onEdt(() -> { click(uview, "create"); click(uview, "save"); });
		UnitSession us2 = (UnitSession) sessionNamed(new UnitControl().loadUnit(unit.getIdTraining()).getUnitSessions(), "US2");
		new UnitSessionDB(us2).loadById(lang, true);
		assertNotEquals(ps.getIdSession(), us2.getIdProgrammeSession());
		onEdt(() -> click(uview, "delete"));
		onEdt(() -> click(pview, "delete"));
		assertFalse(SessionDB.exists(ps.getIdSession()));
		close(uview);
		close(pview);
	}

	/** Title, code, validity dates, and the lists the session windows pick from. */
	private static void fillTraining(Training t, String code) {
		t.setTitle(code);
		t.setCode(code);
		t.setBeginValidityDate(new Date(System.currentTimeMillis()));
		// One year ahead: 86400000 ms a day times 365 is 31,536,000,000, beyond the int range, so
		// the L keeps the product in long.
		t.setEndValidityDate(new Date(System.currentTimeMillis() + 86400000L * 365));
		Language eng = new Language("eng");
		t.setLanguages(new Vector<Object>(List.of(eng)));
		t.setLocations(new Vector<Object>(List.of(location)));
		t.setSlots(new Vector<Object>(List.of(new Slot("day"), new Slot("evening"))));
		t.setTeachers(new Vector<Object>(List.of(teacher)));
	}

	/** Clicks the Sessions button of an editor and returns the window it opens. */
	private static <T extends Window> T openSessions(Container editor, Class<T> type) throws Exception {
		onEdt(() -> click(editor, "sessions"));
		T found = null;
		// The scan runs once, with no waiting. It returns the last showing window of that type, or
		// null if none shows.
		for (Window w : Window.getWindows())
			if (type.isInstance(w) && w.isShowing())
				found = type.cast(w);
		return found;
	}

	/** Fills the consecutive seances dialog with days of September 2030, 9:00 to 17:00. */
	private static void addConsecutiveSeances(Window view, String from, String to) throws Exception {
		// From the given day to the other given day, both in month 9 of 2030, with times 9:00 to
		// 17:00. The dialog answer is armed before the addSeance click that opens it.
		onDialog(d -> { fill(d, from, "9", "2030", to, "9", "2030", "9", "0", "17", "0"); click(d, "session_ok"); });
		onEdt(() -> click(view, "addSeance"));
	}

	private static Object sessionNamed(Vector<?> sessions, String name) {
		for (Object o : sessions)
			if (name.equals(((Session) o).getSessionName()))
				return o;
		// A missing session fails the test with its name.
		throw new AssertionError("no session " + name);
	}

	private static boolean seanceOn(Vector<?> seances, String day) {
		return seances.stream().anyMatch(o -> ((Seance) o).getSeanceDate().toString().equals(day));
	}

	private static String day(int y, int m, int d) {
		// GregorianCalendar counts months from 0, hence m - 1: day(2030, 9, 15) is 15 September at
		// local midnight and prints "2030-09-15".
		return new Date(new GregorianCalendar(y, m - 1, d).getTimeInMillis()).toString();
	}

	private static void close(Window w) throws Exception {
		onEdt(() -> {
			// WINDOW_CLOSING runs the window's own closing handling first; dispose then releases
			// the window whatever that handling did.
			w.dispatchEvent(new java.awt.event.WindowEvent(w, java.awt.event.WindowEvent.WINDOW_CLOSING));
			w.dispose();
		});
	}

	private static void fill(Container c, String... values) {
		// Values go into the first text fields in the order findAll returns them. Any further
		// fields stay untouched, and more values than fields throw IndexOutOfBoundsException.
		List<JTextField> fields = findAll(c, JTextField.class);
		for (int i = 0; i < values.length; i++)
			fields.get(i).setText(values[i]);
	}


	/**
	 * The named component must be a text component, or the cast fails.
	 */
	private static void text(Object view, String name, String value) {
		((JTextComponent) field(view, name)).setText(value);
	}

	/** The day, month, year fields of a pair of dates of a session view ("Validity" or "Interval"). */
	private static void dates(Object view, String kind, String... values) {
		// For kind "Interval" the names run from beginIntervalDay to endIntervalYear, so exactly
		// six values are needed.
		String[] names = {"begin" + kind + "Day", "begin" + kind + "Month", "begin" + kind + "Year",
				"end" + kind + "Day", "end" + kind + "Month", "end" + kind + "Year"};
		for (int i = 0; i < names.length; i++)
			text(view, names[i], values[i]);
	}

	/** Selects the combo item whose text or code is given. */
	private static void select(Object view, String name, String text) {
		JComboBox<?> box = (JComboBox<?>) field(view, name);
		for (int i = 0; i < box.getItemCount(); i++) {
			Object item = box.getItemAt(i);
			// An item matches by its text, by a Language's code or by a Slot's value. There is no
			// break, so the last match is selected, and no match leaves the selection unchanged.
			if (String.valueOf(item).equals(text) || item instanceof Language && ((Language) item).getCode().equals(text)
					|| item instanceof Slot && ((Slot) item).getValue().equals(text))
				box.setSelectedIndex(i);
		}
	}

	/** Picks the first existing element of a two-list chooser and adds it. */
	private static void chooseFirst(Object chooser) {
		((JList<?>) field(chooser, "existingList")).setSelectedIndex(0);
		// The selected existing element is moved into the chosen list.
		click((Container) chooser, "add");
	}
}
