/*
 * Dialog button handler that dismisses the dialog and then finishes the account editor activity.
 */
package com.branevex.activities;

import android.content.DialogInterface;

class FinishActivityListener implements DialogInterface.OnClickListener
{
    final EditAccountActivity activity;



    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
        // finish() is called whether or not a dialog was passed in; only the dismissal depends on
        // the null check.
        activity.finish();
    }

    FinishActivityListener(final EditAccountActivity activity) {
        this.activity = activity;
    }
}
