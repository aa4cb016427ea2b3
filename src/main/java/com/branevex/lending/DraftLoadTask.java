/*
 * Saves the application activity's loan application off the main thread. doInBackground returns
 * null on success and 1 when the save throws SQLException. onPostExecute treats any non-null
 * result as a failure; otherwise it finishes the activity.
 */
package com.branevex.lending;

import android.os.AsyncTask;
import android.widget.Toast;

import com.branevex.AppUtils;
import com.branevex.lending.loan.LoanCalculator;
import com.branevex.utils.NotificationUtils;

import java.sql.SQLException;

/**
 * Saves the current application in the background, then finishes the activity when the save succeeded.
 */
class DraftLoadTask extends AsyncTask<String, String, Integer> {
    final LendingApplicationActivity activity;

    DraftLoadTask(LendingApplicationActivity lendingApplicationActivity) {
        this.activity = lendingApplicationActivity;
    }

    @Override
    protected Integer doInBackground(String... strArr) {
        // If the activity has no application yet, it is loaded before the save so there is
        // something to write.
        if (this.activity.loanApplication == null) {
            this.activity.loadLoanApplication();
        }
        try {
            this.activity.loanApplication = LoanCalculator.saveLoanApplication(this.activity.getConnection(), this.activity.loanApplication);
            // The saved copy replaces the activity's application. Returning null rather than a
            // number is the success signal checked in onPostExecute.
            return null;
        } catch (SQLException e) {
            // A failed save is reported in onPostExecute, and the activity stays open.
            e.printStackTrace();
            return 1;
        }
    }

    @Override
    protected void onPostExecute(Integer num) {
        super.onPostExecute(num);
        if (num != null) {
            Toast.makeText(this.activity, "Could not save the application. Please try again.", Toast.LENGTH_LONG).show();
            return;
        }
        // Reached only after a successful save, so the status checked is the one on the saved
        // object.
        if ("DRAFT".equalsIgnoreCase(this.activity.loanApplication.getApplicationStatus())) {
            NotificationUtils.startTriggerService(this.activity, "Instantly");
        }
        // The submitting flag is set only while the draft-submit preference is false or absent.
        if (!AppUtils.getBoolPref(this.activity, "PREF_IS_DRAFT_SUBMIT_SUCCESS", false)) {
            LendingApplicationActivity.setSubmitting(this.activity, true);
        }
        // On success the activity closes whether or not the two steps above ran.
        this.activity.finish();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
