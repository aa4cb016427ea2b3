/*
 * Click handler that logs a "Smart Notification Count" event with a Clicked action and the
 * activity's current notification count, then opens the smart notification screen; the tooltip
 * target and message go to the parent class.
 */
package com.branevex.activities;

import android.os.Bundle;
import android.view.View;

class SmartNotificationClickListener2 extends TooltipClickListener {
    final SummaryActivity activity;

    SmartNotificationClickListener2(SummaryActivity activity, View target, String msg) {
        super(target, msg);
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("Action", "Clicked");
        bundle.putInt("count", activity.notificationCount);
        activity.logEvent("Smart Notification Count", bundle);
        activity.openActivity(SmartNotificationActivity.class);
    }
}
