/*
 * Starts an in-app payment for one bill when online. It first registers the hosting activity's
 * class with the passcode manager as skipped, then logs a Bill Pay event with a source, mode and
 * biller name, and finally opens PaymentActivity for a result. Offline, it shows the adapter's
 * connection dialog instead.
 */
package com.branevex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.branevex.activities.BaseActivity;
import com.branevex.activities.PaymentActivity;
import com.branevex.db.model.UserBill;
import com.branevex.passcodelock.PasscodeManagerHolder;
import com.branevex.utils.StringUtils;

class PayNowClickListener implements View.OnClickListener {
    final BillsAdapter adapter;
    final BaseActivity activity;
    final UserBill userBill;
    PayNowClickListener(BillsAdapter adapter, BaseActivity activity, UserBill userBill) {
        this.adapter = adapter;
        this.activity = activity;
        this.userBill = userBill;
    }

    @Override
    public void onClick(View view) {
        if (AppUtils.isNetworkConnected(activity)) {
            PasscodeManagerHolder.getInstance().getManager().addSkippedActivity(adapter.activity.getClass().getName());
            Bundle params = new Bundle();
            params.putString("source", "Bills-and-Emi");
            params.putString("Mode", "WhizPay");
            if (StringUtils.isNotEmpty(userBill.getUserBiller().getBillerName())) {
                params.putString("Biller", userBill.getUserBiller().getBillerName());
            } else {
                // A missing or empty biller name is logged as the literal text "null".
                params.putString("Biller", "null");
            }
            activity.logEvent("Bill Pay",params);
            Intent intent = new Intent(adapter.activity, PaymentActivity.class);
            intent.putExtra("bill_id", String.valueOf(userBill.getId()));
            // Request code 20001 identifies this payment result in the hosting activity; the bill
            // id is passed as a string extra.
            adapter.activity.startActivityForResult(intent, 20001);
        } else {
            adapter.showConnectionDialog();
        }
    }
}
