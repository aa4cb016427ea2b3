/*
 * Dialog button that closes its dialog and opens the device's main settings screen through
 * Settings.ACTION_SETTINGS, started from the fragment's activity.
 */
package com.branevex.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class OpenSystemSettingsListener implements DialogInterface.OnClickListener {
    final SettingsFragment settings;

    OpenSystemSettingsListener(SettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        settings.getActivity().startActivity(new Intent(Settings.ACTION_SETTINGS));
    }
}
