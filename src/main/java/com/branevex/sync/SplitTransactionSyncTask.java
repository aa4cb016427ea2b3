/*
 * Flags every SplitTransaction in a list as synced and writes each through
 * SplitTransactionDao.update in list order, as a Callable returning null.
 */
package com.branevex.sync;

import com.branevex.db.SplitTransactionDao;
import com.branevex.db.model.SplitTransaction;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

final class SplitTransactionSyncTask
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
        Iterator iterator = transactions.iterator();
        // The do/while(true) leaves only when hasNext is false, so an empty list causes no writes.
        // An SQLException from update propagates out of call() and leaves the later transactions
        // unflagged.
        do
        {
            if(!iterator.hasNext())
                break;
            SplitTransaction splittransaction = (SplitTransaction)iterator.next();
            splittransaction.setSynced(true);
            splitTransactionDao.update(splittransaction, false);
        } while(true);
        return null;
    }

    final List transactions;
    final SplitTransactionDao splitTransactionDao;

    SplitTransactionSyncTask(List list, SplitTransactionDao splittransactiondao)
    {
        transactions = list;
        splitTransactionDao = splittransactiondao;
    }
}
