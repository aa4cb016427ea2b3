/*
 * Lets the user choose a biller type for a payable bill: when online it opens a biller type dialog
 * seeded with the bill's ids, otherwise the adapter's connection dialog.
 */
package com.branevex.transactions;

import android.os.Bundle;
import android.view.View;

import com.branevex.AppUtils;
import com.branevex.activities.BaseActivity;
import com.branevex.db.model.UserBill;
import com.branevex.fragments.BillerTypeDialog;

class BillerSelectClickListener implements View.OnClickListener {
    final BillsAdapter adapter;
    final UserBill bill;

    BillerSelectClickListener(BillsAdapter adapter, UserBill bill) {
        this.adapter = adapter;
        this.bill = bill;
    }

    @Override
    public void onClick(View view) {
        boolean networkConnected = AppUtils.isNetworkConnected(adapter.context);
        if (!networkConnected) {
            adapter.showConnectionDialog();
        } else {
            BillerTypeDialog dialog = new BillerTypeDialog();
            Bundle args = new Bundle();
            // Arguments carry the action name plus the bill, user biller and biller ids; the
            // source screen name is added only when the context is a BaseActivity.
            args.putString("action", "set_new_biller");
            if (adapter.context instanceof BaseActivity) {
                args.putString("source", ((BaseActivity) adapter.context).getScreenName());
            }
            args.putInt("bill_id", bill.getId());
            args.putInt("user_biller_id", bill.getUserBiller().getId());
            args.putString("biller_id", bill.getUserBiller().getBillerId());
            dialog.setArguments(args);
            dialog.show(((BaseActivity) adapter.context).getSupportFragmentManager(), "biller-type-select-dialog");
        }
    }
}
