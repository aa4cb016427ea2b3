/*
 * Click handler for a purchase row whose payment is still pending. While the adapter's updating
 * flag is set it only shows a wait toast. Otherwise it starts a PaymentStatusCheckTask for the
 * captured transaction and hands over the adapter, which implements PaymentStatusListener.
 */
package com.branevex.transactions;

import android.os.AsyncTask;
import android.view.View;

import com.branevex.db.model.MutualFundSchemeTransaction;
import com.branevex.investment.PaymentStatusCheckTask;
import com.branevex.utils.AppUtils;

class FetchStatusClickListener implements View.OnClickListener {
    final InvestmentTxnAdapter adapter;
    final MutualFundSchemeTransaction transaction;

    FetchStatusClickListener(InvestmentTxnAdapter adapter, MutualFundSchemeTransaction mfst) {
        this.adapter = adapter;
        this.transaction = mfst;
    }

    @Override
    public void onClick(View v) {
        if (adapter.updating) {
            AppUtils.showToast(adapter.activity, "Fetching updates from server, please wait.");
        } else {
            // THREAD_POOL_EXECUTOR lets the task run alongside other AsyncTasks rather than queue
            // on the default serial executor.
            new PaymentStatusCheckTask(
                    adapter.activity, transaction, adapter)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }
}
