/*
 * Click handler on the status screen that opens the loan application screen only when a network
 * connection is available. Otherwise it shows a no-connectivity snackbar on the screen's root
 * content view.
 */
package com.branevex.lending;

import android.view.View;

import com.branevex.AppResources;
import com.branevex.AppUtils;


class ApplyLoanClickListener implements View.OnClickListener {
    final LendingStatusActivity activity;

    ApplyLoanClickListener(LendingStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View paramView) {
        if(AppUtils.isNetworkConnected(activity)) {
            activity.openActivity(LendingApplicationActivity.class);
        } else {
            com.branevex.utils.AppUtils.showSnackbar(activity.findViewById(android.R.id.content), activity.getString(AppResources.StringIds.error_no_connectivity));
        }
    }
}
