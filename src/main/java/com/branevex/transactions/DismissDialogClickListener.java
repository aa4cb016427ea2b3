/*
 * Button handler for the adapter's connection alert that just dismisses the dialog.
 */
package com.branevex.transactions;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {
    final BillsAdapter adapter;

    DismissDialogClickListener(BillsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int addon) {
        dialogInterface.dismiss();
    }
}
