/*
 * Mirrors the transaction-notification toggle into the txn_notification preference and enables or
 * disables the fragment's txnNotificationPref to match. It returns true, so the framework saves
 * the new value.
 */
package com.branevex.fragments;

import android.preference.Preference;

import com.branevex.AppUtils;

class TxnNotificationChangeListener implements Preference.OnPreferenceChangeListener {
    final SettingsFragment settings;

    TxnNotificationChangeListener(SettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // The unchecked cast requires newValue to be a Boolean, as a two-state preference
        // supplies.
        boolean wantedState = (Boolean) newValue;
        if (wantedState) {
            settings.txnNotificationPref.setEnabled(true);
            AppUtils.putBoolPref(settings.getActivity(), "txn_notification", true);
        } else {
            settings.txnNotificationPref.setEnabled(false);
            AppUtils.putBoolPref(settings.getActivity(), "txn_notification", false);
        }
        return true;
    }
}
