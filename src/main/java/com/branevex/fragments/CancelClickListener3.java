/*
 * Cancel handler for BackupCheckDialog that closes it and, only after a failed lookup, broadcasts
 * SHOW_ACCOUNT_DIALOG so the account prompt can appear again.
 */
package com.branevex.fragments;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

class CancelClickListener3 implements View.OnClickListener {
  final BackupCheckDialog dialog;

  CancelClickListener3(BackupCheckDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();

    if (dialog.connectionFailed) {
      Intent intent = new Intent("SHOW_ACCOUNT_DIALOG");
      LocalBroadcastManager.getInstance(dialog.getContext()).sendBroadcast(intent);
    }
  }
}
