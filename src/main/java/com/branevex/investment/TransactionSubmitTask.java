/*
 * Runs runTransaction on a background thread and then, on the UI thread, opens the transaction
 * screen for currentTransaction. Both steps read the same field, so replacing it while the task
 * runs would open a different transaction.
 */
package com.branevex.investment;

import android.os.AsyncTask;

class TransactionSubmitTask extends AsyncTask<Void, Void, Integer> {

    final InvestmentActivity activity;

    TransactionSubmitTask(InvestmentActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        return runTransaction(params);
    }

    @Override
    protected void onPostExecute(Integer integer) {
        onSubmitResult(integer);
    }

    /**
     * Runs on a background thread. Only PURCHASE_NEW, in any case, gets verifyUser (folio investor and nominee) before
     * saving.
     */
    protected Integer runTransaction(Void... params) {
        if ("PURCHASE_NEW".equalsIgnoreCase(activity.currentTransaction.getTxnType()))
            activity.verifyUser();
        activity.saveTransaction(activity.currentTransaction);
        // The status is always 1, and onSubmitResult only hands it to the superclass.
        return 1;
    }

    protected void onSubmitResult(Integer status) {
        super.onPostExecute(status);
        activity.openTransactionScreen(activity.currentTransaction);
    }
}
