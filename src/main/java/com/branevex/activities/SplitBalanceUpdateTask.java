/*
 * Background task that recomputes the balance between the current user and a split account, saves
 * it on the account and, when asked, also works out group totals, then reloads the activity on the
 * UI thread. doInBackground delegates to computeBalance, and onPostExecute passes the result flag
 * to onBalanceUpdated.
 */
package com.branevex.activities;

import android.os.AsyncTask;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppResources;
import com.branevex.db.SplitTransactionDao;
import com.branevex.db.UserAccountDao;


import java.sql.SQLException;

class SplitBalanceUpdateTask extends AsyncTask<Void, Void, Boolean> {
    final SplitAccountTransactionsActivity activity;
    /**
     * Set only by the four-argument constructor; the three-argument one leaves the group totals
     * alone.
     */
    boolean includeGroups = false;
    String phoneNumber;
    String accountId;

    public SplitBalanceUpdateTask(SplitAccountTransactionsActivity activity, String phoneNumber, String accountId) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
        this.accountId = accountId;
    }

    public SplitBalanceUpdateTask(SplitAccountTransactionsActivity activity, String phoneNumber, String accountId, boolean includeGroups) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
        this.accountId = accountId;
        this.includeGroups = includeGroups;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected Boolean computeBalance(Void... params) {
        ConnectionSource connectionSource = activity.getConnection();
        // With no connection, or on a SQLException, nothing is saved and the task reports false.
        if (connectionSource != null) {
            try {
                SplitTransactionDao splitTransactionDao = DaoFactory.getSplitTransactionDao(connectionSource);
                UserAccountDao userAccountDao = DaoFactory.getUserAccountDao(connectionSource);
                double balance = 0d;
                // The balance is getPayerAmount with the user's number then the account id, minus
                // the same call with the two swapped; 120 and 45 give 75.
                balance += splitTransactionDao.getPayerAmount(phoneNumber, accountId);
                balance -= splitTransactionDao.getPayerAmount(accountId, phoneNumber);

                // Set in memory before the DAO write, so a failed update still leaves the new
                // balance on the in-memory account.
                activity.userAccount.setCurrentBalance(balance);
                userAccountDao.update(activity.userAccount);
                if (includeGroups) {
                    // Group totals take the current user's number instead of the phoneNumber
                    // field; flag 0 feeds amountOwed and flag 1 amountOwedNotSynced, each again
                    // one direction minus the other. These activity fields are written off the UI
                    // thread.
                    activity.amountOwed = splitTransactionDao.getPayerAmount(activity.getCurrentUser().getPhoneNumber(), activity.userAccount.getId(), 0, true);
                    activity.amountOwed -= splitTransactionDao.getPayerAmount(activity.userAccount.getId(), activity.getCurrentUser().getPhoneNumber(), 0, true);
                    activity.amountOwedNotSynced = splitTransactionDao.getPayerAmount(activity.getCurrentUser().getPhoneNumber(), activity.userAccount.getId(), 1, true);
                    activity.amountOwedNotSynced -= splitTransactionDao.getPayerAmount(activity.userAccount.getId(), activity.getCurrentUser().getPhoneNumber(), 1, true);
                }
                return true;
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    protected Boolean doInBackground(Void[] voids) {
        return computeBalance(voids);
    }

    protected void onBalanceUpdated(Boolean result) {
        // Runs on the UI thread: false shows a try-again toast, true reloads the activity's data
        // and, with group totals, also calls its onLoadFailed.
        if (!result) {
            com.branevex.utils.AppUtils.showToast(activity.context, activity.getString(AppResources.StringIds.error_msg_try_again));
        } else {
            activity.initializeDataAsync();
            if (includeGroups) {
                activity.onLoadFailed();
            }
        }
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        onBalanceUpdated(aBoolean);
    }
}
