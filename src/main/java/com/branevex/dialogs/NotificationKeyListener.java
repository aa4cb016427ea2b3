/*
 * Returns true only for a back key down event, which consumes it so the dialog stays open; every
 * other key event falls through.
 */
package com.branevex.dialogs;

import android.content.DialogInterface;
import android.view.KeyEvent;

class NotificationKeyListener implements DialogInterface.OnKeyListener {
  final NotificationDialogFragment dialog;

  NotificationKeyListener(NotificationDialogFragment dialog) {
    this.dialog = dialog;
  }

  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN;
  }
}
