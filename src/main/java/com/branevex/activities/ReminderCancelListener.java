/*
 * No-button handler for the reminder confirmation that only closes the dialog and does nothing
 * with its parent listener.
 */
package com.branevex.activities;

import android.content.DialogInterface;

class ReminderCancelListener implements DialogInterface.OnClickListener {
    final ReminderClickListener parent;

    ReminderCancelListener(ReminderClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
