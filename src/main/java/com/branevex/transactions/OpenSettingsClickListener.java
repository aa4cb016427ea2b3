/*
 * Button handler for the connection alert: it dismisses the alert, then opens the device's system
 * settings screen through the bills adapter's context.
 */
package com.branevex.transactions;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class OpenSettingsClickListener implements DialogInterface.OnClickListener {
    final BillsAdapter adapter;

    OpenSettingsClickListener(BillsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        adapter.context.startActivity(new Intent(Settings.ACTION_SETTINGS));
    }
}
