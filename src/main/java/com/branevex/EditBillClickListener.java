/*
 * Opens EditBillDialogFragment for one bill, with the bill id as its only argument, on the
 * activity's support fragment manager under the tag edit-bill-dialog. BillsAdapter attaches it to
 * the edit layout of system-generated active or overdue bills.
 */
package com.branevex;

import android.os.Bundle;
import android.view.View;

import com.branevex.activities.BaseActivity;
import com.branevex.db.model.UserBill;
import com.branevex.dialogs.EditBillDialogFragment;

class EditBillClickListener implements View.OnClickListener {
    final BillsAdapter adapter;
    final UserBill bill;
    final BaseActivity activity;

    EditBillClickListener(BillsAdapter adapter, UserBill bill, BaseActivity activity) {
        this.adapter = adapter;
        this.bill = bill;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        EditBillDialogFragment newFragment = new EditBillDialogFragment();
        Bundle args = new Bundle();
        args.putInt("bill_id", bill.getId());
        newFragment.setArguments(args);
        newFragment.show(activity.getSupportFragmentManager(), "edit-bill-dialog");
    }
}
