/*
 * Dialog button handler that confirms an account deletion: it dismisses the dialog and then calls
 * deleteAccount on the activity.
 */
package com.branevex.activities;

import android.content.DialogInterface;

class ProceedAfterDismissListener implements DialogInterface.OnClickListener
{
    final EditAccountActivity activity;



    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        if (dialogInterface != null) {
            dialogInterface.dismiss();
            // deleteAccount runs only when a dialog was passed in, because the call is inside the
            // null check.
            activity.deleteAccount();
        }
    }

    ProceedAfterDismissListener(final EditAccountActivity activity) {
        this.activity = activity;
    }
}
