/*
 * Handles the duplicate-SMS suppression toggle. Turning it on stores duplicate_sms_notification as
 * true and logs an event only when notification listener access is already granted; otherwise it
 * asks the activity to request that access. Turning it off stores false. Every path returns true,
 * so the framework saves the checked state even when access was missing.
 */
package com.branevex.fragments;

import android.os.Bundle;
import android.preference.Preference;

import com.branevex.AppUtils;
import com.branevex.activities.BaseActivity;

class DuplicateSmsChangeListener implements Preference.OnPreferenceChangeListener {
    final SettingsFragment settings;

    DuplicateSmsChangeListener(SettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {

        // The unchecked cast requires newValue to be a Boolean, as a two-state preference
        // supplies.
        boolean wantedState = (Boolean) newValue;
        if (wantedState) {
            if (AppUtils.isNotificationListenerEnabled(settings.getActivity())) {
                AppUtils.putBoolPref(settings.getActivity(), "duplicate_sms_notification", true);
                Bundle bundle = new Bundle();
                bundle.putString("source", ((BaseActivity) settings.getActivity()).getScreenName());
                AppUtils.logBundleEvent(settings.getActivity(), "Suppress SMS Enabled", bundle);
            } else {
                ((BaseActivity) settings.getActivity()).showDialogForNLAccess("Settings", settings);
            }
        } else {
            AppUtils.putBoolPref(settings.getActivity(), "duplicate_sms_notification", false);
        }
        return true;
    }
}
