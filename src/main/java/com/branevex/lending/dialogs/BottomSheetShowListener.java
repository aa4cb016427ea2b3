/*
 * When the FeedbackBottomSheet dialog appears, this listener finds its sheet frame, stores it on
 * the owner and expands it.
 */
package com.branevex.lending.dialogs;

import android.content.DialogInterface;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.widget.FrameLayout;

class BottomSheetShowListener implements DialogInterface.OnShowListener{
    final FeedbackBottomSheet owner;

    BottomSheetShowListener(FeedbackBottomSheet owner){
        this.owner = owner;
    }

    public void onShow(DialogInterface dialogInterface){
        // The other feedback listeners reuse the stored container, so this must run before them.
        this.owner.container = (FrameLayout) ((BottomSheetDialog) dialogInterface).findViewById(android.support.design.R.id.design_bottom_sheet);
        // State 3 is BottomSheetBehavior.STATE_EXPANDED, so the sheet opens fully rather than
        // peeking.
        BottomSheetBehavior.from(this.owner.container).setState(3);
    }
}
