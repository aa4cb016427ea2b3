/*
 * Clears the stored KYC data on a background thread through KycSyncHelper, using the activity's
 * context and database connection.
 */
package com.branevex.investment;

import android.os.AsyncTask;

import com.branevex.utils.KycSyncHelper;

import java.sql.SQLException;

public class NoMoreKycTask extends AsyncTask<Void, Void, Void> {

    final KYCSinglePageApplicationActivity activity;

    public NoMoreKycTask(KYCSinglePageApplicationActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return clearKyc(params);
    }

    protected Void clearKyc(Void... params) {
        // A SQLException is swallowed, so the task ends the same way whether or not the data was
        // cleared.
        try {
            KycSyncHelper.clearKycData(activity.context, activity.getConnection(), true);
        } catch (SQLException ignored) {
        }
        return null;
    }
}
