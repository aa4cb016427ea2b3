package com.branevex.investment;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.branevex.AppUtils2;
import com.branevex.InvestmentResources.ResourceIds;
import com.branevex.utils.KycSyncHelper;

import java.sql.SQLException;

/**
 * Replaces local KYC data with a fresh sync, then tells the user whether the applicant became
 * active.
 */
public class RepopulateKycTask extends AsyncTask<Void, Void, Void> {

    private ProgressDialog progressDialog;
    final KYCSinglePageApplicationActivity activity;

    public RepopulateKycTask(KYCSinglePageApplicationActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return repopulate(params);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        handleResult(aVoid);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = ProgressDialog.show(activity.context, "", activity.getString(ResourceIds.msg_repopulating_kyc));
    }

    /**
     * Clear, then sync; a SQLException skips the rest silently, and the outcome is still read from
     * preferences.
     */
    protected Void repopulate(Void... params) {
        try {
            KycSyncHelper.clearKycData(activity.context, activity.getConnection(), true);
            activity.syncKycData();
        } catch (SQLException ignored) {
        }
        return null;
    }

    protected void handleResult(Void aVoid) {
        super.onPostExecute(aVoid);
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        // A missing status defaults to indeterminate, which counts as failure.
        if ("KYC_APPLICANT_STATUS_ACTIVE".equalsIgnoreCase(
                AppUtils2.getPrefString(activity.context, "PREF_KYC_APPLICANT_STATUS",
                        "KYC_APPLICANT_STATUS_INDETERMINANT")))
            activity.showErrorDialog(activity.getString(ResourceIds.msg_diff_pan_used_success));
        else
            activity.showErrorDialog(activity.getString(ResourceIds.msg_diff_pan_used_fail));
    }
}
