/*
 * Handles the change-PIN preference. It logs a touch event and a Set PIN event with source
 * Passcode Change, then opens the PIN management screen with type 2 under request code 2. Unlike
 * the backup flows, which pass type 0 and no message, it passes a prompt asking for the old
 * passcode.
 */
package com.branevex.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;

import com.branevex.activities.BaseActivity;
import com.branevex.passcodelock.PasscodeManagePasswordActivity;
import com.branevex.resources.StringIds;

class PasscodeChangeClickListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment settings;

    PasscodeChangeClickListener(SettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        ((BaseActivity) settings.getActivity()).logEvent("Touch Settings change pin");

        Bundle bundle = new Bundle();
        bundle.putString("source", "Passcode Change");
        bundle.putString("Action", "Done");
        ((BaseActivity) settings.getActivity()).logEvent("Set PIN", bundle);
        Intent intent = new Intent(settings.getActivity(), PasscodeManagePasswordActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("message", settings.getString(StringIds.passcode_enter_old_passcode));
        settings.startActivityForResult(intent, 2);
        return false;
    }
}
