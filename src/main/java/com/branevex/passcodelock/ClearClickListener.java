package com.branevex.passcodelock;

import android.view.View;

/**
 * Clicking resets the entry through onLoadFailed, as ResetClickListener does.
 */
class ClearClickListener implements View.OnClickListener {

    final AbstractPasscodeKeyboardActivity activity;

    ClearClickListener(AbstractPasscodeKeyboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onLoadFailed();
    }
}
