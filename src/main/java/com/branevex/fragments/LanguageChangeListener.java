/*
 * Applies the chosen language, relaunches the current screen with its own intent so it redraws in
 * that locale, then sets PROPERTY_NEW_LANGUAGE_SET and logs the active locale's display language.
 */
package com.branevex.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;

import com.branevex.AppUtils;
import com.branevex.activities.BaseActivity;

class LanguageChangeListener implements Preference.OnPreferenceChangeListener {
    final SettingsFragment settings;

    LanguageChangeListener(SettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        String language = newValue.toString();
        AppUtils.applyLocale(settings.getActivity(), language);
        Intent intent = settings.getActivity().getIntent();
        settings.getActivity().finish();
        // finish only schedules teardown, so the fragment can still start the intent, and the
        // getActivity calls after this still reach the activity.
        settings.startActivity(intent);

        AppUtils.putBoolPref(settings.getActivity(), "PROPERTY_NEW_LANGUAGE_SET", true);
        Bundle bundle = new Bundle();
        bundle.putString("Language", AppUtils.getActiveLocaleStrings().getLocale().getDisplayLanguage());
        ((BaseActivity) settings.getActivity()).logEvent("Touch Settings language New", bundle);
        return true;
    }
}
