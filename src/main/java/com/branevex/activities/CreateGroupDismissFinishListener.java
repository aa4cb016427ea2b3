/*
 * Dialog button handler that dismisses the dialog first and then finishes the group creation
 * screen, so the user leaves it entirely.
 */
package com.branevex.activities;

import android.content.DialogInterface;

class CreateGroupDismissFinishListener implements DialogInterface.OnClickListener {
    final CreateGroupActivity activity;

    CreateGroupDismissFinishListener(CreateGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.finish();
    }
}
