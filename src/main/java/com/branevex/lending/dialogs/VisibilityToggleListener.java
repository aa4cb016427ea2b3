/*
 * Shows or hides the feedback sheet's extra-comments field as its toggle changes, and keeps the
 * sheet expanded.
 */
package com.branevex.lending.dialogs;

import android.widget.CompoundButton;
import android.view.View;

class VisibilityToggleListener implements CompoundButton.OnCheckedChangeListener{
    final FeedbackBottomSheet owner;

    VisibilityToggleListener(FeedbackBottomSheet owner){
        this.owner = owner;
    }

    public void onCheckedChanged(CompoundButton compoundButton, boolean b){
        // Posting the expansion makes it run after this callback returns and the visibility change
        // below has taken effect, so the expanded sheet includes the comments field.
        this.owner.container.post(new ExpandBottomSheetRunnable(this));
        if (b) {
            this.owner.extraCommentsEdit.setVisibility(View.VISIBLE);
        } else {
            this.owner.extraCommentsEdit.setVisibility(View.GONE);
        }
    }
}
