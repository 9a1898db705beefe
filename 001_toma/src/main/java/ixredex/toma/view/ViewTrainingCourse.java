/*
 * A window that shows a full read-only view of a TrainingCourse, with its title taken from labels
 * and the course's toString(). It stacks the section panels into one printable panel on rows 0 to
 * 9 of a GridBagLayout: main data, details, inscription details, points, the who/where panel and
 * the sessions, most of them preceded by a heading label. A button bar holding Print sits above
 * the printable panel, and both are stacked vertically inside a scroll pane. Clicking Print sends
 * only the printable panel, not the button bar, to a PrinterJob.
 */
package ixredex.toma.view;

import ixredex.toma.TOMA;
import ixredex.toma.data.TrainingCourse;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

public class ViewTrainingCourse extends ViewTraining implements ActionListener
{
  /**
   * This is the only component this listener is registered on, so actionPerformed does not check
   * the event source.
   */
  private TOMAButton print;
  /**
   * Holds every section and is the Printable given to the print job.
   */
  private TOMAPrintablePanel panel;
  private JPanel panel2;
  private JPanel mainPanel;

  public ViewTrainingCourse(TrainingCourse tc)
  {
    super(tc);

    // Window title
    setTitle((labels.get("ixredex.toma.viewtrainingcourse.title")) + " \"" + tc.toString() + "\"");

    panel = new TOMAPrintablePanel();
    panel.setLayout(new GridBagLayout());

    // Horizontal fill makes each section stretch to the widest one, and 5-pixel vertical insets
    // separate the sections. gridx stays 0; only gridy moves down one row per component.
    GridBagConstraints c  = new GridBagConstraints(0, 0, 1, 1,   0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 0),  0, 0);

    // 1st part: title, code, dates, level, modeOfOrganization and slots
    ViewTrainingMain main = new ViewTrainingMain(tc);
    panel.add(main, c);

    // 2nd part
    TOMALabel titleDetails = new TOMALabel(labels.get("ixredex.toma.trainingview.details"));
    c.gridy = 1;
    panel.add(titleDetails, c);
    ViewTrainingDetails details = new ViewTrainingDetails(tc);
    c.gridy = 2;
    panel.add(details, c);

    // 3rd part
    TOMALabel titleInscriptionDetails = new TOMALabel(labels.get("ixredex.toma.trainingview.inscriptionDetails"));
    c.gridy = 3;
    panel.add(titleInscriptionDetails, c);
    ViewTrainingInscriptionDetails inscriptionDetails = new ViewTrainingInscriptionDetails(tc);
    c.gridy = 4;
    panel.add(inscriptionDetails, c);

    // 4th part: points
    TOMALabel titlePoints = new TOMALabel(labels.get("ixredex.toma.viewtraining.points"));
    c.gridy = 5;
    panel.add(titlePoints, c);
    ViewTrainingPoints points = new ViewTrainingPoints(tc);
    c.gridy = 6;
    panel.add(points, c);

    // 5th part
    TOMALabel titleAux = new TOMALabel(labels.get("ixredex.toma.viewtraining.whowhere"));
    c.gridy = 7;
    panel.add(titleAux, c);
    // tc is also accepted as a StandaloneTraining by the details panels, so the cast in
    // ViewTrainingAux succeeds and inscription contacts are shown for a course.
    ViewTrainingAux aux = new ViewTrainingAux(tc);
    c.gridy = 8;
    panel.add(aux, c);

    // Course 6th part: session(s)
    ViewCourseSession sess = new ViewCourseSession(tc);
    // Sessions get no heading label, so the last section sits directly under the who/where panel.
    c.gridy = 9;
    panel.add(sess, c);

    panel.setBackground(TOMAColors.auxBackgroundColor);
    panel.setBorder(new EmptyBorder(0, 0, 0, 0));

    // Buttons
    panel2 = new JPanel();
    panel2.setBackground(TOMAColors.auxBackgroundColor);
    panel2.setBorder(new EmptyBorder(0, 0, 0, 0));
    panel2.setLayout(new GridBagLayout());

    // "Print" button
    print = new TOMAButton(labels.get("ixredex.toma.print.button"));
    print.addActionListener(this);
    // c is replaced with fresh constraints for the button bar; the section constraints are not
    // used after this point.
    c = new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0);
    panel2.add(print, c);

    // Build "glue" to move the buttons to the wall (in the left)
    panel2.add(Box.createGlue(), new GridBagConstraints(1, 0, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

    mainPanel = new JPanel();
    mainPanel.setBackground(TOMAColors.auxBackgroundColor);
    mainPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
    // The Y_AXIS box puts the button bar above the printable panel, in the order they are added.
    mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
    mainPanel.add(panel2);
    mainPanel.add(panel);

    JScrollPane scrollPane = new JScrollPane();
    scrollPane.setViewportView(mainPanel);

    setContentPane(scrollPane);
    // Sizes the window to the preferred size of the scroll pane's content.
    pack();
  }

  /**
   * Prints one copy of the panel under a fixed job name. If the dialog is cancelled, printDialog
   * returns false and nothing is printed. The log entry is written before the print attempt, and a
   * PrinterException is shown as a TOMAError dialog with localized texts.
   */
  public void actionPerformed(ActionEvent e)
  {
    PrinterJob job = PrinterJob.getPrinterJob();
    job.setCopies(1);
    job.setJobName("TOMA Print");
    job.setPrintable(panel);
    if (job.printDialog())
    {
      try
      {
        TOMA.log(TOMA.INFO, "printing");
        job.print();
      }
      catch (PrinterException ex)
      {
        new TOMAError(labels.get("ixredex.toma.print.error.message"), labels.get("ixredex.toma.print.error.title"));
      }
    }
  }
}
