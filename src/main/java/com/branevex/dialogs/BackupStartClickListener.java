/*
 * OK-button listener for BackupConfirmDialog. It always dismisses, and only when the dialog found
 * a user with an email does it show a short toast and start BackupRestoreService with a plain
 * intent.
 */
package com.branevex.dialogs;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.branevex.AppResources;
import com.branevex.services.BackupRestoreService;

class BackupStartClickListener implements android.content.DialogInterface.OnClickListener {

    final BackupConfirmDialog owner;

    BackupStartClickListener(final BackupConfirmDialog confirmBackupDialog) {
        owner = confirmBackupDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // noValidUser was set in onResume, which runs before any button can be pressed.
        if(!owner.noValidUser) {
            Intent backupIntent = new Intent(owner.getActivity(), BackupRestoreService.class);
            Toast.makeText(owner.getActivity(), AppResources.StringIds.saving_backup_starts,
                            Toast.LENGTH_SHORT).show();
            owner.getActivity().startService(backupIntent);
        }
    }

}
