/*
 * Builds a scrollable form for a training's objectives, with an introduction text area, a list of
 * objective points and a conclusion text area. While the form is built, a template result is
 * fetched from TOMATemplateView for each part and for the block as a whole. That result adds a
 * maximum length to a label when one is set, and disables any part that is forbidden. setData
 * copies a Training into the widgets and getData copies them back, each point becoming one String
 * in a Vector. testTemplateElements reads the widgets through getData and returns the template
 * problems it finds, or null.
 */
package ixredex.toma.view;

import ixredex.toma.data.TOMALabels;
import ixredex.toma.data.TOMATemplateResult;
import ixredex.toma.data.Training;
import ixredex.toma.data.TrainingCourse;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class TrainingViewObjectives extends JScrollPane {

	/**
	 * Sizes for the editors: introHeight and introLength are the first and second arguments of
	 * each TOMATextArea, pointLength is the Integer given to every SubPointDealtWithPanel, and the
	 * two frame values go to TOMAMultipleElements.
	 */
	private static int introLength = 60;
	private static int introHeight = 4;
	private static int pointLength = 53;
	private static int pointFrameLength = 600;
	private static int pointFrameHeight = 250;

	JPanel jPanel1 = new JPanel();
	TOMALabel label_introduction = new TOMALabel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	TOMATextArea introduction = new TOMATextArea(introHeight, introLength);
	TOMALabel label_conclusion = new TOMALabel();
	TOMATextArea conclusion = new TOMATextArea(introHeight, introLength);
	TOMAMultipleElements points;
	/**
	 * Block-wide template result, stored by jbInit so that setData can check it again after it
	 * replaces the point panels.
	 */
	private TOMATemplateResult result;
	
	private TOMALabels labels = null;

	/**
	 * Training type passed to every TOMATemplateView lookup made while the panel is built.
	 */
	int _type;

	/**
	 * Any exception from loading labels or from jbInit is printed and not rethrown, so the caller
	 * can receive a panel that is only partly built.
	 */
	public TrainingViewObjectives(int type) {
		super();
		try {
			labels = new TOMALabels();
			_type = type;
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		this.setBackground(TOMAColors.trainingTabBackgroundColor);
		// Introduction
		jPanel1.setLayout(gridBagLayout1);
		jPanel1.setBackground(TOMAColors.trainingTabBackgroundColor);
		label_introduction.setText(labels
				.get("ixredex.toma.trainingview.objectives.introduction"));
		// Template rule for the introduction: with a maximum of 500, a label reading "X" becomes
		// "X (500)".
		TOMATemplateResult introResult = TOMATemplateView.getTemplateResult(
				_type,
				"objectivesIntroduction");

		// -1 si la valeur maximale n'a pas été renseignée sinon on l'affiche
		if (introResult.getMaximum() > -1)
			label_introduction.setText(label_introduction.getText() + " ("
					+ new Integer(introResult.getMaximum()) + ")");

		// Désactivation du composant si la résultante est "forbidden"
		if (introResult.isForbidden())
			introduction.setEnabled(false);
		JScrollPane pane_introduction = new JScrollPane(introduction);

		// Conclusion
		label_conclusion.setText(labels
				.get("ixredex.toma.trainingview.objectives.conclusion"));
		TOMATemplateResult cclResult = TOMATemplateView.getTemplateResult(
				_type,
				"objectivesConclusion");
		// -1 si la valeur maximale n'a pas été renseignée sinon on l'affiche
		if (cclResult.getMaximum() > -1)
			label_conclusion.setText(label_conclusion.getText() + " ("
					+ new Integer(cclResult.getMaximum()) + ")");

		// Désactivation du composant si la résultante est "forbidden"
		if (cclResult.isForbidden())
			conclusion.setEnabled(false);
		JScrollPane pane_conclusion = new JScrollPane(conclusion);

		// The point class name, this one-entry type array and the matching value array describe
		// the single Integer argument for each point panel. setData builds the same panel directly
		// with new SubPointDealtWithPanel(new Integer(pointLength)).
		Class[] classes = new Class[1];
		classes[0] = Class.forName("java.lang.Integer");
		Object[] values = new Object[1];
		values[0] = new Integer(pointLength);

		TOMATemplateResult pointResult = TOMATemplateView.getTemplateResult(
				_type,
				"objectivesPoint");
		if (pointResult != null) {
			if (pointResult.getMaximum() > -1) {
				// With a maximum of 200, the caption becomes "(200 " followed by the forEachPoint
				// label and ")". It is passed as an extra last argument; the other branches make
				// the same call without it.
				String forEachPoint = "("
						+ pointResult.getMaximum()
						+ " "
						+ labels.get("ixredex.toma.trainingview.objectives.forEachPoint")
						+ ")";
				points = new TOMAMultipleElements(
						"ixredex.toma.view.SubPointDealtWithPanel",
						classes,
						values,
						0,
						null,
						labels.get("ixredex.toma.trainingview.objectives.addPoint"),
						labels.get("ixredex.toma.trainingview.objectives.removePoint"),
						TOMAColors.multipleElementsColor, pointFrameLength,
						pointFrameHeight, forEachPoint);
			} else {
				points = new TOMAMultipleElements(
						"ixredex.toma.view.SubPointDealtWithPanel",
						classes,
						values,
						0,
						null,
						labels.get("ixredex.toma.trainingview.objectives.addPoint"),
						labels.get("ixredex.toma.trainingview.objectives.removePoint"),
						TOMAColors.multipleElementsColor, pointFrameLength,
						pointFrameHeight);
			}
		} else
			points = new TOMAMultipleElements(
					"ixredex.toma.view.SubPointDealtWithPanel",
					classes,
					values,
					0,
					null,
					labels.get("ixredex.toma.trainingview.objectives.addPoint"),
					labels.get("ixredex.toma.trainingview.objectives.removePoint"),
					TOMAColors.multipleElementsColor, pointFrameLength,
					pointFrameHeight);
		// Désactivation du composant si la résultante est "forbidden"
		if (pointResult.isForbidden())
			points.setEnabled(false);
		// The block-wide result is applied after the per-part ones. A forbidden block therefore
		// disables all three editors, whatever the individual results allow.
		result = TOMATemplateView
				.getTemplateResult(
						_type,
						"objectives");
		if (result.isForbidden()) {
			introduction.setEnabled(false);
			conclusion.setEnabled(false);
			points.setEnabled(false);
		}
		// jPanel1 goes into the viewport, so the whole form scrolls as one piece.
		this.getViewport().add(jPanel1, null);

		// On applique le layout au panel et on ajoute les composants
		int anchor = GridBagConstraints.NORTHWEST;
		// Rows 0 to 4 of column 0 hold, in order, the introduction label, the introduction pane,
		// the points, the conclusion label and the conclusion pane. The glue in row 5 (weighty
		// 1.0) and column 1 (weightx 1.0) takes up the spare space and keeps the content at the
		// top left.
		int fill = GridBagConstraints.BOTH;
		jPanel1.add(label_introduction, new GridBagConstraints(0, 0, 1, 1,
				0.0, 0.0, anchor, fill, new Insets(0, 10, 0, 0), 0, 0));
		jPanel1.add(pane_introduction, new GridBagConstraints(0, 1, 1, 1, 0.0,
				0.0, anchor, fill, new Insets(0, 10, 5, 0), 0, 0));
		jPanel1.add(points, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
				anchor, fill, new Insets(0, 10, 0, 0), 0, 0));
		jPanel1.add(label_conclusion, new GridBagConstraints(0, 3, 1, 1, 0.0,
				0.0, anchor, fill, new Insets(5, 10, 0, 0), 0, 0));
		jPanel1.add(pane_conclusion, new GridBagConstraints(0, 4, 1, 1, 0.0,
				0.0, anchor, fill, new Insets(0, 10, 0, 0), 0, 0));
		jPanel1.add(Box.createGlue(), new GridBagConstraints(0, 5, 1, 1, 0.0,
				1.0, anchor, fill, new Insets(0, 0, 0, 0), 0, 0));
		jPanel1.add(Box.createGlue(), new GridBagConstraints(1, 0, 1, 1, 1.0,
				0.0, anchor, fill, new Insets(0, 0, 0, 0), 0, 0));
	}

	/**
	 * Writes the introduction, a new Vector of the point Strings in display order, and the
	 * conclusion onto t. Every element is cast to SubPointDealtWithPanel, so the points list must
	 * hold only that type.
	 */
	public void getData(Training t) {
		t.setObjectivesIntroduction(introduction.getText());
		JComponent[] elements = points.getElements();
		int size = elements.length;
		Vector objectives = new Vector();
		for (int i = 0; i < size; i++) {
			SubPointDealtWithPanel sub = (SubPointDealtWithPanel) elements[i];
			objectives.addElement(sub.getData());
		}
		t.setObjectives(objectives);
		t.setObjectivesConclusion(conclusion.getText());
	}

	/**
	 * A null objectives Vector leaves the current point panels in place, and null entries are
	 * skipped. For example, ["a", null, "b"] gives two panels. The forbidden check runs again
	 * after setElements because the list now holds new panels.
	 */
	public void setData(Training t) {
		introduction.setText(t.getObjectivesIntroduction());
		Vector objectives = t.getObjectives();
		if (objectives != null) {
			Vector elements = new Vector();
			Iterator iter = objectives.iterator();
			String point;
			SubPointDealtWithPanel sub;
			while (iter.hasNext()) {
				point = (String) iter.next();
				if (point != null) {
					sub = new SubPointDealtWithPanel(new Integer(pointLength));
					sub.setData(point);
					elements.add(sub);
				}
			}
			points.setElements(elements);
			// Désactivation du composant si la résultante est "forbidden"
			if (result.isForbidden()
					|| TOMATemplateView
							.getTemplateResult(
									_type,
									"objectivesPoint")
							.isForbidden())
				points.setEnabled(false);
		}
		conclusion.setText(t.getObjectivesConclusion());
	}

	/**
	 * Vérifie que les éléments du template sont conformes
	 * 
	 * @param type
	 *            type de la formation
	 * @return null si OK ou les problèmes renconrés sinon
	 */
	public String testTemplateElements(int type) {
		// Problems build up as lines that each start with "\n". The checks use the type argument,
		// not _type, and this local result hides the field.
		String msg = "";
		TOMATemplateResult result = TOMATemplateView
				.getTemplateResult(
						type,
						"objectives");
		// The mandatory rule fails only when the introduction, the conclusion and the point list
		// are all empty. Filling any one of them is enough to pass.
		if (result.isMandatory()) {
			TrainingCourse tc = new TrainingCourse();
			this.getData(tc);
			// on vérifie que le contenu du panel est bien présent
			if ((tc.getObjectivesIntroduction() == null || tc
					.getObjectivesIntroduction().equals(""))
					&& (tc.getObjectivesConclusion() == null || tc
							.getObjectivesConclusion().equals(""))
					&& (tc.getObjectives() == null || tc.getObjectives()
							.isEmpty())) {
				msg += "\n"
						+ labels.get("ixredex.toma.trainingview.objectives")
						+ " : "
						+ labels.get("ixredex.toma.trainingview.templateMandatoryProblem");
			}
		}

		// With a maximum of 100, a 120-character introduction adds one line to the message; a
		// maximum of -1 skips the check.
		String intro = introduction.getText();
		TOMATemplateResult introResult = TOMATemplateView
				.getTemplateResult(
						type,
						"objectivesIntroduction");

		// -1 si la valeur maximale n'a pas d'importance
		if (intro != null && introResult.getMaximum() > -1
				&& intro.length() > introResult.getMaximum())
			msg += "\n"
					+ labels.get("ixredex.toma.trainingview.objectives.objectivesIntroduction")
					+ " : "
					+ labels.get("ixredex.toma.trainingview.templateMaximumProblem");

		JComponent[] elements = points.getElements();
		int nbPoints = elements.length;
		TOMATemplateResult pointResult = TOMATemplateView
				.getTemplateResult(
						type,
						"objectivesPoint");

		// The index j counts from zero, so the first point that is too long is reported as point
		// 0.
		for (int j = 0; j < nbPoints; j++) {
			SubPointDealtWithPanel pointPanel = (SubPointDealtWithPanel) elements[j];
			String point = pointPanel.getData();
			// -1 si la valeur maximale n'a pas d'importance
			if (point != null && pointResult.getMaximum() > -1
					&& point.length() > pointResult.getMaximum())
				msg += "\n"
						+ labels.get("ixredex.toma.trainingview.objectives.objectivesPoint")
						+ " "
						+ j
						+ " : "
						+ labels.get("ixredex.toma.trainingview.templateMaximumProblem");
		}
		String ccl = conclusion.getText();
		TOMATemplateResult cclResult = TOMATemplateView
				.getTemplateResult(
						type,
						"objectivesConclusion");
		// -1 si la valeur maximale n'a pas d'importance
		if (ccl != null && cclResult.getMaximum() > -1
				&& ccl.length() > cclResult.getMaximum())
			msg += "\n"
					+ labels.get("ixredex.toma.trainingview.objectives.objectivesConclusion")
					+ " : "
					+ labels.get("ixredex.toma.trainingview.templateMaximumProblem");

		// Suppression du \n si rien
		if (msg.equals(""))
			msg = null;

		// Callers get null when no problem was found, and otherwise a message starting with a line
		// break.
		return msg;
	}
}
