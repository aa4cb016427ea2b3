/*
 * Marks each BillPaymentTransactionLog in a list as synced and writes it back with
 * BillPaymentTransactionLogDao.update, in list order, as a Callable that returns null.
 */
package com.branevex.sync;

import com.branevex.db.BillPaymentTransactionLogDao;
import com.branevex.db.model.BillPaymentTransactionLog;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

final class BillPaymentTransactionLogSyncTask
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
        Iterator iterator = logs.iterator();
        // The do/while(true) exits only through the hasNext check, so an empty list writes
        // nothing. An SQLException from update ends the run after the earlier logs have already
        // been passed to update.
        do
        {
            if(!iterator.hasNext())
                break;
            BillPaymentTransactionLog billpaymenttransactionlog = (BillPaymentTransactionLog)iterator.next();
            billpaymenttransactionlog.setSynced(true);
            logDao.update(billpaymenttransactionlog, false);
        } while(true);
        return null;
    }

    final List logs;
    final BillPaymentTransactionLogDao logDao;

    /**
     * Keeps the list reference itself, so the list is read only when call() runs and any changes
     * made to it before then are seen.
     */
    BillPaymentTransactionLogSyncTask(List list, BillPaymentTransactionLogDao billpaymenttransactionlogdao)
    {
        logs = list;
        logDao = billpaymenttransactionlogdao;
    }
}
