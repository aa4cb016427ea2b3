/*
 * A dialog button handler that asks the application activity to retry loading. Unlike the dismiss
 * handlers, it does not close the dialog itself.
 */
package com.branevex.lending;

import android.content.DialogInterface;

class RetryClickListener2 implements DialogInterface.OnClickListener {
    final LendingApplicationActivity activity;

    RetryClickListener2(LendingApplicationActivity lendingApplicationActivity) {
        this.activity = lendingApplicationActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.retryLoading();
    }
}
