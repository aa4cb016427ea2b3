/*
 * Shows the error text reported by the page as a long toast; JavascriptBridge posts it through
 * runOnUiThread so that it runs on the main thread.
 */
package com.branevex.investment.fragments;

import android.widget.Toast;

class ShowErrorToastRunnable implements Runnable {
    final JavascriptBridge bridge;
    final String err;

    ShowErrorToastRunnable(JavascriptBridge bridge, String err) {
        this.bridge = bridge;
        this.err = err;
    }

    public void run() {
        Toast.makeText(bridge.owner.getContext(), err, Toast.LENGTH_LONG).show();
    }
}
