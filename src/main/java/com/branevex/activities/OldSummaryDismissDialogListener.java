/*
 * Dismisses the dialog for any button index, doing nothing else, and keeps the activity only as an
 * unused reference.
 */
package com.branevex.activities;

import android.content.DialogInterface;

class OldSummaryDismissDialogListener implements DialogInterface.OnClickListener {

    final OldSummaryActivity activity;

    OldSummaryDismissDialogListener(OldSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
