/*
 * On an image tap, dismisses the dialog, then launches the notification's target using the host
 * activity, which is cast to BaseActivity.
 */
package com.branevex.dialogs;

import android.view.View;

import com.branevex.activities.BaseActivity;
import com.branevex.utils.NotificationUtils;

class NotificationImageClickListener implements View.OnClickListener {
  final NotificationDialogFragment dialog;

  NotificationImageClickListener(NotificationDialogFragment dialog) {
    this.dialog = dialog;
  }

  public void onClick(View v) {
    dialog.dismiss();
    NotificationUtils.launchNotificationTarget((BaseActivity) dialog.getActivity(), dialog.notificationMetaData);
  }
}
