/*
 * Click handler that starts adding a transaction by calling the activity's addTxn with a null
 * argument, whichever view was tapped.
 */
package com.branevex.activities;

import android.view.View;

class AddTransactionClickListener implements View.OnClickListener {
    final SplitAccountTransactionsActivity activity;

    AddTransactionClickListener(SplitAccountTransactionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.addTxn(null);
    }
}
