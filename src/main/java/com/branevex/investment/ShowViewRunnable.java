/*
 * Delayed action from KeyboardVisibilityListener that shows the listener's layout view again once
 * the keypad is judged hidden.
 */
package com.branevex.investment;

import android.view.View;

class ShowViewRunnable implements Runnable {

    final KeyboardVisibilityListener parent;

    ShowViewRunnable(KeyboardVisibilityListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.layoutView.setVisibility(View.VISIBLE);
    }
}
