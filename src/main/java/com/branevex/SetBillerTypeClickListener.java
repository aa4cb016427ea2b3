/*
 * Handles the pay-now click that BillsAdapter routes here when the biller's type is unknown or the
 * default one. When online, it opens BillerTypeDialog with a set_new_biller action, the screen
 * name as source, the bill id, the user biller id and that biller's id. Offline, it shows the
 * adapter's connection dialog.
 */
package com.branevex;

import android.os.Bundle;
import android.view.View;

import com.branevex.activities.BaseActivity;
import com.branevex.db.model.UserBill;
import com.branevex.fragments.BillerTypeDialog;

class SetBillerTypeClickListener implements View.OnClickListener {
    final BillsAdapter adapter;
    final BaseActivity activity;
    final UserBill userBill;

    SetBillerTypeClickListener(BillsAdapter adapter, BaseActivity activity, UserBill userBill) {
        this.adapter = adapter;
        this.activity = activity;
        this.userBill = userBill;
    }

    @Override
    public void onClick(View view){
        if (AppUtils.isNetworkConnected(activity)) {
            BillerTypeDialog newFragment = new BillerTypeDialog();
            Bundle args = new Bundle();
            args.putString("action","set_new_biller");
            args.putString("source",activity.getScreenName());
            args.putInt("bill_id",userBill.getId());
            args.putInt("user_biller_id",userBill.getUserBiller().getId());
            args.putString("biller_id",userBill.getUserBiller().getBillerId());
            newFragment.setArguments(args);
            // The dialog is shown on the adapter activity's fragment manager under the tag
            // biller-type-select-dialog.
            newFragment.show(adapter.activity.getSupportFragmentManager(), "biller-type-select-dialog");
        } else {
            adapter.showConnectionDialog();
        }
    }
}
