/*
 * Writes the loan application for submission in the background while a progress dialog is shown.
 * onPreExecute opens the dialog. doInBackground marks the application SUBMISSION_PROCESS when
 * connected, stores it, and returns 1 on success or 0 otherwise. onPostExecute closes the dialog,
 * clears the activity's submitting flag and passes the result to onSubmitResult.
 */
package com.branevex.lending;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.branevex.AppUtils;
import com.branevex.db.LoanApplicationDao;
import com.branevex.lending.loan.LoanCalculator;
import com.branevex.resource.ResourceIds;

import java.sql.SQLException;

public class SubmitApplicationTask extends AsyncTask<Integer, String, Integer> {
    private ProgressDialog progressDialog;
    final LendingApplicationActivity activity;

    public SubmitApplicationTask(LendingApplicationActivity lendingApplicationActivity) {
        this.activity = lendingApplicationActivity;
    }

    @Override
    protected Integer doInBackground(Integer... numArr) {
        Integer num;
        // The loaded application is used if the activity holds none.
        if (this.activity.loanApplication == null) {
            this.activity.loadLoanApplication();
        }
        try {
            if (this.activity.loanApplication == null) {
                // No application even after loading is reported as 0, the same code as a failure.
                num = 0;
            } else {
                String applicationStatus = this.activity.loanApplication.getApplicationStatus();
                LoanApplicationDao loanApplicationDao = DaoFactory.getLoanApplicationDao(this.activity.getConnection());
                if (this.activity.loanApplication != null) {
                    // A resubmit request is written with a DAO update of the existing row. Every
                    // other status goes through saveLoanApplication, whose returned object is not
                    // stored back on the activity here.
                    if ("REQUEST_RESUBMIT".equalsIgnoreCase(applicationStatus)) {
                        // Without a connection the status keeps its old value, but the record is
                        // still written.
                        if (AppUtils.isNetworkConnected(this.activity.context)) {
                            this.activity.loanApplication.setApplicationStatus("SUBMISSION_PROCESS");
                        }
                        loanApplicationDao.update(this.activity.loanApplication);
                    } else {
                        if (AppUtils.isNetworkConnected(this.activity.context)) {
                            this.activity.loanApplication.setApplicationStatus("SUBMISSION_PROCESS");
                        }
                        LoanCalculator.saveLoanApplication(this.activity.getConnection(), this.activity.loanApplication);
                    }
                }
                num = 1;
            }
            return num;
        } catch (SQLException e) {
            // Both catch branches return 0, so onSubmitResult cannot tell a database error from
            // any other failure.
            return 0;
        } catch (Exception e2) {
            return 0;
        }
    }

    @Override
    protected void onPostExecute(Integer num) {
        super.onPostExecute(num);
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        // The flag is cleared before the result is handled, on both the success and failure paths.
        LendingApplicationActivity.setSubmitting(this.activity, false);
        LendingApplicationActivity.onSubmitResult(this.activity, num);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        // On cancel only the dialog is closed; the submitting flag and onSubmitResult are left
        // untouched.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (this.progressDialog == null) {
            try {
                // If showing the dialog throws, the error is logged and the task carries on
                // without one. The null checks in onPostExecute and onCancelled allow for that.
                this.progressDialog = ProgressDialog.show(this.activity.context, "", this.activity.getString(ResourceIds.load_msg_kyc_submit));
            } catch (Exception e) {
                Log.e("ExampleLib", "", e);
            }
        }
    }
}
