/*
 * Handles a dialog button for the group creation screen by dismissing that dialog; the activity
 * stays open and unchanged.
 */
package com.branevex.activities;

import android.content.DialogInterface;

class CreateGroupInfoDismissListener implements DialogInterface.OnClickListener {
    final CreateGroupActivity activity;

    CreateGroupInfoDismissListener(CreateGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
