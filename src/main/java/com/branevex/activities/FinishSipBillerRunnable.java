/*
 * Runnable that, when run, finishes the EditSIPBillerActivity passed to its constructor.
 */
package com.branevex.activities;

class FinishSipBillerRunnable implements Runnable {

    final EditSIPBillerActivity activity;

    FinishSipBillerRunnable(EditSIPBillerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
