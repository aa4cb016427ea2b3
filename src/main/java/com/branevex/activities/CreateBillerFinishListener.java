/*
 * Dialog button handler that closes the dialog, when one is given, and then finishes the biller
 * creation screen.
 */
package com.branevex.activities;

import android.content.DialogInterface;

class CreateBillerFinishListener implements DialogInterface.OnClickListener {
    final CreateBillerActivity activity;

    CreateBillerFinishListener(CreateBillerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
        activity.finish();
    }
}
