package com.branevex.passcodelock;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.branevex.AppResources;

/**
 * Touches views, so run() must execute on the UI thread, for example through runOnUiThread, never
 * through start().
 */
class ShakeThread extends Thread {

    final AbstractPasscodeKeyboardActivity activity;

    ShakeThread(AbstractPasscodeKeyboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Animation shake = AnimationUtils.loadAnimation(activity, AppResources.AnimationResources.shake);
        activity.findViewById(AppResources.ViewIds.AppUnlockLinearLayout1).startAnimation(shake);
        activity.dumpSmsAndEmail();
    }
}
