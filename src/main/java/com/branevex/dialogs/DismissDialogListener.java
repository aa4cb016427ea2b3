/*
 * Button handler for the protect-balance dialog that closes the dialog on any button press and
 * takes no other action.
 */
package com.branevex.dialogs;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final ProtectBalanceDialogFragment fragment;

    DismissDialogListener(ProtectBalanceDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
