/*
 * Handles the buttons of a training-import dialog, choosing the operation from the text after the
 * first dot of the action command. The "import" command first stores the dialog's current
 * location, contact, teacher and unit choices. It then builds a TrainingXML object and checks its
 * locations, teachers, contacts and units. If a training of the same kind already exists, it may
 * be deleted and checked again before the new one is written to the temporary XML file and
 * imported. The other commands store one choice and show the matching panel, or toggle an import
 * selection, and "cancel" closes the dialog.
 */
package ixredex.toma.viewcontrol;

import ixredex.ted.SaveXML;
import ixredex.ted.TedXML;
import ixredex.ted.TrainingCourseXML;
import ixredex.ted.TrainingProgrammeXML;
import ixredex.ted.TrainingXML;
import ixredex.toma.TOMA;
import ixredex.toma.data.TOMAConstants;
import ixredex.toma.datacontrol.ImportTEDControl;
import ixredex.toma.external.XMLImport;
import ixredex.toma.view.ImportTrainingView;
import ixredex.toma.view.TOMATree;
import ixredex.toma.view.TrainingView;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

public class ImportTEDEventHandler extends WindowAdapter implements ActionListener
{
  private TOMATreeControl treecontrol = new TOMATreeControl();
  private ImportTrainingView importView;
  private ImportTEDControl control = new ImportTEDControl();
  private XMLImport imp = new XMLImport();

  public ImportTEDEventHandler(ImportTrainingView importView)
  {
    this.importView=importView;
  }

  public void actionPerformed(ActionEvent e)
  {
    // testcreate starts true and is only replaced by the result of testTraining; testreplace is
    // only set when that first test fails.
    boolean testcreate = true;
    boolean testreplace = false;
    String actioncommand = e.getActionCommand();
    String action = getAction(actioncommand);

    // compareTo returning 0 means the two strings are equal, so each branch matches one exact
    // command word.
    if(action.compareTo("cancel")==0)
      importView.dispose();
    else if(action.compareTo("import")==0)
    {
      // All four choices are stored before saveObjectTedXML builds the training object.
      importView.saveChoiceLocation();
      importView.saveChoiceContact();
      importView.saveChoiceTeacher();
      importView.saveUnit();

      TrainingXML t = importView.saveObjectTedXML();
      Vector vcat = importView.gestCatalogues();
      // With &&, once one check fails, the later test calls are not made at all.
      boolean test = control.testLocations(t);
      test = test && control.testTeachers(t);
      test = test && control.testContacts(t);
      test = test && control.testUnits(t);
      TOMA.log(TOMA.WARNING, "Test des units: "+test);
      control.testDomains(t);
      control.testOrganism(t);
      if(test)
      {
          testcreate = control.testTraining(t);
          // en cas de formation dans la base de donn\u00e9e.
          if(!testcreate)
          {
            // When the first testTraining fails, the stored training is deleted only if
            // replaceTraining returns true; testTraining is then run again, and the import goes on
            // only if it now passes.
            testreplace = control.replaceTraining(t);
            if(testreplace)
              control.deleteTraining(t);
            testcreate = control.testTraining(t);
          }
          if(testcreate)
          {
            // sauver le training
            TedXML ted = new TedXML();

            // Any training that is not a TrainingCourseXML is cast to TrainingProgrammeXML, so a
            // third subclass would throw ClassCastException here.
            if(t instanceof TrainingCourseXML)
              ted.addTrainingCourse((TrainingCourseXML)t);
            else
              ted.addTrainingProgramme((TrainingProgrammeXML)t);

            // The training is written to the temporary XML file before importTraining runs,
            // together with the catalogue vector taken from the dialog.
            SaveXML save = new SaveXML(TOMAConstants.temporaryXMLFile);
            save.save(ted);
            imp.importTraining(t,vcat);
            TOMATree tree = TOMA.getInstance().getTomaView().getTree();
            tree.getTree().treeDidChange();
            // The path closest to point (0,0) is the topmost row of the tree, and updateTree
            // starts from there.
            treecontrol.updateTree(tree.getTree().getClosestPathForLocation(0,0));
            TrainingView.refreshLocations();
            TrainingView.refreshTeachers();
            TrainingView.refreshContacts();
            // le fermer.
            importView.dispose();
          }
      }
    }
    else if (action.compareTo("contact")==0)
    {
      importView.saveChoiceContact();
      importView.showContact();
    }
    else if (action.compareTo("location")==0)
    {
      importView.saveChoiceLocation();
      importView.showLocation();
    }
    else if (action.compareTo("teacher")==0)
    {
      importView.saveChoiceTeacher();
      importView.showTeacher();
    }
    else if (action.compareTo("unit")==0)
    {
      importView.saveUnit();
      importView.showUnit();
    }
    else if (action.compareTo("timport")==0)
    {
      importView.selecttimport();
    }
    else if (action.compareTo("limport")==0)
    {
      importView.selectlimport();
    }
    else if (action.compareTo("cimport")==0)
    {
      importView.selectcimport();
    }
  }

  /**
   * Returns everything after the first dot, so "2.import" gives "import"; with no dot, indexOf is
   * -1 and the whole string comes back.
   */
  public String getAction(String action)
  {
    int point = action.indexOf(".");

    return action.substring(point+1);
  }

  public void windowClosing(WindowEvent e)
  {
  }

  public void importTED(){}
  public void openFileChooser(){}
  public void openImportTraining(){}
  public void importTraining(){}
  public void importTEDFile(){}
}
