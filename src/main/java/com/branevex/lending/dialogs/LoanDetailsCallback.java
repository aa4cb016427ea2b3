/*
 * Host callback: onDetailsSubmitted delivers entered loan details, and onFinished is called by
 * DismissClickListener.
 */
package com.branevex.lending.dialogs;

public interface LoanDetailsCallback{
    void onDetailsSubmitted(Double amounts, String emiDate, String purpose, boolean initIps);

    void onFinished();
}
