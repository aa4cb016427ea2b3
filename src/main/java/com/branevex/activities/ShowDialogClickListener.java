/*
 * Click handler that builds and shows the delete-attachment dialog for the attachment key given at
 * construction.
 */
package com.branevex.activities;

import android.view.View;

class ShowDialogClickListener implements View.OnClickListener {

    final EditNeoTransactionActivity activity;
    final String key;
    ShowDialogClickListener(EditNeoTransactionActivity activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    @Override
    public void onClick(View v) {
        activity.buildDeleteAttachmentDialog(key).show();
    }
}
