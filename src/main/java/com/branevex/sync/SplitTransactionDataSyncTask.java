/*
 * Marks each SplitTransactionData entry in a list as synced and saves it with
 * SplitTransactionDataDao.update, in list order, as a Callable whose result is null.
 */
package com.branevex.sync;

import com.branevex.db.SplitTransactionDataDao;
import com.branevex.db.model.SplitTransactionData;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

final class SplitTransactionDataSyncTask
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
        Iterator iterator = dataList.iterator();
        // The loop exits only through the hasNext check, so an empty list writes nothing. Each
        // entry is flagged before its update, so if the update throws, that entry stays flagged in
        // memory and the rest are skipped.
        do
        {
            if(!iterator.hasNext())
                break;
            SplitTransactionData splittransactiondata = (SplitTransactionData)iterator.next();
            splittransactiondata.setSynced(true);
            splitTransactionDataDao.update(splittransactiondata, false);
        } while(true);
        return null;
    }

    final List dataList;
    final SplitTransactionDataDao splitTransactionDataDao;

    /**
     * Stores the list reference as given, so the entries are read only when call() runs and
     * changes made to the list before then are seen.
     */
    SplitTransactionDataSyncTask(List list, SplitTransactionDataDao splittransactiondatadao)
    {
        dataList = list;
        splitTransactionDataDao = splittransactiondatadao;
    }
}
