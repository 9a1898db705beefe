/*
 * Builds the read-only header panel for any Training: title, code, begin and end validity dates,
 * level, mode of organization and slots. Dates are shown as day/month/year built from Calendar
 * fields. Level, mode of organization and slots are shown by getName(), and a null value leaves
 * its area blank. The layout uses the same four-column GridBagLayout with one reused constraints
 * object as the other section panels. Unlike them, this panel uses auxBackgroundColor, not
 * auxBackgroundColor2.
 */
package ixredex.toma.view;

import ixredex.toma.data.Level;
import ixredex.toma.data.ModeOfOrganization;
import ixredex.toma.data.Slot;
import ixredex.toma.data.TOMALabels;
import ixredex.toma.data.Training;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.sql.Date;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;

import javax.swing.JPanel;

public class ViewTrainingMain extends JPanel
{
  private TOMALabels labels = new TOMALabels();

  public ViewTrainingMain(Training t)
  {
    setLayout(new GridBagLayout());
    // Starting constraints: row 0 and column 0, width 1, top-left anchor and no fill. Only gridx
    // and gridy change below.
    GridBagConstraints cons = new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0);

    // TITLE
    TOMALabel label_title = new TOMALabel(labels.get("ixredex.toma.trainingview.title"));
    add(label_title, cons);

    TOMATextArea title = new TOMATextArea(1, 20);
    title.setEditable(false);
    title.setText(t.getTitle());
    cons.gridx = 1;
    add(title, cons);

    // CODE
    TOMALabel label_code = new TOMALabel(labels.get("ixredex.toma.trainingview.code"));
    cons.gridx = 2;
    add(label_code, cons);

    TOMATextArea code = new TOMATextArea(1, 20);
    code.setEditable(false);
    code.setText(t.getCode());
    cons.gridx = 3;
    add(code, cons);

    // BEGIN VALIDITY
    TOMALabel label_bvd = new TOMALabel(labels.get("ixredex.toma.trainingview.beginValidityDate"));
    cons.gridy = 1;
    cons.gridx = 0;
    add(label_bvd, cons);

    TOMATextArea bvd = new TOMATextArea(1, 20);
    bvd.setEditable(false);
    Date tbvd = t.getBeginValidityDate();
    if (tbvd != null)
    {
      // The calendar uses the default time zone and locale to split the date into fields.
      GregorianCalendar cal = new GregorianCalendar();
      cal.setTime(tbvd);
      // Calendar.MONTH starts at 0, hence the +1. There is no zero padding, so the fifth day of
      // the third month shows as 5/3/ followed by the year.
      bvd.setText(new Integer(cal.get(Calendar.DAY_OF_MONTH)) + "/" + new Integer(cal.get(Calendar.MONTH) + 1) + "/" + new Integer(cal.get(Calendar.YEAR)));
    }
    cons.gridx = 1;
    add(bvd, cons);

    // LEVEL
    TOMALabel label_level = new TOMALabel(labels.get("ixredex.toma.trainingview.level"));
    cons.gridx = 2;
    add(label_level, cons);

    TOMATextArea level = new TOMATextArea(1, 20);
    level.setEditable(false);
    Level tlevel = t.getLevel();
    // The level and the mode of organization are optional; a null leaves the area blank.
    if (tlevel != null) level.setText(tlevel.getName());
    cons.gridx = 3;
    add(level, cons);

    // END VALIDITY
    TOMALabel label_evd = new TOMALabel(labels.get("ixredex.toma.trainingview.endValidityDate"));
    cons.gridx = 0;
    cons.gridy = 2;
    add(label_evd, cons);

    TOMATextArea evd = new TOMATextArea(1, 20);
    evd.setEditable(false);
    Date tevd = t.getEndValidityDate();
    if (tevd != null)
    {
      GregorianCalendar cal = new GregorianCalendar();
      cal.setTime(tevd);
      // Same day/month/year format as the begin date.
      evd.setText(new Integer(cal.get(Calendar.DAY_OF_MONTH)) + "/" + new Integer(cal.get(Calendar.MONTH) + 1) + "/" + new Integer(cal.get(Calendar.YEAR)));
    }
    cons.gridx = 1;
    add(evd, cons);

    // MODE OF ORGANIZATION
    TOMALabel label_moo = new TOMALabel(labels.get("ixredex.toma.trainingview.modeOfOrganization"));
    cons.gridx = 2;
    add(label_moo, cons);

    TOMATextArea moo = new TOMATextArea(1, 20);
    moo.setEditable(false);
    ModeOfOrganization tmoo = t.getModeOfOrganization();
    if (tmoo != null) moo.setText(tmoo.getName());
    cons.gridx = 3;
    add(moo, cons);

    // SLOTS
    TOMALabel label_slots = new TOMALabel(labels.get("ixredex.toma.trainingview.slots"));
    cons.gridx = 0;
    cons.gridy = 3;
    add(label_slots, cons);

    TOMATextArea slots = new TOMATextArea(1, 20);
    slots.setEditable(false);
    // Declared outside the null check so the area is always given text, "" when there are no
    // slots.
    String txtSlots = "";
    if (t.getSlots() != null)
    {
      Iterator iter = t.getSlots().iterator();
      while (iter.hasNext())
      {
        Slot s = (Slot)iter.next();
        txtSlots = txtSlots + s.getName() + "\n";
      }
      // trim() removes the newline after the last slot name.
      txtSlots = txtSlots.trim();
    }
    slots.setText(txtSlots);
    cons.gridx = 1;
    add(slots, cons);

    // This background differs from the auxBackgroundColor2 used by the other section panels.
    setBackground(TOMAColors.auxBackgroundColor);
  }
}
