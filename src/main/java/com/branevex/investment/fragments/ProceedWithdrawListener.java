/*
 * Sends taps on the proceed button to WithdrawalFragment's validateAndSubmit, which checks the
 * input and starts submission.
 */
package com.branevex.investment.fragments;

import android.view.View;

class ProceedWithdrawListener implements View.OnClickListener {
    final WithdrawalFragment fragment;

    ProceedWithdrawListener(WithdrawalFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        this.fragment.validateAndSubmit();
    }
}
