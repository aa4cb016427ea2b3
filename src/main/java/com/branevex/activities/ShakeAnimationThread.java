/*
 * A thread whose run loads the shake animation through the activity's context and starts it on the
 * view given to the constructor. Nothing happens until the thread is started.
 */
package com.branevex.activities;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.branevex.resources.AnimationResources;

class ShakeAnimationThread extends Thread {
    final InvestmentProductsActivity activity;
    final View view;

    ShakeAnimationThread(InvestmentProductsActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        Animation shake = AnimationUtils.loadAnimation(this.activity.context, AnimationResources.shake);
        this.view.startAnimation(shake);
    }
}
