/*
 * Click handler for the floater banner: it keeps the manager and the metadata it was built with,
 * and on a click opens that metadata's target through the manager's activity.
 */
package com.branevex.managers;

import android.view.View;

import com.branevex.db.model.NotificationMetaData;
import com.branevex.utils.NotificationUtils;

class FloaterClickListener implements View.OnClickListener {

    final FloaterDisplayManager floaterManager;
    final NotificationMetaData data;

    FloaterClickListener(FloaterDisplayManager floaterManager, NotificationMetaData data){
        this.floaterManager = floaterManager;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        NotificationUtils.launchNotificationTarget(floaterManager.activity, data);
    }
}
