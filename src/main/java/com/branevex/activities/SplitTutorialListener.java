/*
 * Size callback that, once the split icon has a size, queues a tutorial target with its tip at the
 * icon's horizontal centre, then hands over to the category tutorial setup.
 */
package com.branevex.activities;

import android.graphics.Color;

import com.branevex.AppResources;
import com.branevex.tutorial.LayoutSizeListener;
import com.branevex.tutorial.SizeCallback;
import com.branevex.tutorial.TooltipPosition;
import com.branevex.tutorial.TutorialTarget;

class SplitTutorialListener implements SizeCallback {

    final EditNeoTransactionActivity activity;

    SplitTutorialListener(EditNeoTransactionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSizeChanged(int w, int h, LayoutSizeListener listener) {
        int[] location = new int[2];
        activity.splitIcon.getLocationOnScreen(location);
        // Tip x is the icon's left edge plus half its width, using integer division; y is six
        // density-independent pixels below its top.
        float xTip = location[0] + w / 2;
        float yTip = location[1] + activity.getResources().getDisplayMetrics().density * 6;

        TutorialTarget tipTarget = new TutorialTarget(xTip, yTip,
                w, h,
                Color.parseColor("#D9000000"), activity.getString(AppResources.StringIds.split_wt_family_friends), 50,
                TooltipPosition.DIAGONAL_LEFT_BELOW);
        activity.tutorialTargets.add(tipTarget);

        // Removes the layout listener so this runs once; the split target is queued before
        // setupCategoryTutorial is called.
        activity.splitIcon.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
        activity.setupCategoryTutorial();
    }
}
