/*
 * Loads the Bank row whose id is params[0] on a background thread, through the activity's
 * connection. The result is null when there is no connection, no such row, or the query throws;
 * errors are logged.
 */
package com.branevex.summary;

import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.db.model.Bank;
import com.branevex.tasks.BaseAsyncTask;

class BankFetchTask extends BaseAsyncTask {
	final TransactionSummarizer parent;
	BankFetchTask(TransactionSummarizer parent) {
		this.parent = parent;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return loadBank((String[]) params);
	}

	protected Bank loadBank(String... params) {
		Bank bank = null;
		ConnectionSource cs = parent.activity.getConnection();
		if(cs != null) {
			try {
				String bankId = params[0];
				bank = DaoFactory.getBankDao(cs).queryForId(bankId);
			} catch (Exception e) {
				Log.e("WhizLib", "error in getting Affiliate Bank", e);
			}
		}
		return bank;
	}
}
