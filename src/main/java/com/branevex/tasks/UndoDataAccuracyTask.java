package com.branevex.tasks;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.activities.BaseActivity;
import com.branevex.cache.DataCache;
import com.branevex.db.UserTransactionDao;
import com.branevex.db.model.UserNotification;
import com.branevex.db.model.UserTransaction;

import java.util.Date;

/**
 * Undoes the change a smart notification reports when the user dismisses it: a merged duplicate
 * (DE_DUPE_DEBIT/CREDIT) shows its hidden second transaction again, and a self transfer
 * (SELF_TRANSACTIONS) goes back to expense and income. The notification is then stored as
 * dismissed and handed to the listener.
 */
public class UndoDataAccuracyTask extends AsyncTask<Void, Void, Boolean> {
	public static final String TAG = UndoDataAccuracyTask.class.getSimpleName();
	private final BaseActivity activity;
	private final UserNotification notification;
	private final NotificationListener listener;

	public UndoDataAccuracyTask(BaseActivity activity, UserNotification notification, NotificationListener listener) {
		this.activity = activity;
		this.notification = notification;
		this.listener = listener;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		ConnectionSource source = activity.getConnection();
		if (source == null) return false;
		try {
			UserTransactionDao dao = DaoFactory.getUserTransactionDao(source);
			int type = notification.getType();
			if (type == UserNotification.DE_DUPE_DEBIT || type == UserNotification.DE_DUPE_CREDIT) {
				// The second transaction was hidden as a service-notification by the dedupe.
				UserTransaction hidden = dao.queryForId(notification.getTxnId2());
				if (hidden != null) {
					hidden.setMsgType(type == UserNotification.DE_DUPE_DEBIT ? "debit-transaction" : "credit-transaction");
					dao.update(hidden);
				}
			} else if (type == UserNotification.SELF_TRANSACTIONS) {
				String categoryId = DataCache.getInstance(activity).getDefaultCategory().getCategoryId();
				for (int id : new int[]{notification.getTxnId(), notification.getTxnId2()}) {
					UserTransaction txn = dao.queryForId(id);
					if (txn != null) {
						txn.setMsgSubType("credit-transaction".equalsIgnoreCase(txn.getMsgType()) ? "income" : "expense");
						txn.setCategoryId(categoryId);
						dao.update(txn);
					}
				}
			}
			notification.setUserActed(false);
			notification.setUserDismissed(true);
			notification.setDateModified(new Date());
			DaoFactory.getUserNotificationDao(source).update(notification);
			return true;
		} catch (Exception e) {
			Log.e(TAG, "Failed to undo the change of notification " + notification.getId(), e);
		}
		return false;
	}

	@Override
	protected void onPostExecute(Boolean done) {
		if (done) {
			activity.sendBroadcast(new Intent("com.branevex.NEW_SMS"));
			if (listener != null) listener.onNotification(notification);
		}
	}
}
