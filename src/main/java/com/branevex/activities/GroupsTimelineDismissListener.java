/*
 * Dialog button handler that only closes the dialog and makes no change to the timeline activity
 * it holds.
 */
package com.branevex.activities;

import android.content.DialogInterface;

class GroupsTimelineDismissListener implements DialogInterface.OnClickListener {
    final SplitGroupsTimelineActivity activity;

    GroupsTimelineDismissListener(SplitGroupsTimelineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
