/*
 * Click handler for metadata cards: calls NotificationUtils.canShowDialog and recordLastShown for
 * the card's metadata, then runs a NotificationTask for its id on the shared thread pool.
 */
package com.branevex.managers;

import android.os.AsyncTask;
import android.view.View;

import com.branevex.db.model.NotificationMetaData;
import com.branevex.tasks.NotificationTask;
import com.branevex.utils.NotificationUtils;

class NotificationClickListener implements View.OnClickListener{

    final DisplayMessagesManager manager;
    final NotificationMetaData nmd;

    NotificationClickListener(DisplayMessagesManager manager, NotificationMetaData nmd){
        this.manager = manager;
        this.nmd = nmd;
    } // NotificationClickListener() constructor

    @Override
    public void onClick(View v) {
        NotificationUtils.canShowDialog(manager.context, nmd);
        NotificationUtils.recordLastShown(manager.context, nmd);
        // Runs on AsyncTask's thread pool, so it may run alongside other tasks.
        new NotificationTask(manager.context ,manager.context.getConnection()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, nmd.getId());
    } // onClick()

} // class com.branevex.managers.NotificationClickListener
