package com.branevex.investment;

import android.view.View;

class TransactionRefreshClickListener implements View.OnClickListener {

    final InvestmentTransactionActivity activity;

    TransactionRefreshClickListener(InvestmentTransactionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Each tap opens the SIP reminder dialog as a click.
        activity.showSipReminderDialog(true);
    }
}
