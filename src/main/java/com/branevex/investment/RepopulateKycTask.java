package com.branevex.investment;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.branevex.AppUtils2;
import com.branevex.InvestmentR;
import com.branevex.coreui.CoreActivity;
import com.branevex.utils.KycSyncHelper;

import java.sql.SQLException;

/**
 * Clears local KYC data and fetches the KYC user again (multi-page form) or syncs the KYC data
 * again (single-page form). It then reports success or failure from the stored applicant status.
 */
public class RepopulateKycTask extends AsyncTask<Void, Void, Void> {

    private ProgressDialog progressDialog;
    private volatile boolean clearFailed;
    final InvestmentApplicationActivity activity;
    final KYCSinglePageApplicationActivity singlePageActivity;
    final CoreActivity host;

    public RepopulateKycTask(InvestmentApplicationActivity activity) {
        this.activity = activity;
        this.singlePageActivity = null;
        this.host = activity;
    }

    public RepopulateKycTask(KYCSinglePageApplicationActivity activity) {
        this.activity = null;
        this.singlePageActivity = activity;
        this.host = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return repopulate(params);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        showResult(aVoid);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Shown on the UI thread before the work starts, and dismissed in showResult.
        progressDialog = ProgressDialog.show(host.context, "", host.getString(InvestmentR.string.msg_repopulating_kyc));
    }

    protected Void repopulate(Void... params) {
        try {
            KycSyncHelper.clearKycData(host.context, host.getConnection(), true);
            // Runs only if clearing did not throw SQLException.
            if (activity != null) {
                activity.fetchKycUser();
            } else {
                singlePageActivity.syncKycData();
            }
        } catch (SQLException e) {
            clearFailed = true;
        }
        return null;
    }

    protected void showResult(Void aVoid) {
        super.onPostExecute(aVoid);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Success only when clearing succeeded and PREF_KYC_APPLICANT_STATUS is ACTIVE, ignoring case. A missing value
        // counts as indeterminant and shows the failure message.
        String message;
        if (!clearFailed && "KYC_APPLICANT_STATUS_ACTIVE".equalsIgnoreCase(AppUtils2.getPrefString(host.context, "PREF_KYC_APPLICANT_STATUS", "KYC_APPLICANT_STATUS_INDETERMINANT"))) {
            message = host.getString(InvestmentR.string.msg_diff_pan_used_success);
        } else {
            message = host.getString(InvestmentR.string.msg_diff_pan_used_fail);
        }
        if (activity != null) {
            activity.showErrorDialog(message);
        } else {
            singlePageActivity.showErrorDialog(message);
        }
    }
}
