/*
 * Clears the locally stored KYC data through KycSyncHelper on a background thread, using the
 * activity's context and database connection, and returns null whether or not the clear succeeds.
 */
package com.branevex.investment;

import android.os.AsyncTask;

import com.branevex.utils.KycSyncHelper;

import java.sql.SQLException;

public class KycRefreshTask extends AsyncTask<Void, Void, Void> {

    final InvestmentApplicationActivity activity;

    public KycRefreshTask(InvestmentApplicationActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return syncData(params);
    }

    protected Void syncData(Void... params) {
        try {
            KycSyncHelper.clearKycData(activity.context, activity.getConnection(), true);
        } catch (SQLException e) {
        }
        return null;
    }
}
