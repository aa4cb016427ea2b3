/*
 * Starts SaveBankAccountTask on the thread pool for the LinkAccountFragment behind the IFSC task,
 * once IfscResultRunnable2 has seen no error message.
 */
package com.branevex.investment.fragments;

import android.os.AsyncTask;

class SaveAccountRunnable implements Runnable {
    final IfscResultRunnable2 resultRunnable;

    SaveAccountRunnable(IfscResultRunnable2 resultRunnable) {
        this.resultRunnable = resultRunnable;
    }

    public void run() {
        SaveBankAccountTask task = new SaveBankAccountTask(resultRunnable.owner.owner);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
