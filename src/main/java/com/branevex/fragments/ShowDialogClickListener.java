/*
 * Shows the troubleshooting dialog that the fragment builds on each tap, and returns false so the
 * click is not treated as consumed.
 */
package com.branevex.fragments;

import android.preference.Preference;

class ShowDialogClickListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment settings;

    ShowDialogClickListener(SettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        settings.createTroubleShootingDialog().show();
        return false;
    }
}
