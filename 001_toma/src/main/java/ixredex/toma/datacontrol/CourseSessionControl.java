/*
 * Delegates loading, saving, creating and deleting of one course session to a new CourseSessionDB
 * built for each call. Loading uses the current TOMA language with the all flag set. testSave and
 * testCreate return the helper's testUpdate and testCreate answers unchanged.
 */
package ixredex.toma.datacontrol;

import ixredex.toma.TOMA;
import ixredex.toma.data.CourseSession;
import ixredex.toma.database.CourseSessionDB;

public class CourseSessionControl
    extends SessionControl
{
    public CourseSessionControl()
    {
    }

    public void loadSession(CourseSession cs)
    {
        CourseSessionDB csdb = new CourseSessionDB(cs);
        csdb.loadById(TOMA.getInstance().getTomaParameters().getLanguage(),
                      true);
    }



    public void deleteSession(CourseSession s)
    {
        CourseSessionDB sdb = new CourseSessionDB(s);
        sdb.delete();
    }

    public boolean testSave(CourseSession s)
    {
        CourseSessionDB csdb = new CourseSessionDB(s);
        if (csdb.testUpdate())
            return true;
        return false;
    }

    public void saveSession(CourseSession s)
    {
        CourseSessionDB csdb = new CourseSessionDB(s);
        csdb.update();
    }

    public boolean testCreate(CourseSession s)
    {
        CourseSessionDB csdb = new CourseSessionDB(s);
        if (csdb.testCreate())
            return true;
        return false;
    }

    public void create(CourseSession s)
    {
        CourseSessionDB csdb = new CourseSessionDB(s);
        csdb.create();
    }

}
