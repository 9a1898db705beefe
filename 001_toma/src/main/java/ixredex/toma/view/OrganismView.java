/*
 * Shows a Swing editor window for one organism record. It has denomination, complete name,
 * presentation and URL fields, a list of addresses, and a panel for editing one address at a time.
 * Construction builds the components and turns each field into a text input or a combo box
 * according to its template rule. It then lays them out, loads the organism through
 * OrganismControl, fills the form with setData and shows the frame. Buttons report to an
 * OrganismEventHandler through action command strings, and the public methods read and change the
 * form state. The list text and the address objects live in two vectors whose indexes must stay
 * aligned.
 */
package ixredex.toma.view;

import ixredex.toma.TOMA;
import ixredex.toma.data.Address;
import ixredex.toma.data.Country;
import ixredex.toma.data.ElementNotSpecified;
import ixredex.toma.data.Organism;
import ixredex.toma.data.TOMALabels;
import ixredex.toma.data.TOMATemplateResult;
import ixredex.toma.datacontrol.OrganismControl;
import ixredex.toma.viewcontrol.OrganismEventHandler;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * Organism Editor
 */

public class OrganismView extends TOMAFrame {

	/**
	 * Column count given to every address-line text field, both for the multiple-elements editor
	 * built in jbInit and for the fields rebuilt in setAddress.
	 */
	private static int multipleElementsLength = 30; 
	private static Vector  languages;
	private static Vector  country;

	private BorderLayout borderLayout1 = new BorderLayout();
	/**
	 * Source of the organism shown at startup; jbInit calls loadOrganism on it.
	 */
	private OrganismControl control = new OrganismControl();
	/**
	 * Organism most recently passed to setData; getData does not read it but builds a new Organism
	 * from the fields.
	 */
	private Organism data;
	/**
	 * Address objects of the organism, parallel to vlist: entry i of vlist is the first address
	 * line of entry i here. putAddress, removeList and setData change both vectors together.
	 */
	private Vector vaddress = new Vector();
	protected TOMALabels labels;

    /**
     * Strings shown in jLaddresses, one per address, each taken from that address's first line.
     */
    Vector vlist = new Vector();

    TOMALabel label_denomination = new TOMALabel();
    TOMALabel label_completeName = new TOMALabel();
    TOMALabel label_presentation = new TOMALabel();
    TOMALabel label_url = new TOMALabel();
	TOMALabel label_addresses = new TOMALabel();

	TOMATextField jTFname = new TOMATextField();
    TOMATextField jTFurl = new TOMATextField();

	JList jLaddresses = new JList();
	TOMAButton button_remove = new TOMAButton();

	JPanel jPanel1 = new JPanel();

    JPopupMenu jPopupMenu1 = new JPopupMenu();
	TitledBorder titledBorder1;
    TOMALabel label_postcode = new TOMALabel();
    TOMALabel label_city = new TOMALabel();
    TOMALabel label_country = new TOMALabel();

    TOMAButton button_saveAddress = new TOMAButton();

	TOMAComboBox jCBcountry = new  TOMAComboBox();

	TOMATextField jTFcity = new TOMATextField();
	TOMATextField jTFpostcode = new TOMATextField();

	TOMAButton button_new = new TOMAButton();
	TOMAButton button_save = new TOMAButton();
	Border border1;
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GridBagLayout gridBagLayout2 = new GridBagLayout();

	/**
	 * Editor for the lines of the address being edited; created in jbInit, filled by setAddress
	 * and cleared by emptyAddress.
	 */
	TOMAMultipleElements jAddressLines;

	/**
	 * Receives the button action commands and the window events of this frame.
	 */
	OrganismEventHandler handler = new OrganismEventHandler(this);
    TOMATextArea jTApresentation = new TOMATextArea();
    TOMATextField jTFdenomination = new TOMATextField();

    /**
     * Each of these four fields holds either a scroll pane wrapping a text field or text area, or
     * a TOMAComboBox. jbInit chooses which from the template, and getData and setData test which
     * one is present.
     */
    JComponent denominationComponent;
    JComponent completeNameComponent;
    JComponent presentationComponent;
    JComponent urlComponent;

    /**
     * View kind passed to every TOMATemplateView lookup so that the rules for organism fields are
     * used.
     */
    private int type = TOMATemplateView.ORGANISMVIEW;

    /**
     * Creates a new View
     */
    public OrganismView()
    {

        // Needed so that processWindowEvent below receives window events.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);

        try
        {
            labels = new TOMALabels();
            // If jbInit throws, the stack trace is printed and the frame stays partly built, but
            // the handler is still added as window listener.
            jbInit();
        }

        catch(Exception e)
        {
            e.printStackTrace();
        }
        addWindowListener(handler);
    }


    /**
     *Component initialization
     */
    private void jbInit() throws Exception
    {

        // Builds every component, applies the template rules field by field, lays everything out
        // in two grid bags, loads the organism and shows the frame. The template steps must run
        // before the layout because they decide which component of each field gets added.
        JPanel contentPane = (JPanel)getContentPane();

        titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),labels.get("ixredex.toma.organism.address"));
        border1 = BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.white,Color.white,new Color(178, 178, 178),new Color(124, 124, 124));
        contentPane.setLayout(gridBagLayout1);
        button_remove.setText(labels.get("ixredex.toma.organism.remove"));
        button_remove.addActionListener(handler);
		// The action command strings tell the shared handler which button fired.
		button_remove.setActionCommand(".removeList");

		jPanel1.setBackground(TOMAColors.auxBackgroundColor2);
		jPanel1.setBorder(titledBorder1);
        jPanel1.setLayout(gridBagLayout2);
        button_saveAddress.setText(labels.get("ixredex.toma.organism.save_address"));
		button_saveAddress.addActionListener(handler);
		button_saveAddress.setActionCommand(".validate");

        button_new.setText(labels.get("ixredex.toma.organism.new"));
        button_new.addActionListener(handler);
		button_new.setActionCommand(".new");

        button_save.setText(labels.get("ixredex.toma.organism.save"));
        button_save.addActionListener(handler);
		button_save.setActionCommand(".save");

        label_denomination.setText(labels.get("ixredex.toma.organism.denomination"));
        label_completeName.setText(labels.get("ixredex.toma.organism.completename"));
        label_presentation.setText(labels.get("ixredex.toma.organism.presentation"));
        label_url.setText(labels.get("ixredex.toma.organism.url"));
		label_addresses.setText(labels.get("ixredex.toma.organism.addresses"));

        label_postcode.setText(labels.get("ixredex.toma.organism.postcode"));
        label_city.setText(labels.get("ixredex.toma.organism.city"));
        label_country.setText(labels.get("ixredex.toma.organism.country"));

		// These two arrays describe one constructor parameter of type Integer with the value
		// multipleElementsLength. They are passed to TOMAMultipleElements together with the
		// TOMATextField class name.
		Integer columNb = new Integer(multipleElementsLength);
		Class[] classes= new Class[1];
		classes[0] = Class.forName("java.lang.Integer");
		Object[] values = new Object[1];
		values[0]=columNb;
		jAddressLines  = new TOMAMultipleElements("ixredex.toma.view.TOMATextField", classes, values, 3, "", labels.get("ixredex.toma.organism.add_address_lines"), labels.get("ixredex.toma.organism.remove"), TOMAColors.multipleElementsColor, 400, 120);

		JScrollPane scrollList = new JScrollPane();
		jLaddresses.setBackground(TOMAColors.editingFieldColor);
		// A click on the list loads the chosen address into the editing panel.
		jLaddresses.addMouseListener(new MouseAdapter() {
              public void mouseClicked(MouseEvent e) {
                jLaddresses_mouseClicked(e);
            }
            });
        jLaddresses.setVisibleRowCount(5);
		// 0 is ListSelectionModel.SINGLE_SELECTION, so getSelectedIndex refers to a single
		// address.
		jLaddresses.setSelectionMode(0);
		jLaddresses.setFixedCellWidth(200);
		jLaddresses.setFont(TOMAFonts.listsFont);


		// The country combo is filled from the application-wide country list in its order.
		TOMA t = TOMA.getInstance();
		Vector countries = t.getCountries();
		TOMA.log(TOMA.WARNING,"Countries "+countries);
		for(int i=0;i<countries.size();i++) {
			jCBcountry.addItem(countries.elementAt(i));
		}
		// Selects index 11 as the default country; JComboBox throws IllegalArgumentException if
		// fewer than twelve countries were loaded.
		jCBcountry.setSelectedIndex(11);

		scrollList.getViewport().add(jLaddresses);

		jTFdenomination.setColumns(20);
		jTFname.setColumns(20);
		jTFurl.setColumns(20);
    	jTFpostcode.setColumns(20);
        jTFcity.setColumns(20);

        jTApresentation.setColumns(20);
        jTApresentation.setRows(4);

        // denomination
        JScrollPane denominationPane = new JScrollPane();
        denominationPane.getViewport().add(jTFdenomination);
        // Only the maximum rule is applied to the denomination, and that field always stays a text
        // field. A maximum of 50 makes the label its text plus " (50)", while -1 means there is no
        // maximum.
        TOMATemplateResult denominationResult = TOMATemplateView.getTemplateResult(type,"denomination");
        if (denominationResult.getMaximum()>-1) {
            label_denomination.setText(label_denomination.getText() + " (" +new Integer(denominationResult.getMaximum())+ ")");
        }
        denominationComponent = denominationPane;
        // end of denomination

        // complete name
        JScrollPane completeNamePane = new JScrollPane();
	    completeNamePane.getViewport().add(jTFname);

        TOMATemplateResult completeNameResult = TOMATemplateView.getTemplateResult(type,"completeName");
        // A forbidden complete name is disabled, a mandatory one gets " (*)" on its label, and a
        // maximum is appended in parentheses after that.
        if (completeNameResult.isForbidden()) {
			jTFname.setEnabled(false);
		}

		if (completeNameResult.isMandatory()) {
			label_completeName.setText(label_completeName.getText()+" (*)");
		}

        if (completeNameResult.getMaximum()>-1) {
            label_completeName.setText(label_completeName.getText() + " (" +new Integer(completeNameResult.getMaximum())+ ")");
        }

        // A non-empty value list replaces the text field with a combo box whose first item is the
        // ElementNotSpecified marker, so the user can pick no value. The marker is inserted into
        // the vector the template returned.
        if(completeNameResult.getValues() == null || completeNameResult.getValues().isEmpty()) {
            completeNameComponent = completeNamePane;
        } else {
            Vector v = completeNameResult.getValues();
            v.insertElementAt(ElementNotSpecified.getInstance(),0);
            TOMAComboBox completeNameCombo = new TOMAComboBox(v);
            completeNameComponent = completeNameCombo;
        }
		// end of complete name

		// presentation
        JScrollPane presentationPane = new JScrollPane();
        presentationPane.getViewport().add(jTApresentation);
        // Presentation follows the same rules as the complete name: disabled if forbidden, " (*)"
        // if mandatory, maximum in parentheses, and a combo when values exist.
        TOMATemplateResult presentationResult = TOMATemplateView.getTemplateResult(type,"presentation");
        if (presentationResult.isForbidden()) {
            jTApresentation.setEnabled(false);
        }
        if (presentationResult.isMandatory()) {
            label_presentation.setText(label_presentation.getText()+" (*)");
        }
        if (presentationResult.getMaximum()>-1) {
            label_presentation.setText(label_presentation.getText() + " (" +new Integer(presentationResult.getMaximum())+ ")");
        }

        if(presentationResult.getValues() == null || presentationResult.getValues().isEmpty()) {
            presentationComponent = presentationPane;
        } else {
            Vector v = presentationResult.getValues();
            v.insertElementAt(ElementNotSpecified.getInstance(),0);
            TOMAComboBox presentationCombo = new TOMAComboBox(v);
            presentationComponent = presentationCombo;
        }
        // end of presentation

        // url
        JScrollPane urlPane = new JScrollPane();
        urlPane.getViewport().add(jTFurl);
        // The URL gets the forbidden, mandatory and value-list rules, but no maximum is shown on
        // its label.
        TOMATemplateResult urlResult = TOMATemplateView.getTemplateResult(type,"url");
        if (urlResult.isForbidden()) {
            jTFurl.setEnabled(false);
        }
        if (urlResult.isMandatory()) {
            label_url.setText(label_url.getText()+" (*)");
        }

        if(urlResult.getValues() == null || urlResult.getValues().isEmpty()) {
            urlComponent = urlPane;
        } else {
            Vector v = urlResult.getValues();
            v.insertElementAt(ElementNotSpecified.getInstance(),0);
            TOMAComboBox urlCombo = new TOMAComboBox(v);
            urlComponent = urlCombo;
        }
		// end of url

		// address
		TOMATemplateResult addressResult = TOMATemplateView.getTemplateResult(type,"address");
        // A forbidden address disables every address control, so addresses can be neither added,
        // edited nor removed.
        if (addressResult.isForbidden()) {
			button_new.setEnabled(false);
			button_remove.setEnabled(false);
			button_saveAddress.setEnabled(false);
			jAddressLines.setEnabled(false);
			jLaddresses.setEnabled(false);
		}
        if (addressResult.isMandatory()) {
            label_addresses.setText(label_addresses.getText()+" (*)");

        }
        // end of address


        jPanel1.add(jAddressLines,new GridBagConstraints(0,0,1,4, 0.0,0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5,5,0,0), 0,0));
        jPanel1.add(label_postcode,new GridBagConstraints(1,0,1,1, 0.0,0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,5,0,0), 0,0));
        jPanel1.add(label_city,new GridBagConstraints(1,1,1,1, 0.0,0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,5,0,0), 0,0));
		jPanel1.add(jTFpostcode,new GridBagConstraints(2,0,1,1, 1.0,0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5,5,0,0), 0,0));
		jPanel1.add(jTFcity,new GridBagConstraints(2,1,1,1, 1.0,0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5,5,0,0), 0,0));
        jPanel1.add(jCBcountry,new GridBagConstraints(2,2,1,1, 1.0,0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5,5,0,0), 0,0));
        jPanel1.add(label_country,new GridBagConstraints(1,2,1,1, 0.0,0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,5,0,0), 0,0));
        jPanel1.add(button_saveAddress,new GridBagConstraints(2,4,1,1, 0.0,0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5,5,0,0), 0,0));
		// Main grid rows: 0 to 2 for denomination and complete name, 3 for presentation, 4 for the
		// URL, 5 and 6 for the address list with the new and remove buttons in column 1, 7 for the
		// address panel across three columns, and 8 for save. Labels go in column 0 and inputs in
		// column 2.
		contentPane.add(jPanel1,new GridBagConstraints(0,7,3,1, 1.0,1.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5,5,0,0), 0,0));
        contentPane.add(label_url,new GridBagConstraints(0,4,1,1, 0.0,0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5,5,0,0), 0,0));
        contentPane.add(completeNameComponent,new GridBagConstraints(2,2,1,1, 1.0,0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5,5,0,0), 0,0));
        contentPane.add(label_presentation,new GridBagConstraints(0,3,1,1, 0.0,0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5,5,0,0), 0,0));
        contentPane.add(presentationComponent,new GridBagConstraints(2,3,1,1, 0.0,0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5,5,0,0), 0,0));
        contentPane.add(button_save,new GridBagConstraints(2,8,1,1, 0.0,0.0
                ,GridBagConstraints.SOUTH, GridBagConstraints.NONE, new Insets(5,5,0,0), 0,0));
        contentPane.add(urlComponent,new GridBagConstraints(2,4,1,1, 1.0,0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5,5,0,0), 0,0));
		contentPane.add(scrollList,new GridBagConstraints(2,5,1,2, 1.0,1.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5,5,0,0), 0,0));
        contentPane.add(denominationComponent,new GridBagConstraints(2,0,1,2, 0.0,0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5,5,0,0), 0,0));
        contentPane.add(label_completeName,new GridBagConstraints(0,1,1,2, 0.0,0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5,5,0,0), 0,0));
        contentPane.add(label_denomination,new GridBagConstraints(0,0,1,1, 0.0,0.0
                ,GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(5,5,0,0), 0,0));
        contentPane.add(button_remove,new GridBagConstraints(1,6,1,1, 0.0,0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5,5,0,0), 0,0));
		contentPane.add(label_addresses,new GridBagConstraints(0,5,1,1, 0.0,0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5,5,0,0), 0,0));
        contentPane.add(button_new,new GridBagConstraints(1,5,1,1, 0.0,0.0
                ,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5,5,0,0), 0,0));

		// Loading must come after every component exists, since setData writes into them and
		// branches on the field components chosen above.
		data = control.loadOrganism();
		setData(data);

		setTitle(labels.get("ixredex.toma.organism.organism"));

		getContentPane().setBackground(TOMAColors.auxBackgroundColor);

		// pack sizes the frame to the grid bags before it is shown, so constructing this view also
		// displays it.
		pack();
		setVisible(true);

	}

   	/**
   	 * Calls the superclass first so that the frame's usual window handling still runs.
   	 */
   	protected void processWindowEvent(WindowEvent e)
	{
       	super.processWindowEvent(e);
       	if(e.getID() == WindowEvent.WINDOW_CLOSING)
       	{
       	}
	}

	/**
	 * Builds a new Organism from the current form contents. The address vector given to it is
	 * vaddress as maintained by putAddress and removeList, not read from any widget.
	 */
	public Organism getData() {
		Organism data = new Organism();

		data.setDenomination(jTFdenomination.getText());

        if (completeNameComponent instanceof TOMAComboBox) {
            // When the combo shows the ElementNotSpecified marker, which is not a String, the cast
            // throws ClassCastException and the value is stored as null.
            try {
                data.setCompleteName((String)((TOMAComboBox)completeNameComponent).getSelectedItem());
              } catch (ClassCastException ex) {
                data.setCompleteName(null);
              }
        } else {
            data.setCompleteName(jTFname.getText());
        }

        if (presentationComponent instanceof TOMAComboBox) {
            try {
                data.setPresentation((String)((TOMAComboBox)presentationComponent).getSelectedItem());
              } catch (ClassCastException ex) {
                data.setPresentation(null);
              }
        } else {
            data.setPresentation(jTApresentation.getText());
        }

        if (urlComponent instanceof TOMAComboBox) {
            try {
                data.setUrl((String)((TOMAComboBox)urlComponent).getSelectedItem());
              } catch (ClassCastException ex) {
                data.setUrl(null);
              }
        } else {
            data.setUrl(jTFurl.getText());
        }
        
		data.setAddresses(vaddress);
		return data;
	}

	/**
	 * Reads the address being edited into a new Address: the text of each line component in order,
	 * then city, postcode and the selected Country. Each line component is cast to JTextField.
	 */
	private Address getAddress(){
		Vector vaddresslines = new Vector();
		JComponent[] components = jAddressLines.getElements();
		for(int i=0;i<components.length;i++) {
			vaddresslines.addElement(((JTextField)components[i]).getText());
		}
		String city = jTFcity.getText();
		String postCode = jTFpostcode.getText();
		Country country =(Country)jCBcountry.getSelectedItem();
		TOMA.log(TOMA.WARNING,"Country saved "+country);
		Address addressdata = new Address(vaddresslines,city,postCode,country);
		return addressdata;
	}

	/**
	 * Shows an organism in the form. Each section has its own try, so a NullPointerException, for
	 * example from a null organism or a null value, only skips that section.
	 */
	public void setData(Organism data){
		TOMA.log(TOMA.WARNING,"setData");
		this.data = data;

		try{
			// addresses
			String line1;
			vaddress = data.getAddresses();
			TOMA.log(TOMA.WARNING,"addresses");
			// Cleared and refilled so that vlist mirrors vaddress index by index; each address
			// must have at least one line, since element 0 is read.
			vlist.removeAllElements();
	    	for (int i=0;i< vaddress.size();i++)    {
		    	Address address = (Address)vaddress.elementAt(i);
		    	line1 = (String)address.getAddressLines().elementAt(0);
		    	vlist.addElement(line1);
	    	}
	    	jLaddresses.setListData(vlist);
		}
        catch(NullPointerException np){}

        // Re-applied here because setData can be called again after jbInit.
        TOMATemplateResult addressResult = TOMATemplateView.getTemplateResult(type,"address");
        if (addressResult.isForbidden()) {
            jAddressLines.setEnabled(false);
        }

		try{
			// denomination
	    	String denomination = data.getDenomination();
	    	jTFdenomination.setText(denomination);
		}
        catch(NullPointerException np){}

        try{
			// url
	        String url =data.getUrl();

	        // Combo-based fields are set by value through TOMATemplateView.setTextCombo, while
	        // text-based fields take the string directly.
	        if (urlComponent instanceof JComboBox) {
	            TOMATemplateView.setTextCombo(url, (JComboBox) urlComponent);
	        } else {
	            jTFurl.setText(url);
	        }
		}
        catch(NullPointerException np){}

        try{
			// presentation
	        String presentation =data.getPresentation();

	        if (presentationComponent instanceof JComboBox) {
	            TOMATemplateView.setTextCombo(presentation, (JComboBox) presentationComponent);
	        } else {
	            jTApresentation.setText(presentation);
	        }
		}
        catch(NullPointerException np){}

        try{
			// completename
	        String completename =data.getCompleteName();

	        if (completeNameComponent instanceof JComboBox) {
	            TOMATemplateView.setTextCombo(completename, (JComboBox) completeNameComponent);
	        } else {
	            jTFname.setText(completename);
	        }
		}
        catch(NullPointerException np){}
	}

	/**
	 * Loads one address into the editing panel. New TOMATextField components replace the line
	 * editor's contents, then city and postcode are set and the country is matched by its code.
	 */
	public void setAddress(Address address){
		Vector vstringlines = new Vector();
		vstringlines = address.getAddressLines();
		Vector vcomponentlines = new Vector();
		for(int i=0;i<vstringlines.size();i++) {
			vcomponentlines.addElement(new TOMATextField(multipleElementsLength,(String)vstringlines.elementAt(i)));
		}
		jAddressLines.setElements(vcomponentlines);
		jTFcity.setText(address.getCity());
		jTFpostcode.setText(address.getPostCode());
		String code=null;
        if (address!=null && address.getCountry()!=null)
            code =address.getCountry().getCode();
		int count = jCBcountry.getItemCount();
		boolean found = false;
		// Linear search over the combo items that stops at the first Country whose code equals the
		// address's. With no match, or no country code, the previous selection stays.
		for(int cpt=0;cpt<count && !found;cpt++) {
			Country c = (Country)jCBcountry.getItemAt(cpt);
			if (c!=null && c.getCode().equals(code)) {
				jCBcountry.setSelectedIndex(cpt);
				found=true;
			}
		}

	}

	/**
	 * Clears lines, city and postcode for the next address; the selected country is left as it
	 * was.
	 */
	public void emptyAddress(){
		Vector v = new Vector();
		jAddressLines.setElements(v);
		jTFcity.setText("");
		jTFpostcode.setText("");
	}

	/**
	 * Stores the address in the editing panel, using its first line as the key. Suppose the first
	 * lines "A" and "B" are listed. Saving an address whose first line is "B" replaces entry 1 in
	 * both vectors, "C" is appended, and an empty first line is not stored. The panel is emptied
	 * in every case.
	 */
	public void putAddress(){

		// The line editor must hold at least one element, because element 0 is read.
		TOMATextField tomatextfield = (TOMATextField) jAddressLines.getElementAt(0);

		String addressText = tomatextfield.getText();
		int index = testAddress(addressText);
		System.out.println("Index: "+index);
		Address address;
		if (index == -1){
			if(addressText.compareTo("")!=0) {
				vlist.addElement(addressText);
	    		jLaddresses.setListData(vlist);
	    		address = getAddress();
				vaddress.addElement(address);
	    	}
	    	else
	    		System.out.println("Message Line 1 empty");
	    }
	    else{
	    	// Replacing at the same index keeps vlist and vaddress aligned.
	    	vlist.removeElementAt(index);
	    	vlist.insertElementAt(addressText,index);

    		address = getAddress();
			vaddress.removeElementAt(index);
    		vaddress.insertElementAt(address,index);
	    }

		emptyAddress();
	}

	/**
	 * Returns the index in vaddress of the address whose first line equals firstline, or -1 if
	 * there is none. The loop never stops early, so with duplicates the last match wins.
	 */
	public int testAddress(String firstline){
		int index = -1;

    	for (int i=0;i< vaddress.size();i++)    {
	    	Address address = (Address)vaddress.elementAt(i);
	    	String line = (String)address.getAddressLines().elementAt(0);
	    	if (line.compareTo(firstline)==0){
	    		index = i;
	    	}
    	}
		System.out.println("Fin testaddress");
		return index;
	}

	/**
	 * Removes the selected address from both vectors at the same index. With no selection the
	 * index is -1, so the first removeElementAt throws ArrayIndexOutOfBoundsException. The
	 * exception is caught, and neither vector changes.
	 */
	public void removeList() {
		int index = jLaddresses.getSelectedIndex();
        try{
		vlist.removeElementAt(index);
        jLaddresses.setListData(vlist);
        vaddress.removeElementAt(index);
        }
		catch(ArrayIndexOutOfBoundsException ar){}
	}

	void jLaddresses_mouseClicked(MouseEvent e)
	{
    	// -1 means nothing is selected, in which case the panel is left as it is.
    	int index = jLaddresses.getSelectedIndex();
    	System.out.println("Index"+ index);
    	if (index >-1){
    		try{
	    		Address address = (Address)vaddress.elementAt(index);
	    		setAddress(address);
    		}
    		catch(NullPointerException np){}
    	}
	}

	/**
	 * Writes an address to standard output field by field; it needs a non-null country.
	 */
	public void printAddress(Address address){

		Vector lines = address.getAddressLines();
		for(int i=0;i<lines.size();i++) {
			System.out.println("Line: "+lines.elementAt(i));
		}
		System.out.println("Country: "+address.getCountry().getName());
		System.out.println("City: "+address.getCity());
		System.out.println("Postcode"+address.getPostCode());
	}

    /**
     *
     * Method which ensures that all the fields of the template are valid
     * @return null if everything is OK, else the error message
     */
    public String testTemplateElements() {
        // Checks each field of a fresh getData snapshot against its template rule and appends
        // every returned message after a newline. Two failures give a newline, the first message,
        // a newline and the second; an empty total is returned as null.
        Organism o = getData();
        String msg = "";

        String msg_denomination = TOMATemplateView.testTemplateElement(type, "denomination", o.getDenomination(), labels.get("ixredex.toma.organism.denomination"));
        if (msg_denomination!=null) {
            msg += "\n"+msg_denomination;
        }

        String msg_completeName = TOMATemplateView.testTemplateElement(type, "completeName", o.getCompleteName(), labels.get("ixredex.toma.organism.completename"));
        if (msg_completeName!=null) {
            msg += "\n"+msg_completeName;
        }

        String msg_presentation = TOMATemplateView.testTemplateElement(type, "presentation", o.getPresentation(), labels.get("ixredex.toma.organism.presentation"));
        if (msg_presentation!=null) {
            msg += "\n"+msg_presentation;
        }

        String msg_url = TOMATemplateView.testTemplateElement(type, "url", o.getUrl(), labels.get("ixredex.toma.organism.url"));
        if (msg_url!=null) {
            msg += "\n"+msg_url;
        }

        // Addresses are checked as the whole vector rather than as one string.
        String msg_address = TOMATemplateView.testTemplateElement(type, "address", o.getAddresses(), labels.get("ixredex.toma.organism.addresses"));
        if (msg_address!=null) {
            msg += "\n"+msg_address;
        }

        if (msg.equals("")) {
            return null;
        } else {
            return msg;
        }
        
    }

}
