/*
 * Handler for Create new when a backup was found: closes BackupCheckDialog and broadcasts
 * CREATE_ACCOUNT with the PIN flag captured from the found account when the listener was built.
 */
package com.branevex.fragments;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

class CreateAccountWithPinListener implements View.OnClickListener {
  final BackupCheckDialog fragment;
  final boolean askForPin;

  CreateAccountWithPinListener(BackupCheckDialog fragment, boolean askForPin) {
    this.fragment = fragment;
    this.askForPin = askForPin;
  }

  @Override
  public void onClick(View v) {
    fragment.dismiss();
    Intent intent = new Intent("CREATE_ACCOUNT");
    intent.putExtra("askForPIN", askForPin);
    LocalBroadcastManager.getInstance(fragment.getContext()).sendBroadcast(intent);
  }
}
