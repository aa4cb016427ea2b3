/*
 * Handler for Restore on BackupCheckDialog: closes the dialog and broadcasts RESTORE_BACKUP
 * in-app, carrying the askForPIN flag captured when the listener was built.
 */
package com.branevex.fragments;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

class RestoreBackupClickListener implements View.OnClickListener {
  final BackupCheckDialog fragment;
  final boolean askForPin;

  RestoreBackupClickListener(BackupCheckDialog fragment, boolean askForPin) {
    this.fragment = fragment;
    this.askForPin = askForPin;
  }

  @Override
  public void onClick(View v) {
    fragment.dismiss();
    Intent intent = new Intent("RESTORE_BACKUP");
    intent.putExtra("askForPIN", askForPin);
    LocalBroadcastManager.getInstance(fragment.getContext()).sendBroadcast(intent);
  }
}
