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
        // Each fragment reloads first, then its loading indicator is cleared. A fragment without a
        // loading listener is only reloaded.
        activity.friendsFragment.reloadData();
        if (activity.friendsFragment.getLoadingListener() != null) {
            activity.friendsFragment.getLoadingListener().setLoading(false);
        }
        activity.splitFragment.reloadData();
        if (activity.splitFragment.getLoadingListener() != null) {
            activity.splitFragment.getLoadingListener().setLoading(false);
        }
    }
}
