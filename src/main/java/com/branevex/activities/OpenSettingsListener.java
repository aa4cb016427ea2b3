package com.branevex.activities;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Opens the system Settings screen. This activity stays underneath.
 */
class OpenSettingsListener implements DialogInterface.OnClickListener {
    final EditNeoTransactionActivity activity;

    OpenSettingsListener(EditNeoTransactionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
        activity.startActivity(intent);
    }
}
