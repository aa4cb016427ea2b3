/*
 * Broadcast receiver that, on every broadcast it gets, reloads the spend and friends fragments of
 * the timeline screen and stops each one's refresh spinner.
 */
package com.branevex.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class GroupsTimelineRefreshReceiver extends BroadcastReceiver {
    final SplitGroupsTimelineActivity activity;

    GroupsTimelineRefreshReceiver(SplitGroupsTimelineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.spendFragment.startLoading();
        // Each refresh layout is checked for null before use, so a fragment that returns none is
        // still reloaded.
        if (activity.spendFragment.getRefreshLayout() != null) {
            activity.spendFragment.getRefreshLayout().setRefreshing(false);
        }
        activity.friendsFragment.startLoading();
        if (activity.friendsFragment.getRefreshLayout() != null) {
            activity.friendsFragment.getRefreshLayout().setRefreshing(false);
        }
    }
}
