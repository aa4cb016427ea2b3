/*
 * Decides whether to show a cash reminder. If today has a cash-withdrawal debit, it scans cash
 * transactions from the start of the month to the start of today. It returns true when another
 * cash-withdrawal debit appears before any cash-spend debit. Otherwise, or on any exception, it
 * falls back to the cash reminder preference, which defaults to false.
 */
package com.branevex.condition;

import android.content.Context;
import android.preference.PreferenceManager;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.db.UserTransactionDao;
import com.branevex.db.model.UserTransaction;
import com.branevex.utils.DateUtils2;

import java.util.Date;
import java.util.List;

public class CashReminderCondition extends BaseCondition {

	@Override
	public Object evaluate(Context context, ConnectionSource dbSource) {
		
		try {
			UserTransactionDao utDao = DaoFactory.getUserTransactionDao(dbSource);

			Date todaysDate = DateUtils2.getStartOfDay(null);
			List<UserTransaction> todaysCashTransactions = utDao.getCashTransactions(todaysDate, DateUtils2.getEndOfDay(todaysDate));
			boolean ypresent = false;
			int withdrawalId = -1;
			// Only the first matching withdrawal today is kept. Its id lets the later scan skip
			// that same record if the month range includes it.
			for (UserTransaction ut : todaysCashTransactions) {
				if ("cash-withdrawal".equalsIgnoreCase(ut.getTxnType()) && "debit-transaction".equalsIgnoreCase(ut.getMsgType())) {
					ypresent = true;
					withdrawalId = ut.getId();
					break;
				}
			}

			if (ypresent) {
				List<UserTransaction> recentCashTransactions = utDao.getCashTransactions(DateUtils2.getStartOfMonth(todaysDate), todaysDate);
				for (UserTransaction ut : recentCashTransactions) {
					if (("cash-spend".equalsIgnoreCase(ut.getTxnType()) && "debit-transaction".equalsIgnoreCase(ut.getMsgType()))) {
						// A cash-spend debit ends the scan, so withdrawals listed after it are
						// never considered.
						break;
					}
					// another withdrawal seen before any cash spend
					else if (withdrawalId != ut.getId() && ("cash-withdrawal".equalsIgnoreCase(ut.getTxnType()) && "debit-transaction".equalsIgnoreCase(ut.getMsgType()))) {
						return true;
					}
				}
			}
		} catch (Exception ex) {
		}
		
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_key_cash_txn_reminder", false);
	}
}
