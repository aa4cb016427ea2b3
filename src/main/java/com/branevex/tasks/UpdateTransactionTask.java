/*
 * Writes one modified UserTransaction back to the database off the UI thread, logging any failure
 * and reporting nothing to the caller.
 */
package com.branevex.tasks;

import android.os.AsyncTask;
import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.activities.BaseActivity;
import com.branevex.db.UserTransactionDao;
import com.branevex.db.model.UserTransaction;

public class UpdateTransactionTask extends AsyncTask<UserTransaction, Void, Void> {
	private BaseActivity activity;
	public static final String TAG = UpdateTransactionTask.class.getSimpleName();
	public UpdateTransactionTask(BaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected Void doInBackground(UserTransaction... params) {
		return updateTransaction(params);
	}
	
	protected Void updateTransaction(UserTransaction... userTransactions) {
		// Only the first argument is used, and executing with no arguments throws
		// ArrayIndexOutOfBoundsException. A null first argument or a missing activity or
		// connection makes the task do nothing.
		UserTransaction userTransaction = userTransactions[0];
		if(userTransaction != null && activity != null) {
			ConnectionSource source = activity.getConnection();
			if(source != null) {
				try {
					UserTransactionDao dao = DaoFactory.getUserTransactionDao(source);
					dao.update(userTransaction);
				} catch (Exception e) {
					Log.e(TAG, "error updating userTransaction after modifying attachmentList", e);
				}
			}
		}
		return null;
	}
}
