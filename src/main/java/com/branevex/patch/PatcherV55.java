/*
 * Reopens the connection, then runs two independent batch fixes, each inside callBatchTasks with
 * its own task class. One fix covers the reimbursable spend transactions and the other covers all
 * user cards.
 */
package com.branevex.patch;

import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.branevex.db.UserCardDao;
import com.branevex.db.UserTransactionDao;
import com.branevex.db.model.UserCard;
import com.branevex.db.model.UserTransaction;

import java.util.List;

public class PatcherV55 extends BasePatcher {

    public static final String TAG = "PatcherV55";


    @Override
    public void apply() {

        try {
            // The connection is fetched before any DAO is made. A failure here is logged by the
            // outer catch and skips both fixes.
            connectionSource = getConnection();

            // Fixing the Reimbursable Msg Sub Type
            try {
                UserTransactionDao utDao = DaoFactory.getUserTransactionDao(connectionSource);
                List<UserTransaction> txnList = utDao.getReimbursableSpendList();
                utDao.callBatchTasks(new ReimbursableTxnTask(this, txnList, utDao));
            } catch (Exception e) {
                Log.e(TAG, "error loading the msg sub type for reimbursable user transaction", e);
            }

            // Fixing the user card issue
            try {
                UserCardDao ucDao = DaoFactory.getUserCardDao(connectionSource);
                List<UserCard> userCardList = ucDao.queryForAll();
                // An empty card table skips the batch call. The transaction fix has no such check
                // and passes its list as returned.
                if(!userCardList.isEmpty()) {
                    ucDao.callBatchTasks(new UserCardTask(this, userCardList, ucDao));
                }
            } catch (Exception e) {
                Log.e(TAG, "error updating user card", e);
            }
        } catch (Exception e) {
            Log.e(TAG, "error running the PatcherV55", e);
        }
    }
}
