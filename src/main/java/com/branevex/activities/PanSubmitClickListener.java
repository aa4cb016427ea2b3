/*
 * Validates the PAN and phone fields on the products screen and, if they pass, saves them as new
 * investor details in the background. The network check runs first. The checks stop at the first
 * failure, which shows a red toast, calls showFilterSummary on the failing field's parent and logs
 * a Post-Pan action. On success it marks the PAN as submitted and hides the keyboard. It stores a
 * phone number that differs from the user's as an unverified preference, then starts
 * InvestorDetailsSaveTask.
 */
package com.branevex.activities;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.branevex.AppUtils;
import com.branevex.resources.StringIds;
import com.branevex.db.model.InvestorDetails;
import com.branevex.investment.InvestorDetailsSaveTask;

class PanSubmitClickListener implements android.view.View.OnClickListener {
    final InvestmentProductsActivity activity;

    PanSubmitClickListener(InvestmentProductsActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onClick(View v) {
        if (!AppUtils.isNetworkConnected(this.activity)) {
            AppUtils.showRedToast(this.activity, this.activity.getString(StringIds.msg_network_error), 1);
            this.activity.logAction("Post-Pan", "Internet Connectivity Toast");
            return;
        }
        if (TextUtils.isEmpty(this.activity.panNumberEdit.getText())) {
            AppUtils.showRedToast(this.activity, this.activity.getString(StringIds.please_enter_pan_number), 1);
            this.activity.showFilterSummary(this.activity.panNumberParent);
            this.activity.logAction("Post-Pan", "Pan Toast");
        } else if (this.activity.panNumberEdit.getText().toString().length() != 10 || !"P".equalsIgnoreCase(this.activity.panNumberEdit.getText().toString().substring(3, 4))) {
            AppUtils.showRedToast(this.activity, this.activity.getString(StringIds.please_enter_valid_pan), 1);
            this.activity.showFilterSummary(this.activity.panNumberParent);
            this.activity.logAction("Post-Pan", "Pan Toast");
        } else if (TextUtils.isEmpty(this.activity.phoneNumberEdit.getText())) {
            AppUtils.showRedToast(this.activity, this.activity.getString(StringIds.please_enter_phone_number), 1);
            this.activity.showFilterSummary(this.activity.phoneNumberParent);
            this.activity.logAction("Post-Pan", "Phone Toast");
        } else if (this.activity.phoneNumberEdit.getText().length() != 10 && this.activity.phoneNumberEdit.getText().length() != 13) {
            AppUtils.showRedToast(this.activity, this.activity.getString(StringIds.please_enter_valid_phone_number), 1);
            this.activity.showFilterSummary(this.activity.phoneNumberParent);
            this.activity.logAction("Post-Pan", "Phone Toast");
        } else {
            this.activity.panSubmitted = true;
            AppUtils.hideKeyboardFor(this.activity.panNumberEdit, this.activity);
            AppUtils.hideKeyboardFor(this.activity.phoneNumberEdit, this.activity);
            this.activity.phoneNumber = this.activity.phoneNumberEdit.getText().toString();
            if (!this.activity.phoneNumber.equalsIgnoreCase(this.activity.getCurrentUser().getPhoneNumber())) {
                AppUtils.putStringPref(this.activity, "user_unverfied_phone_number", this.activity.phoneNumber);
            }
            InvestorDetails inputDetails = new InvestorDetails();
            // The PAN is upper-cased and trimmed only here; the length check above ran on the
            // untrimmed text.
            inputDetails.setPanNo(this.activity.panNumberEdit.getText().toString().toUpperCase().trim());
            inputDetails.setPromoContact(this.activity.phoneNumber);
            inputDetails.setTaxStatus("INDIVIDUAL");
            inputDetails.setAmcId("");
            // Using THREAD_POOL_EXECUTOR lets the save run without waiting behind other AsyncTasks
            // on the default serial executor.
            new InvestorDetailsSaveTask(this.activity, this.activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new InvestorDetails[]{inputDetails});
        }
    }
}
