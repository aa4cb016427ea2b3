/*
 * Dialog button handler for the biller screen that closes the dialog, if one is given, and then
 * asks the activity to show its IFSC dialog.
 */
package com.branevex.activities;

import android.content.DialogInterface;

class CreateBillerCancelListener implements DialogInterface.OnClickListener {
    final CreateBillerActivity activity;

    CreateBillerCancelListener(CreateBillerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
        activity.showIfscDialog();
    }
}
