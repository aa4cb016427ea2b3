/*
 * Lets a delayed Handler post call checkPaymentStatus on the main thread two seconds after a link
 * page starts.
 */
package com.branevex.investment.fragments;

class PaymentStatusCheckRunnable implements Runnable {
    final PaymentWebViewClient owner;

    PaymentStatusCheckRunnable(PaymentWebViewClient owner) { this.owner = owner; }

    public void run() {
        owner.checkPaymentStatus();
    }
}
