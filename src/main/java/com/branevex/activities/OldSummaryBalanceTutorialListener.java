/*
 * Once the balance view has a measured size, builds a tutorial highlight centred on it and appends
 * it to the activity's tutorialItems. It then stops listening for layout changes and starts the
 * tutorial with the two targets passed in. It runs as the SizeCallback of a LayoutSizeListener.
 */
package com.branevex.activities;

import android.graphics.Color;

import com.branevex.resources.StringIds;
import com.branevex.tutorial.LayoutSizeListener;
import com.branevex.tutorial.SizeCallback;
import com.branevex.tutorial.TooltipPosition;
import com.branevex.tutorial.TutorialTarget;

class OldSummaryBalanceTutorialListener implements SizeCallback {

    final OldSummaryActivity activity;

    final boolean showOnce;
    final TutorialTarget firstTarget;
    final TutorialTarget secondTarget;

    OldSummaryBalanceTutorialListener(OldSummaryActivity activity, boolean showOnce, TutorialTarget firstTarget, TutorialTarget secondTarget) {
        this.activity = activity;
        this.showOnce = showOnce;
        this.firstTarget = firstTarget;
        this.secondTarget = secondTarget;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onSizeChanged(int width, int height, LayoutSizeListener listener) {
        int[] balancePosition = new int[2];
        // These are window coordinates; the spend tutorial uses screen coordinates instead.
        activity.bankBalanceAmount.getLocationInWindow(balancePosition);
        // X is the window x plus half the width, and y is the window y plus half the height. At
        // (40, 300) with 200x60 this gives (140, 330).
        float balanceCenterX = balancePosition[0] + (width / 2);
        // Integer division applies here, so an odd height of 61 adds 30 rather than 30.5.
        float balanceCenterY = balancePosition[1] + (height / 2);

        TutorialTarget balanceTarget = new TutorialTarget(balanceCenterX, balanceCenterY, width, height, Color.parseColor("#D9000000"), activity.getString(StringIds.your_bank_bal), 50,
                TooltipPosition.BELOW_ALIGNED_CENTER);
        // Balance text of five characters or fewer gets its highlight radius scaled by 3.
        if (activity.bankBalanceAmount.length() <= 5) {
            balanceTarget.scaleRadius(3);
        }
        activity.tutorialItems.add(balanceTarget);

        // Removing the listener makes this run once, even if the layout changes again later.
        activity.bankBalanceAmount.getViewTreeObserver().removeGlobalOnLayoutListener(listener);

        // The balance target is already in tutorialItems; firstTarget and secondTarget go in
        // separately.
        activity.showTutorialAfterPreDraw(showOnce, new TutorialTarget[] { firstTarget, secondTarget });
    }

}
