/*
 * Retry button of a KYC submit dialog: it closes the dialog and, when a network is available,
 * starts a new KycSubmitTask; when offline it only shows a no-connectivity toast.
 */
package com.branevex.investment;

import android.content.DialogInterface;
import android.os.AsyncTask;

import com.branevex.AppUtils2;
import com.branevex.InvestmentResources.ResourceIds;
import com.branevex.utils.AppUtils;

class RetrySubmitListener implements DialogInterface.OnClickListener {


    final KYCSinglePageApplicationActivity activity;

    RetrySubmitListener(KYCSinglePageApplicationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (!AppUtils2.isNetworkAvailable(activity.context)) {
            AppUtils.showToast(activity.context, activity.getResources().getString(ResourceIds.error_no_connectivity));
        } else {
            // Details missing from memory are reloaded from the intent here; if they stay null,
            // KycSubmitTask then tries the database.
            if (activity.investorDetails == null) {
                activity.loadInvestorFromIntent();
            }
            new KycSubmitTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }
}
