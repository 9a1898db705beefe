/*
 * Builds and immediately shows a settings window for TOMAParameters, laid out with one shared
 * GridBagConstraints over a two-column GridBagLayout. The constructor loads the interface and
 * export language lists from TOMAParametersControl before jbInit, because jbInit sizes its
 * radio-button rows from them. setData pushes a TOMAParameters object into the widgets, and
 * getData reads them back into a new object. The TOMA path and the proxy values have no widget:
 * getData takes the path from the running TOMA instance, and the proxy values are kept in fields
 * between setData and getData. The two browse buttons and the ok button each get their own
 * TOMAParametersEventHandler, told apart by the action commands "browse", "browseBrowser" and
 * "ok".
 */
package ixredex.toma.view;

import ixredex.toma.TOMA;
import ixredex.toma.data.Language;
import ixredex.toma.data.TOMALabels;
import ixredex.toma.data.TOMAParameters;
import ixredex.toma.datacontrol.TOMAParametersControl;
import ixredex.toma.viewcontrol.TOMAParametersEventHandler;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

/**
 * This class is responsible for presenting nicely the parameters of TOMA and 
 * enabling the user to update data.
 */
public class TOMAParametersView extends JFrame {

	/**
	 * Looks up the localized texts used for the title, the labels and the buttons, by key.
	 */
	TOMALabels labels;
	
	JPanel panel;
	GridBagLayout layout;
	/**
	 * Shared by every component in jbInit, so each section must reset any field it changed
	 * (gridheight, fill) before the next section uses it.
	 */
	GridBagConstraints c;
	
	TOMALabel label_interfaceLanguage = new TOMALabel();
	/**
	 * Keeps each interface radio button in creation order, so that setData can find the one whose
	 * action command matches a language code.
	 */
	Vector radio_interfaceLanguages = new Vector();
	ButtonGroup group_interfaceLanguage = new ButtonGroup();
	
	TOMALabel label_exportLanguage = new TOMALabel();
	Vector radio_exportLanguages = new Vector();
	TOMALabel label_exportLanguageComment = new TOMALabel();
	ButtonGroup group_exportLanguage = new ButtonGroup();
	
	TOMALabel label_template = new TOMALabel();
	TOMALabel label_restart = new TOMALabel();
	TOMAButton ok = new TOMAButton();
	TOMATextField template = new TOMATextField(30);
	TOMAButton browseTemplate = new TOMAButton();
	
	TOMALabel label_browser = new TOMALabel();
	TOMATextField browser = new TOMATextField(30);
	TOMAButton browseBrowser = new TOMAButton();
	
	TOMALabel label_server = new TOMALabel();
	TOMATextField server = new TOMATextField();
	
	/**
	 * Created in jbInit rather than at declaration, so getData and setData depend on jbInit having
	 * run first.
	 */
	JCheckBox cbWarningWindow;
	
	/** Vector of languages in which the interface may be localized */
	private Vector interfaceLanguages;
	/** Vector of languages in which exportation may take place */
	private Vector exportLanguages;
	
	/**
	 * No widget shows these proxy values; copying them in setData and out in getData keeps them
	 * through a round trip.
	 */
	private boolean usingProxy;
	private String proxyHost;
	private String proxyPort;
	
	public TOMAParameters getData() {
		TOMAParameters data = new TOMAParameters();
		
		// language of the interface
		ButtonModel interfaceSelected = group_interfaceLanguage.getSelection();
		// The selection is null when no button in the group is selected; the interface language is
		// then left as the new TOMAParameters sets it.
		if (interfaceSelected != null) {
			String interfaceCode = interfaceSelected.getActionCommand();
			// The action command is the language code that jbInit stored on the button.
			Language interfaceLanguage = TOMAParametersControl.getLanguageByCode(interfaceCode);
			data.setLanguage(interfaceLanguage);
		}
		
		// language in which the export will take place
		ButtonModel exportSelected = group_exportLanguage.getSelection();
		if (exportSelected != null) {
			String exportCode = exportSelected.getActionCommand();
			Language exportLanguage = TOMAParametersControl.getLanguageByCode(exportCode);
			data.setExportationLanguage(exportLanguage);
		}
		
		// name of the template file
		String templateSelected = template.getText();
		data.setTemplateFile(templateSelected);
		
		// path to TOMA
		String path = TOMA.getInstance().getTomaParameters().getTomaPath();
		data.setTomaPath(path);
		
		// path to the default browser on this computer
		String browserValue = browser.getText();
		data.setBrowser(browserValue);
		
		String serverValue = server.getText();
		// An empty server field leaves the server unset rather than setting an empty string.
		if (serverValue != null && !serverValue.equals("")) {
			data.setServer(serverValue);
		}
		
		boolean openWarningWindow = cbWarningWindow.isSelected();
		data.setOpenWarningWindow(openWarningWindow);
		
		data.setUsingProxy(usingProxy);
		data.setProxyHost(proxyHost);
		data.setProxyPort(proxyPort);
		
		return data;
	}
	
	/**
	 * Fill up with the data contained in a TOMAParameters object.
	 * @param data The TOMAParameters object containing the data to be presented.
	 */
	public void setData(TOMAParameters data) {
		// Requires a non-null language on data; the matching radio is selected and every other
		// radio is explicitly deselected.
		String il_code = data.getLanguage().getCode();
		Iterator iter_il = radio_interfaceLanguages.iterator();
		while (iter_il.hasNext()) {
			JRadioButton radio = (JRadioButton) iter_il.next();
			String cmd = radio.getActionCommand();
			if (il_code.equals(cmd)) {
				radio.setSelected(true);
			} else {
				radio.setSelected(false);
			}
		}
		
		// Requires a non-null exportation language on data, as with the interface language above.
		String el_code = data.getExportationLanguage().getCode();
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
		
		template.setText(data.getTemplateFile());
		
		browser.setText(data.getBrowser());
		
		String serverValue = data.getServer();
		// The server row is only ever revealed here; a later call with an empty server neither
		// hides it again nor clears its text.
		if (serverValue != null && !serverValue.equals("")) {
			label_server.setVisible(true);
			server.setVisible(true);
			server.setText(serverValue);
		}
		
		cbWarningWindow.setSelected(data.getOpenWarningWindow());
		
		usingProxy = data.isUsingProxy();
		proxyHost = data.getProxyHost();
		proxyPort = data.getProxyPort();
	}
	
	/**
	 * Gets the different languages in which the interface may be localized
	 */
	public void getInterfaceLanguages() {
		interfaceLanguages = TOMAParametersControl.getInterfaceLanguages();
	}
	
	/**
	 * Gets the different languages in which exportation may take place
	 */
	public void getExportLanguages() {
		exportLanguages = TOMAParametersControl.getExportLanguages();
	}
	
	/**
	 * Default constructor.
	 * Creates the panel.
	 */
	public TOMAParametersView() {
		// Both vectors must be loaded before jbInit, whose loops read their sizes.
		getInterfaceLanguages();
		getExportLanguages();
		
		labels = new TOMALabels();
		// If jbInit fails, the trace is printed and a partly built frame is still returned.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The one who does all the hard work!
	 */
	private void jbInit() throws Exception {
		this.setTitle(labels.get("ixredex.toma.parameters.title"));
		panel = new JPanel();
		this.getContentPane().add(panel);
		
		layout = new GridBagLayout();
		c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		c.ipadx = 5;
		c.ipady = 5;
		
		panel.setLayout(layout);
		
		/* INTERFACE LANGUAGE */
		label_interfaceLanguage.setText(labels.get("ixredex.toma.parameters.interfacelanguage"));
		c.gridx = 0;
		c.gridy = 0;
		Insets in = new Insets(10, 10, 2, 20);
		c.insets = in;
		layout.setConstraints(label_interfaceLanguage, c);
		panel.add(label_interfaceLanguage, null);
		
		// Interface radios fill column 1 from row 0 to il_size-1, next to the label in row 0.
		int il_size = interfaceLanguages.size();
		// one radio button for each language in which the interface may be localized
		for (int i=0; i<il_size; i++) {
			Language l = (Language) interfaceLanguages.elementAt(i);
			JRadioButton b = new JRadioButton();
			b.setForeground(TOMAColors.clickableTextColor);
			b.setBackground(TOMAColors.tomaBackgroundColor);
			b.setText(l.getName());
			b.setActionCommand(l.getCode());
			c.gridx = 1;
			c.gridy = i;
			// Only the first button of a group gets a top inset of 10, which spaces the group from
			// the row above.
			if (i==0)
				in = new Insets(10, 2, 2, 10);
			else
				in = new Insets(2, 2, 2, 10);
			c.insets = in;
			layout.setConstraints(b, c);
			group_interfaceLanguage.add(b);
			panel.add(b, null);
			radio_interfaceLanguages.add(b);
		}
		
		/* EXPORT LANGUAGE */
		label_exportLanguage.setText(labels.get("ixredex.toma.parameters.exportlanguage"));
		c.gridx = 0;
		// The export label sits in row il_size, beside the first export radio.
		c.gridy = il_size;
		in = new Insets(10, 10, 2, 20);
		c.insets = in;
		layout.setConstraints(label_exportLanguage, c);
		panel.add(label_exportLanguage, null);
		
		int el_size = exportLanguages.size();
		// one radio button for each language in which exportation may take place
		for (int i=0; i<el_size; i++) {
			Language l = (Language) exportLanguages.elementAt(i);
			JRadioButton b = new JRadioButton();
			b.setForeground(TOMAColors.clickableTextColor);
			b.setBackground(TOMAColors.tomaBackgroundColor);
			b.setText(l.getName());
			b.setActionCommand(l.getCode());
			c.gridx = 1;
			// Export radios take rows il_size to il_size+el_size-1; for example, with il_size=2
			// and el_size=3 they take rows 2 to 4.
			c.gridy = il_size + i;
			if (i==0)
				in = new Insets(10, 2, 2, 10);
			else
				in = new Insets(2, 2, 2, 10);
			c.insets = in;
			layout.setConstraints(b, c);
			group_exportLanguage.add(b);
			panel.add(b, null);
			radio_exportLanguages.add(b);
		}
		
		// comment on export language
		label_exportLanguageComment.setTextWithLowerCase(TOMAFonts.htmlBegin + labels.get("ixredex.toma.parameters.exportlanguagecomment") + TOMAFonts.htmlEnd);
		Dimension d = new Dimension(130,100);
		label_exportLanguageComment.setPreferredSize(d);
		label_exportLanguageComment.setVerticalAlignment(SwingConstants.TOP);
		c.gridx = 0;
		c.gridy = il_size+1;
		// The comment starts one row below the export label and spans el_size rows; with il_size=2
		// and el_size=3 it covers rows 3 to 5, one row past the last export radio.
		c.gridheight = el_size;
		c.gridwidth = 1;
		in = new Insets(2, 15, 0, 20);
		c.insets = in;
		layout.setConstraints(label_exportLanguageComment, c);
		panel.add(label_exportLanguageComment, null);
		// Reset so that later components take a single row again.
		c.gridheight = 1;
		
		/* PATH TO TEMPLATE */
		int y = il_size + el_size + 1;
		label_template.setText(labels.get("ixredex.toma.parameters.template"));
		c.gridx = 0;
		c.gridy = y;
		in = new Insets(10, 10, 10, 10);
		c.insets = in;
		layout.setConstraints(label_template, c);
		panel.add(label_template, null);
		c.gridx = 1;
		c.gridy = y;
		in = new Insets(10, 2, 2, 10);
		c.insets = in;
		layout.setConstraints(template, c);
		panel.add(template, null);
		browseTemplate.setText(labels.get("ixredex.toma.parameters.templatebrowse"));
		browseTemplate.addActionListener(new TOMAParametersEventHandler(this));
		browseTemplate.setActionCommand("browse");
		c.gridx = 1;
		c.gridy = y+1;
		// WEST stays in effect for every later component until the ok button sets CENTER.
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		in = new Insets(10, 2, 10, 10);
		c.insets = in;
		layout.setConstraints(browseTemplate, c);
		panel.add(browseTemplate, null);
		// Restores BOTH for the browser row; NONE is set again for its browse button and is not
		// reset afterwards.
		c.fill = GridBagConstraints.BOTH;
		
		/* PATH TO DEFAULT BROWSER */
		label_browser.setText(labels.get("ixredex.toma.parameters.browser"));
		c.gridx = 0;
		c.gridy = y+2;
		c.insets = new Insets(10, 10, 10, 10);
		// panel.add with constraints has the same effect as setConstraints, since GridBagLayout
		// stores a copy of c and later changes to c do not alter placed components.
		panel.add(label_browser, c);
		c.gridx = 1;
		c.gridy = y+2;
		c.insets = new Insets(10, 2, 2, 10);
		panel.add(browser, c);
		browseBrowser.setText(labels.get("ixredex.toma.parameters.browserBrowse"));
		browseBrowser.addActionListener(new TOMAParametersEventHandler(this));
		browseBrowser.setActionCommand("browseBrowser");
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.gridx = 1;
		c.gridy = y+3;
		c.insets = new Insets(10, 2, 2, 10);
		panel.add(browseBrowser, c);
		
		/* SERVER (hidden unless a server is set) */
		label_server.setVisible(false);
		server.setVisible(false);
		label_server.setText(labels.get("ixredex.toma.parameters.server"));
		c.gridx = 0;
		c.gridy = y+4;
		c.insets = new Insets(10, 10, 10, 10);
		panel.add(label_server, c);
		c.gridx = 1;
		c.gridy = y+4;
		c.insets = new Insets(10, 2, 2, 10);
		panel.add(server, c);
		
		/* OPEN A WARNING WINDOW AT THE STARTING OF TOMA */
		cbWarningWindow = new JCheckBox(labels.get("ixredex.toma.parameters.warningWindow"));
		cbWarningWindow.setBackground(TOMAColors.tomaBackgroundColor);
		cbWarningWindow.setBorder(new LineBorder(TOMAColors.buttonsBorderColor, 1));
		cbWarningWindow.setForeground(Color.black);
		cbWarningWindow.setFont(TOMAFonts.listsFont);
		c.gridx = 0;
		c.gridy = y+5;
		c.insets = new Insets(10, 10, 10, 10);
		panel.add(cbWarningWindow, c);
		
		/* MESSAGE ABOUT RESTARTING TOMA */
		label_restart.setTextWithLowerCase(TOMAFonts.htmlBegin + labels.get("ixredex.toma.parameters.comment") + TOMAFonts.htmlEnd);
		d = new Dimension(100,100);
		label_restart.setPreferredSize(d);
		c.gridx = 0;
		c.gridy = y+6;
		in = new Insets(20, 10, 10, 10);
		c.insets = in;
		// A gridwidth of 2 is not reset, so the ok button below also spans both columns, and the
		// CENTER anchor centers it across them.
		c.gridwidth = 2;
		layout.setConstraints(label_restart, c);
		panel.add(label_restart, null);
		
		/* THE 'ok' BUTTON */
		ok.setText(labels.get("ixredex.toma.parameters.ok"));
		ok.addActionListener(new TOMAParametersEventHandler(this));
		ok.setActionCommand("ok");
		c.gridx = 0;
		c.gridy = y+7;
		c.anchor = GridBagConstraints.CENTER;
		c.fill = GridBagConstraints.NONE;
		in = new Insets(0, 10, 10, 10);
		c.insets = in;
		layout.setConstraints(ok, c);
		panel.add(ok, null);
		
		panel.setBackground(TOMAColors.auxBackgroundColor);
		
		// scroll pane to display the panel
		JScrollPane scrollPane = new JScrollPane(panel);
		this.getContentPane().add(scrollPane);
		
		// Sizes the frame to the preferred sizes of its content, so the fixed preferred sizes of
		// the two comment labels set their space.
		pack();
		
		// Constructing the view shows it at once; the caller still has to call setData to fill it
		// with values.
		this.setVisible(true);
    }
}
