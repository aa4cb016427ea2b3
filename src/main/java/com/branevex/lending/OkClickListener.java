/*
 * Positive-button handler for the can't-offer-loan dialog. It finishes the loan application screen
 * that owns the feedback receiver.
 */
package com.branevex.lending;

import android.content.DialogInterface;

class OkClickListener implements DialogInterface.OnClickListener {
    final SubmitFeedbackReceiver receiver;

    OkClickListener(SubmitFeedbackReceiver paramSubmitFeedbackReceiver) {
        this.receiver = paramSubmitFeedbackReceiver;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        receiver.activity.finish();
    }
}
