/*
 * Dismisses the dialog only when a non-null dialog is passed, so a null argument is ignored
 * instead of throwing.
 */
package com.branevex.activities;

import android.content.DialogInterface;

class OldSummaryNullSafeDismissListener implements DialogInterface.OnClickListener {

    final OldSummaryActivity activity;

    OldSummaryNullSafeDismissListener(OldSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

}
