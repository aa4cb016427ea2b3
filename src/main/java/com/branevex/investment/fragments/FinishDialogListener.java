/*
 * Dialog button handler that dismisses the dialog and then finishes PanVerificationFragment's host
 * InvestmentActivity, which leaves the whole flow.
 */
package com.branevex.investment.fragments;

import android.content.DialogInterface;

class FinishDialogListener implements DialogInterface.OnClickListener {
    final PanVerificationFragment fragment;

    FinishDialogListener(PanVerificationFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.fragment.investmentActivity.finish();
    }
}
