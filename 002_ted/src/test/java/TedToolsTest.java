import static org.junit.Assert.*;

import ixredex.ted.CheckTed;
import ixredex.ted.LoadXML;
import ixredex.ted.TedXML;
import ixredex.ted.TrainingCourseXML;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The TED tools (LoadXML, TestTED, CheckTed) on a small file written into a temporary folder next
 * to copies of ted.xsd and ted.dtd; runs in the 002_ted folder, which holds them and TedXML.properties.
 */
public class TedToolsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static final String DATE = "<day>1</day><month>1</month><year>2024</year>";
	private static final String VALIDITY = "<beginValidityDate>" + DATE + "</beginValidityDate><endValidityDate>" + DATE + "</endValidityDate>";
	private static final String TRAINING = "<organism><denomination>Chambre des Métiers</denomination></organism>"
		+ "<catalogue><title>Informatique</title></catalogue><title>%s</title><modeOfOrganization value=\"standardTraining\"/>"
		+ "<language><languageCode>fra</languageCode></language><level value=\"beginner\"/><duration>3 jours</duration>"
		+ "<price>100 €</price>" + VALIDITY;
	private static final String TED = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n%s<ted xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
		+ " xsi:noNamespaceSchemaLocation=\"ted.xsd\"><trainingCourse key=\"1\">" + String.format(TRAINING, "Java &amp; XML pour débutants")
		+ "</trainingCourse><trainingProgramme key=\"2\">" + String.format(TRAINING, "Cursus Müller")
		+ "<unit><title>Unité</title>" + VALIDITY + "<unitSession><programmeSessionName>P1</programmeSessionName>"
		+ "<dateInterval><beginDate>" + DATE + "</beginDate><endDate>" + DATE + "</endDate></dateInterval>" + VALIDITY
		+ "</unitSession></unit></trainingProgramme></ted>";

	private File write(String name, String doctype, String text) throws Exception {
		for (String schema : new String[] {"ted.xsd", "ted.dtd"})
			Files.copy(new File(schema).toPath(), new File(tmp.getRoot(), schema).toPath(), StandardCopyOption.REPLACE_EXISTING);
		File f = new File(tmp.getRoot(), name);
		Files.write(f.toPath(), String.format(text, doctype).getBytes(StandardCharsets.UTF_8));
		return f;
	}

	@Test
	public void loadXmlPrintsTrainingsAndSavesAgain() throws Exception {
		File f = write("in.xml", "", TED);
		File saved = new File("test_save.xml");
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true, "UTF-8"));
		try {
			LoadXML.main(new String[] {f.getPath()});
		} finally {
			System.setOut(out);
		}
		String printed = buffer.toString("UTF-8");
		assertTrue(printed, printed.contains("trainingCourse:Java & XML pour débutants\nkey:1\nduration:3 jours\ncatalogue: Informatique\n"));
		assertTrue(printed, printed.contains("trainingProgramme:Cursus Müller\nkey:2\n"));
		try {
			assertNotNull(new LoadXML(saved.getPath()).load());
		} finally {
			saved.delete();
		}
	}

	@Test
	public void testTedRoundTripKeepsAccentsAndEuro() throws Exception {
		File in = write("in.xml", "", TED), out = new File(tmp.getRoot(), "out.xml");
		TestTED.main(new String[] {in.getPath(), out.getPath()});
		TedXML ted = new LoadXML(out.getPath()).load();
		TrainingCourseXML course = (TrainingCourseXML) ted.getTrainingCourses().get(0);
		assertEquals("Java & XML pour débutants", course.getTitle());
		assertEquals("Chambre des Métiers", course.getOrganism().getDenomination());
		assertEquals("100 €", course.getPrice());
		assertEquals("Cursus Müller", ((ixredex.ted.TrainingProgrammeXML) ted.getTrainingProgrammes().get(0)).getTitle());
		// the unit session has no sessionName
		assertNull(ted.getProgrammeSessionNameByUnitSessionName("S1"));
	}

	@Test
	public void loadRefusesFileWithoutMandatoryLevel() throws Exception {
		LoadXML load = new LoadXML(write("bad.xml", "", TED.replace("<level value=\"beginner\"/>", "")).getPath());
		assertNull(load.load());
		assertTrue(load.getValidationMessage().contains("level"));
	}

	@Test
	public void checkTedReportsDtdErrors() throws Exception {
		String doctype = "<!DOCTYPE ted SYSTEM \"ted.dtd\">\n";
		assertTrue(new CheckTed(write("ok.xml", doctype, TED).getPath()).validate());
		CheckTed bad = new CheckTed(write("bad.xml", doctype, TED.replace("<title>Unité</title>", "")).getPath());
		assertFalse(bad.validate());
		assertTrue(bad.getValidationMessage().contains("\"unit\""));
	}
}
