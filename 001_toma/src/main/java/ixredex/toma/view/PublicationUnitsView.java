/*
 * Shows a window that lists publication units, lets the user open one for editing, and returns the
 * edited form values through getData. The constructor loads the export languages, then jbInit
 * builds the form, routes every button to a PublicationUnitsEventHandler by action command, and
 * fills the list from PublicationsControl. A list selection goes through valueChanged, which can
 * ask for confirmation, and then through changeSelection. changeSelection releases the lock on the
 * previous unit, loads the new one and checks its lock. It either locks the unit and fills the
 * form through setData, or shows the locked panel instead. The fields data, notSelect,
 * screenIsLocked, alreadyWarned and selectedIndex carry this state between calls, and getData and
 * publicationUnitSelected read it.
 */
package ixredex.toma.view;

import ixredex.toma.TOMA;
import ixredex.toma.data.Language;
import ixredex.toma.data.PublicationUnit;
import ixredex.toma.data.TOMALabels;
import ixredex.toma.datacontrol.PublicationsControl;
import ixredex.toma.viewcontrol.PublicationUnitsEventHandler;
import ixredex.toma.viewcontrol.TOMATreeControl;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.tree.TreeSelectionModel;

import toolbox.swing.LimitedNumericDocument;

/**
 * Window for the publications.<br>
 * From here, one can create, save, delete or publish publications.
 * @see PublicationUnit
 */
public class PublicationUnitsView extends AuxiliarElementsView implements ActionListener, ListSelectionListener {

    /**
     * Publication currently being worked.
     */
    private PublicationUnit data;
    /**
     * Vector shown in the JList, so a list index is also an index into this vector;
     * changeSelection reads the unit with vlist.elementAt(index) and selectPublicationUnit
     * searches it by id. It is replaced by the return value of loadPublicationUnits, which is the
     * same Vector object stored in vPublicationUnits.
     */
    private Vector vlist = new Vector();
    /**
     * Publications list.
     */
    private Vector vPublicationUnits = new Vector();
    /**
     * Loads the unit list and single units, and checks, places and releases their locks; the
     * export-language lookups used here are static calls on the class instead.
     */
    private PublicationsControl control = new PublicationsControl();
    /**
     * Tree to search the terms to add to the export filter.
     */
    private TOMATree tree;
    /**
     * Window's Events Handler.
     */
    PublicationUnitsEventHandler handler = new PublicationUnitsEventHandler(this);
    /**
     * Single-selection list whose selection events come to valueChanged in this view, not to the
     * handler.
     */
    JList jListPublicationUnits = new JList();
    /**
     * All of these buttons share the handler as listener and are told apart only by the action
     * command set in jbInit. All except New start disabled; setData enables the browse, save,
     * publish and view buttons, and changeSelection enables Delete only when the chosen unit is
     * not locked.
     */
    TOMAButton jButtonNew = new TOMAButton();
    TOMAButton jButtonDelete = new TOMAButton();
    TOMAButton jButtonBrowseDestPath = new TOMAButton();
    TOMAButton jButtonBrowseTemp = new TOMAButton();
    TOMAButton jButtonBrowseProp = new TOMAButton();
    TOMAButton jButtonSave = new TOMAButton();
    TOMAButton jButtonSavePublish = new TOMAButton();
    TOMAButton jButtonViewSelection = new TOMAButton();
    /**
     * groupe de boutons radio pour les langues d'export.
     */
    ButtonGroup group_exportLanguage = new ButtonGroup();
    /**
     * Filled by getExportLanguages before jbInit runs; jbInit makes one radio button per element,
     * in the same order, with the language code as its action command.
     */
    private Vector exportLanguages;
    /**
     * vecteur de boutons radio pour les langues d'export.
     */
    Vector radio_exportLanguages = new Vector();
    TitledBorder titledBorder1;

    /**
     * Scroll pane whose viewport setTree replaces each time a new tree is built.
     */
    private JScrollPane panelTree = new JScrollPane();
    private JScrollPane panelList = new JScrollPane();

    private JPanel contentPane;
    /**
     * Panneau regroupant les informations de la publication courante.
     */
    private JPanel panelInfosPub = new JPanel();
    /**
     * Panneau regroupant les langues d'export.
     */
    private JPanel panelLanguages = new JPanel();
    /**
     * Grid holding the term validity interval: a title row, then one row each for the begin and
     * end day, month and year fields.
     */
    private JPanel panelDateInterval = new JPanel();
    private JPanel panelDateIntervalEnd = new JPanel();
    TOMAFileChooser jChooseDestinationPath;
    TOMAFileChooser jChooseTemplateFile;
    TOMAFileChooser jChoosePropertiesFile;
    TitledBorder titledBorder;
    /**
     * Created in jbInit, so these are null until the constructor has run; the first two take their
     * text from jLabelOrganismData and jLabelValidityDates.
     */
    JCheckBox cbOrganismData;
    JCheckBox cbValidityDates;
    JCheckBox cbDateInterval;
    TOMALabel jLabelDestinationPath = new TOMALabel();
    TOMALabel jLabelLanguage = new TOMALabel();
    TOMALabel jLabelTemplateFile = new TOMALabel();
    TOMALabel jLabelPropertiesFile = new TOMALabel();
    /**
     * Neither this label nor jLabelOrganismData is added to a panel; jbInit only copies their text
     * into the two checkboxes, and setData changes their visibility along with the checkboxes.
     */
    TOMALabel jLabelValidityDates = new TOMALabel();
    TOMALabel jLabelOrganismData = new TOMALabel();
    TOMAMultipleLinesLabel jLabelTitleTree = new TOMAMultipleLinesLabel(3);
    TOMALabel jLabelName = new TOMALabel();
    TOMALabel jLabelType = new TOMALabel();
    TOMALabel jLabelExportLanguage = new TOMALabel();
    TOMALabel jLabelCreated = new TOMALabel();
    TOMALabel jLabelLastModification = new TOMALabel();
    TOMALabel jLabelCreatedDate = new TOMALabel();
    TOMALabel jLabelLastModificationDate = new TOMALabel();
    TOMALabel jLabelFirstCatName = new TOMALabel();
    /**
     * Label du titre de l'intervalle de validité des termes.
     */
    TOMALabel jLabelDateInterval = new TOMALabel();
    /**
     * Date de fin pour l'intervalle de validité des termes.
     */
    TOMALabel jLabelDateIntervalEnd = new TOMALabel();
    /**
     * Date de début pour l'intervalle de validité des termes.
     */
    TOMALabel jLabelDateIntervalBegin = new TOMALabel();
    /**
     * Placed in the same grid cell as cbValidityDates and kept hidden by both jbInit and
     * clearData.
     */
    TOMAMultipleLinesLabel jLabelDatesSyrecos = new TOMAMultipleLinesLabel(25);
    TOMATextField jTFName = new TOMATextField();
    /**
     * Le type de la publication en cours de traitement. Non éditable.
     */
    TOMATextField jTFType = new TOMATextField();
    /**
     * Holds the unit's first catalogue title; setData hides it for the server and generic XSL
     * types.
     */
    TOMATextField jTFFirstCatName = new TOMATextField();
    /**
     * These three path fields are filled by setData and can also be written through
     * setDestinationPath, setTemplateFile and setPropertiesFile; the unit only receives their text
     * when getData runs.
     */
    TOMATextField jTFBrowseDestPath = new TOMATextField();
    TOMATextField jTFBrowseTemp = new TOMATextField();
    TOMATextField jTFBrowseProp = new TOMATextField();
    /**
     * La date de début de l'intervalle de validité des termes.
     */
    TOMATextField jTFDateBeginDay = new TOMATextField(2);
    /**
     * Together with jTFDateBeginDay these six fields hold the interval as day, month and year;
     * getData builds the two dates only when all six are non-empty.
     */
    TOMATextField jTFDateBeginMonth = new TOMATextField(2);
    TOMATextField jTFDateBeginYear = new TOMATextField(4);
    TOMATextField jTFDateEndDay = new TOMATextField(2);
    TOMATextField jTFDateEndMonth = new TOMATextField(2);
    TOMATextField jTFDateEndYear = new TOMATextField(4);
    /**
     * Shown in place of panelInfosPub while the selected unit's lock is held elsewhere;
     * changeSelection passes it the locked unit through changeElement.
     */
    private TOMALocked panelLocked = new TOMALocked(null);
    /**
     * Lock information of the window.
     * Whether the selected publication is locked by someone.
     */
    private boolean screenIsLocked = false;
    /**
     * True until changeSelection loads an unlocked unit, and set back to true when the locked
     * panel is shown. While true, getData returns null and publicationUnitSelected returns false;
     * clearData does not reset it.
     */
    private boolean notSelect = true;
    /**
     * One-shot flag read by valueChanged: while true, the next selection event only clears it, so
     * a selection made by code is not taken as a user choice.
     */
    public boolean alreadyWarned;

    /**
     * List index at the last changeSelection, or -1 when nothing was selected; valueChanged
     * restores it when the user declines to leave the current unit.
     */
    public int selectedIndex;

    /**
     * Localized text looked up by key for every label, button and title in the window.
     */
    protected TOMALabels labels;

    /**
     * Must run before jbInit, because the radio-button loop there reads exportLanguages.size() and
     * would fail on a null field.
     */
    public void getExportLanguages() {
        exportLanguages = PublicationsControl.getExportLanguages();
    }

    /**
     * Loads the languages, enables window events, builds and shows the form through jbInit, then
     * packs it. Any exception during construction is printed and the window is left as far as it
     * got.
     */
    public PublicationUnitsView() {
        getExportLanguages();
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        try {
            labels = new TOMALabels();
            jbInit();
            pack();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The tree is null until clearData(false) builds one, which setData does before filling the
     * form.
     */
    public TOMATree getTree() {
        return tree;
    }

    /**
     * Creates and shows the window and its components.
     * @throws Exception if creation of one of the elements fails.
     */
    private void jbInit() throws Exception {
        //Components d'interaction
        jButtonNew.setText(labels.get("ixredex.toma.publication.new"));
        // Because every button shares one listener, the action command is the only thing that
        // tells the handler which button fired.
        jButtonNew.addActionListener(handler);
        jButtonNew.setActionCommand("new");
        jButtonDelete.setText(labels.get("ixredex.toma.publication.delete"));
        jButtonDelete.addActionListener(handler);
        jButtonDelete.setActionCommand("delete");
        jButtonDelete.setEnabled(false);
        jButtonSave.setText(labels.get("ixredex.toma.publication.save"));
        jButtonSave.addActionListener(handler);
        jButtonSave.setActionCommand("save");
        jButtonSave.setEnabled(false);
        jButtonSavePublish.setText(labels.get("ixredex.toma.publication.save_publish"));
        jButtonSavePublish.addActionListener(handler);
        jButtonSavePublish.setActionCommand("save_publish");
        jButtonSavePublish.setEnabled(false);
        jButtonViewSelection.setText(labels.get("ixredex.toma.publication.view"));
        jButtonViewSelection.addActionListener(handler);
        jButtonViewSelection.setActionCommand("view");
        jButtonViewSelection.setEnabled(false);
        jButtonBrowseDestPath.setText(labels.get("ixredex.toma.publication.dest_path"));
        jButtonBrowseDestPath.addActionListener(handler);
        jButtonBrowseDestPath.setActionCommand("choose_destination");
        jButtonBrowseDestPath.setEnabled(false);
        jButtonBrowseTemp.setText(labels.get("ixredex.toma.publication.temp_file"));
        jButtonBrowseTemp.addActionListener(handler);
        jButtonBrowseTemp.setActionCommand("choose_template");
        jButtonBrowseTemp.setEnabled(false);
        jButtonBrowseProp.setText(labels.get("ixredex.toma.publication.prop_file"));
        jButtonBrowseProp.addActionListener(handler);
        jButtonBrowseProp.setActionCommand("choose_properties");
        jButtonBrowseProp.setEnabled(false);
        //Components d'affichage (labels)
        jLabelDestinationPath.setText(labels.get("ixredex.toma.publication.destination_directory"));
        jLabelLanguage.setText(labels.get("ixredex.toma.publication.language"));
        jLabelTemplateFile.setText(labels.get("ixredex.toma.publication.template_file"));
        jLabelPropertiesFile.setText(labels.get("ixredex.toma.publication.properties_file"));
        jLabelValidityDates.setText(labels.get("ixredex.toma.publication.validity_dates"));
        jLabelOrganismData.setText(labels.get("ixredex.toma.publication.organism_data"));
        jLabelTitleTree.setText(labels.get("ixredex.toma.publication.tree_title"));
        jLabelName.setText(labels.get("ixredex.toma.publication.name"));
        jLabelType.setText(labels.get("ixredex.toma.publication.type"));
        jLabelExportLanguage.setText(labels.get("ixredex.toma.parameters.exportlanguage"));
        jLabelCreated.setText(labels.get("ixredex.toma.publication.created"));
        jLabelLastModification.setText(labels.get("ixredex.toma.publication.last_modification"));
        jLabelFirstCatName.setText(labels.get("ixredex.toma.publication.firstCatName"));
        jLabelDatesSyrecos.setText(labels.get("ixredex.toma.publication.syrecos.validityDates"));
        jLabelDateInterval.setText(labels.get("ixredex.toma.publication.dateInteval.title"));
        jLabelDateIntervalEnd.setText(labels.get("ixredex.toma.publication.dateInteval.end"));
        jLabelDateIntervalBegin.setText(labels.get("ixredex.toma.publication.dateInteval.begin"));

        // checkboxes
        cbOrganismData = new JCheckBox(jLabelOrganismData.getText());
        cbOrganismData.setBackground(TOMAColors.auxBackgroundColor2);
        cbOrganismData.setBorder(new LineBorder(TOMAColors.buttonsBorderColor, 1));
        cbOrganismData.setForeground(Color.black);
        cbOrganismData.setFont(TOMAFonts.listsFont);

        cbValidityDates = new JCheckBox(jLabelValidityDates.getText());
        cbValidityDates.setBackground(TOMAColors.auxBackgroundColor2);
        cbValidityDates.setBorder(new LineBorder(TOMAColors.buttonsBorderColor, 1));
        cbValidityDates.setForeground(Color.black);
        cbValidityDates.setFont(TOMAFonts.listsFont);

        cbDateInterval = new JCheckBox();
        cbDateInterval.setBackground(TOMAColors.auxBackgroundColor2);
        cbDateInterval.setBorder(new LineBorder(TOMAColors.buttonsBorderColor, 1));
        cbDateInterval.setForeground(Color.black);
        cbDateInterval.setFont(TOMAFonts.listsFont);

        // champs de saisie et d'affichage
        jTFDateBeginDay.setDocument(new LimitedNumericDocument(2));
        jTFDateBeginMonth.setDocument(new LimitedNumericDocument(2));
        jTFDateBeginYear.setDocument(new LimitedNumericDocument(4));
        jTFDateEndDay.setDocument(new LimitedNumericDocument(2));
        jTFDateEndMonth.setDocument(new LimitedNumericDocument(2));
        jTFDateEndYear.setDocument(new LimitedNumericDocument(4));
        // The type is only shown, never typed; setData writes it from the unit's numeric type.
        jTFType.setEditable(false);

        //La liste (JList, JListPublicationUnits) contenant les publications
        jListPublicationUnits.setBackground(TOMAColors.editingFieldColor);
        jListPublicationUnits.addListSelectionListener(this);
        jListPublicationUnits.setVisibleRowCount(5);
        jListPublicationUnits.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jListPublicationUnits.setFixedCellWidth(200);
        jListPublicationUnits.setFont(TOMAFonts.listsFont);
        // The list model is this vector, so later index lookups in vlist line up with
        // jListPublicationUnits indexes.
        vlist = loadPublicationUnits();
        jListPublicationUnits.setListData(vlist);
        panelList.getViewport().add(jListPublicationUnits, null);

        // conteneurs
        titledBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134)), labels.get("ixredex.toma.publication.title"));
        panelInfosPub.setBackground(TOMAColors.auxBackgroundColor2);
        panelInfosPub.setBorder(titledBorder);
        panelInfosPub.setLayout(new GridBagLayout());
        panelDateInterval.setBackground(TOMAColors.auxBackgroundColor2);
        panelDateInterval.setLayout(new GridBagLayout());
        panelDateIntervalEnd.setBackground(TOMAColors.auxBackgroundColor2);
        panelDateIntervalEnd.setLayout(new GridBagLayout());
        panelLanguages.setBackground(TOMAColors.auxBackgroundColor2);
        panelLanguages.setLayout(new GridBagLayout());
        panelLanguages.setBorder(new EmptyBorder(new Insets(0, 0, 0, 0)));

        // The title spans the four columns; rows 1 and 2 put the begin and end labels in column 0
        // and day, month and year in columns 1 to 3.
        panelDateInterval.add(jLabelDateInterval, new GridBagConstraints(0, 0, 4, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

        panelDateInterval.add(jLabelDateIntervalBegin, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        panelDateInterval.add(jTFDateBeginDay, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        panelDateInterval.add(jTFDateBeginMonth, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        panelDateInterval.add(jTFDateBeginYear, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

        panelDateInterval.add(jLabelDateIntervalEnd, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        panelDateInterval.add(jTFDateEndDay, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        panelDateInterval.add(jTFDateEndMonth, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        panelDateInterval.add(jTFDateEndYear, new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

        //Panneau regroupant les langues
        panelLanguages.add(jLabelExportLanguage, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        // Radio button i goes into column 1 + i of row 0, after the label in column 0; with two
        // languages the buttons land in columns 1 and 2. The ButtonGroup keeps them exclusive, and
        // the code in each action command is what setData matches and getData looks up.
        int el_size = exportLanguages.size();
        for (int i = 0; i < el_size; i++) {
            Language l = (Language) exportLanguages.elementAt(i);
            JRadioButton b = new JRadioButton();
            b.setForeground(Color.black);
            b.setBackground(TOMAColors.auxBackgroundColor2);
            b.setText(l.getName());
            b.setActionCommand(l.getCode());
            b.setFont(TOMAFonts.listsFont);
            group_exportLanguage.add(b);
            panelLanguages.add(b, new GridBagConstraints(1 + i, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
            radio_exportLanguages.add(b);
        }
        // Row 2 of the info panel, spanning five columns, between the name and type rows 0 and 1
        // and the destination row 3.
        panelInfosPub.add(panelLanguages, new GridBagConstraints(0, 2, 5, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        //scroll pane pour panneau TOMATree
        panelTree.setBackground(TOMAColors.auxBackgroundColor2);
        // setTree applies the same 400 by 200 preferred size again whenever it installs a tree.
        Dimension panelTreeMax = new Dimension(400, 200);
        panelTree.setPreferredSize(panelTreeMax);
        panelTree.setBorder(new LineBorder(TOMAColors.scrollBarBackgroundColor, 2));

        //On ajoute tous les composants un à un.
        panelInfosPub.add(jLabelName, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        panelInfosPub.add(jLabelType, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        panelInfosPub.add(jLabelDestinationPath, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        panelInfosPub.add(jLabelPropertiesFile, new GridBagConstraints(0, 5, 2, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        panelInfosPub.add(jLabelTemplateFile, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        panelInfosPub.add(jLabelFirstCatName, new GridBagConstraints(0, 6, 2, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

        panelInfosPub.add(jTFName, new GridBagConstraints(2, 0, 2, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        panelInfosPub.add(jTFType, new GridBagConstraints(2, 1, 2, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        panelInfosPub.add(jTFFirstCatName, new GridBagConstraints(2, 6, 2, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        panelInfosPub.add(jTFBrowseDestPath, new GridBagConstraints(2, 3, 2, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        panelInfosPub.add(jTFBrowseTemp, new GridBagConstraints(2, 4, 2, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        panelInfosPub.add(jTFBrowseProp, new GridBagConstraints(2, 5, 2, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

        panelInfosPub.add(jButtonBrowseDestPath, new GridBagConstraints(4, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        panelInfosPub.add(jButtonBrowseTemp, new GridBagConstraints(4, 4, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        panelInfosPub.add(jButtonBrowseProp, new GridBagConstraints(4, 5, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

        // Column 6 holds the checkboxes, the view button, the date interval and the save buttons
        // to the right of the fields.
        panelInfosPub.add(cbOrganismData, new GridBagConstraints(6, 0, 2, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

        panelInfosPub.add(jLabelDatesSyrecos, new GridBagConstraints(6, 1, 2, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        jLabelDatesSyrecos.setVisible(false);

        // Shares cell (6, 1) with jLabelDatesSyrecos; only one of the two is visible, and the
        // label stays hidden.
        panelInfosPub.add(cbValidityDates, new GridBagConstraints(6, 1, 2, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

        panelInfosPub.add(jLabelTitleTree, new GridBagConstraints(0, 7, 3, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        // The tree spans rows 7 to 11, so the created and last-modified rows and the two save
        // buttons sit below it at rows 12 and 13.
        panelInfosPub.add(panelTree, new GridBagConstraints(3, 7, 3, 5, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        panelInfosPub.add(jButtonViewSelection, new GridBagConstraints(6, 7, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        panelInfosPub.add(panelDateInterval, new GridBagConstraints(6, 8, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

        panelInfosPub.add(jButtonSave, new GridBagConstraints(6, 12, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        panelInfosPub.add(jButtonSavePublish, new GridBagConstraints(6, 13, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

        panelInfosPub.add(jLabelCreated, new GridBagConstraints(0, 12, 2, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        panelInfosPub.add(jLabelLastModification, new GridBagConstraints(0, 13, 2, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

        panelInfosPub.add(jLabelCreatedDate, new GridBagConstraints(2, 12, 2, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        panelInfosPub.add(jLabelLastModificationDate, new GridBagConstraints(2, 13, 2, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

        panelTree.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);

        //on ajoute le panneau de gauche : list + boutons d'action
        contentPane = (JPanel) this.getContentPane();
        contentPane.setLayout(new GridBagLayout());
        contentPane.add(panelList, new GridBagConstraints(0, 0, 1, 2, 0.1, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        contentPane.add(jButtonNew, new GridBagConstraints(1, 0, 1, 1, 0.1, 0.1, GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        contentPane.add(jButtonDelete, new GridBagConstraints(1, 1, 1, 1, 0.1, 0.1, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        contentPane.add(panelInfosPub, new GridBagConstraints(0, 2, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        panelLocked.setVisible(false);
        contentPane.add(panelLocked, new GridBagConstraints(0, 3, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        // The handler also receives the window events enabled in the constructor.
        addWindowListener(handler);

        setTitle(labels.get("ixredex.toma.publication.title"));
        pack();
        setVisible(true);
    }

    /**
     * Returns null when the screen is locked or no unit has been loaded. Otherwise it writes the
     * form into the current unit object itself and returns a Vector holding that unit, the begin
     * date and the end date at indexes 0 to 2. Both dates are null unless all six date fields hold
     * text.
     */
    public Vector getData() {
        if (!screenIsLocked && !notSelect) {
            String name = jTFName.getText();
            jTFType.getText();
            String destinationPath = jTFBrowseDestPath.getText();
            String template = jTFBrowseTemp.getText();
            String properties = jTFBrowseProp.getText();
            String firstCatalogueTitle = jTFFirstCatName.getText();
            boolean validityDates = cbValidityDates.isSelected();
            boolean organism = cbOrganismData.isSelected();

            //pour les intervalles de dates
            boolean presDate = true;
            int beginIntervalDay = 0;
            int beginIntervalMonth = 0;
            int beginIntervalYear = 0;
            int endIntervalDay = 0;
            int endIntervalMonth = 0;
            int endIntervalYear = 0;
            Date endIntervalDate = null;
            Date beginIntervalDate = null;
            //verifier les dates
            if (jTFDateBeginDay.getText() != null && !jTFDateBeginDay.getText().equals("")) {
                beginIntervalDay = Integer.parseInt(jTFDateBeginDay.getText());
            } else {
                presDate = false;
            }
            if (jTFDateBeginMonth.getText() != null && !jTFDateBeginMonth.getText().equals("")) {
                beginIntervalMonth = Integer.parseInt(jTFDateBeginMonth.getText());
            } else {
                presDate = false;
            }
            if (jTFDateBeginYear.getText() != null && !jTFDateBeginYear.getText().equals("")) {
                beginIntervalYear = Integer.parseInt(jTFDateBeginYear.getText());
            } else {
                presDate = false;
            }
            if (jTFDateEndDay.getText() != null && !jTFDateEndDay.getText().equals("")) {
                endIntervalDay = Integer.parseInt(jTFDateEndDay.getText());
            } else {
                presDate = false;
            }
            if (jTFDateEndMonth.getText() != null && !jTFDateEndMonth.getText().equals("")) {
                endIntervalMonth = Integer.parseInt(jTFDateEndMonth.getText());
            } else {
                presDate = false;
            }
            if (jTFDateEndYear.getText() != null && !jTFDateEndYear.getText().equals("")) {
                endIntervalYear = Integer.parseInt(jTFDateEndYear.getText());
            } else {
                presDate = false;
            }
            // Calendar months count from zero, hence the minus one: month text 3 becomes calendar
            // month 2, which is March. GregorianCalendar is lenient by default, so day 31 with
            // month 2 rolls over into March instead of failing.
            if (presDate == true) {
                GregorianCalendar debut = new GregorianCalendar(beginIntervalYear, beginIntervalMonth - 1, beginIntervalDay);
                beginIntervalDate = debut.getTime();
                GregorianCalendar fin = new GregorianCalendar(endIntervalYear, endIntervalMonth - 1, endIntervalDay);
                endIntervalDate = fin.getTime();
            }
            // The unit's language is only replaced when a radio button is selected; otherwise the
            // unit keeps the language it had.
            ButtonModel exportSelected = group_exportLanguage.getSelection();
            if (exportSelected != null) {
                String exportCode = exportSelected.getActionCommand();
                Language exportLanguage = PublicationsControl.getLanguageByCode(exportCode);
                data.setLanguage(exportLanguage);
            }
            data.setName(name);
            data.setDestinationPath(destinationPath);
            data.setTemplateFile(template);
            data.setPropertiesFile(properties);
            data.setConsiderValidityDates(validityDates);
            data.setPublishOrganismData(organism);
            data.setFirstCatalogueTitle(firstCatalogueTitle);
            // The handler receives the unit together with the same tree whose selection setData
            // loaded through handler.setTreeSelection.
            handler.setTrainingToPublish(data, tree);
            // Callers read the result by position: unit first, then begin date, then end date.
            Vector datas = new Vector();
            datas.add(data);
            datas.add(beginIntervalDate);
            datas.add(endIntervalDate);
            return datas;
        } else {
            return null;
        }
    }

    /**
     * Starts with clearData(false), which makes every field visible again and builds a fresh tree,
     * so the hiding done for one type never carries over to the next unit. clearData ends by
     * disabling the form, and this method enables it again at the end. The unit's language must be
     * non-null, because its code is read without a check.
     */
    public void setData(PublicationUnit data) {
        clearData(false);
        this.data = data;
        jButtonBrowseDestPath.setEnabled(true);
        jButtonBrowseTemp.setEnabled(true);
        jButtonBrowseProp.setEnabled(true);
        jButtonSave.setEnabled(true);
        jButtonSavePublish.setEnabled(true);
        jButtonViewSelection.setEnabled(true);
        boolean validityDates = data.getConsiderValidityDates();
        boolean organismData = data.getPublishOrganismData();
        java.sql.Date dateCreation = data.getDateCreation();
        java.sql.Date dateLastModified = data.getDateMaj();
        int typePublication = data.getType();
        String destinationPath = data.getDestinationPath();
        String templateFile = data.getTemplateFile();
        String propertiesFile = data.getPropertiesFile();
        String name = data.getName();
        String firstCatTitle = data.getFirstCatalogueTitle();
        data.getLanguage();
        String typeString = "";
        // Any type not handled below leaves the type field empty and the whole form shown. Only
        // HTML labels the destination as a directory; the other file types label it as a file.
        if (typePublication == PublicationUnit.PUBLICATION_HTML) {
            typeString = "HTML";
            jLabelDestinationPath.setText(labels.get("ixredex.toma.publication.destination_directory"));
        }
        else if (typePublication == PublicationUnit.PUBLICATION_PDF) {
            typeString = "PDF";
            jLabelDestinationPath.setText(labels.get("ixredex.toma.publication.destination_file"));
        }
        else if (typePublication == PublicationUnit.PUBLICATION_RTF) {
            typeString = "RTF";
            jLabelDestinationPath.setText(labels.get("ixredex.toma.publication.destination_file"));
        }
        else if (typePublication == PublicationUnit.PUBLICATION_XML) {
            // The XML type keeps destination, dates, language and organism options, but hides both
            // template and properties rows.
            typeString = "XML (TED)";
            jLabelDestinationPath.setText(labels.get("ixredex.toma.publication.destination_file"));
            jTFBrowseProp.setVisible(false);
            jTFBrowseTemp.setVisible(false);
            jButtonBrowseTemp.setVisible(false);
            jButtonBrowseProp.setVisible(false);
            jLabelTemplateFile.setVisible(false);
            jLabelPropertiesFile.setVisible(false);
        }
        else if (typePublication == PublicationUnit.PUBLICATION_SOAP || typePublication == PublicationUnit.PUBLICATION_SOAP_DELETE) {
            // Both server types hide the destination, template, date, language, organism and
            // first-catalogue fields, leaving name, type, properties file and tree; only the shown
            // type text differs.
            if (typePublication == PublicationUnit.PUBLICATION_SOAP_DELETE) {
                typeString = "Server (delete)";
            } else {
                typeString = "Server";
            }
            jLabelPropertiesFile.setText(labels.get("ixredex.toma.publication.properties_file"));
            jTFBrowseDestPath.setVisible(false);
            jLabelDestinationPath.setVisible(false);
            jButtonBrowseDestPath.setVisible(false);
            jLabelTemplateFile.setVisible(false);
            jTFBrowseTemp.setVisible(false);
            jButtonBrowseTemp.setVisible(false);
            jLabelOrganismData.setVisible(false);
            cbOrganismData.setVisible(false);
            cbValidityDates.setVisible(false);
            jLabelValidityDates.setVisible(false);
            jTFDateBeginDay.setVisible(false);
            jTFDateBeginMonth.setVisible(false);
            jTFDateBeginYear.setVisible(false);
            jTFDateEndDay.setVisible(false);
            jTFDateEndMonth.setVisible(false);
            jTFDateEndYear.setVisible(false);
            jLabelExportLanguage.setVisible(false);
            panelLanguages.setVisible(false);
            cbDateInterval.setVisible(false);
            jLabelDateInterval.setVisible(false);
            jLabelDateIntervalBegin.setVisible(false);
            jLabelDateIntervalEnd.setVisible(false);
            jTFFirstCatName.setVisible(false);
            jLabelFirstCatName.setVisible(false);
        }
        else if (typePublication == PublicationUnit.PUBLICATION_XSL) {
            // Generic XSL hides the same fields as the server types except the destination row,
            // which it keeps and labels as a file.
            typeString = "Generic XSL";
            jLabelDestinationPath.setText(labels.get("ixredex.toma.publication.destination_file"));
            jLabelPropertiesFile.setText(labels.get("ixredex.toma.publication.properties_file"));
            jLabelTemplateFile.setVisible(false);
            jTFBrowseTemp.setVisible(false);
            jButtonBrowseTemp.setVisible(false);
            jLabelOrganismData.setVisible(false);
            cbOrganismData.setVisible(false);
            cbValidityDates.setVisible(false);
            jLabelValidityDates.setVisible(false);
            jTFDateBeginDay.setVisible(false);
            jTFDateBeginMonth.setVisible(false);
            jTFDateBeginYear.setVisible(false);
            jTFDateEndDay.setVisible(false);
            jTFDateEndMonth.setVisible(false);
            jTFDateEndYear.setVisible(false);
            jLabelExportLanguage.setVisible(false);
            panelLanguages.setVisible(false);
            cbDateInterval.setVisible(false);
            jLabelDateInterval.setVisible(false);
            jLabelDateIntervalBegin.setVisible(false);
            jLabelDateIntervalEnd.setVisible(false);
            jTFFirstCatName.setVisible(false);
            jLabelFirstCatName.setVisible(false);
        }
        // A null value leaves the empty text that clearData put in the field.
        if (firstCatTitle != null) {
            jTFFirstCatName.setText(firstCatTitle);
        }
        if (name != null) {
            jTFName.setText(name);
        }
        if (destinationPath != null) {
            jTFBrowseDestPath.setText(destinationPath);
        }
        if (templateFile != null) {
            jTFBrowseTemp.setText(templateFile);
        }
        if (propertiesFile != null) {
            jTFBrowseProp.setText(propertiesFile);
        }
        if (dateCreation != null) {
            jLabelCreatedDate.setText(dateCreation.toString());
        }
        if (dateLastModified != null) {
            jLabelLastModificationDate.setText(dateLastModified.toString());
        }
        jTFType.setText(typeString);

        // The radio button whose action command equals the unit's language code is selected, and
        // the others are set unselected.
        String el_code = data.getLanguage().getCode();
        Iterator iter_el = radio_exportLanguages.iterator();
        while (iter_el.hasNext()) {
            JRadioButton radio = (JRadioButton) iter_el.next();
            String cmd = radio.getActionCommand();
            if (el_code.equals(cmd)) {
                radio.setSelected(true);
            } else {
                radio.setSelected(false);
            }
        }
        // The tree passed here is the new one clearData just built, so the selection for this unit
        // starts from an empty tree.
        handler.setTreeSelection(data, tree);
        if (validityDates) {
            cbValidityDates.setSelected(true);
        } else {
            cbValidityDates.setSelected(false);
        }
        if (organismData) {
            cbOrganismData.setSelected(true);
        } else {
            cbOrganismData.setSelected(false);
        }
        // Packs again because this method changes which rows are visible, and so the needed size.
        pack();
        setEnabled(true);
    }

    /**
     * Only changes the text field; the unit gets the value when getData runs.
     */
    public void setTemplateFile(String templateFile) {
        jTFBrowseTemp.setText(templateFile);
    }

    /**
     * Only changes the text field; the unit gets the value when getData runs.
     */
    public void setDestinationPath(String destinationPath) {
        jTFBrowseDestPath.setText(destinationPath);
    }

    /**
     * Only changes the text field; the unit gets the value when getData runs.
     */
    public void setPropertiesFile(String propertiesFile) {
        jTFBrowseProp.setText(propertiesFile);
    }

    /**
     * Makes visible every field setData may have hidden, empties all fields and dates, and
     * disables the save, view and browse buttons. It leaves data, notSelect, screenIsLocked and
     * the radio selection as they are.
     */
    public void clearData(boolean refresh) {
        jTFBrowseProp.setVisible(true);
        jTFBrowseTemp.setVisible(true);
        jButtonBrowseTemp.setVisible(true);
        jButtonBrowseProp.setVisible(true);
        jLabelTemplateFile.setVisible(true);
        jLabelPropertiesFile.setVisible(true);

        jLabelDestinationPath.setVisible(true);
        jLabelFirstCatName.setVisible(true);
        jTFFirstCatName.setVisible(true);
        jTFBrowseDestPath.setVisible(true);
        jButtonBrowseDestPath.setVisible(true);

        cbOrganismData.setVisible(true);
        cbValidityDates.setVisible(true);
        jLabelDatesSyrecos.setVisible(false);
        jLabelValidityDates.setVisible(true);
        jTFDateBeginDay.setVisible(true);
        jTFDateBeginMonth.setVisible(true);
        jTFDateBeginYear.setVisible(true);
        jTFDateEndDay.setVisible(true);
        jTFDateEndMonth.setVisible(true);
        jTFDateEndYear.setVisible(true);
        jLabelExportLanguage.setVisible(true);
        panelLanguages.setVisible(true);
        cbDateInterval.setVisible(true);
        jLabelDateInterval.setVisible(true);
        jLabelDateIntervalBegin.setVisible(true);
        jLabelDateIntervalEnd.setVisible(true);

        jButtonSave.setEnabled(false);
        jButtonSavePublish.setEnabled(false);
        jButtonViewSelection.setEnabled(false);

        jButtonBrowseDestPath.setEnabled(false);
        jButtonBrowseTemp.setEnabled(false);
        jButtonBrowseProp.setEnabled(false);
        jTFName.setText("");
        jTFType.setText("");
        jTFBrowseDestPath.setText("");
        jTFBrowseTemp.setText("");
        jTFBrowseProp.setText("");
        jTFFirstCatName.setText("");
        jLabelCreatedDate.setText("");
        jLabelLastModificationDate.setText("");
        jTFDateBeginDay.setText("");
        jTFDateBeginMonth.setText("");
        jTFDateBeginYear.setText("");
        jTFDateEndDay.setText("");
        jTFDateEndMonth.setText("");
        jTFDateEndYear.setText("");
        cbValidityDates.setSelected(false);
        cbOrganismData.setSelected(false);
        // With refresh true the current tree and its selection are kept; with false a new root
        // tree is built in the language from the TOMA parameters and installed. The local
        // TOMATreeControl here shadows the field control, which is a PublicationsControl.
        if (!refresh) {
            TOMATreeControl control = new TOMATreeControl();
            tree = control.createRootTree(true, true, false, true, true, TOMA.getInstance().getTomaParameters().getLanguage());
            // Discontiguous selection lets several separate tree nodes be chosen at once.
            tree.getTree().getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
            String syst = System.getProperty("os.name");
            // The control-key simulator is added on every system whose os.name is not exactly Mac
            // OS X.
            if (!syst.equals("Mac OS X")) {
                tree.addTOMAControlKeySimulator(this);
            }
            // The handler listens to selection, will-expand and expansion events of each new tree;
            // a discarded tree keeps its listeners but is no longer shown.
            tree.getTree().addTreeSelectionListener(handler);
            tree.getTree().addTreeWillExpandListener(handler);
            tree.getTree().addTreeExpansionListener(handler);
            setTree(tree);
        }
        // The form ends disabled; only setData turns it back on.
        this.setEnabled(false);
    }

    /**
     * Does not call the superclass, so the window itself stays enabled; only the form fields,
     * checkboxes, radio buttons and tree change. Buttons are left alone because setData and
     * clearData manage them. The null checks cover calls made before the radio vector or the tree
     * exist.
     */
    public void setEnabled(boolean b) {
        jTFName.setEnabled(b);
        jTFType.setEnabled(b);
        jTFBrowseDestPath.setEnabled(b);
        jTFBrowseTemp.setEnabled(b);
        jTFBrowseProp.setEnabled(b);
        jTFFirstCatName.setEnabled(b);
        cbOrganismData.setEnabled(b);
        cbValidityDates.setEnabled(b);
        if (radio_exportLanguages != null) {
            Iterator itr = radio_exportLanguages.iterator();
            while (itr.hasNext()) {
                JRadioButton radio = (JRadioButton) itr.next();
                radio.setEnabled(b);
            }
        }
        if (tree != null) {
            tree.getTree().setEnabled(b);
        }
    }

    /**
     * True only when no lock is held elsewhere, a unit has been loaded, and the list still has a
     * selection.
     */
    public boolean publicationUnitSelected() {
        return (!screenIsLocked && !notSelect && !jListPublicationUnits.isSelectionEmpty()) ? true : false;
    }

    /**
     * Selects the first listed unit with the given id and loads it; an unknown id does nothing.
     * alreadyWarned is set first so the event fired by setSelectedValue is consumed without a
     * prompt. If the index does not change, no event fires, so the flag is cleared here. For
     * example, with index 2 already selected and the id found at index 2, the flag goes back to
     * false and changeSelection still reloads the unit.
     */
    public void selectPublicationUnit(int id) {
        if (vlist != null) {
            Iterator it = vlist.iterator();
            boolean found = false;
            while (it.hasNext() && !found) {
                PublicationUnit p = (PublicationUnit) it.next();
                if (p.getIdPublicationUnit() == id) {
                    found = true;
                    int previous = jListPublicationUnits.getSelectedIndex();
                    alreadyWarned = true;
                    jListPublicationUnits.setSelectedValue(p, true);
                    if (jListPublicationUnits.getSelectedIndex() == previous)
                        alreadyWarned = false;
                    changeSelection();
                }
            }
        }
    }

    /**
     * Does nothing but store -1 when the list is empty-selected. Otherwise it releases the lock on
     * the previous unit, loads the chosen one and asks whether someone holds its lock. A free unit
     * is locked, the info panel is brought back if needed, and the form is filled. A held unit
     * makes the view show the locked panel.
     */
    public void changeSelection() {
        int index = jListPublicationUnits.getSelectedIndex();
        selectedIndex = index;
        if (index > -1) {
            try {
                // Releasing first means a unit the user leaves no longer stays locked; data is
                // null after the locked panel was shown, so nothing is released then.
                if (data != null) {
                    control.unlockPublicationUnit(data);
                    TOMA.log(TOMA.WARNING, "PublicationUnitsView, unlocking previous data=" + data);
                }
                PublicationUnit publication = (PublicationUnit) vlist.elementAt(index);
                control.loadPublicationUnit(publication, true);
                boolean idtest = control.getLock(publication);
                // getLock returning false means no one holds the lock, so this view takes it
                // before filling the form.
                if (!idtest) {
                    jButtonDelete.setEnabled(true);
                    notSelect = false;
                    TOMA.log(TOMA.WARNING, "PublicationUnitsView, publication is not locked: " + publication);
                    control.lockPublicationUnit(publication);
                    if (screenIsLocked) {
                        screenIsLocked = false;
                        panelInfosPub.setVisible(true);
                        panelLocked.setVisible(false);
                    }
                    setData(publication);
                    setEnabled(true);
                    pack();
                } else {
                    jButtonDelete.setEnabled(false);
                    TOMA.log(TOMA.WARNING, "PublicationUnitsView, publication is locked: " + publication + ", showing Lock panel");
                    panelLocked.changeElement(publication);
                    if (!screenIsLocked) {
                        // Clearing data and setting notSelect make getData return null and keep
                        // the next changeSelection from releasing a lock this view never took.
                        data = null;
                        panelInfosPub.setVisible(false);
                        panelLocked.setVisible(true);
                        screenIsLocked = true;
                        notSelect = true;
                    } else {
                        // Already locked: hiding and showing the panel again makes it display the
                        // newly chosen unit.
                        panelLocked.setVisible(false);
                        panelLocked.setVisible(true);
                    }
                }
            } catch (NullPointerException np) {
            }
        }
    }

    /**
     * Listener for the selection of the publication in the list.
     *
     * @param e the Selection Event
     */
    public void valueChanged(ListSelectionEvent e) {
        // Stays 0 when no question is asked, so the selection then goes ahead as if confirmed.
        int result = 0;
        if (e.getValueIsAdjusting()) {
            return;
        }
        // Events fired while the selection is still adjusting are skipped. When the flag is true,
        // the next selection event only resets it to false and does nothing else. Both the revert
        // below and selectPublicationUnit rely on this, so their own setSelectedIndex or
        // setSelectedValue call is not taken as a new user choice.
        if (!alreadyWarned) {
            // The question is only asked when a unit was loaded and unlocked and the warning
            // window is turned on in the parameters.
            if (selectedIndex > -1 && publicationUnitSelected()) {
                if (TOMA.getInstance().getTomaParameters().getOpenWarningWindow()) {
                    TOMAQuestion tq =
                            new TOMAQuestion(
                            TOMAFonts.htmlBegin
                            + labels.get("ixredex.toma.changeSelection.publicationUnit.confirm")
                            + TOMAFonts.htmlEnd,
                            labels.get("ixredex.toma.changeSelection.publicationUnit.confirm.title"));
                    result = tq.getResult();
                    alreadyWarned = true;
                }
            }
            // A result of 0 loads the new choice; any other result puts the list back to
            // selectedIndex, with the flag set so that change is not handled as a new choice.
            if (result == 0) {
                changeSelection();
                alreadyWarned = false;
            } else {
                alreadyWarned = true;
                jListPublicationUnits.setSelectedIndex(selectedIndex);
            }
        } else {
            alreadyWarned = false;
        }
    }

    // rafraichissement de la liste seule
    public void refresh() {
        // clearData(true) keeps the current tree, so only the list and the fields are reset; data
        // and its lock are left as they are.
        clearData(true);
        vlist = loadPublicationUnits();
        jListPublicationUnits.setListData(vlist);
        jListPublicationUnits.clearSelection();
        jButtonDelete.setEnabled(false);
        jButtonSave.setEnabled(false);
        pack();
    }

    /**
     * Installs the tree in the scroll pane again, then returns the current unit, which is null
     * before any selection and while the locked panel is shown.
     */
    public PublicationUnit getPublicationUnit() {
        setTree(tree);
        return data;
    }

    /**
     * The tree must be non-null. Ten visible rows and the same 400 by 200 preferred size as jbInit
     * keep the scroll pane's size stable when a new tree is shown.
     */
    public void setTree(TOMATree tree) {
        tree.getTree().setVisibleRowCount(10);
        panelTree.setViewportView(tree.getTree());
        Dimension panelTreeMax = new Dimension(400, 200);
        panelTree.setPreferredSize(panelTreeMax);
    }

    /**
     * Keeps the loaded vector in vPublicationUnits and returns that same object, which jbInit and
     * refresh store as vlist.
     */
    public Vector loadPublicationUnits() {
        vPublicationUnits = control.loadPublicationUnits(false);
        return vPublicationUnits;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        actionEvent.getActionCommand();
    }
}
