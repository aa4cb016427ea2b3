/*
 * Runnable that plays the shake animation on the fragment's root view; NetBankingFragment hands it
 * to runOnUiThread, so only run() is used and no separate thread is started.
 */
package com.branevex.billpay;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.branevex.AppResources.AnimationResources;

class ShakeAnimationThread extends Thread {

    private final NetBankingFragment fragment;

    ShakeAnimationThread(final NetBankingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Animation shake = AnimationUtils.loadAnimation(fragment.activity, AnimationResources.shake);
        fragment.rootView.startAnimation(shake);
    }
}
