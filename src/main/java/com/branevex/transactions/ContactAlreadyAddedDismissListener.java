/*
 * Dialog button handler for the duplicate-contact alert; pressing the button just dismisses that
 * dialog and leaves the adapter's state unchanged.
 */
package com.branevex.transactions;

import android.content.DialogInterface;

class ContactAlreadyAddedDismissListener implements DialogInterface.OnClickListener {
    final SplitContactsAdapter adapter;

    ContactAlreadyAddedDismissListener(SplitContactsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
