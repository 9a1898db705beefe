/*
 * Builds the one-time setup window whose fields depend on the installation type. The type is read
 * from the "firstRunType" key of TOMA.parameters before the form is built. The type then decides
 * which rows init adds: language for client and single-station, server name for client, and for
 * server and single-station an extract/do-not-extract choice with a card panel that swaps between
 * SOAP login and organism entry. The radio buttons and the OK button report to one
 * TOMAFirstRunEventHandler through their action commands. The handler can read the entries back
 * through the getters and can switch cards with showOrganismPanel and showSOAPLoginPanel.
 */
package ixredex.toma.view;

import ixredex.toma.data.Language;
import ixredex.toma.data.TOMAConstants;
import ixredex.toma.viewcontrol.TOMAFirstRunEventHandler;

import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.FileInputStream;
import java.util.Properties;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

/**
 * The screen shown at the first execution of TOMA.
 */
public class TOMAFirstRun extends TOMAFrame {

	/** Names of the cards shown in panel_syrecos */
	public static String organismPanelName = "Organism";
	/**
	 * Card keys used both when the cards are added in init and when the show methods switch
	 * between them, so both places must use the same strings.
	 */
	public static String soapLoginPanelName = "SOAP Server Login";
	
	/**
	 * Integer codes for the installation type, compared with == against the private type field.
	 */
	public static int SINGLESTATION = 0, CLIENT = 1, SERVER = 2;
	/**
	 * Stays SINGLESTATION unless the parameters file names another known type.
	 */
	private int type = SINGLESTATION;
	
	/**
	 * If TOMA.parameters contains "firstRunType" with value:
	 * "singlestation": type = SINGLESTATION
	 * "client": type = CLIENT
	 * "server": type = SERVER
	 * Else, type = SINGLESTATION.
	 */
	public TOMAFirstRun()
	{
		// The type must be settled before init runs, since init decides from it which rows to
		// create.
		Properties props = new Properties();
		try {
			// A relative path, so the file is looked up in the process's working directory.
			FileInputStream fin = new FileInputStream("TOMA.parameters");
			try {
				props.load(fin);
			} finally {
				// Closing in finally releases the stream even when load throws.
				fin.close();
			}
			// Properties.get returns Object, hence the cast; a missing key gives null and keeps
			// the default.
			String myType = (String) props.get("firstRunType");
			if (myType != null)
			{
				// Matching is exact and case-sensitive, so a value such as "Client" or "remote"
				// leaves the type at SINGLESTATION.
				if (myType.equals("singlestation"))
					type = SINGLESTATION;
				else if (myType.equals("client"))
					type = CLIENT;
				else if (myType.equals("server"))
					type = SERVER;
			}
		}
		catch (Exception ex) {}
		
		// The handler is created before init because init registers it on the radio buttons and
		// the OK button; created afterwards, those buttons would be given a null listener and
		// report nothing.
		handler = new TOMAFirstRunEventHandler(this);
		init();
	}

	/**
	 * One label "top", with an introduction text.
	 * <ul>
	 * <li> For a client or single-station installation: a selection of language (default: English)
	 * <li> For a client installation: the server name
	 * <li> For a server or single-station installation: whether the data will be extracted
	 *      from a SOAP server or not, with either the SOAP login and password or
	 *      the denomination of the organism
	 * </ul>
	 */
	public void init()
	{
		// Root panel laid out on a two-column grid: labels go in column 0 and inputs in column 1,
		// and c.gridy moves down one row after each row is filled.
		panel = new JPanel();
		panel.setBackground(TOMAColors.auxBackgroundColor);
		panel.setLayout(new GridBagLayout());
		GridBagConstraints c =  new GridBagConstraints(0, 0, 1, 1, 0, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5,5,5,5), 0, 0);
		
		label_top = new TOMALabel();
		// setTextWithLowerCase keeps the HTML as written, whereas TOMALabel.setText would turn the
		// whole string to uppercase.
		label_top.setTextWithLowerCase(
			TOMAFonts.htmlBegin+
			"<P>This is the first time you run TOMA.</P>"+
			"<P>Before beginning to use TOMA, some additional information is needed.</P>"+
			"<P>Please fill this screen carefully, because it will only be shown once.</P>"+
			TOMAFonts.htmlEnd);
		// The introduction spans both columns; the width is set back to 1 right after so later
		// label/input rows split into two cells.
		c.gridwidth = 2;
		panel.add(label_top, c);
		c.gridwidth = 1;
		c.gridy++;
		
		if (type == CLIENT || type == SINGLESTATION)
		{
			// Language
			label_langue = new TOMALabel("Choose TOMA's default language: ");
			panel.add(label_langue, c);
			
			// English is added first, so index 0 selected below makes it the default.
			Language eng = new Language("eng", "English", true, true, true);
			Language fra = new Language("fra", "French", true, true, true);
			Language deu = new Language("deu", "German", true, true, true);
			Vector languages = new Vector();
			languages.add(eng);
			languages.add(fra);
			languages.add(deu);
			box_langues = new TOMAComboBox(languages);
			box_langues.setEditable(false);
			box_langues.setSelectedIndex(0);
			c.gridx = 1;
			panel.add(box_langues, c);
			c.gridx = 0;
			c.gridy++;
		}
		
		// Only a client gets tf_server, so getServer applies to CLIENT installations.
		if (type == CLIENT)
		{
			label_server = new TOMALabel("Enter TOMA's server complete name: ");
			panel.add(label_server, c);
			tf_server = new TOMATextField();
			c.gridx = 1;
			panel.add(tf_server, c);
			c.gridx = 0;
			c.gridy++;
		}
		// For a server or single station the choice, the card panel and its two cards are created;
		// for a client these fields stay unset.
		if (type == SERVER || type == SINGLESTATION)
		{
			label_choice = new TOMALabel("Do you want to extract your data from a server or not?");
			panel.add(label_choice, c);
			c.gridx = 1;
			JPanel panel_radio = new JPanel();
			panel_radio.setLayout(new FlowLayout());
			// "extract" starts selected, which matches the SOAP login card that CardLayout shows
			// first.
			choice_soap = new JRadioButton("extract");
			choice_soap.setSelected(true);
			// Both radio buttons share the handler and are told apart by their action commands
			// "soap" and "no".
			choice_soap.addActionListener(handler);
			choice_soap.setActionCommand("soap");
			choice_soap.setBackground(TOMAColors.auxBackgroundColor);
			panel_radio.add(choice_soap);
			choice_organism = new JRadioButton("Do not extract");
			choice_organism.setSelected(false);
			choice_organism.addActionListener(handler);
			choice_organism.setActionCommand("no");
			choice_organism.setBackground(TOMAColors.auxBackgroundColor);
			panel_radio.add(choice_organism);
			panel.add(panel_radio, c);
			// Grouping makes the two choices exclusive, so isSOAPSelected being false means "Do
			// not extract" is selected.
			syrecos_group = new ButtonGroup();
			syrecos_group.add(choice_soap);
			syrecos_group.add(choice_organism);
			c.gridx = 0;
			c.gridy++;
			// The card panel that follows spans both columns.
			c.gridwidth = 2;

			panel_syrecos = new JPanel();
			// Kept in a field because the show methods need the same CardLayout instance to switch
			// cards.
			cardLayout = new CardLayout();
			panel_syrecos.setLayout(cardLayout);
			panel.add(panel_syrecos, c);
		
			//////////////// PANEL for login in SOAP server
			panel_soapLogin = new JPanel();
			panel_soapLogin.setBackground(TOMAColors.auxBackgroundColor2);
			panel_soapLogin.setLayout(new GridBagLayout());
			GridBagConstraints cSoapLogin =  new GridBagConstraints(0, 0, 1, 1, 0, 0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5,5,5,5), 0, 0);
			label_soap_login = new TOMALabel("login: ");
			panel_soapLogin.add(label_soap_login, cSoapLogin);
			cSoapLogin.gridx = 1;
			tf_soap_login = new TOMATextField();
			panel_soapLogin.add(tf_soap_login, cSoapLogin);
			cSoapLogin.gridx = 0;
			cSoapLogin.gridy = 1;
			label_soap_password = new TOMALabel("password: ");
			panel_soapLogin.add(label_soap_password, cSoapLogin);
			cSoapLogin.gridx = 1;
			tf_soap_password = new JPasswordField();
			tf_soap_password.setBackground(TOMAColors.editingFieldColor);
			panel_soapLogin.add(tf_soap_password, cSoapLogin);
			label_soap_warning = new TOMALabel();
			// The warning names the SOAP configuration file from TOMAConstants so the user can
			// check it before the extraction starts.
			String warning = "The SOAP server configuration is read in the file '"+
				TOMAConstants.propertiesFileSOAP+
				"': please check if it is correct before continuing.";
			warning += "<BR><P>Warning: you are about to extract your data from a SOAP server."+
				"<BR>The extraction will begin when you click on the \"OK\" button, and may take some time "+
				"<BR>(depending on the amount of data you have in the server). "+
				"<BR>Make sure you used the correct login & password before continuing.</P>";
			label_soap_warning.setTextWithLowerCase(TOMAFonts.htmlBegin+warning+TOMAFonts.htmlEnd);
			cSoapLogin.gridx = 0;
			cSoapLogin.gridy = 2;
			cSoapLogin.gridwidth = 2;
			panel_soapLogin.add(label_soap_warning, cSoapLogin);
			
			TitledBorder border = new TitledBorder("Your SOAP server login");
			panel_soapLogin.setBorder(border);
			
			//////////////// END OF PANEL for login in SOAP server
		
			//////////////// PANEL for organism's denomination
			panel_organism = new JPanel();
			panel_organism.setBackground(TOMAColors.auxBackgroundColor2);
			panel_organism.setLayout(new GridBagLayout());
			GridBagConstraints cOrganism =  new GridBagConstraints(0, 0, 1, 1, 0, 0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5,5,5,5), 0, 0);
			label_organism = new TOMALabel("organism's denomination: ");
			panel_organism.add(label_organism, cOrganism);
			cOrganism.gridx = 1;
			// NONE keeps the organism field at its preferred size instead of stretching it across
			// the cell.
			cOrganism.fill = GridBagConstraints.NONE;
			tf_organism = new TOMATextField();
			panel_organism.add(tf_organism, cOrganism);
				border = new TitledBorder("Your organism's data");
				panel_organism.setBorder(border);
			//////////////// END OF PANEL for organism's denomination
		
			panel_syrecos.add(panel_soapLogin, soapLoginPanelName);
			// Added after the SOAP login card, so CardLayout shows the login card first, in line
			// with the preselected "extract" button.
			panel_syrecos.add(panel_organism, organismPanelName);
			c.gridx = 0;
			c.gridy++;
		}
		
		// OK button
		c.gridwidth = 2;
		// The OK button is centred across both columns and not stretched.
		c.anchor = GridBagConstraints.CENTER;
		c.fill = GridBagConstraints.NONE;
		button = new TOMAButton("OK");
		button.addActionListener(handler);
		button.setActionCommand("ok");
		panel.add(button, c);
		
		setTitle("TOMA First Run");
		// Wrapping in a scroll pane keeps every row reachable if the window is smaller than the
		// form.
		JScrollPane scrollPane = new JScrollPane(panel); 
		setContentPane(scrollPane);
		
		// pack sizes the window to the form before it is shown, so the constructor ends with the
		// window on screen.
		pack();
		setVisible(true);
	}
	
	/**
	 * Only valid for server or single-station installations, where init created the card panel.
	 */
	public void showOrganismPanel()
	{
		cardLayout.show(panel_syrecos, organismPanelName);
	}
	public void showSOAPLoginPanel()
	{
		cardLayout.show(panel_syrecos, soapLoginPanelName);
	}
	/**********************************************
	 * Get the values entered by the user.
	 * ********************************************/
	public Language getLanguageSelected()
	{ return (Language) box_langues.getSelectedItem(); }
	/**
	 * Client installations only; for other types tf_server is never created.
	 */
	public String getServer() { return tf_server.getText(); }
	public boolean isSyrecosSelected() { return choice_syrecos.isSelected(); }
	/**
	 * Server and single-station installations only, where the radio buttons exist.
	 */
	public boolean isSOAPSelected() { return choice_soap.isSelected(); }
	public String getOrganismDenomination() { return tf_organism.getText(); }
	public String getSyrecosLogin() { return tf_login.getText(); }
	public char[] getSyrecosPassword() { return tf_password.getPassword(); }
	public String getSOAPLogin() { return tf_soap_login.getText(); }
	/**
	 * The password is handed out as a char array rather than a String.
	 */
	public char[] getSOAPPassword() { return tf_soap_password.getPassword(); }
	/** The installation type: SINGLESTATION, CLIENT or SERVER */
	public int getInstallationType() { return type; }
	
	
	/**
	 * Root grid panel, placed inside the scroll pane that becomes the content pane.
	 */
	private JPanel panel;
	/** A TOMALabel with the introduction text, on top of the screen */
	private TOMALabel label_top;
	
	private TOMALabel label_langue;
	private TOMAComboBox box_langues;
	
	private TOMALabel label_server;
	private TOMATextField tf_server;
	
	private CardLayout cardLayout;
	
	private JPanel panel_organism;
	private TOMALabel label_organism;
	private TOMATextField tf_organism;
	
	private TOMALabel label_choice;
	private TOMALabel label_choice_syrecos, label_choice_soap, label_choice_organism;
	private JRadioButton choice_syrecos, choice_soap, choice_organism;
	private ButtonGroup syrecos_group;
	
	private TOMALabel label_syrecos_warning;
	/** Card panel switching between the SOAP login panel and the organism panel */
	private JPanel panel_syrecos;
	
	private JPanel panel_syrecosLogin;
	private TOMALabel label_login, label_password;
	private TOMATextField tf_login;
	private JPasswordField tf_password;
	
	private ButtonGroup soap_group;
	private TOMALabel label_soap_warning;
	private JPanel panel_soap;
	private JPanel panel_soapLogin;
	private TOMALabel label_soap_login, label_soap_password;
	private TOMATextField tf_soap_login;
	private JPasswordField tf_soap_password;
	
	private TOMAButton button;
	
	/**
	 * Receives the "soap", "no" and "ok" actions from this window.
	 */
	private TOMAFirstRunEventHandler handler;
}
