/*
 * Drives the locations window: "new" opens a creation dialog, "create_ok" checks the entered name
 * and creates the location, "save" checks and saves the selected location, and "delete" removes
 * it. After each of these commands the location lists in TrainingView are refreshed. Names are
 * checked against the database through LocationDB before any create or save. Closing the window
 * tells the main TOMA handler and unlocks the location still shown, if there is one.
 */
package ixredex.toma.viewcontrol;

import ixredex.toma.TOMA;
import ixredex.toma.data.Location;
import ixredex.toma.data.TOMALabels;
import ixredex.toma.database.LocationDB;
import ixredex.toma.datacontrol.LocationsControl;
import ixredex.toma.view.CreateLocation;
import ixredex.toma.view.LocationsView;
import ixredex.toma.view.TOMAError;
import ixredex.toma.view.TOMAFonts;
import ixredex.toma.view.TOMAQuestion;
import ixredex.toma.view.TrainingView;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JOptionPane;

public class LocationsEventHandler extends WindowAdapter implements ActionListener{

    private LocationsView locationsView;
    protected TOMALabels labels = new TOMALabels();

    private LocationsControl control = new LocationsControl();
    private CreateLocation create;
    /**
     * Loaded once, in the constructor, with loadLocations(false).
     */
    private Vector locations;
    /**
     * Set to true each time the creation dialog opens; nothing in this class sets it back to
     * false.
     */
    public boolean newLocation;

    public LocationsEventHandler(LocationsView locationsView)
    {
        this.locationsView=locationsView;
        locations = control.loadLocations(false);
    }

    public void refreshLocationsOtherLists()
    {
        TrainingView.refreshLocations();
    }

    public void actionPerformed(ActionEvent e)
    {
        String actioncommand = e.getActionCommand();
        String action = getAction(actioncommand);

        if(action.compareTo("new")==0)
        {
            // result stays 0, the value of JOptionPane.YES_OPTION, unless the question is shown,
            // so the dialog opens without asking when warnings are off or no location is selected.
            int result = 0;
            if (TOMA.getInstance().getTomaParameters().getOpenWarningWindow() &&
                    locationsView.locationSelected())
            {
                TOMAQuestion tq = new TOMAQuestion(
                        TOMAFonts.htmlBegin + labels.get("ixredex.toma.changeSelection.location.confirm") + TOMAFonts.htmlEnd,
                        labels.get("ixredex.toma.changeSelection.location.confirm.title"));
                result = tq.getResult();
            }

            if(result==0)
            {
                newLocation = true;
                create = new CreateLocation(this, locationsView);
                create.pack();
                create.center();
                create.show();
                refreshLocationsOtherLists();
            }
        }
        else if(action.compareTo("delete")==0)
        {
            deleteLocation();
            // Clears the view's oldLocation after the delete attempt, even when the user declined
            // it.
            locationsView.oldLocation=null;
            refreshLocationsOtherLists();
        }
        else if(action.compareTo("save")==0)
        {
            // The view's own save runs first, and only then are the view's data read and checked
            // by saveLocation.
            locationsView.save();
            saveLocation();
            refreshLocationsOtherLists();
        }
        else if(action.compareTo("create_ok")==0)
        {
            createLocation();
            // The view's counter goes back to zero after every create attempt, even one refused
            // for an empty or existing name.
            locationsView.counterToZero();
            refreshLocationsOtherLists();
        }
    }

    public void windowClosing(WindowEvent e)
    {
        TOMAEventHandler tomaHandler = TOMA.getInstance().getHandler();
        tomaHandler.closeLocationsView();
        // getData may return null here, so the location is unlocked only when one is shown.
        Location l = locationsView.getData();
        if( l != null )
            control.unlockLocation(l);
    }

    public void openLocations(){}
    public void refreshLocations(){}
    public void openLocation(){}

    public void createLocation()
    {
        // récup des message d'erreur
        String message1 = labels.get("ixredex.toma.location.error.creation.empty");
        String message2 = labels.get("ixredex.toma.location.error.creation.exist");
        String title = labels.get("ixredex.toma.location.error.creation.title");

        // The name typed in the creation dialog; it is compared with "" below, so a null value
        // would throw.
        String denomination = (String)create.getData();

        // on déverouille l'éventuelle location sélectionnée dans la vue
        try
        {
            // Any NullPointerException from reading or unlocking the current location is ignored,
            // so creation goes on when there is nothing to unlock.
            Location data = locationsView.getData();
            control.unlockLocation(data);
        }
        catch(NullPointerException np)
        {}

        // The checks run in order: an empty name gives message1, a name already in the database
        // gives message2, and only a new non-empty name is created.
        if(denomination.compareTo("")==0)
            new TOMAError(message1,title);
        else if (this.locationexists(denomination))
            new TOMAError(message2,title);
        else
        {
            Location l = new Location();
            l.setDenomination(denomination);

            control.createLocation(l);
            create.hide();
            locationsView.show();
            locationsView.refresh();
            // The id is read after control.createLocation(l) has run, and the view then selects
            // the row with that id.
            locationsView.selectLocation(l.getIdLocation());
        }
    }

    public void saveLocation()
    {
        // récup des message d'erreur
        String message1 = labels.get("ixredex.toma.location.error.save.empty");
        String message2 = labels.get("ixredex.toma.location.error.save.exist");
        String title = labels.get("ixredex.toma.location.error.save.title");
        // A selected location is expected: data is used below without a null check.
        Location data = locationsView.getData();

        String denomination = data.getDenomination();

        // on vérifie à l'aide du LocationDB si le nom existe déjà!
        LocationDB ldb = new LocationDB(data);

        // An empty name gives the empty-name message (testUpdate then fails too); any other false
        // from testUpdate means the name is taken. Either way the location is reloaded from the
        // database to reset the view, and nothing is saved.
        boolean update = ldb.testUpdate();
        if ((denomination.compareTo("")==0) || !update)
        {
            if(denomination.compareTo("")==0)
                new TOMAError(message1,title);
            else
                new TOMAError(message2,title);
            // permet le reset de l'objet dans la vue
            // via la base de donnees.
            control.loadLocation(data, false);
            locationsView.setData(data);
            locationsView.repaint();
            return;
        }


        // ok becomes false only when template problems exist and the user answers anything other
        // than Yes; in that case nothing is saved and no message is shown.
        boolean ok = true;
        String template = this.testTemplate();
        if( template != null )
        {
          String qTitle = labels.get("ixredex.toma.location.templateProblemTitle");
          TOMAQuestion question = new TOMAQuestion( template, qTitle );

          if (question.getResult()!=JOptionPane.YES_OPTION)
            ok=false;
        }

        if( ok )
        {
          control.saveLocation(data);
        }
    }

    /**
     * Returns null when the view reports no problem, whether null or an empty string. Otherwise it
     * returns the header label, a newline, the problem text, a blank line and the save prompt.
     */
    public String testTemplate()
    {
      String s = locationsView.testTemplateElements();

      if( s != null && !s.equals("") )
      {
        String msg = labels.get("ixredex.toma.location.templateProblem");
        msg+="\n"+s;
        msg+="\n\n"+labels.get("ixredex.toma.location.templateProblemSave");
        return msg;
      }
      return null;
    }

    public void deleteLocation()
    {
        String question1 = labels.get("ixredex.toma.location.error.delete.used");
        String question2 = labels.get("ixredex.toma.location.error.delete.question");
        String title = labels.get("ixredex.toma.location.error.save.title");
        int result = 0;

        Location data = locationsView.getData();
        if (data == null)
            return;
        int id = data.getIdLocation();
        // Only a location used in a training gets a confirmation question; an unused one is
        // deleted at once. Either way result must stay 0 (Yes).
        if ( control.isUsedInTraining(id) )
        {
            TOMAQuestion question = new TOMAQuestion(question1+" "+question2,title);
            result = question.getResult();
        }

        if( result == 0 )
        {
            control.deleteLocation(data);
            locationsView.refresh();
        }
    }

    public boolean locationexists(String denomination)
    {
        // A temporary Location holding only the name is enough for LocationDB to test it.
        Location l = new Location();
        l.setDenomination(denomination);
        // on vérifie à l'aide du LocationDB si le nom existe déjà!
        LocationDB ldb = new LocationDB(l);
        // testCreate indique si la création est possible,
        // il faut donc inverser le résultat du test.
        return !ldb.testCreate();
    }


    /**
     * Parses the text before the first dot as an int: "3.delete" gives 3, "x.delete" gives 0. With
     * no dot, substring(0,-1) throws StringIndexOutOfBoundsException.
     */
    public int getIndex(String action)
    {
        int index=0;
        int point = action.indexOf(".");
        String substring = action.substring(0,point);
        try
        {
            index = Integer.parseInt(substring);
        }
        catch(NumberFormatException np){}

        return index;
    }

    public String getAction(String action)
    {
        int point = action.indexOf(".");

        return action.substring(point+1);
    }
}
