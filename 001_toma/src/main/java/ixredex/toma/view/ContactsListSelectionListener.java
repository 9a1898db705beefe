/*
 * Reacts to selection changes in one of the two contact lists of a TrainingViewContacts, chosen
 * once through the constructor flag. The selected contact is passed to a ContactsControl and then
 * shown in the matching section of the view.
 */
package ixredex.toma.view;

import ixredex.toma.data.Contact;
import ixredex.toma.datacontrol.ContactsControl;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 *  Cette classe gere les events du type changement de 
 *  selection des JList
 *  Elle declenche l'affichage des donnees de la JList 
 *  selectionnee
 */
class ContactsListSelectionListener implements ListSelectionListener {

    private TrainingViewContacts view;
    /**
     * True binds the listener to the training contacts list and false to the inscription contacts
     * list, for the listener's whole life.
     */
    private boolean trainingContact;
    private ContactsControl control;
    
	public ContactsListSelectionListener(TrainingViewContacts vc, boolean trc) {
		super();
		view = vc;
		trainingContact = trc;
		control = new ContactsControl();
	}
	public void valueChanged(ListSelectionEvent e) {
	    Contact c = null;
  	    if(trainingContact)
           c = (Contact)view.getTrainingContactsList().getSelectedValue();
  	    else
  	       c = (Contact)view.getInscriptionContactsList().getSelectedValue();
  	    // The selection is null when it is cleared, and the view is then left unchanged. Otherwise
  	    // loadContact runs before the view receives the same Contact object.
  	    if(c != null) {
  	      control.loadContact(c, true);
  	      if(trainingContact)
  	         view.setTrainingContactsData(c);
  	      else
  	       view.setInscriptionContactsData(c);
  	    }
	}


}
