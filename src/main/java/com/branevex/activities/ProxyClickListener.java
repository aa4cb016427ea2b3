/*
 * Click handler that forwards a tap on its view to the activity's transaction type spinner,
 * opening it.
 */
package com.branevex.activities;

import android.view.View;

class ProxyClickListener implements View.OnClickListener {
    final EditNeoTransactionActivity activity;

    ProxyClickListener(EditNeoTransactionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.txnTypeSpinner.performClick();
    }
}
