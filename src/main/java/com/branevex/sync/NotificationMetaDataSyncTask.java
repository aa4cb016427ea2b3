/*
 * Inserts or updates each NotificationMetaData in a list through
 * NotificationMetaDataDao.createOrUpdate, one at a time in list order, as a Callable whose result
 * is null.
 */
package com.branevex.sync;

import com.branevex.db.NotificationMetaDataDao;
import com.branevex.db.model.NotificationMetaData;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

final class NotificationMetaDataSyncTask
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
        NotificationMetaData notificationmetadata;
        // The save in the update clause runs after the body fetches each element, so every entry
        // is saved exactly once. An SQLException stops the loop and leaves the later entries
        // unsaved.
        for(Iterator iterator = dataList.iterator(); iterator.hasNext(); metaDataDao.createOrUpdate(notificationmetadata))
            notificationmetadata = (NotificationMetaData)iterator.next();

        return null;
    }

    final List dataList;
    final NotificationMetaDataDao metaDataDao;

    NotificationMetaDataSyncTask(List list, NotificationMetaDataDao notificationmetadatadao)
    {
        dataList = list;
        metaDataDao = notificationmetadatadao;
    }
}
