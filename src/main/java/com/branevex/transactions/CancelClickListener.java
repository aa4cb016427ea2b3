/*
 * Dialog button handler that only dismisses the dialog it belongs to; it is the cancel choice of
 * the card deletion prompt.
 */
package com.branevex.transactions;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final DeleteCardClickListener deleteListener;

    CancelClickListener(DeleteCardClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
