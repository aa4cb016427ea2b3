/*
 * Negative-button handler for the adapter's connection dialog: it dismisses the dialog, then opens
 * the device's system settings screen through the adapter's activity.
 */
package com.branevex;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class SettingsDialogListener implements DialogInterface.OnClickListener {
    final BillsAdapter adapter;

    SettingsDialogListener(BillsAdapter adapter){
        this.adapter = adapter;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        adapter.activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
    }
}
