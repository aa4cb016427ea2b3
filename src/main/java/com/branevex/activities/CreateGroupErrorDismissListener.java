/*
 * Dismisses the pressed dialog on the group creation screen and does nothing else, so the user
 * stays where they were.
 */
package com.branevex.activities;

import android.content.DialogInterface;

class CreateGroupErrorDismissListener implements DialogInterface.OnClickListener {
    final CreateGroupActivity activity;

    CreateGroupErrorDismissListener(CreateGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
