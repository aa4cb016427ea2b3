package com.branevex.fragments;

import android.content.DialogInterface;

/**
 * Button listener that only closes its dialog.
 */
class CancelClickListener implements DialogInterface.OnClickListener {
    final SettingsFragment settings;

    CancelClickListener(SettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
