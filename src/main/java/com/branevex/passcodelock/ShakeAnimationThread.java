package com.branevex.passcodelock;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.branevex.resources.AnimationResources;
import com.branevex.resources.ViewIds;

/**
 * Shakes the passcode layout to signal a wrong entry, then calls onLoadFailed.
 */
class ShakeAnimationThread extends Thread {

    final PasscodeKeyboardInvestActivity activity;


    ShakeAnimationThread(PasscodeKeyboardInvestActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        Animation shake;
        // Loading the animation needs a Context, which the activity provides.
        shake = AnimationUtils.loadAnimation(activity, AnimationResources.shake);
        View v = activity.findViewById(ViewIds.AppUnlockLinearLayout1);
        v.startAnimation(shake);
        activity.onLoadFailed();

    }
}
