/*
 * Flags every ClientPaymentFlowLog in a list as synced and passes each to
 * ClientPaymentFlowLogDao.update in list order, as a Callable that returns null.
 */
package com.branevex.sync;

import com.branevex.db.ClientPaymentFlowLogDao;
import com.branevex.db.model.ClientPaymentFlowLog;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

final class ClientPaymentFlowLogSyncTask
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
        // The loop leaves only when hasNext is false, so an empty list causes no writes. An
        // SQLException from update propagates out of call() and skips the remaining logs.
        do
        {
            if(!iterator.hasNext())
                break;
            ClientPaymentFlowLog clientpaymentflowlog = (ClientPaymentFlowLog)iterator.next();
            clientpaymentflowlog.setSynced(true);
            flowLogDao.update(clientpaymentflowlog, false);
        } while(true);
        return null;
    }

    final List logs;
    final ClientPaymentFlowLogDao flowLogDao;

    ClientPaymentFlowLogSyncTask(List list, ClientPaymentFlowLogDao clientpaymentflowlogdao)
    {
        logs = list;
        flowLogDao = clientpaymentflowlogdao;
    }
}
