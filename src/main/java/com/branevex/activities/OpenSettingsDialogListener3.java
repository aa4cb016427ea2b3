package com.branevex.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class OpenSettingsDialogListener3 implements DialogInterface.OnClickListener {

    final PhoneNumberVerificationActivity activity;

    OpenSettingsDialogListener3(PhoneNumberVerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        // Closes the dialog before opening system settings, so it is gone when the user returns.
        d.dismiss();
        activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
    }
}
