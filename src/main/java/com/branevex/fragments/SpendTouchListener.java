/*
 * Toggles the spend pie on touch-down: it expands the title when the big pie is not showing and
 * shrinks the big pie when it is.
 */
package com.branevex.fragments;

import android.view.MotionEvent;
import android.view.View;

class SpendTouchListener implements View.OnTouchListener {

    final PeriodCategoryFragment fragment;

    SpendTouchListener(PeriodCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        boolean consumed = false;
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            if (!fragment.showBigPie) {
                fragment.animateTitleExpand();
            } else {
                fragment.animateBigPieShrink();
            }
            // Only ACTION_DOWN starts a toggle and is reported as consumed; every other action
            // returns false and changes nothing.
            consumed = true;
        }
        return consumed;
    }
}
