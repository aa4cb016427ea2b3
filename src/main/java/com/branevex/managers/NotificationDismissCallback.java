/*
 * Swipe-dismiss handler for metadata cards: hides the card, records it as last shown and runs a
 * NotificationTask for its id on the shared thread pool.
 */
package com.branevex.managers;

import android.os.AsyncTask;
import android.view.View;

import com.branevex.db.model.NotificationMetaData;
import com.branevex.tasks.NotificationTask;
import com.branevex.utils.NotificationUtils;
import com.branevex.views.ViewActionCallback;

class NotificationDismissCallback implements ViewActionCallback{
    final DisplayMessagesManager manager;
    final NotificationMetaData nmd;

    NotificationDismissCallback(DisplayMessagesManager manager, NotificationMetaData nmd){
        this.manager = manager;
        this.nmd = nmd;
    } // NotificationDismissCallback() constructor

    @Override
    public boolean canDismiss(Object token) {
        // Every swipe is allowed to dismiss.
        boolean canDismiss = true;
        return canDismiss;
    } // canDismiss()

    @Override
    public void onDismiss(View v, Object token) {
        // Unlike BannerDismissCallback, no preference flag is written, so only visibility and the
        // notification records change.
        v.setVisibility(View.GONE);
        NotificationUtils.recordLastShown(manager.context, nmd);
        new NotificationTask(manager.context ,manager.context.getConnection()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,nmd.getId());
    } // onDismiss()

} // class com.branevex.managers.NotificationDismissCallback
