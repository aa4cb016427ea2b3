/*
 * Dialog click handler for the EditSIPBillerActivity screen that dismisses a non-null dialog and
 * does nothing else.
 */
package com.branevex.activities;

import android.content.DialogInterface;

class DismissSipDialogListener implements DialogInterface.OnClickListener {

    final EditSIPBillerActivity activity;

    DismissSipDialogListener(EditSIPBillerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
