/*
 * Handles the confirm button of the cancel-reason dialog. If the activity holds a selected index
 * in pendingCount, the matching reason string goes to loadApplicationAsync and the dialog closes.
 * Otherwise a toast asks for a reason and the dialog stays open.
 */
package com.branevex.lending;

import android.content.DialogInterface;
import android.widget.Toast;

import com.branevex.resources.StringIds;

class CancelReasonClickListener implements DialogInterface.OnClickListener {
    final LendingStatusActivity activity;
    final String[] reasons;

    CancelReasonClickListener(LendingStatusActivity lendingStatusActivity, String[] strArr) {
        this.activity = lendingStatusActivity;
        this.reasons = strArr;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (this.activity.pendingCount != null) {
            // pendingCount is used as an index into reasons, so it must lie within the array's
            // bounds.
            this.activity.loadApplicationAsync(this.reasons[this.activity.pendingCount.intValue()]);
            dialogInterface.dismiss();
            return;
        }
        Toast.makeText(this.activity, this.activity.getString(StringIds.please_select_loan_cancel_reason), Toast.LENGTH_LONG).show();
    }
}
