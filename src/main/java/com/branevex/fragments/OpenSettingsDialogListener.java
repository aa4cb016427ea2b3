/*
 * Dialog button that closes its dialog and then opens the device's main settings screen through
 * the history fragment's host activity.
 */
package com.branevex.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class OpenSettingsDialogListener implements DialogInterface.OnClickListener {

  final UserBillHistoryFragment owner;

  OpenSettingsDialogListener(UserBillHistoryFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    owner.baseActivity.startActivity(new Intent(
      Settings.ACTION_SETTINGS));
  }
}
