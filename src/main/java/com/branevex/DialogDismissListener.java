/*
 * Positive-button handler for the adapter's connection dialog; it only dismisses the dialog,
 * whichever button index arrives.
 */
package com.branevex;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener{
    final BillsAdapter adapter;

    DialogDismissListener(BillsAdapter adapter){
        this.adapter = adapter;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
