/*
 * Dismisses the fragment's underlying Dialog when the image layout's close button is tapped.
 */
package com.branevex.dialogs;

import android.view.View;

class NotificationCloseListener implements View.OnClickListener {

  final NotificationDialogFragment dialog;

  NotificationCloseListener(NotificationDialogFragment dialog) {
    this.dialog = dialog;
  }



  public void onClick(View v) {
    dialog.getDialog().dismiss();
  }
}
