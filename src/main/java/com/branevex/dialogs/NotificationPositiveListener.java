/*
 * The parameter dialog is the clicked dialog, while this.dialog is the fragment. The listener
 * dismisses the first, then launches the notification target through the second.
 */
package com.branevex.dialogs;

import android.content.DialogInterface;

import com.branevex.activities.BaseActivity;
import com.branevex.utils.NotificationUtils;

class NotificationPositiveListener implements DialogInterface.OnClickListener {
  final NotificationDialogFragment dialog;

  NotificationPositiveListener(NotificationDialogFragment notificationDialogFragment) {
    dialog = notificationDialogFragment;
  }

  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    NotificationUtils.launchNotificationTarget((BaseActivity) this.dialog.getActivity(), this.dialog.notificationMetaData);
  }
}
