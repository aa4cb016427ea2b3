/*
 * Reports investment data sync progress on the products screen. Each known status code shows a
 * snackbar and stores the same code in the show_inv_pan_banner preference. Code 2 also reloads the
 * screen's data, and code 3 adds a status row to the products adapter. Any other code is ignored.
 */
package com.branevex.activities;

import android.os.Bundle;
import android.support.design.widget.Snackbar;

import com.branevex.AppUtils;
import com.branevex.resources.StringIds;
import com.branevex.transactions.StatusItem;
import com.branevex.investment.netio.ResultCallback;


class SyncStatusListener implements ResultCallback {
    final InvestmentProductsActivity activity;


    SyncStatusListener(InvestmentProductsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int status, Bundle args) {
        switch (status) {
            // sync started
            case 1:
                // LENGTH_INDEFINITE keeps the syncing message on screen until it is dismissed or
                // replaced.
                com.branevex.utils.AppUtils.showSnackbar(this.activity.recyclerView, this.activity.getString(StringIds.syncing_investment_data), Snackbar.LENGTH_INDEFINITE);
                // The stored value equals the status code, 1, 2 or 3, so the last sync outcome
                // stays available after this callback.
                AppUtils.putIntPref(this.activity.context, "show_inv_pan_banner", 1);
                break;
            // sync finished
            case 2:
                com.branevex.utils.AppUtils.showSnackbar(this.activity.recyclerView, this.activity.getString(StringIds.sync_complete), Snackbar.LENGTH_SHORT);
                this.activity.initializeDataAsync();
                AppUtils.putIntPref(this.activity.context, "show_inv_pan_banner", 2);
                break;
            // sync failed
            case 3:
                com.branevex.utils.AppUtils.showSnackbar(this.activity.recyclerView, this.activity.getString(StringIds.network_failure), Snackbar.LENGTH_SHORT);
                AppUtils.putIntPref(this.activity.context, "show_inv_pan_banner", 3);
                StatusItem item = new StatusItem();
                // On failure the failed status is added as a status row to the product list.
                item.setStatus(status);
                // The row carries status 3, since only this case builds it.
                activity.productsAdapter.addPanLinkItem(item);
                break;
        }
    }
}
