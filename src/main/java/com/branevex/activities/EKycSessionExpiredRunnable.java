/*
 * Shows the session-expired message as an error on the eKYC screen, posted to the UI thread by the
 * JavaScript bridge.
 */
package com.branevex.activities;

class EKycSessionExpiredRunnable implements Runnable {
    final EKycJsInterface jsInterface;
    final String message;

    EKycSessionExpiredRunnable(EKycJsInterface jsInterface, String message) {
        this.jsInterface = jsInterface;
        this.message = message;
    }

    @Override
    public void run() {
        this.jsInterface.activity.showError(message);
    }
}
