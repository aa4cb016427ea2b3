package com.branevex.utils;

import android.util.Log;

import com.branevex.activities.BaseActivity;
import com.branevex.client.UserClient;
import com.branevex.db.SplitTransactionDao;
import com.branevex.db.SplitTransactionDataDao;
import com.branevex.db.UserAccountDao;
import com.branevex.db.model.SplitTransaction;
import com.branevex.db.model.SplitTransactionData;
import com.branevex.db.model.UserAccount;
import com.branevex.db.model.UserTransaction;
import com.branevex.sync.SyncUtils;
import com.branevex.tasks.UserAccountBalanceTask;
import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

/**
 * Split bookkeeping shared by the delete and split screens.
 */
public class SplitUtils {

    /**
     * Takes a transaction out of its split: the split and every member's share are flagged
     * deleted and left for the next sync, the transaction loses its split link, and the split
     * balances are worked out again.
     */
    public static void settleSplitTransaction(BaseActivity activity, ConnectionSource connectionSource, UserTransaction transaction) throws SQLException {
        String splitTransactionDataId = transaction.getSplitTransactionDataId();
        if (StringUtils.isEmpty(splitTransactionDataId)) {
            return;
        }
        long now = System.currentTimeMillis();
        SplitTransactionDataDao splitTransactionDataDao = DaoFactory.getSplitTransactionDataDao(connectionSource);
        SplitTransactionData splitTransactionData = splitTransactionDataDao.queryForId(splitTransactionDataId);
        if (splitTransactionData != null) {
            splitTransactionData.setDeleted(true);
            splitTransactionData.setDateModified(now);
            splitTransactionData.setSynced(false);
            splitTransactionDataDao.update(splitTransactionData);
        }
        SplitTransactionDao splitTransactionDao = DaoFactory.getSplitTransactionDao(connectionSource);
        List<SplitTransaction> shares = splitTransactionDao.getBySplitTransactionDataId(splitTransactionDataId);
        if (shares != null) {
            for (SplitTransaction share : shares) {
                share.setDeleted(true);
                share.setDateModified(now);
                share.setSynced(false);
                splitTransactionDao.update(share);
            }
        }
        transaction.setSplitTransactionDataId(null);
        DaoFactory.getUserTransactionDao(connectionSource).update(transaction);

        UserAccountBalanceTask.recalculateBalances(activity, connectionSource);
        SyncUtils.requestSplitSync(activity);
    }

    /**
     * Split accounts are keyed by the member's phone number. When the server knows a user with
     * that number, the account is marked as having a verified mobile.
     */
    public static void verifySplitMember(BaseActivity activity, String phoneNumber) {
        try {
            UserAccountDao userAccountDao = DaoFactory.getUserAccountDao(activity.getConnection());
            UserAccount account = userAccountDao.queryForId(phoneNumber);
            if (account != null && !account.isMobileVerified()
                    && new UserClient(activity, activity.getCurrentUser()).userExists(phoneNumber)) {
                account.setMobileVerified(true);
                userAccountDao.update(account);
            }
        } catch (SQLException e) {
            Log.e("SplitUtils", "could not check split member " + phoneNumber, e);
        }
    }
}
