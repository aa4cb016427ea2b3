/*
 * Logs the reset tap and asks the fragment for a confirm dialog with the restore message and the
 * number 0. DialogActionListener treats 0 as the investment-sync step.
 */
package com.branevex.fragments;

import android.preference.Preference;

import com.branevex.activities.BaseActivity;
import com.branevex.resources.StringIds;

class ResetGreenAccountListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment settings;

    ResetGreenAccountListener(SettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        ((BaseActivity) settings.getActivity()).logEvent("Touch Settings reset green account");
        settings.showConfirmDialog(settings.getActivity().getString(StringIds.sure_restore_ga),
                0);
        return false;
    }
}
