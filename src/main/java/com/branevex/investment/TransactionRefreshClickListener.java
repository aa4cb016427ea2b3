package com.branevex.investment;

import android.view.View;

class TransactionRefreshClickListener implements View.OnClickListener {

    final InvestmentTransactionActivity activity;

    TransactionRefreshClickListener(InvestmentTransactionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Each tap reloads the transactions with the flag set to true.
        activity.loadTransactions(true);
    }
}
