/*
 * Removes duplicates of realtime transactions. For each transaction returned by getRealTimeTxns,
 * findDuplicateForRealtime looks up a matching entry. If one exists, it is deleted, its msg id is
 * added to the txns_marked_for_delete preference list, and the kept transaction is saved with its
 * realtime flag cleared. A null connection makes the patch do nothing.
 */
package com.branevex.patch;

import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;
import com.branevex.db.UserTransactionDao;
import com.branevex.db.model.UserTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * Deletes the duplicates of realtime txns and marks them for deletion.
 *
 */
public class PatcherV9 extends BasePatcher {
	
    public static final String TAG = "PatcherV9";

    @Override
    public void apply() {
    	ConnectionSource connectionSource = getConnection();
        if (connectionSource != null) {
            try {
                UserTransactionDao userTransactionDao = DaoFactory.getUserTransactionDao(connectionSource);
                List<UserTransaction> userTransactions = userTransactionDao.getRealTimeTxns();
                List<UserTransaction> clonedTransactions = new ArrayList<UserTransaction>();
                for (UserTransaction userTransaction: userTransactions) {
                	UserTransaction duplicate = userTransactionDao.findDuplicateForRealtime(userTransaction);
                	if (duplicate != null) {
                		// Each delete and update is written at once, not batched, so an exception
                		// midway keeps the changes already made and skips the remaining
                		// transactions.
                		userTransactionDao.delete(duplicate);
						//mark the msg ID of the deleted transaction for deletion
						AppUtils.addToPrefList(getContext(), "txns_marked_for_delete", duplicate.getMsgId());
                		userTransaction.setRealtime(false);
                		userTransactionDao.update(userTransaction);
                	}
                }
            } catch (Exception e) {
               Log.e(TAG, "error applying patch - venus125", e);
            }
        }
    }
}
