/*
 * Builds a read-only grid of the descriptive fields of a StandaloneTraining: partnership,
 * evaluation, pedagogical methods, certificates, course media, comments, keywords, languages and
 * domains. Plain string fields go straight into non-editable areas. List fields are joined one
 * item per line and trimmed. Domains are expanded into their full ancestor path in the application
 * language. Labels sit in even columns and values in odd ones of a four-column GridBagLayout, with
 * one constraints object reused throughout. Building the domain text calls DomainDB once for each
 * ancestor level of each listed domain.
 */
package ixredex.toma.view;

import ixredex.toma.TOMA;
import ixredex.toma.data.Domain;
import ixredex.toma.data.Language;
import ixredex.toma.data.StandaloneTraining;
import ixredex.toma.data.TOMALabels;
import ixredex.toma.database.DomainDB;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JPanel;

public class ViewTrainingDetails extends JPanel
{
  private TOMALabels labels = new TOMALabels();

  public ViewTrainingDetails(StandaloneTraining t)
  {
    setLayout(new GridBagLayout());
    // The first label uses these initial values, row 0 and column 0, unchanged.
    GridBagConstraints cons = new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0);

    // PARTNERSHIP
    TOMALabel label_par = new TOMALabel(labels.get("ixredex.toma.trainingview.partnership"));
    add(label_par, cons);

    TOMATextArea par = new TOMATextArea(1, 20);
    par.setEditable(false);
    // The getter's value is passed to setText as it is, without a null check, unlike the list
    // fields below.
    par.setText(t.getPartnership());
    cons.gridx = 1;
    add(par, cons);

    // EVALUATION
    TOMALabel label_eval = new TOMALabel(labels.get("ixredex.toma.trainingview.evaluation"));
    cons.gridx = 2;
    add(label_eval, cons);

    TOMATextArea eval = new TOMATextArea(1, 20);
    eval.setEditable(false);
    eval.setText(t.getEvaluation());
    cons.gridx = 3;
    add(eval, cons);

    // PEDAGOGICAL METHODS
    TOMALabel label_ped = new TOMALabel(labels.get("ixredex.toma.trainingview.pedagogicalMethods"));
    // A new row resets both gridy and gridx; otherwise gridx would stay at 3 from the previous
    // pair.
    cons.gridy = 1;
    cons.gridx = 0;
    add(label_ped, cons);

    TOMATextArea ped = new TOMATextArea(1, 20);
    ped.setEditable(false);
    ped.setText(t.getPedagogicalMethods());
    cons.gridx = 1;
    add(ped, cons);

    // CERTIFICATES OR DIPLOMAS
    TOMALabel label_cert = new TOMALabel(labels.get("ixredex.toma.trainingview.certificatesOrDiplomas"));
    cons.gridx = 2;
    add(label_cert, cons);

    TOMATextArea cert = new TOMATextArea(1, 20);
    cert.setEditable(false);
    cert.setText(t.getCertificatesOrDiplomas());
    cons.gridx = 3;
    add(cert, cons);

    // COURSE MEDIA
    TOMALabel label_course = new TOMALabel(labels.get("ixredex.toma.trainingview.courseMedia"));
    cons.gridy = 2;
    cons.gridx = 0;
    add(label_course, cons);

    TOMATextArea course = new TOMATextArea(1, 20);
    course.setEditable(false);
    course.setText(t.getCourseMedia());
    cons.gridx = 1;
    add(course, cons);

    // COMMENT
    TOMALabel label_com = new TOMALabel(labels.get("ixredex.toma.trainingview.comment"));
    cons.gridx = 2;
    add(label_com, cons);

    TOMATextArea com = new TOMATextArea(1, 20);
    com.setEditable(false);
    com.setText(t.getComment());
    cons.gridx = 3;
    add(com, cons);

    // COMMENT NOT PUBLISHED
    TOMALabel label_comnp = new TOMALabel(labels.get("ixredex.toma.trainingview.commentNotPublished"));
    cons.gridy = 3;
    cons.gridx = 0;
    add(label_comnp, cons);

    TOMATextArea comnp = new TOMATextArea(1, 20);
    comnp.setEditable(false);
    comnp.setText(t.getCommentNotPublished());
    cons.gridx = 1;
    add(comnp, cons);

    // KEYWORDS
    TOMALabel label_kw = new TOMALabel(labels.get("ixredex.toma.trainingview.keywords"));
    cons.gridx = 2;
    add(label_kw, cons);

    TOMATextArea kw = new TOMATextArea(1, 20);
    kw.setEditable(false);
    // A null keyword list leaves the area empty, and an empty list gives "" as well.
    if (t.getKeywords() != null)
    {
      String kwtext = "";
      Iterator iter = t.getKeywords().iterator();
      while (iter.hasNext())
      {
        String k = (String)iter.next();
        kwtext = kwtext + k + "\n";
      }
      // trim() removes the newline added after the last keyword.
      kwtext = kwtext.trim();
      kw.setText(kwtext);
    }
    cons.gridx = 3;
    add(kw, cons);

    // LANGUAGES
    TOMALabel label_lng = new TOMALabel(labels.get("ixredex.toma.trainingview.languages"));
    cons.gridy = 4;
    cons.gridx = 0;
    add(label_lng, cons);

    TOMATextArea lng = new TOMATextArea(1, 20);
    lng.setEditable(false);
    if (t.getLanguages() != null)
    {
      String lngText = "";
      Iterator iter = t.getLanguages().iterator();
      while (iter.hasNext())
      {
        Language l = (Language)iter.next();
        // Languages show getName(), not toString(), unlike the contacts and locations in
        // ViewTrainingAux.
        lngText = lngText + l.getName() + "\n";
      }
      lngText = lngText.trim();
      lng.setText(lngText);
    }
    cons.gridx = 1;
    add(lng, cons);

    // The application language is used to resolve domain reductions and parents. It is read once,
    // before the domain loop.
    Language tomaLng = TOMA.getInstance().getTomaParameters().getLanguage();

    // DOMAINS
    TOMALabel label_dom = new TOMALabel(labels.get("ixredex.toma.trainingview.domains"));
    cons.gridy = 5;
    cons.gridx = 0;
    add(label_dom, cons);

    TOMATextArea dom = new TOMATextArea(1, 50);
    dom.setEditable(false);
    if (t.getDomains() != null)
    {
      String domText = "";
      Vector doms = t.getDomains();
      // Only the domains returned by reduceToLastLevelsDomains are listed, and each one then gets
      // its ancestors prepended.
      Vector fils = DomainDB.reduceToLastLevelsDomains(tomaLng, doms);
      Iterator iter = fils.iterator();
      while (iter.hasNext())
      {
        Domain d = (Domain)iter.next();
        String text = d.getName();
        DomainDB ddb = new DomainDB(d);
        d = ddb.getSuperDomain(tomaLng);
        // Walks up through getSuperDomain until it returns null, putting each ancestor's name in
        // front with " / ". A leaf Java under Programming under IT, which has no parent, gives "IT
        // / Programming / Java".
        while (d != null)
        {
          text = d.getName() + " / " + text;
          ddb = new DomainDB(d);
          d = ddb.getSuperDomain(tomaLng);
        }
        // Each full path is one line; the final trim removes the newline after the last path.
        domText = domText + text + "\n";
      }
      domText = domText.trim();
      dom.setText(domText);
    }
    cons.gridx = 1;
    // Domains span columns 1 to 3 in a 50-column area. The width is not reset because this is the
    // last component added.
    cons.gridwidth = 3;
    add(dom, cons);

    setBackground(TOMAColors.auxBackgroundColor2);
  }
}
