/*
 * Handles the confirm button of the notify dialog for one CashWdlLocation. It saves a notification
 * for that location through the activity, dismisses the dialog and logs a "Notify me" action.
 */
package com.branevex.activities;

import android.content.DialogInterface;
import android.os.Bundle;

import com.branevex.db.model.CashWdlLocation;

class ConfirmNotifyDialogListener implements DialogInterface.OnClickListener{
    final AtmLocatorMapActivity activity;
    final CashWdlLocation location;



    ConfirmNotifyDialogListener(AtmLocatorMapActivity activity, CashWdlLocation location) {
        this.activity = activity;
        this.location = location;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The location is fixed when the listener is built, so each dialog needs its own listener
        // instance.
        activity.saveNotification(location);
        dialog.dismiss();
        Bundle bundle = new Bundle();
        bundle.putString("Action", "Notify me");
        activity.logEvent("Find Cash Notify Dialog", bundle);
    }
}
