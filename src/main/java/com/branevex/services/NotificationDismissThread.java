package com.branevex.services;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.service.notification.StatusBarNotification;

class NotificationDismissThread extends Thread {
    final SmsNotificationMonitor monitor;
    final StatusBarNotification notification;

    NotificationDismissThread(SmsNotificationMonitor monitor, StatusBarNotification notification) {
        this.monitor = monitor;
        this.notification = notification;
    }

    @Override
    @SuppressLint("NewApi")
    public void run() {
        // A looper is prepared on this thread so the Handler can post to it. The cancel task runs
        // 1500 ms later, and loop() blocks until that task quits the looper.
        Looper.prepare();
        Handler h = new Handler();
        h.postDelayed(new NotificationCancelTask(this, h), 1500L);
        Looper.loop();
    }
}
