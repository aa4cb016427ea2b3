/*
 * Posted by VisibilityToggleListener, this runnable reaches the FeedbackBottomSheet through
 * owner.owner and sets its sheet to STATE_EXPANDED.
 */
package com.branevex.lending.dialogs;

import android.support.design.widget.BottomSheetBehavior;

class ExpandBottomSheetRunnable implements Runnable{
    final VisibilityToggleListener owner;

    ExpandBottomSheetRunnable(VisibilityToggleListener owner){
        this.owner = owner;
    }

    @Override
    public void run(){
        BottomSheetBehavior.from(this.owner.owner.container).setState(3);
    }
}
