/*
 * Assigns each transaction in a list to the account stored under id "cash", lowers that account's
 * balance by each amount, and inserts the transactions, all on the background thread. The Boolean
 * result is false for a null or empty list, a missing connection or any exception, and true
 * otherwise, including when no cash account row exists and nothing is written.
 */
package com.branevex.tasks;

import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.activities.BaseActivity;
import com.branevex.db.UserAccountDao;
import com.branevex.db.UserTransactionDao;
import com.branevex.db.model.UserAccount;
import com.branevex.db.model.UserTransaction;

import java.sql.SQLException;
import java.util.List;

public class CreateCashFwdTxnTask extends BaseAsyncTask<Void, Void, Boolean> {

	private List<UserTransaction> transactions;
	private final BaseActivity activity;
		
	public CreateCashFwdTxnTask(BaseActivity activity, List<UserTransaction> transactions) {
		super();
		this.activity = activity;
		this.transactions = transactions;
	}
	
	@Override
	protected Boolean doInBackground(Void... voids) {
		return createCashTransactions(voids);
	}
	
	protected Boolean createCashTransactions(Void... voids) {
		if (this.transactions == null || this.transactions.isEmpty()) {
			return false;
		}
		
		ConnectionSource source = this.activity.getConnection();
			
		if (source == null) {
			return false;
		}
		
		try {
			UserTransactionDao txnDao = DaoFactory.getUserTransactionDao(source);
			UserAccountDao accountDao = DaoFactory.getUserAccountDao(source);
			UserAccount account = accountDao.queryForId("cash");
			
			if (account != null) {
			
				// The same account object is reused across iterations, so each transaction's
				// deduction starts from the balance left by the one before it.
				for (UserTransaction transaction : transactions) {
					if (transaction == null) {
						continue;
					}
					
					applyAccountFields(account, transaction);
					adjustCashBalance(accountDao, account, transaction);
			
					txnDao.create(transaction); 
				}
			}
			
			return true;
		} catch (Exception e) {
			Log.e("CreateCashFwdTxnTask", "error while creating cash forward txns", e);
		}
		
		return false;
	}
	
	private void applyAccountFields(UserAccount account, UserTransaction txn) {
		txn.setAccountId(account.getId());
		txn.setAccountType(account.getType());
		txn.setAccountName(account.getName());		
		txn.setBankName(account.getBankName());
		txn.setUserId(this.activity.getCurrentUser().getId());
	}
	
	private void adjustCashBalance(UserAccountDao accountDao, UserAccount account, 
			UserTransaction txn) throws SQLException {
		
		// When the amount exceeds the balance, the shortfall is added to the starting balance and
		// the current balance is clamped at zero: balance 100 and amount 130 give starting balance
		// +30 and current balance 0.
		double currBalance = account.getCurrentBalance() - txn.getAmount();
		
		if (currBalance < 0) {
			account.setStartingBalance(account.getStartingBalance() + (currBalance * -1));
			currBalance = 0;
		}
		
		account.setCurrentBalance(currBalance);	
		accountDao.update(account);
	}
}
