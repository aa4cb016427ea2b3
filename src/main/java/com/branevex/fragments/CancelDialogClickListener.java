/*
 * Dialog button handler that only dismisses the dialog it is attached to; the troubleshooting
 * dialog uses it for its Cancel button.
 */
package com.branevex.fragments;

import android.content.DialogInterface;

class CancelDialogClickListener implements DialogInterface.OnClickListener {
   CancelDialogClickListener(SettingsFragment fragment) {
      super();
      this.owner = fragment;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }

   final SettingsFragment owner;
}
