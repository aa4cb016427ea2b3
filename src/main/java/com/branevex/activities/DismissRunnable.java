/*
 * Runs after the delay: re-enables and ticks the link check box, dismisses the progress dialog,
 * then rebuilds the accounts activity's view.
 */
package com.branevex.activities;

class DismissRunnable implements Runnable {
    final DelayedDismissCallback callback;

    DismissRunnable(DelayedDismissCallback callback) {
        this.callback = callback;
    }

    public void run() {
        callback.activity.checkBox.setEnabled(true);
        callback.activity.checkBox.setChecked(true);
        callback.progressDialog.dismiss();
        callback.activity.activity.initializeView();
    }
}
