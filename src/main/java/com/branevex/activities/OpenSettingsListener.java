/*
 * Dialog button handler, built from either the transaction editor or an ITReturnsWebViewClient,
 * that closes the dialog and opens the system Settings screen.
 */
package com.branevex.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class OpenSettingsListener implements DialogInterface.OnClickListener {
    final EditNeoTransactionActivity activity;

    /**
     * Exactly one of activity and client is non-null, depending on which constructor was used.
     */
    final ITReturnsWebViewClient client;

    OpenSettingsListener(EditNeoTransactionActivity activity) {
        this.activity = activity;
        this.client = null;
    }

    OpenSettingsListener(ITReturnsWebViewClient client) {
        this.activity = null;
        this.client = client;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // When built with a client, the client's activity launches Settings and the editor path is
        // skipped.
        if (client != null) {
            client.activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
            return;
        }
        Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
        activity.startActivity(intent);
    }
}
