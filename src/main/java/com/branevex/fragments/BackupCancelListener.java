/*
 * Negative button of the backup-now PIN prompt. It only closes the dialog, so no PIN screen or
 * backup follows.
 */
package com.branevex.fragments;

import android.content.DialogInterface;

class BackupCancelListener implements DialogInterface.OnClickListener {
    final BackupNowClickListener owner;

    BackupCancelListener(BackupNowClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
