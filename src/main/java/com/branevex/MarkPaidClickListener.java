/*
 * Opens the mark-as-paid dialog for an active or overdue bill, passing the bill id and the hosting
 * activity's screen name in the argument bundle. BillsAdapter attaches it to the mark-paid button
 * when no offline transaction exists.
 */
package com.branevex;

import android.os.Bundle;
import android.view.View;

import com.branevex.activities.BaseActivity;
import com.branevex.db.model.UserBill;
import com.branevex.fragments.BillPaidMarkerDialog;

class MarkPaidClickListener implements View.OnClickListener {
    final BillsAdapter adapter;
    final UserBill bill;
    final BaseActivity activity;
    MarkPaidClickListener(BillsAdapter adapter, UserBill bill, BaseActivity activity) {
        this.adapter = adapter;
        this.bill = bill;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        BillPaidMarkerDialog newFragment = new BillPaidMarkerDialog();
        Bundle args = new Bundle();
        args.putInt("bill_id", bill.getId());
        // The source comes from the adapter's activity, while the dialog is shown on the activity
        // passed to this listener.
        args.putString("source", adapter.activity.getScreenName());
        newFragment.setArguments(args);
        newFragment.show(activity.getSupportFragmentManager(), "mark-as-paid-dialog");
    }
}
