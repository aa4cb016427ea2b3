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
        // Same pattern for spendFragment, then friendsFragment: reload, then clear loading only
        // where a loading listener exists.
        activity.spendFragment.reloadData();
        if (activity.spendFragment.getLoadingListener() != null) {
            activity.spendFragment.getLoadingListener().setLoading(false);
        }
        activity.friendsFragment.reloadData();
        if (activity.friendsFragment.getLoadingListener() != null) {
            activity.friendsFragment.getLoadingListener().setLoading(false);
        }
    }
}
