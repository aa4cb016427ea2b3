/*
 * Shows plusOneContainer while the scroll view is at its top or scrolling down, and hides it with
 * GONE when scrolling up away from the top.
 */
package com.branevex.activities;

import android.view.View;

import com.branevex.views.DirectionListener;

class OldSummaryVisibilityListener implements DirectionListener {

    final OldSummaryActivity activity;

    OldSummaryVisibilityListener(OldSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDirectionChanged(boolean scrollingDown) {
        // The top check comes first, so at the top the container stays visible in either
        // direction.
        if (activity.scrollView.isAtTop()) {
            activity.plusOneContainer.setVisibility(View.VISIBLE);
        } else if (scrollingDown) {
            activity.plusOneContainer.setVisibility(View.VISIBLE);
        } else {
            activity.plusOneContainer.setVisibility(View.GONE);
        }
    }

}
