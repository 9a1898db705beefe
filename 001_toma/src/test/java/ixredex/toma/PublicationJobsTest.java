/*
 * Drives the publication window end to end. setUp builds catalogues through the data controls,
 * opens the window with the main handler's "publicationUnits" command, and finds its view and
 * handler. Each test then creates units through the "new" dialog, selects catalogues in the tree,
 * and sends commands such as "save" or "save_publish". A modal dialog's answer is queued with
 * ProgramDriver before the command that opens it, because the command waits on the event thread
 * until the dialog closes. Results are read back from the database, from the option pane messages
 * ProgramDriver recorded, and from the files written in the working folder.
 */
package ixredex.toma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ixredex.ted.LoadXML;
import ixredex.ted.TedXML;
import ixredex.ted.TrainingCourseXML;
import ixredex.ted.TrainingXML;
import ixredex.toma.data.Catalogue;
import ixredex.toma.data.CourseSession;
import ixredex.toma.data.Language;
import ixredex.toma.data.Level;
import ixredex.toma.data.ModeOfOrganization;
import ixredex.toma.data.ProgrammeSession;
import ixredex.toma.data.PublicationUnit;
import ixredex.toma.data.Session;
import ixredex.toma.data.Slot;
import ixredex.toma.data.TOMALabels;
import ixredex.toma.data.Training;
import ixredex.toma.data.TrainingCourse;
import ixredex.toma.data.TrainingProgramme;
import ixredex.toma.data.Unit;
import ixredex.toma.data.UnitSession;
import ixredex.toma.database.CatalogueDB;
import ixredex.toma.database.PublicationUnitDB;
import ixredex.toma.datacontrol.CatalogueControl;
import ixredex.toma.datacontrol.CourseSessionControl;
import ixredex.toma.datacontrol.ProgrammeSessionControl;
import ixredex.toma.datacontrol.TrainingCourseControl;
import ixredex.toma.datacontrol.TrainingProgrammeControl;
import ixredex.toma.datacontrol.UnitSessionControl;
import ixredex.toma.view.CatalogueTreeNode;
import ixredex.toma.view.PublicationUnitsView;
import ixredex.toma.viewcontrol.PublicationUnitsEventHandler;

import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Inflater;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Publication units and their publications (TED XML, HTML, PDF, RTF, generic XSL), driven through
 * the publication window's handler with its action commands, on catalogues and trainings made
 * through the controls.
 */
public class PublicationJobsTest {

	/** Keeps names unique in the database that the test classes of a build share. */
	private static final String RUN = Long.toString(System.currentTimeMillis() % 60466176L, 36);

	/**
	 * Gives the expected message texts, so assertions look for the label the program shows rather
	 * than a fixed English string.
	 */
	private static final TOMALabels labels = new TOMALabels();

	/**
	 * Set once in setUp and shared by every test, so each test works in the same open window.
	 */
	private static PublicationUnitsView view;
	/**
	 * Taken from the action listeners of the window's buttons, so commands reach the same handler
	 * a click would.
	 */
	private static PublicationUnitsEventHandler handler;
	/** Two courses with sessions in 100 and 200 days; one course with no language (against the TED rules). */
	private static Catalogue good, bad, lastDay, programmes;
	/**
	 * Tests find these titles in the published output; two contain an apostrophe or accents, which
	 * output escaping must keep recognisable.
	 */
	private static final String SUMMER = "Stage d'\u00e9t\u00e9 " + RUN, WINTER = "Cours d'hiver \u00e0 Li\u00e8ge " + RUN,
			NO_LANGUAGE = "Sans langue " + RUN, LAST_DAY = "Dernier jour " + RUN, PROGRAMME = "Programme " + RUN;

	@BeforeClass
	public static void setUp() throws Exception {
		// Must come first: the controls and database calls below need the running program.
		ProgramDriver.start();
		// Every test catalogue is created as a child of this root, so all appear in the window's
		// tree.
		Catalogue root = CatalogueDB.getRootCatalogue(new Language("eng"), true);
		// Sessions start in 100 and 200 days, so a date interval can take one course and leave out
		// the other.
		good = catalogue(root, "Catalogue \u00e9t\u00e9 " + RUN, SUMMER, 100, WINTER, 200);
		// Its title does not start with "Catalogue", so its course gets no language.
		bad = catalogue(root, "Hors r\u00e8gles " + RUN, NO_LANGUAGE, 150);
		// Zero days: the session starts today and both validity periods end today.
		lastDay = catalogue(root, "Catalogue du dernier jour " + RUN, LAST_DAY, 0);
		programmes = programmes(root);
		// Opens the publication window; the search below keeps the PublicationUnitsView that is
		// showing afterwards.
		ProgramDriver.command(TOMA.getInstance().getHandler(), "publicationUnits");
		for (Window w : Window.getWindows())
			if (w instanceof PublicationUnitsView && w.isShowing())
				view = (PublicationUnitsView) w;
		for (AbstractButton b : ProgramDriver.findAll(view, AbstractButton.class))
			for (ActionListener l : b.getActionListeners())
				if (l instanceof PublicationUnitsEventHandler)
					handler = (PublicationUnitsEventHandler) l;
	}

	/** A catalogue under the root with courses given as title, days to its session, which also ends
	 * the validity of the course and session; only the courses of a "Catalogue..." get a language. */
	private static Catalogue catalogue(Catalogue root, String title, Object... courses) {
		Catalogue c = new Catalogue();
		c.setTitle(title);
		c.setIdSuperCatalogue(root.getIdCatalogue());
		c.setNborder(-1);
		CatalogueControl control = new CatalogueControl();
		control.createCatalogue(c);
		Vector trainings = new Vector();
		// Arguments come in pairs of title and days; for good, SUMMER,100,WINTER,200 gives two
		// courses.
		for (int i = 0; i < courses.length; i += 2) {
			int days = ((Integer) courses[i + 1]).intValue();
			TrainingCourse t = new TrainingCourse();
			t.setTitle((String) courses[i]);
			// The code joins RUN, the pair index and the title length; for i = 0 and a
			// 20-character title it ends in "-020".
			t.setCode("P" + RUN + "-" + i + title.length());
			t.setDuration("3 jours");
			t.setBeginValidityDate(day(-30));
			// Validity ends on the day the session begins, so a course is valid until its session
			// starts.
			t.setEndValidityDate(day(days));
			t.setLevel(new Level("beginner"));
			t.setModeOfOrganization(new ModeOfOrganization("standardTraining"));
			Vector languages = new Vector();
			// This tests the catalogue's title, not the course's: good and lastDay get English,
			// bad does not.
			if (c.getTitle().startsWith("Catalogue"))
				languages.add(new Language("eng"));
			t.setLanguages(languages);
			new TrainingCourseControl().create(t);
			CourseSession s = new CourseSession();
			s.setSessionName("Session " + courses[i]);
			s.setIdTraining(t.getIdTraining());
			// The session runs from days to days + 2; for SUMMER that is day 100 to day 102.
			s.setBeginDate(day(days));
			s.setEndDate(day(days + 2));
			s.setBeginValidityDate(day(-30));
			s.setEndValidityDate(day(days));
			s.setSlot(new Slot("day"));
			s.setLanguage(new Language("eng"));
			new CourseSessionControl().create(s);
			trainings.add(t);
		}
		// The trainings are attached to the catalogue only after each one is created, so each
		// already has its id.
		c.setTrainings(trainings);
		control.saveCatalogue(c);
		control.unlock(c);
		return c;
	}

	/** A catalogue with a programme whose session has no dates and whose unit has a session in 95 days. */
	private static Catalogue programmes(Catalogue root) {
		TrainingProgramme p = new TrainingProgramme();
		Unit u = new Unit();
		for (Training t : new Training[] {p, u}) {
			t.setTitle(t == p ? PROGRAMME : "Module " + RUN);
			t.setCode((t == p ? "PP" : "PU") + RUN);
			t.setBeginValidityDate(day(-30));
			t.setEndValidityDate(day(400));
		}
		TrainingProgrammeControl control = new TrainingProgrammeControl();
		control.create(p);
		// The unit is created under the programme as loaded back by the control, not under the
		// local object.
		control.createUnit(control.loadTraining(p.getIdTraining()), u);
		ProgrammeSession ps = new ProgrammeSession();
		UnitSession us = new UnitSession();
		for (Session s : new Session[] {ps, us}) {
			s.setSessionName("Session " + RUN);
			s.setBeginValidityDate(day(-30));
			s.setEndValidityDate(day(400));
		}
		// The programme session gets no begin or end date; only its unit session below has dates.
		ps.setIdTraining(p.getIdTraining());
		new ProgrammeSessionControl().create(ps);
		us.setIdTraining(u.getIdTraining());
		// Links the unit session to its programme session, whose id the create call above has set.
		us.setIdProgrammeSession(ps.getIdSession());
		us.setBeginDate(day(95));
		us.setEndDate(day(97));
		new UnitSessionControl().create(us);
		// No course pairs are given, so the loop in catalogue does not run and the catalogue
		// starts empty.
		Catalogue c = catalogue(root, "Programmes " + RUN);
		// Adds the programme itself as the catalogue's only training.
		new CatalogueControl().addTraining(c, p);
		return c;
	}

	private static java.sql.Date day(int fromToday) {
		// The long factor keeps the product in long arithmetic: 200 days is 17,280,000,000 ms,
		// beyond the int range. The time of day is kept, so toString gives the calendar date, and
		// day(0) gives today's date.
		return new java.sql.Date(System.currentTimeMillis() + fromToday * 86400000L);
	}

	/** Creates a unit through the "new" dialog; the window then shows it. */
	private static PublicationUnit create(String name, int type) throws Exception {
		// Queued before "new", because the command blocks until the modal dialog closes and the
		// player thread must find this answer waiting.
		ProgramDriver.onDialog(d -> {
			ProgramDriver.find(d, JTextField.class).setText(name);
			for (JRadioButton b : ProgramDriver.findAll(d, JRadioButton.class))
				b.setSelected(b.getActionCommand().equals("" + type));
			// The click is deferred so that answerDialogs returns first and the player can still
			// answer any dialog the click opens.
			SwingUtilities.invokeLater(() -> ProgramDriver.click(d, "create_ok"));
		});
		ProgramDriver.command(handler, "new");
		// Runs after the dialog has closed, when the view holds the new unit.
		return view.getPublicationUnit();
	}

	/** Selects these catalogues in the window's tree, which selects their trainings too. */
	private static void choose(Catalogue... cats) throws Exception {
		ProgramDriver.onEdt(() -> {
			JTree tree = view.getTree().getTree();
			// Without this, catalogues chosen by an earlier call would stay selected.
			tree.clearSelection();
			Enumeration e = view.getTree().getRoot().depthFirstEnumeration();
			while (e.hasMoreElements()) {
				Object o = e.nextElement();
				// Matching by id lets several catalogues be selected together in one pass over the
				// tree.
				for (Catalogue c : cats)
					if (o instanceof CatalogueTreeNode && ((CatalogueTreeNode) o).getIdCatalogue() == c.getIdCatalogue())
						tree.addSelectionPath(new TreePath(((DefaultTreeModel) tree.getModel()).getPathToRoot((CatalogueTreeNode) o)));
			}
		});
	}

	/** Creates a unit of these catalogues and sets its destination. */
	private static PublicationUnit prepare(String name, int type, String destination, Catalogue... cats) throws Exception {
		PublicationUnit unit = create(name, type);
		choose(cats);
		// Set after choose, so a destination the view fills in while catalogues are selected is
		// replaced by the test's path.
		ProgramDriver.onEdt(() -> view.setDestinationPath(destination));
		return unit;
	}

	/** Prepares a unit, runs "save_publish" and reads the unit back. */
	private static PublicationUnit publish(String name, int type, String destination, Catalogue... cats) throws Exception {
		PublicationUnit unit = prepare(name, type, destination, cats);
		ProgramDriver.command(handler, "save_publish");
		return load(unit);
	}

	private static PublicationUnit load(PublicationUnit unit) {
		// A fresh object with only the id is filled from the database; loadById returning false
		// yields null, which is how a deletion is checked.
		PublicationUnit p = new PublicationUnit(unit.getIdPublicationUnit());
		return new PublicationUnitDB(p).loadById(new Language("eng"), true) ? p : null;
	}

	private static String lastShown() {
		// The most recent option pane message; fails with an exception if none was shown.
		return ProgramDriver.shown.get(ProgramDriver.shown.size() - 1);
	}

	private static void assertPublishedToday(PublicationUnit unit) {
		// Two is the number of courses in good, the catalogue most publishing tests use.
		assertPublishedToday(unit, 2);
	}

	private static void assertPublishedToday(PublicationUnit unit, int trainings) {
		assertTrue(lastShown(), lastShown().contains(labels.get("ixredex.toma.publication.publish.ok.message")));
		// Dates are compared as strings, so the time of day makes no difference.
		assertEquals(day(0).toString(), unit.getDateLastPublished().toString());
		assertEquals(trainings, unit.getTrainings().size());
	}

	/** The text holds the catalogue and its trainings; spaces are left out (PDF places words). */
	private static void assertHoldsTheCatalogue(String text) {
		// Whitespace is removed from both sides, so line breaks or spacing in the output do not
		// matter.
		for (String s : new String[] {"Catalogue \u00e9t\u00e9 " + RUN, SUMMER, WINTER})
			assertTrue(s + " in " + text, text.replaceAll("\\s", "").contains(s.replace(" ", "")));
	}

	private static String read(String file) throws Exception {
		// ISO-8859-1 turns each byte into one char, so binary PDF or RTF content reads without
		// decoding errors.
		return new String(Files.readAllBytes(new File(file).toPath()), StandardCharsets.ISO_8859_1);
	}

	private static void setField(String name, String value) throws Exception {
		// Reaches a private text field of the view by name; the Field is looked up outside the
		// event-thread task.
		java.lang.reflect.Field f = PublicationUnitsView.class.getDeclaredField(name);
		f.setAccessible(true);
		ProgramDriver.onEdt(() -> {
			try {
				((JTextComponent) f.get(view)).setText(value);
			} catch (IllegalAccessException e) {
				// Runnable cannot throw a checked exception, so the access error is wrapped.
				throw new IllegalStateException(e);
			}
		});
	}

	@Test
	public void unitsOfEachTypeAreCreatedChosenSavedViewedAndDeleted() throws Exception {
		// Types 0 to 6 each go through create, choose, save, reload and delete.
		for (int type = 0; type <= 6; type++) {
			PublicationUnit unit = create("Unit\u00e9 " + type + " \u00e9t\u00e9 " + RUN, type);
			choose(good);
			ProgramDriver.command(handler, "save");
			PublicationUnit saved = load(unit);
			assertEquals(type, saved.getType());
			assertEquals(2, saved.getTrainings().size());
			assertEquals(1, saved.getCatalogues().size());
			if (type == 2)
				assertEquals("." + File.separator + "Unite-2-ete-" + RUN + ".pdf", saved.getDestinationPath());
			if (type == 1) {
				Vector<String> seen = new Vector<String>();
				// The view dialog shows a tree; the answer records every node's text and then
				// closes the dialog so "view" can return.
				ProgramDriver.onDialog(d -> {
					Enumeration e = ((javax.swing.tree.DefaultMutableTreeNode) ProgramDriver.find(d, JTree.class).getModel().getRoot())
							.depthFirstEnumeration();
					while (e.hasMoreElements())
						seen.add(e.nextElement().toString());
					d.dispose();
				});
				ProgramDriver.command(handler, "view");
				assertTrue(seen.toString(), seen.toString().contains(SUMMER) && seen.toString().contains(WINTER));
			}
			ProgramDriver.command(handler, "delete");
			// Null here means loadById found no row for the deleted unit.
			assertNull(load(unit));
		}
		// A unit needs a name.
		int before = ProgramDriver.shown.size();
		Dialog[] dialog = new Dialog[1];
		// First answer: confirms the create dialog with its name left empty.
		ProgramDriver.onDialog(d -> {
			dialog[0] = d;
			SwingUtilities.invokeLater(() -> ProgramDriver.click(d, "create_ok"));
		});
		// Second answer: accepts the error pane, then cancels the create dialog kept from the
		// first answer, so "new" can return.
		ProgramDriver.onDialog(d -> {
			ProgramDriver.find(d, JOptionPane.class).setValue(Integer.valueOf(JOptionPane.OK_OPTION));
			SwingUtilities.invokeLater(() -> ProgramDriver.click(dialog[0], "cancel"));
		});
		ProgramDriver.command(handler, "new");
		// Only option panes are recorded, so exactly one entry, the error message, is added.
		assertEquals(before + 1, ProgramDriver.shown.size());
		assertTrue(lastShown().contains(labels.get("ixredex.toma.publication.error.creation.empty")));
	}

	@Test
	public void tedXmlLoadsAndRuleBreakersAreListedBeforePublishing() throws Exception {
		String file = "ted-" + RUN + ".xml";
		// good and bad together: bad's course without a language breaks the TED rules.
		PublicationUnit created = prepare("TED " + RUN, 0, file, good, bad);
		StringBuffer listed = new StringBuffer();
		ProgramDriver.onDialog(d -> {
			for (JLabel l : ProgramDriver.findAll(d, JLabel.class))
				listed.append(l.getText());
			// Answering NO to the list of rule breakers stops the publication.
			ProgramDriver.find(d, JOptionPane.class).setValue(Integer.valueOf(JOptionPane.NO_OPTION));
		});
		ProgramDriver.command(handler, "save_publish");
		PublicationUnit unit = load(created);
		assertTrue(listed.toString(), listed.toString().contains(NO_LANGUAGE));
		assertFalse(listed.toString().contains(SUMMER));
		assertFalse(new File(file).exists());
		// No file and no publication date: the refusal happened before anything was written.
		assertNull(unit.getDateLastPublished());

		// Selects the saved unit again so the second "save_publish" works on it.
		ProgramDriver.onEdt(() -> view.selectPublicationUnit(unit.getIdPublicationUnit()));
		// Nothing is queued this time, so the player answers YES and all three courses are
		// published.
		ProgramDriver.command(handler, "save_publish");
		TedXML ted = new LoadXML(file).load();
		assertNotNull(ted);
		Vector<String> titles = new Vector<String>();
		for (Object t : ted.getTrainingCourses())
			titles.add(((TrainingXML) t).getTitle());
		assertTrue(titles.toString(), titles.contains(SUMMER) && titles.contains(WINTER) && titles.contains(NO_LANGUAGE));
		PublicationUnit published = load(unit);
		assertEquals(day(0).toString(), published.getDateLastPublished().toString());
		assertEquals(3, published.getTrainings().size());
	}

	@Test
	public void aDateIntervalPublishesItsSessionsAndKeepsTheUnitsTrainings() throws Exception {
		String file = "interval-" + RUN + ".xml";
		PublicationUnit unit = create("Interval " + RUN, 0);
		choose(good, programmes);
		java.util.Calendar from = java.util.Calendar.getInstance(), to = java.util.Calendar.getInstance();
		// The interval runs from day 90 to day 110: it holds SUMMER's session (100) and the unit
		// session (95), but not WINTER's (200).
		from.add(java.util.Calendar.DATE, 90);
		to.add(java.util.Calendar.DATE, 110);
		setField("jTFDateBeginDay", "" + from.get(java.util.Calendar.DATE));
		// Calendar months count from zero, so one is added for the month field.
		setField("jTFDateBeginMonth", "" + (from.get(java.util.Calendar.MONTH) + 1));
		setField("jTFDateBeginYear", "" + from.get(java.util.Calendar.YEAR));
		setField("jTFDateEndDay", "" + to.get(java.util.Calendar.DATE));
		setField("jTFDateEndMonth", "" + (to.get(java.util.Calendar.MONTH) + 1));
		setField("jTFDateEndYear", "" + to.get(java.util.Calendar.YEAR));
		ProgramDriver.onEdt(() -> view.setDestinationPath(file));
		ProgramDriver.command(handler, "save_publish");
		String ted = read(file);
		// The apostrophe in SUMMER is written as &#39; in the XML.
		assertTrue(ted, ted.contains(SUMMER.replace("'", "&#39;")));
		assertFalse(ted, ted.contains("hiver"));
		assertTrue(ted, ted.contains(PROGRAMME));
		// Three trainings: the unit keeps both courses of good and the programme, even though
		// WINTER is outside the interval.
		assertPublishedToday(load(unit), 3);
	}

	@Test
	public void validityDatesKeepACourseAndSessionValidUntilToday() throws Exception {
		String file = new File("valid-" + RUN + ".xml").getAbsolutePath();
		PublicationUnit unit = prepare("Valid " + RUN, 0, file, lastDay);
		// The checkbox is private, so it is reached through ProgramDriver.field and set on the
		// event thread.
		ProgramDriver.onEdt(() -> ((JCheckBox) ProgramDriver.field(view, "cbValidityDates")).setSelected(true));
		ProgramDriver.command(handler, "save_publish");
		assertTrue(load(unit).getConsiderValidityDates());
		TedXML ted = new LoadXML(file).load();
		assertNotNull(lastShown(), ted);
		TrainingCourseXML course = (TrainingCourseXML) ted.getTrainingCourses().get(0);
		assertEquals(LAST_DAY, course.getTitle());
		// The single session starts today, the last day of its validity, and is still published.
		assertEquals(1, course.getCourseSessions().size());
	}

	@Test
	public void htmlPagesShowTheCataloguesAndTrainings() throws Exception {
		// A nested folder under the working folder, used as the HTML pages' destination.
		File dir = new File("html-" + RUN, "site/pages");
		PublicationUnit unit = publish("HTML " + RUN, 1, dir.getAbsolutePath(), good);
		assertPublishedToday(unit);
		assertTrue(new File(dir, "style.css").exists());
		// The page file is named after the unit.
		String page = read(new File(dir, "HTML " + RUN + ".html").getPath());
		assertHoldsTheCatalogue(page.replace("&#39;", "'"));

		// A missing template is reported, not an empty message.
		create("HTML bad " + RUN, 1);
		choose(good);
		// The template is set after choose, so the publication uses this file name.
		ProgramDriver.onEdt(() -> view.setTemplateFile("missing.xsl"));
		ProgramDriver.command(handler, "save_publish");
		// The message must name the missing template, not be empty.
		assertTrue(lastShown(), lastShown().contains(labels.get("ixredex.toma.publication.publish.error.template_not_exist")));
	}

	@Test
	public void pdfAndRtfDocumentsHoldTheCataloguesAndTrainings() throws Exception {
		String pdf = new File("pdf-" + RUN + ".pdf").getAbsolutePath();
		// Type 2 writes a PDF; its text is pulled out by pdfText below.
		assertPublishedToday(publish("PDF " + RUN, 2, pdf, good));
		assertHoldsTheCatalogue(pdfText(Files.readAllBytes(new File(pdf).toPath())));

		String rtf = new File("rtf-" + RUN + ".rtf").getAbsolutePath();
		assertPublishedToday(publish("RTF " + RUN, 4, rtf, good));
		// RTF writes non-ASCII characters as \'xx hex escapes; for example \'e9 becomes char 233
		// before the check.
		Matcher m = Pattern.compile("\\\\'([0-9a-f]{2})").matcher(read(rtf));
		StringBuffer text = new StringBuffer();
		while (m.find())
			m.appendReplacement(text, "" + (char) Integer.parseInt(m.group(1), 16));
		assertHoldsTheCatalogue(m.appendTail(text).toString());
	}

	/** The text shown by the PDF's content streams: its (strings), inflated where compressed. */
	private static String pdfText(byte[] pdf) throws Exception {
		String raw = new String(pdf, StandardCharsets.ISO_8859_1);
		StringBuilder content = new StringBuilder();
		// The lookbehind skips the "stream" inside "endstream", so each match marks where a
		// stream's data begins.
		Matcher m = Pattern.compile("(?<!end)stream\r?\n").matcher(raw);
		while (m.find()) {
			int end = raw.indexOf("endstream", m.end());
			byte[] data = raw.substring(m.end(), end).getBytes(StandardCharsets.ISO_8859_1);
			Inflater inflater = new Inflater();
			inflater.setInput(data);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// Compressed streams are inflated; data that is not zlib raises DataFormatException
			// and is kept as it is.
			try {
				int n;
				while ((n = inflater.inflate(buf)) > 0)
					out.write(buf, 0, n);
				content.append(new String(out.toByteArray(), StandardCharsets.ISO_8859_1));
			} catch (java.util.zip.DataFormatException e) {
				content.append(new String(data, StandardCharsets.ISO_8859_1));
			}
		}
		StringBuilder text = new StringBuilder();
		// Takes each literal string in parentheses, where a backslash escapes the next character,
		// so an escaped ")" does not end the string.
		Matcher s = Pattern.compile("\\(((?:\\\\.|[^\\\\)])*)\\)").matcher(content);
		while (s.find()) {
			// An octal escape becomes that character, for example \351 becomes char 233; any other
			// escaped character stands for itself.
			Matcher esc = Pattern.compile("\\\\([0-7]{1,3}|.)").matcher(s.group(1));
			StringBuffer part = new StringBuffer();
			while (esc.find())
				esc.appendReplacement(part, Matcher.quoteReplacement(Character.isDigit(esc.group(1).charAt(0))
						? "" + (char) Integer.parseInt(esc.group(1), 8) : esc.group(1)));
			text.append(esc.appendTail(part));
		}
		return text.toString();
	}

	@Test
	public void genericXslRunsTheStylesheetOfItsPropertiesWithItsParameters() throws Exception {
		String out = new File("xsl-" + RUN + ".xml").getAbsolutePath();
		// Type 5 uses the default properties, whose output the check below expects to start with a
		// publication element titled "Training offer".
		assertPublishedToday(publish("XSL " + RUN, 5, out, good));
		String xml = new String(Files.readAllBytes(new File(out).toPath()), StandardCharsets.UTF_8);
		assertTrue(xml, xml.contains("<publication title=\"Training offer\""));
		assertHoldsTheCatalogue(xml.replace("&#39;", "'"));

		// Properties naming no stylesheet, a stylesheet that fails, and temporary files that cannot be
		// written are reported as failures.
		new File("blocked-" + RUN + "/tempCat.xml").mkdirs();
		Files.write(new File("blocked-" + RUN + "/props.xml").toPath(), "<X><Stylesheet>External/generationXSL.xsl</Stylesheet></X>".getBytes());
		// These properties name no stylesheet.
		Files.write(new File("nostyle-" + RUN + ".xml").toPath(), "<XSLTransformation/>".getBytes());
		// This stylesheet stops the transformation with a terminating xsl:message.
		Files.write(new File("fails-" + RUN + ".xsl").toPath(), ("<xsl:stylesheet version='2.0' xmlns:xsl='http://www.w3.org/1999/XSL/Transform'>"
				+ "<xsl:template match='/'><xsl:message terminate='yes'>stop</xsl:message></xsl:template></xsl:stylesheet>").getBytes());
		Files.write(new File("fails-" + RUN + ".xml").toPath(), ("<X><Stylesheet>fails-" + RUN + ".xsl</Stylesheet></X>").getBytes());
		// Each of the three properties files must end in the error message, and the unit must have
		// no publication date.
		for (String props : new String[] {"nostyle-" + RUN + ".xml", "fails-" + RUN + ".xml", "blocked-" + RUN + "/props.xml"}) {
			PublicationUnit unit = create("XSL " + props, 5);
			choose(good);
			ProgramDriver.onEdt(() -> {
				view.setDestinationPath(new File(props + ".out").getAbsolutePath());
				view.setPropertiesFile(new File(props).getAbsolutePath());
			});
			ProgramDriver.command(handler, "save_publish");
			assertTrue(lastShown(), lastShown().startsWith(labels.get("ixredex.toma.publication.error.publish.title")));
			assertNull(load(unit).getDateLastPublished());
		}
	}
}
