/*
 * Dialog button handler for the error shown when a group is added while members already exist;
 * pressing it only dismisses the dialog.
 */
package com.branevex.transactions;

import android.content.DialogInterface;

class SplitGroupErrorDismissListener implements DialogInterface.OnClickListener {
    final SplitContactsAdapter adapter;

    SplitGroupErrorDismissListener(SplitContactsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
