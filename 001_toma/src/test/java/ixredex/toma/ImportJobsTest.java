/*
 * Builds TED files in memory with ted, writes them as UTF-8 and feeds them to the program in two
 * ways: through the main menu's import, answered by dialog handlers set in advance, and through
 * XMLImport run in a child JVM inside a copy of the working folder. The stored trainings are read
 * back by code with training and compared, non-ASCII text included, and the tree is flattened by
 * tree to check its node texts. main is the child JVM's entry point: it starts the program anew
 * and writes what it shows to a file, so the parent can check what a later start sees.
 */
package ixredex.toma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ixredex.toma.data.CourseSession;
import ixredex.toma.data.Language;
import ixredex.toma.data.Training;
import ixredex.toma.data.TrainingCourse;
import ixredex.toma.data.TrainingProgramme;
import ixredex.toma.data.Unit;
import ixredex.toma.data.UnitSession;
import ixredex.toma.database.OrganismDB;
import ixredex.toma.database.TrainingDB;

import java.awt.Container;
import java.awt.Dialog;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeModel;

import org.junit.Test;

/**
 * The two ways TED files come in: the main menu's import, one review dialog per training, and the
 * command-line tool XMLImport, which replaces the whole database by a file.
 */
public class ImportJobsTest {

	/** Makes names and codes unique in the database shared by the test classes. */
	private static final String RUN = Long.toString(System.currentTimeMillis() % 1000000000L, 36);

	/**
	 * Validity dates shared by every training, unit and session in the generated files.
	 */
	private static final String VALID = "<beginValidityDate><day>1</day><month>1</month><year>2024</year></beginValidityDate>"
			+ "<endValidityDate><day>31</day><month>12</month><year>2030</year></endValidityDate>";

	/** Menu import of a course and a programme, then the course is replaced by a newer one. */
	@Test(timeout = 60000)
	public void menuImportCreatesTheTrainingsAndReplacesAnExistingCode() throws Exception {
		// The handlers are registered before the menu command in the order the dialogs come: the
		// file chooser, then one review for the course and one for the programme.
		TOMA toma = ProgramDriver.start();
		chooseFile(write("menu.xml", ted(true, true, "Cuisine française é")));
		ProgramDriver.onDialog(d -> review(d, false));
		ProgramDriver.onDialog(d -> review(d, false));
		ProgramDriver.command(toma.getHandler(), "import");

		TrainingCourse course = (TrainingCourse) training("C" + RUN);
		assertEquals("Cuisine française é", course.getTitle());
		// The teacher's text joins last name, first name and function in parentheses with a
		// trailing space, and its non-ASCII characters must come through unchanged.
		assertEquals("Köhler-" + RUN + " Jürgen (chef €) ", course.getTeachers().get(0).toString());
		assertEquals("Salle-Müller-" + RUN, course.getLocations().get(0).toString());
		// The two contacts of the file are counted together, whichever of the two lists each ends
		// in.
		assertEquals(2, course.getTrainingContacts().size() + course.getInscriptionContacts().size());
		CourseSession cs = (CourseSession) course.getCourseSessions().get(0);
		assertEquals("Salle-Müller-" + RUN, cs.getLocation().getDenomination());
		assertEquals(1, cs.getTeachers().size());
		TrainingProgramme prog = (TrainingProgramme) training("P" + RUN);
		assertEquals("Programme ü", prog.getTitle());
		assertEquals(1, prog.getProgrammeSessions().size());
		Unit unit = (Unit) prog.getUnits().get(0);
		assertTrue(unit.getTeachers().get(0).toString().startsWith("Lefèvre-" + RUN + " Zoé"));
		UnitSession us = (UnitSession) unit.getUnitSessions().get(0);
		assertEquals("Salle-Müller-" + RUN, us.getLocation().getDenomination());
		List<String> tree = tree(toma.getTomaView().getTree().getTree().getModel());
		assertTrue(tree.toString(), tree.contains("Cuisine française é (C" + RUN + ")"));
		assertTrue(tree.toString(), tree.contains("Programme ü (P" + RUN + ")"));

		// the same code again: the user confirms the replacement and keeps the stored parts
		ProgramDriver.shown.clear();
		// A course-only file with the same code, so a single review dialog follows, answered with
		// Replace.
		chooseFile(write("replace.xml", ted(true, false, "Cuisine française bis")));
		ProgramDriver.onDialog(d -> review(d, true));
		ProgramDriver.command(toma.getHandler(), "import");
		// The one message shown is the confirmation that the code already exists; the user's
		// answer to it comes from ProgramDriver.
		assertEquals(1, ProgramDriver.shown.size());
		assertTrue(ProgramDriver.shown.get(0).contains("A training with this code already exists"));
		course = (TrainingCourse) training("C" + RUN);
		assertEquals("Cuisine française bis", course.getTitle());
		// The teacher and session of the replaced course were mapped onto the stored ones, so each
		// is still there once.
		assertEquals(1, course.getTeachers().size());
		assertEquals(1, course.getCourseSessions().size());
		tree = tree(toma.getTomaView().getTree().getTree().getModel());
		assertTrue(tree.toString(), tree.contains("Cuisine française bis (C" + RUN + ")"));
		// The tree shows the new title only, so the old course node was replaced rather than kept
		// beside it.
		assertFalse(tree.toString(), tree.contains("Cuisine française é (C" + RUN + ")"));
	}

	/**
	 * The command-line tool: XMLImport run in a copy of the program's folder
	 * (it empties the database) puts the file in; files that are not TED are then refused with the
	 * parser's message and change nothing; the program's next start shows the file's trainings.
	 * Two courses and two programmes whose sessions share one name then each keep their own session.
	 */
	@Test(timeout = 60000)
	public void xmlImportFillsTheDatabaseAndTheProgramShowsItAtNextStart() throws Exception {
		// The folder name starts with "xmlimport-", so the copy below skips it and earlier such
		// folders and never copies a folder into itself.
		File dir = new File("xmlimport-" + RUN).getAbsoluteFile();
		dir.mkdir();
		// Files ending in .lck are not copied.
		for (File f : new File(".").getAbsoluteFile().listFiles())
			if (!f.getName().endsWith(".lck") && !f.getName().startsWith("xmlimport-"))
				copy(f, new File(dir, f.getName()));
		Files.write(new File(dir, "first.xml").toPath(), ted(true, true, "Cuisine française é").getBytes(StandardCharsets.UTF_8));
		Files.write(new File(dir, "notxml.xml").toPath(), "pas du XML €".getBytes(StandardCharsets.UTF_8));
		Files.write(new File(dir, "notted.xml").toPath(), badTed().getBytes(StandardCharsets.UTF_8));
		// Each run of XMLImport must exit with 0 (java() asserts it); a file that is not XML or
		// not TED is reported by the parser's message in the output.
		assertTrue(java(dir, "ixredex.toma.external.XMLImport", "first.xml").contains("Importing file first.xml"));
		assertTrue(java(dir, "ixredex.toma.external.XMLImport", "notxml.xml").contains("Content is not allowed in prolog"));
		assertTrue(java(dir, "ixredex.toma.external.XMLImport", "notted.xml").contains("validation error"));

		// A later start of the program in that folder writes its organism name, then its tree
		// nodes, to shown.txt.
		java(dir, ImportJobsTest.class.getName(), "shown.txt");
		List<String> shown = Files.readAllLines(new File(dir, "shown.txt").toPath(), StandardCharsets.UTF_8);
		assertEquals("Société Zürich €", shown.get(0));
		String tree = shown.subList(1, shown.size()).toString();
		// The tree holds only the root, the two nested catalogues of the file and its two
		// trainings, showing that the import replaced the database's content.
		assertTrue(tree, tree.matches("\\[Desktop, Catalogue Été " + RUN + ", Sous-catalogue Ü " + RUN
				+ ", Cuisine française é \\(C" + RUN + "\\), Programme ü \\(P" + RUN + "\\)\\]"));

		// Every session gets the same name; the unit session's programmeSessionName is renamed
		// too, so it still points to its programme session.
		String one = ted(true, true, "Cuisine française é").replaceAll("(PS|US) é", "Session é");
		// c, p and e mark the start of the course, the programme and the closing tag in the
		// one-course, one-programme file.
		int c = one.indexOf("<trainingCourse>"), p = one.indexOf("<trainingProgramme>"), e = one.indexOf("</ted>");
		// The result is the course, a copy of it with code D, the programme, and a copy of it with
		// codes Q and V, then the closing tag: two courses and two programmes whose sessions share
		// one name.
		String twice = one.substring(0, p) + one.substring(c, p).replace("<code>C", "<code>D") + one.substring(p, e)
				+ one.substring(p, e).replace("<code>P", "<code>Q").replace("<code>U", "<code>V") + "</ted>\n";
		Files.write(new File(dir, "twice.xml").toPath(), twice.getBytes(StandardCharsets.UTF_8));
		java(dir, "ixredex.toma.external.XMLImport", "twice.xml");
		java(dir, ImportJobsTest.class.getName(), "sessions.txt", "C" + RUN, "D" + RUN, "P" + RUN, "Q" + RUN);
		List<String> sessions = Files.readAllLines(new File(dir, "sessions.txt").toPath(), StandardCharsets.UTF_8);
		String n = " [Session é " + RUN + "]";
		// The last four lines are one per code: a course lists its one session, a programme its
		// one programme session and then its unit's one session, so no training took another's
		// session of the same name.
		assertEquals(List.of("C" + RUN + n, "D" + RUN + n, "P" + RUN + n + n, "Q" + RUN + n + n), sessions.subList(sessions.size() - 4, sessions.size()));
	}

	/** From the menu: a file that is not XML, or not TED, gets a message and no review. */
	@Test(timeout = 60000)
	public void menuImportRefusesFilesThatAreNotTed() throws Exception {
		TOMA toma = ProgramDriver.start();
		ProgramDriver.shown.clear();
		chooseFile(write("notxml.xml", "pas du XML €"));
		ProgramDriver.command(toma.getHandler(), "import");
		chooseFile(write("notted.xml", badTed()));
		ProgramDriver.command(toma.getHandler(), "import");
		assertEquals("[TED import: The file cannot be opened., TED import: The file is not a valid TED file.]",
				ProgramDriver.shown.toString());
		assertNull(TrainingDB.getInstance(toma.getTomaParameters().getLanguage(), false, "X" + RUN));
	}

	/**
	 * The program's next start, in a child JVM: its organism and its tree go to the file named, then
	 * the sessions of each training of the codes that follow, and for a programme those of its unit.
	 */
	public static void main(String[] args) {
		try {
			TOMA toma = ProgramDriver.start();
			List<String> shown = new Vector<String>();
			shown.add(OrganismDB.getOrganism(toma.getTomaParameters().getLanguage(), true).getDenomination());
			ProgramDriver.onEdt(() -> shown.addAll(tree(toma.getTomaView().getTree().getTree().getModel())));
			// args[0] is the output file; each further argument is a training code.
			for (String code : List.of(args).subList(1, args.length)) {
				Training t = training(code);
				// A course gives its sessions; a programme gives its sessions followed by those of
				// its first unit.
				shown.add(code + " " + (t instanceof TrainingCourse ? ((TrainingCourse) t).getCourseSessions()
						: ((TrainingProgramme) t).getProgrammeSessions() + " " + ((Unit) ((TrainingProgramme) t).getUnits().get(0)).getUnitSessions()));
			}
			Files.write(new File(args[0]).toPath(), shown, StandardCharsets.UTF_8);
			// An explicit exit ends the child JVM with 0 on success and 1 on any failure, which
			// java() in the parent asserts, with the stack trace in the output as the assertion
			// message.
			System.exit(0);
		} catch (Throwable t) {
			t.printStackTrace();
			System.exit(1);
		}
	}

	/** Runs a program of the classpath in a child JVM in dir, as run.sh does; gives its output. */
	private static String java(File dir, String main, String... args) throws Exception {
		// The child runs this JVM's java binary with the same classpath, so it sees the program
		// and test classes.
		List<String> cmd = new Vector<String>(List.of(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-Djavax.xml.transform.TransformerFactory=com.sun.org.apache.xalan.internal.xsltc.trax.TransformerFactoryImpl",
				"-cp", System.getProperty("java.class.path"), main));
		cmd.addAll(List.of(args));
		// Standard error is merged into the output, so parser messages and stack traces reach the
		// returned text.
		Process p = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).start();
		// All output is read before waitFor, so the child cannot block on a full output pipe.
		String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertEquals(out, 0, p.waitFor());
		return out;
	}

	private static void copy(File from, File to) throws Exception {
		// Directories are copied recursively, file by file.
		if (from.isDirectory()) {
			to.mkdir();
			for (File f : from.listFiles())
				copy(f, new File(to, f.getName()));
		} else
			Files.copy(from.toPath(), to.toPath());
	}

	/** A course without its level, which TED requires. */
	private static String badTed() {
		// The code is changed to X plus the marker, so a refused file can be checked to have
		// stored nothing under that code.
		return ted(true, false, "Cours refusé").replace("<level value=\"beginner\"/>", "").replace("C" + RUN, "X" + RUN);
	}

	/** A TED file of a course and a programme with their sessions and units. */
	private static String ted(boolean course, boolean programme, String courseTitle) {
		// Organism, location and teacher fragments carry non-ASCII characters and the euro sign to
		// check that the UTF-8 content is kept.
		String org = "<organism><denomination>Société Zürich €</denomination></organism>";
		String loc = "<location><denomination>Salle-Müller-" + RUN + "</denomination><address><addressLine>1 rue de l'Été</addressLine>"
				+ "<postCode>1234</postCode><city>Esch</city><country><countryCode>LU</countryCode></country></address></location>";
		String teacher = "<teacher><firstname>Jürgen</firstname><lastname>Köhler-" + RUN + "</lastname><function>chef €</function></teacher>";
		String head = "<modeOfOrganization value=\"standardTraining\"/>";
		String tail = "<language><languageCode>fra</languageCode></language><level value=\"beginner\"/>";
		StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<ted xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:noNamespaceSchemaLocation=\"ted.xsd\">");
		// The course holds the organism, a catalogue nested in another, the location, both
		// contacts, the teacher, a price and one session with its own location and teacher.
		if (course)
			b.append("<trainingCourse>").append(org)
					.append("<catalogue><title>Catalogue Été ").append(RUN).append("</title><catalogue><title>Sous-catalogue Ü ")
					.append(RUN).append("</title></catalogue></catalogue><title>").append(courseTitle).append("</title><code>C")
					.append(RUN).append("</code>").append(head).append(loc).append(tail)
					.append("<trainingContact><firstname>Hélène</firstname><lastname>Dupré-").append(RUN)
					.append("</lastname><tel>123</tel><email>h@example.lu</email></trainingContact>")
					.append("<inscriptionContact><firstname>Ève</firstname><lastname>Noël-").append(RUN)
					.append("</lastname><tel>456</tel><email>e@example.lu</email></inscriptionContact>")
					.append(teacher).append("<price>100 €</price>").append(VALID)
					.append("<courseSession><sessionName>Session é ").append(RUN).append("</sessionName>").append(interval(2, 4))
					.append(loc).append(teacher).append(VALID).append("</courseSession></trainingCourse>");
		// The programme holds one session and one unit whose session names that programme session
		// in programmeSessionName.
		if (programme)
			b.append("<trainingProgramme>").append(org).append("<title>Programme ü</title><code>P").append(RUN).append("</code>")
					.append(head).append(tail).append(VALID)
					.append("<programmeSession><sessionName>PS é ").append(RUN).append("</sessionName>").append(interval(2, 6))
					.append(loc).append(VALID).append("</programmeSession>")
					.append("<unit><title>Unité ü</title><code>U").append(RUN).append("</code><teacher><firstname>Zoé</firstname><lastname>Lefèvre-")
					.append(RUN).append("</lastname></teacher>").append(VALID).append("<unitSession><sessionName>US é ").append(RUN)
					.append("</sessionName><programmeSessionName>PS é ").append(RUN).append("</programmeSessionName>").append(interval(2, 3))
					.append(loc).append(teacher).append(VALID).append("</unitSession></unit></trainingProgramme>");
		return b.append("</ted>\n").toString();
	}

	private static String interval(int from, int to) {
		// Both days fall in one fixed month and year, so from 2 to 4 is a three-day session.
		return "<dateInterval><beginDate><day>" + from + "</day><month>3</month><year>2025</year></beginDate><endDate><day>" + to
				+ "</day><month>3</month><year>2025</year></endDate></dateInterval>";
	}

	private static File write(String name, String text) throws Exception {
		// The file goes in the working folder, under an absolute path, for the chooser.
		File f = new File(name).getAbsoluteFile();
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return f;
	}

	/** The file chooser gets this file and Open. */
	private static void chooseFile(File f) {
		ProgramDriver.onDialog(d -> {
			// The chooser is given the file and approved, as clicking Open does.
			JFileChooser fc = ProgramDriver.find(d, JFileChooser.class);
			fc.setSelectedFile(f);
			fc.approveSelection();
		});
	}

	/**
	 * Goes through the teachers, locations and contacts of a review dialog as a user does: each
	 * item picked in its list, marked for import, created new or put in place of the stored one of
	 * the same name; then Import.
	 */
	private static void review(Dialog d, boolean replace) {
		// Each part's panel is found by its item list's action command; the other combo box in
		// that panel is taken as the list of stored items.
		for (String part : new String[] { ".teacher", ".location", ".contact" }) {
			JComboBox<?> items = null, stored = null;
			for (JComboBox<?> cb : ProgramDriver.findAll(d, JComboBox.class))
				if (part.equals(cb.getActionCommand()))
					items = cb;
			// A part missing from the dialog leaves items null, and getParent then throws.
			Container panel = items.getParent();
			for (JComboBox<?> cb : ProgramDriver.findAll(panel, JComboBox.class))
				if (cb != items)
					stored = cb;
			for (int i = 0; i < items.getItemCount(); i++) {
				// For each item in turn: it is selected, marked Import, then set to Replace or
				// Create.
				items.setSelectedIndex(i);
				radio(panel, "Import").doClick();
				radio(panel, replace ? "Replace" : "Create").doClick();
				if (replace)
					for (int j = 0; j < stored.getItemCount(); j++)
						if (stored.getItemAt(j).toString().contains(items.getItemAt(i).toString().replaceAll(".*?(\\S*" + RUN + ").*", "$1")))
							stored.setSelectedIndex(j);
			}
		}
		// Import is queued so the handler returns first, letting any confirmation from the import
		// be answered.
		SwingUtilities.invokeLater(() -> ProgramDriver.click(d, ".import"));
	}

	private static JRadioButton radio(Container c, String text) {
		for (JRadioButton b : ProgramDriver.findAll(c, JRadioButton.class))
			if (text.equals(b.getText()))
				return b;
		// No radio button with that text fails the test.
		throw new AssertionError("no radio " + text);
	}

	private static Training training(String code) {
		Language lng = TOMA.getInstance().getTomaParameters().getLanguage();
		// The code lookup only finds the id; the training is then loaded again by id for
		// publication before being returned.
		Training t = TrainingDB.getInstance(lng, false, code);
		assertNotNull(code, t);
		return TrainingDB.getInstanceForPublication(lng, true, t.getIdTraining());
	}

	/** Every node of a tree, depth first. */
	private static List<String> tree(TreeModel model) {
		// Node texts in pre-order, root first, so the list keeps the tree's order.
		List<String> nodes = new Vector<String>();
		addNodes(model, model.getRoot(), nodes);
		return nodes;
	}

	private static void addNodes(TreeModel model, Object node, List<String> nodes) {
		nodes.add(node.toString());
		for (int i = 0; i < model.getChildCount(node); i++)
			addNodes(model, model.getChild(node, i), nodes);
	}
}
