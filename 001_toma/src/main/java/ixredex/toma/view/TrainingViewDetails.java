/*
 * Builds a scrollable form for the descriptive details of a standalone training, shaping each
 * field from the template result for the panel's training type. A mandatory field gets " (*)" on
 * its label and a maximum adds "(n)". A forbidden field is disabled, and a field whose template
 * lists values becomes a combo box instead of a free-text area. The constructor must run jbInit
 * before setData or getData, because it assigns the component fields that both read. setData fills
 * the widgets from a StandaloneTraining, loading catalogue and unit titles from the database, and
 * getData copies the widgets back. testTemplateElements runs getData into a throwaway
 * TrainingCourse and gathers the template warnings.
 */
package ixredex.toma.view;

import ixredex.toma.TOMA;
import ixredex.toma.data.Catalogue;
import ixredex.toma.data.Domain;
import ixredex.toma.data.ElementNotSpecified;
import ixredex.toma.data.Language;
import ixredex.toma.data.StandaloneTraining;
import ixredex.toma.data.TOMALabels;
import ixredex.toma.data.TOMATemplateResult;
import ixredex.toma.data.TrainingCourse;
import ixredex.toma.data.TrainingProgramme;
import ixredex.toma.data.Unit;
import ixredex.toma.database.CatalogueDB;
import ixredex.toma.database.StandaloneTrainingDB;
import ixredex.toma.database.TrainingCourseDB;
import ixredex.toma.database.TrainingProgrammeDB;
import ixredex.toma.database.UnitDB;
import ixredex.toma.datacontrol.UnitControl;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
* This panel stands in the standalone trainings tabs, to render the
* details of a training
**/

public class TrainingViewDetails extends JScrollPane {
  
  /**
   * Column count for every keyword text field, used both when jbInit creates the rows and when
   * setData rebuilds them.
   */
  private static int multipleElementsLength = 30;
  
  /**
   * Keyword choices from the template, or null when it offers none and keywords are free text;
   * setData appends keywords it does not find, and every keyword combo is built over this same
   * vector.
   */
  private Vector allowed_keywords;
  
  /**
   * Static, so it is read once when the class loads and shared by all panels; codes from templates
   * and trainings are resolved against it so combo selections are these very Language objects.
   */
  private static Vector languages = TOMA.getInstance().getLanguages();
  // Languages offered by the template, or all languages if it offers none
  private Vector allowed_languages;
  /**
   * Training type passed to every template lookup in jbInit and setData; testTemplateElements
   * takes its own type argument instead.
   */
  private int type;

  JPanel jPanel1 = new JPanel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  TOMAMultipleLinesLabel label_partnership = new TOMAMultipleLinesLabel (10);
  TOMATextArea partnership = new TOMATextArea (3, 30);
  /**
   * Holds either a TOMAComboBox or the scroll pane around the partnership text area; getData and
   * setData test its class name to know which one jbInit chose, and the other fields ending in
   * Component follow the same rule.
   */
  JComponent partnershipComponent;
  TOMAMultipleLinesLabel label_pedagogicalMethods = new TOMAMultipleLinesLabel (10);
  TOMATextArea pedagogicalMethods = new TOMATextArea (3, 30);
  JComponent pedagogicalMethodsComponent;
  TOMAMultipleLinesLabel label_courseMedia = new TOMAMultipleLinesLabel (10);
  TOMATextArea courseMedia = new TOMATextArea (3, 30);
  JComponent courseMediaComponent;
  TOMAMultipleLinesLabel label_certificates = new TOMAMultipleLinesLabel (10);
  TOMATextArea certificates = new TOMATextArea (3, 30);
  JComponent certificatesComponent;
  TOMAMultipleLinesLabel label_evaluation = new TOMAMultipleLinesLabel (10);
  TOMATextArea evaluation = new TOMATextArea (3, 30);
  JComponent evaluationComponent;
  TOMAMultipleLinesLabel label_commentNotPublished = new TOMAMultipleLinesLabel (10);
  /**
   * Unlike the other text areas, this one has no template lookup and is always edited as free
   * text.
   */
  TOMATextArea commentNotPublished = new TOMATextArea (3, 30);
  TOMAMultipleLinesLabel label_comment = new TOMAMultipleLinesLabel (10);
  TOMATextArea comment = new TOMATextArea (3, 30);
  JComponent commentComponent;
  TOMAMultipleElements keywords;
  TOMALabel label_keywords = new TOMALabel ();
  TOMALabel label_languages = new TOMALabel ();
  TOMAMultipleElements languagesCombo;
  TOMALabel label_domains = new TOMALabel ();
  TOMAMultipleElements domainsCombo; //DomainsCombo
  /**
   * HTML list of the training's catalogues, empty until setData fills it.
   */
  TOMALabel catalogues = new TOMALabel ();
  /**
   * HTML list of units created by copy, empty until setData fills it.
   */
  TOMALabel units = new TOMALabel ();


  private TOMALabels labels;

  /**
   * Any exception thrown while building the panel is printed and not rethrown, so the constructor
   * always returns.
   */
  public TrainingViewDetails (int type) {
    try {
      labels = new TOMALabels ();
      this.type = type;
      jbInit ();
    }
    catch(Exception e) {
      e.printStackTrace ();
    }
  }


  /**
   * Builds every widget in the order of the template lookups, then places them on jPanel1 with a
   * single reused GridBagConstraints.
   */
  private void jbInit () throws Exception {

    TOMATemplateResult template_result;

    this.setBackground (TOMAColors.trainingTabBackgroundColor);
    jPanel1.setLayout (gridBagLayout1);
    jPanel1.setBackground (TOMAColors.trainingTabBackgroundColor);

    label_languages.setText (labels.get ("ixredex.toma.trainingview.languages"));
    // Check the template, and change some labels accordingly
    template_result = TOMATemplateView.getTemplateResult (type, "language");

    if (template_result.isMandatory ()) {
      label_languages.setText (label_languages.getText () + " (*)");
    }

    // The language combo takes one Vector argument, so the parameter types and argument values are
    // given as matching one-element arrays.
    Class classes[] = new Class [1];
    classes[0] = Class.forName ("java.util.Vector");

    Object values[] = new Object [1];
    values[0] = languages;

    // When the template lists language codes, each is mapped to the Language with that code; for
    // example, codes en and fr against a list holding en, fr and de give allowed_languages of en
    // and fr only.
    if (template_result.getValues () != null &&
        !(template_result.getValues ().isEmpty ())) {

      allowed_languages = new Vector ();
      Iterator iter = (template_result.getValues ()).iterator ();

      while (iter.hasNext ()) {
        String ln_code = (String) iter.next ();
        Iterator iter2 = languages.iterator ();
        Language ln = null;

        // The inner scan stops at the first language whose code matches, so only one object is
        // added per template code.
        while (iter2.hasNext () & ln == null) {
          Language language = (Language) iter2.next ();

          if (language != null && ((language.getCode ()).equals (ln_code))) ln = language;
        }

        // If a template code matches no known language, ln is still null, and nothing is
        // added to allowed_languages.
        if (ln != null) allowed_languages.add (ln);
      }

      // The combo is then offered only the allowed languages rather than the whole list.
      values[0] = allowed_languages;
    } else {
      // Here allowed_languages is the shared static vector itself, so in setData the contains test
      // always succeeds for a found language and nothing is appended to it.
      allowed_languages = languages;
    }

    languagesCombo = new TOMAMultipleElements (
      "ixredex.toma.view.TOMAComboBox",
      classes, values, 1, null,
      labels.get ("ixredex.toma.trainingview.addLanguage"),
      labels.get ("ixredex.toma.trainingview.removeLanguage"),
      TOMAColors.multipleElementsColor, 265, 80);

    // A forbidden language element disables the whole list of language rows.
    if (template_result.isForbidden ()) {
      languagesCombo.setEnabled (false);
    }
    
    // DomainsComboBoxes is created with no constructor arguments, hence the empty type and value
    // arrays.
    Class classes_dom[] = new Class [0];
    Object values_dom[] = new Object [0];
    // The template result is fetched again for each element; every check after this point refers
    // to the domain result until the next lookup.
    template_result = TOMATemplateView.getTemplateResult (type, "domain");
    domainsCombo = new TOMAMultipleElements (
        "ixredex.toma.view.DomainsComboBoxes",
        classes_dom, values_dom, 0, null,
        labels.get ("ixredex.toma.trainingview.addDomain"),
        labels.get ("ixredex.toma.trainingview.removeDomain"),
        TOMAColors.multipleElementsColor, 600, 80);
      
    if (template_result.isForbidden ()) {
      domainsCombo.setEnabled (false);
    }

    label_domains.setText (labels.get ("ixredex.toma.trainingview.domains"));

    if (template_result.isMandatory ()) {
      label_domains.setText (label_domains.getText () + " (*)");
    }

    label_keywords.setText (labels.get ("ixredex.toma.trainingview.keywords"));

    // Check the template, and change some labels accordingly
    template_result = TOMATemplateView.getTemplateResult (type, "keyword");

    if (template_result.isMandatory ()) {
      label_keywords.setText (label_keywords.getText () + " (*)");
    }

    // A maximum of -1 means none is set; with a mandatory element and a maximum of 5, a label
    // "Keywords" becomes "Keywords (*) (5)".
    if (template_result.getMaximum () > -1) {
      label_keywords.setText (label_keywords.getText () +
                              " (" + new Integer (template_result.getMaximum ()) + ")");
    }

    if (template_result.getValues () != null &&
        !(template_result.getValues ().isEmpty ())) {
      // The keyword rows become combos over the template values; when none are given, the else
      // branch gives text-field rows of width multipleElementsLength instead.
      allowed_keywords = template_result.getValues ();
      Class classes2[] = new Class [1];
      classes2[0] = Class.forName ("java.util.Vector");

      Object values2[] = new Object [1];
      values2[0] = allowed_keywords;

      keywords = new TOMAMultipleElements (
                                           "ixredex.toma.view.TOMAComboBox",
                                           classes2, values2, 0, null,
                                           labels.get ("ixredex.toma.trainingview.addKeyword"),
                                           labels.get ("ixredex.toma.trainingview.removeKeyword"),
                                           TOMAColors.multipleElementsColor, 360, 80);
    } else {
      Class classes2[] = new Class [1];
      classes2[0] = Class.forName ("java.lang.Integer");

      Object values2[] = new Object [1];
      values2[0] = new Integer (multipleElementsLength);

      keywords = new TOMAMultipleElements (
                                           "ixredex.toma.view.TOMATextField",
                                           classes2, values2, 0, null,
                                           labels.get ("ixredex.toma.trainingview.addKeyword"),
                                           labels.get ("ixredex.toma.trainingview.removeKeyword"),
                                           TOMAColors.multipleElementsColor, 360, 80);
    }

    if (template_result.isForbidden ()) {
      keywords.setEnabled (false);
    }

    label_partnership.setText (labels.get ("ixredex.toma.trainingview.partnership"));
    // The scroll pane is created before the template check, but it is placed on the panel only if
    // no value list turns the field into a combo.
    JScrollPane pane_partnership = new JScrollPane (partnership);

    // Check the template, and change some labels accordingly
    template_result = TOMATemplateView.getTemplateResult (type, "partnership");

    // Disabling the text area matters only when it is shown; the combo branch below sets its own
    // enabled state.
    if (template_result.isForbidden ()) partnership.setEnabled (false);

    if (template_result.isMandatory ()) {
      label_partnership.setText (label_partnership.getText () + " (*)");
    }

    if (template_result.getMaximum () > -1) {
      label_partnership.setText (label_partnership.getText () +
                                 " (" + new Integer (template_result.getMaximum ()) + ")");
    }

    // A value list replaces the text area with a combo whose first entry is ElementNotSpecified;
    // getData turns a selection that is not a String, such as that entry, into null.
    if (template_result.getValues () != null &&
        !(template_result.getValues ().isEmpty ())) {

      Vector v = template_result.getValues ();
      v.insertElementAt (ElementNotSpecified.getInstance (),0);

      TOMAComboBox partnershipCombo = new TOMAComboBox (v);
      partnershipCombo.setEnabled (!template_result.isForbidden ());

      partnershipComponent = partnershipCombo;
    } else {
      partnershipComponent = pane_partnership;
    }

    label_pedagogicalMethods.setText (labels.get ("ixredex.toma.trainingview.pedagogicalMethods"));
    JScrollPane pane_pedagogicalMethods = new JScrollPane (pedagogicalMethods);

    // Check the template, and change some labels accordingly
    template_result = TOMATemplateView.getTemplateResult (type, "pedagogicalMethods");

    if (template_result.isForbidden ()) pedagogicalMethods.setEnabled (false);
    
    if (template_result.isMandatory ()) {
      label_pedagogicalMethods.setText (label_pedagogicalMethods.getText () + " (*)");
    }

    if (template_result.getMaximum () > -1) {
      label_pedagogicalMethods.setText (label_pedagogicalMethods.getText () +
                                        " (" + new Integer (template_result.getMaximum ()) + ")");
    }

    // Same choice between a combo and a text area as for partnership, applied to pedagogical
    // methods.
    if (template_result.getValues () != null &&
        !(template_result.getValues ().isEmpty ())) {

      Vector v = template_result.getValues ();
      v.insertElementAt (ElementNotSpecified.getInstance (),0);

      TOMAComboBox pedagogicalMethodsCombo = new TOMAComboBox (v);
      pedagogicalMethodsCombo.setEnabled (!template_result.isForbidden ());

      pedagogicalMethodsComponent = pedagogicalMethodsCombo;
    } else {
      pedagogicalMethodsComponent = pane_pedagogicalMethods;
    }

    label_courseMedia.setText (labels.get ("ixredex.toma.trainingview.courseMedia"));
    JScrollPane pane_courseMedia = new JScrollPane (courseMedia);

    // Check the template, and change some labels accordingly
    template_result = TOMATemplateView.getTemplateResult (type, "courseMedia");

    if (template_result.isForbidden ()) courseMedia.setEnabled (false);

    if (template_result.isMandatory ()) {
      label_courseMedia.setText (label_courseMedia.getText () + " (*)");
    }

    if (template_result.getMaximum () > -1) {
      label_courseMedia.setText (label_courseMedia.getText () +
                                 " (" + new Integer (template_result.getMaximum ()) + ")");
    }

    // Same choice between a combo and a text area, applied to course media.
    if (template_result.getValues () != null &&
        !(template_result.getValues ().isEmpty ())) {

      Vector v = template_result.getValues ();
      v.insertElementAt (ElementNotSpecified.getInstance (),0);

      TOMAComboBox courseMediaCombo = new TOMAComboBox (v);
      courseMediaCombo.setEnabled (!template_result.isForbidden ());

      courseMediaComponent = courseMediaCombo;
    } else {
      courseMediaComponent = pane_courseMedia;
    }

    label_evaluation.setText (labels.get ("ixredex.toma.trainingview.evaluation"));
    JScrollPane pane_evaluation = new JScrollPane (evaluation);

    // Check the template, and change some labels accordingly
    template_result = TOMATemplateView.getTemplateResult (type, "evaluation");

    if (template_result.isForbidden ()) evaluation.setEnabled (false);

    if (template_result.isMandatory ()) {
      label_evaluation.setText (label_evaluation.getText () + " (*)");
    }

    if (template_result.getMaximum () > -1) {
      label_evaluation.setText (label_evaluation.getText () +
                                " (" + new Integer (template_result.getMaximum ()) + ")");
    }

    // Same choice between a combo and a text area, applied to evaluation.
    if (template_result.getValues () != null &&
        !(template_result.getValues ().isEmpty ())) {

      Vector v = template_result.getValues ();
      v.insertElementAt (ElementNotSpecified.getInstance (),0);

      TOMAComboBox evaluationCombo = new TOMAComboBox (v);
      evaluationCombo.setEnabled (!template_result.isForbidden ());

      evaluationComponent = evaluationCombo;
    } else {
      evaluationComponent = pane_evaluation;
    }

    label_certificates.setText (labels.get ("ixredex.toma.trainingview.certificatesOrDiplomas"));
    JScrollPane pane_certificates = new JScrollPane (certificates);

    // Check the template, and change some labels accordingly
    template_result = TOMATemplateView.getTemplateResult (type, "certificatesOrDiplomas");

    if (template_result.isForbidden ()) certificates.setEnabled (false);

    if (template_result.isMandatory ()) {
      label_certificates.setText (label_certificates.getText () + " (*)");
    }

    if (template_result.getMaximum () > -1) {
      label_certificates.setText (label_certificates.getText () +
                                  " (" + new Integer (template_result.getMaximum ()) + ")");
    }

    // Same choice between a combo and a text area, applied to certificates or diplomas.
    if (template_result.getValues () != null &&
        !(template_result.getValues ().isEmpty ())) {

      Vector v = template_result.getValues ();
      v.insertElementAt (ElementNotSpecified.getInstance (),0);

      TOMAComboBox certificatesCombo = new TOMAComboBox (v);
      certificatesCombo.setEnabled (!template_result.isForbidden ());

      certificatesComponent = certificatesCombo;
    } else {
      certificatesComponent = pane_certificates;
    }

    // The non-published comment gets no template lookup, so its label never shows a mandatory mark
    // or a maximum.
    label_commentNotPublished.setText (labels.get ("ixredex.toma.trainingview.commentNotPublished"));
    JScrollPane pane_commentNotPublished = new JScrollPane (commentNotPublished);

    label_comment.setText (labels.get ("ixredex.toma.trainingview.comment"));
    JScrollPane pane_comment = new JScrollPane (comment);

    // Check the template, and change some labels accordingly
    template_result = TOMATemplateView.getTemplateResult (type, "comment");

    if (template_result.isForbidden ()) comment.setEnabled (false);

    if (template_result.isMandatory ()) {
      label_comment.setText (label_comment.getText () + " (*)");
    }

    if (template_result.getMaximum () > -1) {
      label_comment.setText (label_comment.getText () +
                             " (" + new Integer (template_result.getMaximum ()) + ")");
    }

    // Same choice between a combo and a text area, applied to the published comment.
    if (template_result.getValues () != null &&
        !(template_result.getValues ().isEmpty ())) {

      Vector v = template_result.getValues ();
      v.insertElementAt (ElementNotSpecified.getInstance (),0);

      TOMAComboBox commentCombo = new TOMAComboBox (v);
      commentCombo.setEnabled (!template_result.isForbidden ());

      commentComponent = commentCombo;
    } else {
      commentComponent = pane_comment;
    }

    catalogues.setText ("");
    units.setText ("");

    // jPanel1 becomes the scrolled view, so the whole grid scrolls as one.
    this.getViewport ().add (jPanel1);

    // The grid has label and field pairs in columns 0-1 and 2-3: row 0 holds partnership and
    // evaluation, row 1 pedagogical methods and certificates, row 2 course media and comment, and
    // row 3 the non-published comment.
    int anchor=GridBagConstraints.NORTHWEST;
    int fill=GridBagConstraints.BOTH;
    Insets insets = new Insets (5, 10, 0, 0);

    // GridBagLayout stores a copy of the constraints on each add, so the one object can be changed
    // and reused for the next component.
    GridBagConstraints cons = new GridBagConstraints (0, 0, 1, 1, 0, 0, anchor, fill, insets, 0, 0);
    jPanel1.add (label_partnership, cons);

    cons.gridx = 1;
    jPanel1.add (partnershipComponent, cons);

    cons.gridx = 0;
    cons.gridy = 1;
    jPanel1.add (label_pedagogicalMethods, cons);

    cons.gridx = 1;
    jPanel1.add (pedagogicalMethodsComponent, cons);

    cons.gridx = 0;
    cons.gridy = 2;
    jPanel1.add (label_courseMedia, cons);

    cons.gridx = 1;
    jPanel1.add (courseMediaComponent, cons);

    cons.gridx = 0;
    cons.gridy = 3;
    jPanel1.add (label_commentNotPublished, cons);

    cons.gridx = 1;
    jPanel1.add (pane_commentNotPublished, cons);

    // Placement follows gridx and gridy, not the order of the add calls, so the comment pair lands
    // beside course media in row 2.
    cons.gridx = 2;
    cons.gridy = 2;
    jPanel1.add (label_comment, cons);

    cons.gridx = 3;
    jPanel1.add (commentComponent, cons);

    cons.gridx = 0; cons.gridy = 4;
    // Keywords span columns 0-1 in rows 4 and 5, and the label row fills only horizontally.
    cons.gridwidth = 2;
    cons.fill = GridBagConstraints.HORIZONTAL;

    jPanel1.add (label_keywords, cons);

    cons.gridy = 5;
    cons.fill = GridBagConstraints.BOTH;

    jPanel1.add (keywords, cons);

    // gridwidth is still 2, so the languages label and list span columns 2-3 beside the keywords.
    cons.gridx = 2;
    cons.gridy = 4;
    cons.fill = GridBagConstraints.HORIZONTAL;

    jPanel1.add (label_languages, cons);

    cons.gridy = 5;
    cons.fill = GridBagConstraints.BOTH;

    jPanel1.add (languagesCombo, cons);
    
    cons.gridx = 0; cons.gridy = 6;
    // Domains span all four columns in rows 6 and 7.
    cons.gridwidth = 4;
    cons.fill = GridBagConstraints.HORIZONTAL;
    jPanel1.add (label_domains, cons);
    
    cons.gridy = 7;
    cons.fill = GridBagConstraints.BOTH;
    jPanel1.add (domainsCombo, cons);

    // gridwidth must go back to 1 here, or certificates and evaluation would also span several
    // columns.
    cons.gridwidth = 1;
    cons.gridx=2;
    cons.gridy=1;

    jPanel1.add (label_certificates, cons);

    cons.gridx = 3;
    jPanel1.add (certificatesComponent, cons);

    cons.gridx = 2; cons.gridy = 0;

    jPanel1.add (label_evaluation, cons);
    cons.gridx = 3;

    jPanel1.add (evaluationComponent, cons);

    cons.gridx = 0;
    // Row 8 is left empty, and catalogues and units take full-width rows 9 and 10 with their own
    // insets.
    cons.gridy = 9;
    cons.gridwidth = 4;
    cons.insets = new Insets (3, 10, 3, 0);
    jPanel1.add (catalogues, cons);

    cons.gridy = 10;
    cons.insets = new Insets (0, 10, 3, 0);
    jPanel1.add (units, cons);

    cons.gridy = 11;
    cons.gridwidth = 1;
    // Only this glue row has vertical weight, so extra height collects below the form and the rows
    // stay at the top.
    cons.weighty = 1.0;
    cons.insets = new Insets (0, 0, 0, 0);
    jPanel1.add (Box.createGlue (), cons);

    cons.gridx = 4;
    cons.gridy = 0;
    cons.weightx = 1.0;
    cons.weighty = 0.0;
    // This glue sits in column 4 with weightx 1 and takes all extra width; weighty is reset to 0
    // so it adds no vertical stretch.
    jPanel1.add (Box.createGlue (), cons);
  }

  /**
  * Copies the fields of this panel into the given training
  **/

  public void getData (StandaloneTraining t) {

    // A combo selection is cast to String; a null selection gives null, and a selection that is
    // not a String throws ClassCastException, which stores null.
    if (!partnershipComponent.getClass ().getName ().equals ("ixredex.toma.view.TOMAComboBox")) {
      t.setPartnership (partnership.getText ());
    } else {

      try {
        t.setPartnership ((String)(((TOMAComboBox)partnershipComponent).getSelectedItem ()));
      } catch (ClassCastException ex) {
        t.setPartnership (null);
      }
    }

    // Same text-area-or-combo read as partnership, for each of the next five fields.
    if (!pedagogicalMethodsComponent.getClass ().getName ().equals ("ixredex.toma.view.TOMAComboBox")) {
      t.setPedagogicalMethods (pedagogicalMethods.getText ());
    } else {

      try {
        t.setPedagogicalMethods ((String)(((TOMAComboBox)pedagogicalMethodsComponent).getSelectedItem ()));
      } catch (ClassCastException ex) {
        t.setPedagogicalMethods (null);
      }
    }

    if (!courseMediaComponent.getClass ().getName ().equals ("ixredex.toma.view.TOMAComboBox")) {
      t.setCourseMedia (courseMedia.getText ());
    } else {

      try {
        t.setCourseMedia ((String)(((TOMAComboBox)courseMediaComponent).getSelectedItem ()));
      } catch (ClassCastException ex) {
        t.setCourseMedia (null);
      }
    }

    if (!evaluationComponent.getClass ().getName ().equals ("ixredex.toma.view.TOMAComboBox")) {
      t.setEvaluation (evaluation.getText ());
    } else {

      try {
        t.setEvaluation ((String)(((TOMAComboBox)evaluationComponent).getSelectedItem ()));
      } catch (ClassCastException ex) {
        t.setEvaluation (null);
      }
    }

    if (!certificatesComponent.getClass ().getName ().equals ("ixredex.toma.view.TOMAComboBox")) {
      t.setCertificatesOrDiplomas (certificates.getText ());
    } else {

      try {
        t.setCertificatesOrDiplomas ((String)(((TOMAComboBox)certificatesComponent).getSelectedItem ()));
      } catch (ClassCastException ex) {
        t.setCertificatesOrDiplomas (null);
      }
    }

    if (!commentComponent.getClass ().getName ().equals ("ixredex.toma.view.TOMAComboBox")) {
      t.setComment (comment.getText ());
    } else {

      try {
        t.setComment ((String)(((TOMAComboBox)commentComponent).getSelectedItem ()));
      } catch (ClassCastException ex) {
        t.setComment (null);
      }
    }

    // The non-published comment is always taken as typed text.
    t.setCommentNotPublished (commentNotPublished.getText ());

    // Keywords are gathered in row order with duplicates dropped by equals, so rows "java", "java"
    // and "xml" give [java, xml]; an empty text field adds "" once.
    Vector words = new Vector ();
    JComponent[] kws = keywords.getElements ();

    for (int i = 0; i < kws.length; i ++) {

      try {
        // Each row is first tried as a text field; when that cast fails it is treated as a
        // TOMAComboBox and its selected item is used.
        JTextField field = (JTextField) kws[i];
        if (!(words.contains (field.getText ()))) {
          words.add (field.getText ());
        }
      } catch (ClassCastException ex) {
        TOMAComboBox box = (TOMAComboBox) kws[i];
        String txt = (String) box.getSelectedItem ();

        if (!(words.contains (txt))) {
          words.add (txt);
        }
      }
    }

    t.setKeywords (words);

    Vector lngs = new Vector ();
    // Languages

    JComponent[] languagesComponents = languagesCombo.getElements ();

    // Every language row is a combo; duplicate selections are kept only once.
    for (int i = 0; i < languagesComponents.length; i ++) {

      TOMAComboBox combo = (TOMAComboBox) languagesComponents[i];
      Language l = (Language) combo.getSelectedItem ();

      if (!(lngs.contains (l))) lngs.add (l);
    }

    t.setLanguages (lngs);
    
    Vector dmns = new Vector ();
    // Domains
    
    JComponent[] domainsComponents = domainsCombo.getElements ();
    
    // Each domain row holds a DomainsComboBoxes with several combos; every box whose selection is
    // a Domain adds that domain once, and rows without boxes add nothing.
    for (int i = 0; i < domainsComponents.length; i ++) {
      DomainsComboBoxes combo = (DomainsComboBoxes) domainsComponents[i];
      Vector boxes = combo.getBoxes ();
      if (boxes != null) {
        Iterator dom_iter = boxes.iterator ();
        while (dom_iter.hasNext ()) {
          TOMAComboBox box = (TOMAComboBox) dom_iter.next ();
          try {
            Domain d = (Domain) box.getSelectedItem ();
            if (!(dmns.contains (d))) dmns.add (d);
          }
          catch (ClassCastException exception) {
            // Ignore it
          }
        }
      }
    }
    
    t.setDomains (dmns);
  }


  /**
  * Fills the fields of this panel with the data of the given training
  **/

  public void setData (StandaloneTraining t) {

    // Application language used to load catalogue and unit titles further down.
    Language toma_lng = TOMA.getInstance ().getTomaParameters ().getLanguage ();

    // Uses the same class-name test as getData, so each value goes to whichever widget jbInit
    // placed.
    if (!partnershipComponent.getClass ().getName ().equals ("ixredex.toma.view.TOMAComboBox")) {
      partnership.setText (t.getPartnership ());
    } else {
      TOMATemplateView.setTextCombo (t.getPartnership (), (TOMAComboBox) partnershipComponent);
    }

    if (!pedagogicalMethodsComponent.getClass ().getName ().equals ("ixredex.toma.view.TOMAComboBox")) {
      pedagogicalMethods.setText (t.getPedagogicalMethods ());
    } else {
      TOMATemplateView.setTextCombo (t.getPedagogicalMethods (), (TOMAComboBox) pedagogicalMethodsComponent);
    }

    if (!courseMediaComponent.getClass ().getName ().equals ("ixredex.toma.view.TOMAComboBox")) {
      courseMedia.setText (t.getCourseMedia ());
    } else {
      TOMATemplateView.setTextCombo (t.getCourseMedia (), (TOMAComboBox) courseMediaComponent);
    }

    if (!evaluationComponent.getClass ().getName ().equals ("ixredex.toma.view.TOMAComboBox")) {
      evaluation.setText (t.getEvaluation ());
    } else {
      TOMATemplateView.setTextCombo (t.getEvaluation (), (TOMAComboBox) evaluationComponent);
    }

    if (!certificatesComponent.getClass ().getName ().equals ("ixredex.toma.view.TOMAComboBox")) {
      certificates.setText (t.getCertificatesOrDiplomas ());
    } else {
      TOMATemplateView.setTextCombo (t.getCertificatesOrDiplomas (), (TOMAComboBox) certificatesComponent);
    }

    if (!commentComponent.getClass ().getName ().equals ("ixredex.toma.view.TOMAComboBox")) {
      comment.setText (t.getComment ());
    } else {
      TOMATemplateView.setTextCombo (t.getComment (), (TOMAComboBox) commentComponent);
    }

    commentNotPublished.setText (t.getCommentNotPublished ());

    // With a null keyword list the existing keyword rows are left as they were; null entries in
    // the list are skipped.
    Vector k = t.getKeywords ();

    if (k != null) {
      Vector words = new Vector ();
      Iterator iter = k.iterator ();

      while (iter.hasNext ()) {

        String keyword = (String) iter.next ();

        if (keyword != null) {

          // Without template choices each keyword gets its own text field holding that keyword.
          if (allowed_keywords == null ||
              allowed_keywords.isEmpty ()) {
            TOMATextField field = new TOMATextField (new Integer (multipleElementsLength));
            field.setText (keyword);
            words.add (field);

          } else {

            Iterator iter2 = allowed_keywords.iterator ();
            String found = null;

            // Entries that are not Strings are skipped by the empty catch, and the scan stops at
            // the first equal keyword.
            while (iter2.hasNext () & found == null) {
              try {
                String kw = (String) iter2.next ();
                if (keyword.equals (kw)) found = kw;
              } catch (ClassCastException excp) {
              }
            }

            // A keyword not offered by the template is added to the choices
            if (found == null) {
              // For example, with choices a and b and a training keyword c, the shared vector
              // becomes a, b, c, and every later combo built over it offers c as well.
              allowed_keywords.add (keyword);
              found = keyword;
            }

            TOMAComboBox box = new TOMAComboBox (allowed_keywords);
            box.setSelectedItem (found);
            words.add (box);
          }
        }
      }

      keywords.setElements (words);
    }

    // The template's forbidden flag is applied again once the keyword rows have been replaced.
    TOMATemplateResult template_result = TOMATemplateView.getTemplateResult (type, "keyword");

    if (template_result.isForbidden ()) keywords.setEnabled (false);

    Vector lng_combo = new Vector ();

    Vector t_languages = t.getLanguages ();

    if (t_languages != null) {

      Iterator t_languages_iter = t_languages.iterator ();

      while (t_languages_iter.hasNext ()) {

        // Each language is looked up by code in the static list so that the combo can select the
        // same object it holds.
        Language lng = (Language) t_languages_iter.next ();

        if (lng != null) {

          String code = lng.getCode ();
          Language selectedLanguage = null;

          Iterator languages_iter = languages.iterator ();

          while (languages_iter.hasNext () && selectedLanguage == null) {

            Language l_found = (Language) languages_iter.next ();

            if (l_found != null && (l_found.getCode ()).equals (code)) {
              selectedLanguage = l_found;
            }
          }

          // A language that is known but not allowed by the template is appended to the choices so
          // it can still be shown and selected.
          if (selectedLanguage != null) {
            if (!allowed_languages.contains (selectedLanguage))
              allowed_languages.add (selectedLanguage);
            TOMAComboBox combo = new TOMAComboBox (allowed_languages);
            combo.setSelectedItem (selectedLanguage);

            lng_combo.add (combo);
          } else {

            // An unknown code is only logged and gets no row, so the next getData leaves that
            // language out.
            TOMA.log (TOMA.SEVERE,
                      "language "+code+" not found in the list");
          }
        }
      }

      languagesCombo.setElements (lng_combo);
    }

    template_result = TOMATemplateView.getTemplateResult (type, "language");

    if (template_result.isForbidden ()) languagesCombo.setEnabled (false);
    
    Vector domainsComboBoxes = new Vector ();
    
    Vector t_domains = t.getDomains ();
    // Domains are turned into paths, each path a Vector, and each path gets its own
    // DomainsComboBoxes row.
    Vector domains_used = Domain.getLastLevelDomainsPaths (t_domains);
    Iterator itdom = domains_used.iterator ();
    
    while (itdom.hasNext ()) {
      Vector domainPath = (Vector) itdom.next ();
      DomainsComboBoxes boxes = new DomainsComboBoxes ();
      boxes.addSelectedDomainPath (domainPath);
      domainsComboBoxes.add (boxes);
    }
    

    // Domain rows are always replaced, so a training without domains clears the ones shown before.
    domainsCombo.setElements (domainsComboBoxes);

    template_result = TOMATemplateView.getTemplateResult (type, "domain");

    if (template_result.isForbidden ()) domainsCombo.setEnabled (false);
    
    // Each catalogue is loaded in the application language, then its parents are loaded one by one
    // until the parent id is -1; for a catalogue C under B under A the entry reads "A / B / C".
    String cat_text = "";
    Vector cats = t.getCatalogues ();

    if (cats != null && !(cats.isEmpty ())) {

      cat_text = TOMAFonts.htmlBegin+"<font size=-1>"+
      labels.get ("ixredex.toma.trainingview.cataloguesLabel")+":<UL>";

      Iterator iter = cats.iterator ();

      while (iter.hasNext ()) {

        Catalogue cat = (Catalogue) iter.next ();
        CatalogueDB catdb = new CatalogueDB (cat);
        catdb.loadById (toma_lng, true, false);

        int idSuperCatalogue = cat.getIdSuperCatalogue ();

        String list_cats = cat.getTitle ();

        // Prefix the title with the titles of all the parent catalogues
        while (idSuperCatalogue > -1) {

          Catalogue c = new Catalogue (idSuperCatalogue);
          CatalogueDB cdb = new CatalogueDB (c);
          cdb.loadById (toma_lng, true, false);

          list_cats = c.getTitle ()+" / "+list_cats;
          idSuperCatalogue = c.getIdSuperCatalogue ();
        }

        cat_text += "<LI>"+list_cats+"</LI>";
      }
    }

    // An empty string clears the label when the training has no catalogues.
    catalogues.setTextWithLowerCase (cat_text);

    String unit_text = "";

    // The database helper is chosen by the exact runtime class name; any other class is logged and
    // no unit list is built.
    String name = t.getClass ().getName ();

    StandaloneTrainingDB tdb = null;

    if (name.equals ("ixredex.toma.data.TrainingCourse")) {
      tdb = new TrainingCourseDB ((TrainingCourse) t);
    } else if (name.equals ("ixredex.toma.data.TrainingProgramme")) {
      tdb = new TrainingProgrammeDB ((TrainingProgramme) t);
    } else {
      TOMA.log (TOMA.SEVERE,
                "not a trainingCourse nor a training Programme is used in TrainingViewDetails.setData: "+ name);
    }

    if (tdb != null) {
      // Each unit created by copy is loaded in the application language and listed as the unit
      // followed by a localised phrase and the training programme that UnitControl returns for it.
      Vector txt_units = tdb.getUnitsCreatedByCopy (toma_lng);

      if (units != null && !(txt_units.isEmpty ())) {

        unit_text = TOMAFonts.htmlBegin+"<font size=-1>"+
        labels.get ("ixredex.toma.trainingview.unitsLabel")+":<UL>";

        Iterator iter = txt_units.iterator ();
        UnitControl unitControl = new UnitControl ();
        String labelInTP = " "+ labels.get ("ixredex.toma.trainingview.unitsInTrainingProgramme")+" ";

        while (iter.hasNext ()) {

          Unit u = (Unit) iter.next ();
          UnitDB udb = new UnitDB (u);
          udb.loadById (toma_lng, true);

          TrainingProgramme tp = unitControl.getTrainingProgramme (u,false);

          unit_text += "<LI>"+u+labelInTP+tp;
        }
      }
    }

    // unit_text stays empty when no helper was chosen or no units were found, which clears the
    // label.
    units.setTextWithLowerCase (unit_text);
  }


  /**
  * Check the current data, and reports if necessary warnings
  **/

  public String testTemplateElements (int type) {

    // Create a new training course, load it with specified fields
    // and test them

    TrainingCourse t = new TrainingCourse ();

    // getData fills a fresh TrainingCourse, so the checks see exactly what would be saved without
    // touching any real training.
    getData (t); // This just load the fields, we don't care its initialisation

    String msg = "";

    // Each check returns null when there is nothing to report; otherwise its message is appended
    // after a newline.
    String msg_partnership = TOMATemplateView.testTemplateElement (
      type, "partnership", t.getPartnership (),
      labels.get ("ixredex.toma.trainingview.partnership"));

    if (msg_partnership != null) {
      msg += "\n" + msg_partnership;
    }

    String msg_ped = TOMATemplateView.testTemplateElement (
      type, "pedagogicalMethods", t.getPedagogicalMethods (),
      labels.get ("ixredex.toma.trainingview.pedagogicalMethods"));

    if (msg_ped != null) {
      msg += "\n" + msg_ped;
    }

    String msg_courseMedia = TOMATemplateView.testTemplateElement (
      type, "courseMedia", t.getCourseMedia (),
      labels.get ("ixredex.toma.trainingview.courseMedia"));

    if (msg_courseMedia != null) {
      msg += "\n" + msg_courseMedia;
    }

    String msg_eval = TOMATemplateView.testTemplateElement (
      type, "evaluation", t.getEvaluation (),
      labels.get ("ixredex.toma.trainingview.evaluation"));

    if (msg_eval != null) {
      msg += "\n" + msg_eval;
    }

    String msg_cert = TOMATemplateView.testTemplateElement (
      type, "certificatesOrDiplomas", t.getCertificatesOrDiplomas (),
      labels.get ("ixredex.toma.trainingview.certificatesOrDiplomas"));

    if (msg_cert != null) {
      msg += "\n" + msg_cert;
    }

    String msg_comment = TOMATemplateView.testTemplateElement (
      type, "comment", t.getComment (),
      labels.get ("ixredex.toma.trainingview.comment"));

    if (msg_comment != null) {
      msg += "\n" + msg_comment;
    }

    String msg_kw = TOMATemplateView.testTemplateElement (
      type, "keyword", t.getKeywords (),
      labels.get ("ixredex.toma.trainingview.keywords"));

    if (msg_kw != null) {
      msg += "\n" + msg_kw;
    }

    String msg_lng = TOMATemplateView.testTemplateElement (
      type, "language", t.getLanguages (),
      labels.get ("ixredex.toma.trainingview.languages"));

    if (msg_lng != null) {
      msg += "\n" + msg_lng;
    }

    String msg_dom = TOMATemplateView.testTemplateElement (
      type, "domain", t.getDomains (),
      labels.get ("ixredex.toma.trainingview.domains"));

    if (msg_dom != null) {
      msg += "\n" + msg_dom;
    }

    // No warning at all
    if (msg.equals ("")) {
      // With no warnings the result is null; otherwise it starts with a newline, for example
      // "\nA\nB" for two warnings.
      return null;
    }

    return msg;
  }
}
