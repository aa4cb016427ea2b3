/*
 * Opens a system settings screen from a preference click so the user can grant the app access.
 * Below API 19 it launches the accessibility settings; from API 19 on it launches the notification
 * listener settings. Every branch starts the screen through the fragment with request code 101, so
 * the result comes back to the fragment.
 */
package com.branevex.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.preference.Preference;
import android.provider.Settings;
import android.util.Log;

class AccessibilityClickListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment settings;

    AccessibilityClickListener(SettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        try {
            Intent intent;
            // The two later branches together cover API 19 and above, and both do the same thing.
            if (Build.VERSION.SDK_INT < 19) {
                intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                settings.startActivityForResult(intent, 101);
            } else if (Build.VERSION.SDK_INT >= 19
                    && Build.VERSION.SDK_INT <= 21) {
                intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
                settings.startActivityForResult(intent, 101);
            } else if (Build.VERSION.SDK_INT > 21) {
                intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
                settings.startActivityForResult(intent, 101);
            }
        } catch (ActivityNotFoundException ex) {
            // If no activity on the device handles the intent, the failure is only logged.
            Log.e("SettingsFragment", "Failed to launch ACCESSIBILITY from Settings", ex);
        }
        // Returning false reports the click as not consumed, even when a screen was opened.
        return false;
    }
}
