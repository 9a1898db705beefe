/*
 * Swing scroll panel for choosing a training's teachers and a competence for each, from a list of
 * all known teachers held in a static vector. That vector is loaded once when the class loads and
 * reloaded by refreshLists; updateTeachers then rebinds this panel's choice to the new objects.
 * The chosen teachers live in trainingTeachers, and their competences live in a Hashtable keyed by
 * the same Teacher objects. getData and setData move them to and from a Training as two vectors
 * matched by index. Selecting a chosen teacher rebuilds the competence combo and fills the details
 * pane.
 */
package ixredex.toma.view;

import ixredex.toma.TOMA;
import ixredex.toma.data.ElementNotSpecified;
import ixredex.toma.data.Language;
import ixredex.toma.data.TOMAConstants;
import ixredex.toma.data.TOMALabels;
import ixredex.toma.data.TOMATemplateResult;
import ixredex.toma.data.Teacher;
import ixredex.toma.data.Training;
import ixredex.toma.data.TrainingCourse;
import ixredex.toma.database.TeacherDB;
import ixredex.toma.datacontrol.TeachersControl;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import toolbox.swing.LimitedRowsListCellRenderer;

/**
 * <p>Title: TrainingViewTeachers</p>
 * <p>Description: teachers view of Training</p>
 */

public class TrainingViewTeachers extends JScrollPane implements ActionListener, ListSelectionListener{


  /**
   * Shared by every instance and backing the left-hand list; setData and updateTeachers look
   * teachers up here by id.
   */
  private static Vector teachers;

  private static ImageIcon addIcon;
  private static ImageIcon addPressedIcon;
  private static ImageIcon removeIcon;
  private static ImageIcon removePressedIcon;
  static{
    // Runs once on class load, before any instance exists, so the existingTeachers field
    // initializer below already sees a loaded vector.
    TeachersControl control = new TeachersControl();
    teachers = control.loadTeachers(false);
    //loading icons
    addIcon = new ImageIcon(TOMAConstants.addIconPath);
    addPressedIcon = new ImageIcon(TOMAConstants.addPressedIconPath);
    removeIcon = new ImageIcon(TOMAConstants.removeIconPath);
    removePressedIcon = new ImageIcon(TOMAConstants.removePressedIconPath);
  }

  /**
   * refreshes lists of existing teachers
   */
  public static void refreshLists(){
    // Only replaces the shared vector; open panels keep showing the old objects until
    // updateTeachers is called on them.
    TeachersControl control = new TeachersControl();
    teachers = control.loadTeachers(false);
  }


    /**
     * Round-trips the current choice through a fresh TrainingCourse and swaps each chosen teacher
     * for the reloaded object with the same id. A teacher no longer in the list is dropped
     * together with its competence. Example: chosen ids 3 and 7 with competences "A" and null, and
     * a reloaded list holding only 3, gives teachers [3] and competences ["A"].
     */
    public void updateTeachers()
    {
        existingTeachers.setListData(teachers);
        Training tc = new TrainingCourse();
        getData(tc);
        if(tc != null){
            Vector tcteachers = tc.getTeachers();
            // on récupère les objets Teacher depuis teachers, par identifiant
            Vector newTeachers = new Vector();
            Vector oldComps = tc.getCompetences();
            Vector newComps = new Vector();
            int idx = 0;

            if(tcteachers != null){
               Iterator it = tcteachers.iterator();
               while(it.hasNext()){
                  Teacher t = (Teacher)it.next();
                  // The index moves for every teacher, even a null or unmatched one, so each
                  // competence stays paired with its own teacher.
                  Object comp = oldComps.elementAt(idx++);

                  boolean found = false;
                  Iterator it2 = teachers.iterator();
                  while(it2.hasNext() && !found){
                    Teacher t2 = (Teacher)it2.next();
                    if(t2 != null && t != null)
                    {                      
                      if(t2.getIdTeacher() == t.getIdTeacher())
                      {
                        newTeachers.add(t2);
                        newComps.add(comp);
                        found = true;
                      }
                    }
                  }
               }
            }
        tc.setTeachers(newTeachers);
        tc.setCompetences(newComps);
        // setData rebuilds the Hashtable and the list from the remapped vectors.
        setData(tc);
      }
 
    }
  JPanel jPanel1 = new JPanel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  TOMALabel label_existingTeachers = new TOMALabel();
  /**
   * Built from the static vector, which the static block has already filled.
   */
  JList existingTeachers = new JList(teachers);
  JScrollPane existingTeachersPane = new JScrollPane();
  JButton addTeacher = new JButton();
  TOMALabel label_teachers = new TOMALabel();
  /**
   * Maps a chosen Teacher to its competence String; a teacher with no entry has no competence
   * specified.
   */
  Hashtable trainingTeachersCompetence = new Hashtable();
  /**
   * Backs the right-hand list; setData replaces it with a new vector, and the list is then given
   * that vector through setListData.
   */
  Vector trainingTeachers = new Vector();
  JList trainingTeachersList = new JList(trainingTeachers);
  JScrollPane trainingTeachersPane = new JScrollPane();
  JButton remove = new JButton();
  TOMALabel label_competence = new TOMALabel();
  Vector competences = new Vector();
  TOMAComboBox  competence = new TOMAComboBox(competences);
  
  /**
   * Supplies the localized texts, looked up by key.
   */
  private TOMALabels labels;
  /**
   * constructor
   */
  public TrainingViewTeachers(int type) {
    // Any exception during setup is printed and swallowed, so the panel can end up only partly
    // built.
    try {
      labels = new TOMALabels();
      jbInit(type);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Component initialization
   */
  private void jbInit(int type) throws Exception  {
    // type selects the template rules that decide whether the teacher controls are usable.
    setBackground(TOMAColors.trainingTabBackgroundColor);

    //jPanel1
    jPanel1.setLayout(gridBagLayout1);
    jPanel1.setBackground(TOMAColors.trainingTabBackgroundColor);

    //existingTeachersLabel
    label_existingTeachers.setText(labels.get("ixredex.toma.trainingview.teachers.existingTeachers"));

    //existing teachers
    existingTeachers.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    existingTeachers.setListData(teachers);
    existingTeachers.setVisibleRowCount(10);
    existingTeachers.setFixedCellWidth(200);
    existingTeachers.setBackground(TOMAColors.editingFieldColor);

    //training teachers list
    trainingTeachersList.setSelectionMode(
        ListSelectionModel.SINGLE_SELECTION
        );
    // Selecting a chosen teacher runs valueChanged, which rebuilds the competence combo and the
    // details pane.
    trainingTeachersList.addListSelectionListener(this);
    trainingTeachersList.setListData(new Vector());
    trainingTeachersList.setVisibleRowCount(10);
    trainingTeachersList.setFixedCellWidth(200);
    trainingTeachersList.setBackground(TOMAColors.editingFieldColor);
    // Choosing in the combo runs actionPerformed with the "competence" command.
    competence.addActionListener(this);
    competence.setActionCommand("competence");
    competence.setRenderer(new LimitedRowsListCellRenderer(
        37));

    //buttons
    EmptyBorder border = new EmptyBorder(0, 0, 0, 0);
    Insets insets = new Insets(0, 0, 0, 0);
    addTeacher.setIcon(addIcon);
    addTeacher.setPressedIcon(addPressedIcon);
    addTeacher.setBorder(border);
    addTeacher.setMargin(insets);
    addTeacher.setBackground(TOMAColors.trainingTabBackgroundColor);
    addTeacher.setActionCommand("add");
    addTeacher.addActionListener(this);

    label_teachers.setText(labels.get("ixredex.toma.trainingview.teachers.trainingTeachers"));

    remove.setIcon(removeIcon);
    remove.setPressedIcon(removePressedIcon);
    remove.setBorder(border);
    remove.setMargin(insets);
    remove.setBackground(TOMAColors.trainingTabBackgroundColor);
    remove.setActionCommand("remove");
    remove.addActionListener(this);
    label_competence.setText(labels.get("ixredex.toma.trainingview.teachers.competence"));

    //main panel
    getViewport().add(jPanel1, null);

    //checking template status
    TOMATemplateResult result = TOMATemplateView.getTemplateResult(type, "teacher");
    // When teachers are forbidden by the template, nothing can be added, removed or given a
    // competence, though the left list can still be browsed.
    if(result.isForbidden()){
      addTeacher.setEnabled(false);
      remove.setEnabled(false);
      trainingTeachersList.setEnabled(false);
      competence.setEnabled(false);
    }

    //adding components
    existingTeachersPane.getViewport().add(existingTeachers);
    trainingTeachersPane.getViewport().add(trainingTeachersList);
    int anchor = GridBagConstraints.NORTHWEST;
    int fill = GridBagConstraints.BOTH;

    // Column 0 holds the known teachers, column 1 the add and remove buttons, column 2 the chosen
    // teachers with the competence combo below them, and columns 3 to 4 the details pane.
    jPanel1.add(label_existingTeachers,          new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                    ,anchor, fill, new Insets(0, 10, 0, 0), 0, 0));
    jPanel1.add(existingTeachersPane,          new GridBagConstraints(0, 1, 1, 2, 0.0, 0.0
                                    ,anchor, fill, new Insets(0, 10, 0, 0), 0, 0));
    jPanel1.add(addTeacher,          new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                                    ,anchor, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
    jPanel1.add(remove,  new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
                                    ,anchor, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
    jPanel1.add(label_teachers,          new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
                                    ,anchor, fill, new Insets(0, 0, 0, 0), 0, 0));
    jPanel1.add(trainingTeachersPane,          new GridBagConstraints(2, 1, 1, 2, 0.0, 0.0
                                    ,anchor, fill, new Insets(0, 0, 0, 0), 0, 0));
    jPanel1.add(label_competence,          new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0
                                    ,anchor, fill, new Insets(0, 0, 0, 0), 0, 0));
    jPanel1.add(competence,          new GridBagConstraints(2, 5, 2, 1, 0.0, 0.0
                                    ,anchor, fill, new Insets(0, 0, 0, 0), 0, 0));
    // The only component with vertical weight, so extra height goes to row 6 and the content stays
    // at the top.
    jPanel1.add(Box.createGlue(),
          new GridBagConstraints(0, 6, 1, 1, 0.0
                                 ,1.0
                                 ,anchor, fill, new Insets(0, 0, 0, 0), 0, 0));
    // The only component with horizontal weight, so extra width goes to column 4.
    jPanel1.add(Box.createGlue(),
          new GridBagConstraints(4, 0, 1, 1, 1
                                 ,0
                                 ,anchor, fill, new Insets(0, 0, 0, 0), 0, 0));

      // teachersDataPane
      teachersDataScrollPane = new JScrollPane();
      // The detail labels are stacked top to bottom in the order they are added; setTeachersData
      // fills them.
      teachersDataPane = new JPanel();
      teachersDataPane.setLayout(new BoxLayout(teachersDataPane, BoxLayout.Y_AXIS));
      teachersDataPane.setBackground(TOMAColors.auxBackgroundColor2);
      
      teachersName = new TOMALabel();
      teachersDataPane.add(teachersName);
      teachersFunction = new TOMALabel();
      teachersDataPane.add(teachersFunction);
      teachersTel = new TOMALabel();
      teachersDataPane.add(teachersTel);
      teachersFax = new TOMALabel();
      teachersDataPane.add(teachersFax);
      teachersEmail = new TOMALabel();
      teachersDataPane.add(teachersEmail);
      teachersAddress = new TOMALabel();
      teachersDataPane.add(teachersAddress);
      teachersCV = new TOMALabel();
      teachersDataPane.add(teachersCV);
      
      teachersDataScrollPane.setViewportView(teachersDataPane);
    // A fixed preferred size, so a long CV or address scrolls inside this pane instead of growing
    // the grid cell.
    teachersDataScrollPane.setPreferredSize(new Dimension(200, 200));
    
    jPanel1.add(teachersDataScrollPane,
    new GridBagConstraints(3,0,2,4,
        0.0,0.0,anchor,
        fill,new Insets(5,5,5,5),0,0));
  }

  private TOMALabel teachersName;
  private TOMALabel teachersFunction;
  private TOMALabel teachersCV;
  private TOMALabel teachersTel;
  private TOMALabel teachersFax;
  private TOMALabel teachersEmail;
  private TOMALabel teachersAddress;
  
  private JScrollPane teachersDataScrollPane;
  private JPanel teachersDataPane;
  
  
  public void setTeachersData(Teacher teacher){
    // Each null field is shown as an empty string, so a line always reads "label: " with possibly
    // nothing after it.
    String title = (teacher.getTitle() == null)
                   ? ""
                   : teacher.getTitle();

    String firstname = (teacher.getFirstname() == null)
                   ? ""
                   : teacher.getFirstname();

    String lastname = (teacher.getLastname() == null)
                   ? ""
                   : teacher.getLastname();

    // Title, first name and last name are joined with single spaces in bold HTML; a null title
    // with "Ann Lee" gives " Ann Lee".
    teachersName
        .setTextWithLowerCase(TOMAFonts.htmlBegin 
            + "<font style=\"font-weight: bold\">" + title + " "
            + firstname + " " + lastname + "</font>"
            + TOMAFonts.htmlEnd);

    String function = (teacher.getFunction() == null)
        ? ""
        : teacher.getFunction();
    
    teachersFunction
        .setTextWithLowerCase(labels.get("ixredex.toma.teacher.function") 
        + ": " + function);
    

    
    String cv = (teacher.getCv() == null)
        ? ""
        : teacher.getCv();
    
    teachersCV.setTextWithLowerCase(labels.get("ixredex.toma.teacher.cv") 
        + ": " + cv);

    String tel = (teacher.getTel() == null)
        ? ""
        : teacher.getTel();
    
    teachersTel.setTextWithLowerCase(labels.get("ixredex.toma.teacher.tel") 
        + ": " + tel);
    
    String fax = (teacher.getFax() == null)
        ? ""
        : teacher.getFax();
    
    teachersFax.setTextWithLowerCase(labels.get("ixredex.toma.teacher.fax") 
        + ": " + fax);
    
    String email = (teacher.getEmail() == null)
        ? ""
        : teacher.getEmail();
    
    teachersEmail.setTextWithLowerCase(labels.get("ixredex.toma.teacher.email") 
        + ": " + email);
    
    // The address is rendered through its own HTML form inside a one-cell table at 10pt; without
    // an address only the label and colon are shown.
    if(teacher.getAddress() != null){
      teachersAddress.setTextWithLowerCase(
          TOMAFonts.htmlBegin
          + "<font style=\"font-size: 10pt;\">"
          + labels.get("ixredex.toma.teacher.address")
          + ": " 
          + "<table><tr><td style=\"font-size: 10pt;\">"
          + teacher.getAddress().toHTMLString()
          + "</td></tr></table></font>"
          + TOMAFonts.htmlEnd);
    }
    else{
      teachersAddress.setTextWithLowerCase(labels.get("ixredex.toma.teacher.address")
          + ": ");
    }
    
    
  }
  
  /**
   * Action listeners
   * @param e actionEvent
   */
  public void actionPerformed(ActionEvent e) {
    String cmd = e.getActionCommand();
    if (cmd != null) {

      if (cmd.equals("add")) {
        //add new teacher
        Teacher t = (Teacher) existingTeachers.getSelectedValue();
        // contains prevents adding the same teacher twice; setListData is called again because the
        // JList does not see changes made directly to the Vector.
        if (t != null && !trainingTeachers.contains(t)) {
          trainingTeachers.add(t);
          trainingTeachersList.setListData(trainingTeachers);
        }
      }
      else if (cmd.equals("remove")) {
        //remove teacher
        Teacher t = (Teacher) trainingTeachersList.getSelectedValue();
        if (t != null) {
          trainingTeachers.remove(t);
          trainingTeachersList.setListData(trainingTeachers);
        }
      }
      else if (cmd.equals("competence")) {
        // The competence applies to whichever chosen teacher is selected at the moment.
        Teacher t = (Teacher) trainingTeachersList.getSelectedValue();
        try {
          // The cast fails for the ElementNotSpecified entry, so choosing it clears the teacher's
          // stored competence.
          String comp = (String) competence.getSelectedItem();
          if (t != null && comp != null) {
            trainingTeachersCompetence.put(t, comp);
          }
        }
        //        the user has selected "element not specified", simply remove
        //         the competence stored in the hashtable
        catch (ClassCastException ex) {

          trainingTeachersCompetence.remove(t);
        }
      }

    }
  }

  /**
   * teachers list changed
   * @param e ListSelectionEvent
   */
  public void valueChanged(ListSelectionEvent e) {
    // The combo is emptied and refilled on every selection change.
    Teacher t = (Teacher) trainingTeachersList.getSelectedValue();
    competence.removeAllItems();

    if (t != null) {
      // The stored competence is read before the combo is rebuilt, because the selection changes
      // below go through the combo and can reach actionPerformed.
      String comp_existante =
          (String) trainingTeachersCompetence.get(t);
      competences = t.getCompetences();
      // A teacher without competences is loaded again by id in the application's language, and its
      // competences are then read from it again.
      if (competences == null || competences.isEmpty()) {
        Language lng = TOMA.getInstance().getTomaParameters()
            .getLanguage();
        TeacherDB tdb = new TeacherDB(t);
        tdb.loadById(lng, true);
        competences = t.getCompetences();
      }

      // The "not specified" entry always comes first and is the default choice.
      competence.addItem(ElementNotSpecified.getInstance());

      // by default, "don't know" is selected
      competence.setSelectedItem(ElementNotSpecified.getInstance());
      // The stored entry is removed and then put back only if it is still among the teacher's
      // competences. Example: stored "Java" with competences ["SQL", "Java"] gives the combo [not
      // specified, SQL, Java], with Java selected and kept; a stored "C" would be dropped.
      trainingTeachersCompetence.remove(t);
      //select last used competence if any
      Iterator iter = competences.iterator();
      while (iter.hasNext()) {
        String comp = (String) iter.next();
        competence.addItem(comp);
        //if existing competence, put it selected
        if (comp.equals(comp_existante)) {
          competence.setSelectedItem(comp);
          trainingTeachersCompetence.put(t, comp);
        }
      }
      
    // The details pane changes only when a teacher is selected; clearing the selection leaves the
    // last teacher shown.
    setTeachersData(t);
    }
  }
  /**
   * gets data to training
   * @param t Training
   */
  public void getData(Training t) {
    // Builds the competence vector in the same order as the teachers, with null where no
    // competence is stored. Example: teachers [A, B] with only B mapped to "X" gives [null, "X"].
    t.setTeachers(trainingTeachers);
    Vector comps = new Vector();
    Iterator iter = trainingTeachers.iterator();
    while (iter.hasNext()) {
      Teacher te = (Teacher) iter.next();
      try {
        String comp = (String) trainingTeachersCompetence.get(te);
        comps.add(comp);
      }
      catch (ClassCastException ex) {
        comps.add(null);
        TOMA.log(TOMA.INFO,
                 "pour teacher=" + te.getLastname() +
                 ", competence est null");
      }
    }
    t.setCompetences(comps);
  }

  /**
   * transfers data from training to this
   * @param t Training
   */
  public void setData(Training t) {
    // Both collections are replaced, not cleared, so entries from an earlier training do not carry
    // over.
    Vector ts = t.getTeachers();
    Vector cs = t.getCompetences();
    this.trainingTeachersCompetence = new Hashtable();
    this.trainingTeachers = new Vector();

    if (ts != null) {

      int size = ts.size();
      for (int i = 0; i < size; i++) {
        Teacher te = (Teacher) (ts.elementAt(i));
        if (te != null) {
          // Matching by id stores the shared list's own object, so later add, contains and
          // Hashtable lookups use the same instances that the left list shows.
          int id = te.getIdTeacher();
          //conservation du pointeur à l'objet d'origine
          Iterator iter = teachers.iterator();
          Teacher t_found = null;
          while (iter.hasNext() && t_found == null) {
            Teacher t2 = (Teacher) iter.next();
            if (t2.getIdTeacher() == id) {
              trainingTeachers.add(t2);
              t_found = t2;
            }
          }
          //teacher found in new teachers set
          String comp = (String) cs.elementAt(i);
          if (comp != null && t_found != null) {
            this.trainingTeachersCompetence.put(t_found, comp);
          }
        }
      }
      this.trainingTeachersList.setListData(trainingTeachers);
    }
  }



//message if template status is mandatory and no teacher is set
  public String testTemplateElements(int type){
    // Returns null unless the template marks teachers as mandatory and none are chosen; in that
    // case the message begins with a line break.
    String msg = null;
    TOMATemplateResult result = TOMATemplateView.getTemplateResult(type, "teacher");
    if(result.isMandatory()){
      TrainingCourse tc = new TrainingCourse();
      // Reads the panel's current choice through getData rather than looking at the list directly.
      this.getData(tc);
      if(tc.getTeachers() == null || tc.getTeachers().isEmpty())
        msg = "\n" + labels.get("ixredex.toma.trainingview.teachers")
              + " : "
              + labels.get("ixredex.toma.trainingview.templateMandatoryProblem");
    }
    return msg;
  }
  
}
