/*
 * Panel that places an icon label to the left of a scrollable, three-row text area whose width in
 * columns comes from the constructor, both anchored top-left on a grid bag layout. Callers read
 * and write the area's text through getData and setData, and setEnabled acts on the area alone.
 */
package ixredex.toma.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class SubPointDealtWithPanel extends JPanel
{
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    TOMALabel    label_point     = new TOMALabel();
    TOMATextArea point           = new TOMATextArea();
    /**
     * Width in columns for the text area; it is read in jbInit, so a null value makes jbInit throw
     * before the components are added.
     */
    Integer      columns;

    public SubPointDealtWithPanel(Integer columns)
    {
        this.columns = columns;
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            // Failures while building are only printed, which can leave a panel without its label
            // or text area.
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception
    {
		ImageIcon icon = new ImageIcon("Images/point.gif");
        label_point.setIcon(icon);
        this.setLayout(gridBagLayout1);
        point.setColumns(columns.intValue());
        point.setRows(3);
		JScrollPane pane_point = new JScrollPane(point);
        this.add(label_point,
                 new GridBagConstraints(0, 0, 1, 1, 0, 0
                                        , GridBagConstraints.NORTHWEST,
                                        GridBagConstraints.NONE,
                                        new Insets(0, 0, 0, 5), 0, 0));
        this.add(pane_point,
                 new GridBagConstraints(1, 0, 1, 1, 0, 0
                                        , GridBagConstraints.NORTHWEST,
                                        GridBagConstraints.NONE,
                                        new Insets(2, 0, 2, 0), 0, 0));
        this.setBackground(TOMAColors.multipleElementsColor);
                         }

    public String getData()
    {
        return point.getText();
    }

    public void setData(String val)
    {
        point.setText(val);
    }
	
	public void setEnabled(boolean enabled) {
		point.setEnabled(enabled);
	}
}
