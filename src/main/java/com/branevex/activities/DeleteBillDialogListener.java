/*
 * Cancel handler for the delete-bill dialog: it dismisses the dialog and logs the delete as
 * cancelled.
 */
package com.branevex.activities;

import android.content.DialogInterface;

class DeleteBillDialogListener implements DialogInterface.OnClickListener {

    final UserBillsHistoryActivity activity;


    DeleteBillDialogListener(UserBillsHistoryActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        // With a null dialog, no cancel event is logged.
        if (dialog != null) {
            dialog.dismiss();
            activity.logEventCancelled("Delete Bill");
        }
    }


}
