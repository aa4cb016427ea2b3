/*
 * Dialog button handler that only closes the dialog; the timeline activity it holds is left
 * untouched.
 */
package com.branevex.activities;

import android.content.DialogInterface;

class GroupsTimelineCancelListener implements DialogInterface.OnClickListener {
    final SplitGroupsTimelineActivity activity;

    GroupsTimelineCancelListener(SplitGroupsTimelineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
