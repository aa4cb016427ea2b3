/*
 * Closes the dialog whose button was pressed on the group creation screen, without finishing the
 * activity or changing its state.
 */
package com.branevex.activities;

import android.content.DialogInterface;

class CreateGroupDialogDismissListener implements DialogInterface.OnClickListener {
    final CreateGroupActivity activity;

    CreateGroupDialogDismissListener(CreateGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
