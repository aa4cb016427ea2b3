/*
 * Logs a Refresh SMS event and shows the refresh dialog built by the hosting BaseActivity.
 * Returning true marks the click as handled.
 */
package com.branevex.fragments;

import android.preference.Preference;

import com.branevex.activities.BaseActivity;

class RefreshSmsClickListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment settings;

    RefreshSmsClickListener(SettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        ((BaseActivity) settings.getActivity()).logEvent("Refresh SMS");
        ((BaseActivity) settings.getActivity()).createDialogForRefreshSms().show();
        return true;
    }
}
