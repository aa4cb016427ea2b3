/*
 * Removes a notification by id and optional tag when a broadcast with the auto-dismiss action
 * arrives; it starts no service.
 */
package com.branevex.receivers;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * A WakefulBroadcastReceiver that clears an existing notification when it
 * receives the auto-dismiss action.
 */
public class NotificationAutoDismissReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.branevex.receivers.action.AUTO_DISMISS_NOTIFICATION".equals(intent.getAction())) {
            // -1 stands for a missing id and skips the cancel; a missing tag stays null, and
            // cancel with a null tag targets the untagged notification with that id.
            int notificationId = intent.getIntExtra("notification_id", -1);
            String notificationTag = intent.getStringExtra("notification_tag");

            if (notificationId != -1) {

                NotificationManager nManager =
                        ((NotificationManager) context.getSystemService(
                                Context.NOTIFICATION_SERVICE));
                nManager.cancel(notificationTag, notificationId);
            }
        }
    }
}
