package com.branevex.passcodelock;

import android.view.View;

import com.branevex.tasks.ActionCallback;

/**
 * When the action completes, shows the progress bar if there is one and locks the keypad.
 */
class DismissListener implements ActionCallback {

    final AbstractPasscodeKeyboardActivity activity;

    DismissListener(AbstractPasscodeKeyboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        if (activity.progressBar != null) {
            activity.progressBar.setVisibility(View.VISIBLE);
        }
        activity.setKeypadEnabled(false);
    }
}
