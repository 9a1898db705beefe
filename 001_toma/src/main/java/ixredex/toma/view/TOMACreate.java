package ixredex.toma.view;

import ixredex.toma.TOMA;
import ixredex.toma.data.TOMALabels;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/** La classe <tt>TOMACreate </tt> construit les fenetres de creation 
 * lors des phases d'ajout d'elements pour la session d'apprentissage. 
 * 
 * Attention, cette classe ne gere pas le code de transformation des labels
 * de la vue TOMA; c'est la responsabilite des classes derivees.
 */
public abstract class TOMACreate extends JDialog implements ActionListener
{
/** Bouton pour valider la creation d'une procedure */
	protected TOMAButton ok;
/** Bouton pour annuler la creation d'une procedure */
	protected TOMAButton cancel;

/** Etiquette du message  d'information*/
	protected TOMAMultipleLinesLabel label;
/** Panneaux qui contient les differentes etiquettes et boutons*/
	protected JPanel pane;

/** Panneau qui contient les differentes etiquettes et boutons*/
	protected JPanel questions;

/** Panneau principal de l'application */
	protected TOMAFrame parent;

/**  Objet qui contient les differents libelles de la application.*/
	protected TOMALabels labels = new TOMALabels();

/** Barre de defilement vertical  */
	protected JScrollPane scroll;

/** Constructeur par defaut. Initialise les differents constituants
 *  des fenetres. 
 * <br> Le panneau contient une etiquette et les boutons ok et cancel. 
 * La fenetre est modale.
 */
	public TOMACreate(TOMAFrame parent)
	{
		// The owner is the application's main view and the dialog is modal, so making it visible
		// blocks the caller until it is disposed.
		super(TOMA.getInstance().getTomaView(),"", true);
		
		// Kept so that cancel can show it again. It can differ from the owner passed to super.
		this.parent = parent;

		JPanel boutons;

		pane = new JPanel(); 
		pane.setLayout(new GridBagLayout());

		label = new TOMAMultipleLinesLabel(60);
		pane.add(label, new GridBagConstraints(0,0,2,1,0,0,GridBagConstraints.CENTER,GridBagConstraints.NONE,new Insets(5,5,5,5),0,0));

		questions = new JPanel();
		pane.add(questions, new GridBagConstraints(0,1,2,1,0,0,GridBagConstraints.CENTER,GridBagConstraints.NONE,new Insets(5,5,5,5),0,0));
		
		boutons = new JPanel();
		cancel = new TOMAButton(labels.get("ixredex.toma.create.cancel"));
		cancel.setActionCommand("cancel");
		cancel.addActionListener(this);
		// boutons keeps JPanel's default FlowLayout, which ignores these constraints. The order of
		// the add calls puts cancel to the left of ok.
		boutons.add(cancel, new GridBagConstraints(0,0,1,1,0,0,GridBagConstraints.CENTER,GridBagConstraints.NONE,new Insets(5,20,5,5),0,0));

		ok = new TOMAButton(labels.get("ixredex.toma.create.ok"));
		// No listener is attached to ok here, and actionPerformed below handles only "cancel".
		ok.setActionCommand("create_ok");
		boutons.add(ok, new GridBagConstraints(1,0,1,1,0,0,GridBagConstraints.CENTER,GridBagConstraints.NONE,new Insets(5,5,5,20),0,0));

		pane.add(boutons, new GridBagConstraints(0,2,2,1,0,0,GridBagConstraints.CENTER,GridBagConstraints.NONE,new Insets(5,5,5,20),0,0));

		label.setBackground(TOMAColors.tomaBackgroundColor);	
	    questions.setBackground(TOMAColors.tomaBackgroundColor);
	    boutons.setBackground(TOMAColors.tomaBackgroundColor);
	    setBackground(TOMAColors.tomaBackgroundColor);
		pane.setBackground(TOMAColors.tomaBackgroundColor);

		scroll = new JScrollPane();
		// Content goes through a scroll pane so it can scroll when it is larger than the dialog.
		scroll.getViewport().add(pane);

		this.getContentPane().add(scroll);
	}

/** Elficit l'etiquette avec un message */
	public void setMessage(String message)
	{
		label.setTextWithLowerCase(message);
	}

/** Ajoute au panneau questions une ligne : l'etiquette du libelle labelKey, puis field a sa droite. */
	protected void addRow(int row, String labelKey, JComponent field)
	{
		questions.add(new JLabel(labels.get(labelKey)), new GridBagConstraints(0,row,1,1,0,0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(5,5,5,5),0,0));
		questions.add(field, new GridBagConstraints(1,row,1,1,0,0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(5,5,5,5),0,0));
	}

/**
 * GERE LES EVENTS
 */
	public void actionPerformed(ActionEvent e)
	{
		String cmd = e.getActionCommand();
		// Any other command is ignored here. Cancel closes this dialog first, then shows the
		// parent frame again.
		if (cmd.equals("cancel"))
		{
			dispose();
			parent.show();
		}
	}

	public abstract Object getData();

	/**
	 * Uses the current size, so call it after pack or setSize. For example, a 400x300 dialog on a
	 * 1024x768 screen lands at (312, 234); at size zero, its corner sits at the screen centre.
	 */
	public void center() {
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = this.getSize();
		setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);

	}

}
