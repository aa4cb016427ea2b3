package com.branevex.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class VerifyCodeConnectionDialogListener implements DialogInterface.OnClickListener {

    final VerifyCodeClickListener parent;

    VerifyCodeConnectionDialogListener(VerifyCodeClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        // Closes the no-connection dialog, then opens system settings through the verify
        // listener's activity.
        d.dismiss();
        parent.activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
    }
}
