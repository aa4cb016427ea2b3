package com.branevex.activities;

import android.content.DialogInterface;

/**
 * Only closes the dialog; activity is never read.
 */
class DismissDialogListener implements DialogInterface.OnClickListener {

    final BaseActivity activity;

    DismissDialogListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
