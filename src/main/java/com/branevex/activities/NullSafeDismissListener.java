/*
 * Dialog button handler that dismisses the dialog if one is given; a null dialog is ignored.
 */
package com.branevex.activities;

import android.content.DialogInterface;

class NullSafeDismissListener implements DialogInterface.OnClickListener {
    final EditNeoTransactionActivity activity;

    NullSafeDismissListener(EditNeoTransactionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null) dialog.dismiss();
    }
}
