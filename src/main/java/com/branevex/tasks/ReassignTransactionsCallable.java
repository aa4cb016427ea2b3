/*
 * Moves every transaction of the category being deleted to the cache's default category and marks
 * each one unsynced. DeleteCategoryTask runs it through callBatchTasks, and it reads the category
 * and activity from that owner's fields.
 */
package com.branevex.tasks;

import com.branevex.cache.DataCache;
import com.branevex.db.UserTransactionDao;
import com.branevex.db.model.UserTransaction;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

class ReassignTransactionsCallable implements Callable<Object> {
	final UserTransactionDao dao;
	final DeleteCategoryTask owner;
	ReassignTransactionsCallable(DeleteCategoryTask task,UserTransactionDao dao) {
		this.owner =task;
		this.dao=dao;
	}

	public Object call() throws SQLException {
		List<UserTransaction> categoryTransactions = dao
				.getTxnByCategory(owner.category.getCategoryId(), null, null);
		// The default category id is read once, before the loop, and applied to every transaction.
		String defaultCatId = DataCache.getInstance(owner.activity).getDefaultCategory().getCategoryId();
		for (UserTransaction ut : categoryTransactions) {
			ut.setCategoryId(defaultCatId);
			ut.setSynced(false);
			dao.update(ut);
		}
		return null;
	}
}
