/*
 * Edits a unit's descriptive fields in a scrollable grid whose widgets are shaped by the unit
 * template returned by TOMATemplateView. The constructor runs jbInit, which looks up each field's
 * template result. Forbidden disables the widget, while mandatory and a maximum are shown in the
 * label. A non-empty list of values replaces a free-text area with a combo box, and keywords and
 * prerequisites become multiple-element lists of combos or text fields. Those choices are kept in
 * the component fields and the allowed_* vectors, which getData (widgets to Unit) and setData
 * (Unit to widgets) consult to know which widget to read or fill. testTemplateElements reads the
 * widgets through getData into a scratch Unit and gathers each field's template message.
 */
package ixredex.toma.view;

import ixredex.toma.TOMA;
import ixredex.toma.data.ElementNotSpecified;
import ixredex.toma.data.Language;
import ixredex.toma.data.TOMALabels;
import ixredex.toma.data.TOMATemplateResult;
import ixredex.toma.data.Unit;

import java.awt.FlowLayout;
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
 * Panel to set the other fields (text fields) of a unit
 */
public class UnitViewDetails extends JScrollPane
{
  /**
   * Column width given to each free-text TOMATextField in the keyword and prerequisite lists, both
   * when jbInit builds an empty list and when setData rebuilds one from a unit.
   */
  private static int multipleElementsLength = 30;

  /**
   * Static, so it is fetched once from the TOMA singleton and shared by every instance; jbInit and
   * setData look Language objects up in it by code.
   */
  private static Vector languages = TOMA.getInstance().getLanguages();
  private TOMALabels labels;
  /**
   * Template choices for prerequisites; it stays null when the template lists none, and setData
   * relies on that null to build text fields instead of combos.
   */
  private Vector allowed_prerequisites;
  /**
   * Template choices for keywords, with the same null rule as allowed_prerequisites.
   */
  private Vector allowed_keywords;
  /**
   * Languages each language combo may offer. jbInit sets it in both branches, either to a filtered
   * Vector or to the shared static list itself.
   */
  private Vector allowed_languages;

  JPanel jPanel1 = new JPanel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  TOMAMultipleLinesLabel label_partnership = new TOMAMultipleLinesLabel(10);
  TOMATextArea partnership = new TOMATextArea(3,30);
  /**
   * Holds whichever widget was put in the grid for the field: the scroll pane around the text
   * area, or a combo when the template lists values. getData and setData test its class name to
   * decide which one to read or write, and the other component fields follow the same scheme.
   */
  JComponent partnershipComponent;

  TOMAMultipleLinesLabel label_pedagogicalMethods = new TOMAMultipleLinesLabel(10);
  TOMATextArea pedagogicalMethods = new TOMATextArea(3,30);
  JComponent pedagogicalMethodsComponent;

  TOMAMultipleLinesLabel label_courseMedia = new TOMAMultipleLinesLabel(10);
  TOMATextArea courseMedia = new TOMATextArea(3,30);
  JComponent courseMediaComponent;

  TOMAMultipleLinesLabel label_evaluation = new TOMAMultipleLinesLabel(10);
  TOMATextArea evaluation = new TOMATextArea(3,30);
  JComponent evaluationComponent;

  TOMAMultipleLinesLabel label_commentNotPublished = new TOMAMultipleLinesLabel(10);
  /**
   * Unlike the other text areas it has no component field and no template lookup, so it is always
   * shown as a plain text area.
   */
  TOMATextArea commentNotPublished = new TOMATextArea(3,30);

  TOMAMultipleLinesLabel label_comment = new TOMAMultipleLinesLabel(10);
  TOMATextArea comment = new TOMATextArea(3,30);
  JComponent commentComponent;

  TOMAMultipleElements keywords;
  TOMALabel label_keywords = new TOMALabel();

  TOMAMultipleLinesLabel label_duration = new TOMAMultipleLinesLabel(10);
  TOMATextArea duration = new TOMATextArea(3,30);
  JComponent durationComponent;

  TOMALabel label_prerequisites = new TOMALabel();
  TOMAMultipleElements prerequisites;

  TOMALabel label_languages = new TOMALabel();
  TOMAMultipleElements languagesCombo;

  /**
   * Any exception from jbInit, such as a failing Class.forName, is printed and swallowed, so the
   * panel can be left only partly built.
   */
  public UnitViewDetails()
  {
    try
    {
      labels = new TOMALabels();
      jbInit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Builds every widget from the unit template and then lays them out. The fields it assigns
   * decide how getData and setData behave afterwards: the component fields, the allowed_* vectors
   * and the three multiple-element lists.
   */
  private void jbInit() throws Exception
  {
    // template type of a unit
    int type = TOMATemplateView.UNITVIEW;

    setBackground(TOMAColors.trainingTabBackgroundColor);
    jPanel1.setLayout(gridBagLayout1);
    jPanel1.setBackground(TOMAColors.trainingTabBackgroundColor);

    JPanel panelLabelLanguages = new JPanel();
    panelLabelLanguages.setLayout(new FlowLayout(FlowLayout.LEFT));
    panelLabelLanguages.setBackground(TOMAColors.listsLabelBackgroundColor);
    panelLabelLanguages.add(label_languages);
    label_languages.setText(labels.get("ixredex.toma.trainingview.languages"));

    // Mandatory only marks the label here; the check itself happens in testTemplateElements.
    TOMATemplateResult languageResult = TOMATemplateView.getTemplateResult(type,
                                                                           "language");
    // mandatory
    if (languageResult.isMandatory())
    {
        label_languages.setText(label_languages.getText() + " (*)");
    }

    // A one-element parameter-type array and a matching argument array are passed to
    // TOMAMultipleElements together with the element class name; the argument here is the Vector
    // of languages each combo offers.
    Class[] classes_lng = new Class[1];
    classes_lng[0] = Class.forName("java.util.Vector");
    Object[] values_lng = new Object[1];
    values_lng[0] = languages;

    // only some languages allowed
    if (languageResult.getValues() != null
        && !languageResult.getValues().isEmpty())
    {
      // Template values here are language codes. Each code is compared with getCode of the shared
      // list's entries, and the first match is kept while a code with no match is dropped. For
      // example, codes fr and xx against a list holding only fr yield one allowed Language.
      allowed_languages = new Vector();
      Iterator iter = languageResult.getValues().iterator();
      while (iter.hasNext())
      {
        String ln_code = (String)iter.next();
        Iterator iter2 = languages.iterator();
        Language ln = null;
        while (iter2.hasNext() & ln == null)
        {
          Language language = (Language)iter2.next();
          if (language != null)
          {
            if (language.getCode().equals(ln_code))
            {
              ln = language;
            }
          }
        }
        // an unknown code is skipped
        if (ln != null) allowed_languages.add(ln);
      }
      // Swaps the argument so the combos offer only the filtered languages.
      values_lng[0] = allowed_languages;
    }
    // all languages allowed
    else
    {
      // This is the same Vector object as the static list, not a copy.
      allowed_languages = languages;
    }
    languagesCombo = new TOMAMultipleElements("ixredex.toma.view.TOMAComboBox",
                                                    classes_lng,
                                                    values_lng,
                                                    FlowLayout.LEFT,
                                                    null,
                                                    labels.get("ixredex.toma.trainingview.addLanguage"),
                                                    labels.get("ixredex.toma.trainingview.removeLanguage"),
                                                    TOMAColors.multipleElementsColor,
                                                    265, 80);
    // language forbidden
    if (languageResult.isForbidden())
    {
        // Disables the whole list after it is built; what the combos offer is unchanged.
        languagesCombo.setEnabled(false);
    }

    label_partnership.setText(labels.get("ixredex.toma.trainingview.partnership"));
    // The pane is created even when a combo takes its place, in which case it is never added to
    // the grid.
    JScrollPane pane_partnership = new JScrollPane(partnership);

    // Every single-value field below runs the same checks in this order. Forbidden disables the
    // text area, mandatory appends " (*)" to the label, a maximum above -1 is appended in
    // parentheses, and a non-empty value list swaps in a combo. With mandatory set and a maximum
    // of 200, label X reads "X (*) (200)".
    TOMATemplateResult partnershipResult = TOMATemplateView.getTemplateResult(type,
                                                                              "partnership");
    // forbidden
    if (partnershipResult.isForbidden())
    {
        partnership.setEnabled(false);
    }
    // mandatory
    if (partnershipResult.isMandatory())
    {
        label_partnership.setText(label_partnership.getText() + " (*)");
    }
    // maximum
    if (partnershipResult.getMaximum() > -1)
    {
        label_partnership.setText(label_partnership.getText() + " (" + new Integer(partnershipResult.getMaximum()) + ")");
    }
    // some values
    if (partnershipResult.getValues() != null
        && !partnershipResult.getValues().isEmpty())
    {
        Vector v = partnershipResult.getValues();
        // The not-specified marker is put first, so it is the combo's first entry. getData turns
        // that selection into null, because the marker cannot be cast to String. The insertion is
        // made into the Vector returned by getValues itself.
        v.insertElementAt(ElementNotSpecified.getInstance(), 0);
        TOMAComboBox partnershipCombo = new TOMAComboBox(v);
        // The combo needs its own enabled flag because the text area disabled above is not shown
        // in this case.
        partnershipCombo.setEnabled(!partnershipResult.isForbidden());
        partnershipComponent = partnershipCombo;
    }
    // no value
    else
    {
        partnershipComponent = pane_partnership;
    }

    label_pedagogicalMethods.setText(labels.get("ixredex.toma.trainingview.pedagogicalMethods"));
    JScrollPane pane_pedagogicalMethods = new JScrollPane(pedagogicalMethods);

    TOMATemplateResult pedagogicalMethodsResult = TOMATemplateView.getTemplateResult(type,
        "pedagogicalMethods");
    // forbidden
    if (pedagogicalMethodsResult.isForbidden())
    {
      pedagogicalMethods.setEnabled(false);
    }
    // mandatory
    if (pedagogicalMethodsResult.isMandatory())
    {
      label_pedagogicalMethods.setText(label_pedagogicalMethods.getText() +
                                       " (*)");
    }
    // maximum
    if (pedagogicalMethodsResult.getMaximum() > -1)
    {
      label_pedagogicalMethods.setText(label_pedagogicalMethods.getText()
          + " ("
          + new Integer(pedagogicalMethodsResult.getMaximum())
          + ")");
    }
    // some values
    if (pedagogicalMethodsResult.getValues() != null
        && !pedagogicalMethodsResult.getValues().isEmpty())
    {
      Vector v = pedagogicalMethodsResult.getValues();
      v.insertElementAt(ElementNotSpecified.getInstance(), 0);
      TOMAComboBox pedagogicalMethodsCombo = new TOMAComboBox(v);
      pedagogicalMethodsCombo.setEnabled(!pedagogicalMethodsResult.isForbidden());
      pedagogicalMethodsComponent = pedagogicalMethodsCombo;
    }
    // no value
    else
    {
      pedagogicalMethodsComponent = pane_pedagogicalMethods;
    }

    label_courseMedia.setText(labels.get("ixredex.toma.trainingview.courseMedia"));
    JScrollPane pane_courseMedia = new JScrollPane(courseMedia);

    TOMATemplateResult courseMediaResult = TOMATemplateView.getTemplateResult(type,
        "courseMedia");
    // forbidden
    if (courseMediaResult.isForbidden())
    {
      courseMedia.setEnabled(false);
    }
    // mandatory
    if (courseMediaResult.isMandatory())
    {
      label_courseMedia.setText(label_courseMedia.getText() + " (*)");
    }
    // maximum
    if (courseMediaResult.getMaximum() > -1)
    {
      label_courseMedia.setText(label_courseMedia.getText() + " ("
          + new Integer(courseMediaResult.getMaximum()) + ")");
    }
    // some values
    if (courseMediaResult.getValues() != null
        && !courseMediaResult.getValues().isEmpty())
    {
      Vector v = courseMediaResult.getValues();
      v.insertElementAt(ElementNotSpecified.getInstance(), 0);
      TOMAComboBox courseMediaCombo = new TOMAComboBox(v);
      courseMediaCombo.setEnabled(!courseMediaResult.isForbidden());
      courseMediaComponent = courseMediaCombo;
    }
    // no values
    else
    {
      courseMediaComponent = pane_courseMedia;
    }

    label_duration.setText(labels.get("ixredex.toma.trainingview.duration"));
    JScrollPane pane_duration = new JScrollPane(duration);

    TOMATemplateResult durationResult = TOMATemplateView.getTemplateResult(type,
        "duration");
    // forbidden
    if (durationResult.isForbidden())
    {
	duration.setEnabled(false);
    }
    // mandatory
    if (durationResult.isMandatory())
    {
	label_duration.setText(label_duration.getText() + " (*)");
    }
    // maximum
    if (durationResult.getMaximum() > -1)
    {
	label_duration.setText(label_duration.getText() + " (" + new Integer(durationResult.getMaximum()) + ")");
    }
    // some values
    if (durationResult.getValues() != null
        && !durationResult.getValues().isEmpty())
    {
      Vector v = durationResult.getValues();
      v.insertElementAt(ElementNotSpecified.getInstance(), 0);
      TOMAComboBox durationCombo = new TOMAComboBox(v);
      durationCombo.setEnabled(!durationResult.isForbidden());
      durationComponent = durationCombo;
    }
    // no value
    else
    {
      durationComponent = pane_duration;
    }

    label_evaluation.setText(labels.get("ixredex.toma.trainingview.evaluation"));
    JScrollPane pane_evaluation = new JScrollPane(evaluation);

    TOMATemplateResult evaluationResult = TOMATemplateView.getTemplateResult(type,
                                                                             "evaluation");
    // forbidden
    if (evaluationResult.isForbidden())
    {
	evaluation.setEnabled(false);
    }
    // mandatory
    if (evaluationResult.isMandatory())
    {
	label_evaluation.setText(label_evaluation.getText() + " (*)");
    }
    // maximum
    if (evaluationResult.getMaximum() > -1)
    {
	label_evaluation.setText(label_evaluation.getText() + " (" + new Integer(evaluationResult.getMaximum()) + ")");
    }
    // some values
    if (evaluationResult.getValues() != null
        && !evaluationResult.getValues().isEmpty())
    {
      Vector v = evaluationResult.getValues();
      v.insertElementAt(ElementNotSpecified.getInstance(), 0);
      TOMAComboBox evaluationCombo = new TOMAComboBox(v);
      evaluationCombo.setEnabled(!evaluationResult.isForbidden());
      evaluationComponent = evaluationCombo;
    }
    // no value
    else
    {
      evaluationComponent = pane_evaluation;
    }

    // This field gets no template lookup at all: no mandatory mark, no maximum and no combo.
    label_commentNotPublished.setText(labels.get("ixredex.toma.trainingview.commentNotPublished"));
    JScrollPane pane_commentNotPublished = new JScrollPane(commentNotPublished);

    label_comment.setText(labels.get("ixredex.toma.trainingview.comment"));
    JScrollPane pane_comment = new JScrollPane(comment);
    // The comment field follows the same forbidden, mandatory, maximum and values checks as the
    // fields above.
    TOMATemplateResult commentResult = TOMATemplateView.getTemplateResult(type,
     "comment");

    // forbidden
    if (commentResult.isForbidden())
    {
        comment.setEnabled(false);
    }
    // mandatory
    if (commentResult.isMandatory())
    {
        label_comment.setText(label_comment.getText() + " (*)");
    }
    // maximum
    if (commentResult.getMaximum() > -1)
    {
        label_comment.setText(label_comment.getText() + " (" + new Integer(commentResult.getMaximum()) + ")");
    }
    // some values
    if (commentResult.getValues() != null
        && !commentResult.getValues().isEmpty())
    {
      Vector v = commentResult.getValues();
      v.insertElementAt(ElementNotSpecified.getInstance(), 0);
      TOMAComboBox commentCombo = new TOMAComboBox(v);
      commentCombo.setEnabled(!commentResult.isForbidden());
      commentComponent = commentCombo;
    }
    // no value
    else
    {
      commentComponent = pane_comment;
    }

    JPanel panelLabelPrerequisites = new JPanel();
    panelLabelPrerequisites.setLayout(new FlowLayout(FlowLayout.LEFT));
    panelLabelPrerequisites.setBackground(TOMAColors.listsLabelBackgroundColor);
    panelLabelPrerequisites.add(label_prerequisites);
    label_prerequisites.setText(labels.get("ixredex.toma.trainingview.prerequisites"));

    // For the list fields, forbidden is applied only after the list exists, since the list is
    // built in either branch below.
    TOMATemplateResult prerequisitesResult = TOMATemplateView.getTemplateResult(type,
        "prerequisites");
    // mandatory
    if (prerequisitesResult.isMandatory())
    {
	label_prerequisites.setText(label_prerequisites.getText() + " (*)");
    }
    // maximum
    if (prerequisitesResult.getMaximum() > -1)
    {
	label_prerequisites.setText(label_prerequisites.getText() + " (" + new Integer(prerequisitesResult.getMaximum()) + ")");
    }

    // prerequisites with values
    if (prerequisitesResult.getValues() != null
      && !prerequisitesResult.getValues().isEmpty())
    {
      // Kept so that setData can build matching combos and extend the choices with values the unit
      // already holds.
      allowed_prerequisites =  prerequisitesResult.getValues();
      Class[] classes_pre = new Class[1];
      classes_pre[0] = Class.forName("java.util.Vector");
      Object[] values_pre = new Object[1];
      values_pre[0] = allowed_prerequisites;
      prerequisites = new TOMAMultipleElements("ixredex.toma.view.TOMAComboBox",
                                               classes_pre,
                                               values_pre,
                                               FlowLayout.LEFT,
                                               null,
                                               labels.get("ixredex.toma.trainingview.addPrerequisite"),
                                               labels.get("ixredex.toma.trainingview.removePrerequisite"),
                                               TOMAColors.multipleElementsColor,
                                               360, 80);
    }
    // no values - free text
    else
    {
      // Free-text branch: each element is a TOMATextField whose single constructor argument is the
      // Integer width from multipleElementsLength.
      Class[] classes_pre = new Class[1];
      classes_pre[0] = Class.forName("java.lang.Integer");
      Object[] values_pre = new Object[1];
      values_pre[0] = new Integer(multipleElementsLength);
      prerequisites = new TOMAMultipleElements("ixredex.toma.view.TOMATextField",
                                               classes_pre,
                                               values_pre,
                                               FlowLayout.LEFT,
                                               null,
                                               labels.get("ixredex.toma.trainingview.addPrerequisite"),
                                               labels.get("ixredex.toma.trainingview.removePrerequisite"),
                                               TOMAColors.multipleElementsColor,
                                               360, 80);
    }

    // Comes after both branches, so it disables whichever list was built.
    if (prerequisitesResult.isForbidden())
    {
        prerequisites.setEnabled(false);
    }

    JPanel panelLabelKeywords = new JPanel();
    panelLabelKeywords.setLayout(new FlowLayout(FlowLayout.LEFT));
    panelLabelKeywords.setBackground(TOMAColors.listsLabelBackgroundColor);
    panelLabelKeywords.add(label_keywords);
    label_keywords.setText(labels.get("ixredex.toma.trainingview.keywords"));

    TOMATemplateResult keywordsResult = TOMATemplateView.getTemplateResult(type,
        "keyword");
    // mandatory
    if (keywordsResult.isMandatory())
    {
	label_keywords.setText(label_keywords.getText() + " (*)");
    }
    // maximum
    if (keywordsResult.getMaximum() > -1)
    {
	label_keywords.setText(label_keywords.getText() + " (" + new Integer(keywordsResult.getMaximum()) + ")");
    }

    // keywords with values
    if (keywordsResult.getValues() != null
      && !keywordsResult.getValues().isEmpty())
    {
      // Same two branches as prerequisites: combos over the template values, or text fields when
      // none are listed.
      allowed_keywords =  keywordsResult.getValues();
      Class[] classes = new Class[1];
      classes[0] = Class.forName("java.util.Vector");
      Object[] values = new Object[1];
      values[0] = allowed_keywords;
      keywords = new TOMAMultipleElements("ixredex.toma.view.TOMAComboBox",
                                            classes,
                                            values,
                                            FlowLayout.LEFT,
                                            null,
                                            labels.get("ixredex.toma.trainingview.addKeyword"),
                                            labels.get("ixredex.toma.trainingview.removeKeyword"),
                                            TOMAColors.multipleElementsColor,
                                            360, 80);
    }
    // no values - free text
    else
    {
      Class[] classes = new Class[1];
      classes[0] = Class.forName("java.lang.Integer");
      Object[] values = new Object[1];
      values[0] = new Integer(multipleElementsLength);
      keywords = new TOMAMultipleElements("ixredex.toma.view.TOMATextField",
                                            classes,
                                            values,
                                            FlowLayout.LEFT,
                                            null,
                                            labels.get("ixredex.toma.trainingview.addKeyword"),
                                            labels.get("ixredex.toma.trainingview.removeKeyword"),
                                            TOMAColors.multipleElementsColor,
                                            360, 80);
    }

    // Disables whichever keyword list was built in the branches above.
    if (keywordsResult.isForbidden())
    {
        keywords.setEnabled(false);
    }
    // partnership
    getViewport().add(jPanel1);
    // One GridBagConstraints object is reused for every add. GridBagLayout keeps its own copy at
    // each add, so any change to cons carries into later adds until it is set again. Columns 0 and
    // 1 hold partnership, pedagogical methods, course media, keywords and prerequisites; columns 2
    // and 3 hold evaluation, duration, comment, the unpublished comment and languages.
    int anchor = GridBagConstraints.NORTHWEST;
    int fill = GridBagConstraints.NONE;

    Insets insets = new Insets(0,10,3,0);

    GridBagConstraints cons = new GridBagConstraints(0,0,1,1,0.0,0.0,anchor,fill,insets,0,0);
    jPanel1.add(label_partnership,cons);
    cons.gridx = 1;
    jPanel1.add(partnershipComponent,cons);
    cons.gridx = 0;
    cons.gridy = 1;
    jPanel1.add(label_pedagogicalMethods,cons);
    cons.gridx = 1;
    jPanel1.add(pedagogicalMethodsComponent,cons);
    cons.gridx = 0;
    cons.gridy = 2;
    jPanel1.add(label_courseMedia,cons);
    cons.gridx = 1;
    jPanel1.add(courseMediaComponent,cons);

    // keywords
    cons.gridx = 0;
    cons.gridy = 3;
    // The keyword heading spans both columns with horizontal fill, so its coloured panel forms a
    // full-width strip. The list below it takes rows 4 and 5.
    cons.gridwidth = 2;
    cons.fill =  GridBagConstraints.HORIZONTAL;
    jPanel1.add(panelLabelKeywords,cons);
    cons.gridx = 0;
    cons.gridy = 4;
    cons.gridheight = 2;
    cons.fill =  GridBagConstraints.NONE;
    jPanel1.add(keywords,cons);

    // prerequisites
    cons.gridy = 6;
    // gridheight must go back to 1 for the heading, because the keyword list just above set it to
    // 2.
    cons.gridheight = 1;
    cons.fill =  GridBagConstraints.HORIZONTAL;
    jPanel1.add(panelLabelPrerequisites,cons);
    cons.gridy = 7;
    cons.gridheight = 2;
    cons.fill =  GridBagConstraints.NONE;
    jPanel1.add(prerequisites,cons);

    // others
    insets = new Insets(0,15,3,0);
    // The wider left inset separates the right-hand pair of columns from the left-hand pair.
    cons.insets = insets;

    cons.gridx = 2;
    cons.gridy = 3;
    cons.gridwidth = 1;
    // gridheight is still 2 from the prerequisites list and fill is still NONE, so this label and
    // its pane span rows 3 and 4. gridheight returns to 1 only before the comment row.
    jPanel1.add(label_commentNotPublished,cons);
    cons.gridx = 3;
    jPanel1.add(pane_commentNotPublished,cons);
    cons.gridx = 2;
    // The right-hand rows are filled from the bottom up: comment in row 2, duration in row 1 and
    // evaluation in row 0, so evaluation sits opposite partnership.
    cons.gridy = 2;
    cons.gridheight = 1;
    jPanel1.add(label_comment,cons);
    cons.gridx = 3;
    jPanel1.add(commentComponent,cons);
    cons.gridx = 2;
    cons.gridy = 1;
    jPanel1.add(label_duration,cons);
    cons.gridx = 3;
    jPanel1.add(durationComponent,cons);
    cons.gridx = 2;
    cons.gridy = 0;
    jPanel1.add(label_evaluation,cons);
    cons.gridx = 3;
    jPanel1.add(evaluationComponent,cons);

    // languages
    cons.gridx = 2;
    // The languages heading and list mirror the prerequisites rows 6 to 8 on the right-hand side.
    cons.gridy = 6;
    cons.gridwidth = 2;
    cons.fill =  GridBagConstraints.HORIZONTAL;
    jPanel1.add(panelLabelLanguages,cons);
    cons.gridy = 7;
    cons.gridheight = 2;
    cons.fill =  GridBagConstraints.NONE;
    jPanel1.add(languagesCombo,cons);

    // extend to container sides
    cons.gridx = 0;
    // The glue in row 9 has weighty 1.0 and takes up spare height, so the rows stay at the top.
    // The glue in column 4 has weightx 1.0 and takes up spare width, so the columns stay at the
    // left.
    cons.gridy = 9;
    cons.gridwidth = 1;
    cons.gridheight = 1;
    cons.weighty = 1.0;
    cons.insets = new Insets(0,0,0,0);
    jPanel1.add(Box.createGlue(), cons);
    cons.gridx = 4;
    cons.gridy = 0;
    cons.weightx = 1.0;
    cons.weighty = 0.0;
    jPanel1.add(Box.createGlue(), cons);
  }

  /**
   * Update a unit with the values in the interface
   * @param t unit to be updated
   * @see #setData
   */
  public void getData(Unit t)
  {
    // The source is chosen by exact class name: anything other than TOMAComboBox means the text
    // area is read directly.
    if (!durationComponent.getClass().getName().equals("ixredex.toma.view.TOMAComboBox"))
        t.setDuration(duration.getText());
    else
    {
        try
        {
            // If the not-specified marker is selected, the String cast throws and the field is set
            // to null; a chosen template value is stored as it is.
            t.setDuration((String)((TOMAComboBox)durationComponent).getSelectedItem());
        }
        catch (ClassCastException ex)
        {
            t.setDuration(null);
        }
    }

    if (!partnershipComponent.getClass().getName().equals("ixredex.toma.view.TOMAComboBox"))
        t.setPartnership(partnership.getText());
    else
    {
        try
       {
            t.setPartnership((String)((TOMAComboBox)partnershipComponent).getSelectedItem());
        }
        catch (ClassCastException ex)
        {
            t.setPartnership(null);
        }
    }

    if (!pedagogicalMethodsComponent.getClass().getName().equals("ixredex.toma.view.TOMAComboBox"))
        t.setPedagogicalMethods(pedagogicalMethods.getText());
    else
    {
        try
        {
            t.setPedagogicalMethods((String)((TOMAComboBox)pedagogicalMethodsComponent).getSelectedItem());
        }
        catch (ClassCastException ex)
        {
            t.setPedagogicalMethods(null);
        }
    }


    if (!courseMediaComponent.getClass().getName().equals("ixredex.toma.view.TOMAComboBox"))
        t.setCourseMedia(courseMedia.getText());
    else
    {
        try
        {
            t.setCourseMedia((String)((TOMAComboBox)courseMediaComponent).getSelectedItem());
        }
        catch (ClassCastException ex)
        {
            t.setCourseMedia(null);
        }
    }

    if (!evaluationComponent.getClass().getName().equals("ixredex.toma.view.TOMAComboBox"))
        t.setEvaluation(evaluation.getText());
    else
    {
        try
        {
            t.setEvaluation((String)((TOMAComboBox)evaluationComponent).getSelectedItem());
        }
        catch (ClassCastException ex)
        {
            t.setEvaluation(null);
        }
    }

    if (!commentComponent.getClass().getName().equals("ixredex.toma.view.TOMAComboBox"))
        t.setComment(comment.getText());
    else
    {
        try
        {
            t.setComment((String)((TOMAComboBox)commentComponent).getSelectedItem());
        }
        catch (ClassCastException ex)
        {
            t.setComment(null);
        }
    }

    // Copied with no combo check, since this field is always a text area.
    t.setCommentNotPublished(commentNotPublished.getText());

    // keywords
    Vector words = new Vector();
    // Each element is first cast to JTextField; on ClassCastException it is treated as a
    // TOMAComboBox. Texts already collected are skipped, so fields a, b, a give [a, b]. An empty
    // field contributes an empty string.
    JComponent[] kws = keywords.getElements();
    int size = kws.length;
    for (int i=0; i<size; i++)
    {
      try
      {
        JTextField field = (JTextField)kws[i];
        if (!words.contains(field.getText()))
        {
          words.add(field.getText());
        }
      }
      catch (ClassCastException ex)
      {
        TOMAComboBox box = (TOMAComboBox)kws[i];
        String txt = (String)box.getSelectedItem();
        if (!words.contains(txt))
        {
          words.add(txt);
        }
      }
    }
    t.setKeywords(words);

    // prerequisites
    Vector t_prerequisites = new Vector();
    // Same text-field-then-combo handling and duplicate skipping as for keywords.
    JComponent[] prerequisites_elements = prerequisites.getElements();
    int prsize = prerequisites_elements.length;
    for (int i=0; i<prsize; i++)
    {
      try
      {
        JTextField field= (JTextField)prerequisites_elements[i];
        if (!t_prerequisites.contains(field.getText()))
        {
          t_prerequisites.add(field.getText());
        }
      }
      catch (ClassCastException ex)
      {
        TOMAComboBox box = (TOMAComboBox)prerequisites_elements[i];
        String txt = (String)box.getSelectedItem();
        if (!t_prerequisites.contains(txt))
        {
          t_prerequisites.add(txt);
        }
      }
    }
    t.setPrerequisites(t_prerequisites);

    // languages
    Vector lngs  = new Vector();
    // The language list always holds combos, so the cast has no fallback. Duplicates are dropped
    // with Vector.contains, which compares Language objects with equals.
    JComponent[] languagesComponents = languagesCombo.getElements();
    int components_size = languagesComponents.length;
    for (int i=0; i<components_size; i++)
    {
      TOMAComboBox combo = (TOMAComboBox)languagesComponents[i];
      Language l = (Language)combo.getSelectedItem();
      if (!lngs.contains(l))
      {
        lngs.add(l);
      }
    }
    t.setLanguages(lngs);
  }

  /**
   * Set the values in the interface from a unit
   * @param t unit to get data from
   * @see #getData
   */
  public void setData(Unit t)
  {
    // Uses the same class-name test as getData to choose between setting the text area and
    // selecting a value in the combo through TOMATemplateView.setTextCombo.
    if (!durationComponent.getClass().getName().equals("ixredex.toma.view.TOMAComboBox"))
	duration.setText(t.getDuration());
    else
        TOMATemplateView.setTextCombo(t.getDuration(),(TOMAComboBox)durationComponent);

    if (!partnershipComponent.getClass().getName().equals("ixredex.toma.view.TOMAComboBox"))
        partnership.setText(t.getPartnership());
    else
        TOMATemplateView.setTextCombo(t.getPartnership(),(TOMAComboBox)partnershipComponent);

    if (!pedagogicalMethodsComponent.getClass().getName().equals("ixredex.toma.view.TOMAComboBox"))
        pedagogicalMethods.setText(t.getPedagogicalMethods());
    else
        TOMATemplateView.setTextCombo(t.getPedagogicalMethods(),(TOMAComboBox)pedagogicalMethodsComponent);

    if (!courseMediaComponent.getClass().getName().equals("ixredex.toma.view.TOMAComboBox"))
        courseMedia.setText(t.getCourseMedia());
    else
        TOMATemplateView.setTextCombo(t.getCourseMedia(),(TOMAComboBox)courseMediaComponent);

    if (!evaluationComponent.getClass().getName().equals("ixredex.toma.view.TOMAComboBox"))
        evaluation.setText(t.getEvaluation());
    else
        TOMATemplateView.setTextCombo(t.getEvaluation(),(TOMAComboBox)evaluationComponent);

    if (!commentComponent.getClass().getName().equals("ixredex.toma.view.TOMAComboBox"))
        comment.setText(t.getComment());
    else
        TOMATemplateView.setTextCombo(t.getComment(),(TOMAComboBox)commentComponent);

    // Always a text area, so it is set directly.
    commentNotPublished.setText(t.getCommentNotPublished());

    // keywords
    Vector k = t.getKeywords();
    // A null keyword Vector leaves the current list untouched, whereas an empty one clears it
    // through setElements with no elements. Null entries are skipped.
    if (k != null)
    {
      Vector words = new Vector();
      Iterator iter = k.iterator();
      while(iter.hasNext())
      {
        String keyword = (String)iter.next();
        if (keyword != null)
        {
          // allowed keywords - combobox
          if (allowed_keywords != null
              && !allowed_keywords.isEmpty())
          {
            // Linear search of the template choices. A keyword outside them is appended to
            // allowed_keywords, so it becomes an option in this combo and in any built later. For
            // example, choices [x, y] and unit keyword z give choices [x, y, z], with z selected.
            Iterator iter2 = allowed_keywords.iterator();
            String found = null;
            while (iter2.hasNext() && found == null)
            {
              String kw = (String)iter2.next();
              if ( keyword.equals(kw))
              {
                found = kw;
              }
            }
            // if keyword in not in the mandatory list it will automatically be added
            if (found == null)
            {
              allowed_keywords.add(keyword);
              found = keyword;
            }
            // Every keyword combo is built on the same allowed_keywords Vector.
            TOMAComboBox box = new TOMAComboBox(allowed_keywords);
            box.setSelectedItem(found);
            words.add(box);
          }
          // all keywords allowed - textfield
	  else
          {
            // The free-text path rebuilds fields with the same width jbInit used.
            TOMATextField field = new TOMATextField(new Integer(multipleElementsLength));
            field.setText(keyword);
            words.add(field);
          }
        }
      }
      keywords.setElements(words);
    }

    // prerequisites
    Vector pr = t.getPrerequisites();
    // The same rules apply as for keywords: a null Vector keeps the current list, null entries are
    // skipped, and unknown values extend allowed_prerequisites.
    if (pr != null)
    {
      Iterator priter = pr.iterator();
      Vector prerequisites_elements = new Vector();
      while(priter.hasNext())
      {
        String prerequisite = (String)priter.next();
        if (prerequisite != null)
        {
          // allowed prerequisites - combobox
          if (allowed_prerequisites != null
              && !allowed_prerequisites.isEmpty())
          {
            Iterator iter2 = allowed_prerequisites.iterator();
            String found = null;
            while (iter2.hasNext() && found == null)
            {
              String pre = (String)iter2.next();
              if ( prerequisite.equals(pre))
              {
                found = pre;
              }
            }
          // if prerequisite in not in the mandatory list it will automatically be added
            if (found == null)
            {
              // Appending the unlisted prerequisite makes it a choice in this combo and in later
              // ones.
              allowed_prerequisites.add(prerequisite);
              found = prerequisite;
            }
            TOMAComboBox box = new TOMAComboBox(allowed_prerequisites);
            box.setSelectedItem(found);
            prerequisites_elements.add(box);
          }
          // all prerequisites allowed - textfield
	  else
          {
            TOMATextField field = new TOMATextField(new Integer(multipleElementsLength));
            field.setText(prerequisite);
            prerequisites_elements.add(field);
          }
        }
      }
      prerequisites.setElements(prerequisites_elements);
    }

    // languages
    Vector lng_combo = new Vector();
    Vector t_languages = t.getLanguages();
    if (t_languages != null)
    {
      Iterator t_languages_iter = t_languages.iterator();
      while(t_languages_iter.hasNext())
      {
        Language lng = (Language)t_languages_iter.next();
        if (lng != null)
        {
          // The language is looked up by code in the shared list, so the combo is given the shared
          // list's object for this code rather than the unit's own instance.
          String code = lng.getCode();
          Iterator languages_iter = languages.iterator();
          Language selectedLanguage = null;
          while(languages_iter.hasNext() && selectedLanguage == null)
          {
            Language l_found = (Language)languages_iter.next();
            if (l_found != null)
            {
              if (l_found.getCode().equals(code) )
                selectedLanguage = l_found;
            }
          }
          // if the language has been found, just add it
          if (selectedLanguage != null)
          {
	    // When allowed_languages is the shared list itself, the language found there is always
	    // already contained. Only a filtered list ever grows, gaining a language the template did
	    // not name.
	    if (!allowed_languages.contains(selectedLanguage))
	      allowed_languages.add(selectedLanguage);
	    TOMAComboBox combo = new TOMAComboBox(allowed_languages);
	    combo.setSelectedItem(selectedLanguage);
	    lng_combo.add(combo);
	  }
          // if not found, log a SEVERE error
          else
          {
            // A code missing from the shared list is logged and gets no combo. A later getData
            // writes back only what the combos hold.
            TOMA.log(TOMA.SEVERE,"language " + code + " not found in the list");
          }
        }
      }
      // Reached only for a non-null language Vector; a null one leaves the existing combos in
      // place.
      languagesCombo.setElements(lng_combo);
    }
  }

  /**
   * Check if all mandatory fields are filled in and
   * if the limits on the template are satisfied
   * @return <code>null</code> if everything is ok
   * or the error message if a mandatory field is missing
   */
  public String testTemplateElements()
  {
    // getData fills a new Unit, so the checks see exactly what getData would store, including null
    // for a not-specified combo; the unit being edited is not touched.
    Unit u = new Unit();
    getData(u);
    // template type of a unit
    int type = TOMATemplateView.UNITVIEW;
    // Each non-null message is appended after a newline, so a non-empty result starts with a
    // newline; two failures A and B give "\nA\nB". The unpublished comment is never checked.
    String msg = "";
    String msg_partnership;
    String msg_ped;
    String msg_courseMedia;
    String msg_eval;
    String msg_kw;
    String msg_comment;
    String msg_duration;
    String msg_pre;
    String msg_lng;

    msg_partnership = TOMATemplateView.testTemplateElement(type,"partnership",u.getPartnership(),labels.get("ixredex.toma.trainingview.partnership") );
    if (msg_partnership != null)
    {
	msg += "\n" + msg_partnership;
    }

    msg_ped = TOMATemplateView.testTemplateElement(type,"pedagogicalMethods",u.getPedagogicalMethods(),labels.get("ixredex.toma.trainingview.pedagogicalMethods") );
    if (msg_ped != null)
    {
	msg += "\n" + msg_ped;
    }

    msg_courseMedia = TOMATemplateView.testTemplateElement(type,"courseMedia",u.getCourseMedia(),labels.get("ixredex.toma.trainingview.courseMedia") );
    if (msg_courseMedia != null)
    {
	msg += "\n" + msg_courseMedia;
    }

    msg_eval = TOMATemplateView.testTemplateElement(type,"evaluation",u.getEvaluation(),labels.get("ixredex.toma.trainingview.evaluation") );
    if (msg_eval != null)
    {
	msg += "\n" + msg_eval;
    }

    msg_comment = TOMATemplateView.testTemplateElement(type,"comment",u.getComment(),labels.get("ixredex.toma.trainingview.comment") );
    if (msg_comment != null)
    {
	msg += "\n" + msg_comment;
    }

    msg_kw = TOMATemplateView.testTemplateElement(type,"keyword",u.getKeywords(),labels.get("ixredex.toma.trainingview.keywords") );
    if (msg_kw != null)
    {
	msg += "\n" + msg_kw;
    }

    msg_duration = TOMATemplateView.testTemplateElement(type,"duration",u.getDuration(),labels.get("ixredex.toma.trainingview.duration") );
    if (msg_duration != null)
    {
	msg += "\n" + msg_duration;
    }

    msg_pre = TOMATemplateView.testTemplateElement(type,"prerequisites",u.getPrerequisites(),labels.get("ixredex.toma.trainingview.prerequisites") );
    if (msg_pre != null)
    {
	msg += "\n" + msg_pre;
    }

    msg_lng = TOMATemplateView.testTemplateElement(type,"language",u.getLanguages(),labels.get("ixredex.toma.trainingview.languages") );
    if (msg_lng != null)
    {
	msg += "\n" + msg_lng;
    }

    // An empty string means no check returned a message.
    if (msg.equals(""))
    {
	return null;
    }
    else
    {
        return msg;
    }
  }
}
