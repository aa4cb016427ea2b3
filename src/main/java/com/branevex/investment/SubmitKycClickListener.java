/*
 * Confirm-submit handler for the KYC application. After dismissing the dialog it checks
 * connectivity: offline it shows a no-connectivity toast; online it makes sure investorDetails
 * exists through initInvestorDetails, then starts SubmitKycTask on the thread pool.
 */
package com.branevex.investment;

import android.content.DialogInterface;
import android.os.AsyncTask;

import com.branevex.AppUtils2;
import com.branevex.InvestmentR;
import com.branevex.utils.AppUtils;

class SubmitKycClickListener implements DialogInterface.OnClickListener {

    final InvestmentApplicationActivity activity;

    SubmitKycClickListener(InvestmentApplicationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (!AppUtils2.isNetworkAvailable(activity.context)) {
            AppUtils.showToast(activity.context, activity.getResources().getString(InvestmentR.string.error_no_connectivity));
        } else {
            if (activity.investorDetails == null) activity.initInvestorDetails();
            new SubmitKycTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }
}
