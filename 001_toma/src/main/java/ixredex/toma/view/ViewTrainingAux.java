/*
 * Builds a read-only panel showing where and by whom a training is given: its locations, training
 * contacts, inscription contacts and teachers with their competences. Each section reads a
 * collection from the Training passed to the constructor. It joins the elements' toString values
 * with newlines, trims the result and shows it in a non-editable TOMATextArea on a four-column
 * GridBagLayout grid. The inscription section appears only when the training is a
 * StandaloneTraining. One GridBagConstraints object is reused and changed between adds, so each
 * gridx, gridy and gridwidth value stays in force for every later component until it is set again.
 */
package ixredex.toma.view;

import ixredex.toma.data.Contact;
import ixredex.toma.data.Location;
import ixredex.toma.data.StandaloneTraining;
import ixredex.toma.data.TOMALabels;
import ixredex.toma.data.Teacher;
import ixredex.toma.data.Training;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Iterator;

import javax.swing.JPanel;

public class ViewTrainingAux extends JPanel
{
  /**
   * Source of every caption text in this panel.
   */
  private TOMALabels labels = new TOMALabels();

  public ViewTrainingAux(Training t)
  {
    setLayout(new GridBagLayout());
    // Starting constraints: anchored top-left, no fill, 2-pixel insets. Later steps only change
    // gridx, gridy and gridwidth.
    GridBagConstraints cons = new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0);

    // LOCATIONS
    TOMALabel label_loc = new TOMALabel(labels.get("ixredex.toma.trainingview.locations"));
    cons.gridx = 0;
    cons.gridy = 0;
    add(label_loc, cons);

    TOMATextArea loc = new TOMATextArea(1, 20);
    loc.setEditable(false);
    // A null location collection leaves the area empty instead of failing.
    if (t.getLocations() != null)
    {
      String txt = "";
      Iterator iter = t.getLocations().iterator();
      while (iter.hasNext())
      {
        Location location = (Location)iter.next();
        txt = txt + location.toString() + "\n";
      }
      // trim() drops the newline added after the last entry, so two locations A and B give
      // "A\nB\n", which becomes "A\nB".
      txt = txt.trim();
      loc.setText(txt);
    }
    cons.gridx = 1;
    // Locations span columns 1 to 3 of row 0. The width stays 3 until it is reset below.
    cons.gridwidth = 3;
    add(loc, cons);

    // TRAINING CONTACTS
    TOMALabel label_tc = new TOMALabel(labels.get("ixredex.toma.trainingview.contacts.trainingContacts"));
    cons.gridx = 0;
    cons.gridy = 1;
    // Width goes back to 1; otherwise the contacts label would inherit the span of 3 from the
    // locations row.
    cons.gridwidth = 1;
    add(label_tc, cons);

    TOMATextArea tc = new TOMATextArea(1, 20);
    tc.setEditable(false);
    if (t.getTrainingContacts() != null)
    {
      String txt = "";
      Iterator iter = t.getTrainingContacts().iterator();
      while (iter.hasNext())
      {
        Contact c = (Contact)iter.next();
        txt = txt + c.toString() + "\n";
      }
      txt = txt.trim();
      tc.setText(txt);
    }
    cons.gridx = 1;
    // Training contacts take only column 1 of row 1, which leaves columns 2 and 3 for inscription
    // contacts.
    add(tc, cons);

    // INSCRIPTION CONTACTS
    try
    {
      // The cast works as a type test. For a training that is not a StandaloneTraining it throws
      // before anything is added in this block, so row 1 keeps only the training contacts.
      StandaloneTraining st = (StandaloneTraining)t;
      TOMALabel label_ic = new TOMALabel(labels.get("ixredex.toma.trainingview.contacts.inscriptionContacts"));
      cons.gridx = 2;
      add(label_ic, cons);

      TOMATextArea ic = new TOMATextArea(1, 20);
      ic.setEditable(false);
      if (st.getInscriptionContacts() != null)
      {
        String txt = "";
        Iterator iter = st.getInscriptionContacts().iterator();
        while (iter.hasNext())
        {
          Contact c = (Contact)iter.next();
          txt = txt + c.toString() + "\n";
        }
        txt = txt.trim();
        ic.setText(txt);
      }
      cons.gridx = 3;
      add(ic, cons);
    }
    catch (ClassCastException ex)
    {
    } // Not a standalone training: it has no inscription contacts

    // TEACHERS
    TOMALabel label_tea = new TOMALabel(labels.get("ixredex.toma.trainingview.teachers"));
    cons.gridx = 0;
    // gridwidth is still 1 here from the contacts row, so the teachers label occupies a single
    // cell.
    cons.gridy = 2;
    add(label_tea, cons);

    TOMATextArea tea = new TOMATextArea(1, 60);
    tea.setEditable(false);
    if (t.getTeachers() != null)
    {
      String txt = "";
      Iterator iter = t.getTeachers().iterator();
      // Index of the current teacher, used to pair teacher i with competence i in
      // getCompetences().
      int cpt = 0;
      while (iter.hasNext())
      {
        Teacher teacher = (Teacher)iter.next();
        txt = txt + teacher.toString() + "\n";
        // Any exception in the lookup is swallowed, and the teacher is then listed without a
        // competence line. That includes an index past the end of the competence vector or a null
        // vector. With three teachers and two competences, the third teacher gets no "(...)" line.
        try
        {
          String comp = (String)t.getCompetences().elementAt(cpt);
          // The competence goes on its own indented line under the teacher, in parentheses and
          // after its caption.
          txt = txt + "  (" + labels.get("ixredex.toma.trainingview.teachers.competenceName") + ": " + comp + ")\n";
        }
        catch (Exception ex)
        {
        } // No competence for this teacher

        cpt++;
      }
      txt = txt.trim();
      tea.setText(txt);
    }
    cons.gridx = 1;
    // Teachers span columns 1 to 3 like the locations. The area is 60 columns wide to suit that
    // span.
    cons.gridwidth = 3;
    add(tea, cons);

    setBackground(TOMAColors.auxBackgroundColor2);
  }
}
