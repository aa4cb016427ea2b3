/*
 * Opens the payment history screen for the bill in the tapped row, passing the user biller id, a
 * billing-period label and whether business labels should show.
 */
package com.branevex.transactions;

import android.content.Intent;
import android.view.View;

import com.branevex.AppUtils;
import com.branevex.activities.UserBillsHistoryActivity;
import com.branevex.db.model.UserBill;

class BillHistoryClickListener implements View.OnClickListener {
    final BillViewHolder holder;
    final BillsAdapter adapter;

    BillHistoryClickListener(BillViewHolder holder, BillsAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The position is read at click time, so a recycled holder resolves to the bill it
        // currently shows; a null entry makes the tap do nothing.
        final UserBill bill = holder.adapter.bills.get(holder.getLayoutPosition());
        if (bill != null) {
            final Intent detailsIntent = new Intent(holder.adapter.context, UserBillsHistoryActivity.class);
            detailsIntent.putExtra("user_biller_id", bill.getUserBillerId());
            // Without a biller the period label falls back to "month".
            String periodType = (bill.getUserBiller() != null) ? AppUtils.getCycleLabel(bill.getUserBiller().getBillCycle()) : "month";
            detailsIntent.putExtra("period_type", periodType);
            detailsIntent.putExtra("showBillerLabel", holder.adapter.businessMode);
            holder.adapter.context.startActivity(detailsIntent);
        }
    }
}
