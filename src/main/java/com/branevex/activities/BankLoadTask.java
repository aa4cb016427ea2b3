/*
 * Background task that loads the bank whose id is in params[0] from the bank DAO on the activity's
 * connection and returns it.
 */
package com.branevex.activities;

import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.db.model.Bank;
import com.branevex.tasks.BaseAsyncTask;

class BankLoadTask extends BaseAsyncTask {
    final OldAllAccountDetailsActivity activity;

    BankLoadTask(OldAllAccountDetailsActivity activity) {
        this.activity = activity;
    }

    protected Object doInBackground(Object[] params) {
        return loadBank((String[]) params);
    }

    protected Bank loadBank(String... params) {
        // The result stays null when there is no connection, no matching row, or the query throws;
        // a failure is only logged.
        Bank result = null;
        ConnectionSource connection = this.activity.getConnection();
        try {
            if (connection != null) {
                result = DaoFactory.getBankDao(connection).queryForId(params[0]);
            }
        } catch (Exception e) {
            Log.e(OldAllAccountDetailsActivity.TAG, "error in getting Affiliate Bank", e);
        }
        return result;
    }
}
