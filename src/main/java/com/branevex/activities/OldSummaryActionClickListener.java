/*
 * Click handler whose only action is to ask the summary activity to show its IFSC dialog.
 */
package com.branevex.activities;

import android.view.View;

class OldSummaryActionClickListener implements View.OnClickListener {

    final OldSummaryActivity activity;

    OldSummaryActionClickListener(OldSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showIfscDialog();
    }

}
