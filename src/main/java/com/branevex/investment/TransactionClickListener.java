/*
 * Forwards every click on the view it is attached to to the transaction activity's onLoadFailed
 * method.
 */
package com.branevex.investment;

import android.view.View;

class TransactionClickListener implements View.OnClickListener {

    final InvestmentTransactionActivity activity;

    TransactionClickListener(InvestmentTransactionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onLoadFailed();
    }
}
