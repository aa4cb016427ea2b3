/*
 * Recomputes the balance of each split-type account from the split transactions between the
 * current user, identified by phone number, and that account, then saves it. The work can run as a
 * task or through the static method.
 */
package com.branevex.tasks;

import android.os.AsyncTask;
import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.activities.BaseActivity;
import com.branevex.db.SplitTransactionDao;
import com.branevex.db.UserAccountDao;
import com.branevex.db.model.SplitTransaction;
import com.branevex.db.model.User;
import com.branevex.db.model.UserAccount;
import com.branevex.utils.StringUtils;

import java.sql.SQLException;
import java.util.List;

public class UserAccountBalanceTask extends AsyncTask<Void, Void, Void> {

    private BaseActivity activity;
    private ConnectionSource connectionSource;

    public UserAccountBalanceTask(BaseActivity activity, ConnectionSource connectionSource) {
        this.activity = activity;
        this.connectionSource = connectionSource;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return recalculateBalances(params);
    }

    protected Void recalculateBalances(Void... params) {
        recalculateBalances(activity, connectionSource);
        return null;
    }

    /**
     * Static so that callers can run the recalculation directly on a thread they already own.
     */
    public static void recalculateBalances(BaseActivity activity, ConnectionSource connectionSource) {
        try {
            SplitTransactionDao splitTransactionDao = DaoFactory.getSplitTransactionDao(connectionSource);
            UserAccountDao accountDao = DaoFactory.getUserAccountDao(connectionSource);
            User user = activity.getCurrentUser();
            String userPhone = null;
            List<UserAccount> accountList = null;
            // Without a current user or a phone number, no account is changed.
            if(user != null && StringUtils.isNotEmpty(user.getPhoneNumber())) {
                userPhone = user.getPhoneNumber();
                //get only split type user accounts.
                accountList = accountDao.getSplitTypeUserAccounts();
                //now get all the txns between current user and split user accounts and recompute
                for(UserAccount account : accountList) {
                    List<SplitTransaction> splitTransactions = splitTransactionDao.getByPayerAndPayee(userPhone, account.getId(), null, null);
                    double medibleAmount = 0.0;
                    if (splitTransactions != null) {
                        for (SplitTransaction sTxn : splitTransactions) {
                            // Splits the user paid add to the balance and splits others paid
                            // subtract. For example, the user paying 30 and the other side paying
                            // 10 gives 20.
                            if (sTxn.getPaidByGroupMemberPhoneNumber().equals(userPhone)) {
                                medibleAmount += sTxn.getSplitAmount();
                            } else {
                                medibleAmount -= sTxn.getSplitAmount();
                            }
                        }
                    }
                    // The balance is overwritten, becoming 0.0 when there are no split
                    // transactions.
                    account.setCurrentBalance(medibleAmount);
                    accountDao.update(account);
                }
            }
        } catch (SQLException e) {
            Log.e("RUserAccountBalanceTask", "", e);
        }
    }
}
