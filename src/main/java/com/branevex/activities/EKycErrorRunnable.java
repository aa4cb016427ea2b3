/*
 * Shows the given error message on the eKYC screen. The JavaScript bridge posts it through
 * runOnUiThread so views change on the main thread.
 */
package com.branevex.activities;

class EKycErrorRunnable implements Runnable {
    final EKycJsInterface jsInterface;
    final String message;

    EKycErrorRunnable(EKycJsInterface jsInterface, String message) {
        this.jsInterface = jsInterface;
        this.message = message;
    }

    @Override
    public void run() {
        this.jsInterface.activity.showError(message);
    }
}
