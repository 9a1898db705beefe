/*
 * Mediates between callers and CatalogueDB: each operation wraps the catalogue in a CatalogueDB
 * and delegates loading, creation, update, deletion, locking and permission tests, using the
 * language from the global TOMA parameters. The desktop methods fetch the root catalogue for that
 * language, change its training vector, then update and unlock it. moveDesktop then also removes
 * the training from its source catalogue.
 */
package ixredex.toma.datacontrol;

import ixredex.toma.TOMA;
import ixredex.toma.data.Catalogue;
import ixredex.toma.data.Language;
import ixredex.toma.data.Training;
import ixredex.toma.database.CatalogueDB;

import java.util.Vector;

public class CatalogueControl
{
    /**
     * Replaced by most methods with the helper they last built, and read back only by
     * loadCatalogue(boolean).
     */
    private CatalogueDB catalogueDB;

    public Catalogue loadCatalogue(boolean all)
    {
        CatalogueDB catalogueDB = this.catalogueDB;
        // putDesktop calls getRootCatalogue through the class name, so it is static and this
        // result does not depend on which helper the field holds, even a null one.
        Catalogue catalogue = catalogueDB.getRootCatalogue(
            TOMA.getInstance().getTomaParameters().getLanguage(),
            all);
        return catalogue;
    }

    public Catalogue loadCatalogue(int id)
    {
        return loadCatalogue(id, true, true);
    }

    public Catalogue loadCatalogue(int id, boolean all, boolean withLists)
    {
        // Builds a fresh Catalogue for the id, which loadById fills in place.
        Catalogue c = new Catalogue(id);
        catalogueDB = new CatalogueDB(c);
        catalogueDB.
            loadById(TOMA.getInstance().getTomaParameters().getLanguage(),
                     all,
                     withLists);
        return c;
    }

    public Catalogue loadCatalogue(Catalogue c)
    {
       return loadCatalogue(c, true, true);
    }

    public Catalogue loadCatalogue(Catalogue c, boolean all, boolean withLists)
    {
        // Uses a local helper, so unlike the id overload this leaves the field as it was; c itself
        // is filled and returned.
        CatalogueDB cdb = new CatalogueDB(c);
        cdb.loadById(TOMA.getInstance().getTomaParameters().getLanguage(),
                     all,
                     withLists);
        return c;
    }

    public boolean createCatalogue(Catalogue c)
    {
        catalogueDB = new CatalogueDB(c);
        catalogueDB.create();
        return true;
    }

    public void deleteCatalogue(Catalogue c)
    {
        catalogueDB = new CatalogueDB(c);
        catalogueDB.delete();
    }

    public void saveCatalogue(Catalogue c)
    {
        catalogueDB = new CatalogueDB(c);
        catalogueDB.update();
    }

    public void lock(Catalogue c)
    {
        catalogueDB = new CatalogueDB(c);
        catalogueDB.lock();
    }

    public void unlock(Catalogue c)
    {
        catalogueDB = new CatalogueDB(c);
        catalogueDB.unlock();
    }

    public boolean isLocked(Catalogue c)
    {
        boolean lock = true;
        catalogueDB = new CatalogueDB(c);
        lock = catalogueDB.isLocked();
        return lock;
    }

    public boolean testCreate(Catalogue c)
    {
        boolean create = true;
        catalogueDB = new CatalogueDB(c);
        create = catalogueDB.testCreate();
        return create;
    }

    public boolean testUpdate(Catalogue c)
    {
        boolean update = true;
        catalogueDB = new CatalogueDB(c);
        update = catalogueDB.testUpdate();
        return update;
    }

    /**
     * Appends every training of c to the root desktop catalogue of the current language, saves it,
     * then unlocks it. c is not changed, and a training already on the desktop is not added again.
     */
    public void putDesktop(Catalogue c)
    {
        Language lng = TOMA.getInstance().getTomaParameters().getLanguage();
        Catalogue desktop = CatalogueDB.getRootCatalogue(lng, true);
        Vector vdesktop = desktop.getTrainings();
        Vector vtrainings = c.getTrainings();
        int i = 0;
        for (i = 0; i < vtrainings.size(); i++)
        {
           boolean onDesktop = false;
           int id = ( (Training) vtrainings.elementAt(i)).getIdTraining();
           // Matching is by training id only: with desktop ids {3,8} and c holding ids {8,9}, only
           // the training with id 9 is appended.
           for (int j = 0; j < vdesktop.size(); j++)
              if ( ( (Training) vdesktop.elementAt(j)).getIdTraining() == id)
                 onDesktop = true;
           if (!onDesktop)
              vdesktop.addElement(vtrainings.elementAt(i));
        }
        CatalogueDB catalogueDB = new CatalogueDB(desktop);
        catalogueDB.update();
        catalogueDB.unlock();
    }

    public void moveDesktop(Catalogue c, Training t)
    {

        Language lng = TOMA.getInstance().getTomaParameters().getLanguage();
        Catalogue desktop = CatalogueDB.getRootCatalogue(lng, true);
        Vector vdesktop = desktop.getTrainings();
        // Unlike putDesktop, no id check is made, so t is appended even when the desktop already
        // holds a training with its id.
        vdesktop.addElement(t);
        CatalogueDB catalogueDB = new CatalogueDB(desktop);
        catalogueDB.update();
        catalogueDB.unlock();
        // The source catalogue loses t only after the desktop has been updated and unlocked.
        deleteTraining(c, t);
    }

    public void deleteTraining(Catalogue c, Training t)
    {

        catalogueDB = new CatalogueDB(c);
        Vector vtrainings = c.getTrainings();
        int i = 0;
        // Walks backwards so that a removal does not shift entries still to be checked: with ids
        // [4,4,7] and t's id 4, index 1 then index 0 go, leaving [7].
        for (i = vtrainings.size() - 1; i >= 0; i--)
        {
             if (t.getIdTraining() == ( (Training) vtrainings.
                                       elementAt(i)).getIdTraining())
                 vtrainings.removeElementAt(i);
        }
        c.setTrainings(vtrainings);
        catalogueDB.update();
    }

    public void addTraining(Catalogue c, Training t)
    {

        catalogueDB = new CatalogueDB(c);
        Vector vtrainings = c.getTrainings();
        // Appends without an id check, so the same training can end up listed twice.
        vtrainings.addElement(t);
        catalogueDB.update();
    }

}
