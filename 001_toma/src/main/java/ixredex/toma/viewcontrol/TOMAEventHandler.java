package ixredex.toma.viewcontrol;

import ixredex.toma.TOMA;
import ixredex.toma.data.Catalogue;
import ixredex.toma.data.TOMAConstants;
import ixredex.toma.data.TOMALabels;
import ixredex.toma.data.TOMAParameters;
import ixredex.toma.data.TOMATemplate;
import ixredex.toma.data.Training;
import ixredex.toma.data.TrainingCourse;
import ixredex.toma.data.TrainingProgramme;
import ixredex.toma.database.DatabaseFacilities;
import ixredex.toma.database.TOMADatabase;
import ixredex.toma.datacontrol.CatalogueControl;
import ixredex.toma.datacontrol.ImportTEDControl;
import ixredex.toma.datacontrol.TrainingControl;
import ixredex.toma.datacontrol.TrainingCourseControl;
import ixredex.toma.datacontrol.TrainingProgrammeControl;
import ixredex.toma.view.AboutView;
import ixredex.toma.view.CatalogueView;
import ixredex.toma.view.ContactsView;
import ixredex.toma.view.LocationsView;
import ixredex.toma.view.OrganismView;
import ixredex.toma.view.PublicationUnitsView;
import ixredex.toma.view.TOMAError;
import ixredex.toma.view.TOMAFonts;
import ixredex.toma.view.TOMAJTree;
import ixredex.toma.view.TOMALocked;
import ixredex.toma.view.TOMAQuestion;
import ixredex.toma.view.TOMATree;
import ixredex.toma.view.TOMAView;
import ixredex.toma.view.TeachersView;
import ixredex.toma.view.TrainingCourseView;
import ixredex.toma.view.TrainingInCatalogueChooser;
import ixredex.toma.view.TrainingProgrammeAndUnitsView;
import ixredex.toma.view.ViewTrainingCourse;
import ixredex.toma.view.ViewTrainingProgramme;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

import toolbox.util.BrowserControl;

/** This is the main controler of TOMA, handling main window, opening training courses
 *  and training programmes, programme and so on.
 */
public class TOMAEventHandler extends WindowAdapter implements ActionListener,
                                                               TreeSelectionListener
{
    // the control of the tree
    private TOMATreeControl control;

    // the view of the tree
    private TOMAView view;
    
    // the current training course
    private TrainingCourse selectedTrainingCourse;

    // the current programme (and its training units)
    private TrainingProgramme selectedTrainingProgramme;

    // the current catalogue
    private Catalogue selectedCatalogue;

    // the (special) view dialog, that will ask for a training to display
    private TrainingInCatalogueChooser chooseViewTraining;
    
    private TOMALabels labels;

    // control for import from import TED document
    private ImportTEDControl importTedControl = new ImportTEDControl();
    
    // currently selected path
    private TreePath selectedPath;
    
    // we've already warned user when choosing to close the view
    // so this is an indicator to bypass the warning
    private boolean alreadyWarned;
        
    // to open only one view at a time
    LocationsView locationsView;
    TeachersView teachersView;
    ContactsView contactsView;
    OrganismView organismView;
    PublicationUnitsView publicationUnitsView;
    AboutView aboutView;
    /**
     * Each close method clears its field, so the next menu command builds a new window instead of
     * showing the old one.
     */
    public void closeAboutView() { aboutView = null; }
    public void closeLocationsView()  { this.locationsView = null; }
    public void closeTeachersView()  { this.teachersView = null; }
    public void closeContactsView()  { this.contactsView = null; }
    public void closeOrganismView()  { this.organismView = null; }
    public void closePublicationUnitsView() { publicationUnitsView = null; }

    /** Constructor.
     */
    public TOMAEventHandler() 
    {
        control = new TOMATreeControl();
        labels = new TOMALabels();
    }

    /** Open the TOMA view that will display the tree.
     * @return the TOMAView that has been opened
     */
    public TOMAView openTOMAView()
    {
        view = new TOMAView(this, this);
        // Must follow the assignment of view, because openRootTree() calls view.setTree().
        openRootTree();
        return view;
    }

    /** Open the root tree: all trainings catalogues, training courses and
     *  all training programmes are displayed.
     */
    public void openRootTree()
    {
		// create the component that manages the tree
		TOMATree tree = control.createRootTree(true, true, true, true, true,
					TOMA.getInstance().getTomaParameters().getLanguage());
		
		// displays informations when selecting some label in the tree
		tree.addTreeSelectionListener(this);
		
		// tell the view that the TOMATree is created
        view.setTree(tree);
    }

    /** Called when a label on the tree is selected.
     *
     * @param e the selection event
     */
    public void valueChanged(TreeSelectionEvent e)
    {
        // warns user if a window is already opened
        // but if he acknowledged before, it's because
        // he wants to leave the current view without saving
		// so we cancel the warning
        if (!alreadyWarned)
        {
            int result=0;

            // No question on the very first selection, or when the parameter turns the warning
            // off; result stays 0 and the change goes ahead.
            if (selectedPath!=null)
                if (TOMA.getInstance().getTomaParameters().getOpenWarningWindow())
                {
                    TOMAQuestion testOpenWarning = new TOMAQuestion(TOMAFonts.htmlBegin +labels.get("ixredex.toma.changeSelection.confirm") + TOMAFonts.htmlEnd, labels.get("ixredex.toma.changeSelection.confirm.title"));
                    result = testOpenWarning.getResult();
                }

            if (result==JOptionPane.YES_OPTION) // YES or view not opened (so, test skipped)
            {
                TreePath path = e.getPath();
                selectedPath = path;
                // A null result means the node holds no data object. The previous locks and view
                // are then kept, though selectedPath has already moved.
                Object o = control.getSelection(path);
    
                if (o != null)
                {
                    //	unlock the previous selected session or programme
                    unlock();
    
                    // Dispatch compares exact class names, so a subclass of Catalogue,
                    // TrainingCourse or TrainingProgramme matches no branch and opens nothing.
                    String className = o.getClass().getName();
                    TOMA.log(TOMA.WARNING, "------------" + className);
                    if (className.equals("ixredex.toma.data.Catalogue"))
                    {
                        openCatalogue((Catalogue) o);
                    }
                    else if (className.equals(
                            "ixredex.toma.data.TrainingCourse"))
                    {
                        openTrainingCourse((TrainingCourse) o);
                    }
                    else if (className.equals("ixredex.toma.data.TrainingProgramme"))
                    {
                        openTrainingProgramme((TrainingProgramme) o);
                    }
                }
                alreadyWarned = false;
            }
            else // cancel, so we re-set the selection to the previous one
            {
                // Set before restoring the old selection, because that restore can fire this
                // listener again. The flag makes the nested call skip the question and just clear
                // itself, so the user is asked only once.
                alreadyWarned = true;
                view.getTree().getTree().setSelectionPath(selectedPath);
            }
        }
        else
            alreadyWarned = false;
    }

    /** Unlock training courses and programmes that are currently open.
     */
    public void unlock()
    {
        // unlock previous selected catalogue
		if (selectedCatalogue != null)
			(new CatalogueControl()).unlock(selectedCatalogue);

		// unlock previous selected session
		if (selectedTrainingCourse != null)
			(new TrainingCourseControl()).unlock(selectedTrainingCourse);
 
		// unlock previous selected programme or training unit
		if (selectedTrainingProgramme != null)
			(new TrainingProgrammeControl()).unlock(selectedTrainingProgramme);
				
		// Cleared after unlocking so a second unlock(), for example from quit(), does not release
		// the same objects again.
		selectedCatalogue = null;
		selectedTrainingCourse = null;
		selectedTrainingProgramme = null;
        
        TOMAParameters params = TOMA.getInstance().getTomaParameters();
        // In single-station mode every database lock is released as well, not only the three held
        // here; client-server mode keeps other users' locks.
        if (!params.isClientServer())
        DatabaseFacilities.unlockAll();
    }

    /** Open a catalogue, and displays it.
     * @param c the catalogue to open
     */
    public void openCatalogue(Catalogue c)
    {
        TOMA.log(TOMA.WARNING, "TOMAEventHandler.openCatalogue: id=" + new Integer(c.getIdCatalogue()));
        CatalogueControl control = new CatalogueControl();

        // verifies whether the catalogue is currently used by another user,
        boolean locked = control.isLocked(c);
        TOMA.log(TOMA.WARNING, "locked? "+new Boolean(locked));

        // Load, lock, then open the view. The selection field is set only on success, so unlock()
        // never releases a lock this handler did not take.
        if (!locked)
        {
            control.loadCatalogue(c, true, true);
            // locks the catalogue for all other users
            control.lock(c);
            CatalogueEventHandler handler = new CatalogueEventHandler();
            CatalogueView view = handler.openCatalogue(c);
            setContextualView(view);
            // Remembered so the next selection change or quit() releases this lock.
            selectedCatalogue = c;
        }
        else
        {
            // data is locked, cannot open the view
            setContextualView(new TOMALocked(c));
        }
    }
    
    /** Open the training course, and displays it.
     * @param t the training to open
     */
	public void openTrainingCourse(TrainingCourse t)
	{
		TrainingCourseControl control = new TrainingCourseControl();
		
		// verifies whether the session is currently used by another user,
		if (!control.isLocked(t))
		{
			control.loadTraining(t);
			// locks the session for all other users
			control.lock(t);
			TrainingCourseEventHandler handler =
				new TrainingCourseEventHandler();
			TrainingCourseView view = handler.openTraining(t);
			setContextualView(view);
			selectedTrainingCourse = t;
		}
		else
		{
			// data is locked, cannot open the view
			setContextualView(new TOMALocked(t));
		}
	}
	
	/** Open the training programme, and displays it.
	 * @param t the training to open
	 */
	public void openTrainingProgramme(TrainingProgramme t)
	{
		TrainingProgrammeControl control = new TrainingProgrammeControl();
		
		// verifies whether the programme is currently used by another user,
		if (!control.isLocked(t))
		{
			control.loadTraining(t);
			// locks the programme for all other users
			control.lock(t);
			TrainingProgrammeEventHandler handler =
					new TrainingProgrammeEventHandler();
			TrainingProgrammeAndUnitsView view = handler.openTraining(t);
			setContextualView(view);
			selectedTrainingProgramme = t;
		}
		else
		{
			// data is locked, cannot open the view
			setContextualView(new TOMALocked(t));
		}
	}
	
	/** Display a JComponent in the TOMA main view. The JComponent can be a
	 * framed view, or any JComponent object.
	 * @param component the component to display in TOMA
	 */
	public void setContextualView(JComponent component)
	{
		view.setContextualView(component);
	}
	
	/** Open a special view dialog, that will ask the user for some selection.
	 */
	public void openViewTraining()
	{
        chooseViewTraining = new TrainingInCatalogueChooser( labels.get("ixredex.toma.viewtraining.chooseTraining"),
                          labels.get("ixredex.toma.viewtraining.chooseTraining.title"),
                          labels.get("ixredex.toma.viewtraining.chooseTraining.ok"),
                          labels.get("ixredex.toma.viewtraining.chooseTraining.cancel"),
                          true, true, true, true,this);

		// The chooser was given this handler as listener. Renaming its command makes its OK button
		// arrive in actionPerformed as "view_ok", which calls doOpenViewTraining().
		chooseViewTraining.changeActionCommand("view_ok");
		chooseViewTraining.pack();
		chooseViewTraining.setVisible(true);
	}

	/** Opens the chosen Training for View.
	 */
	public void doOpenViewTraining()
	{
		// The id is read before the chooser is disposed. These display windows take no lock,
		// unlike the open methods.
		int id = chooseViewTraining.getIdTraining();
		chooseViewTraining.dispose();
		// A null result, when no training matches the id, shows nothing. Other Training subclasses
		// are ignored too.
		Training t = TrainingControl.getInstance(true, id);
		if (t != null)
		{
			String name = t.getClass().getName();
			if (name.equals("ixredex.toma.data.TrainingCourse"))
			{
				TrainingCourse tc = (TrainingCourse)t;
				TrainingCourseControl control = new TrainingCourseControl();
				control.loadTrainingWithSessions(tc);
				ViewTrainingCourse viewtc = new ViewTrainingCourse(tc);
				viewtc.setVisible(true);
			}
			else if (name.equals("ixredex.toma.data.TrainingProgramme"))
			{
				TrainingProgramme tp = (TrainingProgramme)t;
				TrainingProgrammeControl control = new TrainingProgrammeControl();
				control.loadTrainingWithSessions(tp);
				ViewTrainingProgramme viewtp = new ViewTrainingProgramme(tp);
				viewtp.setVisible(true);
			}
		}
	}

	/** Manages main menu actions.
	 */
	public void actionPerformed(ActionEvent e)
	{
		String cmd = e.getActionCommand();
		if (cmd.equals("view"))
		{
			openViewTraining();
		}
		else if (cmd.equals("view_ok"))
		{
			doOpenViewTraining();
		}
		else if (cmd.equals("import"))
		{
			importTedControl.openFile();
		}
		else if (cmd.equals("parameters"))
		{
			TOMAParametersEventHandler handler = new TOMAParametersEventHandler();
			handler.openTOMAParameters();
		}
		else if (cmd.equals("quit"))
		{
			quit();
		}
		else if (cmd.equals("locations"))
		{
            // One window per kind: the first command creates and packs it, later ones show the
            // existing window until its close method clears the field.
            if (locationsView == null)
            {
                locationsView = new LocationsView();
                locationsView.pack();
            }
            else
                locationsView.show();
		}
		else if (cmd.equals("contacts"))
		{
            if (this.contactsView == null)
            {
                contactsView = new ContactsView();
                contactsView.pack();
            }
            else
                contactsView.show();
		}
		else if (cmd.equals("teachers"))
		{
            if (this.teachersView == null)
            {
                teachersView = new TeachersView();
                teachersView.pack();
            }
            else
                teachersView.show();
		}
		else if (cmd.equals("organism"))
		{
            if (this.organismView == null)
            {
                organismView = new OrganismView();
                organismView.pack();
            }
            else
                organismView.show();
		}
		else if (cmd.equals("publicationUnits"))
		{
			if (this.publicationUnitsView == null)
			{
				publicationUnitsView = new PublicationUnitsView();
				publicationUnitsView.pack();
			}
            else
                publicationUnitsView.show();
		}
        else if (cmd.equals("help"))
        {
            // The help path is resolved against the working directory.
            File fileTemp = new File(TOMAConstants.helpPath);
            String path = fileTemp.getAbsolutePath();
            TOMAParameters param = TOMA.getInstance().getTomaParameters();
            String browser = param.getBrowser();
            if (browser!=null)
                if (browser.compareTo("")!=0)
                    BrowserControl.displayURL(path, browser);
                else
                    BrowserControl.displayURL("file://" + path, null);
            else
                BrowserControl.displayURL("file://" + path, browser);
        }
        else if(cmd.equals("about"))
        {
            if (aboutView == null)
            {
                aboutView = new AboutView(labels.get("ixredex.toma.aboutview.title"));
                aboutView.pack();
                aboutView.center();
                aboutView.show();
            }
            else
                aboutView.show();
        }
	}


	/** To leave TOMA. A confirmation is asked.
	 */
	public void quit()
	{
        TOMAQuestion question = new TOMAQuestion(
                        TOMAFonts.htmlBegin + labels.get("ixredex.toma.quit.confirm") + TOMAFonts.htmlEnd,
                        labels.get("ixredex.toma.quit.confirm.title")
                                    );
		if (question.getResult() == JOptionPane.YES_OPTION)
		{
            // Locks are released before the database is closed, since releasing them goes through
            // the database. Declining the question leaves everything open.
            unlock();
			TOMADatabase.close();
			System.exit(0);
		}
	}

	/** Manage the window closing
	 */
	public void windowClosing(WindowEvent e)
	{
		// Closing the main window goes through the same confirmation as the quit command.
		quit();
	}
	
	/** Opens the TOMA Templates
	 */
	public TOMATemplate openTemplate()
	{
		// The template is returned in every case, loaded or not, so callers get no failure signal
		// from the return value.
		TOMATemplate template = new TOMATemplate();
		
		boolean ok;
		
		// title of the error window (if any)
		String title = labels.get("ixredex.toma.template.problem.title");

        TOMA.log(TOMA.WARNING, "TOMAEventHandler.openTemplate");
		
		// first verification: is there any template file available?
		ok = template.aTemplateFileIsGiven();
		// With no template file given, the method returns without any error window.
		if (ok)
		{
            // open the template file. Is it valid?
            ok = template.openTemplateDocument();
            if (!ok)
            {
                new TOMAError(TOMAFonts.htmlBegin + labels.get("ixredex.toma.template.documentProblem") + TOMAFonts.htmlEnd, title);
            }
            else
            {
                // ok, can open the template, so load() TOMA templates information
                ok = template.isTemplateValid();
                if (!ok)
                {
                    // One paragraph per validation message inside the HTML wrapper.
                    String message = TOMAFonts.htmlBegin + labels.get("ixredex.toma.template.validityProblem");
                    Vector messages = template.getValidationMessages();
                    Iterator it = messages.iterator();
                    while (it.hasNext())
                    {
                        String msg = (String)it.next();
                        message += "<P>" + msg + "</P>";
                    }
                    message += "<BR/>" + TOMAFonts.htmlEnd;

                    new TOMAError(message, title, true, 700, 300);
                    // An invalid template is never passed to load().
                    return template;
                }

                ok = template.load();
                if (!ok)
                {
                    String message = labels.get("ixredex.toma.template.loadProblem");
                    new TOMAError(message, title);
                }
            }
		}
		return template;
	}

    /** Update the tree of trainings catalogues / training sessions / programmes
     */
    public void updateTree()
    {
        TOMAJTree tree = TOMA.getInstance().getTomaView().getTree().getTree();
        // The current selection path is handed to the tree control; it may be null when nothing is
        // selected.
        TreePath path = tree.getSelectionPath();
        control.updateTree(path);
    }
}
