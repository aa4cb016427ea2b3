/*
 * Click handler for the dashboard's smart notification entry. It logs a "Smart Notification Count"
 * event with the current count and then opens the smart notification screen.
 */
package com.branevex.activities;

import android.os.Bundle;
import android.view.View;

class SmartNotificationClickListener extends TooltipClickListener {
    final DashboardActivity activity;

    SmartNotificationClickListener(DashboardActivity activity, View cardView, String message) {
        super(cardView, message);
        this.activity = activity;
    }

    /**
     * Replaces the parent listener's click behaviour entirely, since super.onClick is not called.
     */
    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("Action", "Clicked");
        bundle.putString("source", "Toolbar");

        bundle.putInt("count", activity.smartNotificationCount);
        ((BaseActivity) activity.context).logEvent("Smart Notification Count", bundle);
        activity.openActivity(SmartNotificationActivity.class);
    }
}
