/*
 * Logs the reset tap and asks the fragment for a confirm dialog with the loan restore message and
 * the number 2. DialogActionListener treats 2 as the loan-sync step.
 */
package com.branevex.fragments;

import android.preference.Preference;

import com.branevex.activities.BaseActivity;
import com.branevex.resources.StringIds;

class ResetLoanListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment settings;

    ResetLoanListener(SettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        ((BaseActivity) settings.getActivity()).logEvent("Touch Settings reset loan");
        settings.showConfirmDialog(settings.getActivity().getString(StringIds.sure_restore_loan),
                2);
        return false;
    }
}
