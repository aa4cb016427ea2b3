/*
 * Dialog button handler that removes the attachment with the given key and records
 * removeAttachment's result in reservedFlag.
 */
package com.branevex.activities;

import android.content.DialogInterface;

class SetDeleteOptionListener implements DialogInterface.OnClickListener {
    final EditNeoTransactionActivity activity;
    final String key;
    SetDeleteOptionListener(EditNeoTransactionActivity activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // DiscardChangesListener2 reads this flag to decide whether to save on exit.
        activity.reservedFlag = activity.removeAttachment(key);
    }
}
