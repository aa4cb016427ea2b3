/*
 * Runnable that, when run, finishes the EditUserBillerActivity passed to its constructor.
 */
package com.branevex.activities;

class FinishBillerRunnable implements Runnable {

    final EditUserBillerActivity activity;

    FinishBillerRunnable(EditUserBillerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
