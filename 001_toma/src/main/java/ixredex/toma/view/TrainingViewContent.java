/*
 * Builds a scrollable Swing form for a training's content description: an introduction text area,
 * a growable list of point panels and a conclusion text area, stacked in one column of a grid-bag
 * panel. Template results looked up for the training type decide which fields are disabled and
 * whether labels show a maximum length. setData fills the widgets from a Training, getData copies
 * them back, and testTemplateElements reads the current widgets to build a newline-separated list
 * of template problems, or null when there are none. setData reads the result field that jbInit
 * sets, so it relies on construction having finished.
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

public class TrainingViewContent extends JScrollPane {
	/**
	 * introHeight and introLength are the two size arguments given to both text areas; pointLength
	 * is the single Integer given to every point panel, both through jbInit's argument arrays and
	 * directly in setData.
	 */
	private static int introLength=60, introHeight=4, pointLength=53;
	/**
	 * Passed as the last two size arguments of the points list.
	 */
	private static int pointFrameLength=600, pointFrameHeight=250;
	JPanel jPanel1 = new JPanel();
	TOMALabel label_introduction = new TOMALabel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	TOMATextArea introduction = new TOMATextArea(introHeight,introLength);
	TOMALabel label_conclusion = new TOMALabel();
	TOMATextArea conclusion = new TOMATextArea(introHeight,introLength);
	TOMAMultipleElements points;
	private TOMALabels labels;
	/**
	 * Holds the contentDescription template result set in jbInit; it stays null if jbInit throws
	 * before that lookup.
	 */
	private TOMATemplateResult result;
	private int _type;

	/**
	 * Construct the content view for the given training type
	 */
	public TrainingViewContent(int type) {
		// Exceptions from jbInit are only printed, so a failed template lookup still yields a
		// partly built view instead of a failed construction.
		try {
			labels = new TOMALabels();
			_type=type;
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Component initialization
	 */
	private void jbInit() throws Exception  {
		this.setBackground(TOMAColors.trainingTabBackgroundColor);
		jPanel1.setLayout(gridBagLayout1);
		jPanel1.setBackground(TOMAColors.trainingTabBackgroundColor);

		label_introduction.setText(labels.get("ixredex.toma.trainingview.content.introduction"));
		TOMATemplateResult introResult = TOMATemplateView.getTemplateResult(_type,"contentIntroduction");
		// A maximum of -1 means no limit; a maximum of 200 appends " (200)" to the label text.
		if(introResult.getMaximum() > -1) {
			label_introduction.setText(label_introduction.getText() + " (" + new Integer(introResult.getMaximum()) + ")");
		}
		// A forbidden field stays visible but cannot be edited.
		if(introResult.isForbidden()) {
			this.introduction.setEnabled(false);
		}
		JScrollPane pane_introduction = new JScrollPane(this.introduction);
		label_conclusion.setText(labels.get("ixredex.toma.trainingview.content.conclusion"));
		TOMATemplateResult cclResult = TOMATemplateView.getTemplateResult(_type,"contentConclusion");
		if(cclResult.getMaximum() > -1) {
			label_conclusion.setText(label_conclusion.getText() + " (" + new Integer(cclResult.getMaximum()) + ")");
		}
		if(cclResult.isForbidden()) {
			this.conclusion.setEnabled(false);
		}
		JScrollPane pane_conclusion = new JScrollPane(this.conclusion);

		// The one-element arrays pair Integer with pointLength, the same argument setData gives
		// SubPointDealtWithPanel directly, and go to TOMAMultipleElements together with that class
		// name.
		Class[] classes = new Class[1];
		classes[0] = Class.forName("java.lang.Integer");
		Object[] values = new Object[1];
		values[0] = new Integer(pointLength);
		TOMATemplateResult pointResult = TOMATemplateView.getTemplateResult(_type,"contentPoint");
		// With a maximum of 100, the extra text passed last reads "(100 " followed by the
		// forEachPoint label and ")"; without a maximum the shorter constructor is used.
		if(pointResult != null && pointResult.getMaximum()>-1) {
			String forEachPoint = "(" + pointResult.getMaximum() + " " + labels.get("ixredex.toma.trainingview.content.forEachPoint") + ")";
			points = new TOMAMultipleElements("ixredex.toma.view.SubPointDealtWithPanel", classes, values, 0,
					null, labels.get("ixredex.toma.trainingview.content.addPoint"),
					labels.get("ixredex.toma.trainingview.content.removePoint"), TOMAColors.multipleElementsColor,
					pointFrameLength,pointFrameHeight, forEachPoint);
		} else {
			points = new TOMAMultipleElements("ixredex.toma.view.SubPointDealtWithPanel", classes, values, 0,
					null, labels.get("ixredex.toma.trainingview.content.addPoint"),
					labels.get("ixredex.toma.trainingview.content.removePoint"), TOMAColors.multipleElementsColor,
					pointFrameLength,pointFrameHeight);		}
		if(pointResult.isForbidden()) {
			this.points.setEnabled(false);
		}

		// A forbidden contentDescription disables all three parts, whatever the individual field
		// results say.
		result = TOMATemplateView.getTemplateResult(_type,"contentDescription");
		if(result.isForbidden()) {
			this.introduction.setEnabled(false);
			this.conclusion.setEnabled(false);
			this.points.setEnabled(false);
		}
		// The panel goes into the viewport so the whole form scrolls as one.
		this.getViewport().add(jPanel1, null);

		// Rows 0 to 4 of column 0 hold the widgets in reading order, each indented 10 pixels from
		// the left.
		jPanel1.add(
				label_introduction,
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,GridBagConstraints.NORTHWEST,
						GridBagConstraints.BOTH,
						new Insets(0, 10, 0, 0), 0, 0));
		jPanel1.add(
				pane_introduction,
				new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,GridBagConstraints.NORTHWEST,
						GridBagConstraints.BOTH,
						new Insets(0, 10, 5, 0), 0, 0));
		jPanel1.add(
				points,
				new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,GridBagConstraints.NORTHWEST,
						GridBagConstraints.BOTH,
						new Insets(0, 10, 0, 0), 0, 0));
		jPanel1.add(
				label_conclusion,
				new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,GridBagConstraints.NORTHWEST,
						GridBagConstraints.BOTH,
						new Insets(5, 10, 0, 0), 0, 0));
		jPanel1.add(
				pane_conclusion,
				new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,GridBagConstraints.NORTHWEST,
						GridBagConstraints.BOTH,
						new Insets(0, 10, 0, 0), 0, 0));
		// This glue in row 5 takes all extra height, keeping the fields at the top; the glue in
		// column 1 takes all extra width.
		this.jPanel1.add(
				Box.createGlue(),
				new GridBagConstraints(0, 5, 1, 1, 0.0d, 1.0d, GridBagConstraints.NORTHWEST,
						GridBagConstraints.BOTH,
						new Insets(0, 0, 0, 0), 0, 0));
		this.jPanel1.add(
				Box.createGlue(),
				new GridBagConstraints(1, 0, 1, 1, 1.0d, 0.0d, GridBagConstraints.NORTHWEST,
						GridBagConstraints.BOTH,
						new Insets(0, 0, 0, 0), 0, 0));
	}

	/**
	 * Points are copied in list order; each element is cast to SubPointDealtWithPanel, so the list
	 * must hold only that class. The vector is always set, empty when there are no points.
	 */
	public void getData(Training t) {
		t.setContentDescriptionIntroduction(this.introduction.getText());
		JComponent[] elements = this.points.getElements();
		int size = elements.length;
		Vector objectives = new Vector();
		for(int i=0; i<size;i++) {
			SubPointDealtWithPanel sub = (SubPointDealtWithPanel) elements[i];
			objectives.addElement(sub.getData());
		}
		t.setContentDescription(objectives);
		t.setContentDescriptionConclusion(this.conclusion.getText());
	}

	/**
	 * Null point strings are skipped, and a null vector leaves the current point panels as they
	 * were. After the points are replaced, they are disabled again if contentDescription or
	 * contentPoint is forbidden.
	 */
	public void setData(Training t) {
		this.introduction.setText(t.getContentDescriptionIntroduction());
		Vector objectives = t.getContentDescription();
		if(objectives != null) {
			Vector elements = new Vector();
			Iterator iter = objectives.iterator();
			String point;
			while(iter.hasNext()) {
				point = (String) iter.next();
				if(point != null) {
					SubPointDealtWithPanel sub = new SubPointDealtWithPanel(new Integer(pointLength));
					sub.setData(point);
					elements.add(sub);
				}
			}

			points.setElements(elements);
			if(result.isForbidden() || TOMATemplateView.getTemplateResult(_type,"contentPoint").isForbidden()) {
				this.points.setEnabled(false);
			}
		}
		this.conclusion.setText(t.getContentDescriptionConclusion());
	}

	/**
	 * Checks against the given type, not _type. The mandatory check fails only when introduction,
	 * conclusion and points are all empty; it copies the widgets into a new TrainingCourse through
	 * getData.
	 */
	public String testTemplateElements(int type) {
		String msg = "";
		TOMATemplateResult result = TOMATemplateView.getTemplateResult(type,"contentDescription");
		if(result.isMandatory()) {
			TrainingCourse tc = new TrainingCourse();
			this.getData(tc);
			if(
					(tc.getContentDescriptionIntroduction() == null || tc.getContentDescriptionIntroduction().equals(""))
					&&
					(tc.getContentDescriptionConclusion() == null || tc.getContentDescriptionConclusion().equals(""))
					&&
					(tc.getContentDescription() == null || tc.getContentDescription().isEmpty())
			) {
				msg = "\n" + labels.get("ixredex.toma.trainingview.content") + " : " + labels.get("ixredex.toma.trainingview.templateMandatoryProblem");
			}
		}

		String intro = this.introduction.getText();
		TOMATemplateResult introResult = TOMATemplateView.getTemplateResult(type,"contentIntroduction");
		// With a maximum of 100, an introduction of 120 characters adds one problem line.
		if(intro != null && introResult.getMaximum() > -1 && intro.length() > introResult.getMaximum()) {
			msg += "\n" + labels.get("ixredex.toma.trainingview.content.contentIntroduction") + " : " + labels.get("ixredex.toma.trainingview.templateMaximumProblem");
		}

		JComponent[] elements = this.points.getElements();
		int nbPoints = elements.length;
		SubPointDealtWithPanel pointPanel;
		TOMATemplateResult pointResult = TOMATemplateView.getTemplateResult(type,"contentPoint");
		// Each point is checked on its own; j is zero-based, so the first point is reported as
		// point 0.
		for(int j=0; j<nbPoints;j++) {
			pointPanel = (SubPointDealtWithPanel) elements[j];
			String point = pointPanel.getData();
			if(point != null && pointResult.getMaximum() > -1 && point.length() > pointResult.getMaximum()) {
				msg += "\n" + labels.get("ixredex.toma.trainingview.content.contentPoint") + " " + j + " : " + labels.get("ixredex.toma.trainingview.templateMaximumProblem");
			}
		}

		String ccl = this.conclusion.getText();
		TOMATemplateResult cclResult = TOMATemplateView.getTemplateResult(type,"contentConclusion");
		if(ccl != null && cclResult.getMaximum() > -1 && ccl.length() > cclResult.getMaximum()) {
			msg += "\n" + labels.get("ixredex.toma.trainingview.content.contentConclusion") + " : " + labels.get("ixredex.toma.trainingview.templateMaximumProblem");
		}
		// An empty message becomes null, so a null return means no problems were found.
		if(msg.equals("")) {
			msg = null;
		}
		return msg;
	}
}
