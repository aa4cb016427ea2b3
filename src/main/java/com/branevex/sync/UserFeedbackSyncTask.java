/*
 * Marks each UserFeedback in a list as synced and writes it back through UserFeedbackDao.update,
 * in list order, as a Callable that returns null.
 */
package com.branevex.sync;

import com.branevex.db.UserFeedbackDao;
import com.branevex.db.model.UserFeedback;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

final class UserFeedbackSyncTask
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
        // The loop ends only when the iterator is exhausted. The flag is set before update, so a
        // feedback whose write throws stays marked in memory and the entries after it are not
        // processed.
        do
        {
            if(!iterator.hasNext())
                break;
            UserFeedback userfeedback = (UserFeedback)iterator.next();
            userfeedback.setSynced(true);
            userFeedbackDao.update(userfeedback, false);
        } while(true);
        return null;
    }

    final List feedbacks;
    final UserFeedbackDao userFeedbackDao;

    UserFeedbackSyncTask(List list, UserFeedbackDao userfeedbackdao)
    {
        feedbacks = list;
        userFeedbackDao = userfeedbackdao;
    }
}
