package com.branevex.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class SendCodeConnectionDialogListener implements DialogInterface.OnClickListener {

    final SendCodeClickListener parent;

    SendCodeConnectionDialogListener(SendCodeClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        // Closes the no-connection dialog, then opens system settings through the send-code
        // listener's activity.
        d.dismiss();
        parent.activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
    }
}
