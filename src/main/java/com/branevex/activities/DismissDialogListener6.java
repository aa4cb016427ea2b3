package com.branevex.activities;

import android.content.DialogInterface;

class DismissDialogListener6 implements DialogInterface.OnClickListener {

    final PhoneNumberVerificationActivity activity;

    DismissDialogListener6(PhoneNumberVerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        // Only closes the dialog and leaves the activity and its state as they are.
        d.dismiss();
    }
}
