/*
 * Lets PaymentFlowController ask whether its current step is finished.
 */
package com.branevex.billpay;

public interface PaymentStep {
    public boolean isFinished();
}
