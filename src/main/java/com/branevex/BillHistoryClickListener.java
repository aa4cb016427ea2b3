/*
 * Opens UserBillsHistoryActivity for one biller, passing its id, a period label that
 * AppUtils.getCycleLabel derives from the bill cycle, and whether biller labels are shown.
 */
package com.branevex;

import android.content.Intent;
import android.view.View;

import com.branevex.activities.UserBillsHistoryActivity;
import com.branevex.db.model.UserBiller;

class BillHistoryClickListener implements View.OnClickListener {
    final BillsAdapter adapter;
    final UserBiller biller;

    BillHistoryClickListener(BillsAdapter adapter, UserBiller biller) {
        this.adapter = adapter;
        this.biller = biller;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.activity, UserBillsHistoryActivity.class);
        intent.putExtra("user_biller_id",biller.getId());
        intent.putExtra("period_type", AppUtils.getCycleLabel(biller.getBillCycle()));
        // The flag is read when the click happens, so it reflects the latest setBillData call
        // rather than the value at bind time.
        intent.putExtra("showBillerLabel", adapter.showBillerLabel);
        adapter.activity.startActivity(intent);
    }
}
