/*
 * Sets synced to true on each CashWdlLocationFeedback in a list and writes it back through
 * CashWdlLocationFeedbackDao.update, in list order, as a Callable returning null.
 */
package com.branevex.sync;

import com.branevex.db.CashWdlLocationFeedbackDao;
import com.branevex.db.model.CashWdlLocationFeedback;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

final class CashWdlLocationFeedbackSyncTask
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
        Iterator iterator = feedbacks.iterator();
        do
        {
            if(!iterator.hasNext())
                break;
            CashWdlLocationFeedback cashwdllocationfeedback = (CashWdlLocationFeedback)iterator.next();
            // The flag is set before update so the written object carries it; if update throws,
            // this object stays marked in memory even though its write failed, and later entries
            // are not touched.
            cashwdllocationfeedback.setSynced(true);
            feedbackDao.update(cashwdllocationfeedback, false);
        } while(true);
        return null;
    }

    final List feedbacks;
    final CashWdlLocationFeedbackDao feedbackDao;

    CashWdlLocationFeedbackSyncTask(List list, CashWdlLocationFeedbackDao cashwdllocationfeedbackdao)
    {
        feedbacks = list;
        feedbackDao = cashwdllocationfeedbackdao;
    }
}
