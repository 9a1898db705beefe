/*
 * Builds a read-only panel of the enrolment fields of a StandaloneTraining: duration, payment
 * facilities, price, inscription conditions, price comment, audiences and prerequisites. It uses
 * the same four-column GridBagLayout pattern as the other section panels, with a label in an even
 * column and its value in the next odd one, and a single reused constraints object. String fields
 * are set directly, while audiences and prerequisites are joined one per line and trimmed. Row 2
 * holds only the price comment, so its columns 2 and 3 stay empty.
 */
package ixredex.toma.view;

import ixredex.toma.data.StandaloneTraining;
import ixredex.toma.data.TOMALabels;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Iterator;

import javax.swing.JPanel;

public class ViewTrainingInscriptionDetails extends JPanel
{
  private TOMALabels labels = new TOMALabels();

  public ViewTrainingInscriptionDetails(StandaloneTraining t)
  {
    setLayout(new GridBagLayout());
    // Anchored top-left with no fill and 2-pixel insets. Only gridx and gridy change below, so
    // every cell has width 1.
    GridBagConstraints cons = new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0);

    // DURATION
    TOMALabel label_dur = new TOMALabel(labels.get("ixredex.toma.trainingview.duration"));
    add(label_dur, cons);

    TOMATextArea dur = new TOMATextArea(1, 20);
    dur.setEditable(false);
    // The getter's value goes to setText without a null check.
    dur.setText(t.getDuration());
    cons.gridx = 1;
    add(dur, cons);

    // PAYMENT FACILITIES
    TOMALabel label_pay = new TOMALabel(labels.get("ixredex.toma.trainingview.paymentFacilities"));
    cons.gridx = 2;
    add(label_pay, cons);

    TOMATextArea pay = new TOMATextArea(1, 20);
    pay.setEditable(false);
    pay.setText(t.getPaymentFacilities());
    cons.gridx = 3;
    add(pay, cons);

    // PRICE
    TOMALabel label_price = new TOMALabel(labels.get("ixredex.toma.trainingview.price"));
    // Each new row sets gridy and resets gridx to 0 before adding the label.
    cons.gridy = 1;
    cons.gridx = 0;
    add(label_price, cons);

    TOMATextArea price = new TOMATextArea(1, 20);
    price.setEditable(false);
    price.setText(t.getPrice());
    cons.gridx = 1;
    add(price, cons);

    // INSCRIPTION CONDITIONS
    TOMALabel label_ins = new TOMALabel(labels.get("ixredex.toma.trainingview.inscriptionConditions"));
    cons.gridx = 2;
    add(label_ins, cons);

    TOMATextArea ins = new TOMATextArea(1, 20);
    ins.setEditable(false);
    ins.setText(t.getInscriptionConditions());
    cons.gridx = 3;
    add(ins, cons);

    // PRICE COMMENT
    TOMALabel label_pricec = new TOMALabel(labels.get("ixredex.toma.trainingview.priceComment"));
    // Price comment is alone on row 2, because the next field starts a new row.
    cons.gridy = 2;
    cons.gridx = 0;
    add(label_pricec, cons);

    TOMATextArea pricec = new TOMATextArea(1, 20);
    pricec.setEditable(false);
    pricec.setText(t.getPriceComment());
    cons.gridx = 1;
    add(pricec, cons);

    // AUDIENCES
    TOMALabel label_aud = new TOMALabel(labels.get("ixredex.toma.trainingview.audiences"));
    cons.gridy = 3;
    cons.gridx = 0;
    add(label_aud, cons);

    TOMATextArea aud = new TOMATextArea(1, 20);
    aud.setEditable(false);
    // A null audience list leaves the area empty.
    if (t.getAudiences() != null)
    {
      String textAud = "";
      Iterator iter = t.getAudiences().iterator();
      while (iter.hasNext())
      {
        // Elements are cast to String. An element of another type would throw ClassCastException
        // and stop the panel from being built.
        String a = (String)iter.next();
        textAud = textAud + a + "\n";
      }
      // trim() removes the trailing newline, so audiences X and Y show as "X\nY".
      textAud = textAud.trim();
      aud.setText(textAud);
    }
    cons.gridx = 1;
    add(aud, cons);

    // PREREQUISITES
    TOMALabel label_pre = new TOMALabel(labels.get("ixredex.toma.trainingview.prerequisites"));
    cons.gridx = 2;
    add(label_pre, cons);

    TOMATextArea pre = new TOMATextArea(1, 20);
    pre.setEditable(false);
    // Prerequisites follow the same pattern as audiences in columns 2 and 3 of row 3.
    if (t.getPrerequisites() != null)
    {
      String textPre = "";
      Iterator iter = t.getPrerequisites().iterator();
      while (iter.hasNext())
      {
        String p = (String)iter.next();
        textPre = textPre + p + "\n";
      }
      textPre = textPre.trim();
      pre.setText(textPre);
    }
    cons.gridx = 3;
    add(pre, cons);

    setBackground(TOMAColors.auxBackgroundColor2);
  }
}
