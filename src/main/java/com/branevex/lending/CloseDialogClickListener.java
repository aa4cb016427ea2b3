/*
 * A dialog button handler that only closes the dialog it belongs to, whichever button was pressed.
 */
package com.branevex.lending;

import android.content.DialogInterface;

class CloseDialogClickListener implements DialogInterface.OnClickListener {
    final LendingStatusActivity activity;

    CloseDialogClickListener(LendingStatusActivity lendingStatusActivity) {
        this.activity = lendingStatusActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
