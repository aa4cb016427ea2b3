/*
 * Handler for Create new after a failed backup lookup: closes BackupCheckDialog and broadcasts
 * CREATE_ACCOUNT in-app with askForPIN always false.
 */
package com.branevex.fragments;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

class CreateAccountClickListener implements View.OnClickListener {
  final BackupCheckDialog dialog;

  CreateAccountClickListener(BackupCheckDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
    Intent intent = new Intent("CREATE_ACCOUNT");
    intent.putExtra("askForPIN", false);
    LocalBroadcastManager.getInstance(dialog.getContext()).sendBroadcast(intent);
  }
}
