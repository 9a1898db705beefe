/*
 * Runs the program in this JVM to check its first run, the parameters window, help, about and
 * quitting, reading results from TOMA.parameters and the database. The tests run in name order:
 * test1 deletes the parameters to force the first run, and the later tests start the program on
 * what test1 saved. The class also holds helpers that ServerModeTest reuses. window waits for a
 * window and parameters reads the file. copyFolder, child and delete run a test class's main in a
 * child JVM inside a temporary copy of this folder. saveParameters and restoreParameters put the
 * folder's parameters file back as it was before the class ran.
 */
package ixredex.toma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ixredex.toma.data.Language;
import ixredex.toma.database.OrganismDB;
import ixredex.toma.view.AboutView;
import ixredex.toma.view.CatalogueView;
import ixredex.toma.view.TOMAButton;
import ixredex.toma.view.TOMAComboBox;
import ixredex.toma.view.TOMAFirstRun;
import ixredex.toma.view.TOMAParametersView;
import ixredex.toma.view.TOMATextField;

import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Comparator;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import javax.swing.JCheckBox;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The first run, the parameters, help and about, and quitting. The first run must come
 * before any other start of the program in this JVM, hence the order of the tests.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest {

	/**
	 * Null when no parameters file existed, so restore deletes the file instead of writing it.
	 */
	private static byte[] savedParameters;

	@BeforeClass
	public static void saveParameters() throws Exception {
		File f = new File("TOMA.parameters");
		savedParameters = f.exists() ? Files.readAllBytes(f.toPath()) : null;
	}

	/** The other test classes share this folder. */
	@AfterClass
	public static void restoreParameters() throws Exception {
		restore(savedParameters);
	}

	/**
	 * Shared with ServerModeTest: writes the saved bytes back, or deletes the file when nothing
	 * was saved.
	 */
	static void restore(byte[] saved) throws Exception {
		if (saved != null)
			Files.write(new File("TOMA.parameters").toPath(), saved);
		else
			new File("TOMA.parameters").delete();
	}

	@Test
	public void test1FirstRunSingleStation() throws Exception {
		// Without a parameters file, TOMA.main goes to the first run window.
		new File("TOMA.parameters").delete();
		ProgramDriver.onEdt(() -> TOMA.main(new String[0]));
		TOMAFirstRun run = window(TOMAFirstRun.class);
		String denomination = "First run organism " + System.nanoTime();
		ProgramDriver.onEdt(() -> {
			// The first language of the combo box, which the asserts below expect to give "eng".
			ProgramDriver.find(run, TOMAComboBox.class).setSelectedIndex(0);
			ProgramDriver.click(run, "no");
			List<TOMATextField> fields = ProgramDriver.findAll(run, TOMATextField.class);
			// After "no", the last text field takes the organism's name, later read back through
			// OrganismDB.
			fields.get(fields.size() - 1).setText(denomination);
			ProgramDriver.click(run, "ok");
		});
		Properties p = parameters();
		assertEquals("eng", p.getProperty("languageCode"));
		assertEquals("eng", p.getProperty("exportationLanguageCode"));
		assertEquals("true", p.getProperty("openWarningWindow"));
		// A single station first run leaves no firstRunType in the file.
		assertNull(p.getProperty("firstRunType"));
		assertFalse(run.isDisplayable());
		assertEquals(denomination, OrganismDB.getOrganism(new Language("eng"), true).getDenomination());
		TOMA toma = TOMA.getInstance();
		assertTrue(toma.getTomaView().isShowing());
		assertEquals("Desktop", toma.getTomaView().getTree().getTree().getModel().getRoot().toString());
		// the next start goes straight to the main window
		assertFalse(TOMA.isFirstRun());
	}

	@Test
	public void test2EditParameters() throws Exception {
		TOMA toma = ProgramDriver.start();
		ProgramDriver.command(toma.getHandler(), "parameters");
		TOMAParametersView view = window(TOMAParametersView.class);
		// The opposite of the current box, so the save must change the stored value whichever way
		// it stood.
		boolean warning = !ProgramDriver.find(view, JCheckBox.class).isSelected();
		ProgramDriver.onEdt(() -> {
			List<JRadioButton> radios = ProgramDriver.findAll(view, JRadioButton.class);
			// The first radio button, then every radio button whose action command is "fra"; the
			// asserts expect languageCode to stay "eng" and the export language to become "fra".
			radios.get(0).setSelected(true);
			for (JRadioButton r : radios)
				if (r.getActionCommand().equals("fra"))
					r.setSelected(true);
			List<TOMATextField> fields = ProgramDriver.findAll(view, TOMATextField.class);
			fields.get(0).setText("templates/myTemplate.xml");
			fields.get(1).setText("/usr/bin/mybrowser");
			ProgramDriver.find(view, JCheckBox.class).setSelected(warning);
			ProgramDriver.click(view, "ok");
		});
		Properties p = parameters();
		assertEquals("eng", p.getProperty("languageCode"));
		assertEquals("fra", p.getProperty("exportationLanguageCode"));
		assertEquals("templates/myTemplate.xml", p.getProperty("templateFile"));
		assertEquals("/usr/bin/mybrowser", p.getProperty("browser"));
		assertEquals(String.valueOf(warning), p.getProperty("openWarningWindow"));
		assertEquals("fra", toma.getTomaParameters().getExportationLanguage().getCode());
		assertFalse(view.isDisplayable());
	}

	@Test
	public void test3HelpAndAbout() throws Exception {
		TOMA toma = ProgramDriver.start();
		File out = new File("browser.out").getAbsoluteFile();
		File browser = new File("browser.sh").getAbsoluteFile();
		out.delete();
		// A shell script stands in as the browser: it writes its first argument to a .tmp file and
		// renames it, so the wait loop below never reads a half-written file.
		Files.write(browser.toPath(), ("#!/bin/sh\necho \"$1\" > " + out + ".tmp && mv " + out + ".tmp " + out + "\n").getBytes());
		browser.setExecutable(true);
		toma.getTomaParameters().setBrowser(browser.getPath());
		ProgramDriver.command(toma.getHandler(), "help");
		// Waits up to 100 × 100 ms, about 10 seconds, for the script's output.
		for (int i = 0; i < 100 && !out.exists(); i++)
			Thread.sleep(100);
		String page = new String(Files.readAllBytes(out.toPath())).trim();
		assertEquals(new File("Help/TOMA_ModeEmploi.html").getAbsolutePath(), page);
		assertTrue(new File(page).isFile());
		out.delete();
		browser.delete();

		ProgramDriver.command(toma.getHandler(), "about");
		AboutView about = window(AboutView.class);
		assertEquals("About TOMA", about.getTitle());
		ProgramDriver.onEdt(() -> ProgramDriver.find(about, TOMAButton.class).doClick());
		ProgramDriver.onEdt(() -> {});
		assertFalse(about.isDisplayable());
		// closed, the about box is built anew
		ProgramDriver.command(toma.getHandler(), "about");
		AboutView again = window(AboutView.class);
		assertNotSame(about, again);
		ProgramDriver.onEdt(again::dispose);
	}

	/**
	 * Quitting calls System.exit, so the program runs in a child JVM (main below) on a copy of this
	 * folder; its database is read here after it has quit.
	 */
	@Test
	public void test4QuitKeepsTheChanges() throws Exception {
		Path dir = copyFolder();
		String title = "Before quitting " + System.nanoTime();
		// The child runs main below in the copy, with the title as its only argument.
		Process child = child(dir, StartTest.class, title);
		assertTrue(child.waitFor(90, TimeUnit.SECONDS));
		assertEquals(0, child.exitValue());
		Class.forName("org.hsqldb.jdbcDriver");
		// Opens the copy's database files directly once the child has exited. SHUTDOWN closes them
		// again before the folder is deleted.
		Connection c = DriverManager.getConnection("jdbc:hsqldb:file:" + dir.resolve("toma"), "SA", "");
		// The catalogue must exist and be unlocked, and the next query checks that no catalogue is
		// still locked.
		PreparedStatement st = c.prepareStatement("SELECT COUNT(*) FROM catalogue WHERE title=? AND NOT lock");
		st.setString(1, title);
		ResultSet rs = st.executeQuery();
		rs.next();
		assertEquals(1, rs.getInt(1));
		PreparedStatement locked = c.prepareStatement("SELECT COUNT(*) FROM catalogue WHERE lock");
		rs = locked.executeQuery();
		rs.next();
		assertEquals(0, rs.getInt(1));
		c.createStatement().execute("SHUTDOWN");
		delete(dir);
	}

	/** The child of test4: creates a catalogue under the root and quits. */
	public static void main(String[] args) throws Exception {
		TOMA toma = ProgramDriver.start();
		ProgramDriver.onEdt(() -> toma.getTomaView().getTree().getTree().setSelectionRow(0));
		CatalogueView catalogue = (CatalogueView) toma.getTomaView().getContextualView();
		ProgramDriver.onDialog(d -> {
			ProgramDriver.find(d, JTextField.class).setText(args[0]);
			ProgramDriver.click(d, "create_ok");
		});
		ProgramDriver.onEdt(() -> ProgramDriver.click(catalogue, ".new"));
		ProgramDriver.onEdt(() -> toma.getHandler().quit());
		// Exit code 2 is reached only if quit returns; test4 expects 0.
		System.exit(2);
	}

	/** The first showing window of that type, waited for. */
	static <T extends Window> T window(Class<T> type) throws Exception {
		// Polls up to 200 × 100 ms, about 20 seconds, and returns the first showing match in
		// Window.getWindows order.
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows())
				if (type.isInstance(w) && w.isShowing())
					return type.cast(w);
			Thread.sleep(100);
		}
		throw new AssertionError("no window " + type.getSimpleName());
	}

	static Properties parameters() throws Exception {
		Properties p = new Properties();
		// Read anew on each call, so the latest write by the program is seen.
		FileInputStream in = new FileInputStream("TOMA.parameters");
		p.load(in);
		in.close();
		return p;
	}

	/** A copy of the program's folder (this working folder) without its parameters. */
	static Path copyFolder() throws Exception {
		// normalize drops the trailing "." so that relativize gives plain relative paths.
		Path from = new File(".").getAbsoluteFile().toPath().normalize();
		Path to = Files.createTempDirectory("toma-");
		Files.walk(from).forEach(f -> {
			String name = f.getFileName().toString();
			// The parameters are left out so each child starts without them; .lck files are left
			// out because they mark a database in use.
			if (name.equals("TOMA.parameters") || name.endsWith(".lck"))
				return;
			try {
				// Files.walk gives each folder before its contents, so folders exist before their
				// files are copied. A failure on a folder is ignored, but a failure on a file
				// stops the copy.
				Files.copy(f, to.resolve(from.relativize(f).toString()), StandardCopyOption.REPLACE_EXISTING);
			} catch (Exception ex) {
				if (!Files.isDirectory(f))
					throw new RuntimeException(ex);
			}
		});
		return to;
	}

	static void delete(Path dir) throws Exception {
		// Reverse order deletes files and subfolders before the folders that hold them.
		Files.walk(dir).sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
	}

	/** Starts main(args) of a test class in a JVM of its own, working in dir. */
	static Process child(Path dir, Class<?> main, String... args) throws Exception {
		// The same java and classpath, so the child finds the test classes; inheritIO sends its
		// output to this console.
		List<String> cmd = new java.util.ArrayList<String>(List.of(System.getProperty("java.home") + "/bin/java",
				"-cp", System.getProperty("java.class.path"), main.getName()));
		cmd.addAll(List.of(args));
		return new ProcessBuilder(cmd).directory(dir.toFile()).inheritIO().start();
	}
}
