/*
 * Dialog button handler that only dismisses the dialog. Each constructor sets one reference and
 * leaves the other null, and onClick reads neither.
 */
package com.branevex.activities;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    final BaseActivity activity;

    final ITReturnsWebViewClient client;

    DismissDialogListener(BaseActivity activity) {
        this.activity = activity;
        this.client = null;
    }

    DismissDialogListener(ITReturnsWebViewClient client) {
        this.activity = null;
        this.client = client;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
