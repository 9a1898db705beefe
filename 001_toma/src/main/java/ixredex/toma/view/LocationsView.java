/*
 * Swing window for listing and editing location records, with a JList of locations from
 * LocationsControl above an editor panel whose fields are shaped by the location template. The
 * template adds mandatory and maximum markers to labels, shows fixed value lists as combo boxes
 * and disables forbidden fields. Choosing a row runs valueChanged, which may ask for confirmation,
 * then changeSelection, which unlocks the previous location and tries to lock the new one. It then
 * either fills the editor through setData or shows the locked-element panel in its place. The
 * country and area combos drive the area and sub-area lists through actionPerformed, and getData,
 * save and testTemplateElements read the editor back into the selected Location. The fields data,
 * notSelect, screenIsLocked, alreadyWarned and selectedIndex hold the selection state that these
 * paths share.
 */
package ixredex.toma.view;

import ixredex.toma.TOMA;
import ixredex.toma.data.Address;
import ixredex.toma.data.Area;
import ixredex.toma.data.Country;
import ixredex.toma.data.ElementNotSpecified;
import ixredex.toma.data.Location;
import ixredex.toma.data.TOMALabels;
import ixredex.toma.data.TOMATemplateResult;
import ixredex.toma.datacontrol.LocationsControl;
import ixredex.toma.viewcontrol.LocationsEventHandler;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 *
 * Locations Management
 *
 */
public class LocationsView extends AuxiliarElementsView implements ActionListener, ListSelectionListener {
    /**
     * Column count for every address-line text field, and for the image text fields built in
     * setData and setImages. jbInit wraps it in an Integer as the single constructor argument for
     * new address lines. Images created by jbInit's no-template branch use 25 columns instead.
     */
    private static int multipleElementsLength = 30;
    /**
     * Items shown in jList1. Once loadLocations has run, this and vlocations refer to the same
     * Vector, so a list index is also an index into vlocations, which changeSelection relies on.
     */
    private Vector vlist = new Vector();
    private Vector vlocations = new Vector();
    /**
     * Location shown in the editor and locked by this view. It is null before any selection and
     * after changeSelection meets a location that is locked, which is what changeSelection and
     * this_windowClosing test before unlocking.
     */
    private Location data;
    private LocationsControl control = new LocationsControl();
    private int oldIndex = -1;
    /**
     * Denomination of the location being left or shown, set in changeSelection and reset to null
     * when the chosen location turns out to be locked. It is public, so code outside this class
     * can read it.
     */
    public String oldLocation = null;
    /**
     * Count of selection events that are not adjusting; valueChanged increments it and
     * counterToZero resets it.
     */
    private int cpt = 0;
    JScrollPane jScrollPane1 = new JScrollPane();
    JList jList1 = new JList();
    TOMAButton button_new = new TOMAButton();
    JPanel jPanel1 = new JPanel();
    TitledBorder titledBorder1;
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    TOMAButton button_delete = new TOMAButton();
    TOMALabel labelAddress = new TOMALabel();
    TOMALabel labelImages = new TOMALabel();
    TOMALabel label_denomination = new TOMALabel();
    TOMALabel label_completeName = new TOMALabel();
    TOMALabel label_tel = new TOMALabel();
    TOMALabel label_fax = new TOMALabel();
    TOMALabel label_email = new TOMALabel();
    TOMALabel label_postcode = new TOMALabel();
    TOMALabel label_country = new TOMALabel();
    TOMALabel label_accessDesc = new TOMALabel();
    TOMALabel label_accessComment = new TOMALabel();
    TOMALabel label_accessFac = new TOMALabel();
    TOMALabel label_lastModified = new TOMALabel();
    TOMALabel label_created = new TOMALabel();
    TOMATextField jTFdenomination = new TOMATextField();
    TOMATextField jTFcompletename = new TOMATextField();
    TOMATextField jTFtelephone = new TOMATextField();
    TOMATextField jTFfax = new TOMATextField();
    TOMATextField jTFemail = new TOMATextField();
    TOMATextField jTFpostcode = new TOMATextField();
    TOMATextField jTAaccesscom = new TOMATextField();
    TOMATextField jTAaccessfac = new TOMATextField();
    TOMAButton button_save = new TOMAButton();
    TOMAMultipleElements jAddressLines;
    TOMAMultipleElements jImages;
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    TOMATextField jTFcreated = new TOMATextField();
    TOMATextField jTFmodified = new TOMATextField();
    TOMATextField jTAaccessdesc = new TOMATextField();
    LocationsEventHandler handler = new LocationsEventHandler(this);
    TOMALabel label_city = new TOMALabel();
    TOMATextField jTFcity = new TOMATextField();
    TOMALabel label_area = new TOMALabel();
    TOMAComboBox jCBarea = new TOMAComboBox();
    TOMALabel label_subarea = new TOMALabel();
    TOMAComboBox jCBsubarea = new TOMAComboBox();
    TOMAComboBox jCBcountry = new TOMAComboBox();
    protected TOMALabels labels;
    JPanel contentPane;
    /**
     * Panel shown in place of jPanel1 while the selected location is locked; changeSelection swaps
     * the visibility of the two.
     */
    private TOMALocked panelLocked = new TOMALocked(null);
    /**
     * True while panelLocked is displayed instead of the editor; getData returns null and
     * locationSelected returns false while it is set.
     */
    private boolean screenIsLocked = false;
    /**
     * True until an unlocked location has been displayed, and true again after a locked one is
     * chosen; getData returns null while it holds.
     */
    private boolean notSelect = true;
    /**
     * When true, valueChanged consumes the next selection event without prompting or changing the
     * editor, then clears the flag. selectLocation and the refusal branch of valueChanged raise it
     * before they change the list selection themselves.
     */
    public boolean alreadyWarned;
    /**
     * Index that changeSelection last handled, which is -1 for no selection. valueChanged restores
     * it when the user declines to leave the current location.
     */
    private int selectedIndex;

    /**
     * Every TOMATemplateView lookup in this class passes this value together with a field name
     * such as "tel" or "image".
     */
    private int type = TOMATemplateView.LOCATIONSVIEW; // type of location's template

    /**
     * Each of these holds what is actually placed on the editor for its field: a TOMAComboBox when
     * the template gives a value list, otherwise the JScrollPane that wraps the matching text
     * field. getData and setData branch on instanceof to read or write the one that is present.
     */
    JComponent completeNameComponent;
    JComponent telComponent;
    JComponent faxComponent;
    JComponent emailComponent;
    JComponent accessDescriptionComponent;
    JComponent accessCommentComponent;
    JComponent accessFacilitiesComponent;

    /**
     * Values the template allows for images, or null when it gives none. When set, each image
     * entry is a combo box over this vector, and setData appends to it any stored image that is
     * missing.
     */
    private Vector allowed_images;

    /**
     * builder
     */
    public LocationsView() {
        // Enabling the window event mask makes window events reach processWindowEvent even when no
        // listener is registered.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        try {
            labels = new TOMALabels();
            jbInit();
            pack();
        }
        catch(Exception e) {
            // A failure while building or packing is only printed; the constructor still returns
            // and registers the handler, leaving whatever components were already built.
            e.printStackTrace();
        }
        // The handler becomes a window listener only after jbInit, which has already shown the
        // window and run refresh.
        this.addWindowListener(handler);
    }

    /**
     * components initialisation
     */
  private void jbInit() throws Exception {
    // Every visible text comes from labels, so the constructor must create labels before calling
    // this method.
    contentPane = (JPanel) this.getContentPane();
    contentPane.setLayout(gridBagLayout1);
    titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),labels.get("ixredex.toma.location.location"));
    button_new.setText(labels.get("ixredex.toma.location.new"));
    // New, delete and save all use the shared LocationsEventHandler, and each button sets its own
    // action command: ".new", ".delete" or ".save".
    button_new.addActionListener(handler);
    button_new.setActionCommand(".new");
    jPanel1.setBackground(TOMAColors.auxBackgroundColor2);
    jPanel1.setBorder(titledBorder1);
    jPanel1.setLayout(gridBagLayout2);
    button_delete.setText(labels.get("ixredex.toma.location.delete"));
    button_delete.addActionListener(handler);
    button_delete.setActionCommand(".delete");
    // Delete and save start disabled; changeSelection and setData enable them once an unlocked
    // location is shown, and refresh disables them again.
    button_delete.setEnabled(false);
    labelAddress.setText(labels.get("ixredex.toma.location.addressLines"));
    labelImages.setText(labels.get("ixredex.toma.location.images"));
    label_denomination.setText(labels.get("ixredex.toma.location.denomination"));
    label_completeName.setText(labels.get("ixredex.toma.location.completename"));
    label_tel.setText(labels.get("ixredex.toma.location.telephone"));
    label_fax.setText(labels.get("ixredex.toma.location.fax"));
    label_email.setText(labels.get("ixredex.toma.location.email"));
    label_postcode.setText(labels.get("ixredex.toma.location.postcode"));
    label_country.setText(labels.get("ixredex.toma.location.country"));
    label_accessDesc.setText(labels.get("ixredex.toma.location.access_description"));
    label_accessComment.setText(labels.get("ixredex.toma.location.acccess_comment"));
    label_accessFac.setText(labels.get("ixredex.toma.location.access_facilities"));
    label_lastModified.setTextWithLowerCase(labels.get("ixredex.toma.location.lastmodified"));
    label_created.setTextWithLowerCase(labels.get("ixredex.toma.location.created"));
    jTAaccesscom.setBorder(BorderFactory.createEtchedBorder());
    jTAaccesscom.setColumns(20);
    jTAaccessfac.setBorder(BorderFactory.createEtchedBorder());
    button_save.setText(labels.get("ixredex.toma.location.save"));
    button_save.addActionListener(handler);
    button_save.setActionCommand(".save");
    button_save.setEnabled(false);
    jTAaccessdesc.setBorder(BorderFactory.createEtchedBorder());
    jTAaccessdesc.setColumns(20);
    label_city.setText(labels.get("ixredex.toma.location.city"));
    label_area.setText(labels.get("ixredex.toma.location.area"));
    label_subarea.setText(labels.get("ixredex.toma.location.subarea"));
    jList1.setBackground(TOMAColors.editingFieldColor);
    jList1.addListSelectionListener(this);
    jList1.setVisibleRowCount(5);
    // Single selection keeps getSelectedIndex a single index, which changeSelection maps straight
    // into vlocations.
    jList1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    jList1.setFixedCellWidth(200);
    jList1.setFont(TOMAFonts.listsFont);
    jTFdenomination.setColumns(20);
    // The creation and modification dates are read-only, drawn borderless on the panel background,
    // and filled only by setData.
    jTFcreated.setEditable(false);
    jTFcreated.setBackground(TOMAColors.auxBackgroundColor2);
    jTFcreated.setBorder(new EmptyBorder(0,0,0,0));
    jTFmodified.setEditable(false);
    jTFmodified.setBackground(TOMAColors.auxBackgroundColor2);
    jTFmodified.setBorder(new EmptyBorder(0,0,0,0));
    // After this call vlist shares its Vector with vlocations, because loadLocations stores the
    // result in vlocations and returns that same reference.
    vlist = loadLocations();

    TOMA t = TOMA.getInstance();
    Vector countries = t.getCountries();

    // The country combo is filled once from the application-wide country list; setAddress later
    // selects in it by comparing toString text.
    for(int i=0; i < countries.size(); i++) {
      jCBcountry.addItem(countries.elementAt(i));
    }

    // The country and area combos report to actionPerformed under the commands "country" and
    // "area", which reload the area list and the sub-area list.
    jCBcountry.addActionListener(this);
    jCBcountry.setActionCommand("country");
    jCBarea.addActionListener(this);
    jCBarea.setActionCommand("area");
    jList1.setListData(vlist);
    jTFcompletename.setColumns(20);
    jTFtelephone.setColumns(20);
    jTFfax.setColumns(20);
    jTFemail.setColumns(20);
    jTFcity.setColumns(20);
    jTFpostcode.setColumns(20);
    contentPane.setBackground(TOMAColors.auxBackgroundColor);
    jScrollPane1.getViewport().add(jList1);

    Integer columNb = new Integer(multipleElementsLength);

    // object creation for the multiple elements
    Class[] classes = new Class[1];
    // The multiple-elements widget builds each new element by reflection from a class name, an
    // array of parameter types and an array of arguments; here one Integer parameter carries the
    // column count.
    classes[0] = Class.forName("java.lang.Integer");

    Object[] values = new Object[1];
    values[0] = columNb;

    // Each address line that is added becomes a TOMATextField built from the argument array, which
    // gives it 30 columns.
    jAddressLines = new TOMAMultipleElements("ixredex.toma.view.TOMATextField",classes,values,3,"",labels.get("ixredex.toma.location.add_address_lines"),labels.get("ixredex.toma.location.remove"),TOMAColors.multipleElementsColor,350,120);

    // template
    TOMATemplateResult imageResult = TOMATemplateView.getTemplateResult(type,"image");

    // image field
    if(imageResult.isMandatory()) {
      // A mandatory field gets " (*)" appended to its label; every templated field below uses the
      // same marker.
      labelImages.setText(labelImages.getText() + " (*)");
    }

    // A non-empty template list makes each image entry a TOMAComboBox built from allowed_images;
    // otherwise each entry is a free TOMATextField of 25 columns. The choice holds for the
    // window's whole life, so setData, getData and getImages must handle either kind.
    if(imageResult.getValues() != null && !imageResult.getValues().isEmpty()) {
      allowed_images = imageResult.getValues();

      Class[] classes2 = new Class[1];
      classes2[0] = Class.forName("java.util.Vector");

      Object[] values2 = new Object[1];
      values2[0] = allowed_images;

      jImages = new TOMAMultipleElements("ixredex.toma.view.TOMAComboBox",classes2,values2,1,"",labels.get("ixredex.toma.location.add_image"),labels.get("ixredex.toma.location.remove"),TOMAColors.multipleElementsColor,330,120);
    }

    else {
      Class[] classes2 = new Class[1];
      classes2[0] = Class.forName("java.lang.Integer");

      Object[] values2 = new Object[1];
      values2[0] = new Integer(25);

      jImages = new TOMAMultipleElements("ixredex.toma.view.TOMATextField",classes2,values2,1,"",labels.get("ixredex.toma.location.add_image"),labels.get("ixredex.toma.location.remove"),TOMAColors.multipleElementsColor,330,120);
    }

    // Forbidden disables the whole image widget, and setEnabled(true) checks the template again so
    // that it stays disabled.
    if(imageResult.isForbidden()) {
      jImages.setEnabled(false);
    }

    // denomination field
    TOMATemplateResult denominationResult = TOMATemplateView.getTemplateResult(type,"denomination");
    // Only a maximum above -1 is shown; a maximum of 40, for example, appends " (40)" to the
    // denomination label.
    if(denominationResult.getMaximum() > -1) {
      label_denomination.setText(label_denomination.getText() + " (" + new Integer(denominationResult.getMaximum()) + ")");
    }

    // complete name
    JScrollPane completeNamePane = new JScrollPane();
    // When no value list exists it is this scroll pane, not the bare text field, that is placed on
    // the editor.
    completeNamePane.getViewport().add(jTFcompletename);
    TOMATemplateResult completeNameResult = TOMATemplateView.getTemplateResult(type,"completeName");

    // Forbidden disables the text field. When a combo is chosen below, it is the combo that is
    // displayed, and setEnabled later sets the text field and the displayed component together.
    if(completeNameResult.isForbidden()) {
      jTFcompletename.setEnabled(false);
    }
    if(completeNameResult.isMandatory()) {
      label_completeName.setText(label_completeName.getText() + " (*)");
    }
    // The mandatory and maximum markers stack in that order, so a mandatory field with maximum 80
    // shows its label followed by " (*) (80)".
    if(completeNameResult.getMaximum() > -1) {
      label_completeName.setText(label_completeName.getText() + " (" + new Integer(completeNameResult.getMaximum()) + ")");
    }

    // A template value list replaces the free text field with a combo box whose first entry is
    // ElementNotSpecified, inserted at position 0 of the vector returned by getValues before the
    // combo is built.
    if(completeNameResult.getValues() != null && !completeNameResult.getValues().isEmpty()) {
      Vector v = completeNameResult.getValues();
      v.insertElementAt(ElementNotSpecified.getInstance(),0);
      TOMAComboBox completeNameCombo = new TOMAComboBox(v);
      completeNameComponent = completeNameCombo;
    }

    else {
      // With no value list the scroll pane around jTFcompletename is shown, and getData reads that
      // text field.
      completeNameComponent = completeNamePane;
    }

    // telephone field
    JScrollPane telPane = new JScrollPane();
    // Telephone, fax, email and the three access fields repeat the complete-name steps in the same
    // order: forbidden, mandatory, maximum, then a combo or the scroll pane.
    telPane.getViewport().add(jTFtelephone);
    TOMATemplateResult telResult = TOMATemplateView.getTemplateResult(type,"tel");

    if(telResult.isForbidden()) {
      jTFtelephone.setEnabled(false);
    }
    if(telResult.isMandatory()) {
      label_tel.setText(label_tel.getText() + " (*)");
    }
    if(telResult.getMaximum() > -1) {
      label_tel.setText(label_tel.getText() + " (" + new Integer(telResult.getMaximum()) + ")");
    }

    if(telResult.getValues() != null && !telResult.getValues().isEmpty()) {
      Vector v = telResult.getValues();
      v.insertElementAt(ElementNotSpecified.getInstance(),0);
      TOMAComboBox telCombo = new TOMAComboBox(v);
      telComponent = telCombo;
    }

    else {
      telComponent = telPane;
    }

    // fax field
    JScrollPane faxPane = new JScrollPane();
    faxPane.getViewport().add(jTFfax);
    TOMATemplateResult faxResult = TOMATemplateView.getTemplateResult(type,"fax");

    if(faxResult.isForbidden()) {
      jTFfax.setEnabled(false);
    }
    if(faxResult.isMandatory()) {
      label_fax.setText(label_fax.getText() + " (*)");
    }
    if(faxResult.getMaximum() > -1) {
      label_fax.setText(label_fax.getText() + " (" + new Integer(faxResult.getMaximum()) + ")");
    }

    if(faxResult.getValues() != null && !faxResult.getValues().isEmpty()) {
      Vector v = faxResult.getValues();
      v.insertElementAt(ElementNotSpecified.getInstance(),0);
      TOMAComboBox faxCombo = new TOMAComboBox(v);
      faxComponent = faxCombo;
    }

    else {
      faxComponent = faxPane;
    }

    // email field
    JScrollPane emailPane = new JScrollPane();
    emailPane.getViewport().add(jTFemail);
    TOMATemplateResult emailResult = TOMATemplateView.getTemplateResult(type,"email");

    if(emailResult.isForbidden()) {
      jTFemail.setEnabled(false);
    }
    if(emailResult.isMandatory()) {
      label_email.setText(label_email.getText() + " (*)");
    }
    if(emailResult.getMaximum() > -1) {
      label_email.setText(label_email.getText() + " (" + new Integer(emailResult.getMaximum()) + ")");
    }

    if(emailResult.getValues() != null && !emailResult.getValues().isEmpty()) {
      Vector v = emailResult.getValues();
      v.insertElementAt(ElementNotSpecified.getInstance(),0);
      TOMAComboBox emailCombo = new TOMAComboBox(v);
      emailComponent = emailCombo;
    }

    else {
      emailComponent = emailPane;
    }

     // area field
    TOMATemplateResult areaResult = TOMATemplateView.getTemplateResult(type,"area");

    // For area only the forbidden rule applies here; it disables both the area and sub-area combos
    // but adds no marker to their labels and leaves the country combo alone.
    if(areaResult.isForbidden()) {
      jCBarea.setEnabled(false);
      jCBsubarea.setEnabled(false);
    }

    // access description field
    JScrollPane accessDescriptionPane = new JScrollPane();
    accessDescriptionPane.getViewport().add(jTAaccessdesc);
    TOMATemplateResult accessDescriptionResult = TOMATemplateView.getTemplateResult(type,"accessDescription");

    if(accessDescriptionResult.isForbidden()) {
      jTAaccessdesc.setEnabled(false);
    }
    if(accessDescriptionResult.isMandatory()) {
      label_accessDesc.setText(label_accessDesc.getText() + " (*)");
    }
    if(accessDescriptionResult.getMaximum() > -1) {
      label_accessDesc.setText(label_accessDesc.getText() + " (" + new Integer(accessDescriptionResult.getMaximum()) + ")");
    }

    if(accessDescriptionResult.getValues() != null && !accessDescriptionResult.getValues().isEmpty()) {
      Vector v = accessDescriptionResult.getValues();
      v.insertElementAt(ElementNotSpecified.getInstance(),0);
      TOMAComboBox accessDescriptionCombo = new TOMAComboBox(v);
      accessDescriptionComponent = accessDescriptionCombo;
    }

    else {
      accessDescriptionComponent = accessDescriptionPane;
    }

    // access comment field
    JScrollPane accessCommentPane = new JScrollPane();
    accessCommentPane.getViewport().add(jTAaccesscom);
    TOMATemplateResult accessCommentResult = TOMATemplateView.getTemplateResult(type,"accessComment");

    if(accessCommentResult.isForbidden()) {
      jTAaccesscom.setEnabled(false);
    }
    if(accessCommentResult.isMandatory()) {
      label_accessComment.setText(label_accessComment.getText() + " (*)");
    }
    if(accessCommentResult.getMaximum() > -1) {
      label_accessComment.setText(label_accessComment.getText() + " (" + new Integer(accessCommentResult.getMaximum()) + ")");
    }

    if(accessCommentResult.getValues() != null && !accessCommentResult.getValues().isEmpty()) {
      Vector v = accessCommentResult.getValues();
      v.insertElementAt(ElementNotSpecified.getInstance(),0);
      TOMAComboBox accessCommentCombo = new TOMAComboBox(v);
      accessCommentComponent = accessCommentCombo;
    }

    else {
      accessCommentComponent = accessCommentPane;
    }

    // access facilities field
    JScrollPane accessFacilitiesPane = new JScrollPane();
    accessFacilitiesPane.getViewport().add(jTAaccessfac);
    TOMATemplateResult accessFacilitiesResult = TOMATemplateView.getTemplateResult(type,"accessFacilities");

    if(accessFacilitiesResult.isForbidden()) {
      jTAaccessfac.setEnabled(false);
    }
    if(accessFacilitiesResult.isMandatory()) {
      label_accessFac.setText(label_accessFac.getText() + " (*)");
    }
    if(accessFacilitiesResult.getMaximum() > -1) {
      label_accessFac.setText(label_accessFac.getText() + " (" + new Integer(accessFacilitiesResult.getMaximum()) + ")");
    }

    if(accessFacilitiesResult.getValues() != null && !accessFacilitiesResult.getValues().isEmpty()) {
      Vector v = accessFacilitiesResult.getValues();
      v.insertElementAt(ElementNotSpecified.getInstance(),0);
      TOMAComboBox accessFacilitiesCombo = new TOMAComboBox(v);
      accessFacilitiesComponent = accessFacilitiesCombo;
    }

    else {
      accessFacilitiesComponent = accessFacilitiesPane;
    }

    // layout

    contentPane.add(jScrollPane1, new GridBagConstraints(0, 0, 1, 2, 0.1, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    // The list takes column 0 across rows 0 and 1, and the new and delete buttons sit beside it in
    // column 1, one per row.
    contentPane.add(button_new, new GridBagConstraints(1, 0, 1, 1, 0.1, 0.1
            ,GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    contentPane.add(button_delete, new GridBagConstraints(1, 1, 1, 1, 0.1, 0.1
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    jScrollPane1.getViewport().add(jList1, null);
    // The editor panel fills row 2 across both columns. Inside it, labels use columns 0 and 1,
    // fields use column 2, and images, access fields and dates use columns 3 to 5.
    contentPane.add(jPanel1, new GridBagConstraints(0, 2, 2, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    jPanel1.add(label_denomination, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    jPanel1.add(label_completeName, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    jPanel1.add(label_tel, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    jPanel1.add(label_fax, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    jPanel1.add(label_email, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    jPanel1.add(jTFdenomination, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    jPanel1.add(completeNameComponent, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    jPanel1.add(telComponent, new GridBagConstraints(2, 2, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    jPanel1.add(faxComponent, new GridBagConstraints(2, 3, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    // Address lines span columns 0 to 2 and rows 6 to 9 under their label in row 5, leaving rows
    // 10 to 14 for city, postcode, country, area and sub-area.
    jPanel1.add(jAddressLines, new GridBagConstraints(0, 6, 3, 4, 1.0, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    jPanel1.add(emailComponent, new GridBagConstraints(2, 4, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    jPanel1.add(labelAddress, new GridBagConstraints(0, 5, 2, 1, 0.0, 0.0
            ,GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    jPanel1.add(labelImages, new GridBagConstraints(3, 0, 3, 1, 0.0, 0.0
            ,GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    // Images take columns 3 to 5 and rows 1 to 5 beside the contact fields; the access fields
    // follow in rows 6 to 8 of those columns.
    jPanel1.add(jImages, new GridBagConstraints(3, 1, 3, 5, 1.0, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    jPanel1.add(jTFcity, new GridBagConstraints(2, 10, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    jPanel1.add(jTFpostcode, new GridBagConstraints(2, 11 , 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    jPanel1.add(label_subarea, new GridBagConstraints(0, 14, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    jPanel1.add(label_area, new GridBagConstraints(0, 13, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    jPanel1.add(label_country, new GridBagConstraints(0, 12, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    jPanel1.add(label_postcode, new GridBagConstraints(0, 11, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    jPanel1.add(label_city, new GridBagConstraints(0, 10, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    jPanel1.add(jCBsubarea, new GridBagConstraints(2, 14, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    jPanel1.add(jCBarea, new GridBagConstraints(2, 13, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    jPanel1.add(jCBcountry, new GridBagConstraints(2, 12, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    jPanel1.add(label_accessDesc, new GridBagConstraints(3, 6, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    jPanel1.add(label_accessComment, new GridBagConstraints(3, 7, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    jPanel1.add(accessDescriptionComponent, new GridBagConstraints(4, 6, 2, 1, 0.0, 1.1
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    jPanel1.add(label_accessFac, new GridBagConstraints(3, 8, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    jPanel1.add(accessCommentComponent, new GridBagConstraints(4, 7, 2, 1, 1.0, 1.1
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    jPanel1.add(accessFacilitiesComponent, new GridBagConstraints(4, 8, 2, 1, 1.0, 1.1
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    jPanel1.add(label_lastModified, new GridBagConstraints(3, 15, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    jPanel1.add(label_created, new GridBagConstraints(3, 14, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    jPanel1.add(jTFmodified, new GridBagConstraints(4, 15, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    jPanel1.add(jTFcreated, new GridBagConstraints(4, 14, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    // Save sits alone in row 16, below the created and modified dates in rows 14 and 15.
    jPanel1.add(button_save, new GridBagConstraints(2, 16, 1, 1, 0.0, 0.0
            ,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

    // panelLocked starts hidden in row 3; changeSelection shows it and hides jPanel1 when a chosen
    // location is locked.
    panelLocked.setVisible(false);
    contentPane.add(panelLocked, new GridBagConstraints(0, 3, 2, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

    this.setTitle(labels.get("ixredex.toma.location.locations"));
    pack();

    this.setVisible(true);
    // refresh reloads the list, clears the editor and disables delete and save, leaving the window
    // in its no-selection state.
    refresh();
  }

    /**
     * handle window events
     */
    protected void processWindowEvent(WindowEvent e) {
        // Every window event reaches the superclass first; the closing case adds nothing here.
        super.processWindowEvent(e);

        if(e.getID() == WindowEvent.WINDOW_CLOSING){
            // nothing
        }
    }

    /**
     * gets the data in the editor panel
     */
  public Location getData() {
    // Returns null unless an unlocked location is displayed. Otherwise it writes every editor
    // field into the Location held in data and returns that same object, so the caller gets the
    // instance setData received, now updated.
    if(!screenIsLocked && !notSelect) {
        data.setDenomination(jTFdenomination.getText());

        Address address = getAddress();
        data.setAddress(address);

        if(accessCommentComponent instanceof TOMAComboBox) {
            // A selected item that is not a String makes the cast fail and stores null, and a null
            // selection also stores null. Every combo-backed field below follows the same pattern.
            try {
                data.setAccessComment((String)((TOMAComboBox)accessCommentComponent).getSelectedItem());
            }
            catch(ClassCastException ex) {
                data.setAccessComment(null);
            }
        }

        else {
            // Without a value list the text field's content is stored as it stands, an empty
            // string included.
            data.setAccessComment(jTAaccesscom.getText());
        }

        if(accessDescriptionComponent instanceof TOMAComboBox) {
            try {
                data.setAccessDescription((String)((TOMAComboBox)accessDescriptionComponent).getSelectedItem());
            }
            catch(ClassCastException ex) {
                data.setAccessDescription(null);
            }
        }

        else {
            data.setAccessDescription(jTAaccessdesc.getText());
        }

        if(accessFacilitiesComponent instanceof TOMAComboBox) {
            try {
                data.setAccessFacilities((String)((TOMAComboBox)accessFacilitiesComponent).getSelectedItem());
            }
            catch(ClassCastException ex) {
                data.setAccessFacilities(null);
            }
        }

        else {
            data.setAccessFacilities(jTAaccessfac.getText());
        }

        if(completeNameComponent instanceof TOMAComboBox) {
            try {
                data.setCompleteName((String)((TOMAComboBox)completeNameComponent).getSelectedItem());
            }
            catch(ClassCastException ex) {
                data.setCompleteName(null);
            }
        }

        else {
            data.setCompleteName(jTFcompletename.getText());
        }

        // The modification date is stamped with the current time on every call, including calls
        // that testTemplateElements makes only to validate. The java.sql.Date keeps the full
        // millisecond value of now.
        Calendar calendar = new GregorianCalendar();
        Date trialtime = new Date();
        calendar.setTime(trialtime);
        java.sql.Date date = new java.sql.Date(calendar.getTime().getTime());

        data.setDateMaj(date);
        data.setDenomination(jTFdenomination.getText());

        if(emailComponent instanceof TOMAComboBox) {
            try {
                data.setEmail((String)((TOMAComboBox)emailComponent).getSelectedItem());
            }
            catch(ClassCastException ex) {
                data.setEmail(null);
            }
        }

        else {
            data.setEmail(jTFemail.getText());
        }


        if(faxComponent instanceof TOMAComboBox) {
            try {
                data.setFax((String)((TOMAComboBox)faxComponent).getSelectedItem());
            }
            catch(ClassCastException ex) {
                data.setFax(null);
            }
        }

        else {
            data.setFax(jTFfax.getText());
        }

        if(telComponent instanceof TOMAComboBox) {
            try {
                data.setTel((String)((TOMAComboBox)telComponent).getSelectedItem());
            }
            catch(ClassCastException ex) {
                data.setTel(null);
            }
        }

        else {
            data.setTel(jTFtelephone.getText());
        }

        // The deepest selected level wins. With area North and sub-area Lakes selected the
        // Location gets Lakes; with an empty sub-area combo it gets North; with no area selected
        // it gets null.
        Area area = (Area)jCBarea.getSelectedItem();

        if(area != null) {
            Area subarea = (Area)jCBsubarea.getSelectedItem();

            if(subarea != null) {
                data.setArea(subarea);
            }

            else {
                data.setArea(area);
            }
        }

        else {
            data.setArea(null);
        }

        // Images field
        getImages();
        // A JTextField element gives its text, and any other element falls to the catch, which
        // reads it as a TOMAComboBox and takes its selected item. Values already collected are
        // skipped, so a.jpg, b.jpg, a.jpg is stored as a.jpg, b.jpg.
        Vector images = new Vector();
        JComponent[] ims = jImages.getElements();
        int size = ims.length;

        for(int i=0; i < size; i++) {
            try {
                JTextField field = (JTextField)ims[i];
                String text = field.getText();
                if (!images.contains(text)) images.add(text);
            }
            catch(ClassCastException ex) { // for a TOMAComboBox in case of the template
                TOMAComboBox box = (TOMAComboBox)ims[i];
                String txt = (String)box.getSelectedItem();
                if (!images.contains(txt)) images.add(txt);
            }
        }

        data.setImages(images);

        return data;
    }

    // Reached when notSelect or screenIsLocked is set; save and testTemplateElements use the
    // result without a null check, so they need a displayed, unlocked location.
    return null;
  }

  /**
   * collects locations path from images fields
   */
  public Vector getImages() {
      // Collects one string per image element and keeps duplicates and empty texts. A text field
      // gives its text, while a combo contributes only when its selected item is itself a
      // TOMATextField; any other combo selection adds nothing.
      Vector vimages = new Vector();
      JComponent[] components = jImages.getElements();
      for(int i=0; i < components.length; i++) {
          JComponent component = components[i];
          if(component instanceof TOMATextField) {
              TOMATextField field = (TOMATextField)component;
              vimages.addElement(field.getText());
          }

          else if (component instanceof TOMAComboBox) {
              TOMAComboBox box = (TOMAComboBox)component;
              Object o = box.getSelectedItem();
              if (o instanceof TOMATextField) {
                  TOMATextField field = (TOMATextField)o;
                  vimages.addElement(field.getText());
              }
          }
      }

      return vimages;
  }

  /**
   * gets the address data from the editor fields
   */
  public Address getAddress() {
    // Each address-line element is cast to TOMATextField, which matches the class name given to
    // jAddressLines in jbInit. Lines keep their order, and empty lines are kept.
    Vector vaddresslines = new Vector();
    JComponent[] components = jAddressLines.getElements();

    for(int i=0; i < components.length; i++) {
      vaddresslines.addElement(((TOMATextField)components[i]).getText());
    }

    String city = jTFcity.getText();
    String postCode= jTFpostcode.getText();
    // With no country selected, null is passed to the Address as it stands.
    Country country = (Country)jCBcountry.getSelectedItem();

    Address addressdata = new Address(vaddresslines,city,postCode,country);
    return addressdata;
  }

    /**
     * displays data in the editor
     */
    public void setData(Location data) {
        // clearData runs first and empties the texts and the address and image widgets, so a field
        // this location leaves empty shows nothing from the previous one.
        clearData();

        button_save.setEnabled(true);
        // The object passed in is kept itself, so a later getData writes straight into it.
        this.data = data;

        Address address = data.getAddress();
        // setAddress also selects the country, which the area list rebuilt below depends on.
        setAddress(address);

        String denomination = data.getDenomination();
        jTFdenomination.setText(denomination);

        // complete name
        String completename = data.getCompleteName();

        // Combo-backed fields are set through TOMATemplateView.setTextCombo and plain fields
        // directly; setText with null clears a Swing text field.
        if (completeNameComponent instanceof JComboBox) {
            TOMATemplateView.setTextCombo(completename,(JComboBox)completeNameComponent);
        }

        else {
            jTFcompletename.setText(completename);
        }

        String telephone = data.getTel();

        if(telComponent instanceof JComboBox) {
            TOMATemplateView.setTextCombo(telephone,(JComboBox)telComponent);
        }

        else {
            jTFtelephone.setText(telephone);
        }

        String fax = data.getFax();

        if(faxComponent instanceof JComboBox) {
            TOMATemplateView.setTextCombo(fax,(JComboBox)faxComponent);
        }

        else {
            jTFfax.setText(fax);
        }

        String email = data.getEmail();

        if(emailComponent instanceof JComboBox) {
            TOMATemplateView.setTextCombo(email,(JComboBox)emailComponent);
        }

        else {
            jTFemail.setText(email);
        }

        String accessdesc = data.getAccessDescription();

        if(accessDescriptionComponent instanceof JComboBox) {
            TOMATemplateView.setTextCombo(accessdesc,(JComboBox)accessDescriptionComponent);
        }

        else {
            jTAaccessdesc.setText(accessdesc);
        }

        String accesscom = data.getAccessComment();

        if(accessCommentComponent instanceof JComboBox) {
            TOMATemplateView.setTextCombo(accesscom,(JComboBox)accessCommentComponent);
        }

        else {
            jTAaccesscom.setText(accesscom);
        }

        String accessfacilities = data.getAccessFacilities();

        if(accessFacilitiesComponent instanceof JComboBox) {
            TOMATemplateView.setTextCombo(accessfacilities,(JComboBox)accessFacilitiesComponent);
        }

        else {
            jTAaccessfac.setText(accessfacilities);
        }

        Area area = data.getArea();

        // The area list is rebuilt for the stored country before setArea searches it. Without a
        // country the combo keeps its current items, and setArea may find no match.
        if(address != null && address.getCountry() != null) {
            setAreaList(address.getCountry());
        }

        setArea(area);

        // template
        TOMATemplateResult areaResult = TOMATemplateView.getTemplateResult(type,"area");

        // The forbidden rule is applied to the area combo again after its items have changed.
        if(areaResult.isForbidden()) {
            jCBarea.setEnabled(false);
        }

        // Null images leave the widget empty after clearData, and null entries in the vector are
        // skipped.
        Vector vimages = data.getImages();

        if(vimages != null) {
            Vector images = new Vector();
            Iterator iter = vimages.iterator();

            while(iter.hasNext()) {
                String image = (String)iter.next();

                if(image != null) {
                    // With a template list, a stored image that is missing from allowed_images is
                    // appended to that vector so it stays selectable: allowed a, b with stored c
                    // becomes a, b, c with c selected. Each image gets its own combo built from
                    // allowed_images.
                    if(allowed_images != null && !allowed_images.isEmpty()) {
                        if(!allowed_images.contains(image)) {
                            allowed_images.add(image);
                        }

                        TOMAComboBox box = new TOMAComboBox(allowed_images);
                        box.setSelectedItem(image);
                        images.add(box);
                    }

                    else {
                        // Without a template list, each image gets a text field of
                        // multipleElementsLength columns.
                        TOMATextField field = new TOMATextField(new Integer(multipleElementsLength));
                        field.setText(image);
                        images.add(field);
                    }
                }
            }

            // The collected components replace the widget's elements in the order the images were
            // stored.
            jImages.setElements(images);
        }

        // template
        TOMATemplateResult imagesResult = TOMATemplateView.getTemplateResult(type,"image");

        // A forbidden image field is disabled again after its elements are replaced.
        if(imagesResult.isForbidden()) {
            jImages.setEnabled(false);
        }

        // Both dates must be non-null, because toString is called on each; the resulting text is
        // shown read-only.
        String datacreated = data.getDateCreation().toString();
        String datamodif = data.getDateMaj().toString();
        jTFcreated.setText(datacreated);
        jTFmodified.setText(datamodif);
    }

    /**
     * sets the list of areas according to a given country
     */
    public void setAreaList(Country c) {
        // Clears the area combo and refills it with the non-null areas LocationsControl returns
        // for the country, so a null result leaves it empty. The sub-area combo is not touched
        // here.
        jCBarea.removeAllItems();
        Vector areas = control.getAreasByCountry(c);

        if(areas != null) {
            int size = areas.size();

            for(int i=0; i < size; i++) {
                Area a = (Area)areas.elementAt(i);

                if(a != null) {
                    jCBarea.addItem(a);
                }
            }
        }

        // Removing before adding leaves this view registered once, since jbInit already registered
        // it, and the "area" command is set again.
        jCBarea.removeActionListener(this);
        jCBarea.addActionListener(this);
        jCBarea.setActionCommand("area");
    }

    /**
     * sets the list of sub-areas depending on the main area selection
     */
    public void setSubAreaList(Area first) {
        // Clears and refills the sub-area combo with the non-null sub-areas of the given area; a
        // null result leaves it empty.
        jCBsubarea.removeAllItems();

        Vector subs = control.getSubAreas(first);
        if(subs != null) {
            int subs_size = subs.size();

            for(int j=0; j < subs_size; j++) {
                Area a = (Area)subs.elementAt(j);

                if(a != null) {
                    jCBsubarea.addItem(a);
                }
            }
        }
    }

    /**
     * marks an area as selected
     */
    public void setArea(Area a) {
        // first and second level of the area
        Area[] areas = control.getFirstAndSecondArea(a);
        // The returned array must have at least two entries; entry 0 is searched in the area combo
        // and entry 1 in the sub-area combo, and either may be null.
        Area first = areas[0];
        Area second = areas[1];

        if(first != null) {
            boolean found = false;
            int max = jCBarea.getItemCount();

            // Matching compares toString text and stops at the first equal item, so a first area
            // North at index 2 selects index 2. With no match, the area selection and the sub-area
            // list stay as they were.
            for(int i=0; i < max && !found; i++) {
                Area test = (Area)jCBarea.getItemAt(i);

                if(test != null && test.toString().compareTo(first.toString()) == 0) {
                    jCBarea.setSelectedIndex(i);
                    found = true;
                }
            }

            if (found) { // first area found
                Area selected = (Area)jCBarea.getSelectedItem();
                // The sub-area list is rebuilt from the chosen area before setSubArea searches it;
                // otherwise the search would run on the previous area's items.
                setSubAreaList(selected);
                setSubArea(second);
            }
        }
    }

    /**
     * marks a sub-area as selected
     */
    public void setSubArea(Area second) {
        // Matches by toString text and stops at the first equal item; a null or unmatched sub-area
        // leaves the current selection in place.
        if(second != null) {
            boolean found = false;
            int subs_size = jCBsubarea.getItemCount();

            for(int i=0; i < subs_size && !found; i++) {
                Area test = (Area)jCBsubarea.getItemAt(i);

                if(test != null && test.toString().compareTo(second.toString()) == 0) {
                    jCBsubarea.setSelectedIndex(i);
                    found = true;
                }
            }
        }
    }

    /**
     * refreshes the list of locations and clears data
     */
    public void refresh() {
        // The editor is cleared, the list is reloaded, which also resets vlocations, and the
        // selection is cleared before delete and save are disabled. data and the lock flags are
        // not changed here.
        clearData();
        vlist = loadLocations();
        jList1.setListData(vlist);
        jList1.clearSelection();

        button_delete.setEnabled(false);
        button_save.setEnabled(false);
        pack();
    }

    /**
     * clears data from text
     */
    public void clearData() {
        // Empties the text fields and the address and image widgets. The combos, the date fields
        // and data keep their values until setData or a new selection overwrites them.
        jTFdenomination.setText("");
        jTFcompletename.setText("");

        jTFtelephone.setText("");
        jTFfax.setText("");
        jTFemail.setText("");
        jTFcity.setText("");
        jTFpostcode.setText("");
        jTAaccesscom.setText("");
        jTAaccessfac.setText("");
        jTAaccessdesc.setText("");

        jImages.setElements(new Vector());
        jAddressLines.setElements(new Vector());
    }

    /**
     * (un)locks editable fields
     */
    public void setEnabled(boolean enabled) {
        // Replaces the inherited setEnabled without calling super, so the window's own enabled
        // state is unchanged. False disables every editor control, each templated text field
        // together with the component displayed for it.
        if (!enabled) {
            jTFdenomination.setEnabled(false);
            jTFcompletename.setEnabled(false);

            if(completeNameComponent != null) {
                completeNameComponent.setEnabled(false);
            }

            jTFtelephone.setEnabled(false);

            if(telComponent != null) {
                telComponent.setEnabled(false);
            }

            jTFfax.setEnabled(false);

            if(faxComponent != null) {
                faxComponent.setEnabled(false);
            }

            jTFemail.setEnabled(false);

            if(emailComponent != null) {
                emailComponent.setEnabled(false);
            }

            jTFcity.setEnabled(false);
            jTFpostcode.setEnabled(false);
            jTAaccesscom.setEnabled(false);

            if(accessCommentComponent != null) {
                accessCommentComponent.setEnabled(false);
            }

            jTAaccessfac.setEnabled(false);

            if(accessFacilitiesComponent != null) {
                accessFacilitiesComponent.setEnabled(false);
            }

            jTAaccessdesc.setEnabled(false);

            if(accessDescriptionComponent != null) {
                accessDescriptionComponent.setEnabled(false);
            }

            jImages.setEnabled(false);
            jAddressLines.setEnabled(false);
            jCBcountry.setEnabled(false);
            jCBarea.setEnabled(false);

            if(jCBsubarea != null) {
                jCBsubarea.setEnabled(false);
            }
        }

        else {
            // Each template field is enabled only when the template does not forbid it.
            // Denomination, city, postcode, address lines and the country combo are enabled
            // regardless of the template.
            jTFdenomination.setEnabled(true);

            // template

            // complete name
            TOMATemplateResult result = TOMATemplateView.getTemplateResult(type,"completeName");

            // Both the text field and the displayed component are enabled, since either one may be
            // what the editor shows.
            if(!result.isForbidden()) {
                jTFcompletename.setEnabled(true);

                if(completeNameComponent != null) {
                    completeNameComponent.setEnabled(true);
                }
            }

            // telephone
            result = TOMATemplateView.getTemplateResult(type,"tel");

            if(!result.isForbidden()) {
                jTFtelephone.setEnabled(true);

                if(telComponent != null) {
                    telComponent.setEnabled(true);
                }
            }

            // fax
            result = TOMATemplateView.getTemplateResult(type,"fax");

            if(!result.isForbidden()) {
                jTFfax.setEnabled(true);

                if(faxComponent != null) {
                    faxComponent.setEnabled(true);
                }
            }

            // email
            result = TOMATemplateView.getTemplateResult(type,"email");

            if(!result.isForbidden()) {
                jTFemail.setEnabled(true);

                if(emailComponent != null) {
                    emailComponent.setEnabled(true);
                }
            }

            // City and postcode are enabled regardless of the template, since no template entry is
            // read for them.
            jTFcity.setEnabled(true);
            jTFpostcode.setEnabled(true);

            // access comment
            result = TOMATemplateView.getTemplateResult(type,"accessComment");

            if(!result.isForbidden()) {
                jTAaccesscom.setEnabled(true);

                if(accessCommentComponent != null) {
                    accessCommentComponent.setEnabled(true);
                }
            }

            // access facilities
            result = TOMATemplateView.getTemplateResult(type,"accessFacilities");

            if(!result.isForbidden()) {
                jTAaccessfac.setEnabled(true);

                if(accessFacilitiesComponent != null) {
                    accessFacilitiesComponent.setEnabled(true);
                }
            }

            // access description
            result = TOMATemplateView.getTemplateResult(type,"accessDescription");

            if(!result.isForbidden()) {
                jTAaccessdesc.setEnabled(true);

                if(accessDescriptionComponent != null) {
                    accessDescriptionComponent.setEnabled(true);
                }
            }

            // images
            result = TOMATemplateView.getTemplateResult(type,"image");

            if(!result.isForbidden()) {
                jImages.setEnabled(true);
            }

            jAddressLines.setEnabled(true);
            jCBcountry.setEnabled(true);

            // area
            result = TOMATemplateView.getTemplateResult(type,"area");

            if(!result.isForbidden()) {
                jCBarea.setEnabled(true);

                if(jCBsubarea != null) {
                    jCBsubarea.setEnabled(true);
                }
            }
        }
    }

    /**
     * sets locations path to an images field
     */
    public void setImages(Vector vimages) {
        // Always builds text fields of 30 columns, whatever the template says, one per string and
        // in order; a null vector throws on its first size call.
        Vector vcomponentlines = new Vector();

        for(int i=0; i < vimages.size(); i++) {
            String image = (String)vimages.elementAt(i);
            TOMATextField field = new TOMATextField(multipleElementsLength,image);
            vcomponentlines.addElement(field);
        }

        jImages.setElements(vcomponentlines);
    }

    /**
     * sets address data
     */
    public void setAddress(Address address) {
    // A null address raises NullPointerException in each step, which is caught: the lines become
    // empty, city and postcode become empty, and the country selection stays unchanged.
    Vector vstringlines = new Vector();
    Vector vcomponentlines = new Vector();

    try {
      vstringlines = address.getAddressLines();
      for(int i=0; i < vstringlines.size(); i++) {
        vcomponentlines.addElement(new TOMATextField(multipleElementsLength,(String)vstringlines.elementAt(i)));
      }
    }
    catch(NullPointerException np) {}

    jAddressLines.setElements(vcomponentlines);

    try {
      jTFcity.setText(address.getCity());
    }
    catch(NullPointerException np) {
      jTFcity.setText("");
    }

    try {
      jTFpostcode.setText(address.getPostCode());
    }
    catch(NullPointerException np) {
      jTFpostcode.setText("");
    }

    try {
      // The country is matched by toString text, and the loop does not stop, so the last equal
      // item is selected; no match keeps the previous selection.
      for(int i=0; i < jCBcountry.getItemCount(); i++) {
        if(jCBcountry.getItemAt(i).toString().compareTo(address.getCountry().toString()) == 0) {
            jCBcountry.setSelectedIndex(i);
        }
      }
    }
    catch(NullPointerException np) {}
  }

    /**
     * retrieves the index of a denomination in the list
     */
    public int getIndex(String denomination) {
        // Compares each item's toString with the denomination and returns the last match, or -1
        // when there is none; for A, B, A and the name A the result is 2.
        int index=-1;
        for(int i=0; i<vlist.size(); i++) {
            if(vlist.elementAt(i).toString().compareTo(denomination) == 0) {
                index = i;
            }
        }

        return index;
    }

    /**
     * saves locations
     */
    public Location save() {
        // Needs a displayed, unlocked location, because getData returns null otherwise, and its
        // denomination must be in the list, because an index of -1 makes removeElementAt throw
        // ArrayIndexOutOfBoundsException.
        Location location = getData();
        int index = getIndex(location.getDenomination());

        // vlist and vlocations are the same Vector, so all four calls act on one list: the second
        // pair removes the denomination string the first pair put in, and the element at the index
        // ends up as the Location. Nothing is written to storage here.
        vlist.removeElementAt(index);
        vlist.insertElementAt(location.getDenomination(),index);
        vlocations.removeElementAt(index);
        vlocations.insertElementAt(location,index);

        return location;
    }

    /**
     * loads locations
     */
    public Vector loadLocations() {
        // Reloads through LocationsControl with argument true, stores the result in vlocations and
        // returns that same reference, which callers assign to vlist.
        vlocations = control.loadLocations(true);
        return vlocations;
    }

    /**
     * resets the counter
     */
    public void counterToZero() {
        cpt = 0;
    }

    /**
     * verifies wether a location is selected in the list
     */
    public boolean locationSelected() {
        // True only while an unlocked location is shown and the list has a selection.
        return(!notSelect && !screenIsLocked && !jList1.isSelectionEmpty());
    }

    /**
     * selects a specific location in the list
     */
    public void selectLocation(int id) {
        // Scans vlist for the Location whose id matches and casts each element to Location; an
        // unmatched id changes nothing.
        if(vlist != null) {
            Iterator it = vlist.iterator();
            boolean found = false;

            while(it.hasNext() && !found) {
                Location l = (Location)it.next();

                if(l.getIdLocation() == id) {
                    found = true;
                    int previous = jList1.getSelectedIndex();
                    // The flag is raised so valueChanged consumes the event from the selection
                    // below without prompting. If the location was already selected no event
                    // fires, so the flag is lowered again, and changeSelection is then called
                    // directly either way.
                    alreadyWarned = true;
                    jList1.setSelectedValue(l,true);
                    if(jList1.getSelectedIndex() == previous) {
                        alreadyWarned = false;
                    }
                    changeSelection();
                }
            }
        }
    }

    /**
     * changes the selection in the locations list
     */
    public void changeSelection() {
        int index = jList1.getSelectedIndex();
        selectedIndex = index;

        // An index of -1 leaves the editor, the locks and the flags untouched.
        if (index > -1) {
            try {
                // The lock on the location being left is released before the new one is examined.
                if(data != null) {
                    oldLocation = data.getDenomination();
                    control.unlockLocation(data);
                }

                Location location = (Location)vlocations.elementAt(index);
                // When getLock answers false, the location is locked for this view and edited;
                // when it answers true, it is only shown in panelLocked.
                boolean idtest = control.getLock(location);

                if (!idtest) {
                    button_delete.setEnabled(true);
                    notSelect = false;
                    control.lockLocation(location);

                    if (screenIsLocked) {
                        screenIsLocked = false;
                        jPanel1.setVisible(true);
                        panelLocked.setVisible(false);
                    }

                    // setData runs before setEnabled, so the template rules in setEnabled apply to
                    // the filled fields, and oldLocation is then read from the newly set data.
                    setData(location);
                    oldLocation = data.getDenomination();
                    setEnabled(true);
                    pack();
                }

                else {
                    panelLocked.changeElement(location);

                    if (!screenIsLocked) {
                        button_delete.setEnabled(false);
                        // Clearing data means a later unlock skips it, and notSelect makes getData
                        // return null while the locked panel is shown.
                        data = null;
                        jPanel1.setVisible(false);
                        panelLocked.setVisible(true);
                        screenIsLocked = true;
                        notSelect = true;
                    }

                    else {
                        // The screen was already locked, so the panel stays and is hidden and
                        // shown again after changeElement.
                        panelLocked.setVisible(false);
                        panelLocked.setVisible(true);
                    }

                    oldLocation = null;
                }
            }

            catch (NullPointerException np) {}
        }
    }

    /**
     * handles the list's selection events
     */
    public void valueChanged(ListSelectionEvent e) {
        int result = 0;
        // Adjusting events return before the counter, so one completed selection counts once.
        if(e.getValueIsAdjusting()) {
            return;
        }
        cpt ++;

        // Events fired while the selection is still adjusting are skipped. When alreadyWarned is
        // true, the event only clears it and handler.newLocation. selectLocation sets the flag
        // before it selects a row, so the event from its own setSelectedValue is skipped. A true
        // handler.newLocation skips one event the same way.
        if(!alreadyWarned && !handler.newLocation) {
            // The confirmation is asked only when an unlocked location is currently shown, the
            // application parameter asks for warnings, and a previous index exists.
            if(locationSelected() && TOMA.getInstance().getTomaParameters().getOpenWarningWindow() && selectedIndex > -1) {
                TOMAQuestion tq = new TOMAQuestion(TOMAFonts.htmlBegin + labels.get("ixredex.toma.changeSelection.location.confirm") + TOMAFonts.htmlEnd,labels.get("ixredex.toma.changeSelection.location.confirm.title"));
                result = tq.getResult();
                alreadyWarned = true;
            }

            // result stays 0 when no question was asked, so the selection changes without
            // prompting; any other answer from TOMAQuestion keeps the current location.
            if(result == 0) {
                changeSelection();
                alreadyWarned = false;
            }

            else {
                alreadyWarned = true;
                // Restoring the old index raises a new selection event, which the flag set just
                // above consumes.
                jList1.setSelectedIndex(selectedIndex);
            }
        }

        else {
            alreadyWarned = false;
            handler.newLocation = false;
        }
    }

    /**
     * unlocks the current location when the window closes
     */
    void this_windowClosing(WindowEvent e) {
        // Releases the lock taken in changeSelection; nothing happens when data is null, as it is
        // before any selection or while a locked location is shown.
        if(data != null) {
            control.unlockLocation(data);
        }
    }

    /**
     * handles the country and area combo box selections
     */
    public void actionPerformed(ActionEvent actionEvent) {
        // Commands other than "country" and "area" are ignored, and a null selected country or
        // area is passed on as it stands.
        String cmd = actionEvent.getActionCommand();

        if(cmd != null) {
            if(cmd.equals("country")) {
                Country c = (Country)jCBcountry.getSelectedItem();
                setAreaList(c);
            }

            else if(cmd.equals("area")) {
                Area a = (Area)jCBarea.getSelectedItem();
                setSubAreaList(a);
            }
        }
    }

    /**
     * tests data validity according to a given template
     */
    public String testTemplateElements() {
        // Needs a displayed, unlocked location, since getData returns null otherwise; the call
        // also stamps the modification date on data.
        Location l = getData();
        // Each failing check appends a newline followed by its message, so failing telephone and
        // email give a newline, the telephone message, a newline and the email message.
        String msg = "";

        // denomination
        String msg_denomination = TOMATemplateView.testTemplateElement(type,"denomination",l.getDenomination(),labels.get("ixredex.toma.location.denomination"));

        if(msg_denomination != null) {
            msg += ("\n" + msg_denomination);
        }

        // complete name
        String msg_completeName = TOMATemplateView.testTemplateElement(type,"completeName",l.getCompleteName(),labels.get("ixredex.toma.location.completename"));

        if(msg_completeName != null) {
            msg += ("\n" + msg_completeName);
        }

        // tel
        String msg_tel = TOMATemplateView.testTemplateElement(type,"tel",l.getTel(),labels.get("ixredex.toma.location.telephone"));

        if(msg_tel != null) {
            msg += ("\n" + msg_tel);
        }

        // fax
        String msg_fax = TOMATemplateView.testTemplateElement(type,"fax",l.getFax(),labels.get("ixredex.toma.location.fax"));

        if(msg_fax != null) {
            msg += ("\n" + msg_fax);
        }

        // email
        String msg_email = TOMATemplateView.testTemplateElement(type,"email",l.getEmail(),labels.get("ixredex.toma.location.email"));

        if(msg_email != null) {
            msg += ("\n" + msg_email);
        }

        // area
        String msg_area = TOMATemplateView.testTemplateElement(type,"area",l.getArea(),labels.get("ixredex.toma.location.area"));

        if(msg_area != null) {
            msg += ("\n" + msg_area);
        }

        // access description
        String msg_accessdesc = TOMATemplateView.testTemplateElement(type,"accessDescription",l.getAccessDescription(),labels.get("ixredex.toma.location.access_description"));

        if(msg_accessdesc != null) {
            msg += ("\n" + msg_accessdesc);
        }

        // access comment
        String msg_accesscomment = TOMATemplateView.testTemplateElement(type,"accessComment",l.getAccessComment(),labels.get("ixredex.toma.location.accsess_comment"));

        if(msg_accesscomment != null) {
            msg += ("\n" + msg_accesscomment);
        }

        // access facilities
        String msg_accessfac = TOMATemplateView.testTemplateElement(type,"accessFacilities",l.getAccessFacilities(),labels.get("ixredex.toma.location.access_facilities"));

        if(msg_accessfac != null) {
            msg += ("\n" + msg_accessfac);
        }

        // images
        String msg_image = TOMATemplateView.testTemplateElement(type,"image",l.getImages(),labels.get("ixredex.toma.location.images"));

        if(msg_image != null) {
            msg += ("\n" + msg_image);
        }

        // An empty message means every check passed, reported as null rather than as an empty
        // string.
        if(msg.equals("")) {
            return null;
        }

        else {
            return msg;
        }
    }
}
