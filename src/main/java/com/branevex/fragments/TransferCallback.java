/*
 * Handles the result of the cash-forward task. Only a Boolean true counts as success; anything
 * else, null included, is ignored. On success it notifies the dialog's listener if one is set,
 * asks the activity to reload its data, and logs the maximum and chosen amounts.
 */
package com.branevex.fragments;

import android.os.Bundle;

import com.branevex.tasks.TaskResultListener;

class TransferCallback implements TaskResultListener {

    final CashForwardDialog dialog;

    TransferCallback(final CashForwardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResult(final Object result) {
        final boolean isSucceeded = result != null && result instanceof Boolean
            && ((Boolean) result).booleanValue();

        if (isSucceeded) {
            if (dialog.listener != null) {
                dialog.listener.onForwardComplete();
            }
            dialog.activity.initializeDataAsync();
            final Bundle params = new Bundle();
            params.putString("Action", "Done");
            params.putLong("max_amount", dialog.maxCashForward);
            params.putLong("final_amount", dialog.forwardAmount);
            dialog.activity.logEvent("Forward Cash Action", params);
        }
    }
}
