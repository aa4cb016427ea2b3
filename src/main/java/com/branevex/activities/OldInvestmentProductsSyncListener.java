/*
 * Reacts to sync result codes by showing a snackbar and storing the latest code in the
 * show_inv_pan_banner int preference. From the messages shown, code 1 is syncing, 2 is complete
 * and 3 is a network failure. Other codes are ignored.
 */
package com.branevex.activities;

import android.os.Bundle;


import com.branevex.investment.netio.ResultCallback;
import com.branevex.resources.StringIds;
import com.branevex.utils.AppUtils;

class OldInvestmentProductsSyncListener implements ResultCallback {

    final OldInvestmentProductsActivity activity;

    OldInvestmentProductsSyncListener(OldInvestmentProductsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(final int code, Bundle result) {
        switch (code) {
            case 2: {
                AppUtils.showSnackbar(activity.container, activity.getString(StringIds.sync_complete), -1);
                // Only on completion is the screen's data reloaded, through initializeDataAsync.
                activity.initializeDataAsync();
                com.branevex.AppUtils.putIntPref(activity.context, "show_inv_pan_banner", 2);
                break;
            }
            case 1: {
                AppUtils.showSnackbar(activity.container, activity.getString(StringIds.syncing_investment_data), -2);
                com.branevex.AppUtils.putIntPref(activity.context, "show_inv_pan_banner", 1);
                break;
            }
            case 3: {
                AppUtils.showSnackbar(activity.container, activity.getString(StringIds.network_failure), -1);
                com.branevex.AppUtils.putIntPref(activity.context, "show_inv_pan_banner", 3);
                // The returned view is saved as panBannerView and added to the container only when
                // it is non-null.
                activity.panBannerView = activity.openDatabaseManager();
                if (activity.panBannerView != null) {
                    activity.container.addView(activity.panBannerView);
                }
                break;
            }
            default:
                break;
        }
    }

}
