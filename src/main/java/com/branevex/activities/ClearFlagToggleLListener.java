/*
 * Dialog button handler that dismisses the dialog and flips hideCheckBox without prompting a
 * second time.
 */
package com.branevex.activities;

import android.content.DialogInterface;

class ClearFlagToggleLListener implements DialogInterface.OnClickListener
{
    final EditAccountActivity activity;



    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
        // enabled must be cleared before toggle() because the checked-change listener runs inside
        // toggle(). ToggleAdCheckListener and ToggleCheckListener skip their dialogs when the flag
        // is false and set it back to true.
        activity.enabled = false;
        activity.hideCheckBox.toggle();
    }

    ClearFlagToggleLListener(final EditAccountActivity activity) {
        this.activity = activity;
    }
}
