/*
 * One-shot pre-draw hook that measures the laid-out category selector, queues a tutorial target
 * pointing at it, and starts the tutorial.
 */
package com.branevex.activities;

import android.graphics.Color;
import android.graphics.Rect;
import android.view.ViewTreeObserver;

import com.branevex.AppResources;
import com.branevex.tutorial.TooltipPosition;
import com.branevex.tutorial.TutorialTarget;

class CategoryTutorialPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final EditNeoTransactionActivity activity;

    CategoryTutorialPreDrawListener(EditNeoTransactionActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        int width = activity.selectCategoryLayout.getWidth();
        int height = activity.selectCategoryLayout.getHeight();

        int[] location = new int[2];
        activity.selectCategoryLayout.getLocationOnScreen(location);
        // The tip is centred horizontally on the layout; width/2 is integer division, so an odd
        // width of 301 gives an offset of 150.
        float xTip = location[0] + width/2;
        // Six density-independent pixels below the layout's top edge, converted to pixels with the
        // screen density.
        float yTip = location[1] + activity.getResources().getDisplayMetrics().density *  6;

        TutorialTarget megaphoneTarget = new TutorialTarget(xTip, yTip, width, height,
                Color.parseColor("#D9000000"), activity.getString(AppResources.StringIds.mark_txn_rel_category), 50,
                TooltipPosition.DIAGONAL_LEFT_BELOW);
        Rect rect = new Rect();
        activity.selectCategoryLayout.getGlobalVisibleRect(rect);
        // Shifts the highlight upward: with top 100 and bottom 160, top becomes 70, the height is
        // then 90, so bottom becomes 130.
        rect.top = rect.top - rect.height()/2;
        rect.bottom = rect.bottom - rect.height()/3;
        megaphoneTarget.setHighlightRect(rect);

        activity.tutorialTargets.add(megaphoneTarget);

        activity.showTutorial();

        // Unregisters itself so the target is queued and shown only once; returning true lets this
        // frame draw.
        activity.selectCategoryLayout.getViewTreeObserver().removeOnPreDrawListener(this);
        return true;
    }
}
