/*
 * A modal dialog where the user reviews a training read from TED XML objects before it is
 * imported, and decides what happens to each of its teachers, contacts and locations. setData
 * fills the left-hand combos and text fields from the import and builds one ObjecttoImport choice
 * record per item. The right-hand combos list database records, sorted, that can serve as
 * replacement targets. Widgets send action commands to a shared ImportTEDEventHandler, and the
 * public show, saveChoice and select methods move values between the widgets and the choice
 * records. saveObjectTedXML copies the edited header fields back into the training and applies
 * every recorded choice to each teacher, location and contact list of the training and its
 * sessions and units.
 */
package ixredex.toma.view;

import ixredex.ted.ContactXML;
import ixredex.ted.CourseSessionXML;
import ixredex.ted.LocationXML;
import ixredex.ted.ProgrammeSessionXML;
import ixredex.ted.TeacherXML;
import ixredex.ted.TrainingCourseXML;
import ixredex.ted.TrainingProgrammeXML;
import ixredex.ted.TrainingXML;
import ixredex.ted.UnitSessionXML;
import ixredex.ted.UnitXML;
import ixredex.toma.TOMA;
import ixredex.toma.data.Catalogue;
import ixredex.toma.data.Contact;
import ixredex.toma.data.Location;
import ixredex.toma.data.TOMALabels;
import ixredex.toma.data.Teacher;
import ixredex.toma.datacontrol.ImportTEDControl;
import ixredex.toma.external.ObjecttoImport;
import ixredex.toma.viewcontrol.ImportTEDEventHandler;
import ixredex.toma.viewcontrol.TOMATreeControl;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import toolbox.util.QuickSort;
import toolbox.util.ToStringComparator;

public class ImportTrainingView extends JDialog {

	/**
	 * Training under review: set by setData, edited in place by saveObjectTedXML and returned as
	 * is by getData.
	 */
	private TrainingXML data;
	/**
	 * Set only when the training passed to setData is a TrainingProgrammeXML, so that its units
	 * can fill jCBunits.
	 */
	private TrainingProgrammeXML prog;
	JPanel panelMain = new JPanel();
	private JPanel panel;
	private GridBagLayout layout;
	private GridBagConstraints c;
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	TOMALabel jtitle = new TOMALabel();
	TOMATextField jTFtitle = new TOMATextField();
	TOMALabel jcode = new TOMALabel();
	TOMATextField jTFcode = new TOMATextField();
	JPanel jPanel1 = new JPanel();
	TitledBorder titledBorder1;
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	/**
	 * Units of a programme; each selection change sends the ".unit" command to the handler.
	 */
	JComboBox jCBunits = new JComboBox();
	/**
	 * Editable code of the unit shown from jCBunits; saveUnit writes it back into that unit.
	 */
	TOMATextField jTFunits = new TOMATextField();
	JPanel jPanel2 = new JPanel();
	GridBagLayout gridBagLayout3 = new GridBagLayout();
	Border border1;
	TitledBorder titledBorder2;
	TitledBorder titledBorder3;
	TOMALabel jpartnership = new TOMALabel();
	TOMATextField jTFpartnership = new TOMATextField();
	JPanel jPanel3 = new JPanel();
	Border border2;
	TitledBorder titledBorder4;
	JPanel jPanel4 = new JPanel();
	JPanel jPanel5 = new JPanel();
	GridBagLayout gridBagLayout4 = new GridBagLayout();
	GridBagLayout gridBagLayout5 = new GridBagLayout();
	GridBagLayout gridBagLayout6 = new GridBagLayout();
	TOMAButton jButton1 = new TOMAButton();
	TOMAButton jButton2 = new TOMAButton();
	/**
	 * Teachers found in the imported training; selection changes send ".teacher" to the handler,
	 * and showTeacher reads the selected item.
	 */
	JComboBox jCBteacher1 = new JComboBox();
	TOMALabel jLabel1 = new TOMALabel();
	JRadioButton jnotimport = new JRadioButton();
	JRadioButton jimport = new JRadioButton();
	JRadioButton jcreate = new JRadioButton();
	JRadioButton jreplace = new JRadioButton();
	/**
	 * Database teachers, sorted by their toString text in jbInit, offered as the record to
	 * replace; getIndex positions refer to this sorted order.
	 */
	JComboBox jCBteacher2 = new JComboBox();
	TOMALabel jtfirstname = new TOMALabel();
	TOMATextField jTFfirstname = new TOMATextField();
	TOMALabel jlastname = new TOMALabel();
	TOMALabel jfunction = new TOMALabel();
	TOMATextField jTFlastname = new TOMATextField();
	TOMATextField jTFfunction = new TOMATextField();
	TOMALabel jLabel2 = new TOMALabel();
	JComboBox jCBcontacts1 = new JComboBox();
	JRadioButton jcnotimport = new JRadioButton();
	JRadioButton jcimport = new JRadioButton();
	JRadioButton jccreate = new JRadioButton();
	JRadioButton jcreplace = new JRadioButton();
	JComboBox jCBcontacts2 = new JComboBox();
	TOMALabel jcfirstname = new TOMALabel();
	TOMALabel jclastname = new TOMALabel();
	TOMALabel jctel = new TOMALabel();
	TOMALabel jcemail = new TOMALabel();
	TOMATextField jTFcfirstname = new TOMATextField();
	TOMATextField jTFclastname = new TOMATextField();
	TOMATextField jTFctel = new TOMATextField();
	TOMATextField jTFcemail = new TOMATextField();
	TOMALabel jLabel3 = new TOMALabel();
	JComboBox jCBlocations1 = new JComboBox();
	JRadioButton jlnotimport = new JRadioButton();
	JRadioButton jlimport = new JRadioButton();
	JRadioButton jlcreate = new JRadioButton();
	JRadioButton jlreplace = new JRadioButton();
	/**
	 * Builds the catalogue tree shown in jPanel2 and turns a tree path back into a Catalogue for
	 * getSelectedCatalogue and gestCatalogues.
	 */
	TOMATreeControl control = new TOMATreeControl();
	private TOMATree tree;
	private JScrollPane treePane;
	TOMALabel jLabel4 = new TOMALabel();
	TOMATextField jTFdenomination1 = new TOMATextField();
	JComboBox jCBlocations2 = new JComboBox();
	protected TOMALabels labels;
	JScrollPane jScrollPane = new JScrollPane();
	JScrollPane jScrollPane1 = new JScrollPane();
	/**
	 * Each kind has two independent groups, one for import or not and one for create or replace,
	 * so a choice in one pair never clears the other pair.
	 */
	ButtonGroup grteachers = new ButtonGroup();
	ButtonGroup grteachers1 = new ButtonGroup();
	ButtonGroup grlocations = new ButtonGroup();
	ButtonGroup grlocations1 = new ButtonGroup();
	ButtonGroup grcontacts = new ButtonGroup();
	ButtonGroup grcontacts1 = new ButtonGroup();
	/**
	 * One ObjecttoImport per imported teacher, built by trcontrol.init in setData; findTeacher
	 * searches it by equals, and saveObjectTedXML applies every entry.
	 */
	Vector choiceteacher = new Vector();
	Vector choicelocation = new Vector();
	Vector choicecontact = new Vector();
	/**
	 * Contacts that trcontrol.testItem reported as already present in jCBcontacts1; they are kept
	 * out of the combo but still have records in choicecontact.
	 */
	Vector doublecontact = new Vector();
	Vector doubleteacher = new Vector();
	Vector doublelocation = new Vector();
	/**
	 * Raw input vectors handed to setData; the all* lists are the source of both the combos and
	 * the choice records.
	 */
	Vector allteachers = new Vector();
	Vector alllocations = new Vector();
	Vector allcontacts = new Vector();
	/**
	 * Starts empty, so a training that is not a programme leaves it with size 0 and the units
	 * panel hidden.
	 */
	Vector allunits = new Vector();
	/**
	 * Item currently displayed for each kind; the show methods set it, and saveUnit and the
	 * saveChoice methods work on that same object.
	 */
	private TeacherXML teacher = new TeacherXML();
	private LocationXML location = new LocationXML();
	private ContactXML contact = new ContactXML();
	private UnitXML unit = new UnitXML();
	/**
	 * Shared helper used for loading database records, building choice records, duplicate tests
	 * and string comparison.
	 */
	private ImportTEDControl trcontrol = new ImportTEDControl();
    TitledBorder titledBorder5;
	TitledBorder titledBorder6;
	TitledBorder titledBorder7;

	/**
	 * Single listener for buttons, combos and create/replace radio buttons; it is told apart only
	 * by the action command strings set in jbInit.
	 */
	ImportTEDEventHandler handler = new ImportTEDEventHandler(this);

	/**
	 * Must run after construction and before the dialog is used, because every other method reads
	 * data, the choice vectors or the combos it fills.
	 */
	public void setData(TrainingXML training, Vector _allteachers,
			Vector _alllocations, Vector _allcontacts) {
		this.data = training;
		try {
		// A training that is not a programme makes this cast throw; the exception is swallowed so
		// allunits keeps its empty default and the units panel is hidden below.
		prog = (TrainingProgrammeXML) training;
		allunits = prog.getUnits();
		}
		catch (ClassCastException c) {
			
		}
		// Hides the units panel for trainings without units, for example a course, where the cast
		// above failed.
		if(allunits.size()==0) jPanel1.setVisible(false);
		
		this.allteachers = _allteachers;
		this.alllocations = _alllocations;
		this.allcontacts = _allcontacts;

		// Choice records are built from the full input vectors, so contacts later sent to
		// doublecontact still get a record here.
		choicecontact = trcontrol.init(_allcontacts);
		choiceteacher = trcontrol.init(allteachers);
		choicelocation = trcontrol.init(alllocations);

		
		jTFtitle.setText(training.getTitle());
		jTFcode.setText(training.getCode());
		jTFpartnership.setText(training.getPartnership());

		for (int i = 0; i < allunits.size(); i++) {

			// In Swing, adding the first item to an empty combo selects it and fires an action
			// event, so the handler can already receive ".unit" (and ".teacher", ".contact",
			// ".location" below) while these loops run.
			jCBunits.addItem((UnitXML) allunits.elementAt(i));
		}
		
		for (int i = 0; i < allteachers.size(); i++) {
			
			jCBteacher1.addItem((TeacherXML) (allteachers.elementAt(i)));
		}
			
			
		
		for (int i = 0; i < allcontacts.size(); i++) {
			ContactXML c = (ContactXML) allcontacts.elementAt(i);

			// testItem decides whether an equal contact is already in jCBcontacts1; if so, the
			// contact goes to doublecontact and the combo shows only the first one.
			if (!trcontrol.testItem(jCBcontacts1, c)) {

				jCBcontacts1.addItem(c);
			} else {
				doublecontact.addElement(c);
			}
		}
		
		for (int i = 0; i < alllocations.size(); i++) {

			jCBlocations1.addItem((LocationXML) alllocations.elementAt(i));
		}
	}

	/**
	 * Returns the same training object given to setData, with any edits saveObjectTedXML has
	 * applied.
	 */
	public Object getData(){
		
		return this.data;
	}


	/**
	 * labels must exist before jbInit, which reads every caption from it; any failure during setup
	 * is printed and rethrown unchecked, so construction never yields a half-built dialog.
	 */
	public ImportTrainingView() {
		try {

			setModal(true);
			this.labels = new TOMALabels();

			jbInit();
			pack();


		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	private void jbInit() throws Exception {

		// The catalogue tree uses the language from the global TOMA parameters; it sits in
		// treePane with a fixed preferred size of 264 by 302 pixels and 20 visible rows.
		this.tree = control.createRootTree(false, false, true, false, false,
				TOMA.getInstance().getTomaParameters().getLanguage());
		this.treePane = new JScrollPane();
		TOMAJTree jtree = this.tree.getTree();
		jtree.setVisibleRowCount(20);
		this.treePane.getViewport().add(jtree);
		Dimension panelTreeMax = new Dimension(264, 302);
		this.treePane.setPreferredSize(panelTreeMax);


		titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(
				Color.white, new Color(134, 134, 134)), labels
				.get("ixredex.toma.import.contact"));
		
		border1 = BorderFactory.createEmptyBorder();
		titledBorder2 = new TitledBorder(BorderFactory.createEtchedBorder(
				Color.white, new Color(134, 134, 134)), labels
				.get("ixredex.toma.import.catalogue"));
		titledBorder3 = new TitledBorder(BorderFactory.createEtchedBorder(
				Color.white, new Color(134, 134, 134)), labels
				.get("ixredex.toma.import.catalogue"));
		border2 = BorderFactory.createEmptyBorder();
		titledBorder4 = new TitledBorder(BorderFactory.createEtchedBorder(
				Color.white, new Color(134, 134, 134)), labels
				.get("ixredex.toma.import.teacher"));
		
		titledBorder5= new TitledBorder(BorderFactory.createEtchedBorder(
				Color.white, new Color(134, 134, 134)), labels
				.get("ixredex.toma.import.contact"));
		
		titledBorder6 = new TitledBorder(BorderFactory.createEtchedBorder(
				Color.white, new Color(134, 134, 134)), labels
				.get("ixredex.toma.import.locations"));
		
		titledBorder7 = new TitledBorder(BorderFactory.createEtchedBorder(
				Color.white, new Color(134, 134, 134)), labels
				.get("ixredex.toma.import.units"));
		
		jtitle.setText(labels.get("ixredex.toma.import.title"));
		panelMain.setLayout(gridBagLayout1);
		jTFtitle.setColumns(20);
		jcode.setText(labels.get("ixredex.toma.import.code"));
		jTFcode.setColumns(20);
		// Panels by kind: jPanel1 units, jPanel2 catalogue tree, jPanel3 teachers, jPanel4
		// contacts, jPanel5 locations; each gets its own GridBagLayout and titled border.
		jPanel1.setBackground(TOMAColors.treeBackgroundColor);
		jPanel1.setBorder(titledBorder7);
		jPanel1.setLayout(gridBagLayout2);
		jTFunits.setColumns(20);
		jPanel2.setLayout(gridBagLayout3);
		jPanel2.setBorder(titledBorder3);
		jPanel2.setBackground(TOMAColors.treeBackgroundColor);
		jpartnership.setText(labels.get("ixredex.toma.import.partnership"));
		jTFpartnership.setColumns(20);
		jPanel3.setLayout(gridBagLayout4);
		jPanel3.setBackground(TOMAColors.treeBackgroundColor);

		jPanel3.setBorder(titledBorder4);
		jPanel4.setLayout(gridBagLayout5);
		jPanel4.setBackground(TOMAColors.treeBackgroundColor);

		jPanel4.setBorder(titledBorder5);
		jPanel5.setLayout(gridBagLayout6);
		jPanel5.setBackground(TOMAColors.treeBackgroundColor);

		jPanel5.setBorder(titledBorder6);
		// The cancel and import buttons reach the handler only through the ".cancel" and ".import"
		// commands.
		jButton1.setText(labels.get("ixredex.toma.import.cancel"));
		jButton1.addActionListener(handler);
		jButton1.setActionCommand(".cancel");
		jButton2.setText(labels.get("ixredex.toma.import.import"));
		jButton2.addActionListener(handler);
		jButton2.setActionCommand(".import");
		jLabel1.setText(labels.get("ixredex.toma.import.checkteacher"));
		jnotimport.setText(labels.get("ixredex.toma.import.notimport"));
		jnotimport.setForeground(TOMAColors.unclickableTextColor);
		jnotimport.setBackground(TOMAColors.treeBackgroundColor);
		jimport.setText(labels.get("ixredex.toma.import.import"));
		jimport.setForeground(TOMAColors.unclickableTextColor);
		jimport.setBackground(TOMAColors.treeBackgroundColor);
		jcreate.setText(labels.get("ixredex.toma.import.create"));
		jcreate.setForeground(TOMAColors.unclickableTextColor);
jcreate.setBackground(TOMAColors.treeBackgroundColor);
		jreplace.setText(labels.get("ixredex.toma.import.replace"));
		jreplace.setForeground(TOMAColors.unclickableTextColor);
		jreplace.setBackground(TOMAColors.treeBackgroundColor);
		jtfirstname.setText(labels.get("ixredex.toma.import.firstname"));
		jlastname.setText(labels.get("ixredex.toma.import.lastname"));
		jfunction.setText(labels.get("ixredex.toma.import.function"));
		jTFfirstname.setColumns(20);
		jTFlastname.setColumns(20);
		jTFfunction.setColumns(20);
		jLabel2.setText(labels.get("ixredex.toma.import.checkcontact"));
		jcnotimport.setText(labels.get("ixredex.toma.import.notimport"));
		jcnotimport.setForeground(TOMAColors.unclickableTextColor);
		// Only the contact group gets a default selection here; the teacher and location groups
		// stay unselected until a show method or a select method sets them.
		jcnotimport.setSelected(true);
		jcnotimport.setBackground(TOMAColors.treeBackgroundColor);
		jcimport.setText(labels.get("ixredex.toma.import.import"));
		jcimport.setForeground(TOMAColors.unclickableTextColor);
		jcimport.setBackground(TOMAColors.treeBackgroundColor);
		jccreate.setText(labels.get("ixredex.toma.import.create"));
		jccreate.setForeground(TOMAColors.unclickableTextColor);
jccreate.setBackground(TOMAColors.treeBackgroundColor);
		jcreplace.setText(labels.get("ixredex.toma.import.replace"));
		jcreplace.setForeground(TOMAColors.unclickableTextColor);
		jcreplace.setBackground(TOMAColors.treeBackgroundColor);
		jcfirstname.setText(labels.get("ixredex.toma.import.firstname"));
		jclastname.setText(labels.get("ixredex.toma.import.lastname"));
		jctel.setText(labels.get("ixredex.toma.import.telephone"));
		jcemail.setText(labels.get("ixredex.toma.import.email"));
		jTFcfirstname.setColumns(20);
		jTFclastname.setColumns(20);
		jTFctel.setColumns(20);
		jTFcemail.setColumns(20);
		jLabel3.setText(labels.get("ixredex.toma.import.checklocation"));
		jlnotimport.setText(labels.get("ixredex.toma.import.notimport"));
		jlnotimport.setForeground(TOMAColors.unclickableTextColor);
		jlnotimport.setBackground(TOMAColors.treeBackgroundColor);
		jlimport.setText(labels.get("ixredex.toma.import.import"));
		jlimport.setForeground(TOMAColors.unclickableTextColor);
		jlimport.setBackground(TOMAColors.treeBackgroundColor);
		jlcreate.setText(labels.get("ixredex.toma.import.create"));
		jlcreate.setForeground(TOMAColors.unclickableTextColor);
		jlcreate.setBackground(TOMAColors.treeBackgroundColor);
		jlreplace.setText(labels.get("ixredex.toma.import.replace"));
		jlreplace.setForeground(TOMAColors.unclickableTextColor);
		jlreplace.setBackground(TOMAColors.treeBackgroundColor);
		jLabel4.setText(labels.get("ixredex.toma.import.denomination"));
		// Only the left-hand (imported) combos and jCBunits send commands; the database combos
		// have no listener and are read only when a choice is saved.
		jCBcontacts1.setBackground(TOMAColors.editingFieldColor);
		jCBcontacts1.setPreferredSize(new Dimension(125, 21));
		jCBcontacts1.addActionListener(handler);
		jCBcontacts1.setActionCommand(".contact");
		jCBcontacts2.setBackground(TOMAColors.editingFieldColor);
		jCBcontacts2.setPreferredSize(new Dimension(125, 21));
		jTFdenomination1.setBackground(TOMAColors.editingFieldColor);
		jTFdenomination1.setColumns(20);
		jCBlocations1.setBackground(TOMAColors.editingFieldColor);
		jCBlocations1.setPreferredSize(new Dimension(125, 21));
		jCBlocations1.addActionListener(handler);
		jCBlocations1.setActionCommand(".location");
		jCBlocations2.setBackground(TOMAColors.editingFieldColor);
		jCBlocations2.setPreferredSize(new Dimension(125, 21));
		jCBteacher1.setBackground(TOMAColors.editingFieldColor);
		jCBteacher1.setPreferredSize(new Dimension(125, 21));
		jCBteacher1.addActionListener(handler);
		jCBteacher1.setActionCommand(".teacher");
		jCBunits.setBackground(TOMAColors.editingFieldColor);
		jCBunits.setPreferredSize(new Dimension(125, 21));
		jCBunits.addActionListener(handler);
		jCBunits.setActionCommand(".unit");
		jCBteacher2.setBackground(TOMAColors.editingFieldColor);
		jCBteacher2.setPreferredSize(new Dimension(125, 21));
		jCBunits.setBackground(TOMAColors.editingFieldColor);
		
		// The import pair and the create/replace pair of each kind go into separate ButtonGroups,
		// so selecting one button of a pair deselects only its partner.
		grteachers.add(jnotimport);
		grteachers.add(jimport);
		grlocations.add(jlnotimport);
		grlocations.add(jlimport);
		grcontacts.add(jcnotimport);
		grcontacts.add(jcimport);
		grteachers1.add(jcreate);
		grteachers1.add(jreplace);
		grlocations1.add(jlcreate);
		grlocations1.add(jlreplace);
		grcontacts1.add(jccreate);
		grcontacts1.add(jcreplace);
		// Create and replace of a kind share one command, ".timport", ".limport" or ".cimport";
		// the select methods at the end of the class set the matching import button.
		jcreate.addActionListener(handler);
		jcreate.setActionCommand(".timport");
		jreplace.addActionListener(handler);
		jreplace.setActionCommand(".timport");
		jlcreate.addActionListener(handler);
		jlcreate.setActionCommand(".limport");
		jlreplace.addActionListener(handler);
		jlreplace.setActionCommand(".limport");
		jccreate.addActionListener(handler);
		jccreate.setActionCommand(".cimport");
		jcreplace.addActionListener(handler);
		jcreplace.setActionCommand(".cimport");
		// Database records are loaded and sorted by toString with one shared QuickSort; qsort
		// returns the sorted vector, which is why the result is assigned back before filling the
		// combos.
		Vector vteachers = trcontrol.loadTeachers(true);
		ToStringComparator comp=new ToStringComparator();
		QuickSort sort=new QuickSort(comp);
		vteachers=sort.qsort(vteachers);
		for (int i = 0; i < vteachers.size(); i++) {

			jCBteacher2.addItem((Teacher) vteachers.elementAt(i));
		}
		Vector vcontacts = trcontrol.loadContacts(true);
		vcontacts=sort.qsort(vcontacts);
		for (int i = 0; i < vcontacts.size(); i++) {

			jCBcontacts2.addItem((Contact) vcontacts.elementAt(i));
		}
		Vector vlocations = trcontrol.loadLocations(true);
		vlocations=sort.qsort(vlocations);
		for (int i = 0; i < vlocations.size(); i++) {

			jCBlocations2.addItem((Location) vlocations.elementAt(i));
		}
		// panelMain grid: columns 0 and 1 hold title, code, units, partnership, teachers (row 6)
		// and locations (row 8); column 2 holds the tree over rows 0 to 7 and contacts in row 8;
		// row 9 holds the buttons.
		panelMain.add(jtitle, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		panelMain.add(jTFtitle, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		panelMain.add(jcode, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		panelMain.add(jTFcode, new GridBagConstraints(1, 1, 1, 2, 0.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		panelMain.add(jPanel1, new GridBagConstraints(0, 3, 2, 1, 0, 0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		jPanel1.add(jCBunits, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		jPanel1.add(jTFunits, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		panelMain.add(jpartnership, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		panelMain.add(jTFpartnership, new GridBagConstraints(1, 4, 1, 2, 0.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

		// Teacher panel rows: caption 0, imported combo 1, not-import 2, import 3, first name,
		// last name and function 4 to 6, create 7, then replace 8 with the database combo beside
		// it.
		jPanel3.add(jnotimport, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		jPanel3.add(jimport, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		jPanel3.add(jCBteacher2, new GridBagConstraints(1, 8, 1, 1, 0.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		jPanel3.add(jtfirstname, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		jPanel3.add(jTFfirstname, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		jPanel3.add(jlastname, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		jPanel3.add(jTFlastname, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		jPanel3.add(jfunction, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		jPanel3.add(jTFfunction, new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		jPanel3.add(jLabel1, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		jPanel3.add(jCBteacher1, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		// Left inset 15 instead of 5 indents create and replace under the import button they
		// belong to.
		jPanel3.add(jreplace, new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 15, 0, 0), 0, 0));
		jPanel3.add(jcreate, new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 15, 0, 0), 0, 0));

		panelMain.add(jButton1, new GridBagConstraints(2, 9, 2, 1, 0.0, 0.0
				, GridBagConstraints.SOUTH, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		panelMain.add(jButton2, new GridBagConstraints(4, 9, 1, 1, 0.0, 0.0
				, GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		panelMain.add(jPanel5, new GridBagConstraints(0, 8, 2, 1, 0.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		panelMain.add(jPanel2, new GridBagConstraints(2, 0, 1, 8, 0.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		jPanel2.add(treePane, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		panelMain.add(jPanel4, new GridBagConstraints(2, 8, 4, 1, 0.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		// Location panel: caption across three columns, imported combo at row 1, denomination at
		// row 4, and the database combo at row 6 next to replace, in column 2.
		jPanel5.add(jLabel3, new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		jPanel5.add(jlimport, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		jPanel5.add(jLabel4, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		jPanel5.add(jCBlocations2, new GridBagConstraints(2, 6, 1, 1, 0.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		jPanel5.add(jTFdenomination1, new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		jPanel5.add(jCBlocations1, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		jPanel5.add(jlcreate, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 15, 0, 0), 0, 0));
		jPanel5.add(jlreplace, new GridBagConstraints(0, 6, 2, 1, 0.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 15, 0, 0), 0, 0));
		jPanel5.add(jlnotimport, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		panelMain.add(jPanel3, new GridBagConstraints(0, 6, 2, 1, 0.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		// Contact panel: caption, imported combo in row 1, not-import and import in rows 2 and 3,
		// four edit fields in rows 4 to 7, create in row 8, and replace with the database combo in
		// row 9.
		jPanel4.add(jLabel2, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		jPanel4.add(jcreplace, new GridBagConstraints(0, 9, 1, 1, 0.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 15, 0, 0), 0, 0));
		jPanel4.add(jCBcontacts2, new GridBagConstraints(1, 9, 1, 1, 0.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		jPanel4.add(jcimport, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		jPanel4.add(jcnotimport, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		jPanel4.add(jcfirstname, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		jPanel4.add(jclastname, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		jPanel4.add(jctel, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		jPanel4.add(jcemail, new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		jPanel4.add(jTFcfirstname, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		jPanel4.add(jTFclastname, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		jPanel4.add(jTFctel, new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		jPanel4.add(jTFcemail, new GridBagConstraints(1, 7, 1, 1, 0.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		jPanel4.add(jCBcontacts1, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		jPanel4.add(jccreate, new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 15, 0, 0), 0, 0));
		panelMain.setBackground(TOMAColors.tomaBackgroundColor);
		// panelMain sits inside a scroll pane, so the dialog can scroll when it is smaller than
		// its content.
		jScrollPane.getViewport().add(panelMain);
		getContentPane().add(jScrollPane);
		this.setTitle(labels.get("ixredex.toma.import.title"));
		this.getContentPane().setBackground(TOMAColors.tomaBackgroundColor);
		this.pack();
	}

	public void showUnit() {
		// Keeps a reference to the selected UnitXML so that saveUnit later changes this same
		// object, which is also an element of the programme's units.
		unit = (UnitXML) jCBunits.getSelectedItem();
		jTFunits.setText(unit.getCode());
		
	}
	public void saveUnit() {
		String code = jTFunits.getText();
		// Empty text is ignored, so clearing the field keeps the unit's previous code instead of
		// blanking it.
		if(code.compareTo("")!=0) unit.setCode(jTFunits.getText());
	}

	public void showTeacher() {
		// Fills the edit fields from the selected imported teacher, then restores the radio
		// buttons and the replace target from its choice record.
		teacher = (TeacherXML) jCBteacher1.getSelectedItem();
		jTFfirstname.setText(teacher.getFirstname());
		jTFlastname.setText(teacher.getLastname());
		jTFfunction.setText(teacher.getFunction());

		try {

			ObjecttoImport toImport = findTeacher(teacher);
			if (toImport.getImporter()) {
				jimport.setSelected(true);
				jnotimport.setSelected(false);
			} else {
				jnotimport.setSelected(true);
				jimport.setSelected(false);
			}
			// Creator -1 means create a new record; any other value is a database id, e.g. 42
			// makes getIndex find the position of teacher 42 in the sorted jCBteacher2, or -1,
			// which clears the selection.
			if (toImport.getCreator() == -1) {
				jcreate.setSelected(true);
				jreplace.setSelected(false);
			} else {
				jreplace.setSelected(true);
				jcreate.setSelected(false);
				jCBteacher2.setSelectedIndex(getIndex(toImport.getCreator(),
						"teacher"));
			}
		} catch (NullPointerException np) {
// A NullPointerException in the lookup is only printed; the fields are already filled and the
// radio buttons keep whatever state they had.
np.printStackTrace();
		}

	}

	public void showLocation() {
		// Same restore sequence as showTeacher, for the selected imported location and its
		// denomination.
		location = (LocationXML) jCBlocations1.getSelectedItem();
		jTFdenomination1.setText(location.getDenomination());

		try {
			
			ObjecttoImport toImport = findLocation(location);

			if (toImport.getImporter()) {
				jlimport.setSelected(true);
				jlnotimport.setSelected(false);
			} else {
				jlnotimport.setSelected(true);
				jlimport.setSelected(false);
			}
			if (toImport.getCreator() == -1) {
				jlcreate.setSelected(true);
				jlreplace.setSelected(false);
			} else {
				jlreplace.setSelected(true);
				jlcreate.setSelected(false);
				jCBlocations2.setSelectedIndex(getIndex(toImport.getCreator(),"location"));
			}
		} catch (NullPointerException np) {
			
np.printStackTrace();
		}
	}

	public void showContact() {
		// Same restore sequence as showTeacher, for the selected imported contact and its four
		// fields.
		contact = (ContactXML) jCBcontacts1.getSelectedItem();
		jTFcfirstname.setText(contact.getFirstname());
		jTFclastname.setText(contact.getLastname());
		jTFcemail.setText(contact.getEmail());
		jTFctel.setText(contact.getTel());

		try {
			
			ObjecttoImport toImport = findContact(contact);

			if (toImport.getImporter()) {
				jcimport.setSelected(true);
				jcnotimport.setSelected(false);
			} else {
				jcnotimport.setSelected(true);
				jcimport.setSelected(false);
			}
			if (toImport.getCreator() == -1) {
				jccreate.setSelected(true);
				jcreplace.setSelected(false);
			} else {
				jcreplace.setSelected(true);
				jccreate.setSelected(false);
				jCBcontacts2.setSelectedIndex(getIndex(toImport.getCreator(),
						"contact"));
			}
		} catch (NullPointerException np) {
np.printStackTrace();
		}
	}

	/**
	 * Linear search of choiceteacher for the first record whose object equals teacher; the loop
	 * condition stops at the first match, and null records or records without an object are
	 * skipped.
	 */
	public ObjecttoImport findTeacher(TeacherXML teacher) {
		ObjecttoImport toImport = null;
		int size = choiceteacher.size();

		for (int cpt = 0; (toImport == null) && (cpt < size); cpt++) {
			ObjecttoImport o2 = (ObjecttoImport) choiceteacher.elementAt(cpt);
		if(o2!=null&&o2.getObject()!=null)
			if (((TeacherXML) o2.getObject()).equals(teacher)) toImport = o2;
		}

		// Without a match a new, empty ObjecttoImport is returned; it is not in choiceteacher, so
		// changes the caller makes to it go nowhere.
		if (toImport != null)
			return toImport;

		else
			return new ObjecttoImport();
	}

	/**
	 * Same search as findTeacher over choicecontact; contacts listed twice in the input have two
	 * records, and only the first equal one is ever returned.
	 */
	public ObjecttoImport findContact(ContactXML contact) {
		ObjecttoImport toImport = null;
		int size = choicecontact.size();

		for (int cpt = 0; (toImport == null) && (cpt < size); cpt++) {
			ObjecttoImport o2 = (ObjecttoImport) choicecontact.elementAt(cpt);
if(o2!=null&&o2.getObject()!=null)
			if (((ContactXML) o2.getObject()).equals(contact))                 
				toImport = o2;
		}

		if (toImport != null)
			return toImport;

		else
			return new ObjecttoImport();
	}

	/**
	 * Same search as findTeacher, over choicelocation.
	 */
	public ObjecttoImport findLocation(LocationXML location) {
		ObjecttoImport toImport = null;
		int size = choicelocation.size();

		for (int cpt = 0; (toImport == null) && (cpt < size); cpt++) {
			ObjecttoImport o2 = (ObjecttoImport) choicelocation.elementAt(cpt);
			if(o2!=null&&o2.getObject()!=null)
			if (((LocationXML) o2.getObject()).equals(location))                 
				toImport = o2;
		}

		if (toImport != null)
			return toImport;

		else
			return new ObjecttoImport();
	}

	/**
	 * Records the dialog state for the teacher last shown by showTeacher, so showTeacher must have
	 * run for the intended teacher first.
	 */
	public void saveChoiceTeacher() {
		ObjecttoImport objectteacher = new ObjecttoImport();
		objectteacher = findTeacher(teacher);

		// When importing, creator becomes -1 for create or the id of the selected database teacher
		// for replace, and the fixed object becomes a clone of the teacher carrying the edited
		// texts.
		if (jimport.isSelected()) {
			objectteacher.setImporter(true);

			if (jcreate.isSelected()) {
				objectteacher.setCreator(-1);
			} else {

				Teacher t_replace = (Teacher) jCBteacher2.getSelectedItem();
				int id = t_replace.getIdTeacher();
				objectteacher.setCreator(id);
			}
			// The setters below go to the clone, so the text fields' values travel in the record's
			// fixed object.
			TeacherXML newTeacher = (TeacherXML) teacher.clone();
			String fname = jTFfirstname.getText();
			String lname = jTFlastname.getText();
			String function = jTFfunction.getText();
			newTeacher.setFirstname(fname);
			newTeacher.setLastname(lname);
			newTeacher.setFunction(function);
			objectteacher.setFixedObject(newTeacher);

		} else
			objectteacher.setImporter(false);
	}

	/**
	 * Same as saveChoiceTeacher for the contact last shown by showContact, copying first name,
	 * last name, email and telephone into the clone.
	 */
	public void saveChoiceContact() {
		ObjecttoImport objectcontact = new ObjecttoImport();

		objectcontact = findContact(contact);

		if (jcimport.isSelected()) {
			objectcontact.setImporter(true);

			if (jccreate.isSelected())

				objectcontact.setCreator(-1);
			else {

				Contact c_replace = (Contact) jCBcontacts2.getSelectedItem();
				int id = c_replace.getIdContact();
				objectcontact.setCreator(id);
			}

			ContactXML newContact = (ContactXML) contact.clone();
			String fname = jTFcfirstname.getText();
			String lname = jTFclastname.getText();
			String email = jTFcemail.getText();
			String tel = jTFctel.getText();
			newContact.setFirstname(fname);
			newContact.setLastname(lname);
			newContact.setEmail(email);
			newContact.setTel(tel);
			objectcontact.setFixedObject(newContact);

		} else
			objectcontact.setImporter(false);
	}

/**
 * Reflects only the current state of the replace button of this kind, that is, the choice for the
 * item shown last.
 */
public boolean getReplaceLocations(){
		
		if(jlreplace.isSelected())  return true;
		else return false;
 	}
public boolean getReplaceContacts(){
	if(jcreplace.isSelected())  return true;
	else return false;
	}
	
public boolean getReplaceTeachers(){
	if(jreplace.isSelected())  return true;
	else return false;
	}
/**
 * Finds the database location whose id, as a string, equals loc's key (key "12" matches id 12) and
 * compares denominations with trcontrol.compareString; true when no database entry has that key.
 */
public boolean testEqualLocations(LocationXML loc){
	boolean test = true;
	String key = loc.getKey();
	for (int i = 0; i < jCBlocations2.getItemCount(); i++) {

		Location locdb = (Location) jCBlocations2.getItemAt(i);		
		String keydb = locdb.getIdLocation()+"";

		// Every matching entry overwrites test, so with several matches the last one decides.
		if(key.compareTo(keydb)==0){

                       test= trcontrol.compareString(loc.getDenomination(), locdb.getDenomination());							
		}
	}

	return test;

}

/**
 * Same key lookup as testEqualLocations over the database teachers, comparing last name, first
 * name and function.
 */
public boolean testEqualTeachers(TeacherXML teacher){
	boolean test = true;
	String key = teacher.getKey();
	for (int i = 0; i < jCBteacher2.getItemCount(); i++) {

		Teacher teachdb = (Teacher) jCBteacher2.getItemAt(i);		
		String keydb = teachdb.getIdTeacher()+"";
							
		if(key.compareTo(keydb)==0){
           test= trcontrol.compareString(teacher.getLastname(), teachdb.getLastname());							
           // The && chaining skips the remaining comparisons once one field differs.
           test=test&&trcontrol.compareString(teacher.getFirstname(), teachdb.getFirstname());
		   test=test&&trcontrol.compareString(teacher.getFunction(), teachdb.getFunction());
		}
	}

	return test;

}

/**
 * Same key lookup over the database contacts, comparing last name, first name, telephone and
 * email.
 */
public boolean testEqualContacts(ContactXML contact){
	boolean test = true;
	String key = contact.getKey();
	for (int i = 0; i < jCBcontacts2.getItemCount(); i++) {

		Contact contactdb = (Contact) jCBcontacts2.getItemAt(i);	
		String keydb = contactdb.getIdContact()+"";
		
		if(key.compareTo(keydb)==0){

                       test= trcontrol.compareString(contact.getLastname(), contactdb.getLastname());							
                       test=test&&trcontrol.compareString(contact.getFirstname(), contactdb.getFirstname());
					   test=test&&trcontrol.compareString(contact.getTel(), contactdb.getTel());
					   test=test&&trcontrol.compareString(contact.getEmail(), contactdb.getEmail());
		}
	}

	return test;

}
	
	/**
	 * Same as saveChoiceTeacher for the location last shown by showLocation; only the denomination
	 * is copied into the clone.
	 */
	public void saveChoiceLocation() {
		ObjecttoImport objectlocation = new ObjecttoImport();

		objectlocation = findLocation(location);

		if (jlimport.isSelected()) {

			objectlocation.setImporter(true);
			if (jlcreate.isSelected())

				objectlocation.setCreator(-1);
			else {

				Location l_replace = (Location) jCBlocations2.getSelectedItem();
				int id = l_replace.getIdLocation();
				objectlocation.setCreator(id);
			}

			LocationXML newLocation = (LocationXML) location.clone();
			String denom = jTFdenomination1.getText();
			newLocation.setDenomination(denom);
			objectlocation.setFixedObject(newLocation);

		} else
			objectlocation.setImporter(false);
	}

	/**
	 * Turns the tree's current selection path into a Catalogue; if that lookup throws a
	 * NullPointerException, the default Catalogue built above is returned.
	 */
	public Catalogue getSelectedCatalogue() {
		Catalogue c = new Catalogue();
		
		try{
		c = (Catalogue) control.getSelection(this.tree.getTree()
				.getSelectionPath());
		} catch(NullPointerException np) {
			
		}

			
		return c;
	}
	
	/**
	 * Returns the position of id in the sorted jCB...2 combo for the given kind: "contact",
	 * "location" or "teacher". The last match wins, and the result is -1 when there is no match or
	 * the kind is unknown. JComboBox.setSelectedIndex(-1) clears the selection.
	 */
	public int getIndex (int id, String objectname){
		int index = -1;
		if (objectname.compareTo("contact")==0) {
				for (int i = 0; i < jCBcontacts2.getItemCount(); i++) {
					if(((Contact) jCBcontacts2.getItemAt(i)).getIdContact()==id) index = i;
				}
				return index;
		}
		
		if (objectname.compareTo("location")==0) {
			for (int i = 0; i < jCBlocations2.getItemCount(); i++) {
				if(((Location) jCBlocations2.getItemAt(i)).getIdLocation()==id) index = i;
			}
			return index;
		}
		if (objectname.compareTo("teacher")==0) {
			for (int i = 0; i < jCBteacher2.getItemCount(); i++) {
				if(((Teacher) jCBteacher2.getItemAt(i)).getIdTeacher()==id) index = i;
			}
			return index;
		}
		return index;

	}

	/**
	 * Copies the header fields, clears the key, then applies each choice record in turn: all
	 * teacher records first, then locations, then contacts; it returns and changes the same object
	 * set by setData.
	 */
	public TrainingXML saveObjectTedXML() {

		data.setPartnership(jTFpartnership.getText());
		
		data.setTitle(jTFtitle.getText());
		data.setCode(jTFcode.getText());
		data.setKey("");

		for(int i=0;i<choiceteacher.size();i++){
			ObjecttoImport oimport = (ObjecttoImport) choiceteacher.elementAt(i);
		  computeTeacher(oimport);
		}
		
		for(int i=0;i<choicelocation.size();i++){
			ObjecttoImport oimport = (ObjecttoImport) choicelocation.elementAt(i);
		  computeLocations(oimport);
		}
		
		for(int i=0;i<choicecontact.size();i++){
			ObjecttoImport oimport = (ObjecttoImport) choicecontact.elementAt(i);
		  computeContacts(oimport);
		}
		
        return data;
	}

	/**
	 * Applies one choice record to every teacher list: the training's own, then each course
	 * session's for a course, otherwise each unit's and each unit session's for a programme.
	 */
	public void computeTeacher(ObjecttoImport o) {
		boolean alreadyWritten=false;
		// Each list is rebuilt as a clone: for every original teacher, compareTeachers yields a
		// replacement or null; the original is removed and a non-null result appended, so a null
		// result drops the teacher.
		if (data.getTeachers() != null ){
			java.util.Iterator it = data.getTeachers().iterator();
         // Iterating the original while editing the clone avoids changing the list being iterated;
         // e.g. [A,B] with results A2 and B gives [B,A2] after A and [A2,B] after B.
         Vector dataTeachers= (Vector) data.getTeachers().clone();
         while (it.hasNext()) {
				TeacherXML teacher = (TeacherXML) it.next();
			
				TeacherXML t2 = o.compareTeachers(teacher, alreadyWritten);
				// Each comparison result is logged at WARNING level, including null results.
				if(t2!=null) TOMA.log(TOMA.WARNING,"result="+t2+" (with key="+t2.getKey()+")"); else TOMA.log(TOMA.WARNING,"result=null");
		      dataTeachers.remove(teacher);
		      if (t2 != null){
		       	dataTeachers.add(t2);
		       	// alreadyWritten turns true once a result is a different object with an empty or
		       	// null key; it is passed to all later comparisons of this call, across all lists,
		       	// and starts false for every record.
		       	if((t2.getKey()==null || t2.getKey().equals("")) && t2!=teacher) 
		       		alreadyWritten=true;
		      }
			}        
         data.setTeachers(dataTeachers);
		}
		
		//parcourir les coursesession si trainingformation
		//sinon parcourir les unit et les unitsession si trainingprogramme
		if(data instanceof TrainingCourseXML){
			// Any training that is not a TrainingCourseXML goes to the else branch, which casts it
			// to TrainingProgrammeXML; the cast throws for any other subtype.
			TrainingCourseXML tc=(TrainingCourseXML)data;
			Vector sessions = tc.getCourseSessions();
			if (sessions != null) {
				java.util.Iterator it = sessions.iterator();
				while (it.hasNext()) {
					CourseSessionXML cs=((CourseSessionXML) it.next());
					if ( cs != null) {
						Vector csteachers = cs.getTeachers();
						if (csteachers != null) {
							java.util.Iterator it2 = csteachers.iterator();
							Vector sessionTeachers= (Vector) csteachers.clone();
							while (it2.hasNext()) {
									TeacherXML teacher = (TeacherXML) it2.next();
									TeacherXML t2 = o.compareTeachers(teacher, alreadyWritten);
							    sessionTeachers.remove(teacher);
								if (t2 != null){
									sessionTeachers.add(t2);
							       	if((t2.getKey()==null || t2.getKey().equals("")) && t2!=teacher) 
							       		alreadyWritten=true;
								}
							 }
						
							cs.setTeachers(sessionTeachers);
						}
					}
				}
			}
		}
		else{
			// Unit teachers are processed before the unit's sessions, so their results can already
			// have set alreadyWritten for the session lists.
			TrainingProgrammeXML tp=(TrainingProgrammeXML)data;
			if (tp.getUnits() != null) {
				java.util.Iterator it = tp.getUnits().iterator();
				while (it.hasNext()) {
					UnitXML unit=(UnitXML) it.next();
					if (unit != null) {
						Vector uteachers =unit.getTeachers();
						if (uteachers != null) {
							java.util.Iterator it2 = uteachers.iterator();
							Vector unitTeachers= (Vector) uteachers.clone();
							while (it2.hasNext()) {
								TeacherXML teacher = (TeacherXML) it2.next();
								TeacherXML t2 = o.compareTeachers(teacher, alreadyWritten);  
							    unitTeachers.remove(teacher);
							   	if (t2 != null){
							   		unitTeachers.add(t2);
							       	if((t2.getKey()==null || t2.getKey().equals("")) && t2!=teacher) 
							       		alreadyWritten=true;
							   	}
							}
							
							unit.setTeachers(unitTeachers);
						}
						if(unit.getUnitSessions()!=null){
							java.util.Iterator it2 = unit.getUnitSessions().iterator();
							while(it2.hasNext()){
								UnitSessionXML session = (UnitSessionXML) it2.next();
								if(session!=null){
									if (session.getTeachers()!=null) {
							      java.util.Iterator it3 = session.getTeachers().iterator();
							      Vector sessionTeachers= (Vector) session.getTeachers().clone();
							      while (it3.hasNext()) {
									TeacherXML teacher = (TeacherXML) it3.next();
									TeacherXML t2 = o.compareTeachers(teacher, alreadyWritten);  
							        sessionTeachers.remove(teacher);
							    	if (t2 != null){
							    		sessionTeachers.add(t2);
							       		if((t2.getKey()==null || t2.getKey().equals("")) && t2!=teacher) 
							       			alreadyWritten=true;
							    	}		
							
							      }
							    session.setTeachers(sessionTeachers);
								}
							}
						}
						}
					}
				}
			}
		}

	}
	
	/**
	 * Applies one contact choice record to the training contacts, then the inscription contacts,
	 * then, for a programme, each unit's training contacts, with one alreadyWritten flag shared
	 * across all of them.
	 */
	public void computeContacts(ObjecttoImport o) {
		boolean alreadyWritten=false;
		if(data.getTrainingContacts()!=null){
			
			java.util.Iterator it = data.getTrainingContacts().iterator();
			Vector dataTrContacts= (Vector) data.getTrainingContacts().clone();
			while (it.hasNext()) {
				ContactXML contact = (ContactXML) it.next();
				ContactXML c2 = o.compareContacts(contact, alreadyWritten);
				// As for teachers, the original is removed from the clone and a non-null result
				// appended, so a null result drops the contact.
				dataTrContacts.remove(contact);
				if (c2 != null){
					dataTrContacts.add(c2);
			      	if((c2.getKey()==null || c2.getKey().equals("")) && c2!=contact) 
			      		alreadyWritten=true;
			      }
			}
			data.setTrainingContacts(dataTrContacts);
		}
		if(data.getInscriptionContacts()!=null){  
			java.util.Iterator it = data.getInscriptionContacts().iterator();
		    Vector dataInsContacts= (Vector) data.getInscriptionContacts().clone();
			while (it.hasNext()) {
				ContactXML contact = (ContactXML) it.next();
				ContactXML c2 = o.compareContacts(contact, alreadyWritten);
				// Every inscription contact step is logged at WARNING level with the record's
				// object and the current alreadyWritten value.
				TOMA.log(TOMA.WARNING," "+ o.getObject()+ " processing a contact: "+contact+" alreadyWritten "+alreadyWritten);
				if(c2!=null) TOMA.log(TOMA.WARNING,"result compare ="+ c2  + " (with key="+ c2.getKey()+")"); else TOMA.log(TOMA.WARNING,"result=null");
				dataInsContacts.remove(contact);
				if (c2 != null){
					dataInsContacts.add(c2);
					if((c2.getKey()==null || c2.getKey().equals("")) && c2!=contact)
							alreadyWritten=true;   
				}	
			}
			data.setInscriptionContacts(dataInsContacts);
		}
		 
		 // Course sessions are not visited for contacts; only programmes have a further level
		 // here.
		 if(data instanceof TrainingProgrammeXML){
			 TrainingProgrammeXML tp=(TrainingProgrammeXML)data;
			 if (tp.getUnits() != null) {
					java.util.Iterator it = tp.getUnits().iterator();
					while (it.hasNext()) {
						UnitXML unit=((UnitXML) it.next());
						if ( unit != null&&unit.getTrainingContacts() != null) {
							java.util.Iterator it2 = unit.getTrainingContacts().iterator();
							Vector unitTrContacts= (Vector) unit.getTrainingContacts().clone();
							while (it2.hasNext()) {
									ContactXML contact = (ContactXML) it2.next();
									ContactXML c2 = o.compareContacts(contact, alreadyWritten);	
							    unitTrContacts.remove(contact);
							    if (c2 != null){
							    	unitTrContacts.add(c2);
							       	if((c2.getKey()==null || c2.getKey().equals("")) && c2!=contact) 
							       		alreadyWritten=true;
							    }
							             
									
							}
							unit.setTrainingContacts(unitTrContacts);
						}
					}
				}
		 }

	}
	
	/**
	 * Applies one location choice record to the training's locations, then to course session
	 * locations for a course, or to programme session lists, unit lists and unit session locations
	 * for a programme.
	 */
	public void computeLocations(ObjecttoImport o) {
		boolean alreadyWritten=false;
		if(data.getLocations()!=null){
			
			java.util.Iterator it = data.getLocations().iterator();
			Vector dataLocations= (Vector) data.getLocations().clone();
			while (it.hasNext()) {
				LocationXML location = (LocationXML) it.next();
				LocationXML l2 = o.compareLocations(location, alreadyWritten);
				dataLocations.remove(location);
				if (l2 != null){
					dataLocations.add(l2);
			      	if((l2.getKey()==null || l2.getKey().equals("")) && l2!=location) 
			      		alreadyWritten=true;
			      }	
			}
			data.setLocations(dataLocations);
		}
		//parcourir les coursesession+locations si trainingCourse
		//sinon parcourir les programmesessions +les session+locations  si trainingProgramme
		if(data instanceof TrainingCourseXML){
			// A session holds a single location: it is replaced only when the result is non-null,
			// so unlike the lists a null result keeps the old location.
			TrainingCourseXML tc=(TrainingCourseXML)data;
			Vector sessions = tc.getCourseSessions();
			if (sessions != null) {
				java.util.Iterator it = sessions.iterator();
				while (it.hasNext()) {
					CourseSessionXML cs=((CourseSessionXML) it.next());
					if (cs != null) {
						if (cs.getLocation() != null) {
							LocationXML location = cs.getLocation();
							LocationXML l2=o.compareLocations(location, alreadyWritten);
							if(l2!=null){
								cs.setLocation(l2);
                                 if((l2.getKey()==null || l2.getKey().equals(""))&& l2!= location) 
                                	 alreadyWritten=true;
							}
						}
					}
				}
			}
		}
		else{
			// Programme session location lists are processed before unit locations, so they are
			// compared first against alreadyWritten.
			TrainingProgrammeXML tp=(TrainingProgrammeXML)data;
			Vector sessions = tp.getProgrammeSessions();
			
			if(sessions!=null){

				java.util.Iterator it = sessions.iterator();
				while(it.hasNext()){
					ProgrammeSessionXML session = (ProgrammeSessionXML) it.next();
					if(session!=null){

						if (session.getLocations()!=null) {
							java.util.Iterator it2 = session.getLocations().iterator();
					      Vector sessionLocations= (Vector) session.getLocations().clone();
							while (it2.hasNext()) {
								LocationXML location = (LocationXML) it2.next();
								LocationXML l2 = o.compareLocations(location, alreadyWritten);
								sessionLocations.remove(location);
							   	if (l2 != null){
							   		sessionLocations.add(l2);
							       	if((l2.getKey()==null || l2.getKey().equals("")) && l2!=location) 
							       		alreadyWritten=true;
							      }
							}
							session.setLocations(sessionLocations);
						}
					}
				}
			}
			if (tp.getUnits() != null) {
				java.util.Iterator it = tp.getUnits().iterator();
				while (it.hasNext()) {
					UnitXML unit=((UnitXML) it.next());
					if ( unit != null){

						if(unit.getLocations()!=null){
							java.util.Iterator it3 = unit.getLocations().iterator();
					      Vector unitLocations= (Vector) unit.getLocations().clone();
							while (it3.hasNext()) {
								LocationXML location = (LocationXML) it3.next();
								LocationXML l2 = o.compareLocations(location, alreadyWritten);
								unitLocations.remove(location);
							   	if (l2 != null){
							   		unitLocations.add(l2);
							       	if((l2.getKey()==null || l2.getKey().equals("")) && l2!=location) 
							       		alreadyWritten=true;
							      }

							}
							unit.setLocations(unitLocations);
						}
						if (unit.getUnitSessions() != null) {
							java.util.Iterator it2 = unit.getUnitSessions().iterator();
							while (it2.hasNext()) {
								UnitSessionXML session=((UnitSessionXML) it2.next());
								if (session != null) {
								   
									// Single location per unit session, handled like course
									// sessions: a null result leaves it unchanged.
									if (session.getLocation() != null) {
										LocationXML location=session.getLocation();
										LocationXML l2 = o.compareLocations(location, alreadyWritten);
										if(l2!=null){
											
											session.setLocation(l2);
                                        
											 if((l2.getKey()==null || l2.getKey().equals(""))&& l2!= location) 
												 alreadyWritten=true;
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Returns a one-element vector with the selected catalogue; when its id is -1 it falls back to
	 * the tree row closest to the point (0,0), the top of the tree.
	 */
	public Vector gestCatalogues() {
		Vector vcat = new Vector();
		Catalogue c=getSelectedCatalogue();
		int id=c.getIdCatalogue();
		if (id==-1) c=(Catalogue) control.getSelection(this.tree.getTree().getClosestPathForLocation(0, 0));
		vcat.addElement(c);
		
return vcat;
	}
	
	/**
	 * Selects the teacher import button; its ButtonGroup deselects not-import.
	 */
	public void selecttimport() {
		
	jimport.setSelected(true);	
	}
	
	/**
	 * Selects the location import button; its ButtonGroup deselects not-import.
	 */
	public void selectlimport() {
		
		jlimport.setSelected(true);	
		}
	/**
	 * Selects the contact import button; its ButtonGroup deselects not-import.
	 */
	public void selectcimport() {
		
		jcimport.setSelected(true);	
		}
}
