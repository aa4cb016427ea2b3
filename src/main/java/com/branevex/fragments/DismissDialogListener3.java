/*
 * Dialog button handler for the bill history fragment that only closes the dialog it belongs to.
 */
package com.branevex.fragments;

import android.content.DialogInterface;

class DismissDialogListener3 implements DialogInterface.OnClickListener {

  final UserBillHistoryFragment owner;

  DismissDialogListener3(UserBillHistoryFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
