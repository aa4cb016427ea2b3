/*
 * Background task that writes the account in params[0] back through the user account DAO on the
 * activity's connection and returns nothing.
 */
package com.branevex.activities;

import android.os.AsyncTask;
import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.db.model.UserAccount;

class SaveAccountTask extends AsyncTask {
    final OldAllAccountDetailsActivity activity;

    SaveAccountTask(OldAllAccountDetailsActivity activity) {
        this.activity = activity;
    }

    protected Object doInBackground(Object[] params) {
        return saveAccount((UserAccount[]) params);
    }

    protected Void saveAccount(UserAccount... params) {
        ConnectionSource connection = this.activity.getConnection();
        // With no connection, nothing is saved. A failed update is logged without the exception,
        // and the caller gets no signal either way.
        if (connection != null) {
            try {
                DaoFactory.getUserAccountDao(connection).update(params[0]);
            } catch (Exception e) {
                Log.e(OldAllAccountDetailsActivity.TAG, "error saving account");
            }
        }
        return null;
    }
}
