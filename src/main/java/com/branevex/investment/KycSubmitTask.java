/*
 * Submits the applicant's KYC details on a background thread behind a progress dialog and routes
 * the outcome. submit sends the details through KycClient, stores the server's copy locally and
 * returns a status code: 1 when saved, 0 on any failure, -1 when an auth error string is stored in
 * preferences, and -2 when the server returned a different PAN. handleResult calls submitKyc again
 * on -1, starts RepopulateKycTask on -2, and otherwise passes the code to showSubmitResult.
 */
package com.branevex.investment;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;

import com.branevex.AppUtils2;
import com.branevex.InvestmentResources.ResourceIds;
import com.branevex.client.KycClient;
import com.branevex.utils.KycSyncHelper;
import com.branevex.utils.StringUtils;

import java.sql.SQLException;

public class KycSubmitTask extends AsyncTask<Integer, Void, Integer> {

    private ProgressDialog progressDialog;
    final KYCSinglePageApplicationActivity activity;

    public KycSubmitTask(KYCSinglePageApplicationActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Integer doInBackground(Integer... params) {
        return submit(params);
    }

    @Override
    protected void onPostExecute(Integer integer) {
        handleResult(integer);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Shows the progress dialog first, then logs a submit event and starts a timed event; the
        // timed call gets its own copy of the same params.
        progressDialog = ProgressDialog.show(activity.context, "", activity.getString(ResourceIds.load_msg_kyc_submit));
        Bundle params = new Bundle();
        params.putString("Investment KYC Application", activity.getTitle().toString());
        params.putString("KYC Page Mode", "SINGLE_PAGE");
        AppUtils2.logEvent(activity.context, "Green Account KYC Submit", params);
        AppUtils2.logTimedEvent(activity.context, "GA KYC Submit", new Bundle(params));
    }

    protected Integer submit(Integer... params) {
        // Falls back to the local database when no details are in memory; if they are still null,
        // the network call is skipped and 0 is returned.
        if (activity.investorDetails == null)
            activity.loadInvestorFromDb();
        try {
            if (activity.investorDetails != null) {
                KycClient kycClient = new KycClient(activity.getApplicationContext(), activity.kycUser);
                String panNo = activity.investorDetails.getPanNo();
                // The server's reply replaces the in-memory details before the checks below, so
                // the -1 and -2 outcomes also leave the activity holding it.
                activity.investorDetails = kycClient.submitKycDetails(activity.investorDetails);
                // A different PAN came back from the server
                if (!panNo.equalsIgnoreCase(activity.investorDetails.getPanNo()))
                    return -2;
                if (StringUtils.isNotEmpty(AppUtils2.getPrefString(activity.context, "auth_error_string", (String) null)))
                    return -1;
                activity.investorDetails = KycSyncHelper.saveInvestorDetails(activity.getConnection(),
                        activity.investorDetails);
                return activity.investorDetails != null ? 1 : 0;
            }
        } catch (SQLException ignored) {
            return 0;
        } catch (Exception ex) {
            return 0;
        }
        return 0;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    protected void handleResult(Integer integer) {
        super.onPostExecute(integer);
        // The dialog is dismissed before any branch, including the -1 path that starts the submit
        // again.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        if (integer == -1) {
            activity.submitKyc();
        } else if (integer == -2) {
            new RepopulateKycTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            activity.showSubmitResult(integer);
        }
    }
}
