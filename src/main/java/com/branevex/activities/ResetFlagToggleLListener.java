/*
 * Dialog button handler that dismisses the dialog and flips hideCheckBox while keeping its change
 * listener from prompting again.
 */
package com.branevex.activities;

import android.content.DialogInterface;

class ResetFlagToggleLListener implements DialogInterface.OnClickListener
{
    final EditAccountActivity activity;



    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
        // The flag has to be false before toggle(), because the checked-change listener runs
        // during toggle(), sees false, shows nothing and sets it back to true.
        activity.enabled = false;
        activity.hideCheckBox.toggle();
    }

    ResetFlagToggleLListener(final EditAccountActivity activity) {
        this.activity = activity;
    }
}
