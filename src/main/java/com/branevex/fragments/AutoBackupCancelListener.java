/*
 * Negative button of the auto-backup PIN prompt. It only closes the dialog, so no PIN screen
 * opens.
 */
package com.branevex.fragments;

import android.content.DialogInterface;

class AutoBackupCancelListener implements DialogInterface.OnClickListener {
    final AutoBackupPrefChangeListener owner;

    AutoBackupCancelListener(AutoBackupPrefChangeListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
