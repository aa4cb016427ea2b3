/*
 * Fetches the agreement key for the latest loan application and opens the agreement review screen
 * with it. The background step reads the latest application from the local database and asks the
 * loan client for its key; any failure is logged and yields null. openAgreement runs from
 * onPostExecute: it dismisses the progress dialog, then builds the local PDF path and the download
 * URL from the key.
 */
package com.branevex.lending;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppResources;
import com.branevex.client.LoanClient;
import com.branevex.lending.loan.LoanFileHelper;
import com.branevex.utils.StringUtils;

import java.lang.ref.WeakReference;

public class FetchAgreementKeyTask extends AsyncTask<Void, Void, String> {
    final LendingStatusActivity outerActivity;
    /**
     * Weak reference, so the task does not keep a finished screen alive; it is checked for null
     * before the dialog is shown and before navigating.
     */
    WeakReference<Activity> activityRef;
    private ProgressDialog progressDialog;

    public FetchAgreementKeyTask(LendingStatusActivity lender, Activity activity) {
        super();
        this.outerActivity = lender;
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (progressDialog == null && activityRef.get() != null) {
            try {
                progressDialog = ProgressDialog.show(activityRef.get(), "", this.outerActivity.getString(AppResources.StringIds.load_msg));
            } catch (Exception e) {
                Log.e("AppLib", "", e);
            }
        }
    }

    @Override
    protected String doInBackground(Void... params) {
        String key = null;
        try {
            // The local variable named outerActivity holds the database connection source; the
            // status screen field is reached through this.outerActivity.
            ConnectionSource outerActivity = this.outerActivity.getConnection();
            LoanClient loanClient = new LoanClient(this.outerActivity.getApplicationContext(), this.outerActivity.getCurrentUser());
            key = loanClient.getLoanAgreementUrl(DaoFactory.getLoanApplicationDao(outerActivity).getLatestLoanApplication().getLoanApplicationNumber());
        } catch (Exception e) {
            Log.e("AppLib", "", e);
        }

        return key;
    }

    @Override
    protected void onPostExecute(String result) {

        openAgreement(result);
    }

    /**
     * A cancelled task never reaches onPostExecute, so the progress dialog has to be dismissed
     * here as well.
     */
    @Override
    protected void onCancelled() {
        super.onCancelled();
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    protected void openAgreement(String result) {
        super.onPostExecute(result);

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // A null or empty key opens nothing and shows no message. For a key of abc, the URL
        // becomes baseUrl followed by /lending/loanAgreementPDF?key=abc, and the file path is the
        // loans directory followed by /app_loan_agreement.pdf.
        if (activityRef.get() != null && !StringUtils.isEmpty(result)) {
            String agreementPath = LoanFileHelper.getLoansDirectory(this.outerActivity) + "/app_loan_agreement.pdf";
            String url = LoanFileHelper.baseUrl + "/lending/loanAgreementPDF?key=" + result;
            Intent intent = LendReviewLoanAgreementActivity.createIntent(outerActivity.context, agreementPath, url);

            activityRef.get().startActivity(intent);
        }
    }
}
