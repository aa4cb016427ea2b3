/*
 * Handles a tap on the backup-now preference, with the same gating as the auto-backup toggle.
 * Without a network connection it shows the fragment's connection dialog. With a connection and no
 * lock in place, it offers to set a PIN. With a lock, it clears the passcode session and opens the
 * unlock screen under request code 10002. Every path returns false.
 */
package com.branevex.fragments;

import android.app.AlertDialog;
import android.content.Intent;
import android.preference.Preference;

import com.branevex.AppUtils;
import com.branevex.activities.BaseActivity;
import com.branevex.passcodelock.PasscodeManagerHolder;
import com.branevex.passcodelock.PasscodeUnlockActivity;
import com.branevex.resources.StringIds;

class BackupNowClickListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment settings;

    BackupNowClickListener(SettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        ((BaseActivity) settings.getActivity()).logEvent("Touch Settings backup now");
        if (AppUtils.isNetworkConnected(settings.getActivity())) {
            // isLocked false means no PIN exists yet, so the prompt offers to set one before
            // backing up.
            if (!PasscodeManagerHolder.getInstance().getManager().isLocked()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(settings.getActivity());
                builder.setTitle(StringIds.need_pin);
                builder.setMessage(StringIds.need_pin_msg);
                builder.setPositiveButton(StringIds.set_pin, new BackupSetPinListener(this));
                builder.setNegativeButton(StringIds.cancel, new BackupCancelListener(this));
                builder.create().show();
            } else {
                PasscodeManagerHolder.getInstance().getManager().clearSession();
                Intent intent = new Intent(settings.getActivity(), PasscodeUnlockActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("is_preference_lock", true);
                // 10002 keeps this result apart from the auto-backup flow's 10003.
                settings.startActivityForResult(intent, 10002);
            }
        } else {
            settings.showConnectionDialog();
        }
        return false;
    }
}
