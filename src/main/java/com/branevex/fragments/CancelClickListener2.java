/*
 * Closes the cash-forward dialog without creating any transaction and logs a cancel event through
 * the hosting BaseActivity.
 */
package com.branevex.fragments;

import android.view.View;

import com.branevex.activities.BaseActivity;

class CancelClickListener2 implements View.OnClickListener {

    final CashForwardDialog dialog;

    CancelClickListener2(final CashForwardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        dialog.dismiss();
        ((BaseActivity) dialog.getActivity()).logEventCancelled("Forward Cash Action");
    }
}
