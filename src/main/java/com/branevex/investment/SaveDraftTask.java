/*
 * Saves the in-progress KYC details as a local draft on a background thread and closes the
 * activity once saved. saveDraft returns null on success and -1 on a database error. handleResult
 * turns a non-null result into a toast and keeps the screen open.
 */
package com.branevex.investment;

import android.os.AsyncTask;
import android.widget.Toast;

import com.branevex.utils.KycSyncHelper;
import com.branevex.utils.StringUtils;

import java.sql.SQLException;

class SaveDraftTask extends AsyncTask<String, Void, Integer> {


    final KYCSinglePageApplicationActivity activity;

    SaveDraftTask(KYCSinglePageApplicationActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Integer doInBackground(String... params) {
        return saveDraft(params);
    }

    @Override
    protected void onPostExecute(Integer integer) {
        handleResult(integer);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected Integer saveDraft(String... params) {
        if (activity.investorDetails == null)
            activity.loadInvestorFromDb();
        // An empty review status becomes KYC INCOMPLETE before saving; a status already present is
        // kept.
        if (StringUtils.isEmpty(activity.investorDetails.getUserDataReviewStatus()))
            activity.investorDetails.setUserDataReviewStatus("KYC INCOMPLETE");
        try {
            // On a SQLException the unsaved details are kept and a non-null result is returned.
            activity.investorDetails = KycSyncHelper.saveInvestorDetails(activity.getConnection(), activity.investorDetails);
        } catch (SQLException e) {
            return -1;
        }
        return null;
    }

    protected void handleResult(Integer integer) {
        super.onPostExecute(integer);
        if (integer != null) {
            Toast.makeText(activity, "Could not save draft", Toast.LENGTH_LONG).show();
            return;
        }
        // The activity finishes only when the save succeeded.
        activity.finish();
    }
}
