/*
 * Listener that receives one UserNotification per callback.
 */
package com.branevex.tasks;

import com.branevex.db.model.UserNotification;

public interface NotificationListener {
  void onNotification(UserNotification notification);
}
