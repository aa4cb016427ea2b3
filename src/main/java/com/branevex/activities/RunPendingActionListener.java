/*
 * Dialog button handler that dismisses the dialog and then calls the activity's dumpSharedPrefs.
 */
package com.branevex.activities;

import android.content.DialogInterface;

class RunPendingActionListener implements DialogInterface.OnClickListener
{
    final EditAccountActivity activity;



    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
        // dumpSharedPrefs is called even when no dialog is passed in; only the dismissal is
        // guarded.
        activity.dumpSharedPrefs();
    }

    RunPendingActionListener(final EditAccountActivity activity) {
        this.activity = activity;
    }
}
