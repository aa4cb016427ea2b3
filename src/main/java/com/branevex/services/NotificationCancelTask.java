package com.branevex.services;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

class NotificationCancelTask implements Runnable {
    final NotificationDismissThread thread;
    final Handler handler;

    NotificationCancelTask(NotificationDismissThread thread, Handler h) {
        this.thread = thread;
        handler = h;
    }

    @Override
    @SuppressLint("NewApi")
    public void run() {
        try {
            // Before API 21, the notification is cancelled by package, tag and id; from API 21, by
            // its key. After cancelling, pending copies of this task are removed and the looper is
            // quit, which ends the thread's loop.
            if (Build.VERSION.SDK_INT < 21) {
                thread.monitor.cancelNotification(thread.notification.getPackageName(), thread.notification.getTag(), thread.notification.getId());
                handler.removeCallbacks(this);
                Looper.myLooper().quit();
            } else {
                thread.monitor.cancelNotification(thread.notification.getKey());
                handler.removeCallbacks(this);
                Looper.myLooper().quit();
            }
        } catch (SecurityException e) {
            Log.e(SmsNotificationMonitor.logTag, e.toString());
        }
    }
}
