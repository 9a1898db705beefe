/*
 * Drives the running program's course and programme editors end to end: creation, editing of every
 * tab, saving, duplication, export, deletion, and the read-only view with its printing. Helpers
 * reach private view fields through chains of names, set text, fire commands straight into a
 * component's listener, add list lines and select list entries by id, always on the event thread.
 * Each dialog a click will open is given its handler through onDialog before that click runs
 * through onEdt. The handler fills the dialog's fields and presses its buttons through later.
 * Results are checked by reloading from the database through the control classes or TrainingDB and
 * by searching the catalogue tree.
 */
package ixredex.toma;

import static ixredex.toma.CatalogueJobsTest.catalogueNode;
import static ixredex.toma.CatalogueJobsTest.inCatalogue;
import static ixredex.toma.CatalogueJobsTest.later;
import static ixredex.toma.CatalogueJobsTest.pathTo;
import static ixredex.toma.CatalogueJobsTest.root;
import static ixredex.toma.CatalogueJobsTest.select;
import static ixredex.toma.CatalogueJobsTest.shown;
import static ixredex.toma.CatalogueJobsTest.trainingNode;
import static ixredex.toma.CatalogueJobsTest.tree;
import static ixredex.toma.ProgramDriver.click;
import static ixredex.toma.ProgramDriver.find;
import static ixredex.toma.ProgramDriver.findAll;
import static ixredex.toma.ProgramDriver.onDialog;
import static ixredex.toma.ProgramDriver.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import ixredex.ted.CourseSessionXML;
import ixredex.ted.LoadXML;
import ixredex.ted.ProgrammeSessionXML;
import ixredex.ted.TedXML;
import ixredex.ted.TrainingCourseXML;
import ixredex.ted.TrainingProgrammeXML;
import ixredex.toma.data.Contact;
import ixredex.toma.data.CourseSession;
import ixredex.toma.data.Domain;
import ixredex.toma.data.Language;
import ixredex.toma.data.Location;
import ixredex.toma.data.ProgrammeSession;
import ixredex.toma.data.StandaloneTraining;
import ixredex.toma.data.Teacher;
import ixredex.toma.data.Training;
import ixredex.toma.data.TrainingCourse;
import ixredex.toma.data.TrainingProgramme;
import ixredex.toma.data.Unit;
import ixredex.toma.database.TrainingDB;
import ixredex.toma.datacontrol.ContactsControl;
import ixredex.toma.datacontrol.CourseSessionControl;
import ixredex.toma.datacontrol.LocationsControl;
import ixredex.toma.datacontrol.ProgrammeSessionControl;
import ixredex.toma.datacontrol.TeachersControl;
import ixredex.toma.datacontrol.TrainingCourseControl;
import ixredex.toma.datacontrol.TrainingProgrammeControl;
import ixredex.toma.view.DomainsComboBoxes;
import ixredex.toma.view.SubPointDealtWithPanel;
import ixredex.toma.view.TOMAComboBox;
import ixredex.toma.view.TOMAMultipleElements;
import ixredex.toma.view.TOMAPrintablePanel;
import ixredex.toma.view.TOMATextField;
import ixredex.toma.view.TrainingCourseView;
import ixredex.toma.view.TrainingProgrammeAndUnitsView;
import ixredex.toma.view.TrainingProgrammeView;
import ixredex.toma.view.TrainingView;
import ixredex.toma.view.UnitView;
import ixredex.toma.view.ViewTrainingCourse;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.text.JTextComponent;

import org.junit.BeforeClass;
import org.junit.Test;

import toolbox.text.ExtendedList;

/**
 * Jobs of the training editors: courses, programmes and units, viewing and printing.
 */
public class TrainingJobsTest {

	/**
	 * Current milliseconds modulo 10^8 in base 36, at most six characters, keeping this run's
	 * codes and titles apart from those of earlier runs.
	 */
	private static final String RUN = Long.toString(System.currentTimeMillis() % 100000000L, 36);

	@BeforeClass
	public static void startProgram() throws Exception {
		// as surefire and run.sh set it
		System.setProperty("javax.xml.transform.TransformerFactory", "com.sun.org.apache.xalan.internal.xsltc.trax.TransformerFactoryImpl");
		// Starts the program once for all tests of the class, so they share one database and one
		// main window.
		ProgramDriver.start();
	}

	/** A field of a view, whatever its access. */
	static Object field(Object o, String... names) throws Exception {
		// Each name is looked up on the current object's runtime class, then on its superclasses,
		// and the matching field's value becomes the object for the next name; field(view,
		// "panel_aux", "details") reads view.panel_aux.details. setAccessible lifts private
		// access. A name that no class declares runs the search past Object, where getSuperclass
		// gives null and the loop throws NullPointerException.
		for (String name : names) {
			Class c = o.getClass();
			Field f = null;
			for (; f == null; c = c.getSuperclass())
				for (Field g : c.getDeclaredFields())
					if (g.getName().equals(name))
						f = g;
			f.setAccessible(true);
			o = f.get(o);
		}
		return o;
	}

	/**
	 * Touches Swing state directly, so callers call it inside onEdt.
	 */
	static void text(Object view, String name, String value) throws Exception {
		((JTextComponent) field(view, name)).setText(value);
	}

	/** Sends a command to a component's own listener, on the event thread already. */
	static void act(Object listener, String cmd) {
		((ActionListener) listener).actionPerformed(new ActionEvent(listener, ActionEvent.ACTION_PERFORMED, cmd));
	}

	/** Adds a line to a list of elements and returns it. */
	static Object addLine(Object multiple) {
		// The new line is taken as the last element, so the "add" command is expected to append at
		// the end.
		act(multiple, "add");
		Object[] lines = ((TOMAMultipleElements) multiple).getElements();
		return lines[lines.length - 1];
	}

	/**
	 * Selects every index whose id matches, so with duplicate ids the last one stays selected;
	 * with no match the selection is left as it was.
	 */
	static void pick(Object list, int id, java.util.function.ToIntFunction<Object> idOf) throws Exception {
		JList l = (JList) list;
		for (int i = 0; i < l.getModel().getSize(); i++)
			if (idOf.applyAsInt(l.getModel().getElementAt(i)) == id)
				l.setSelectedIndex(i);
	}

	/** Creates a training from the root catalogue's view through its creation dialog. */
	static int create(String cmd, String code, String... dates) throws Exception {
		// Selecting the root catalogue makes its view the shown one, where cmd (".course" or
		// ".prog") is clicked. The handler puts the title in the first text field, the code in the
		// second, and the dates in order from the third on.
		select(catalogueNode(root().getIdCatalogue()));
		onDialog(d -> {
			List<TOMATextField> f = findAll(d, TOMATextField.class);
			f.get(0).setText("Title " + code);
			f.get(1).setText(code);
			for (int i = 0; i < dates.length; i++)
				f.get(2 + i).setText(dates[i]);
			later(d, "create_ok");
		});
		onEdt(() -> click(shown(), cmd));
		// Looked up by code in the program's language; assertNotNull fails the test if the dialog
		// created nothing.
		Training t = TrainingDB.getInstance(TOMA.getInstance().getTomaParameters().getLanguage(), false, code);
		assertNotNull(code, t);
		return t.getIdTraining();
	}

	static TrainingCourse course(int id) {
		return new TrainingCourseControl().loadTraining(id);
	}

	@Test
	public void courseCreateAndEditEveryTab() throws Exception {
		// Dates go day, month, year. Calendar.MONTH counts from 0, so month "3" reads back as 2
		// and month "5" as 4, giving 2.2.2030 and 4.4.2031 below.
		int id = create(".course", "C" + RUN, "2", "3", "2030", "4", "5", "2031");
		TrainingCourse tc = course(id);
		assertEquals("Title C" + RUN, tc.getTitle());
		Calendar cal = new GregorianCalendar();
		cal.setTime(tc.getBeginValidityDate());
		assertEquals("2.2.2030", cal.get(Calendar.DATE) + "." + cal.get(Calendar.MONTH) + "." + cal.get(Calendar.YEAR));
		cal.setTime(tc.getEndValidityDate());
		assertEquals("4.4.2031", cal.get(Calendar.DATE) + "." + cal.get(Calendar.MONTH) + "." + cal.get(Calendar.YEAR));
		assertTrue(inCatalogue(root().getIdCatalogue(), id));

		select(trainingNode(id));
		TrainingCourseView view = (TrainingCourseView) shown();
		int[] refs = editEveryTab(view, "C");
		onEdt(() -> click(view, "save"));
		checkEveryTab(course(id), "C", refs);
		// Tree nodes read "title (code)", so the node follows the saved title.
		assertEquals("Edited C" + RUN + " (C" + RUN + ")", tree().getSelectionPath().getLastPathComponent().toString());
	}

	/** Fills a field of every tab of a course or programme view; gives the ids of the domain and the people. */
	static int[] editEveryTab(TrainingView view, String prefix) throws Exception {
		// The contact, teacher and location are stored first, so the refresh calls below put them
		// in the views' lists before pick looks for their ids.
		Contact contact = new Contact();
		contact.setFirstname("Cf");
		contact.setLastname("Contact " + prefix + RUN);
		new ContactsControl().createContact(contact);
		Teacher teacher = new Teacher();
		teacher.setFirstname("Tf");
		teacher.setLastname("Teacher " + prefix + RUN);
		new TeachersControl().createTeacher(teacher);
		Location location = new Location();
		location.setDenomination("Room " + prefix + RUN);
		new LocationsControl().createLocation(location);
		Object tabs = field(view, "panel_aux");
		// Indexes: 0 domain, chosen in the view and filled in below; 1 contact, 2 teacher, 3
		// location. checkEveryTab reads the same indexes.
		int[] refs = { 0, contact.getIdContact(), teacher.getIdTeacher(), location.getIdLocation() };
		onEdt(() -> {
			TrainingView.refreshContacts();
			TrainingView.refreshTeachers();
			TrainingView.refreshLocations();
			try {
				text(field(view, "mainPanel"), "title", "Edited " + prefix + RUN);
				Object details = field(tabs, "details");
				text(details, "partnership", "Partners " + RUN);
				((TOMATextField) addLine(field(details, "keywords"))).setText("kw" + RUN);
				TOMAComboBox language = (TOMAComboBox) addLine(field(details, "languagesCombo"));
				// Scanning downward with every match overwriting the selection, the lowest index
				// whose item is a Language coded "fra" ends up selected; items that are not
				// Language are skipped.
				for (int i = language.getItemCount() - 1; i >= 0; i--)
					if (language.getItemAt(i) instanceof Language && ((Language) language.getItemAt(i)).getCode().equals("fra"))
						language.setSelectedIndex(i);
				// The first box of the new domain line; index 1 is picked and its id recorded,
				// since the choice is only known in the view.
				TOMAComboBox domainBox = (TOMAComboBox) ((DomainsComboBoxes) addLine(field(details, "domainsCombo"))).getBoxes().get(0);
				domainBox.setSelectedIndex(1);
				refs[0] = ((Domain) domainBox.getSelectedItem()).getIdDomain();
				text(field(tabs, "inscriptionDetails"), "price", "100 EUR");
				Object objectives = field(tabs, "objectives");
				text(objectives, "introduction", "To learn " + RUN);
				((SubPointDealtWithPanel) addLine(field(objectives, "points"))).setData("Objective " + RUN);
				Object points = field(tabs, "points");
				text(points, "introduction", "Points " + RUN);
				text(addLine(field(points, "points")), "introduction", "Point one " + RUN);
				Object content = field(tabs, "content");
				text(content, "introduction", "Content " + RUN);
				((SubPointDealtWithPanel) addLine(field(content, "points"))).setData("Part " + RUN);
				Object contacts = field(tabs, "contacts");
				// A pick only selects the entry; the command after it moves the selection into the
				// training. Contacts use "addTraining", teachers and locations use "add".
				pick(field(contacts, "existingContacts"), refs[1], c -> ((Contact) c).getIdContact());
				act(contacts, "addTraining");
				Object teachers = field(tabs, "teachers");
				pick(field(teachers, "existingTeachers"), refs[2], c -> ((Teacher) c).getIdTeacher());
				act(teachers, "add");
				Object locations = field(tabs, "locations");
				pick(field(locations, "existingLocations"), refs[3], c -> ((Location) c).getIdLocation());
				act(locations, "add");
			} catch (Exception ex) {
				throw new RuntimeException(ex);
			}
		});
		return refs;
	}

	/**
	 * The list toString forms such as "[kw…]" also prove that each list holds exactly one element.
	 * Domains are read through StandaloneTraining, which the courses and programmes passed here
	 * must be.
	 */
	static void checkEveryTab(Training t, String prefix, int[] refs) {
		assertEquals("Edited " + prefix + RUN, t.getTitle());
		assertEquals("Partners " + RUN, t.getPartnership());
		assertEquals("[kw" + RUN + "]", t.getKeywords().toString());
		assertEquals("fra", ((Language) t.getLanguages().get(0)).getCode());
		assertEquals(refs[0], ((Domain) ((StandaloneTraining) t).getDomains().get(0)).getIdDomain());
		assertEquals("100 EUR", t.getPrice());
		assertEquals("To learn " + RUN, t.getObjectivesIntroduction());
		assertEquals("[Objective " + RUN + "]", t.getObjectives().toString());
		assertEquals("Points " + RUN, t.getPointsDealtWith().getIntroduction());
		assertEquals("Point one " + RUN, ((ExtendedList) t.getPointsDealtWith().getList().get(0)).getIntroduction());
		assertEquals("Content " + RUN, t.getContentDescriptionIntroduction());
		assertEquals("[Part " + RUN + "]", t.getContentDescription().toString());
		assertEquals(refs[1], ((Contact) t.getTrainingContacts().get(0)).getIdContact());
		assertEquals(refs[2], ((Teacher) t.getTeachers().get(0)).getIdTeacher());
		assertEquals(refs[3], ((Location) t.getLocations().get(0)).getIdLocation());
	}

	/** Answers the next duplication dialog with that code. */
	static void duplicateAs(String code, boolean withSessions, String... then) {
		// The second text field takes the code and the checkbox decides whether sessions are
		// copied. The commands in then are clicked in order, by default only duplicate_ok. When
		// the code is refused the dialog stays open, so those calls pass "duplicate_ok", "cancel"
		// to close it.
		onDialog(d -> {
			findAll(d, JTextField.class).get(1).setText(code);
			find(d, JCheckBox.class).setSelected(withSessions);
			later(d, then.length == 0 ? new String[] { "duplicate_ok" } : then);
		});
	}

	static int sessions(String code) {
		// The training is cast to TrainingCourse, so this counts sessions of courses only.
		Training t = TrainingDB.getInstance(TOMA.getInstance().getTomaParameters().getLanguage(), true, code);
		return ((TrainingCourse) t).getCourseSessions().size();
	}

	/** Exports the training of the view to a TED file, which then loads against ted.xsd. */
	static TedXML export(JComponent view, String name) throws Exception {
		// The chooser handler selects the absolute path and approves it before the export click.
		// The file is then checked against ted.xsd in the working directory, with the validation
		// message shown on failure, and is loaded.
		File file = new File("export-" + name + RUN + ".xml");
		onDialog(d -> {
			JFileChooser chooser = find(d, JFileChooser.class);
			chooser.setSelectedFile(file.getAbsoluteFile());
			chooser.approveSelection();
		});
		onEdt(() -> click(view, "export"));
		assertTrue(file.exists());
		LoadXML load = new LoadXML(file.getPath());
		load.setDifferentTedFilename(file.getPath(), new File("ted.xsd").getAbsolutePath());
		assertTrue(load.getValidationMessage(), load.validate());
		return load.load();
	}

	@Test
	public void courseDuplicateExportDelete() throws Exception {
		int id = create(".course", "D" + RUN);
		CourseSession session = new CourseSession();
		session.setIdTraining(id);
		session.setSessionName("Session " + RUN);
		session.setPrice("99 EUR");
		// The session is stored through its control, not the view, so the duplicates and the
		// export must take it from the database.
		new CourseSessionControl().create(session);
		select(trainingNode(id));
		TrainingCourseView view = (TrainingCourseView) shown();

		// Without sessions the first copy has 0; with sessions the second has 1, the one stored
		// above.
		duplicateAs("D1" + RUN, false);
		onEdt(() -> click(view, "duplicate"));
		assertEquals(0, sessions("D1" + RUN));
		duplicateAs("D2" + RUN, true);
		onEdt(() -> click(view, "duplicate"));
		assertEquals(1, sessions("D2" + RUN));
		int copy = TrainingDB.getInstance(TOMA.getInstance().getTomaParameters().getLanguage(), false, "D2" + RUN).getIdTraining();
		assertTrue("copy in the root", inCatalogue(root().getIdCatalogue(), copy));
		assertNotNull("copy in the tree", pathTo(tree(), trainingNode(copy)));
		// a code already used is refused
		ProgramDriver.shown.clear();
		duplicateAs("D1" + RUN, false, "duplicate_ok", "cancel");
		onEdt(() -> click(view, "duplicate"));
		assertTrue(ProgramDriver.shown.toString(), ProgramDriver.shown.get(0).contains(CatalogueJobsTest.TOMA_LABELS.get("ixredex.toma.trainingview.duplicate.codeproblem")));

		TedXML ted = export(view, "D");
		TrainingCourseXML exported = (TrainingCourseXML) ted.getTrainingCourses().get(0);
		assertEquals("D" + RUN, exported.getCode());
		assertEquals("the session as saved", "99 EUR", ((CourseSessionXML) exported.getCourseSessions().get(0)).getPrice());

		onEdt(() -> click(view, "delete"));
		assertFalse(TrainingDB.exists(id));
		assertNull(pathTo(tree(), trainingNode(id)));
	}

	static TrainingProgramme programme(int id) {
		return new TrainingProgrammeControl().loadTraining(id);
	}

	/**
	 * Gives the first unit with that code, or null; calling equals on code keeps units without a
	 * code from throwing.
	 */
	static Unit unit(TrainingProgramme tp, String code) {
		for (Object u : tp.getUnits())
			if (code.equals(((Unit) u).getCode()))
				return (Unit) u;
		return null;
	}

	@Test
	public void programmeEditUnitsCopyDuplicateDelete() throws Exception {
		// This course is copied into a unit of the programme later.
		int course = create(".course", "K" + RUN);
		int id = create(".prog", "P" + RUN);
		select(trainingNode(id));
		// A programme node shows the programme and its units together; the programme's editing
		// goes through its own view.
		TrainingProgrammeAndUnitsView both = (TrainingProgrammeAndUnitsView) shown();
		TrainingProgrammeView view = both.getTrainingProgrammeView();
		int[] refs = editEveryTab(view, "P");
		onEdt(() -> click(view, "save"));
		checkEveryTab(programme(id), "P", refs);

		// a unit created in the programme, then saved with a new title
		onDialog(d -> {
			List<TOMATextField> f = findAll(d, TOMATextField.class);
			f.get(0).setText("Unit " + RUN);
			f.get(1).setText("U" + RUN);
			later(d, "create_ok");
		});
		onEdt(() -> click(view, "createUnit"));
		assertNotNull(unit(programme(id), "U" + RUN));
		// The unit just created is the programme's only unit, so its view is at index 0.
		UnitView unitView = (UnitView) both.getUnitViews().get(0);
		onEdt(() -> {
			try {
				text(field(unitView, "mainPanel"), "title", "Saved unit " + RUN);
			} catch (Exception ex) {
				throw new RuntimeException(ex);
			}
			click(unitView, "save");
		});
		assertEquals("Saved unit " + RUN, unit(programme(id), "U" + RUN).getTitle());

		// a course copied into a new unit, under the code asked
		onDialog(d -> {
			JTree chooser = find(d, JTree.class);
			chooser.setSelectionPath(pathTo(chooser, trainingNode(course)));
			later(d, "choose_ok");
		});
		onDialog(d -> {
			find(d, JTextField.class).setText("KU" + RUN);
			later(d, "copy_code_ok");
		});
		// The copy opens a tree chooser, where the course is selected, and then a dialog asking
		// the new unit's code.
		onEdt(() -> click(view, "copy"));
		Unit copied = unit(programme(id), "KU" + RUN);
		assertEquals("Title K" + RUN, copied.getTitle());
		// The copied unit takes the course's title and records the course's id.
		assertEquals(course, copied.getIdTrainingCopied());
		assertEquals(2, both.getUnitViews().size());

		// duplicated with its units and sessions, the units needing codes of their own
		onDialog(d -> {
			// Field 1 takes the programme's code, fields 2 and 4 the two units' new codes; the
			// checkbox copies units and sessions.
			List<JTextField> f = findAll(d, JTextField.class);
			f.get(1).setText("P2" + RUN);
			f.get(2).setText("U2" + RUN);
			f.get(4).setText("KU2" + RUN);
			find(d, JCheckBox.class).setSelected(true);
			later(d, "duplicate_ok");
			later(d, "cancel"); // closes the dialog should the duplication fail
		});
		onEdt(() -> click(view, "duplicate"));
		Training dup = TrainingDB.getInstance(TOMA.getInstance().getTomaParameters().getLanguage(), false, "P2" + RUN);
		assertNotNull(dup);
		TrainingProgramme copy = programme(dup.getIdTraining());
		// Both units come across under their new codes.
		assertEquals(2, copy.getUnits().size());
		assertNotNull(unit(copy, "U2" + RUN));
		assertNotNull(unit(copy, "KU2" + RUN));
		assertNotNull("copy in the tree", pathTo(tree(), trainingNode(dup.getIdTraining())));

		// a refused duplication adds no node to the tree
		int rows = tree().getModel().getChildCount(tree().getModel().getRoot());
		duplicateAs("P2" + RUN, false, "duplicate_ok", "cancel");
		onEdt(() -> click(view, "duplicate"));
		assertEquals(rows, tree().getModel().getChildCount(tree().getModel().getRoot()));
		assertNull(pathTo(tree(), trainingNode(-1)));

		ProgrammeSession session = new ProgrammeSession();
		session.setIdTraining(id);
		session.setSessionName("Session " + RUN);
		session.setPrice("98 EUR");
		// Stored after the duplication, so only the original programme has this session, and its
		// export must carry it.
		new ProgrammeSessionControl().create(session);
		TrainingProgrammeXML exported = (TrainingProgrammeXML) export(view, "P").getTrainingProgrammes().get(0);
		assertEquals("P" + RUN, exported.getCode());
		assertEquals(2, exported.getUnits().size());
		assertEquals("the session as saved", "98 EUR", ((ProgrammeSessionXML) exported.getProgrammeSessions().get(0)).getPrice());

		// a unit deleted, then the programme
		onEdt(() -> click(unitView, "delete"));
		// Deleting the unit also removes its view, leaving the copied unit's view alone.
		assertNull(unit(programme(id), "U" + RUN));
		assertEquals(1, both.getUnitViews().size());
		onEdt(() -> click(view, "delete"));
		assertFalse(TrainingDB.exists(id));
		// Deleting the programme also removes the training behind its copied unit.
		assertFalse(TrainingDB.exists(copied.getIdTraining()));
	}

	@Test
	public void viewAndPrintALongTraining() throws Exception {
		TrainingCourse tc = new TrainingCourse();
		Vector parts = new Vector();
		// 120 content parts make the view long enough to span at least three pages.
		for (int i = 0; i < 120; i++)
			parts.add("Part " + i + " of a long training");
		tc.setContentDescription(parts);
		CatalogueJobsTest.createInRoot(tc, "L" + RUN);
		onDialog(d -> {
			JTree chooser = find(d, JTree.class);
			chooser.setSelectionPath(pathTo(chooser, trainingNode(tc.getIdTraining())));
			later(d, "view_ok");
		});
		// The "view" command opens the chooser handled above. The showing ViewTrainingCourse
		// window is then found, the last one listed winning.
		ProgramDriver.command(TOMA.getInstance().getHandler(), "view");
		ViewTrainingCourse view = null;
		for (Window w : Window.getWindows())
			if (w instanceof ViewTrainingCourse && w.isShowing())
				view = (ViewTrainingCourse) w;
		assertTrue(view.getTitle().contains("L" + RUN));
		// Every text component in the view must be read-only.
		assertTrue("read-only", findAll(view, JTextComponent.class).stream().noneMatch(JTextComponent::isEditable));

		// every page shows the next slice of the panel, and the pages end with it
		TOMAPrintablePanel panel = find(view, TOMAPrintablePanel.class);
		PageFormat format = new PageFormat(); // Letter, one inch margins
		// For Letter with one-inch margins the imageable area is 72,72 with 468 by 648 points. A
		// panel 936 wide and 4000 high gives sx 0.5, a whole image 72 + 2000 = 2072 high, and
		// pages = ceil(2000 / 648) = 4.
		int x0 = (int) format.getImageableX(), y0 = (int) format.getImageableY(), w = (int) format.getImageableWidth(), h = (int) format.getImageableHeight();
		double sx = w / (double) panel.getWidth();
		BufferedImage whole = new BufferedImage(x0 + w, y0 + (int) Math.ceil(panel.getHeight() * sx), BufferedImage.TYPE_INT_RGB);
		int pages = (int) Math.ceil((whole.getHeight() - y0) / (double) h);
		assertTrue("long: " + pages, pages >= 3);
		onEdt(() -> {
			try {
				// page 0 on a tall sheet: the whole panel at the page scale
				panel.print(whole.createGraphics(), format, 0);
				// The loop runs to pages inclusive, so the index just past the last page must give
				// NO_SUCH_PAGE.
				for (int k = 0; k <= pages; k++) {
					BufferedImage page = new BufferedImage(x0 + w, y0 + h, BufferedImage.TYPE_INT_RGB);
					int result = panel.print(page.createGraphics(), format, k);
					assertEquals("page " + k, k < pages ? Printable.PAGE_EXISTS : Printable.NO_SUCH_PAGE, result);
					// Every seventh pixel in both directions is compared: row y of page k must
					// equal row y0 + k*h + y of the whole image. The bound on the whole image's
					// height stops the check short on the last, partial page.
					for (int y = 0; k < pages && y < h && y0 + k * h + y < whole.getHeight(); y += 7)
						for (int x = 0; x < w; x += 7)
							assertEquals("page " + k + " at " + x + "," + y, whole.getRGB(x0 + x, y0 + k * h + y), page.getRGB(x0 + x, y0 + y));
				}
			} catch (PrinterException ex) {
				throw new RuntimeException(ex);
			}
		});
		// Closes the viewer so that later tests searching the windows do not find it.
		view.dispose();
	}
}
