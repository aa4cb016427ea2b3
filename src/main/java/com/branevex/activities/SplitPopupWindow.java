package com.branevex.activities;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.branevex.AppUtils;

/**
 * Popup window that shows an overlay view above an anchor view
 */
public class SplitPopupWindow extends PopupWindow {
    final SplitBaseActivity activity; // The calling activity

    public SplitPopupWindow(SplitBaseActivity activity, Context context) {
        super(context);
        this.activity = activity;
        // Focusable plus outside-touchable, with the background set in showOverlay, lets a tap
        // outside close the popup.
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setTouchable(true);
        setFocusable(true);
        setOutsideTouchable(true);
    }

    /**
     * Convenience function to show the overlay popup over the anchor view.
     *
     * @param anchor The view for which the overlay needs to be shown
     * @param view   The view to be shown on the overlay
     */
    public void showOverlay(View anchor, View view) {
        setBackgroundDrawable(activity.getResources().getDrawable(android.R.drawable.dialog_holo_light_frame));
        // A new FrameLayout is built on each call. view must not already have a parent, or addView
        // throws.
        FrameLayout viewLayout = new FrameLayout(anchor.getContext());
        viewLayout.addView(view);
        setContentView(viewLayout);
        int pixelsFromBottom = AppUtils.dpToPx(activity.context, 100.0F);
        // Lifts the popup above the anchor's bottom by the anchor height plus 100dp: a 150px
        // anchor at density 2 gives -350.
        int yOffset = -(pixelsFromBottom + anchor.getHeight());
        showAsDropDown(anchor, 0, yOffset);
    }
}
