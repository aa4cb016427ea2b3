/*
 * Logs an Export event with source Menu and has the hosting activity, cast to BaseActivity, start
 * the export. Returning true marks the click as handled.
 */
package com.branevex.fragments;

import android.os.Bundle;
import android.preference.Preference;

import com.branevex.activities.BaseActivity;

class ExportClickListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment settings;

    ExportClickListener(SettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Bundle bundle = new Bundle();
        bundle.putString("source", "Menu");
        ((BaseActivity) settings.getActivity()).logEvent("Export", bundle);
        ((BaseActivity) settings.getActivity()).launchExport();
        return true;
    }
}
