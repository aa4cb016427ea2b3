/*
 * Broadcast receiver that, on every broadcast it gets, reloads the friends and split fragments of
 * the groups screen and stops each one's refresh spinner.
 */
package com.branevex.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class GroupsRefreshReceiver extends BroadcastReceiver {
    final SplitGroupsActivity activity;

    GroupsRefreshReceiver(SplitGroupsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.friendsFragment.startLoading();
        // Each refresh layout is checked for null before use, so a fragment that returns none is
        // still reloaded.
        if (activity.friendsFragment.getRefreshLayout() != null) {
            activity.friendsFragment.getRefreshLayout().setRefreshing(false);
        }
        activity.splitFragment.startLoading();
        if (activity.splitFragment.getRefreshLayout() != null) {
            activity.splitFragment.getRefreshLayout().setRefreshing(false);
        }
    }
}
