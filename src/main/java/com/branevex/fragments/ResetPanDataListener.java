/*
 * Logs the reset tap and asks the fragment for a confirm dialog with the data-reset message and
 * the number 1. DialogActionListener treats 1 as deleting investor data.
 */
package com.branevex.fragments;

import android.preference.Preference;

import com.branevex.activities.BaseActivity;
import com.branevex.resources.StringIds;

class ResetPanDataListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment settings;

    ResetPanDataListener(SettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        ((BaseActivity) settings.getActivity()).logEvent("Touch Settings reset green account pan data");
        settings.showConfirmDialog(settings.getActivity().getString(StringIds.sure_reset_pan_ga),
                1);
        return false;
    }
}
