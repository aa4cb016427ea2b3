/*
 * Dialog button handler that dismisses the dialog for any button and does nothing else.
 */
package com.branevex.activities;

import android.content.DialogInterface;

class DismissOnlyListener implements DialogInterface.OnClickListener {

    final BaseActivity activity;

    DismissOnlyListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
