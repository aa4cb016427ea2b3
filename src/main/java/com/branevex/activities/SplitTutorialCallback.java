/*
 * Size callback that builds a tutorial target anchored on the split icon once the icon has a size.
 * It adds the target to tutorialItems, unregisters the layout listener that called it, and shows
 * the tutorial.
 */
package com.branevex.activities;

import android.graphics.Color;
import android.util.DisplayMetrics;

import com.branevex.AppResources;
import com.branevex.tutorial.LayoutSizeListener;
import com.branevex.tutorial.SizeCallback;
import com.branevex.tutorial.TooltipPosition;
import com.branevex.tutorial.TutorialTarget;

class SplitTutorialCallback implements SizeCallback {
    final AddNeoTransactionActivity activity;

    SplitTutorialCallback(AddNeoTransactionActivity addNeoTransactionActivity) {
        this.activity = addNeoTransactionActivity;
    }

    @Override
    public void onSizeChanged(int w, int h, LayoutSizeListener listener) {
        int[] position = new int[2];
        activity.splitIcon.getLocationOnScreen(position);
        float f = (float) position[0];
        // Integer division runs before the float cast, so an odd width of 45 gives an offset of
        // 22, not 22.5.
        float width = (float) (w / 2);
        float f2 = (float) position[1];
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // anchor the tooltip horizontally centred, 6dp below the top of the split icon
        TutorialTarget tutorialTarget = new TutorialTarget(f + width, (6.0F * metrics.density) + f2, w, h, Color.parseColor("#D9000000"), activity.getString(AppResources.StringIds.split_wt_family_friends), 50, TooltipPosition.DIAGONAL_LEFT_BELOW);
        activity.tutorialItems.add(tutorialTarget);
        // Unregistered before showTutorial, so a later layout pass doesn't add a second target;
        // removeGlobalOnLayoutListener is the older name of removeOnGlobalLayoutListener.
        activity.splitIcon.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
        activity.showTutorial();
    }
}
