/*
 * Stores the clicked button or item index in the status screen's pendingCount. Standard buttons
 * arrive as negative constants, such as -1 for positive, and are stored unchanged.
 */
package com.branevex.lending;

import android.content.DialogInterface;

class StatusDialogClickListener implements DialogInterface.OnClickListener {
    final LendingStatusActivity activity;

    StatusDialogClickListener(LendingStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        this.activity.pendingCount = paramInt;
    }
}
