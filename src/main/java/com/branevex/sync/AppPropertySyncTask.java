/*
 * Saves a list of AppProperty records, one at a time and in list order, through
 * AppPropertyDao.createOrUpdate when run as a Callable whose result is always null. Saving any
 * property whose name starts with investments.flagged.debit.cards. sets the shared static
 * SyncUtils.forceRefresh to true, and nothing here resets it.
 */
package com.branevex.sync;

import com.branevex.db.AppPropertyDao;
import com.branevex.db.model.AppProperty;
import com.branevex.utils.StringUtils;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

final class AppPropertySyncTask
    implements Callable
{

    public Object call()
        throws SQLException
    {
        return saveAll();
    }

    public Void saveAll()
        throws SQLException
    {
        for(Iterator iterator = properties.iterator(); iterator.hasNext();)
        {
            AppProperty appproperty = (AppProperty)iterator.next();
            appPropertyDao.createOrUpdate(appproperty);
            // One matching name is enough to set the flag. An SQLException from createOrUpdate
            // ends the loop at that entry and leaves any flag set by earlier entries in place.
            if(StringUtils.isNotEmpty(appproperty.getName()) && appproperty.getName().startsWith("investments.flagged.debit.cards."))
                SyncUtils.forceRefresh = true;
        }

        return null;
    }

    final List properties;
    final AppPropertyDao appPropertyDao;

    AppPropertySyncTask(List list, AppPropertyDao apppropertydao)
    {
        properties = list;
        appPropertyDao = apppropertydao;
    }
}
