/*
 * Dialog click handler that dismisses the dialog and flips the inactive checkbox once more.
 */
package com.branevex.activities;

import android.content.DialogInterface;

class BillerRevertToggleListener implements DialogInterface.OnClickListener {

    final EditUserBillerActivity activity;

    BillerRevertToggleListener(EditUserBillerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null)
            dialog.dismiss();
        // Cleared before the toggle so that a checked-change handler reading this flag ignores the
        // flip.
        this.activity.saveEnabled2 = false;
        this.activity.inactiveCheckBox.toggle();
    }
}
