package com.branevex.services;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Intent;

/**
 * Cancels the notification given by the intent's id and tag.
 */
public class MuteNotificationService extends IntentService {
    private static final String TAG = MuteNotificationService.class.getSimpleName();

    public MuteNotificationService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent is ignored.
        if (intent == null)
            return;
        try {
            int id = intent.getIntExtra("notification_id", -1);
            String tag = intent.getStringExtra("Tag");

            // -1 means the extra is absent. A null tag cancels only an untagged notification with
            // this id.
            if (id != -1) {
                NotificationManager mNotifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                mNotifyMgr.cancel(tag, id);
            }
        } catch (Exception e) {
            return;
        }
    }
}
