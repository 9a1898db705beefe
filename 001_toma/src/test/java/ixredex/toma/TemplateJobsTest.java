/*
 * Drives the running program through its Swing views to check that a rule template shapes the
 * course editor and its save check. The class setup writes rules.xml, names it in TOMA.parameters
 * and only then starts the program, so the template is already in force when the program starts.
 * The first test reads editor components by reflection through TrainingJobsTest.field, edits them
 * on the event thread and answers the save question through ProgramDriver. The second test points
 * the live parameters at a malformed template, opens it through the handler, collects the dialog's
 * labels, and then restores rules.xml for any later test.
 */
package ixredex.toma;

import static ixredex.toma.CatalogueJobsTest.TOMA_LABELS;
import static ixredex.toma.CatalogueJobsTest.select;
import static ixredex.toma.CatalogueJobsTest.shown;
import static ixredex.toma.CatalogueJobsTest.trainingNode;
import static ixredex.toma.ProgramDriver.click;
import static ixredex.toma.ProgramDriver.onEdt;
import static ixredex.toma.TrainingJobsTest.field;
import static ixredex.toma.TrainingJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import ixredex.toma.data.TOMATemplate;
import ixredex.toma.data.TrainingCourse;
import ixredex.toma.datacontrol.TrainingCourseControl;
import ixredex.toma.view.TOMAComboBox;
import ixredex.toma.view.TrainingCourseView;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.util.Properties;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import org.junit.BeforeClass;
import org.junit.Test;

import toolbox.swing.MultipleLinesLabel;

/**
 * The template of the parameters: checked, loaded and followed by the training editors.
 */
public class TemplateJobsTest {

	/**
	 * Current milliseconds modulo 10^8, written in base 36, so at most six characters; appended to
	 * codes and titles so records left by earlier runs against the same database do not clash.
	 */
	private static final String RUN = Long.toString(System.currentTimeMillis() % 100000000L, 36);

	/**
	 * Replaces the whole file; a relative name resolves against the working directory, where
	 * TOMA.parameters is also read and written.
	 */
	static void write(String file, String text) throws Exception {
		FileWriter out = new FileWriter(file);
		out.write(text);
		out.close();
	}

	/** Starts the program with a template file in its parameters. */
	@BeforeClass
	public static void startWithTemplate() throws Exception {
		// as surefire and run.sh set it
		System.setProperty("javax.xml.transform.TransformerFactory", "com.sun.org.apache.xalan.internal.xsltc.trax.TransformerFactoryImpl");
		// Partnership mandatory, course media forbidden, evaluation limited to Exam and Project,
		// price maximum 5: each rule is checked in the editor by the first test.
		write("rules.xml", "<ted><trainingCourse>"
				+ "<partnership mandatory=\"1\"/><courseMedia forbidden=\"1\"/>"
				+ "<evaluation><values><value>Exam</value><value>Project</value></values></evaluation>"
				+ "<price maximum=\"5\"/></trainingCourse></ted>");
		// The parameters file is reloaded, given templateFile and stored back, all before
		// TOMA.main reads it; starting the program earlier would miss the template.
		ProgramDriver.writeParameters(null);
		Properties props = new Properties();
		props.load(new FileInputStream("TOMA.parameters"));
		props.setProperty("templateFile", "rules.xml");
		FileOutputStream out = new FileOutputStream("TOMA.parameters");
		props.store(out, null);
		out.close();
		onEdt(() -> TOMA.main(new String[0]));
	}

	@Test
	public void editorsFollowTheTemplateAndSavingAsks() throws Exception {
		TrainingCourse tc = (TrainingCourse) CatalogueJobsTest.createInRoot(new TrainingCourse(), "T" + RUN);
		select(trainingNode(tc.getIdTraining()));
		TrainingCourseView view = (TrainingCourseView) shown();
		Object details = field(view, "panel_aux", "details");
		// The "(*)" suffix on the label is how the editor marks the mandatory partnership.
		assertTrue(((MultipleLinesLabel) field(details, "label_partnership")).getText().endsWith("(*)"));
		assertFalse("forbidden", ((JComponent) field(details, "courseMedia")).isEnabled());
		TOMAComboBox evaluation = (TOMAComboBox) field(details, "evaluationComponent");
		// Exam sits at index 1, so Project is at index 2, which is selected below and read back as
		// "Project".
		assertEquals("Exam", evaluation.getItemAt(1));

		Object inscription = field(view, "panel_aux", "inscriptionDetails");
		// The price label carries the template's maximum in brackets.
		assertTrue(((MultipleLinesLabel) field(inscription, "label_price")).getText().endsWith("(5)"));

		// the mandatory partnership is missing and the price too long: the user declines to save
		ProgramDriver.shown.clear();
		ProgramDriver.answer(JOptionPane.NO_OPTION);
		onEdt(() -> {
			try {
				// The lambda cannot throw the checked exceptions of field, so they are wrapped.
				text(field(view, "mainPanel"), "title", "Saved " + RUN);
			} catch (Exception ex) {
				throw new RuntimeException(ex);
			}
			evaluation.setSelectedIndex(2);
			try {
				// Six characters against the maximum of 5.
				text(inscription, "price", "123456");
			} catch (Exception ex) {
				throw new RuntimeException(ex);
			}
			click(view, "save");
		});
		// One message lists both problems, each as a field label, " : ", then the problem label.
		String asked = ProgramDriver.shown.get(0);
		assertTrue(asked, asked.contains(TOMA_LABELS.get("ixredex.toma.trainingview.partnership") + " : " + TOMA_LABELS.get("ixredex.toma.trainingview.templateMandatoryProblem")));
		assertTrue(asked, asked.contains(TOMA_LABELS.get("ixredex.toma.trainingview.price") + " : " + TOMA_LABELS.get("ixredex.toma.trainingview.templateMaximumProblem")));
		// Reloaded from the database, the title is still the one given at creation, so the
		// declined save wrote nothing.
		assertEquals("Training T" + RUN, new TrainingCourseControl().loadTraining(tc.getIdTraining()).getTitle());

		// the user saves anyway
		onEdt(() -> click(view, "save"));
		// The reload shows the title, evaluation and over-long price all stored despite the
		// template problems.
		TrainingCourse saved = new TrainingCourseControl().loadTraining(tc.getIdTraining());
		assertEquals("Saved " + RUN, saved.getTitle());
		assertEquals("Project", saved.getEvaluation());
		assertEquals("123456", saved.getPrice());
	}

	@Test
	public void anInvalidTemplateShowsItsMessages() throws Exception {
		// The maximum "many" is not a number and extra is an unexpected element; both names must
		// appear in the validity message.
		write("bad.xml", "<ted><trainingCourse><price maximum=\"many\"/></trainingCourse><extra/></ted>");
		// Set on the live parameters object so openTemplate reads bad.xml; rules.xml is put back
		// right after.
		TOMA.getInstance().getTomaParameters().setTemplateFile("bad.xml");
		// A one-element array lets the lambda, which can only capture effectively final variables,
		// hand its text out; template below works the same way.
		String[] shown = { "" };
		ProgramDriver.onDialog(d -> {
			for (JLabel l : ProgramDriver.findAll(d, JLabel.class))
				shown[0] += l.getText();
			ProgramDriver.find(d, JOptionPane.class).setValue(JOptionPane.OK_OPTION);
		});
		TOMATemplate[] template = new TOMATemplate[1];
		onEdt(() -> template[0] = TOMA.getInstance().getHandler().openTemplate());
		TOMA.getInstance().getTomaParameters().setTemplateFile("rules.xml");
		String message = shown[0];
		assertTrue(message, message.contains(TOMA_LABELS.get("ixredex.toma.template.validityProblem")));
		assertTrue(message, message.contains("many"));
		assertTrue(message, message.contains("extra"));
		// The unreadable maximum still yields a template, with -1 as the price maximum.
		assertEquals(-1, template[0].getTrainingCourseResult("price").getMaximum());
	}
}
