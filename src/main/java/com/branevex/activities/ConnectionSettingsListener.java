/*
 * Dialog button handler that closes the dialog, then opens the device's settings screen through
 * the activity held by the parent change-email click listener.
 */
package com.branevex.activities;

import android.content.DialogInterface;
import android.content.Intent;

class ConnectionSettingsListener implements DialogInterface.OnClickListener {
    final ChangeEmailClickListener parent;

    ConnectionSettingsListener(ChangeEmailClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        parent.activity.startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
    }
}
