/*
 * Applies split transaction data from a sync to the local database. A deleted record either
 * detaches or removes the linked local transaction. Every record, deleted ones included, then has
 * its category normalised, is marked synced and is saved. Whether the current user paid, matched
 * by phone number, decides both the delete handling and whether an unknown category is kept.
 */
package com.branevex.sync;

import android.content.Context;

import com.branevex.AppUtils;
import com.branevex.cache.DataCache;
import com.branevex.db.SplitTransactionDataDao;
import com.branevex.db.UserTransactionDao;
import com.branevex.db.model.Category;
import com.branevex.db.model.SplitTransactionData;
import com.branevex.db.model.User;
import com.branevex.db.model.UserTransaction;
import com.branevex.utils.StringUtils;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

final class SplitDataSyncTask implements Callable {

	final User user;
	final Context context;
	final List splitData;
	final UserTransactionDao userTransactionDao;
	final SplitTransactionDataDao splitDataDao;

	SplitDataSyncTask(List splitData, UserTransactionDao userTransactionDao,
			User user, Context context, SplitTransactionDataDao splitDataDao) {
		this.splitData = splitData;
		this.userTransactionDao = userTransactionDao;
		this.user = user;
		this.context = context;
		this.splitDataDao = splitDataDao;
	}

	@Override
	public Object call() throws SQLException {
		return syncSplitData();
	}

	public Void syncSplitData() throws SQLException {
		for (Iterator i = splitData.iterator(); i.hasNext();) {
			SplitTransactionData std = (SplitTransactionData) i.next();
			if (std.isDeleted()) {
				UserTransaction txn = userTransactionDao
						.getSpliTxn(std.getSplitTransactionDataId());
				if (txn != null) {
					if (std.getPaidBy().equals(user.getPhoneNumber())) {
						// I had paid the original txn. Will not delete it.
						// Only detach the split data from it.
						txn.setSplitTransactionDataId(null);
						// Example: a txn with amountPaid 500 keeps 500 as its own amount, and its
						// paid amount drops to 0.
						txn.setAmount(txn.getAmountPaid());
						txn.setAmountPaid(0.0D);
						userTransactionDao.update(txn);
					} else {
						userTransactionDao.delete(txn);
						// The message id is kept in the txns_marked_for_delete pref list after the
						// row itself is gone.
						AppUtils.addToPrefList(
								context,
								"txns_marked_for_delete",
								txn.getMsgId());
					}
				}
			}
			boolean isPaidByMe = std.getPaidBy().equals(user.getPhoneNumber());
			boolean resetCategory = false;
			if (StringUtils.isNotEmpty(std.getCategoryId())) {
				// Unknown or custom categories fall back to the Split
				// category, unless I paid the txn
				Category category = DataCache
						.getInstance(context).getCategoriesById().get(std.getCategoryId());
				resetCategory = category == null
						|| category.getBucketName().equals(
								"custom");
				// Example: a custom-bucket category paid by someone else gives true && true and is
				// reset. The same record paid by me keeps its category. A known non-custom
				// category is never reset.
				resetCategory = resetCategory && !isPaidByMe;
			} else {
				resetCategory = true;
			}
			if (resetCategory) {
				std.setCategoryId(DataCache
						.getInstance(context).getCategoryId("Split", "expense"));
			}
			
			std.setSynced(true);
			splitDataDao.createOrUpdate(std, false);
		}
		return null;
	}
}
