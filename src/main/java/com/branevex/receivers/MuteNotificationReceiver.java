/*
 * Handles the mute action. It dismisses the notification named by the nmd_tag and nmd_id extras,
 * stores a mute-until value 14 ahead of the current date under nmd_muted_timestamp, and reports
 * the action to NotificationService.
 */
package com.branevex.receivers;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.branevex.AppUtils;
import com.branevex.services.NotificationService;
import com.branevex.utils.DateUtils2;
import com.branevex.utils.StringUtils;

public class MuteNotificationReceiver extends BroadcastReceiver {
    private static final String TAG = MuteNotificationReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("action.mute.notification")) {
            String nmd_tag = null;
            if (intent.hasExtra("nmd_tag")) {
                nmd_tag = intent.getStringExtra("nmd_tag");
            }

            // -999 marks a missing id; the notification is cancelled only when both a non-empty
            // tag and a real id arrived, but the timestamp and the report below happen either way.
            int nmd_id = -999;
            if (intent.hasExtra("nmd_id")) {
                nmd_id = intent.getIntExtra("nmd_id", -999);
            }

            //Hide the notification
            if (StringUtils.isNotEmpty(nmd_tag) && nmd_id != -999) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(nmd_tag, nmd_id);
            }

            //Store the mute-until timestamp, 14 ahead of the current date
            long muteTimeStamp = DateUtils2.addToDate(DateUtils2.getCurrentDate(null), 14).getTime();
            AppUtils.putLongPref(context, "nmd_muted_timestamp", muteTimeStamp);

            //Report the mute action to the notification service
            Intent submitActionIntent = new Intent(context, NotificationService.class);
            submitActionIntent.putExtra("notification_type", "mute_ga_notification");
            context.startService(submitActionIntent);
        }
    }
}
