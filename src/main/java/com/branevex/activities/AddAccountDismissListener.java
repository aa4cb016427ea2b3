/*
 * Dialog button handler that only dismisses the dialog, leaving the add-account activity open and
 * logging nothing.
 */
package com.branevex.activities;

import android.content.DialogInterface;

class AddAccountDismissListener implements DialogInterface.OnClickListener {

    final AddAccountActivity activity;


    AddAccountDismissListener(AddAccountActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A null dialog is ignored.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

}
