/*
 * Submits a loan application by starting GlobalLendingIntentService with the submit type and an
 * in-process flag. It then shows an upload notice in a snackbar on the host activity's scroll
 * container.
 */
package com.branevex.activities;

import android.content.Intent;
import android.view.View;

import com.branevex.AppResources;
import com.branevex.lending.services.GlobalLendingIntentService;
import com.branevex.utils.AppUtils;

class SubmitLoanClickListener implements View.OnClickListener {


    /**
     * Used only to reach its activity field.
     */
    final SubmitResultReceiver host;


    SubmitLoanClickListener(SubmitResultReceiver host) {
        this.host = host;
    }


    @Override
    public void onClick(View view) {
        Intent intent = new Intent(host.activity, GlobalLendingIntentService.class);
        intent.putExtra("ARG_TYPE", "ARG_TYPE_SUBMIT_LOAN_APPLICATION");
        intent.putExtra("ARG_SUBMISSION_IN_PROCESS", true);
        host.activity.startService(intent);

        // -2: shown until dismissed
        AppUtils.showSnackbar(host.activity.scrollContainer, host.activity.getString(AppResources.StringIds.lend_notify_txt_upload), -2);
    }
}
