package com.branevex.activities;

import android.content.DialogInterface;

class SbiDismissDialogListener implements DialogInterface.OnClickListener {

    final SbiAffiliateBanksActivity activity;

    SbiDismissDialogListener(SbiAffiliateBanksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        // Closes the dialog only; no result is set and the screen stays open.
        d.dismiss();
    }
}
