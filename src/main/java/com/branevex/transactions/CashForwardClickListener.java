/*
 * Opens the cash-forward dialog when a cash-forward row is tapped. On click it reads the
 * CashForwardItem at the holder's current layout position from the adapter's item list. The item's
 * amount, its date and a date one month later go into a Bundle as the dialog's arguments. A
 * CashForwardDialogCallback wrapping this listener is registered, so the dialog can reach the
 * holder and its activity when forwarding finishes.
 */
package com.branevex.transactions;

import android.os.Bundle;
import android.view.View;

import com.branevex.activities.BaseActivity;
import com.branevex.fragments.CashForwardDialog;
import com.branevex.utils.DateUtils2;

import java.util.Date;

class CashForwardClickListener implements View.OnClickListener {
    final RowViewHolder holder;
    final TransactionListAdapter3 adapter;

    CashForwardClickListener(RowViewHolder holder, TransactionListAdapter3 adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The cast holds because RowViewHolder attaches this listener only to rows of view type
        // 244, which CashForwardItem reports. The position is read at click time, so it follows
        // rows that moved after binding.
        CashForwardItem item = (CashForwardItem) holder.adapter.items.get(holder.getLayoutPosition());
        CashForwardDialog cashForwardDialog = new CashForwardDialog();
        cashForwardDialog.setListener(new CashForwardDialogCallback(this));
        Bundle bundle = new Bundle();
        // The (int) cast drops the fraction toward zero, so an amount of 150.75 is passed as a
        // maximum of 150.
        bundle.putInt("MAX_CASH_FWD", (int) item.getAmount());
        bundle.putLong("CASH_FWD_SOURCE_DATE", item.getDate().getTime());

        // The destination is the source date shifted by one month through DateUtils2.addMonths.
        // Both dates travel in the bundle as epoch milliseconds.
        Date destinationDate = DateUtils2.addMonths(item.getDate(), 1);
        bundle.putLong("CASH_FWD_DEST_DATE", destinationDate.getTime());

        cashForwardDialog.setArguments(bundle);
        // The adapter's context must be a BaseActivity, because its support fragment manager hosts
        // the dialog. Any other context fails this cast.
        cashForwardDialog.show(((BaseActivity) holder.adapter.context).getSupportFragmentManager(), "forward-cash-next-month-dialog");
    }
}
