/*
 * OK button handler of the instant-redemption status dialog; it only closes the dialog and changes
 * no fragment state.
 */
package com.branevex.investment.fragments;

import android.content.DialogInterface;

class TxnStatusOkListener implements DialogInterface.OnClickListener {
    final InstantInfoClickListener parentListener;

    TxnStatusOkListener(InstantInfoClickListener parentListener) {
        this.parentListener = parentListener;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
