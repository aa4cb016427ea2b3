/*
 * Runnable that calls finish() on the add-SIP-biller activity it was built with, so any code that
 * runs Runnables can close that screen.
 */
package com.branevex.activities;

class FinishActivityRunnable implements Runnable {
    final AddSIPBillerActivity activity;

    FinishActivityRunnable(AddSIPBillerActivity addSIPBillerActivity) {
        this.activity = addSIPBillerActivity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
