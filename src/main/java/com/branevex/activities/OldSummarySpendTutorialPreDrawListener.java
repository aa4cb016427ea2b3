/*
 * Just before the category view draws, builds a tutorial highlight over it and adds it, then the
 * two given targets, to tutorialItems. It then opens the tutorial dialog and removes itself from
 * the view tree observer, so it runs once.
 */
package com.branevex.activities;

import android.graphics.Color;
import android.view.ViewTreeObserver;

import com.branevex.resources.StringIds;
import com.branevex.tutorial.TooltipPosition;
import com.branevex.tutorial.TutorialTarget;

class OldSummarySpendTutorialPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final OldSummaryActivity activity;

    final TutorialTarget[] targets;
    final boolean showTip;

    OldSummarySpendTutorialPreDrawListener(OldSummaryActivity activity, TutorialTarget[] targets, boolean showTip) {
        this.activity = activity;
        this.targets = targets;
        this.showTip = showTip;
    }

    @Override
    public boolean onPreDraw() {
        // create the target
        int targetRadius = activity.categoryFragment.categoryView.getWidth();
        int targetDiameter = activity.categoryFragment.categoryView.getHeight();

        int[] position = new int[2];
        activity.categoryFragment.categoryView.getLocationOnScreen(position);

        float targetCenterX = position[0] + (targetRadius / 2);
        // Screen-coordinate centre: a view at (0, 400) sized 300x250 gives (150, 525) with integer
        // halves.
        float targetCenterY = position[1] + (targetDiameter / 2);

        TutorialTarget incomeTarget = new TutorialTarget(targetCenterX, targetCenterY, targetRadius, targetDiameter, Color.parseColor("#D9000000"), activity.getString(StringIds.spend_for_month), 50,
                TooltipPosition.DIAGONAL_LEFT_BELOW);
        activity.tutorialItems.add(incomeTarget);

        // targets needs at least two entries; only the first two are appended, after the spend
        // highlight.
        activity.tutorialItems.add(targets[0]);
        activity.tutorialItems.add(targets[1]);

        activity.showTutorialDialog(showTip);

        // Without this removal, every later draw would add three more items and reopen the dialog.
        activity.categoryFragment.categoryView.getViewTreeObserver().removeOnPreDrawListener(this);

        // Returning true lets the current draw go ahead.
        return true;
    }

}
