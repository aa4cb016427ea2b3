/*
 * Click handler that opens the activity's filter summary for the clicked view. It overrides
 * onClick without calling super, so the superclass's click handling for the target view and tip
 * does not run.
 */
package com.branevex.activities;

import android.view.View;

class ViewClickHandler extends TooltipClickListener {

    final BaseActivity activity;

    ViewClickHandler(BaseActivity activity, View targetView, String tip) {
        super(targetView, tip);
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.callShowFilterSummary(v);
    }
}
