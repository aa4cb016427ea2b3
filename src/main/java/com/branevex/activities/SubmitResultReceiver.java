/*
 * Broadcast receiver that reports a loan upload's state as a snackbar on the summary screen,
 * picked by the intent's RESULT_SUBMIT_API extra.
 */
package com.branevex.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.Snackbar;

import com.branevex.AppResources;


class SubmitResultReceiver extends BroadcastReceiver {
    final SummaryActivity activity;

    SubmitResultReceiver(SummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String response = intent.getStringExtra("RESULT_SUBMIT_API");
        // Matching ignores case, so "SUCCESS" also counts as success.
        if (response.equalsIgnoreCase("success")) {
            com.branevex.utils.AppUtils.showSnackbar(activity.scrollContainer,
                    activity.getString(AppResources.StringIds.lend_notify_txt_success_upload));
        } else if (response.equalsIgnoreCase("started")) {
            // An indefinite snackbar stays until it is dismissed or replaced by the next one, such
            // as the later success or failure message.
            com.branevex.utils.AppUtils.showSnackbar(activity.scrollContainer, activity.getString(AppResources.StringIds.lend_notify_txt_upload),
                    Snackbar.LENGTH_INDEFINITE);
        } else {
            // Any other value counts as failure and offers a retry action handled by
            // SubmitLoanClickListener.
            com.branevex.utils.AppUtils.showSnackbarWithAction(activity.scrollContainer,
                    activity.getString(AppResources.StringIds.lend_notify_txt_failed),
                    activity.getString(AppResources.StringIds.retry), new SubmitLoanClickListener(this));
        }
    }
}
