/*
 * Negative-button handler for the bank confirmation dialog built by NetBankingFragment; it only
 * dismisses the dialog, so no payment step is taken.
 */
package com.branevex.billpay;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    private final NetBankingFragment fragment;

    CancelDialogListener(final NetBankingFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
