/*
 * Starts WhizPay payment for a bill whose biller type has already matched a payment template, and
 * shows the connection dialog instead when offline. Before leaving, it registers the host
 * activity's class name as skipped with the passcode manager and logs a "Bill Pay" event when the
 * host is a BaseActivity. It then launches PaymentActivity for a result.
 */
package com.branevex.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.branevex.AppUtils;
import com.branevex.activities.BaseActivity;
import com.branevex.activities.PaymentActivity;
import com.branevex.db.model.UserBill;
import com.branevex.passcodelock.PasscodeManagerHolder;

class PayBillClickListener2 implements View.OnClickListener {

    private final BillsSummaryFragment fragment;
    private final UserBill bill;

    PayBillClickListener2(BillsSummaryFragment fragment, UserBill bill) {
        this.fragment = fragment;
        this.bill = bill;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.isNetworkConnected(fragment.getActivity())) {
            PasscodeManagerHolder.getInstance().getManager().addSkippedActivity(fragment.getActivity().getClass().getName());
            if (fragment.getActivity() instanceof BaseActivity) {
                Bundle bundle = new Bundle();
                bundle.putString("source", "Summary-View");
                bundle.putString("Mode", "WhizPay");
                bundle.putString("Biller", bill.getUserBiller().getBillerName());
                ((BaseActivity) fragment.getActivity()).logEvent("Bill Pay", bundle);
            }
            Intent intent = new Intent(fragment.getActivity(), PaymentActivity.class);
            // The bill id travels as a string, and request code 20001 is shared with
            // BillerTypeUpdateReceiver.
            intent.putExtra("bill_id", String.valueOf(bill.getId()));
            fragment.getActivity().startActivityForResult(intent, 20001);
        } else {
            fragment.showConnectionDialog();
        }
    }

}
