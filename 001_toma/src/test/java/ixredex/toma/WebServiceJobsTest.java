package ixredex.toma;

import static ixredex.toma.CatalogueJobsTest.pathTo;
import static ixredex.toma.CatalogueJobsTest.root;
import static ixredex.toma.CatalogueJobsTest.trainingNode;
import static ixredex.toma.ProgramDriver.click;
import static ixredex.toma.ProgramDriver.find;
import static ixredex.toma.ProgramDriver.findAll;
import static ixredex.toma.ProgramDriver.onDialog;
import static ixredex.toma.ProgramDriver.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import ixredex.toma.data.Language;
import ixredex.toma.data.Level;
import ixredex.toma.data.ModeOfOrganization;
import ixredex.toma.data.Organism;
import ixredex.toma.data.TOMAConstants;
import ixredex.toma.data.TOMALabels;
import ixredex.toma.data.TrainingCourse;
import ixredex.toma.database.OrganismDB;
import ixredex.toma.datacontrol.CatalogueControl;
import ixredex.toma.datacontrol.TrainingCourseControl;
import ixredex.toma.external.SOAPClient;
import ixredex.toma.external.SOAPMessageDecoder;
import ixredex.toma.external.SyrecosEncodingClient;
import ixredex.toma.external.SyrecosExtractionClient;
import ixredex.toma.external.SyrecosPublication;
import ixredex.toma.view.LoginSOAP;
import ixredex.toma.view.PublicationUnitsView;
import ixredex.toma.view.TOMAFirstRun;
import ixredex.toma.view.TOMAFirstRunSOAPProblem;
import ixredex.toma.view.TOMATextField;
import ixredex.toma.view.TOMAView;

import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import stubs.trainingservice.TrainingOfferService;

/**
 * Publishing to, deleting from and extracting from the training-offer web service, against
 * its stand-in served here on the port External/propertiesSOAP.xml names.
 */
public class WebServiceJobsTest {

	private static final String RUN = Long.toString(System.currentTimeMillis() % 100000000L, 36);

	private static final String URL = "http://localhost:8088/trainingoffer";

	private static final TrainingOfferService SERVICE = new TrainingOfferService();

	private static HttpServer server;

	@BeforeClass
	public static void start() throws Exception {
		// as surefire and run.sh set it
		System.setProperty("javax.xml.transform.TransformerFactory", "com.sun.org.apache.xalan.internal.xsltc.trax.TransformerFactoryImpl");
		server = serve(SERVICE, 8088);
		ProgramDriver.start();
		Language lng = TOMA.getInstance().getTomaParameters().getLanguage();
		if (OrganismDB.getOrganism(lng, true) == null) {
			// as the first run does
			Organism o = new Organism();
			o.setDenomination("Organism " + RUN);
			new OrganismDB(o).create();
		}
	}

	@AfterClass
	public static void stop() {
		server.stop(0);
	}

	static HttpServer serve(TrainingOfferService service, int port) throws Exception {
		HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		s.createContext("/", service);
		s.start();
		return s;
	}

	/** A TED document of courses with the elements the service requires, by code. */
	static String ted(String... codes) {
		StringBuilder ted = new StringBuilder("<?xml version='1.0' encoding='ISO-8859-1'?>\n<ted>");
		for (String code : codes)
			ted.append("<trainingCourse key='1'><organism key='1'><denomination>Org ").append(code)
					.append("</denomination></organism><title>Title ").append(code).append("</title><code>").append(code)
					.append("</code><modeOfOrganization value='standardTraining'/><language><languageCode>eng</languageCode>"
							+ "</language><level value='beginner'/><beginValidityDate><day>1</day><month>1</month><year>2020</year>"
							+ "</beginValidityDate><endValidityDate><day>31</day><month>12</month><year>2040</year>"
							+ "</endValidityDate></trainingCourse>");
		return ted.append("</ted>").toString();
	}

	/** Sends a TED document to the service as the encoding call does, and returns its result. */
	static boolean send(String ted) throws Exception {
		File f = File.createTempFile("ted", ".xml");
		Files.write(f.toPath(), ted.getBytes("ISO-8859-1"));
		File report = new SOAPClient(URL, "urn:trainingoffer", "deleteAndEncode").deleteAndEncode("user", "pwd", f.getPath(), null);
		return new SOAPMessageDecoder(report).getResult();
	}

	/** The offer the service holds, as the extraction call gets it. */
	static String held() throws Exception {
		File f = File.createTempFile("extract", ".xml");
		assertTrue(new SOAPClient(URL, "urn:trainingoffer", "extract").extract("user", "pwd", f.getPath()));
		return new String(Files.readAllBytes(f.toPath()), "UTF-8");
	}

	/** A course in the root catalogue with the elements TED requires. */
	static TrainingCourse course(String code) throws Exception {
		TrainingCourse t = new TrainingCourse();
		t.setTitle("Course " + code);
		t.setCode(code);
		t.setLanguages(new Vector(List.of(new Language("eng"))));
		t.setLevel(new Level("beginner"));
		t.setModeOfOrganization(new ModeOfOrganization("standardTraining"));
		t.setBeginValidityDate(Date.valueOf("2020-01-01"));
		t.setEndValidityDate(Date.valueOf("2040-12-31"));
		new TrainingCourseControl().create(t);
		new CatalogueControl().addTraining(root(), t);
		return t;
	}

	/**
	 * Creates a publication unit of that type choosing the trainings in its tree, and publishes it
	 * with a login; returns the titles and texts of the option panes that follow the login (n).
	 * A properties file given replaces the unit's.
	 */
	static List<String> publish(String type, int n, String properties, TrainingCourse... trainings) throws Exception {
		ProgramDriver.command(TOMA.getInstance().getHandler(), "publicationUnits");
		PublicationUnitsView view = StartTest.window(PublicationUnitsView.class);
		onDialog(d -> {
			find(d, JTextField.class).setText("Unit " + trainings[0].getCode());
			for (JRadioButton b : findAll(d, JRadioButton.class))
				b.setSelected(b.getActionCommand().equals(type));
			later(d, "create_ok");
		});
		onEdt(() -> click(view, "new"));
		onEdt(() -> {
			JTree tree = view.getTree().getTree();
			for (TrainingCourse t : trainings)
				tree.addSelectionPath(pathTo(tree, trainingNode(t.getIdTraining())));
			for (JTextField f : findAll(view, JTextField.class))
				if (properties != null && f.getText().equals(TOMAConstants.propertiesFileSOAP))
					f.setText(properties);
		});
		onDialog(d -> {
			assertTrue(d instanceof LoginSOAP);
			find(d, JTextField.class).setText("user");
			find(d, JPasswordField.class).setText("pwd");
			later(d, "soap_login_ok");
		});
		List<String> texts = new Vector<String>();
		for (int i = 0; i < n; i++)
			onDialog(d -> {
				StringBuilder text = new StringBuilder(d.getTitle() + ":");
				for (JLabel l : findAll(d, JLabel.class))
					if (l.getText() != null)
						text.append(' ').append(l.getText());
				texts.add(text.toString());
				find(d, JOptionPane.class).setValue(Integer.valueOf(JOptionPane.YES_OPTION));
			});
		onEdt(() -> click(view, "save_publish"));
		assertEquals(n, texts.size());
		return texts;
	}

	/** Clicks a dialog's button once the dialog player has let it go. */
	static void later(java.awt.Container d, String cmd) {
		SwingUtilities.invokeLater(() -> click(d, cmd));
	}

	@Test
	public void publishTrainingsToTheService() throws Exception {
		TrainingCourse a = course("WSA" + RUN);
		// asked first: the course has no domain
		List<String> report = publish("3", 2, null, a);
		assertTrue(report.get(0), report.get(0).contains("Course WSA" + RUN));
		assertTrue(report.get(1), report.get(1).startsWith("Publication:") && report.get(1).contains("The data were sent."));
		assertTrue(held().contains("<code>WSA" + RUN + "</code>"));

		// the service down: the report says the sending failed
		server.stop(0);
		try {
			report = publish("3", 2, null, course("WSB" + RUN));
		} finally {
			server = serve(SERVICE, 8088);
		}
		assertTrue(report.get(1), report.get(1).startsWith("SOAP error:") && report.get(1).contains("An unknown error occurred."));
		assertFalse(held().contains("<code>WSB" + RUN + "</code>"));
	}

	@Test
	public void deletePublishedTrainings() throws Exception {
		assertTrue(send(ted("WSC" + RUN)));
		TrainingCourse c = course("WSC" + RUN);
		TrainingCourse d = course("WSD" + RUN);
		List<String> report = publish("6", 1, null, c, d);
		// one training was not on the service: the deletion reports an error, training by training
		assertTrue(report.get(0), report.get(0).startsWith("SOAP error:") && report.get(0).contains(
				"Course WSC" + RUN + "' (Code=WSC" + RUN + "):  deleted.</p><p>Deleting training 'Course WSD" + RUN + "' (Code=WSD" + RUN + "):  not deleted."));
		assertFalse(held().contains("<code>WSC" + RUN + "</code>"));

		// the unit's properties file missing: said in a window titled by the service
		assertTrue(send(ted("WSH" + RUN)));
		report = publish("6", 2, "External/missing.xml", course("WSH" + RUN));
		assertEquals("SOAP: The SOAP properties file cannot be read.", report.get(0));
		assertTrue(held().contains("<code>WSH" + RUN + "</code>"));
	}

	/** The lines of the Syrecos test answer: each one not Finished or Rollback is an error, shown decoded. */
	@Test
	public void syrecosAnswerLinesAreDecoded() {
		TOMALabels labels = new TOMALabels();
		Vector<String> lines = new Vector<String>(List.of("INFO: SaveData.Valeur.Lieu.loca 5", "INFO: SaveData.Valeur.Lieu 5",
				"INFO: SaveData.Droit.Lieu", "INFO: SaveData", "INFO: ", "WARN", "INFO: LoadXML", "INFO: SaveData.CheckUser", "INFO: SaveData.NomElement",
				"INFO: SaveData.Finished"));
		String value = labels.get("ixredex.toma.external.syrecos.problemwithfield") + "\"" + labels.get("ixredex.toma.location.city")
				+ "\" : " + labels.get("ixredex.toma.external.syrecos.problemvalue");
		assertEquals(List.of(value, "", "", "", "", "", "", ""), SyrecosPublication.decodeMessages(lines));
	}

	/** The Syrecos calls, run in a child JVM that takes their servers for this machine, send no password in clear. */
	@Test
	public void syrecosCallsSendNoPasswordInClear() throws Exception {
		try (ServerSocket syrecos = new ServerSocket(8085, 50, InetAddress.getLoopbackAddress())) {
			syrecos.setSoTimeout(30000);
			Path file = Files.write(Files.createTempFile("ted", ".xml"), ted("WSS" + RUN).getBytes("ISO-8859-1"));
			Process child = childOnThisMachine("soap-router.example rpc-server.example", Files.createTempFile("out", ".txt"),
					WebServiceJobsTest.class.getName(), "syrecos", file.toString());
			for (int call = 0; call < 3; call++)
				try (Socket s = syrecos.accept()) {
					s.setSoTimeout(2000);
					ByteArrayOutputStream sent = new ByteArrayOutputStream();
					try {
						s.getInputStream().transferTo(sent);
					} catch (SocketTimeoutException e) {
					}
					assertFalse(sent.toString("ISO-8859-1"), sent.toString("ISO-8859-1").contains("secret"));
				}
			assertTrue(child.waitFor(60, TimeUnit.SECONDS));
		}
	}

	/**
	 * The first run empties the database it imports into, so it runs in child JVMs (main below) on
	 * copies of this folder, with the service down here: each child serves its own.
	 */
	@Test
	public void firstRunExtraction() throws Exception {
		server.stop(0);
		try {
			for (String mode : new String[] {"extract", "retry", "cancel"}) {
				Process child = StartTest.child(StartTest.copyFolder(), WebServiceJobsTest.class, mode, "WSE" + RUN, "WSF" + RUN);
				assertTrue(mode, child.waitFor(60, TimeUnit.SECONDS));
				assertEquals(mode, 0, child.exitValue());
			}
		} finally {
			server = serve(SERVICE, 8088);
		}
	}

	/**
	 * A child of firstRunExtraction: the first run extracts the offer (mode "extract"), or fails as
	 * the service is down and then retries with the service up ("retry") or goes on without ("cancel").
	 * A child of syrecosCallsSendNoPasswordInClear ("syrecos") makes the Syrecos calls with this file.
	 */
	public static void main(String[] args) {
		try {
			System.setProperty("javax.xml.transform.TransformerFactory", "com.sun.org.apache.xalan.internal.xsltc.trax.TransformerFactoryImpl");
			String mode = args[0];
			if (mode.equals("syrecos")) {
				new SyrecosEncodingClient().testEncoding("user", "secret", args[1]);
				new SyrecosEncodingClient().deleteAndEncode("user", "secret", args[1]);
				new SyrecosExtractionClient().extract("user", "secret", args[1] + ".out");
				System.exit(0);
			}
			if (mode.equals("extract"))
				serveOffer(args);
			onEdt(() -> TOMA.main(new String[0]));
			TOMAFirstRun run = StartTest.window(TOMAFirstRun.class);
			onEdt(() -> {
				click(run, "soap");
				find(run, TOMATextField.class).setText("user");
				find(run, JPasswordField.class).setText("pwd");
				click(run, "ok");
			});
			if (!mode.equals("extract")) {
				TOMAFirstRunSOAPProblem problem = StartTest.window(TOMAFirstRunSOAPProblem.class);
				if (mode.equals("retry"))
					serveOffer(args);
				onEdt(() -> click(problem, mode.equals("retry") ? "ok_soap" : "cancel_soap"));
				assertFalse(problem.isDisplayable());
			}
			StartTest.window(TOMAView.class);
			long views = Arrays.stream(Window.getWindows()).filter(w -> w instanceof TOMAView && w.isShowing()).count();
			assertEquals(1, views);
			JTree tree = TOMA.getInstance().getTomaView().getTree().getTree();
			for (int i = 1; i < args.length; i++) {
				String title = "Title " + args[i] + " (" + args[i] + ")";
				assertEquals(title, !mode.equals("cancel"), pathTo(tree, n -> n.toString().equals(title)) != null);
			}
			System.exit(0);
		} catch (Throwable t) {
			t.printStackTrace();
			System.exit(1);
		}
	}

	/** Serves the offer of those courses (args after the first). */
	static void serveOffer(String[] args) throws Exception {
		serve(new TrainingOfferService(), 8088);
		assertTrue(send(ted(Arrays.copyOfRange(args, 1, args.length))));
	}

	/** Starts a JVM on this class path that takes these host names for this machine; its output goes to out. */
	static Process childOnThisMachine(String hostNames, Path out, String... mainAndArgs) throws Exception {
		Path hosts = Files.write(Files.createTempFile("hosts", ""), ("127.0.0.1 " + hostNames + "\n").getBytes());
		List<String> cmd = new ArrayList<String>(List.of(System.getProperty("java.home") + "/bin/java", "-Djdk.net.hosts.file=" + hosts,
				"-cp", System.getProperty("java.class.path")));
		cmd.addAll(List.of(mainAndArgs));
		return new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(out.toFile()).start();
	}

	/** TestLifelongLearningSOAP sends a TED file to the portal its code names, here on port 80. */
	@Test
	public void lifelongLearningImport() throws Exception {
		HttpServer portal = serve(SERVICE, 80);
		try {
			Path file = Files.write(Files.createTempFile("ted", ".xml"), ted("WSG" + RUN).getBytes("ISO-8859-1"));
			Path out = Files.createTempFile("out", ".txt");
			// as stubs/hosts: the portal is this machine
			Process child = childOnThisMachine("training-portal.example", out, "TestLifelongLearningSOAP", "user", "pwd", file.toString());
			assertTrue(child.waitFor(60, TimeUnit.SECONDS));
			String printed = new String(Files.readAllBytes(out));
			assertTrue(printed, printed.contains("TestLifelongLearningSOAP call result=true"));
			assertTrue(held().contains("<code>WSG" + RUN + "</code>"));
		} finally {
			portal.stop(0);
		}
	}
}
