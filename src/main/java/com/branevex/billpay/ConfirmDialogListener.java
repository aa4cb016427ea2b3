/*
 * Positive-button handler for the dialog NetBankingFragment shows before sending the user to a
 * bank's own site. It starts the stored view intent, reports step 100 through the fragment's
 * biller callback, then logs an analytics event naming the bank.
 */
package com.branevex.billpay;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

class ConfirmDialogListener implements DialogInterface.OnClickListener {
    private final NetBankingFragment fragment;
    private final Intent intent;
    private final String bankName;

    ConfirmDialogListener(final NetBankingFragment fragment, final Intent intent, final String bankName)
    {
        this.fragment = fragment;
        this.intent = intent;
        this.bankName = bankName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.activity.startActivity(intent);

        final BillerCallback callback = fragment.bankCallback;
        callback.onStepChanged(100);

        Bundle params = new Bundle();
        params.putString("Bank", bankName);
        fragment.activity.logEvent("Bill Pay CC Home Bank Used", params);
    }
}
