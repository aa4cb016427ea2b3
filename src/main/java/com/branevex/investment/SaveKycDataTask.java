/*
 * Saves the application activity's investor details to the local database off the UI thread, then
 * either finishes the activity or shows a failure toast. saveData loads the details if they are
 * absent, sets an empty review status to KYC INCOMPLETE, and stores the object returned by
 * saveInvestorDetails back on the activity. saveFailed is set in the background and read in
 * onFinish, which AsyncTask runs on the UI thread after doInBackground returns.
 */
package com.branevex.investment;

import android.os.AsyncTask;
import android.widget.Toast;

import com.branevex.utils.KycSyncHelper;
import com.branevex.utils.StringUtils;

import java.sql.SQLException;

class SaveKycDataTask extends AsyncTask<String, Void, Void> {

    final InvestmentApplicationActivity activity;

    private boolean saveFailed;

    SaveKycDataTask(InvestmentApplicationActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(String... params) {
        return saveData(params);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        onFinish(aVoid);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected Void saveData(String... strs) {
        if (activity.investorDetails == null) activity.loadInvestorDetails();
        if (StringUtils.isEmpty(activity.investorDetails.getUserDataReviewStatus()))
            activity.investorDetails.setUserDataReviewStatus("KYC INCOMPLETE");
        try {
            activity.investorDetails = KycSyncHelper.saveInvestorDetails(activity.getConnection(), activity.investorDetails);
        } catch (SQLException e) {
            saveFailed = true;
        }
        return null;
    }

    protected void onFinish(Void aVoid) {
        super.onPostExecute(null);
        // The activity is finished only when the save succeeded.
        if (saveFailed) {
            Toast.makeText(activity, "Could not save KYC details", Toast.LENGTH_LONG).show();
            return;
        }
        activity.finish();
    }

}
