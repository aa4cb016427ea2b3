/*
 * Reveals the dialog's message line on any touch of the amount field. It returns false so the
 * field still handles the touch itself.
 */
package com.branevex.fragments;

import android.view.MotionEvent;
import android.view.View;

class CashForwardTouchListener implements View.OnTouchListener {

    final CashForwardDialog dialog;

    CashForwardTouchListener(final CashForwardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(final View v,
                    final MotionEvent evt) {
        dialog.errorMsg.setVisibility(View.VISIBLE);
        return false;
    }
}
