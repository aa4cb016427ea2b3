/*
 * Starts payment of one bill from its row link. With no connection it shows the adapter's
 * connection dialog; otherwise it logs an analytics event and opens the payment screen for the
 * bill captured when the row was bound.
 */
package com.branevex.transactions;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.branevex.AppUtils;
import com.branevex.activities.BaseActivity;
import com.branevex.activities.PaymentActivity;
import com.branevex.db.model.UserBill;
import com.branevex.passcodelock.PasscodeManagerHolder;

class BillPayClickListener implements View.OnClickListener {
    final BillsAdapter adapter;
    final UserBill bill;

    BillPayClickListener(BillsAdapter adapter, UserBill bill) {
        this.adapter = adapter;
        this.bill = bill;
    }

    @Override
    public void onClick(View view) {
        boolean isNetworkConnected = AppUtils.isNetworkConnected(adapter.context);
        if (!isNetworkConnected) {
            adapter.showConnectionDialog();
        } else {
            // Adds the hosting activity's class name to the passcode manager's skipped list before
            // leaving it for the payment screen.
            PasscodeManagerHolder.getInstance().getManager().addSkippedActivity(adapter.context.getClass().getName());
            if (adapter.context instanceof BaseActivity) {
                Bundle params = new Bundle();
                params.putString("source", "Summary-View");
                params.putString("Mode", "WhizPay");
                params.putString("Biller", bill.getUserBiller().getBillerName());
                ((BaseActivity) adapter.context).logEvent("Bill Pay", params);
            }

            Intent intent1 = new Intent(adapter.context, PaymentActivity.class);
            intent1.putExtra("bill_id", String.valueOf(bill.getId()));
            // From an activity, the payment screen is started for a result under request code
            // 20001 so the host can react; other contexts cannot receive results and need
            // FLAG_ACTIVITY_NEW_TASK to start an activity.
            if (adapter.context instanceof Activity) {
                ((Activity) adapter.context).startActivityForResult(intent1, 20001);
            } else {
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                adapter.context.startActivity(intent1);
            }
        }
    }
}
