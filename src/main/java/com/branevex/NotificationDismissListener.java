/*
 * Handles a card's dismiss button and picks one of two paths by notification type.
 */
package com.branevex;

import android.os.AsyncTask;
import android.view.View;

import com.branevex.db.model.UserNotification;
import com.branevex.tasks.UndoDataAccuracyTask;

class NotificationDismissListener implements View.OnClickListener {
	final NotificationAdapter adapter;
	final UserNotification notification;

	NotificationDismissListener(NotificationAdapter adapter, UserNotification notification) {
		this.adapter = adapter;
		this.notification = notification;
	}

	@Override
	public void onClick(View v) {
		// Types numerically above NEW_BILL run UndoDataAccuracyTask on the shared thread pool,
		// with the adapter, a NotificationListener, passed along; lower types go straight to
		// adapter.dismiss.
		if(UserNotification.NEW_BILL < notification.getType()){
			new UndoDataAccuracyTask(adapter.activity, notification, adapter)
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

		} else{
			adapter.dismiss(notification);
		}
	}
};
