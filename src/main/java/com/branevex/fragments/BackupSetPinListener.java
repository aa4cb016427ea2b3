/*
 * Positive button of the backup-now PIN prompt. It dismisses the dialog, logs a Set PIN event with
 * source Backup and opens the PIN management screen with type 0. Request code 3 keeps its result
 * apart from the auto-backup flow's code 6.
 */
package com.branevex.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.branevex.activities.BaseActivity;
import com.branevex.passcodelock.PasscodeManagePasswordActivity;

class BackupSetPinListener implements DialogInterface.OnClickListener {
    final BackupNowClickListener owner;

    BackupSetPinListener(BackupNowClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Bundle bundle = new Bundle();
        bundle.putString("source", "Backup");
        bundle.putString("Action", "Done");
        ((BaseActivity) owner.settings.getActivity()).logEvent("Set PIN", bundle);
        Intent intent = new Intent(owner.settings.getActivity(), PasscodeManagePasswordActivity.class);
        intent.putExtra("type", 0);
        owner.settings.startActivityForResult(intent, 3);
    }
}
