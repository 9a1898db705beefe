/*
 * Builds a scrollable form for the points a training deals with, holding an introduction, a list
 * of PointDealtWithsComboBoxes panels and a conclusion. As the form is built, template results
 * from TOMATemplateView for each part and for the whole "pointsDealtWith" block add maximum
 * lengths to labels and disable forbidden parts. getData and setData move the content between the
 * widgets and a Training as one ExtendedList. That list holds the introduction, one nested
 * ExtendedList per point and the conclusion. testTemplateElements checks the mandatory rule and
 * the length limits at both levels of that nesting, and returns the problems found or null.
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

import toolbox.text.ExtendedList;

public class TrainingViewPoints extends JScrollPane {

	/**
	 * Sizes for the editors: introHeight and introLength are the first and second arguments of
	 * each TOMATextArea, and the two frame values go to TOMAMultipleElements.
	 */
	private static int introLength = 60;
	private static int introHeight = 4;
	private static int pointFrameLength = 600;
	private static int pointFrameHeight = 250;

	/**
	 * Training type used for every template lookup in jbInit and setData. It is also the Integer
	 * argument given to each PointDealtWithsComboBoxes.
	 */
	private int _type;

	JPanel jPanel1 = new JPanel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	TOMALabel label_introduction = new TOMALabel();
	TOMATextArea introduction = new TOMATextArea(introHeight, introLength);
	TOMALabel label_conclusion = new TOMALabel();
	TOMATextArea conclusion = new TOMATextArea(introHeight, introLength);
	TOMAMultipleElements points;

	private TOMALabels labels = null;

	/**
	 * Block-wide template result, stored by jbInit so that setData can check it again after it
	 * replaces the point panels.
	 */
	private TOMATemplateResult result;

	/**
	 * _type is set before the try block, so it holds the type even if loading labels or jbInit
	 * throws. Such an exception is printed and not rethrown.
	 */
	public TrainingViewPoints(int type) {
		super();
		_type = type;
		try {
			labels = new TOMALabels();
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
				.get("ixredex.toma.trainingview.pointsDealtWith.introduction"));
		// Template rule for the introduction: with a maximum of 300, a label reading "X" becomes
		// "X (300)".
		TOMATemplateResult introResult = TOMATemplateView.getTemplateResult(
				_type,
				"pdwIntroduction");
		// On ne l'affiche que si c'est positionné, -1 sinon
		if (introResult.getMaximum() > -1)
			label_introduction.setText(label_introduction.getText() + " ("
					+ new Integer(introResult.getMaximum()) + ")");
		// Désactivation du composant si la résultante est "forbidden"
		if (introResult.isForbidden())
			introduction.setEnabled(false);
		JScrollPane pane_introduction = new JScrollPane(introduction);

		// Conclusion
		label_conclusion.setText(labels
				.get("ixredex.toma.trainingview.pointsDealtWith.conclusion"));
		TOMATemplateResult cclResult = TOMATemplateView.getTemplateResult(
				_type,
				"pdwConclusion");
		// On ne l'affiche que si c'est positionné, -1 sinon
		if (cclResult.getMaximum() > -1)
			label_conclusion.setText(label_conclusion.getText() + " ("
					+ new Integer(cclResult.getMaximum()) + ")");
		// Désactivation du composant si la résultante est "forbidden"
		if (cclResult.isForbidden())
			conclusion.setEnabled(false);
		JScrollPane pane_conclusion = new JScrollPane(conclusion);

		// The class name, this one-entry type array and the matching value array describe each
		// point panel's single Integer argument, here the training type. setData builds the same
		// panel directly with new PointDealtWithsComboBoxes(new Integer(_type)).
		Class[] classes = new Class[1];
		classes[0] = Class.forName("java.lang.Integer");
		Object[] values = new Object[1];
		values[0] = new Integer(_type);

		points = new TOMAMultipleElements(
				"ixredex.toma.view.PointDealtWithsComboBoxes", classes, values,
				0, null, labels
						.get("ixredex.toma.trainingview.pointsDealtWith.addPoint"),
				labels.get("ixredex.toma.trainingview.pointsDealtWith.removePoint"),
				TOMAColors.multipleElementsColor, pointFrameLength,
				pointFrameHeight);

		// The per-point rule is looked up under "pointDealtWith". The block-wide rule that follows
		// uses the plural key "pointsDealtWith".
		TOMATemplateResult pointResult = TOMATemplateView.getTemplateResult(
				_type,
				"pointDealtWith");
		// Désactivation du composant si la résultante est "forbidden"
		if (pointResult.isForbidden())
			points.setEnabled(false);
		// The block-wide result is applied last. A forbidden block therefore disables the
		// introduction, the conclusion and the points, whatever the per-part results allow.
		result = TOMATemplateView
				.getTemplateResult(
						_type,
						"pointsDealtWith");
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
		// the points, the conclusion label and the conclusion pane. The glue in row 5 and column 1
		// takes the spare height and width, keeping the content at the top left.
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
	 * A new ExtendedList is built on every call and given to t as one object. It holds the
	 * introduction, then each panel's own ExtendedList in display order, then the conclusion.
	 * Every element is cast to PointDealtWithsComboBoxes.
	 */
	public void getData(Training t) {
		ExtendedList ex = new ExtendedList();
		ex.setIntroduction(introduction.getText());
		JComponent[] elements = points.getElements();
		int size = elements.length;
		for (int i = 0; i < size; i++) {
			PointDealtWithsComboBoxes box = (PointDealtWithsComboBoxes) elements[i];
			ExtendedList ex2 = box.getData();
			ex.addElement(ex2);
		}
		ex.setConclusion(conclusion.getText());
		t.setPointsDealtWith(ex);
	}

	/**
	 * A null ExtendedList leaves every widget unchanged. A null inner list leaves the point panels
	 * as they were but still sets the introduction and conclusion. Null entries are skipped, so a
	 * list of three entries with one null gives two panels.
	 */
	public void setData(Training t) {
		ExtendedList pdw = t.getPointsDealtWith();
		if (pdw != null) {
			introduction.setText(pdw.getIntroduction());
			Vector elements = new Vector();
			Vector l = pdw.getList();
			Iterator iter;
			if (l != null) {
				iter = l.iterator();
				while (iter.hasNext()) {
					ExtendedList ex2 = (ExtendedList) iter.next();
					if (ex2 != null) {
						PointDealtWithsComboBoxes box = new PointDealtWithsComboBoxes(new Integer(_type));
						box.setData(ex2);
						elements.add(box);
					}
				}
				// The forbidden check runs again after setElements because the list now holds new
				// panels.
				points.setElements(elements);
				// Désactivation du composant si la résultante est "forbidden"
				if (result.isForbidden()
						|| TOMATemplateView
								.getTemplateResult(
										_type,
										"pointDealtWith")
								.isForbidden())
					points.setEnabled(false);
			}
			conclusion.setText(pdw.getConclusion());
		}
	}

	/**
	 * Vérifie que les éléments du template sont conformes
	 * @param type type de la formation
	 * @return
	 *   null si OK ou les problèmes renconrés sinon
	 */
	public String testTemplateElements(int type) {
		// Problems build up as lines that each start with "\n". The checks use the type argument,
		// not _type, and this local result hides the field.
		String msg = "";
		TOMATemplateResult result = TOMATemplateView
				.getTemplateResult(
						type,
						"pointsDealtWith");
		// getData is run into a throwaway TrainingCourse to read the current widgets. The
		// mandatory rule fails only when the introduction, the conclusion and the point list are
		// all empty.
		if (result.isMandatory()) {
			TrainingCourse tc = new TrainingCourse();
			this.getData(tc);
			ExtendedList pdw = tc.getPointsDealtWith();
			// on vérifie que le contenu du panel est bien présent
			if ((pdw.getIntroduction() == null || pdw.getIntroduction().equals(
					""))
					&& (pdw.getConclusion() == null || pdw.getConclusion()
							.equals(""))
					&& (pdw.getList() == null || pdw.getList().isEmpty())) {
				msg += "\n"
						+ labels.get("ixredex.toma.trainingview.pointsDealtWith")
						+ " : "
						+ labels.get("ixredex.toma.trainingview.templateMandatoryProblem");
			}
		}

		String intro = introduction.getText();
		TOMATemplateResult introResult = TOMATemplateView
				.getTemplateResult(
						type,
						"pdwIntroduction");

		// -1 si la valeur maximale n'a pas d'importance
		if (intro != null && introResult.getMaximum() > -1
				&& intro.length() > introResult.getMaximum())
			msg += "\n"
					+ labels.get("ixredex.toma.trainingview.pointsDealtWith.pdwIntroduction")
					+ " : "
					+ labels.get("ixredex.toma.trainingview.templateMaximumProblem");

		JComponent[] elements = points.getElements();
		int nbPoints = elements.length;
		// Three rules for the inside of each point are fetched once, before the loop:
		// subPwdIntroduction, subPwdConclusion and subPwdPoint.
		TOMATemplateResult subPwdIntroductionResult = TOMATemplateView
				.getTemplateResult(
						type,
						"subPwdIntroduction");
		TOMATemplateResult subPwdConclusionResult = TOMATemplateView
				.getTemplateResult(
						type,
						"subPwdConclusion");
		TOMATemplateResult subPwdPointResult = TOMATemplateView
				.getTemplateResult(
						type,
						"subPwdPoint");
		// Each point is checked on its introduction, each of its sub point Strings, and its
		// conclusion. Every value longer than a maximum that is set adds one line to the message.
		for (int j = 0; j < nbPoints; j++) {
			PointDealtWithsComboBoxes subPoint = (PointDealtWithsComboBoxes) elements[j];
			ExtendedList list = subPoint.getData();
			String subIntro = list.getIntroduction();

			// -1 si la valeur maximale n'a pas d'importance
			if (subIntro != null
					&& subPwdIntroductionResult.getMaximum() > -1
					&& subIntro.length() > subPwdIntroductionResult.getMaximum())

				msg += "\n"
						+ labels.get("ixredex.toma.trainingview.pointsDealtWith.point.subPdwIntroduction")
						+ " : "
						+ labels.get("ixredex.toma.trainingview.templateMaximumProblem");

			Vector subPoints = list.getList();
			int nbSubPoints = subPoints.size();
			// The index k restarts at zero for each point, and the message does not include j. The
			// same sub point number can therefore appear for different points.
			for (int k = 0; k < nbSubPoints; k++) {
				String sub = (String) subPoints.elementAt(k);
				// -1 si la valeur maximale n'a pas d'importance
				if (sub != null && subPwdPointResult.getMaximum() > -1
						&& sub.length() > subPwdPointResult.getMaximum())
					msg += "\n"
							+ labels.get("ixredex.toma.trainingview.pointsDealtWith.point.subPdwPoint")
							+ " "
							+ k
							+ " : "
							+ labels.get("ixredex.toma.trainingview.templateMaximumProblem");
			}

			String subCcl = list.getConclusion();
			// -1 si la valeur maximale n'a pas d'importance
			if (subCcl != null && subPwdConclusionResult.getMaximum() > -1
					&& subCcl.length() > subPwdConclusionResult.getMaximum())

				msg += "\n"
						+ labels.get("ixredex.toma.trainingview.pointsDealtWith.point.subPdwConclusion")
						+ " : "
						+ labels.get("ixredex.toma.trainingview.templateMaximumProblem");
		}
		// With a maximum of 200, a 250-character conclusion adds one line; a maximum of -1 skips
		// the check.
		String ccl = conclusion.getText();
		TOMATemplateResult cclResult = TOMATemplateView
				.getTemplateResult(
						type,
						"pdwConclusion");
		// -1 si la valeur maximale n'a pas d'importance
		if (ccl != null && cclResult.getMaximum() > -1
				&& ccl.length() > cclResult.getMaximum())
			msg += "\n"
					+ labels.get("ixredex.toma.trainingview.pointsDealtWith.pdwConclusion")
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
