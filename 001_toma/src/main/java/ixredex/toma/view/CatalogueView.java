/*
 * A Swing panel for editing one catalogue. Its toolbar of icon and text buttons sends every action
 * to a single CatalogueEventHandler, and its form shows the title, the description and read-only
 * creation and modification dates. setData must be called before getData, getId or save, because
 * those methods read the stored Catalogue. getData writes the edited title and description back
 * into that same object and stamps the current time as its modification date. empty clears only
 * the fields, so the stored catalogue stays referenced.
 */
package ixredex.toma.view;

import ixredex.toma.TOMA;
import ixredex.toma.data.Catalogue;
import ixredex.toma.data.TOMAConstants;
import ixredex.toma.data.TOMALabels;
import ixredex.toma.viewcontrol.CatalogueEventHandler;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

public class CatalogueView extends JPanel
{
  /**
   * Built in jbInit with a localised catalogue caption and an etched border.
   */
  TitledBorder titledBorder1;

  GridBagLayout gridBagLayout1 = new GridBagLayout();
  /**
   * All seven toolbar buttons register this single listener.
   */
  CatalogueEventHandler handler;
  protected TOMALabels labels;
  /**
   * The catalogue currently displayed; it is null until setData is first called.
   */
  private Catalogue data;
  
  
        /**
         * jButton1 (save) and jButton2 (delete) show only icons; jButton3 to jButton7 are text
         * buttons for new sub-catalogue, new course, new programme, add and remove.
         */
        TOMAButton jButton1 = new TOMAButton(false);
        TOMAButton jButton2 = new TOMAButton(false);
        TOMAButton jButton3 = new TOMAButton();
        TOMAButton jButton4 = new TOMAButton();
        TOMAButton jButton5 = new TOMAButton();
        TOMAButton jButton6 = new TOMAButton();
        TOMAButton jButton7 = new TOMAButton();
        TOMALabel jLtitle = new TOMALabel();
        TOMATextField jTFtitle = new TOMATextField();
        TOMALabel jLdescription = new TOMALabel();
        TOMATextArea jTAdescription = new TOMATextArea();
        TOMALabel jLcreated = new TOMALabel();
        TOMATextField jTFcreated = new TOMATextField();
        TOMALabel jLmodified = new TOMALabel();
        TOMATextField jTFmodified = new TOMATextField();
        JScrollPane jScrollPane1 = new JScrollPane();
        JScrollPane jScrollPane2 = new JScrollPane();
        /**
         * jPanel1 holds the toolbar row and jPanel2 holds the form.
         */
        JPanel jPanel1 = new JPanel();
        GridBagLayout gridBagLayout2 = new GridBagLayout();
        JPanel jPanel2 = new JPanel();
        GridBagLayout gridBagLayout3 = new GridBagLayout();
  

  //Construct the panel
  public CatalogueView(CatalogueEventHandler h)    {
    handler = h;
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    try
    {
      // labels must exist before jbInit, which reads every caption from it; any exception is
      // logged and its stack trace printed, leaving the panel only partly built.
      labels = new TOMALabels();
      jbInit();
    }
    catch(Exception e)
    {
      TOMA.log(TOMA.SEVERE,"Exception in Init");
      e.printStackTrace();
     }
  }
 
  //Component initialization
  private void jbInit() throws Exception
  {
        // A single zero-width border is shared by the icon buttons and the date fields to remove
        // their default borders.
        EmptyBorder border = new EmptyBorder(0,0,0,0);
    this.setLayout(gridBagLayout1);
    titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),
    labels.get("ixredex.toma.catalogue.catalogue"));
    ImageIcon iSave = new ImageIcon(TOMAConstants.saveImagePath);
    ImageIcon iSavePressed = new ImageIcon(TOMAConstants.savePressedImagePath);
    jButton1.setIcon(iSave);
    jButton1.setBackground(TOMAColors.toolbarColor);
    jButton1.setBorder(border);
    jButton1.setPressedIcon(iSavePressed);
    jButton1.addActionListener(handler);
    // Because every button shares one listener, each gets a distinct dot-prefixed command string
    // so the events it receives can be told apart.
    jButton1.setActionCommand(".save");
    ImageIcon iDelete = new ImageIcon(TOMAConstants.deleteImagePath);
    ImageIcon iDeletePressed = new ImageIcon(TOMAConstants.deletePressedImagePath);
    jButton2.setIcon(iDelete);
    jButton2.setPressedIcon(iDeletePressed);
    jButton2.setBackground(TOMAColors.toolbarColor);
    jButton2.setBorder(border);
    jButton2.addActionListener(handler);
    jButton2.setActionCommand(".delete");
    jButton3.setText(labels.get("ixredex.toma.catalogue.new_sub"));
    jButton3.addActionListener(handler);
    jButton3.setActionCommand(".new");
    jButton4.setText(labels.get("ixredex.toma.catalogue.new_course"));
    jButton4.addActionListener(handler);
    jButton4.setActionCommand(".course");
    jButton5.setText(labels.get("ixredex.toma.catalogue.new_programme"));
    jButton5.addActionListener(handler);
    jButton5.setActionCommand(".prog");
    jButton6.setText(labels.get("ixredex.toma.catalogue.add"));
    jButton6.addActionListener(handler);
    jButton6.setActionCommand(".add");
    jButton7.setText(labels.get("ixredex.toma.catalogue.remove"));
    jButton7.addActionListener(handler);
    jButton7.setActionCommand(".remove");
    jLtitle.setText(labels.get("ixredex.toma.catalogue.title"));
    jTFtitle.setColumns(60);
    jLdescription.setText(labels.get("ixredex.toma.catalogue.description"));
    jTAdescription.setColumns(60);
    jTAdescription.setRows(9);
    jLcreated.setTextWithLowerCase(labels.get("ixredex.toma.catalogue.created"));
    jTFcreated.setBackground(TOMAColors.catalogueColor);
    // The date fields are read-only, use the panel background and have no border, so they read as
    // plain text rather than input.
    jTFcreated.setEditable(false);
    jTFcreated.setColumns(10);
    jTFcreated.setBorder(border);
    jLmodified.setTextWithLowerCase(labels.get("ixredex.toma.catalogue.modified"));
    jTFmodified.setBackground(TOMAColors.catalogueColor);
    jTFmodified.setEditable(false);
    jTFmodified.setColumns(10);
    jTFmodified.setBorder(border);
    jPanel1.setLayout(gridBagLayout2);
    jPanel1.setBackground(TOMAColors.toolbarColor);
    // The save button sits in column 1 and the creation, add and remove buttons in columns 2 to 6,
    // with 20-pixel left insets separating the groups. The glue in column 7 has weightx 1.0 and
    // absorbs all spare width, which pushes delete in column 8 to the right edge.
    jPanel1.add(jButton1,new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 0), 0, 0));
    jPanel1.add(jButton3,new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 20, 3, 0), 0, 0));
    jPanel1.add(jButton4,new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 20, 3, 0), 0, 0));
    jPanel1.add(jButton5,new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 0), 0, 0));
    jPanel1.add(jButton6,new GridBagConstraints(5, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 20, 3, 0), 0, 0));
    jPanel1.add(jButton7,new GridBagConstraints(6, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 0), 0, 0));
    jPanel1.add(Box.createGlue(),new GridBagConstraints(7, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 0, 3, 0), 0, 0));
    jPanel1.add(jButton2,  new GridBagConstraints(8, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 20, 3, 20), 0, 0));
    // The toolbar spans seven columns in row 0 and stretches horizontally to the panel's width.
    this.add(jPanel1, new GridBagConstraints(0, 0, 7, 1, 1.0, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    jPanel2.setLayout(gridBagLayout3);
    jPanel2.setBackground(TOMAColors.catalogueColor);
    // Form rows run from 4 to 7: title, description (row 5 through jScrollPane2), created and
    // modified. Labels sit in column 1 and fields span six columns from column 2. Since
    // GridBagLayout gives empty rows no height, the form starts at the top even though rows 0 to 3
    // are unused.
    jPanel2.add(jLtitle, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    jPanel2.add(jTFtitle,  new GridBagConstraints(2, 4, 6, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    jPanel2.add(jLdescription, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    // The date rows carry weighty 0.1 with a SOUTHWEST anchor, so any extra height in jPanel2 goes
    // to them and they sit low in their cells.
    jPanel2.add(jLcreated,    new GridBagConstraints(1, 6, 1, 1, 0.0, 0.1
            ,GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(10, 5, 0, 0), 0, 0));
    jPanel2.add(jTFcreated,   new GridBagConstraints(2, 6, 6, 1, 0.0, 0.1
            ,GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    jPanel2.add(jLmodified, new GridBagConstraints(1, 7, 1, 1, 0.0, 0.1
            ,GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    jPanel2.add(jTFmodified, new GridBagConstraints(2, 7, 6, 1, 0.0, 0.1
            ,GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    jPanel2.add(jScrollPane2, new GridBagConstraints(2, 5, 6, 1, 0.0, 0.0
             ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    // The text area is placed in the scroll pane's viewport, so a description longer than 9 rows
    // by 60 columns scrolls rather than resizing the form.
    jScrollPane2.getViewport().add(jTAdescription, null);
    // With weighty 1.1 against the toolbar's 1.0, both rows share extra height; fill NONE with a
    // NORTHWEST anchor keeps the form at its preferred size in the top-left corner.
    this.add(jPanel2,  new GridBagConstraints(0, 1, 7, 1, 1.0, 1.1
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
            TOMA.log(TOMA.WARNING,"end init CatalogueView");
  }
  
  
        public Catalogue getData()
        {
          // Mutates the Catalogue passed to setData rather than a copy, and throws a
          // NullPointerException if setData was never called.
          data.setTitle(jTFtitle.getText());
          data.setDescription(jTAdescription.getText());
        
           // The calendar round trip yields the same milliseconds as the new Date, so the stored
           // value is the current instant. It is written on every call, even when nothing was
           // edited.
           Calendar calendar = new GregorianCalendar();
           Date trialtime = new Date();
           calendar.setTime(trialtime);
           java.sql.Date date =new java.sql.Date(calendar.getTime().getTime());
           data.setDateMaj(date);
          return data;
        }
        
        public int getId(){
          // Reads the id from the stored catalogue, so setData must have been called first.
          return data.getIdCatalogue();
        }

          public void setData(Catalogue d)
          {
          TOMA.log(TOMA.WARNING,"setData");
            data = d;
            String title = d.getTitle();
            jTFtitle.setText(title);
            String desc = d.getDescription();
            jTAdescription.setText(desc);
            // Both dates must be non-null, otherwise the toString calls throw before the date
            // fields are filled.
            String dc = d.getDateCreation().toString();
            jTFcreated.setText(dc);
            String dmaj = d.getDateMaj().toString();
            jTFmodified.setText(dmaj);
          }
          
          /**
           * Only collects the form into the catalogue through getData; nothing here persists it.
           */
          public Catalogue save(){
            Catalogue c = getData();
            return c;
          }
          
          /**
           * The stored catalogue is kept, so a later getData would write the emptied title and
           * description into the previously loaded catalogue.
           */
          public void empty(){
            jTFtitle.setText("");
            jTAdescription.setText("");
            jTFcreated.setText("");
            jTFmodified.setText("");
            
          }

            public void refresh() {
	
	
            }
  
  
}
