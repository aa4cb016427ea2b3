/*
 * Dialog click handler whose only effect is dismissing the dialog; a null dialog argument is
 * tolerated and leaves nothing to do.
 */
package com.branevex.activities;

import android.content.DialogInterface;

class CancelBillerDialogListener implements DialogInterface.OnClickListener {

    final EditUserBillerActivity activity;

    CancelBillerDialogListener(EditUserBillerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
