/*
 * Handles the cancel button of the notify dialog: it dismisses the dialog without saving anything,
 * then logs a "Cancel" action through activity.logEvent.
 */
package com.branevex.activities;

import android.content.DialogInterface;
import android.os.Bundle;

class CancelNotifyDialogListener implements DialogInterface.OnClickListener{
    final AtmLocatorMapActivity activity;

    CancelNotifyDialogListener(AtmLocatorMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Bundle bundle = new Bundle();
        bundle.putString("Action", "Cancel");
        activity.logEvent("Find Cash Notify Dialog", bundle);

    }
}
