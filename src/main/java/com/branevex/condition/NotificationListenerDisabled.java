/*
 * Returns the inverse of AppUtils.isNotificationListenerEnabled: true when the notification
 * listener is not enabled for this Context.
 */
package com.branevex.condition;

import android.content.Context;

import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;

public class NotificationListenerDisabled extends BaseCondition {

    String tag = "NLDisabled";

    @Override
    public Object evaluate(Context context, ConnectionSource connectionSource) {
        boolean status = AppUtils.isNotificationListenerEnabled(context);

        return (!status);
    }
}
