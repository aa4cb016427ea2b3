package com.branevex.passcodelock;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * Empties a box on touch so it can be typed again.
 */
class ClearOnTouchListener2 implements View.OnTouchListener {
    final PasscodeKeyboardInvestActivity activity;


    ClearOnTouchListener2(PasscodeKeyboardInvestActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v instanceof EditText) {
            ((EditText)v).setText("");
        }
        // Returning false lets the touch reach the EditText, so it still takes focus.
        return false;    }
}
