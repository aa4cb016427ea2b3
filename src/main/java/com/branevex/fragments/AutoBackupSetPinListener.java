/*
 * Positive button of the auto-backup PIN prompt. It dismisses the dialog, logs a Set PIN event
 * with source Auto Backup and opens the PIN management screen with type 0. Request code 6 keeps
 * its result apart from the backup-now flow's code 3.
 */
package com.branevex.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.branevex.activities.BaseActivity;
import com.branevex.passcodelock.PasscodeManagePasswordActivity;

class AutoBackupSetPinListener implements DialogInterface.OnClickListener {
    final AutoBackupPrefChangeListener owner;

    AutoBackupSetPinListener(AutoBackupPrefChangeListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Bundle bundle = new Bundle();
        bundle.putString("source", "Auto Backup");
        bundle.putString("Action", "Done");
        ((BaseActivity) owner.settings.getActivity()).logEvent("Set PIN", bundle);
        Intent intent = new Intent(owner.settings.getActivity(), PasscodeManagePasswordActivity.class);
        intent.putExtra("type", 0);
        owner.settings.startActivityForResult(intent, 6);
    }
}
