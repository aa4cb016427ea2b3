/*
 * Listens to the property animation that shrinks and fades the button. It sets
 * ScrollAwareFABBehavior.animating while the animation runs. Only a completed run sets the view
 * GONE; a cancelled run just clears the flag.
 */
package com.branevex.behaviors;

import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.View;

class FabVisibilityCallback implements ViewPropertyAnimatorListener {
    final ScrollAwareFABBehavior owner;

    FabVisibilityCallback(ScrollAwareFABBehavior owner) {
        this.owner = owner;
    }

    public void onAnimationStart(View view) {
        this.owner.animating = true;
    }

    public void onAnimationCancel(View view) {
        this.owner.animating = false;
    }

    public void onAnimationEnd(View view) {
        this.owner.animating = false;
        view.setVisibility(View.GONE);
    }
}
