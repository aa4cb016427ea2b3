/*
 * Handles a toggle of the auto-backup preference. Every path returns false, so the framework never
 * saves the new value here. With a network connection, it offers to set a PIN when the passcode
 * manager reports no lock; otherwise it clears the passcode session and opens the unlock screen
 * under request code 10003. Without a connection, it shows the fragment's connection dialog. When
 * the fragment's backupUpdated flag is set, one change is swallowed silently instead.
 */
package com.branevex.fragments;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;

import com.branevex.AppUtils;
import com.branevex.activities.BaseActivity;
import com.branevex.passcodelock.PasscodeManagerHolder;
import com.branevex.passcodelock.PasscodeUnlockActivity;
import com.branevex.resources.StringIds;

class AutoBackupPrefChangeListener implements Preference.OnPreferenceChangeListener {
    final SettingsFragment settings;

    AutoBackupPrefChangeListener(SettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // The flag is cleared on use, so exactly one change is skipped per time it is set.
        if (settings.backupUpdated) {
            settings.backupUpdated = false;
            return false;
        }

        Bundle bundle = new Bundle();
        bundle.putString("source", "settings");
        ((BaseActivity) settings.getActivity()).logEvent("Touch Auto Backup", bundle);


        if (AppUtils.isNetworkConnected(settings.getActivity())) {
            // With no lock in place, backup first needs a PIN, so the user is prompted to set one.
            if (!PasscodeManagerHolder.getInstance().getManager().isLocked()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(settings.getActivity());
                builder.setTitle(StringIds.need_pin);
                builder.setMessage(StringIds.need_pin_msg);
                builder.setPositiveButton(StringIds.set_pin, new AutoBackupSetPinListener(this));
                builder.setNegativeButton(StringIds.cancel, new AutoBackupCancelListener(this));
                builder.create().show();
            } else {
                // The session is cleared before the unlock screen opens. Request code 10003 tells
                // this result apart from the backup-now flow's 10002.
                PasscodeManagerHolder.getInstance().getManager().clearSession();
                Intent intent = new Intent(settings.getActivity(), PasscodeUnlockActivity.class);
                intent.putExtra("is_preference_lock", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                settings.startActivityForResult(intent, 10003);
            }
        } else {
            settings.showConnectionDialog();
        }
        // Returning false keeps the stored preference value unchanged on every path.
        return false;
    }
}
