/*
 * Logs an Edit Budget Summary event with source Settings Page, then opens the budget screen with
 * source Settings under request code 1010. It returns false, so the click is not marked as
 * consumed.
 */
package com.branevex.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;

import com.branevex.AppUtils;
import com.branevex.activities.SetBudgetActivity;

class EditBudgetClickListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment settings;

    EditBudgetClickListener(SettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {

        Bundle bundle = new Bundle();
        bundle.putString("source", "Settings Page");
        AppUtils.logBundleEvent(settings.getActivity(), "Edit Budget Summary", bundle);

        Intent intent = new Intent(settings.getActivity(), SetBudgetActivity.class);
        intent.putExtra("source", "Settings");
        settings.startActivityForResult(intent, 1010);
        return false;
    }
}
