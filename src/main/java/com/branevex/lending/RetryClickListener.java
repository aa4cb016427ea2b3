/*
 * Retry handler on the lending status screen. With a connection it calls openDatabaseManager;
 * otherwise it shows a no-internet snackbar anchored to the status list.
 */
package com.branevex.lending;

import android.view.View;

import com.branevex.AppResources;
import com.branevex.AppUtils;


class RetryClickListener implements View.OnClickListener {
    final LendingStatusActivity activity;

    RetryClickListener(LendingStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View paramView) {
        if(AppUtils.isNetworkConnected(activity.getBaseContext())) {
            activity.openDatabaseManager();
        } else {
            com.branevex.utils.AppUtils.showSnackbar(activity.recyclerView, activity.getString(AppResources.StringIds.no_internet_msg), -1);
        }
    }
}
