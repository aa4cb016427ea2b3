/*
 * The parameter shadows the field, so this dismisses the clicked dialog and launches nothing.
 */
package com.branevex.dialogs;

import android.content.DialogInterface;

class NotificationNegativeListener implements DialogInterface.OnClickListener {
  final NotificationDialogFragment dialog;

  NotificationNegativeListener(NotificationDialogFragment notificationDialogFragment) {
    this.dialog = notificationDialogFragment;
  }

  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
