/*
 * Withdraws the current loan application off the main thread. onPreExecute shows a progress
 * dialog. doInBackground sends the withdraw request with the reason given as the first parameter
 * and, on success, marks the stored application USER_CANCELLED. onPostExecute passes the outcome
 * to showResult, which dismisses the dialog and then either returns to the summary screen or shows
 * a snackbar. The passed activity is held weakly for dialogs and navigation, while the status
 * screen is held strongly for strings, data and views.
 */
package com.branevex.lending;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppResources;
import com.branevex.AppUtils;
import com.branevex.activities.SummaryActivity;
import com.branevex.client.LoanClient;
import com.branevex.db.LoanApplicationDao;


import java.lang.ref.WeakReference;

public class CancelLoanTask extends AsyncTask<String, Void, Boolean> {
    final LendingStatusActivity outerActivity;
    /**
     * Weak reference, so a task that outlives the screen does not keep it alive; every use checks
     * get() for null first.
     */
    WeakReference<Activity> activityRef;
    private ProgressDialog progressDialog;
    /**
     * Written on the background thread and returned as the result, so it stays false when the
     * request throws before returning.
     */
    boolean succeeded;

    public CancelLoanTask(LendingStatusActivity lender, Activity activity) {
        super();
        outerActivity = lender;
        activityRef = new WeakReference<>(activity);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The null check on progressDialog stops a second dialog from opening. A failure from
        // ProgressDialog.show, for example when the window is already gone, is logged and the task
        // carries on without a dialog.
        if (progressDialog == null && activityRef.get() != null) {
            try {
                progressDialog = ProgressDialog.show(activityRef.get(), "", outerActivity.getString(AppResources.StringIds.lend_cancel_loan_application));
            } catch (Exception e) {
                Log.e("AppLib", "", e);
            }
        }
    }

    @Override
    protected Boolean doInBackground(String... params) {
        // The reason is set on the in-memory application before the request is sent, and it must
        // be passed as params[0].
        outerActivity.loanApplication.setWithdrawReason(params[0]);
        Boolean result;

        try {
            this.succeeded = new LoanClient(activityRef.get(), outerActivity.getCurrentUser()).withdrawLoan(String.valueOf(outerActivity.loanApplication.getId()));
            if (this.succeeded) {
                ConnectionSource connection = outerActivity.getConnection();
                // The status screen's item list is cleared only after the server confirms the
                // withdrawal.
                outerActivity.items.clear();
                if (connection != null) {
                    LoanApplicationDao loanApplicationDao = DaoFactory.getLoanApplicationDao(connection);
                    // The status change reaches the local database only when a connection source
                    // exists and the application is not null.
                    if (outerActivity.loanApplication != null) {
                        outerActivity.loanApplication.setApplicationStatus("USER_CANCELLED");
                        loanApplicationDao.update(outerActivity.loanApplication);
                    }
                }
            }
            result = this.succeeded;
        } catch (Exception e) {
            Log.e("AppLib", "", e);
            // On an exception the result is whatever succeeded already holds: false if the request
            // itself threw, true if the withdrawal succeeded but the local update threw.
            result = this.succeeded;
        }

        return result;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        showResult(result);
    }

    protected void showResult(Boolean result) {
        super.onPostExecute(result);

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // On success the user sees a toast and returns to the summary screen. NEW_TASK with
        // CLEAR_TOP removes the screens above it, and this activity is also finished.
        if (result) {
            if (activityRef.get() != null) {
                Toast.makeText(this.activityRef.get(), outerActivity.getString(AppResources.StringIds.len_loan_cancelled_msg), Toast.LENGTH_SHORT).show();

                Intent homeIntent = new Intent(this.activityRef.get(), SummaryActivity.class);
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.activityRef.get().startActivity(homeIntent);
                this.activityRef.get().finish();
            }
        } else if (activityRef.get() != null) {
            // On failure the snackbar text depends on connectivity: no-internet when offline,
            // otherwise a generic submission error.
            if(!AppUtils.isNetworkConnected(this.activityRef.get())) {
                com.branevex.utils.AppUtils.showSnackbar(outerActivity.findViewById(android.R.id.content), outerActivity.getString(AppResources.StringIds.no_internet_msg), -1);
            } else {
                com.branevex.utils.AppUtils.showSnackbar(outerActivity.findViewById(android.R.id.content), outerActivity.getString(AppResources.StringIds.loan_cancel_submition_error_msg), -1);
            }
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }
}
