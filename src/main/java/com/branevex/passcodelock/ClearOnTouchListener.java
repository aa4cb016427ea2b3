package com.branevex.passcodelock;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

class ClearOnTouchListener implements View.OnTouchListener {

    final AbstractPasscodeKeyboardActivity activity;

    ClearOnTouchListener(AbstractPasscodeKeyboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v instanceof EditText) {
            ((EditText)v).setText("");
        }

        // Returns false so the touch still gets its default handling, such as taking focus, after
        // the box is emptied.
        return false;
    }
}
