/*
 * Dialog button handler for the group creation screen; pressing the button only dismisses the
 * dialog and leaves the screen open.
 */
package com.branevex.activities;

import android.content.DialogInterface;

class CreateGroupAlertDismissListener implements DialogInterface.OnClickListener {
    final CreateGroupActivity activity;

    CreateGroupAlertDismissListener(CreateGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
