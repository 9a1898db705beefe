/*
 * Builds and holds the main application window: a horizontal split pane with the catalogue tree in
 * a scroll pane on the left and the current contextual panel on the right, under a menu bar of
 * three menus. Construction creates the labels service, lays everything out, sizes the frame to
 * the screen and shows it; each menu item carries an action command string and all of them report
 * to the one ActionListener passed in, which decides what each command does. The tree and the
 * views are not created here; they are handed in later through the setters and returned by the
 * getters, so each getter returns null until its setter has been called.
 */
package ixredex.toma.view;

import ixredex.toma.TOMA;
import ixredex.toma.data.TOMALabels;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.WindowListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.WindowConstants;
import javax.swing.border.LineBorder;

/** 
 * The Main panel
 *
 */
public class TOMAView extends TOMAFrame {

	// Main views
	private ImportTrainingView importTrainingView;
	/**
	 * Each view below stays null until its setter is called; this class only stores them.
	 */
	private TOMAParametersView parametersView;
	private OrganismView organismView;
	private PublicationUnitsView publicationUnitsView;
	private LocationsView locationsView;	
	private ContactsView contactsView;
	private TeachersView teachersView;
	/**
	 * contextualView is what sits in the right scroll pane, possibly a wrapper panel, while
	 * realContextualView is the component passed to setContextualView and is what
	 * getContextualView returns.
	 */
	private JComponent contextualView;
	private JComponent realContextualView;
	private CatalogueView catalogue;
	
	// Tree where are stored user's catalogues
	private JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
	private GridBagLayout layout = new GridBagLayout();
	private GridBagLayout layout2 = new GridBagLayout();
	private JScrollPane panelTree = new JScrollPane();
	private JScrollPane panelContextual = new JScrollPane();
	
	// Menu
	private JMenuBar menuBar = new JMenuBar();
	private JMenu tomaMenu = new JMenu();
	private JMenu auxMenu = new JMenu();
	private JMenu helpMenu = new JMenu();
	/**
	 * Null until setTree, which also puts its JTree into panelTree.
	 */
	private TOMATree tree;
	private JMenuItem importItem = new JMenuItem();
	private JMenuItem parametersItem =new JMenuItem();
	private JMenuItem quitItem = new JMenuItem();
	private JMenuItem organismItem = new JMenuItem();
	private JMenuItem teachersItem = new JMenuItem();
	private JMenuItem locationsItem = new JMenuItem();
	private JMenuItem contactsItem=new JMenuItem();
	private JMenuItem publicationUnitsItem=new JMenuItem();
	private JMenuItem viewItem = new JMenuItem();
	private JMenuItem helpItem = new JMenuItem();
	private JMenuItem aboutItem = new JMenuItem();

	// Labels service
	private TOMALabels labels;
		
	////////////////////////////////////////////
	// Constructor and initialization
	////////////////////////////////////////////		 
	
   /**
    * Constructor
	*/	
	public TOMAView(ActionListener listener, WindowListener wlistener) {
		super();		
		// Turns on delivery of window events to processWindowEvent even when no listener is
		// registered; the listener passed in is added in jbInit.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        // Any failure while loading labels or building the window is only printed, so the
        // constructor still returns a frame that may be partly built and, if the failure came
        // before setVisible, not shown.
        try {
        	// Get labels
        	labels = new TOMALabels();
			jbInit(listener, wlistener);
        }
        catch(Exception e) {
           e.printStackTrace();
        }
	}
	
   /**
    * View initialization
	*/	
    private void jbInit(ActionListener listener, WindowListener wlistener) throws Exception {
		addWindowListener(wlistener);		
		this.setTitle(labels.get("ixredex.toma.title"));
		this.setBackground(TOMAColors.tomaBackgroundColor);

		// Setting panel Tree
		splitPane.setLeftComponent(panelTree);
		new TrainingCourseView();
		// Contextual panel: empty for the moment
		JPanel panel_tmp = new  JPanel();
		panel_tmp.setBackground(TOMAColors.tomaBackgroundColor);
		panelContextual.setViewportView(panel_tmp);
		splitPane.setRightComponent(panelContextual);
		// The divider starts 160 px from the left edge, giving the tree pane that width at start,
		// and is drawn 2 px wide.
		splitPane.setDividerLocation(160);
		splitPane.setDividerSize(2);
		
		// MenuBar
		menuBar.setBackground(TOMAColors.menuBackgroundColor);
		this.setJMenuBar(menuBar);
		
		// Toma menu
		String tomaText = labels.get("ixredex.toma.menu.toma");
		// A missing label gives null; the menu is then left without text and the problem is logged
		// instead of throwing on toUpperCase.
		if(tomaText != null) {
			tomaMenu.setText(tomaText.toUpperCase());
		}
		else {
			TOMA.log(TOMA.SEVERE, "TOMAView, trying to set null text to toma menu");
		}
		tomaMenu.setBackground(TOMAColors.menuBackgroundColor);
		tomaMenu.setForeground(TOMAColors.unclickableTextColor);
		tomaMenu.setFont(TOMAFonts.buttonsFont);
		menuBar.add(tomaMenu);
		// Text must be set before setMenuItemDesign, which upper-cases whatever text the item
		// already has; the action command is the string the shared listener receives for this
		// item.
		importItem.setText(labels.get("ixredex.toma.menu.toma.import"));
		importItem.setActionCommand("import");
		importItem.addActionListener(listener);
		setMenuItemDesign(importItem);
		tomaMenu.add(importItem);		
		parametersItem.setText(labels.get("ixredex.toma.menu.toma.parameters"));
		parametersItem.setActionCommand("parameters");		
		parametersItem.addActionListener(listener);
		setMenuItemDesign(parametersItem);
		tomaMenu.add(parametersItem);
		quitItem.setText(labels.get("ixredex.toma.menu.toma.quit"));
		quitItem.setActionCommand("quit");
		quitItem.addActionListener(listener);
		setMenuItemDesign(quitItem);
		tomaMenu.add(quitItem);
		
		// Auxiliary menu
		String auxText = labels.get("ixredex.toma.menu.aux");
		if(auxText != null) {
			auxMenu.setText(auxText.toUpperCase());
		}
		else {
			TOMA.log(TOMA.SEVERE, "TOMAView, trying to set null text to aux menu");
		}
		auxMenu.setBackground(TOMAColors.menuBackgroundColor);
		auxMenu.setForeground(TOMAColors.unclickableTextColor);
		auxMenu.setFont(TOMAFonts.buttonsFont);
		menuBar.add(auxMenu);
		organismItem.setText(labels.get("ixredex.toma.menu.aux.organism"));
		organismItem.setActionCommand("organism");
		organismItem.addActionListener(listener);
		setMenuItemDesign(organismItem);
		auxMenu.add(organismItem);
		teachersItem.setText(labels.get("ixredex.toma.menu.aux.teachers"));
		teachersItem.setActionCommand("teachers");
		teachersItem.addActionListener(listener);
		setMenuItemDesign(teachersItem);
		auxMenu.add(teachersItem);
		locationsItem.setText(labels.get("ixredex.toma.menu.aux.locations"));
		locationsItem.setActionCommand("locations");
		locationsItem.addActionListener(listener);
		setMenuItemDesign(locationsItem);
		auxMenu.add(locationsItem);
		contactsItem.setText(labels.get("ixredex.toma.menu.aux.contacts"));
		contactsItem.setActionCommand("contacts");
		contactsItem.addActionListener(listener);
		setMenuItemDesign(contactsItem);
		auxMenu.add(contactsItem);
		publicationUnitsItem.setText(labels.get("ixredex.toma.menu.aux.publicationUnits"));
		publicationUnitsItem.setActionCommand("publicationUnits");
		publicationUnitsItem.addActionListener(listener);
		setMenuItemDesign(publicationUnitsItem);
		auxMenu.add(publicationUnitsItem);
		viewItem.setText(labels.get("ixredex.toma.menu.aux.view"));
		viewItem.setActionCommand("view");
		viewItem.addActionListener(listener);
		setMenuItemDesign(viewItem);
		auxMenu.add(viewItem);
		
		// Help menu
		String helpText = labels.get("ixredex.toma.menu.help");
		if(helpText != null) {
			helpMenu.setText(helpText.toUpperCase());
		}
		else {
			TOMA.log(TOMA.SEVERE, "TOMAView, trying to set null text to help menu");
		}
		helpMenu.setBackground(TOMAColors.menuBackgroundColor);
		helpMenu.setForeground(TOMAColors.unclickableTextColor);
		helpMenu.setFont(TOMAFonts.buttonsFont);
		helpItem.setText(labels.get("ixredex.toma.menu.help.help"));
		helpItem.setActionCommand("help");
		helpItem.addActionListener(listener);
		setMenuItemDesign(helpItem);
		helpMenu.add(helpItem);
		aboutItem.setText(labels.get("ixredex.toma.menu.help.about"));
		aboutItem.setActionCommand("about");
		aboutItem.addActionListener(listener);
		setMenuItemDesign(aboutItem);
		helpMenu.add(aboutItem);
		// The glue takes up the spare width of the menu bar, so the help menu added after it is
		// pushed to the right end.
		menuBar.add(Box.createHorizontalGlue());
		menuBar.add(helpMenu);
		
		// Panel tree design
		this.panelTree.setBackground(TOMAColors.treeBackgroundColor);
		this.panelTree.setBorder(new LineBorder(TOMAColors.tomaBackgroundColor, 5));
	    
	    // Size definition
	    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	    Double dx = new Double(screenSize.getWidth());
		int ix = dx.intValue();
		Double dy = new Double(screenSize.getHeight() - 40);
		int iy = dy.intValue();
		if(screenSize != null) this.setSize(ix, iy);
	    
		this.setContentPane(splitPane);
		this.setVisible(true);
		// Closing through the window controls does nothing by itself; quitting is left to the
		// window listener and the quit command.
		this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
	}

	////////////////////////////////////////////
	// Getters
	////////////////////////////////////////////		
	
	public ImportTrainingView getImportTrainingView() {
		return this.importTrainingView;	
	}
	
	public TOMAParametersView getParametersView() {
		return this.parametersView;	
	}
	
	public OrganismView getOrganismView() {
		return this.organismView;	
	}
	
	public PublicationUnitsView getPublicationUnitsView() {
		return this.publicationUnitsView;	
	}

	public LocationsView getLocationsView() {
		return this.locationsView;	
	}
	
	public ContactsView getContactsView() {
		return this.contactsView;	
	}		

	public TeachersView getTeachersView() {
		return this.teachersView;	
	}		
	
	public JComponent getContextualView() {
		return this.realContextualView;	
	}
	
	
	public TOMATree getTree() {
		return this.tree;	
	}
	
	
	////////////////////////////////////////////
	// Setters
	////////////////////////////////////////////		
	
	public void setImportTrainingView(ImportTrainingView importTrainingView) {
		this.importTrainingView = importTrainingView;
	}
	
	public void setParametersView(TOMAParametersView parametersView) {
		this.parametersView = parametersView;
	}
	
	public void setOrganismView(OrganismView organismView) {
		this.organismView = organismView;
	}
	
	public void setPublicationUnitsView(PublicationUnitsView publicationUnitsView) {
		this.publicationUnitsView = publicationUnitsView;
	}

	public void setLocationsView(LocationsView locationsView) {
		this.locationsView = locationsView;
	}
	
	public void setContactsView(ContactsView contactsView) {
		this.contactsView = contactsView;
	}
	
	public void setTeachersView(TeachersView teachersView) {
		this.teachersView = teachersView;
	}
	
	/**
	 * The class name test is exact, so a subclass is not wrapped; a null component throws at
	 * getClass after realContextualView has already been set to null.
	 */
	public void setContextualView(JComponent component) {
		this.realContextualView = component;
		
		// TrainingProgrammeAndUnitsView is wrapped in a horizontal box panel
		if(component.getClass().getName().equals("ixredex.toma.view.TrainingProgrammeAndUnitsView")) {
			JPanel panel_tmp = new JPanel();
			panel_tmp.setBackground(TOMAColors.tomaBackgroundColor);
			// The X_AXIS BoxLayout lays the view out in a single row inside the wrapper, and the
			// wrapper, not the view, becomes the scroll pane's viewport.
			panel_tmp.setLayout(new BoxLayout(panel_tmp, BoxLayout.X_AXIS));
			panel_tmp.add(component);		
			contextualView = panel_tmp;
			panelContextual.setViewportView(panel_tmp);
		}
		else {
			contextualView = component;
			panelContextual.setViewportView(component);
		}
	}
	
	public void setTree(TOMATree tree) {
		this.tree = tree;
		// Thirty visible rows sets the preferred height of the tree's scroll viewport; a null
		// argument is stored in the field and then throws here.
		tree.getTree().setVisibleRowCount(30);
		this.panelTree.setViewportView(tree.getTree());								
	}
	
	/**
	 * Upper-cases the item's current text and applies the menu colours and font; a null text is
	 * logged and left as is, while the styling is still applied.
	 */
	private void setMenuItemDesign(JMenuItem item) {
		String s = item.getText();
		if(s != null) {
			item.setText(s.toUpperCase());
		}
		else {
			TOMA.log(TOMA.SEVERE, "TOMAView, trying to set null text to MenuItem");
		}			
		item.setBackground(TOMAColors.menuBackgroundColor);
		item.setForeground(TOMAColors.unclickableTextColor);
		item.setFont(TOMAFonts.buttonsFont);
	}
	
}
