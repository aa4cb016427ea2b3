/*
 * Turns recurring expenses into pending debit transactions. For each stored expense whose last
 * processed due date is null or not the same day as its current due date, it records that date as
 * processed and creates a transaction dated on it. A second run with the same current due date
 * therefore creates nothing. Any exception ends the run for the remaining expenses and is logged,
 * and finishWakefulIntent runs in every case.
 */
package com.branevex.services.rules;

import android.content.Intent;
import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.cache.DataCache;
import com.branevex.db.UserRecurringExpenseDao;
import com.branevex.db.UserTransactionDao;
import com.branevex.db.model.UserRecurringExpense;
import com.branevex.db.model.UserTransaction;
import com.branevex.services.BaseIntentService;
import com.branevex.utils.DateUtils2;

import java.util.Date;
import java.util.List;

public class RecurringPaymentsService extends BaseIntentService {

	public RecurringPaymentsService() {
		super("SetupRecurringPaymentsService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {

		try {
			ConnectionSource connectionSource = getConnection();
			// Without a connection nothing is read, and only the wakeful intent is released.
			if (connectionSource != null) {
				UserRecurringExpenseDao userRecurringExpenseDao = DaoFactory.getUserRecurringExpenseDao(connectionSource);
				UserTransactionDao userTransactionDao = DaoFactory.getUserTransactionDao(connectionSource);

				List<UserRecurringExpense> userRecurringExpenses = userRecurringExpenseDao.queryForAll();
				if (userRecurringExpenses != null && !userRecurringExpenses.isEmpty()) {

					// process rules for each of the items
					for (UserRecurringExpense userRecurringExpense : userRecurringExpenses) {
						boolean setupTxn = false;
						Date currentDueDate = userRecurringExpense.getCurrentDueDate();
						Date lastProcessedDueDate = userRecurringExpense.getLastProcessedDueDate();
						// A null last processed date means the expense was never handled, so it is
						// always processed.
						if (lastProcessedDueDate == null || !DateUtils2.isSameDay(lastProcessedDueDate, currentDueDate)) {
							// process this current due date
							setupTxn = true;
						} else {
							Log.i("SetupRecurringPaymentsService", "already processed this ure for current due date: " + userRecurringExpense.toString());
						}

						if (setupTxn) {
							// Both dates are saved before the transaction is created, so the next
							// run sees this due date as already processed.
							userRecurringExpense.setDueDate(currentDueDate);
							userRecurringExpense.setLastProcessedDueDate(currentDueDate);
							userRecurringExpenseDao.update(userRecurringExpense);

							// add this to txn table
							UserTransaction userTransaction = new UserTransaction();
							// The msgId joins the expense id and the due time in milliseconds. For
							// example, id 7 and a time of 86400000 give mvure-7-86400000, so each
							// expense and due date pair gets its own msgId.
							userTransaction.setMsgId("mvure-" + userRecurringExpense.getId() + "-" + currentDueDate.getTime());
							userTransaction.setMsgType("debit-transaction");
							userTransaction.setMsgSubType("expense-pending");
							userTransaction.setTxnType("cash-spend");
							userTransaction.setPaymentType(userRecurringExpense.getPaymentType());
							userTransaction.setAmount(userRecurringExpense.getAmount());
							userTransaction.setMerchantName("");
							userTransaction.setReceiverName(userRecurringExpense.getReceiverName());
							// The receiver account id holds the expense id as text, which links
							// the transaction back to its expense.
							userTransaction.setReceiverAccountId(Integer.toString(userRecurringExpense.getId()));
							// The category id is looked up in the cached categories by the
							// expense's category name and the type "expense".
							userTransaction.setCategoryId(DataCache.getInstance(this).getCategoryId(userRecurringExpense.getCategory(), "expense"));
							userTransaction.setSubCategoryId(userRecurringExpense.getSubCategory());
							userTransaction.setUserId(getCurrentUser().getId());
							userTransaction.setDate(currentDueDate);
							userTransaction.setTxnDate(currentDueDate);
							userTransaction.setDueDate(currentDueDate);

							userTransactionDao.create(userTransaction);
							Log.i("SetupRecurringPaymentsService", "added pending txn: " + userTransaction.toString());
						}
					}
				}
			}
		} catch (Exception e) {
			Log.e("SetupRecurringPaymentsService", "error in setting up recurring payments", e);
		} finally {
			finishWakefulIntent(intent);
		}
	}
}
