/*
 * Repairs stored transactions and account balances in one pass. Every account is loaded into a map
 * by id, and the last transaction's date is saved as the "lpst" preference. Each transaction may
 * then get a cleaned address and msg id, have its transaction date moved to its notification's
 * year, and set its account's balance. Changed transactions and all accounts are written in one
 * batch at the end, so an exception before that leaves the database unchanged, though preference
 * writes already made stay.
 */
package com.branevex.patch;

import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;
import com.branevex.db.UserAccountDao;
import com.branevex.db.UserTransactionDao;
import com.branevex.db.model.UserAccount;
import com.branevex.db.model.UserTransaction;
import com.branevex.utils.DateUtils2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Sets the balance of the relevant bank account and updates the address for the bank account transactions as well as changes the msg id of matching
 * transactions. Also fixes the year of the transaction date where it differs from the notification date.
 * 
 */
public class PatcherV8 extends BasePatcher {
	
	public static final String TAG = "PatcherV8";
	@Override
	public void apply() {
		ConnectionSource connectionSource = getConnection();
		if (connectionSource != null) {
			try {
				UserAccountDao userAccountDao = DaoFactory.getUserAccountDao(connectionSource);
				final List<UserAccount> userAccountList = userAccountDao.queryForAll();
				HashMap<String, UserAccount> accountMap = new HashMap<String, UserAccount>();
				for (UserAccount userAccount : userAccountList) {
					accountMap.put(userAccount.getId(), userAccount);
				}
				UserTransactionDao userTransactionDao = DaoFactory.getUserTransactionDao(connectionSource);
				UserTransaction lastTxn = userTransactionDao.getLastTxn();
				if (lastTxn != null) {
					long lastProcessedDate = lastTxn.getDate().getTime();
					AppUtils.putLongPref(context, "lpst", lastProcessedDate);
				}
				List<UserTransaction> transactionList = userTransactionDao.getAllTxns();
				List<UserTransaction> updatedTransactionList = new ArrayList<UserTransaction>();
				HashMap<String, Double> accountBalanceMap = new HashMap<String, Double>();
				// needsSave tracks only the address and date fixes; balance updates change the
				// account objects, and those are all saved anyway.
				for (UserTransaction userTransaction : transactionList) {
					boolean needsSave = false;
					String msg = userTransaction.getMsg();
					String templateId = userTransaction.getMsgTemplateId();
					//first update address where possible. set the original address and update the msgId for this transaction
					if (msg != null && msg.length() > 0 && (templateId == null || templateId.length() == 0)) {
						// Reached only for transactions with a message and no template id; the raw
						// address is kept as the original even if cleaning changes nothing.
						String address = userTransaction.getAddress();
						if (address != null && address.length() > 0) {
							userTransaction.setOriginalAddress(address);
							String cleanedAddress = AppUtils.extractBankCode(address);
							if (!cleanedAddress.equalsIgnoreCase(address)) {
								userTransaction.setAddress(cleanedAddress);
								String originalMsgId = userTransaction.getMsgId();
								// Replaces the first dash part with the cleaned address and keeps
								// parts two and three: "RAW-111-222" with cleaned address "BANK"
								// becomes "BANK-111-222". An id with fewer than three parts throws
								// and ends the patch before the batch save.
								String[] splitArray = originalMsgId.split("-");
								String msgId = cleanedAddress + "-" + splitArray[1] + "-" + splitArray[2];
								userTransaction.setMsgId(msgId);
								AppUtils.addToPrefList(getContext(), "txns_marked_for_delete", originalMsgId);
								needsSave = true;
							}
						}
					}
					if (userTransaction.getDate()!=null && userTransaction.getTxnDate() != null) {
						//now fix the transaction date for all transactions where necessary
						int yearFromNotification = DateUtils2.getYear(userTransaction.getDate());
						Date txnDate = userTransaction.getTxnDate();
						int yearFromTransaction = DateUtils2.getYear(txnDate);
						// Only the year changes: a transaction date one year behind its
						// notification date keeps its month, day and time and takes the
						// notification's year.
						if ( yearFromNotification != yearFromTransaction) {
							Calendar calendar = Calendar.getInstance();
							calendar.setTime(txnDate);
							calendar.set(Calendar.YEAR, yearFromNotification);
							userTransaction.setTxnDate(calendar.getTime());
							needsSave = true;
						}
					}
					String id = userTransaction.getAccountId();
					if (id != null && id.length() > 0) {
						UserAccount userAccount = accountMap.get(id);
						// Fallback: the first account, in map order, with the same bank name
						// ignoring case and the same last three id characters, such as ids ending
						// "A123" and "B123".
						if (userAccount == null) {
							//no account has this ID, so find the account of the same bank based on the last 3 characters
							for (UserAccount account : accountMap.values()) {
								String bankName = account.getBankName();
								account.getType();
								if (bankName.equalsIgnoreCase(userTransaction.getBankName())) {
									String accountIdSuffix = account.getId().substring(account.getId().length() - 3);
									String actualSuffix = id.substring(id.length() - 3);
									if (accountIdSuffix.equalsIgnoreCase(actualSuffix)) {
										userAccount = account;
										break;
									}
								}
							}
						}
						// Keyed by the transaction's account id, so the first transaction in
						// getAllTxns order that carries balance figures sets that account's
						// balance; later ones are skipped.
						Double accountBalance = accountBalanceMap.get(id);
						if (userAccount != null && accountBalance == null) {
							if (updateBalance(accountMap, userAccount, userTransaction)) {
								accountBalanceMap.put(id, userTransaction.getBalance());
							}
						}
					}
					if (needsSave) {
						updatedTransactionList.add(userTransaction);
					}
				}
				// userAccountList holds the same objects as accountMap, so balances set by
				// updateBalance are written here; every account is updated, changed or not.
				userTransactionDao.callBatchTasks(new Callable<Object>() {
					@Override
					public Object call() throws Exception {
						for (UserTransaction userTransaction : updatedTransactionList) {
							if (userTransaction != null) {
								userTransactionDao.update(userTransaction);
							}
						}
						for (UserAccount userAccount : userAccountList) {
							userAccountDao.update(userAccount);
						}
						return null;
					}
				});
			} catch (Exception e) {
			       Log.e(TAG, "error applying patch - venus124", e);
			}
		}
	}
	
	/*
	 * Update balance of the user account, and of the parent account if this is not a credit card.
	 * Returns true if the txn carries any balance information.
	 * @param accountMap
	 * @param account
	 * @param txn
	 */
	private boolean updateBalance(HashMap<String, UserAccount> accountMap, UserAccount account, UserTransaction txn) {
		boolean updated = false;
		// All four figures zero means no balance information: the method returns false and leaves
		// the account untouched.
		if (txn.getBalance() != 0 || txn.getAvailableLimit() != 0 || txn.getCreditLimit() != 0 || txn.getOutstanding() != 0) {
			// Later rules overwrite earlier ones: outstanding 400 and credit limit 1000 give
			// balance -400 and outstanding 600; adding available limit 700 makes the balance 700 -
			// 1000 = -300.
			if ("credit-card".equalsIgnoreCase(account.getType())) {
				if (txn.getOutstanding() != 0) {
					account.setCurrentBalance(-1 * txn.getOutstanding());
				}
				if (txn.getAvailableLimit() != 0) {
					account.setCurrentOutstanding(txn.getAvailableLimit());
				}
				if (txn.getCreditLimit() != 0 && txn.getOutstanding() != 0) {
					account.setCurrentOutstanding(txn.getCreditLimit() - txn.getOutstanding());
				}
				if (txn.getAvailableLimit() != 0 && txn.getCreditLimit() != 0) {
					account.setCurrentBalance(txn.getAvailableLimit() - txn.getCreditLimit());
				}
			} else {
				// Takes the transaction balance even if it is zero; a parent account found in
				// accountMap gets the same balance and update date.
				account.setCurrentBalance(txn.getBalance());
				String parentAccountId = account.getParentAccountId();
				UserAccount parentAccount = null;
				if (parentAccountId != null) {
					parentAccount = accountMap.get(parentAccountId);
				}
				if (parentAccount != null) {
					parentAccount.setCurrentBalance(txn.getBalance());
					parentAccount.setDateCurrentUpdated(txn.getTxnDate());
				}
			}
			account.setDateCurrentUpdated(txn.getTxnDate());
			updated = true;
		} 
		return updated;
	}
}
