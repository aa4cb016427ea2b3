/*
 * Handles taps on the retry text of a failed new purchase. While the adapter is updating it
 * refuses with a toast; otherwise it asks the adapter to reopen the investment screen for the
 * transaction's product account and type.
 */
package com.branevex.transactions;

import android.view.View;

import com.branevex.db.model.MutualFundSchemeTransaction;
import com.branevex.utils.AppUtils;

class RetryPaymentClickListener implements View.OnClickListener {
    final InvestmentTxnAdapter adapter;
    final MutualFundSchemeTransaction transaction;

    RetryPaymentClickListener(InvestmentTxnAdapter adapter, MutualFundSchemeTransaction mfst) {
        this.adapter = adapter;
        this.transaction = mfst;
    }

    @Override
    public void onClick(View v) {
        if (adapter.updating) {
            AppUtils.showToast(adapter.activity, "Fetching updates from server, please wait.");
        } else {
            adapter.openInvestmentScreen(transaction.getProductAccountId(), transaction.getTxnType());
        }
    }
}
