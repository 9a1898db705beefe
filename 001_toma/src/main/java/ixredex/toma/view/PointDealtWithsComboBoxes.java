/*
 * Builds a scrollable form for one "points dealt with" list: an introduction text area, a variable
 * list of point sub-panels held by a TOMAMultipleElements, and a conclusion text area. The
 * template results for the type given at construction set each part's label suffix and whether it
 * starts disabled. getData reads the three parts into an ExtendedList in the order introduction,
 * points, conclusion. setData fills them back from such a list, building one
 * SubPointDealtWithPanel for each non-null point string.
 */
package ixredex.toma.view;

import ixredex.toma.TOMA;
import ixredex.toma.data.TOMALabels;
import ixredex.toma.data.TOMATemplateResult;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

import toolbox.text.ExtendedList;

public class PointDealtWithsComboBoxes
	extends JScrollPane
{
	
	/**
	 * Introduction and conclusion areas are 3 rows by 60 columns; each point sub-panel gets width
	 * 50, and the points frame is 483 by 105.
	 */
	private static int pointIntroLength = 60;
	private static int pointIntroHeight = 3;
	private static int pointPointLength = 50;
	private static int pointPointFrameLength = 483;
	private static int pointPointFrameHeight = 105;
	
	JPanel jPanel1 = new JPanel();
	TOMALabel label_introduction = new TOMALabel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	TOMATextArea introduction = new TOMATextArea (pointIntroHeight, pointIntroLength);
	TOMALabel label_conclusion = new TOMALabel();
	TOMATextArea conclusion = new TOMATextArea (pointIntroHeight, pointIntroLength);
	TOMALabel label_point = new TOMALabel();
	/**
	 * Stays null until jbInit runs, which happens only when the constructor receives a non-null
	 * type.
	 */
	TOMAMultipleElements points = null;
	
	private TOMALabels labels;
	
	/**
	 * Template type used for every getTemplateResult lookup, both while building the layout and
	 * again in setData.
	 */
	private int _type;
	
	
	public PointDealtWithsComboBoxes (Integer type)
	{
		super();
		
		try
		{
			labels = new TOMALabels();
			
			// With a null type only the labels are loaded; no component is laid out and points is
			// never created.
			if (type != null)
			{
				_type = type.intValue();
				
				jbInit();
			}
			else
			{
				TOMA.log (TOMA.SEVERE, "PointDealtWithsComboBox: type is null");
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private void jbInit() throws Exception
	{
		setBackground (TOMAColors.trainingTabBackgroundColor);
		
		label_introduction.setText(labels.get("ixredex.toma.trainingview.pointsDealtWith.point.introduction"));
		TOMATemplateResult introResult = TOMATemplateView.getTemplateResult (_type, "subPwdIntroduction");
		// A maximum above -1 is appended to the label, so a maximum of 200 gives "<introduction
		// label> (200)"; -1 adds nothing.
		if (introResult.getMaximum() > -1)
		{
			label_introduction.setText(label_introduction.getText() + " (" + new Integer (introResult.getMaximum()) + ")");
		}
		if (introResult.isForbidden())
		{
			introduction.setEnabled (false);
		}
		jPanel1.setLayout(gridBagLayout1);
		JScrollPane pane_introduction = new JScrollPane(introduction);
		
		label_conclusion.setText(labels.get("ixredex.toma.trainingview.pointsDealtWith.point.conclusion"));
		TOMATemplateResult cclResult = TOMATemplateView.getTemplateResult (_type, "subPwdConclusion");
		if (cclResult.getMaximum() > -1)
		{
			label_conclusion.setText(label_conclusion.getText() + " (" + new Integer (cclResult.getMaximum()) + ")");
		}
		if (cclResult.isForbidden())
		{
			conclusion.setEnabled (false);
		}
		JScrollPane pane_conclusion = new JScrollPane(conclusion);
		
		ImageIcon icon = new ImageIcon("Images/point.gif");
		label_point.setIcon(icon);
		
		// Both arrays hold one entry, the Integer type and pointPointLength (50), the same
		// argument setData passes when it builds SubPointDealtWithPanel instances itself.
		Class[] classes = new Class[1];
		classes[0] = Class.forName ("java.lang.Integer");
		Object[] values = new Object[1];
		values[0] = new Integer (pointPointLength);
		TOMATemplateResult pointResult = TOMATemplateView.getTemplateResult (_type, "subPwdPoint");
		// When the template gives a maximum, the extra trailing argument shows it per point, e.g.
		// "(80 <forEachPoint label>)"; otherwise the shorter constructor is used.
		if ((pointResult != null) && (pointResult.getMaximum() > -1))
		{
			String forEachPoint = "(" + pointResult.getMaximum() + " " + labels.get("ixredex.toma.trainingview.pointsDealtWith.point.forEachPoint") + ")";
			points = new TOMAMultipleElements("ixredex.toma.view.SubPointDealtWithPanel",
			                                 classes, values, 0, null,
			                                 labels.get("ixredex.toma.trainingview.pointsDealtWith.point.addPoint"), labels.get("ixredex.toma.trainingview.pointsDealtWith.point.removePoint"),
			                                 TOMAColors.multipleElementsColor,
			                                 pointPointFrameLength, pointPointFrameHeight, forEachPoint);
		}
		else
		{
			points = new TOMAMultipleElements("ixredex.toma.view.SubPointDealtWithPanel",
			                                 classes, values, 0, null,
			                                 labels.get("ixredex.toma.trainingview.pointsDealtWith.point.addPoint"), labels.get("ixredex.toma.trainingview.pointsDealtWith.point.removePoint"),
			                                 TOMAColors.multipleElementsColor,
			                                 pointPointFrameLength, pointPointFrameHeight);
		}
		// A forbidden point template disables the whole list, including its add and remove
		// controls.
		if (pointResult.isForbidden())
		{
			points.setEnabled (false);
		}
		
		// The point icon alone sits in column 0; every other part is stacked in column 2, rows 0
		// to 4, top to bottom.
		jPanel1.add(label_point, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 10), 0, 0));
		
		jPanel1.add(label_introduction, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 20), 0, 0));
		jPanel1.add(pane_introduction, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		
		jPanel1.add(points, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		
		jPanel1.add(label_conclusion, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		jPanel1.add(pane_conclusion, new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		
		jPanel1.setBackground (TOMAColors.multipleElementsColor);
		setBackground(TOMAColors.multipleElementsColor);
		// The inner panel becomes the viewport content, so this scroll pane scrolls the whole
		// form.
		getViewport().add(jPanel1, null);
		
		setBorder (new EmptyBorder(0, 0, 20, 0));
	}
	
	public ExtendedList getData()
	{
		ExtendedList ex = new ExtendedList();
		ex.setIntroduction (introduction.getText());
		
		// Every element is cast to SubPointDealtWithPanel, so the list must only hold that panel
		// type; point order is kept.
		JComponent[] elements = points.getElements();
		int size = elements.length;
		
		for (int i=0; i<size; i++)
		{
			SubPointDealtWithPanel sub = (SubPointDealtWithPanel)elements[i];
			ex.addElement(sub.getData());
		}
		ex.setConclusion(conclusion.getText());
		
		return ex;
	}
	
	public void setData (ExtendedList ex)
	{
		if (ex != null)
		{
			introduction.setText(ex.getIntroduction());
			
			// A null list leaves the current point panels unchanged, while the introduction and
			// conclusion are still overwritten.
			Vector list = ex.getList();
			if (list != null)
			{
				Vector elements = new Vector();
				
				Iterator iter = list.iterator();
				while (iter.hasNext())
				{
					String point = (String) iter.next();
					// Null entries are skipped, so three strings with one null yield two point
					// panels.
					if (point != null)
					{
						SubPointDealtWithPanel sub = new SubPointDealtWithPanel(new Integer (pointPointLength));
						sub.setData(point);
						elements.add(sub);
					}
				}
				points.setElements (elements);
				// setElements swaps in freshly built panels, so the forbidden state is looked up
				// again and applied to them.
				if (TOMATemplateView.getTemplateResult (_type, "subPwdPoint").isForbidden())
				{
					points.setEnabled (false);
				}
			}
			
			conclusion.setText(ex.getConclusion());
		}
	}
	
	/**
	 * Enables or disables all three parts without consulting the template, so passing true also
	 * enables parts that jbInit disabled as forbidden.
	 */
	public void setEnabled (boolean enabled)
	{
		introduction.setEnabled(enabled);
		conclusion.setEnabled(enabled);
		points.setEnabled(enabled);
	}
}
