package com.branevex.passcodelock;

import android.view.View;

/**
 * Clicking resets the entry through onLoadFailed and keeps no state.
 */
class ResetClickListener implements View.OnClickListener {

    final AbstractPasscodeKeyboardActivity activity;

    ResetClickListener(AbstractPasscodeKeyboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onLoadFailed();
    }
}
