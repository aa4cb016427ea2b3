/*
 * Handler for the settings screen that dismisses the fragment's snackbar when a message with what
 * 0 arrives. Other messages, or a null snackbar, are ignored.
 */
package com.branevex.fragments;

import android.os.Handler;
import android.os.Message;

class SettingsMessageHandler extends Handler {
    final SettingsFragment settings;

    SettingsMessageHandler(SettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0 && settings.snackbar != null) {
            settings.snackbar.dismiss();
        }
    }
}
