/*
 * Dialog button handler for the video screen that only dismisses the clicked dialog. The screen
 * stays open and its result is left unchanged.
 */
package com.branevex.lending;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {
    final LendVideoViewActivity activity;

    DismissDialogClickListener(LendVideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.dismiss();
    }

}
