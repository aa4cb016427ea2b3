/*
 * Tutorial dismiss callback that forwards the dismissal to onTutorialComplete on the summary
 * activity.
 */
package com.branevex.activities;

import com.branevex.tutorial.DismissListener;

class OldSummaryTutorialCompleteListener implements DismissListener {

    final OldSummaryActivity activity;

    OldSummaryTutorialCompleteListener(OldSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.onTutorialComplete();
    }

}
