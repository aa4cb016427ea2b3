/*
 * Pressing the bound dialog button dismisses the dialog and nothing more, so the group creation
 * screen stays in place.
 */
package com.branevex.activities;

import android.content.DialogInterface;

class CreateGroupWarningDismissListener implements DialogInterface.OnClickListener {
    final CreateGroupActivity activity;

    CreateGroupWarningDismissListener(CreateGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
