/*
 * Dialog button handler that dismisses the dialog and flips inactiveCheckBox without prompting a
 * second time.
 */
package com.branevex.activities;

import android.content.DialogInterface;

class ClearFlagToggleMListener implements DialogInterface.OnClickListener
{
    final EditAccountActivity activity;



    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
        // Clearing enabled first makes the checked-change listener, which runs inside toggle(),
        // skip its confirmation and re-arm the flag.
        activity.enabled = false;
        activity.inactiveCheckBox.toggle();
    }

    ClearFlagToggleMListener(final EditAccountActivity activity) {
        this.activity = activity;
    }
}
