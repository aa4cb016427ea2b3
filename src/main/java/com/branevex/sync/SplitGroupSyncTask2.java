/*
 * Sets synced to true on each SplitGroup in a list and writes it back through
 * SplitGroupDao.update, in list order, as a Callable that returns null.
 */
package com.branevex.sync;

import com.branevex.db.SplitGroupDao;
import com.branevex.db.model.SplitGroup;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

final class SplitGroupSyncTask2
    implements Callable
{

    public Object call()
        throws SQLException
    {
        return markAllSynced();
    }

    public Void markAllSynced()
        throws SQLException
    {
        Iterator iterator = groups.iterator();
        // The loop breaks only when the iterator runs out. An SQLException from update ends the
        // run after the earlier groups have been passed to update.
        do
        {
            if(!iterator.hasNext())
                break;
            SplitGroup splitgroup = (SplitGroup)iterator.next();
            splitgroup.setSynced(true);
            splitGroupDao.update(splitgroup, false);
        } while(true);
        return null;
    }

    final List groups;
    final SplitGroupDao splitGroupDao;

    SplitGroupSyncTask2(List list, SplitGroupDao splitgroupdao)
    {
        groups = list;
        splitGroupDao = splitgroupdao;
    }
}
