/*
 * Shows banner messages for a notification metadata id that is broadcast to the activity.
 */
package com.branevex.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.branevex.cache.DataCache;
import com.branevex.resources.StringIds;
import com.branevex.utils.StringUtils;

class DisplayBannerReceiver extends BroadcastReceiver {

    final BaseActivity activity;

    DisplayBannerReceiver(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * The action must match the banner resource string, ignoring case. A non-empty nmd_id shows
     * the cached metadata for that id, and a missing or empty id calls
     * displayBannerMessages(null). syncPending is set on every broadcast, matching or not, even
     * for a null intent.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && StringUtils.isNotEmpty(intent.getAction()) && intent.getAction()
                .equalsIgnoreCase(context.getString(StringIds.BROADCAST_ACTION_DISPLAY_BANNER_FOR_METADATA))) {
            String id = intent.getStringExtra("nmd_id");
            if (StringUtils.isNotEmpty(id)) {
                activity.displayBannerMessages(DataCache.getInstance(context).getNotificationMetaDataById(id));
            } else {
                activity.displayBannerMessages(null);
            }
        }
        activity.syncPending = true;
    }
}
