/*
 * Drives the contacts, teachers and locations windows through their buttons and creation dialogs,
 * and the organism window through its fields, then reads the stored rows back through the database
 * classes to check what was kept. Each test opens its window with a main menu command and runs its
 * clicks on the event thread with onEdt. A creation dialog is answered by a handler given to
 * onDialog before the click that opens it. Refusals are checked through the messages collected in
 * ProgramDriver.shown, which assertShown consumes and clears. Every name carries the per-run key,
 * so the checks match only rows made by this run.
 */
package ixredex.toma;

import static ixredex.toma.ProgramDriver.click;
import static ixredex.toma.ProgramDriver.field;
import static ixredex.toma.ProgramDriver.command;
import static ixredex.toma.ProgramDriver.findAll;
import static ixredex.toma.ProgramDriver.onDialog;
import static ixredex.toma.ProgramDriver.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ixredex.toma.data.Address;
import ixredex.toma.data.Area;
import ixredex.toma.data.Contact;
import ixredex.toma.data.Country;
import ixredex.toma.data.CourseSession;
import ixredex.toma.data.Language;
import ixredex.toma.data.Location;
import ixredex.toma.data.Organism;
import ixredex.toma.data.ProgrammeSession;
import ixredex.toma.data.TOMALabels;
import ixredex.toma.data.Teacher;
import ixredex.toma.data.TrainingCourse;
import ixredex.toma.data.TrainingProgramme;
import ixredex.toma.database.ContactDB;
import ixredex.toma.database.LocationDB;
import ixredex.toma.database.OrganismDB;
import ixredex.toma.database.TeacherDB;
import ixredex.toma.datacontrol.CourseSessionControl;
import ixredex.toma.datacontrol.LocationsControl;
import ixredex.toma.datacontrol.ProgrammeSessionControl;
import ixredex.toma.datacontrol.TrainingCourseControl;
import ixredex.toma.datacontrol.TrainingProgrammeControl;
import ixredex.toma.view.ContactsView;
import ixredex.toma.view.LocationsView;
import ixredex.toma.view.OrganismView;
import ixredex.toma.view.TOMAMultipleElements;
import ixredex.toma.view.TeachersView;
import ixredex.toma.view.TrainingViewContacts;

import java.awt.Window;
import java.lang.reflect.Field;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Jobs of the contacts, teachers, locations and organism windows, opened from the main menu and
 * driven through their buttons; results are read back through the database classes.
 */
public class AuxiliaryDataJobsTest {

	/**
	 * Gives the localized texts that the refusal messages are expected to contain.
	 */
	private static final TOMALabels labels = new TOMALabels();
	/**
	 * Per-run marker from the clock's milliseconds modulo one million: at a clock ending in
	 * 1234567890 it is "aux567890". It goes into a name in every test, so lookups such as the one
	 * after the refused creation see only this run's rows.
	 */
	private static final String key = "aux" + System.currentTimeMillis() % 1000000;
	/**
	 * Language of the running program, read once it has started and passed to every load from the
	 * database.
	 */
	private static Language lang;

	@BeforeClass
	public static void startProgram() throws Exception {
		// The program is started once for the whole class, so all tests share its main window and
		// handler.
		ProgramDriver.start();
		lang = TOMA.getInstance().getTomaParameters().getLanguage();
	}

	@Test
	public void contactsAreCreatedEditedRefusedWithoutNameAndDeleted() throws Exception {
		ContactsView view = open("contacts", ContactsView.class);
		// an empty last name is refused at creation
		onDialog(d -> { fill(d, key, "", "", ""); later(d, "create_ok", "cancel"); });
		// The handler is registered before the click because the creation dialog opens inside it.
		// Here the key goes in the first field and the second, the last name, stays empty, so the
		// dialog is refused and the queued cancel then closes it.
		onEdt(() -> click(view, ".new"));
		assertShown("contact.error.creation.title", "contact.error.creation.empty");
		// Nothing was stored: no contact has the key as its first name.
		assertFalse(ContactDB.load(lang, false).stream().anyMatch(o -> key.equals(((Contact) o).getFirstname())));

		// A valid creation can click OK directly, since no error pane will open.
		onDialog(d -> { fill(d, "Ann", key, "01", "ann@x.lu"); click(d, "create_ok"); });
		onEdt(() -> click(view, ".new"));
		// After creation the view holds the new contact, so this is the id of the stored row.
		int id = view.getData().getIdContact();
		// Fields are reached by their names in the view and edited together; Save writes them all
		// in one step.
		onEdt(() -> {
			text(view, "jTFfunction", "Head");
			line(view, "jAddressLines", "1 rue Haute");
			text(view, "jTFcity", "Esch");
			text(view, "jTFpostcode", "L-4001");
			country(view, "LU");
			click(view, ".save");
		});
		// Loading into a fresh Contact makes the checks see what the database holds rather than
		// the view's object.
		Contact c = new Contact(id);
		new ContactDB(c).loadById(lang, true);
		assertEquals("Head", c.getFunction());
		assertAddress(c.getAddress(), "1 rue Haute", "Esch", "L-4001", "LU");
		// Creation also adds the contact to the static list that TrainingViewContacts keeps.
		assertTrue(TrainingViewContacts.contacts.stream().anyMatch(o -> ((Contact) o).getIdContact() == id));

		// an empty last name is refused on save, and nothing of the form is stored
		onEdt(() -> { text(view, "jTFlastname", ""); text(view, "jTFfunction", "Other"); click(view, ".save"); });
		assertShown("contact.error.save.title", "contact.error.save.empty");
		c = new Contact(id);
		new ContactDB(c).loadById(lang, true);
		// The stored last name and function are those of the last good save, so the refused save
		// wrote none of its fields.
		assertEquals(key, c.getLastname());
		assertEquals("Head", c.getFunction());

		// The contact is selected again before Delete; afterwards it is gone from both the
		// database and the static list.
		onEdt(() -> { view.selectContact(id); click(view, ".delete"); });
		assertFalse(ContactDB.exists(id));
		assertFalse(TrainingViewContacts.contacts.stream().anyMatch(o -> ((Contact) o).getIdContact() == id));
	}

	@Test
	public void teachersAreCreatedEditedWithCompetencesAndKeptWhileUsed() throws Exception {
		TeachersView view = open("teachers", TeachersView.class);
		// The teacher dialog takes first name, last name and function; the last name is left
		// empty.
		onDialog(d -> { fill(d, "Bob", "", "Tutor"); later(d, "create_ok", "cancel"); });
		onEdt(() -> click(view, ".new"));
		// A refused creation shows the creation title with the message for an empty name on save.
		assertShown("teacher.error.creation.title", "teacher.error.save.empty");

		onDialog(d -> { fill(d, "Bob", key, "Tutor"); click(d, "create_ok"); });
		onEdt(() -> click(view, ".new"));
		// Id of the teacher that the view now shows, which is the one just created.
		int id = view.getData().getIdTeacher();
		onEdt(() -> {
			// Each competence gets its own line, and both are stored as separate entries.
			line(view, "jCompetences", "Java");
			line(view, "jCompetences", "SQL");
			line(view, "jAddressLines", "2 rue Basse");
			text(view, "jTFcity", "Mersch");
			country(view, "LU");
			click(view, ".save");
		});
		Teacher t = new Teacher(id);
		new TeacherDB(t).loadById(lang, true);
		assertEquals(2, t.getCompetences().size());
		assertTrue(t.getCompetences().contains("SQL"));
		// No postcode was typed, so null skips that check.
		assertAddress(t.getAddress(), "2 rue Basse", "Mersch", null, "LU");
		// Creation also registers the teacher in the static list of TrainingViewTeachers, read
		// here by reflection.
		assertTrue(staticList("ixredex.toma.view.TrainingViewTeachers", "teachers").stream()
				.anyMatch(o -> ((Teacher) o).getIdTeacher() == id));

		// an empty last name, or the name of another teacher, is refused on save and nothing is stored
		onEdt(() -> { text(view, "jTFlastname", ""); text(view, "jTFtel", "99"); click(view, ".save"); });
		assertShown("teacher.error.save.title", "teacher.error.save.empty");
		// A second teacher is created with the same last name; giving it the first teacher's first
		// name then makes its save refused as an existing name.
		onDialog(d -> { fill(d, "Carl", key, "Tutor"); click(d, "create_ok"); });
		onEdt(() -> { click(view, ".new"); text(view, "jTFfirstname", "Bob"); text(view, "jTFtel", "99"); click(view, ".save"); });
		assertShown("teacher.error.save.title", "teacher.error.save.exist");
		int id2 = view.getData().getIdTeacher();
		// Both teachers still have the key as last name, and neither got the phone number typed
		// before the two refused saves.
		for (int i : new int[] {id, id2}) {
			t = new Teacher(i);
			new TeacherDB(t).loadById(lang, true);
			assertEquals(key, t.getLastname());
			assertFalse("99".equals(t.getTel()));
		}
		// The loop ends on the second teacher, so t is that teacher here, and its first name is
		// still the one from its creation.
		assertEquals("Carl", t.getFirstname());
		// t is reloaded as the first teacher, the one the course and the session will use.
		t = new Teacher(id);
		new TeacherDB(t).loadById(lang, true);

		// used by a training and its session: the user is asked, and answering No keeps the teacher
		TrainingCourse tc = course("T" + key);
		tc.setTeachers(new Vector<Object>(java.util.List.of(t)));
		// The course and the session are made through the controls, not the windows, so only the
		// delete goes through the view.
		new TrainingCourseControl().save(tc);
		CourseSession session = new CourseSession();
		session.setIdTraining(tc.getIdTraining());
		session.setSessionName("S" + key);
		session.setTeachers(new Vector<Object>(java.util.List.of(t)));
		new CourseSessionControl().create(session);
		// Presets the reply to the next confirmation pane: with No, the message that the teacher
		// is in use is shown and the row stays.
		ProgramDriver.answer(JOptionPane.NO_OPTION);
		onEdt(() -> { view.selectTeacher(id); click(view, ".delete"); });
		assertShown("teacher.error.save.title", "teacher.error.delete.used");
		assertTrue(TeacherDB.exists(id));
		// Yes deletes it, and the session no longer lists it
		ProgramDriver.answer(JOptionPane.YES_OPTION);
		onEdt(() -> { view.selectTeacher(id); click(view, ".delete"); });
		assertFalse(TeacherDB.exists(id));
		// The session is reloaded to check that deleting the teacher also took it out of the
		// session's teachers.
		new CourseSessionControl().loadSession(session);
		assertEquals(0, session.getTeachers().size());
	}

	@Test
	public void locationsAreCreatedEditedWithAreasAndDeleted() throws Exception {
		LocationsView view = open("locations", LocationsView.class);
		// The location dialog has a single field, the denomination, given empty here.
		onDialog(d -> { fill(d, ""); later(d, "create_ok", "cancel"); });
		onEdt(() -> click(view, ".new"));
		assertShown("location.error.creation.title", "location.error.creation.empty");

		onDialog(d -> { fill(d, "L" + key); click(d, "create_ok"); });
		onEdt(() -> click(view, ".new"));
		int id = view.getData().getIdLocation();
		onEdt(() -> {
			text(view, "jTFcompletename", "Hall " + key);
			line(view, "jAddressLines", "3 place d'Armes");
			text(view, "jTFcity", "Luxembourg");
			country(view, "LU");
			// The area is chosen before its sub-area, and select fails if the item is not in the
			// list; the stored area is the sub-area, as checked below.
			select(view, "jCBarea", "Centre");
			select(view, "jCBsubarea", "Mersch");
			click(view, ".save");
		});
		Location l = new Location(id);
		new LocationDB(l).loadById(lang, true);
		assertEquals("Hall " + key, l.getCompleteName());
		assertEquals("Mersch", ((Area) l.getArea()).getName());
		assertAddress(l.getAddress(), "3 place d'Armes", "Luxembourg", null, "LU");
		assertTrue(staticList("ixredex.toma.view.TrainingViewLocations", "locations").stream()
				.anyMatch(o -> ((Location) o).getIdLocation() == id));

		// An empty denomination is refused, and the complete name typed in the same save is not
		// stored.
		onEdt(() -> { text(view, "jTFdenomination", ""); text(view, "jTFcompletename", "Other"); click(view, ".save"); });
		assertShown("location.error.save.title", "location.error.save.empty");
		l = new Location(id);
		new LocationDB(l).loadById(lang, true);
		assertEquals("L" + key, l.getDenomination());
		assertEquals("Hall " + key, l.getCompleteName());

		// a programme session using it and another location keeps the other one
		Location other = new Location();
		// A second location, made through the control, is put in the same session to show that
		// deleting one location leaves the other in place.
		other.setDenomination("M" + key);
		new LocationsControl().createLocation(other);
		TrainingProgramme tp = new TrainingProgramme();
		tp.setTitle("P" + key);
		tp.setCode("P" + key);
		tp.setBeginValidityDate(new java.sql.Date(System.currentTimeMillis()));
		// The end of validity is 365 days of milliseconds after now, so the programme is valid
		// while the test runs.
		tp.setEndValidityDate(new java.sql.Date(System.currentTimeMillis() + 86400000L * 365));
		new TrainingProgrammeControl().create(tp);
		ProgrammeSession session = new ProgrammeSession();
		session.setIdTraining(tp.getIdTraining());
		session.setSessionName("S" + key);
		session.setLocations(new Vector<Object>(java.util.List.of(l, other)));
		new ProgrammeSessionControl().create(session);
		onEdt(() -> { view.selectLocation(id); click(view, ".delete"); });
		// Deleting the first location removes it from the database and from the session, which
		// then lists only the other location.
		assertFalse(LocationDB.exists(id));
		new ProgrammeSessionControl().loadSession(session);
		assertEquals(1, session.getLocations().size());
		assertEquals(other.getIdLocation(), ((Location) session.getLocations().get(0)).getIdLocation());
	}

	@Test
	public void organismDataAndAddressesAreSaved() throws Exception {
		OrganismView view = open("organism", OrganismView.class);
		// Denomination and address are set in one pass: New adds an address, its line, city,
		// postcode and country are filled, Validate confirms it and Save stores the organism.
		onEdt(() -> {
			text(view, "jTFdenomination", "Org " + key);
			text(view, "jTFurl", "http://localhost/" + key);
			click(view, ".new");
			line(view, "jAddressLines", "4 " + key);
			text(view, "jTFcity", "Remich");
			text(view, "jTFpostcode", "L-5501");
			country(view, "LU");
			click(view, ".validate");
			click(view, ".save");
		});
		Organism o = OrganismDB.getOrganism(lang, true);
		assertEquals("Org " + key, o.getDenomination());
		assertEquals("http://localhost/" + key, o.getUrl());
		// The address added in this run is the last of the organism's addresses.
		Address a = (Address) o.getAddresses().lastElement();
		assertAddress(a, "4 " + key, "Remich", "L-5501", "LU");
	}

	/** Opens a window from the main menu. */
	private static <T extends Window> T open(String menuCommand, Class<T> type) throws Exception {
		// After the menu command, every window is scanned; the last displayable one of the type is
		// returned, or null when there is none. isDisplayable skips disposed windows of the same
		// class left by earlier opens.
		command(TOMA.getInstance().getHandler(), menuCommand);
		T found = null;
		for (Window w : Window.getWindows())
			if (type.isInstance(w) && w.isDisplayable())
				found = type.cast(w);
		return found;
	}

	/** A new training course, as the catalogue's creation dialog makes it. */
	private static TrainingCourse course(String code) {
		TrainingCourse tc = new TrainingCourse();
		tc.setTitle(code);
		tc.setCode(code);
		tc.setBeginValidityDate(new java.sql.Date(System.currentTimeMillis()));
		tc.setEndValidityDate(new java.sql.Date(System.currentTimeMillis() + 86400000L * 365));
		TrainingCourseControl control = new TrainingCourseControl();
		// testCreate must accept the course before create stores it, so a refused course fails
		// here rather than later.
		assertTrue(control.testCreate(tc));
		control.create(tc);
		return tc;
	}

	/** Fills the text fields of a creation dialog in order. */
	private static void fill(java.awt.Container dialog, String... values) {
		// Fields are filled in the order findAll returns them; more values than fields throws
		// IndexOutOfBoundsException.
		java.util.List<JTextField> fields = findAll(dialog, JTextField.class);
		for (int i = 0; i < values.length; i++)
			fields.get(i).setText(values[i]);
	}

	/** Clicks buttons of a dialog after the player has let go of it (a refusal opens an error pane). */
	private static void later(java.awt.Container dialog, String... commands) {
		// The clicks are queued on the event thread and run once the dialog handler has returned,
		// so the error pane that a refusal opens can be met while the dialog is still open, and a
		// later cancel can close it.
		SwingUtilities.invokeLater(() -> {
			for (String cmd : commands)
				click(dialog, cmd);
		});
	}

	private static void assertShown(String titleKey, String messageKey) {
		// Messages are expected in the form "title: message", so the localized title plus ": "
		// must start the entry and the localized message must appear in it.
		String title = labels.get("ixredex.toma." + titleKey) + ": ";
		String message = labels.get("ixredex.toma." + messageKey);
		assertTrue(ProgramDriver.shown.toString(),
				ProgramDriver.shown.stream().anyMatch(s -> s.startsWith(title) && s.contains(message)));
		// The collected messages are cleared, so the next check sees only messages shown after
		// this one.
		ProgramDriver.shown.clear();
	}

	private static void assertAddress(Address a, String line, String city, String postCode, String country) {
		// Only the first address line is compared; a null postCode skips the postcode check.
		assertEquals(line, a.getAddressLines().firstElement());
		assertEquals(city, a.getCity());
		if (postCode != null)
			assertEquals(postCode, a.getPostCode());
		assertEquals(country, a.getCountry().getCode());
	}


	@SuppressWarnings("unchecked")
	private static Vector<Object> staticList(String className, String name) throws Exception {
		// The static field is read by reflection with access checks turned off, so a non-public
		// list can be inspected; f.get(null) works because the field is static.
		Field f = Class.forName(className).getDeclaredField(name);
		f.setAccessible(true);
		return (Vector<Object>) f.get(null);
	}

	/**
	 * A JTextComponent cast covers both text fields and text areas found by name.
	 */
	private static void text(Object view, String name, String value) {
		((JTextComponent) field(view, name)).setText(value);
	}

	/** Adds a line to a multiple-elements field with its add button and types into it. */
	private static void line(Object view, String name, String value) {
		// Add appends a new element, and the last of getElements() is taken as that new element
		// and filled.
		TOMAMultipleElements lines = (TOMAMultipleElements) field(view, name);
		click(lines, "add");
		JComponent[] elements = lines.getElements();
		((JTextComponent) elements[elements.length - 1]).setText(value);
	}

	private static void country(Object view, String code) {
		// Each item is taken to be a Country; when no code matches, the selection is left as it
		// was.
		JComboBox<?> box = (JComboBox<?>) field(view, "jCBcountry");
		for (int i = 0; i < box.getItemCount(); i++)
			if (((Country) box.getItemAt(i)).getCode().equals(code))
				box.setSelectedIndex(i);
	}

	/**
	 * Items are compared by their text; the closing assert fails when no item had that text.
	 */
	private static void select(Object view, String name, String text) {
		JComboBox<?> box = (JComboBox<?>) field(view, name);
		for (int i = 0; i < box.getItemCount(); i++)
			if (String.valueOf(box.getItemAt(i)).equals(text))
				box.setSelectedIndex(i);
		assertEquals(text, String.valueOf(box.getSelectedItem()));
	}
}
