/*
 * Dismisses the dialog and toggles the inactive checkbox back, clearing saveEnabled2 first so that
 * a checked-change handler reading that flag skips the resulting change.
 */
package com.branevex.activities;

import android.content.DialogInterface;

class BillerDiscardListener implements DialogInterface.OnClickListener {

    final EditUserBillerActivity activity;

    BillerDiscardListener(EditUserBillerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null)
            dialog.dismiss();
        this.activity.saveEnabled2 = false;
        this.activity.inactiveCheckBox.toggle();
    }
}
