/*
 * Shows or hides the owner's dislike-reason section as its toggle changes, and keeps the bottom
 * sheet expanded.
 */
package com.branevex.lending.dialogs;

import android.support.design.widget.BottomSheetBehavior;
import android.widget.CompoundButton;
import android.view.View;

class BottomSheetToggleListener implements CompoundButton.OnCheckedChangeListener{
    final FeedbackBottomSheet owner;

    BottomSheetToggleListener(FeedbackBottomSheet owner){
        this.owner = owner;
    }

    public void onCheckedChanged(CompoundButton compoundButton, boolean b){
        // The sheet is re-expanded on every toggle so the resized content stays fully visible; it
        // relies on container having been set by BottomSheetShowListener.
        BottomSheetBehavior.from(this.owner.container).setState(3);
        if (b) {
            this.owner.dislikeReasonLayout.setVisibility(View.VISIBLE);
        } else {
            this.owner.dislikeReasonLayout.setVisibility(View.GONE);
        }
    }
}
