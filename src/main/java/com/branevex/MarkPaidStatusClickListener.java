/*
 * Opens the same dialog with the same arguments and tag as MarkPaidClickListener. BillsAdapter
 * attaches this one to the mark-paid button of in-progress bills that have no offline transaction.
 * It passes the bill id and the screen name as source, and shows BillPaidMarkerDialog on the
 * activity's support fragment manager.
 */
package com.branevex;

import android.os.Bundle;
import android.view.View;

import com.branevex.activities.BaseActivity;
import com.branevex.db.model.UserBill;
import com.branevex.fragments.BillPaidMarkerDialog;

class MarkPaidStatusClickListener implements View.OnClickListener {
    final BillsAdapter adapter;
    final UserBill bill;
    final BaseActivity activity;

    MarkPaidStatusClickListener(BillsAdapter adapter, UserBill bill, BaseActivity activity) {
        this.adapter = adapter;
        this.bill = bill;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        BillPaidMarkerDialog newFragment = new BillPaidMarkerDialog();
        Bundle args = new Bundle();
        args.putInt("bill_id", bill.getId());
        args.putString("source", adapter.activity.getScreenName());
        newFragment.setArguments(args);
        newFragment.show(activity.getSupportFragmentManager(), "mark-as-paid-dialog");
    }
}
