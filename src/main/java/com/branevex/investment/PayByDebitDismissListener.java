/*
 * Dialog button handler for the debit-card payment screen that only dismisses the dialog, leaving
 * the activity running and its fields untouched.
 */
package com.branevex.investment;

import android.content.DialogInterface;

class PayByDebitDismissListener implements DialogInterface.OnClickListener {

    final InvestPayByDebitActivity activity;

    PayByDebitDismissListener(InvestPayByDebitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
