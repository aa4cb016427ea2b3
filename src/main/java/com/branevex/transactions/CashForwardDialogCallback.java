/*
 * Receives the cash-forward dialog's completion signal and makes the progress bar of the hosting
 * CashTransactionsActivity visible. It reaches that activity through the creating click listener,
 * its holder and the adapter context.
 */
package com.branevex.transactions;

import android.view.View;

import com.branevex.activities.CashTransactionsActivity;
import com.branevex.fragments.CashForwardListener;

class CashForwardDialogCallback implements CashForwardListener {

    final CashForwardClickListener parentListener;

    CashForwardDialogCallback(CashForwardClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onForwardComplete() {
        // The context is cast to CashTransactionsActivity, so this callback works only for lists
        // hosted there. The null check skips the call when that activity has no progress bar.
        if (((CashTransactionsActivity)parentListener.holder.adapter.context).progressBar!= null) {
            ((CashTransactionsActivity) parentListener.holder.adapter.context).progressBar.setVisibility(View.VISIBLE);
        }
    }
}
