/*
 * Sends the investor details to the server through KycClient and stores the returned details
 * locally, showing a progress dialog and logging submit events while it runs. submit yields a
 * status that onSubmitResult acts on: -1 for a stored auth error, which makes the activity submit
 * again; -2 for a changed PAN, which starts RepopulateKycTask; 1 for success; 0 for any exception
 * or missing details. Every code other than -1 and -2 goes to showSubmitResult.
 */
package com.branevex.investment;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;

import com.branevex.AppUtils2;
import com.branevex.InvestmentR;
import com.branevex.client.KycClient;
import com.branevex.utils.KycSyncHelper;
import com.branevex.utils.StringUtils;

import java.sql.SQLException;

public class SubmitKycTask extends AsyncTask<Integer, Void, Integer> {

    private ProgressDialog progressDialog;
    final InvestmentApplicationActivity activity;

    public SubmitKycTask(InvestmentApplicationActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Integer doInBackground(Integer... params) {
        return submit(params);
    }

    @Override
    protected void onPostExecute(Integer integer) {
        onSubmitResult(integer);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = ProgressDialog.show(activity.context, "", activity.getString(InvestmentR.string.load_msg_kyc_submit));
        Bundle bundle = new Bundle();
        bundle.putString("Investment KYC Application", activity.getTitle().toString());
        bundle.putString("KYC Page Mode", "MULTI_PAGE");
        AppUtils2.logEvent(activity.context, "Green Account KYC Submit", bundle);
        // The timed event gets its own copy of the bundle, so the two logging calls never share
        // one object.
        AppUtils2.logTimedEvent(activity.context, "GA KYC Submit", new Bundle(bundle));
    }

    protected Integer submit(Integer... params) {
        if (activity.investorDetails == null) activity.loadInvestorDetails();
        try {
            if (activity.investorDetails != null) {
                KycClient kycClinet =  new KycClient(activity.getApplicationContext(), activity.kycUser);
                // The PAN is read before the call because submitKycDetails replaces
                // investorDetails; if the two differ, ignoring case, -2 is returned and nothing is
                // saved locally.
                String panNo = activity.investorDetails.getPanNo();
                activity.investorDetails = kycClinet.submitKycDetails(activity.investorDetails);
                if (!panNo.equalsIgnoreCase(activity.investorDetails.getPanNo())) {
                    return -2;
                }
                // A non-empty auth_error_string preference returns -1 before the details are
                // saved.
                final String error = AppUtils2.getPrefString(activity.context, "auth_error_string", (String) null);
                if (StringUtils.isNotEmpty(error)) return -1;
                activity.investorDetails = KycSyncHelper.saveInvestorDetails(activity.getConnection(), activity.investorDetails);
                if (activity.investorDetails != null) return 1;
            }
        } catch (SQLException e) {
            return 0;
        } catch (Exception e) {
            return 0;
        }
        // Reached when the details are still null after loading, or when the local save returns
        // null.
        return 0;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    protected void onSubmitResult(Integer integer) {
        super.onPostExecute(integer);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // submit returns a value on every path, so integer is not null here.
        if (integer.intValue() == -1) {
            activity.submitKyc();
        } else if (integer.intValue() == -2) {
            new RepopulateKycTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            activity.showSubmitResult(integer);
        }
    }
}
