/*
 * Loads the contacts of the current TOMA language and sorts them by their string form with
 * QuickSort. Each remaining method wraps one contact in a new ContactDB to create, update, delete,
 * load, lock, unlock or query it.
 */
package ixredex.toma.datacontrol;

import ixredex.toma.TOMA;
import ixredex.toma.data.Contact;
import ixredex.toma.data.Language;
import ixredex.toma.database.ContactDB;

import java.util.Vector;

import toolbox.util.QuickSort;
import toolbox.util.ToStringComparator;

public class ContactsControl
{
   /**
    * Overwritten by each single-contact method with its latest helper, and never read back.
    */
   private ContactDB contactDB;

   public Vector loadContacts(boolean all)
   {
      Vector vcontacts = new Vector();
      // The empty Vector built above is discarded in favour of this result.
      vcontacts = ContactDB.
                        load(TOMA.getInstance().getTomaParameters().getLanguage(),
                             all);
      //tri les contacts
      ToStringComparator comp =
                new ToStringComparator();
      QuickSort sort = new QuickSort(comp);
      vcontacts = sort.qsort(vcontacts);

      return vcontacts;
   }

   public boolean createContact(Contact c)
   {
      contactDB = new ContactDB(c);
      contactDB.create();
      return true;
   }

   public void deleteContact(Contact c)
   {
      contactDB = new ContactDB(c);
      contactDB.delete();
   }

   public void saveContact(Contact c)
   {
      contactDB = new ContactDB(c);
      contactDB.update();
   }

   public void loadContact(Contact c, boolean all)
   {
      Language lng = TOMA.getInstance().getTomaParameters().getLanguage();

      contactDB = new ContactDB(c);
      contactDB.loadById(lng, all);
   }

   public void lockContact(Contact c)
   {
      contactDB = new ContactDB(c);
      contactDB.lock();
   }

   public void unlockContact(Contact c)
   {
      contactDB = new ContactDB(c);
      contactDB.unlock();
   }

   public boolean getLock(Contact c)
   {
      boolean lock = true;
      contactDB = new ContactDB(c);
      lock = contactDB.isLocked();
      return lock;
   }

   public boolean isUsedInTraining(int id)
   {
      // A Contact carrying only the id is built for the usage check, and the field is left
      // unchanged.
      Contact t = new Contact(id);
      ContactDB tdb = new ContactDB(t);
      return tdb.isUsedInTraining();
   }
}
