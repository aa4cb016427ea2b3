/*
 * Cancel-button listener for BackupConfirmDialog. It only dismisses the dialog, so no backup
 * starts and the dialog's fields are left untouched.
 */
package com.branevex.dialogs;

import android.content.DialogInterface;

class BackupCancelClickListener implements android.content.DialogInterface.OnClickListener {
    final BackupConfirmDialog owner;

    BackupCancelClickListener(final BackupConfirmDialog confirmBackupDialog) {
        owner = confirmBackupDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
