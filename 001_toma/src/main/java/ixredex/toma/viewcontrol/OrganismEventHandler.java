/*
 * Routes the organism window's commands: "validate", "removeList" and "new" each go straight to
 * one view method, and "save" checks template elements before storing the organism through
 * OrganismControl. Closing the window only notifies the main TOMA handler.
 */
package ixredex.toma.viewcontrol;

import ixredex.toma.TOMA;
import ixredex.toma.data.Organism;
import ixredex.toma.data.TOMALabels;
import ixredex.toma.datacontrol.OrganismControl;
import ixredex.toma.view.OrganismView;
import ixredex.toma.view.TOMAQuestion;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JOptionPane;

public class OrganismEventHandler extends WindowAdapter implements ActionListener
{
  protected TOMALabels labels = new TOMALabels();
  private OrganismView organismView;
  private OrganismControl organismControl = new OrganismControl();

  public OrganismEventHandler(OrganismView organismView)
  {
    this.organismView=organismView;
  }


  public void actionPerformed(ActionEvent e)
  {
    String actioncommand = e.getActionCommand();
    String action = getAction(actioncommand);

    // Each command word is matched exactly against the text after the first dot, and an unknown
    // word does nothing.
    if(action.compareTo("validate")==0)
    {
      organismView.putAddress();
    }
    else if(action.compareTo("removeList")==0)
    {
       organismView.removeList();
    }
    else if(action.compareTo("save")==0)
    {
      this.saveOrganism();
    }
    else if(action.compareTo("new")==0)
      organismView.emptyAddress();
  }

  /**
   * Lets the main handler record that the organism view has closed; no data is saved or unlocked
   * here.
   */
  public void windowClosing(WindowEvent e)
  {
    TOMAEventHandler tomaHandler = TOMA.getInstance().getHandler();
    tomaHandler.closeOrganismView();
  }

    public void openOrganism(){}


  /**
   * The organism is read from the view only after the template question, so a refused save never
   * reads the data.
   */
  public void saveOrganism()
  {
    boolean ok = true;
    String template = this.testTemplate();
    if( template != null )
    {
      String qTitle = labels.get("ixredex.toma.organism.templateProblemTitle");
      TOMAQuestion question = new TOMAQuestion( template, qTitle );

      if (question.getResult()!=JOptionPane.YES_OPTION)
        ok=false;
    }

    if( ok )
    {
      Organism org = organismView.getData();
      organismControl.saveOrganism(org);
    }

  }

  /**
   * Returns null when the view reports no template problem. Otherwise it returns the problem text
   * framed by the header and save-prompt labels, with a newline before it and a blank line after
   * it.
   */
  public String testTemplate()
  {
    String s = organismView.testTemplateElements();

    if( s != null && !s.equals("") )
    {
      String msg = labels.get("ixredex.toma.organism.templateProblem");
      msg+="\n"+s;
      msg+="\n\n"+labels.get("ixredex.toma.organism.templateProblemSave");
      return msg;
    }
    return null;
  }


  /**
   * Same parsing rule as elsewhere: "4.save" gives 4, a non-numeric prefix gives 0, and a command
   * without a dot throws StringIndexOutOfBoundsException.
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

  /**
   * A command with no dot is returned whole, since indexOf gives -1 and substring(0) keeps
   * everything.
   */
  public String getAction(String action)
  {
      int point = action.indexOf(".");

      return action.substring(point+1);
  }
}
