package ixredex.toma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ixredex.toma.data.Domain;
import ixredex.toma.data.Language;
import ixredex.toma.data.TrainingCourse;
import ixredex.toma.database.DomainDB;
import ixredex.toma.database.OrganismDB;
import ixredex.toma.database.TOMADatabase;
import ixredex.toma.datacontrol.TrainingCourseControl;
import ixredex.toma.view.CatalogueView;
import ixredex.toma.view.TOMAFirstRun;
import ixredex.toma.view.TOMAFirstRunServerProblem;
import ixredex.toma.view.TOMAServerView;
import ixredex.toma.view.TOMATextField;
import ixredex.toma.view.UpdateResultView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The server, its clients and UpdateDatabase. The server and the update tool end in
 * System.exit, so they run in child JVMs (main below), each in a copy of the program's folder;
 * this JVM is the client. The server listens on HSQLDB's port, 9001 on localhost.
 */
public class ServerModeTest {

	private static final String URL = "jdbc:hsqldb:hsql://localhost";

	private static byte[] savedParameters;

	@BeforeClass
	public static void saveParameters() throws Exception {
		File f = new File("TOMA.parameters");
		savedParameters = f.exists() ? Files.readAllBytes(f.toPath()) : null;
	}

	@AfterClass
	public static void restoreParameters() throws Exception {
		StartTest.restore(savedParameters);
	}

	@Test
	public void serverFirstRunAndClientFirstRun() throws Exception {
		Path srv = StartTest.copyFolder();
		Files.write(srv.resolve("TOMA.parameters"), "firstRunType=server\n".getBytes());
		Files.write(new File("TOMA.parameters").toPath(), "firstRunType=client\n".getBytes());
		// the client's first run, while the server is down
		ProgramDriver.onEdt(() -> TOMA.main(new String[0]));
		TOMAFirstRun run = StartTest.window(TOMAFirstRun.class);
		ProgramDriver.onEdt(() -> {
			ProgramDriver.find(run, TOMATextField.class).setText("localhost");
			ProgramDriver.click(run, "ok");
		});
		TOMAFirstRunServerProblem problem = StartTest.window(TOMAFirstRunServerProblem.class);
		assertEquals("client", StartTest.parameters().getProperty("firstRunType"));

		String organism = "Server organism " + System.nanoTime();
		Process server = StartTest.child(srv, ServerModeTest.class, "server", organism);
		try {
			waitForServer();
			ProgramDriver.onEdt(() -> ProgramDriver.click(problem, "ok_server"));
			assertFalse(problem.isDisplayable());
			assertEquals("localhost", StartTest.parameters().getProperty("server"));
			TOMA toma = TOMA.getInstance();
			assertTrue(toma.getTomaView().isShowing());
			// the client works on the server's data
			assertEquals(organism, OrganismDB.getOrganism(new Language("eng"), true).getDenomination());
			String title = "Client catalogue " + System.nanoTime();
			ProgramDriver.onEdt(() -> toma.getTomaView().getTree().getTree().setSelectionRow(0));
			CatalogueView catalogue = (CatalogueView) toma.getTomaView().getContextualView();
			ProgramDriver.onDialog(d -> {
				ProgramDriver.find(d, JTextField.class).setText(title);
				// later, so that the player is free to answer the warning of the new selection
				SwingUtilities.invokeLater(() -> ProgramDriver.click(d, "create_ok"));
			});
			ProgramDriver.onEdt(() -> ProgramDriver.click(catalogue, ".new"));
			Connection other = DriverManager.getConnection(URL, "SA", "");
			assertEquals(1, count(other, "SELECT COUNT(*) FROM catalogue WHERE title=?", title));
			// the root catalogue open on the client stays locked until the server's "Unlock"
			assertEquals(1, count(other, "SELECT COUNT(*) FROM catalogue WHERE lock"));
			command(srv, "unlock");
			assertEquals(0, count(other, "SELECT COUNT(*) FROM catalogue WHERE lock"));
			other.close();
			Files.write(srv.resolve("stop"), new byte[0]);
			assertTrue(server.waitFor(60, TimeUnit.SECONDS));
			assertEquals(0, server.exitValue());
			// shut down compacted: the data is all in the script, no log left
			assertFalse(Files.exists(srv.resolve("toma.log")));
			assertTrue(new String(Files.readAllBytes(srv.resolve("toma.script")), StandardCharsets.ISO_8859_1).contains(title));
		} finally {
			server.destroy();
			server.waitFor();
			StartTest.delete(srv);
		}
	}

	@Test
	public void updateDatabaseLocalAndServer() throws Exception {
		Path local = StartTest.copyFolder();
		checkUpdate(local, StartTest.child(local, ServerModeTest.class, "update"));
		StartTest.delete(local);

		// the server's own start, without a first run, then "UpdateDatabase server" beside it
		Path srv = StartTest.copyFolder();
		Process server = StartTest.child(srv, ServerModeTest.class, "server");
		try {
			waitForServer();
			checkUpdate(srv, StartTest.child(srv, ServerModeTest.class, "update", "server"));
			Files.write(srv.resolve("stop"), new byte[0]);
			assertTrue(server.waitFor(60, TimeUnit.SECONDS));
		} finally {
			server.destroy();
			server.waitFor();
			StartTest.delete(srv);
		}
	}

	/** Reads what the update child wrote: the course it put in a domain, the window, the domains. */
	private void checkUpdate(Path dir, Process update) throws Exception {
		assertTrue(update.waitFor(60, TimeUnit.SECONDS));
		assertEquals(0, update.exitValue());
		List<String> out = Files.readAllLines(dir.resolve("update.out"), StandardCharsets.UTF_8);
		String course = out.get(0), window = out.get(1);
		assertTrue(window, window.startsWith("La mise à jour a bien fonctionné"));
		assertTrue(window, window.contains(course + " (" + course + ") dans le domaine \"Formations générales\\Informatique\""));
		List<String> domains = out.subList(2, out.size());
		for (String d : new String[] { "Gestion/Organisation - Gestion d'entreprise", "Métiers/Mode",
				"Métiers/Boulangerie - Pâtisserie - Confiserie", "Droit - Fiscalité/Droit privé",
				"Droit - Fiscalité/Droit européen", "Langues/Danois", "Techniques industrielles/Soudage",
				"Arts et loisirs/Musique", "Alphabétisation", "Comptabilité - Gestion financière/Audit" })
			assertTrue(d + " in " + domains, domains.contains(d));
		for (String d : new String[] { "Gestion/Droit", "Métiers/Mode, Hygiène", "Métiers/Boulangerie - Pâtisserie",
				"Formations générales" })
			assertFalse(d, domains.contains(d));
	}

	private static void waitForServer() throws Exception {
		Class.forName("org.hsqldb.jdbcDriver");
		for (int i = 0; i < 300; i++) {
			try {
				DriverManager.getConnection(URL, "SA", "").close();
				return;
			} catch (Exception ex) {
				Thread.sleep(100);
			}
		}
		throw new AssertionError("no server");
	}

	private static int count(Connection c, String sql, String... params) throws Exception {
		PreparedStatement st = c.prepareStatement(sql);
		for (int i = 0; i < params.length; i++)
			st.setString(i + 1, params[i]);
		ResultSet rs = st.executeQuery();
		rs.next();
		return rs.getInt(1);
	}

	/** Asks the server child to click a button of its window, and waits till it is done. */
	private static void command(Path srv, String cmd) throws Exception {
		Files.write(srv.resolve(cmd), new byte[0]);
		for (int i = 0; i < 300 && Files.exists(srv.resolve(cmd)); i++)
			Thread.sleep(100);
		assertFalse(Files.exists(srv.resolve(cmd)));
	}

	/**
	 * The children: "server [organism]" starts the server (its first run when TOMA.parameters asks
	 * for it) and clicks its buttons when asked by a file "unlock" or "stop"; "update [server]"
	 * puts a course in a domain that the update removes, runs UpdateDatabase and writes to
	 * update.out the course, the text of the result window and the domains in French, then clicks
	 * the window's OK.
	 */
	public static void main(String[] args) throws Exception {
		if (args[0].equals("server")) {
			ProgramDriver.onEdt(() -> TOMAServer.main(new String[0]));
			if (args.length > 1) {
				TOMAFirstRun run = StartTest.window(TOMAFirstRun.class);
				ProgramDriver.onEdt(() -> {
					ProgramDriver.click(run, "no");
					List<TOMATextField> fields = ProgramDriver.findAll(run, TOMATextField.class);
					fields.get(fields.size() - 1).setText(args[1]);
					ProgramDriver.click(run, "ok");
				});
			}
			TOMAServerView view = StartTest.window(TOMAServerView.class);
			while (true) {
				for (String cmd : new String[] { "unlock", "stop" })
					if (new File(cmd).exists()) {
						ProgramDriver.onEdt(() -> ProgramDriver.click(view, cmd.equals("stop") ? "quit" : "unlock"));
						new File(cmd).delete();
					}
				Thread.sleep(100);
			}
		}
		boolean server = args.length > 1;
		TOMADatabase db = TOMADatabase.getInstance(server);
		Language fra = new Language("fra");
		Domain computing = new Domain();
		computing.setName("Informatique");
		new DomainDB(computing).loadByName(fra);
		TrainingCourse course = new TrainingCourse();
		String title = "Course" + System.nanoTime();
		course.setTitle(title);
		course.setCode(title);
		course.setBeginValidityDate(new Date(System.currentTimeMillis()));
		course.setEndValidityDate(new Date(System.currentTimeMillis()));
		course.setDomains(new Vector<Domain>(Arrays.asList(computing)));
		new TrainingCourseControl().create(course);
		db.commit();

		Class.forName("UpdateDatabase").getMethod("main", String[].class).invoke(null,
				(Object) Arrays.copyOfRange(args, 1, args.length));
		UpdateResultView window = StartTest.window(UpdateResultView.class);
		List<String> out = new ArrayList<String>();
		out.add(title);
		out.add(ProgramDriver.find(window, JLabel.class).getText().replace("<html>", "").replace("<br/>", " "));
		if (server)
			db.openConnectionFromServer();
		else
			db.openConnection();
		for (Object o : DomainDB.loadFirstLevel(fra)) {
			Domain top = (Domain) o;
			out.add(top.getName());
			addSubDomains(out, top, fra);
		}
		Files.write(new File("update.out").toPath(), out, StandardCharsets.UTF_8);
		ProgramDriver.onEdt(() -> ProgramDriver.click(window, "OK"));
	}

	/** Lists the sub-domains of d, two levels down, as "parent/child". */
	private static void addSubDomains(List<String> out, Domain d, Language l) {
		new DomainDB(d).loadById(l);
		for (Object o : d.getDomains()) {
			Domain sub = (Domain) o;
			new DomainDB(sub).loadById(l);
			out.add(d.getName() + "/" + sub.getName());
			if (d.getIdSuperDomain() < 0)
				addSubDomains(out, sub, l);
		}
	}
}
