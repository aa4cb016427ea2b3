/*
 * Negative-button handler for the can't-offer-loan dialog. It does nothing, so the dialog just
 * closes and the application screen stays open.
 */
package com.branevex.lending;

import android.content.DialogInterface;

class CancelDialogClickListener implements DialogInterface.OnClickListener {
    final SubmitFeedbackReceiver receiver;

    CancelDialogClickListener(SubmitFeedbackReceiver paramSubmitFeedbackReceiver) {
        this.receiver = paramSubmitFeedbackReceiver;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
    }
}
