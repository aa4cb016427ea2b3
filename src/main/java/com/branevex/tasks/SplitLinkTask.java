/*
 * Collects transactions that could be linked to a split and adds them to the list the caller
 * passed in. With a split id it loads the split and its data, searches 7 days on either side of
 * the split's creation date, and matches the split amount. The match is a credit when the
 * divide-unequally method is 10 through 13 and someone other than the current user paid. With a
 * signed amount instead it searches from 7 days ago to 1 day ahead, and a positive amount means a
 * credit. Either way the amount is turned into a band, credit or debit transactions in that band
 * are queried, and only those not yet tied to split data are added.
 */
package com.branevex.tasks;

import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.activities.BaseActivity;
import com.branevex.db.SplitTransactionDao;
import com.branevex.db.SplitTransactionDataDao;
import com.branevex.db.UserTransactionDao;
import com.branevex.db.model.SplitTransaction;
import com.branevex.db.model.SplitTransactionData;
import com.branevex.db.model.User;
import com.branevex.db.model.UserTransaction;
import com.branevex.utils.DateUtils2;
import com.branevex.utils.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SplitLinkTask extends BaseAsyncTask {
	private List<UserTransaction> transactions = new ArrayList<UserTransaction> ();
	private double amount;
	private String splitId;
	private SplitTransaction splitTransaction;
	private SplitTransactionData splitTransactionData;

	private BaseActivity activity;

	/**
	 * Here splitId stays null, which selects amount mode in linkSplitTransactions.
	 */
	public SplitLinkTask(BaseActivity activity, double amount, List<UserTransaction> transactions) {
		this.activity = activity;
		this.amount = amount;
		this.transactions = transactions;
	}

	public SplitLinkTask(BaseActivity activity, String splitId, List<UserTransaction> transactions) {
		this.activity = activity;
		this.splitId = splitId;
		this.transactions = transactions;
	}

	protected SplitTransaction linkSplitTransactions(Void... v) {
		ConnectionSource conn = activity.getConnection();
		try {
			if (conn != null) {
				User user = activity.getCurrentUser();
				SplitTransactionDao splitTxnsDao = DaoFactory.getSplitTransactionDao(conn);
				SplitTransactionDataDao splitTxnsDataDao = DaoFactory.getSplitTransactionDataDao(conn);
				UserTransactionDao txnsDao = DaoFactory.getUserTransactionDao(conn);

				double amtToMatch = 0;
				Date fromDate = null;
				Date toDate = null;
				boolean isCredit = false;
				if (splitId != null) {
					splitTransaction = splitTxnsDao.queryForId(splitId);

					splitTransactionData = splitTxnsDataDao.queryForId(splitTransaction.getSplitTransactionDataId());
					splitTransaction.setSplitTransactionData(splitTransactionData);

					fromDate = DateUtils2.addDays(new Date(splitTransaction.getDateCreated()), -7);
					toDate = DateUtils2.addDays(new Date(splitTransaction.getDateCreated()), 7);
					amtToMatch = splitTransaction.getSplitAmount();
					if ((10 == splitTransactionData.getDivideunequallymethod() || 13 == splitTransactionData.getDivideunequallymethod()
						|| 11 == splitTransactionData.getDivideunequallymethod() || 12 == splitTransactionData.getDivideunequallymethod()) 
						&& !splitTransaction.getPaidByGroupMemberPhoneNumber().equals(user.getPhoneNumber())) {
						isCredit = true;
					} else {
						isCredit = false;
					}
				} else {
					fromDate = DateUtils2.addDays(new Date(), -7);
					toDate = DateUtils2.addDays(new Date(), 1);
					// A negative amount is matched by its magnitude as a debit: -250 gives
					// amtToMatch 250 and isCredit false.
					amtToMatch = (this.amount > 0) ? this.amount : (-1 * this.amount); 
					isCredit = (amount > 0) ? true : false; 
				}
				// For 250: 250 % 100 = 50, so from = 200 and to = 300, and since 50 is not below
				// 50 the band stays 200..300. For 230 the band becomes 180..300.
				double from = amtToMatch - amtToMatch % 100;
				double to = from + 100;
				if (amtToMatch - from < 50) {
					from = amtToMatch - 50;
				}

				List<UserTransaction> splitTransactions;
				if (isCredit) {
					splitTransactions = txnsDao.getCreditTxnsForSplit(fromDate, toDate, from, to);
				} else {
					splitTransactions = txnsDao.getDebitTxnsForSplit(fromDate, toDate, from, to);
				}
				for (UserTransaction txn : splitTransactions) {
					// A null or empty split data id means the transaction is not yet linked, so
					// only those are offered.
					if (!StringUtils.isNotEmpty(txn.getSplitTransactionDataId())) {
						transactions.add(txn);
					}
				}
			}
		} catch (Exception e) {
			Log.e("InitializeLinkTxnTask", "error fetching matching transactions for linking to a split/loan", e);
		}
		// Returns null in amount mode, or when an error occurs before the split is loaded.
		return splitTransaction;
	}

	@Override
	protected void onPostExecute(Object object) {
		finishWithSplit((SplitTransaction)object);
	}

	@Override
	protected Object doInBackground(Object... _params) {
		// Started without parameters, so _params is an Object[] that cannot be cast to Void[].
		return linkSplitTransactions();
	}

	protected void finishWithSplit(SplitTransaction splitTransaction) {
		super.onPostExecute(splitTransaction);
	}
}
