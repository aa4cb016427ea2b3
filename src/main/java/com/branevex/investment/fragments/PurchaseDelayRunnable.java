/*
 * Starts PurchaseTask on the thread-pool executor with the debit-card choice that IfscVerifyTask
 * recorded, so it runs alongside other AsyncTasks instead of queuing behind them.
 */
package com.branevex.investment.fragments;

import android.os.AsyncTask;

class PurchaseDelayRunnable implements Runnable {
    final IfscResultRunnable ifscResult;

    PurchaseDelayRunnable(IfscResultRunnable ifscResult) {
        this.ifscResult = ifscResult;
    }

    @Override
    public void run() {
        if (ifscResult.verifyTask.useDebitCard)
            new PurchaseTask(ifscResult.verifyTask.chooser).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, true);
        else
            new PurchaseTask(ifscResult.verifyTask.chooser).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, false);
    }
}
