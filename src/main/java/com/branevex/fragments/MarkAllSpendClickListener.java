/*
 * Books the whole maximum as spent: with forwardAmount 0, transferCash creates only a
 * miscellaneous cash-spend entry, provided the maximum is above zero.
 */
package com.branevex.fragments;

import android.view.View;

class MarkAllSpendClickListener implements View.OnClickListener {

    final CashForwardDialog dialog;

    MarkAllSpendClickListener(final CashForwardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        dialog.forwardAmount = 0;
        dialog.carryForward();
    }
}
