/*
 * Opens SmartNotificationActivity after logging a Smart Notification Count event that records the
 * click. The view and label go to LabeledClickListener, and this override does not use them.
 */
package com.branevex.activities;

import android.os.Bundle;
import android.view.View;

class OldSummarySmartNotificationClickListener extends LabeledClickListener {

    final OldSummaryActivity activity;

    OldSummarySmartNotificationClickListener(OldSummaryActivity activity, View view, String text) {
        super(view, text);
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Bundle result = new Bundle();
        result.putString("Action", "Clicked");
        // The count is read at click time, so it reflects the activity's current
        // notificationCount.
        result.putInt("count", activity.notificationCount);
        activity.logEvent("Smart Notification Count", result);
        activity.openActivity(SmartNotificationActivity.class);
    }

}
