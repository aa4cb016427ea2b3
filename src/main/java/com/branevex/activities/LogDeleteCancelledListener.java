/*
 * Dialog button handler for declining an account deletion: it dismisses the dialog and logs a
 * cancelled "Delete User Account" event through the activity.
 */
package com.branevex.activities;

import android.content.DialogInterface;

class LogDeleteCancelledListener implements DialogInterface.OnClickListener
{
    final EditAccountActivity activity;



    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        if (dialogInterface != null) {
            dialogInterface.dismiss();
            // The event is logged only when a dialog was passed in, because the call sits inside
            // the null check.
            activity.logEventCancelled("Delete User Account");
        }
    }

    LogDeleteCancelledListener(final EditAccountActivity activity) {
        this.activity = activity;
    }
}
