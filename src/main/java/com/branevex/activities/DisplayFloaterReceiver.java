/*
 * Shows a floater for the notification metadata named by a broadcast's nmd_id.
 */
package com.branevex.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.branevex.cache.DataCache;
import com.branevex.resources.StringIds;
import com.branevex.utils.StringUtils;

class DisplayFloaterReceiver extends BroadcastReceiver {

    final BaseActivity activity;

    DisplayFloaterReceiver(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * The action must equal the floater resource string, ignoring case. A missing or empty id
     * shows nothing. syncPending is set to true on every call, whether or not the action matched.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && StringUtils.isNotEmpty(intent.getAction()) && intent.getAction()
                .equalsIgnoreCase(context.getString(StringIds.BROADCAST_ACTION_DISPLAY_FLOATER_FOR_METADATA))) {
            String id = intent.getStringExtra("nmd_id");
            if (StringUtils.isNotEmpty(id)) {
                activity.displayFloater(DataCache.getInstance(context).getNotificationMetaDataById(id));
            }
        }
        activity.syncPending = true;
    }
}
