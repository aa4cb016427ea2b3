/*
 * Background task that flags a list of transactions as reimbursed and then asks the adapter's data
 * source to reload. The raw-typed doInBackground and onPostExecute overrides cast their arguments
 * and forward to markReimbursed and afterMark. As a result, the database updates run off the UI
 * thread and the reload runs on it.
 */
package com.branevex;

import android.os.AsyncTask;
import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.activities.BaseActivity;
import com.branevex.db.UserTransactionDao;
import com.branevex.db.model.UserTransaction;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

class MarkReimbursedTask extends AsyncTask {
	final ReimbursableAdapter owner;
	List<UserTransaction> transactions;

	MarkReimbursedTask(ReimbursableAdapter reimbursableadapter, List list) {
		super();
		owner = reimbursableadapter;
		transactions = list;
	}

	protected Void markReimbursed(Void... avoid) {
		BaseActivity baseactivity = (BaseActivity) owner.context;
		ConnectionSource connectionsource = baseactivity.getConnection();
		// Without a connection nothing is updated, but afterMark still triggers a reload.
		if (connectionsource != null) {
			try {
				UserTransactionDao usertransactiondao = DaoFactory.getUserTransactionDao(connectionsource, true);
	
				// Each transaction is stamped with the current time and updated on its own. A
				// failure ends the loop at that transaction and is only logged.
				Iterator iterator = transactions.iterator();
				do {
					if (!iterator.hasNext())
						break;
					UserTransaction usertransaction = (UserTransaction) iterator.next();
					usertransaction.setReimbursed(true);
					usertransaction.setDateModified(new Date());
					usertransactiondao.update(usertransaction);
				} while (true);
			} catch (Exception exception) {
				Log.e(ReimbursableAdapter.TAG, "Error while marking txns as reimbursed", exception);
			}
		}
		return null;
	}

	protected void afterMark(Void void1) {
		super.onPostExecute(void1);
		// The reload and the analytics event are both skipped when the adapter has no data source.
		if (owner.dataSource != null) {
			owner.dataSource.startLoading();
			((BaseActivity) owner.dataSource.getActivity()).logEvent("Whole Month Txn Reimbursed");
		}
	}

	@Override
	protected void onPostExecute(Object obj) {
		afterMark((Void) obj);
	}

	@Override
	protected Object doInBackground(Object aobj[]) {
		return markReimbursed((Void[]) aobj);
	}
}
