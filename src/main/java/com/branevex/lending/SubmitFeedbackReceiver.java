/*
 * Listens for the feedback-submit result. When the FEEDBACK_RESULT_SUBMIT_API extra equals
 * success, ignoring case, it shows a dialog saying a loan can't be offered. OK finishes the
 * application screen through OkClickListener, while the build-your-loan button only closes the
 * dialog. Any other or missing result does nothing.
 */
package com.branevex.lending;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.branevex.AppResources;

class SubmitFeedbackReceiver extends BroadcastReceiver {
    final LendingApplicationActivity activity;

    SubmitFeedbackReceiver(LendingApplicationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context paramContext, Intent paramIntent) {
        // Calling equalsIgnoreCase on the literal means a missing extra, which is null, simply
        // fails the test instead of throwing.
        if ("success".equalsIgnoreCase(paramIntent.getStringExtra("FEEDBACK_RESULT_SUBMIT_API"))) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(":(");
            builder.setMessage(this.activity.getString(AppResources.StringIds.lend_cant_offer_loan));
            builder.setPositiveButton(this.activity.getString(AppResources.StringIds.ok), new OkClickListener(this));
            builder.setNegativeButton(
                    this.activity.getString(AppResources.StringIds.build_your_loan), new CancelDialogClickListener(this));
            builder.create().show();
        }

    }
}
