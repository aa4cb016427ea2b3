/*
 * Runs on the UI thread to make the eKYC screen start its verification again after the EK-114
 * failure.
 */
package com.branevex.activities;

class EKycRetryRunnable implements Runnable {
    final EKycJsInterface jsInterface;

    EKycRetryRunnable(EKycJsInterface jsInterface) {
        this.jsInterface = jsInterface;
    }

    @Override
    public void run() {
        this.jsInterface.activity.retryVerification();
    }
}
