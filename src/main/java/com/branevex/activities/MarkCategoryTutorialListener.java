/*
 * One-shot pre-draw listener that builds a tutorial target for the category layout once that
 * layout has a measured size and position. It adds the target to the activity's tutorialItems and
 * shows the category tutorial. Size and screen position are valid only after layout, which is why
 * this runs from a pre-draw callback and then unregisters itself.
 */
package com.branevex.activities;

import android.graphics.Color;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.ViewTreeObserver;

import com.branevex.AppResources;
import com.branevex.tutorial.TooltipPosition;
import com.branevex.tutorial.TutorialTarget;

class MarkCategoryTutorialListener implements ViewTreeObserver.OnPreDrawListener {
    final AddNeoTransactionActivity activity;

    MarkCategoryTutorialListener(AddNeoTransactionActivity addNeoTransactionActivity) {
        this.activity = addNeoTransactionActivity;
    }

    @Override
    public boolean onPreDraw() {
        int w = activity.selectCategoryLayout.getWidth();
        int h = activity.selectCategoryLayout.getHeight();
        int[] position = new int[2];
        activity.selectCategoryLayout.getLocationOnScreen(position);
        // The anchor x is the layout's horizontal centre, and y is its top edge plus 6dp in
        // pixels; at a density of 2, that is 12 pixels below the top.
        float f = (float) position[0];
        float f2 = (float) (w / 2);
        float f3 = (float) position[1];
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        TutorialTarget tutorialTarget = new TutorialTarget(f + f2, (6.0F * metrics.density) + f3, w, h, Color.parseColor("#D9000000"), activity.getString(AppResources.StringIds.mark_txn_rel_category), 50, TooltipPosition.DIAGONAL_LEFT_BELOW);
        Rect rect = new Rect();
        activity.selectCategoryLayout.getGlobalVisibleRect(rect);
        // Shifts the highlight upward. Example: with top 400 and bottom 500, the top becomes 350,
        // the height is then 150, and the bottom drops by 50 to 450.
        rect.top -= rect.height() / 2;
        rect.bottom -= rect.height() / 3;
        tutorialTarget.setHighlightRect(rect);
        activity.tutorialItems.add(tutorialTarget);
        activity.showSelectCategoryTutorial();
        // Removing the listener stops the target from being added again on every frame; returning
        // true lets the current draw go ahead.
        activity.selectCategoryLayout.getViewTreeObserver().removeOnPreDrawListener(this);
        return true;
    }
}
