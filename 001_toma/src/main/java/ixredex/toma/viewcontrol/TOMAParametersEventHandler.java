/*
 * Drives the parameters dialog: it fills a TOMAParametersView with stored parameters and reacts to
 * the view's action commands. The "ok" command reads the edited values back out of the view, hands
 * them to TOMAParametersControl for saving and closes the view. The two browse commands open a
 * file chooser and write the chosen path into the view's data, as the template file or as the
 * browser. The view is the state shared between calls: each edit goes from the view to a
 * parameters object and back into the view.
 */
package ixredex.toma.viewcontrol;

import ixredex.toma.data.TOMALabels;
import ixredex.toma.data.TOMAParameters;
import ixredex.toma.datacontrol.TOMAParametersControl;
import ixredex.toma.view.TOMAFileChooser;
import ixredex.toma.view.TOMAFileFilter;
import ixredex.toma.view.TOMAParametersView;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFileChooser;

public class TOMAParametersEventHandler extends WindowAdapter
    implements ActionListener {

  /**
   * Dialog whose data every action reads and rewrites; it is set by the first constructor or by
   * openTOMAParameters, and one of them must run before any action method.
   */
  private TOMAParametersView parametersView;
  /**
   * Filled only by the no-argument constructor and used only to fill the view in
   * openTOMAParameters; the view-taking constructor leaves it unset.
   */
  private TOMAParameters params;

  public TOMAParametersEventHandler(TOMAParametersView view) {
    this.parametersView = view;
  }

  public TOMAParametersEventHandler() {
    // Loads the stored values up front so that openTOMAParameters can show them straight away.
    this.params = new TOMAParameters();
    this.params.load();
  }

  public void openTOMAParameters() {
    this.parametersView = new TOMAParametersView();
    this.parametersView.setData(this.params);
  }

  /**
   * Dispatches on the command string; a null or unknown command does nothing.
   */
  public void actionPerformed(ActionEvent e) {
    String cmd = e.getActionCommand();
    if (cmd != null) {
      if (cmd.equals("ok"))
        saveParameters();
      else if (cmd.equals("browse"))
        browse();
      else if (cmd.equals("browseBrowser"))
        browseBrowser();
    }
  }

  /**
   * Empty override, so closing the window saves nothing through this handler; values are written
   * only on "ok".
   */
  public void windowClosing(WindowEvent e) {}

  public void saveParameters() {
    // The values are taken from the view and saved before the view is disposed.
    TOMAParameters params = this.parametersView.getData();
    TOMAParametersControl.saveParameters(params);
    this.parametersView.dispose();
  }

  public void browse() {
    TOMALabels labels = new TOMALabels();
    TOMAFileChooser fileChooser = new TOMAFileChooser(this.parametersView,
                                                      labels.get(
        "ixredex.toma.parameters.filechoosertitle"),
                                                      labels.get(
        "ixredex.toma.parameters.filechooseracceptbutton"),
                                                      labels.get(
        "ixredex.toma.parameters.filechoosercancelbutton"));
    // Limits the choice to the xml filter; browseBrowser adds no filter, so any file can be picked
    // there.
    TOMAFileFilter filter = new TOMAFileFilter(TOMAFileFilter.xml);
    fileChooser.addTOMAFileFilter(filter);
    int ret = fileChooser.showOpenDialog();
    // Only an approved choice changes the data; cancelling leaves the view as it was.
    if (ret == JFileChooser.APPROVE_OPTION) {
      String path = fileChooser.getSelectedPath();
      // Starts from the view's current data, so everything else it holds is carried over and only
      // the template file changes.
      TOMAParameters params = this.parametersView.getData();
      params.setTemplateFile(path);
      this.parametersView.setData(params);
    }
  }

  public void browseBrowser() {
    TOMALabels labels = new TOMALabels();
    TOMAFileChooser fileChooser = new TOMAFileChooser(this.parametersView,
                                                      labels.get(
        "ixredex.toma.parameters.browser.filechoosertitle"),
                                                      labels.get(
        "ixredex.toma.parameters.filechooseracceptbutton"),
                                                      labels.get(
        "ixredex.toma.parameters.filechoosercancelbutton"));
    int ret = fileChooser.showOpenDialog();
    if (ret == JFileChooser.APPROVE_OPTION) {
      String path = fileChooser.getSelectedPath();
      TOMAParameters params = this.parametersView.getData();
      params.setBrowser(path);
      this.parametersView.setData(params);
    }
  }

}
