/*
 * Shakes the CVV field after a blank entry. It is passed to runOnUiThread, so run executes on the
 * UI thread; it scrolls back to the selected card, then animates cvvInput.
 */
package com.branevex.billpay;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.branevex.AppResources;

class ShakeThread extends Thread {

    final SavedCardsFragment owner;

    ShakeThread(SavedCardsFragment savedCardsFragment) {
        owner = savedCardsFragment;
    }

    @Override
    public void run() {
        Animation animation = AnimationUtils.loadAnimation(owner.activity, AppResources.AnimationResources.shake);
        if (owner.selectedPosition != -1) {
            owner.cardList.scrollToPosition(owner.selectedPosition);
        }
        owner.cvvInput.startAnimation(animation);
    }
}
