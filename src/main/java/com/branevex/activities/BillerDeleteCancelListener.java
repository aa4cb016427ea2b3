/*
 * Dialog click handler that logs a cancellation under both the "Delete Biller" and "Delete User
 * Account" event names; nothing is deleted or dismissed here.
 */
package com.branevex.activities;

import android.content.DialogInterface;

class BillerDeleteCancelListener implements DialogInterface.OnClickListener {

    final EditUserBillerActivity activity;

    BillerDeleteCancelListener(EditUserBillerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.logEventCancelled("Delete Biller");
        this.activity.logEventCancelled("Delete User Account");
    }
}
